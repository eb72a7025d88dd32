/*
 * Groups one education form's widgets in public fields so a listener such as
 * TargetTypeSelectListener can enable, disable, show or hide them together.
 */
package com.nornevik.promotermobile.hr;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

final class EducationFormViews {
	public CheckBox chooseCheckbox;

	public TextView labelView;
	public TextView studUserNameView;
	public TextView studUserIdView;
	public TextView detailTextView;
	
	/**
	 * TargetTypeSelectListener toggles these spinners together with the user name, user id and
	 * detail views.
	 */
	public Spinner targetTypeSpinner;
	public Spinner channelSpinner;
	public Spinner shopSpinner;
	
	public EditText scr01Edit;
	public EditText scr02Edit;
	public EditText scr03Edit;
	public EditText scr04Edit;
	public EditText scr05Edit;
	public EditText exTtlEdit;
	public EditText studCntEdit;
	
	public EditText extraEdit1;
	public EditText extraEdit2;

	EducationFormViews() {
		super();
	}
}
