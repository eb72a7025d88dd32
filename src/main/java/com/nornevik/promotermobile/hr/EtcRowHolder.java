/*
 * Caches the child views of one list_education_etc row; EtcEducationListAdapter stores it as the
 * row view's tag and refills it on each bind.
 */
package com.nornevik.promotermobile.hr;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

final class EtcRowHolder {
	public CheckBox chooseCheckbox;

	public TextView rowNumber;

	public Spinner targetSpinner;

	public EditText studCntEdit;

	public TextView targetLabel;

	EtcRowHolder() {
		super();
	}
}
