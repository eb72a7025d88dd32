/*
 * Copies a row check box's state into the checked flag of the EducationData at the fixed position,
 * which EtcEducationListAdapter.removeChecked later reads.
 */
package com.nornevik.promotermobile.hr;

import android.widget.CompoundButton;

final class EtcCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final EtcEducationListAdapter adapter;

	private final int position;

	EtcCheckListener(EtcEducationListAdapter etcEducationListAdapter,
			int position) {
		adapter = etcEducationListAdapter;

		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		adapter.items.get(position).setChecked(isChecked);
	}
}
