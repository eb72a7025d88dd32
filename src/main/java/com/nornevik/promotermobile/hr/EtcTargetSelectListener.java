/*
 * Stores the code id of the chosen target entry into the EDU_TARG_DETL_TP of one
 * EtcEducationListAdapter row.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.nornevik.promotermobile.util.StringUtils;

final class EtcTargetSelectListener implements OnItemSelectedListener {
	final EtcEducationListAdapter adapter;
	private final int position;

	EtcTargetSelectListener(
			EtcEducationListAdapter educationListAdapter, int position) {
		adapter = educationListAdapter;

		this.position = position;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		// The parameter position indexes codes, this.position the row; an entry with an empty code
		// id leaves the row's value as it was.
		if (!StringUtils.isEmpty(adapter.codes.get(position)
				.getCodeId())) {
			adapter.items.get(this.position).setEDU_TARG_DETL_TP(
					adapter.codes.get(position)
							.getCodeId());
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
		//do nothing
	}
}
