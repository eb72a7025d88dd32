package com.nornevik.promotermobile.hr;

import android.widget.CompoundButton;

/**
 * Listener for Education check box, whenever the check box is checked or
 * unchecked, the adapter entity object checked flag will be updated accordingly
 */
final class EducationCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	/**
	 * Owning adapter
	 */
	final EducationListAdapter adapter;

	/**
	 * Holder of current position
	 */
	private final int position;

	/**
	 * position is fixed when getView binds the row; the checked flag kept on the entity is what
	 * removeChecked reads.
	 */
	EducationCheckListener(EducationListAdapter educationListAdapter,
			int position) {
		adapter = educationListAdapter;

		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		adapter.items.get(position).setChecked(isChecked);
	}
}
