package com.nornevik.promotermobile.hr;

import android.widget.CompoundButton;

/**
 * This listener is used to make the current <code>CheckBox</code> checked status saved.
 * 
 * @see android.widget.CheckBox
 *
 * @see android.widget.CompoundButton.OnCheckedChangeListener
 * 
 */
final class FileCheckedListener implements CompoundButton.OnCheckedChangeListener{
	private final int position;
	final EducationFileAdapter adapter;
	FileCheckedListener(EducationFileAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Stores the checked state on the item at the position captured when the row was bound;
		// removeCheckedFiles reads this flag.
		adapter.files.get(this.position).setChecked(isChecked);
	}

}
