package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * Listener for Education target spinner
 */
final class EducationTargetSelectListener implements OnItemSelectedListener {
	final EducationListAdapter adapter;

	/**
	 * Keep the position holder for current row
	 */
	private final int position;

	/**
	 * @param educationListAdapter
	 * @param position
	 */
	EducationTargetSelectListener(EducationListAdapter educationListAdapter,
			int position) {
		adapter = educationListAdapter;

		this.position = position;
	}

	/**
	 * On Education target item selected
	 * @param adapterview
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		// position here is the spinner index into codes and this.position is the row. An empty
		// code id leaves the stored type unchanged, so choosing such an item never clears it.
		if (!StringUtils.isEmpty(adapter.codes.get(position)
				.getCodeId())) {
			adapter.items.get(this.position).setEDU_TARG_DETL_TP(
					adapter.codes.get(position)
							.getCodeId());
		}
	}

	/**
	 * Not used
	 * 
	 * @param adapterview
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
