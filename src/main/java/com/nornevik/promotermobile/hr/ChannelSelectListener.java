/*
 * Copies the code id of the channel chosen in a row's spinner into the CHNL_ID of that row's
 * EducationData in the EducationAdapter. The row index is fixed when the listener is built; the
 * callback's own position picks the entry in chnlItems.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.system.entity.MasterData;

/**
 * ChannelSelectListener
 *
 */
final class ChannelSelectListener  implements OnItemSelectedListener {

	final EducationAdapter adapter;

	/**
	 * Keep position (of row) attribute
	 */
	private final int position;

	/**
	 * @param educationAdapter
	 * @param position
	 */
	ChannelSelectListener(EducationAdapter educationAdapter, int position) {
		adapter = educationAdapter;

		this.position = position;
	}

	/**
	 * On channel selected
	 * 
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		// A null or empty code id is stored as "-"; picking an entry whose id is empty sets
		// CHNL_ID to "-". The "".equals test runs first, so a null id reaches the null check
		// without throwing.
		if (!"".equals(((MasterData) adapter.chnlItems
				.get(position)).getCodeId()) && adapter.chnlItems
						.get(position).getCodeId() != null) {
					((EducationData) adapter.educationList
							.get(this.position)).setCHNL_ID(
									((MasterData) adapter.chnlItems
											.get(position)).getCodeId());
				} else {
					((EducationData) adapter.educationList
							.get(this.position)).setCHNL_ID("-");
				}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
		//do nothing
	}
}
