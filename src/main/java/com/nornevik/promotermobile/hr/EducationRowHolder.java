/*
 * Keeps the child views of one list_education_comp row so EducationListAdapter can reach them
 * through the row view's tag.
 */
package com.nornevik.promotermobile.hr;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Holder for Education row controls
 */
final class EducationRowHolder {
	public CheckBox chooseCheckbox;

	public TextView rowNumber;
	public TextView userName;
	public TextView userId;

	public Spinner targetSpinner;

	public EditText scr01Edit;
	public EditText scr02Edit;
	public EditText scr03Edit;
	public EditText scr04Edit;
	public EditText scr05Edit;
	public EditText exTtlEdit;

	/**
	 * Disabled text view that shows the target choice while targetSpinner is hidden.
	 */
	public TextView targetLabel;

	/**
	 * Empty constructor
	 */
	EducationRowHolder() {
		super();
	}
}
