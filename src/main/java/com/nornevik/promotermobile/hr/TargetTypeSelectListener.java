/*
 * Reacts to the target type chosen for one row of an EducationAdapter form: it enables, disables,
 * shows or hides the spinners and text views held in an EducationFormViews, then records the
 * chosen code id in the row's EDU_TARG_DETL_TP. The layout depends on two tests, whether the code
 * is "ET11" and whether the row's ROW_STS is "U", giving four cases. An entry with an empty code
 * id changes neither the views nor the row.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.nornevik.promotermobile.hr.entity.EducationData;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * Listener for Target Type spinner
 *
 */
final class TargetTypeSelectListener implements OnItemSelectedListener {

	final EducationAdapter adapter;

	/**
	 * Keep position (of row) attribute
	 */
	private final int position;
	
	/**
	 * Views for the education form
	 */
	private final EducationFormViews views;

	TargetTypeSelectListener(EducationAdapter educationAdapter,
			int position, EducationFormViews views) {
		adapter = educationAdapter;

		this.position = position;
		// The same views object is changed on every selection, so the latest choice decides the
		// form's state.
		this.views = views;
	}

	/**
	 * On target type selected
	 * 
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		if(!StringUtils
				.isEmpty(adapter.eduTargDetlItems.get(pos).getCodeId())) {
			
			// Channel
			if(adapter.eduTargDetlItems.get(pos).getCodeId().equals("ET11")) {
				// A "U" row is read-only: all three spinners are disabled and hidden and the name,
				// id and detail views are shown disabled. A null ROW_STS falls to the else branch.
				if ("U".equals(((EducationData) adapter.educationList
						.get(position)).getROW_STS())) {
					views.targetTypeSpinner.setEnabled(false);
					views.channelSpinner.setEnabled(false);
					views.shopSpinner.setEnabled(false);
					
					views.targetTypeSpinner.setVisibility(View.GONE);
					views.channelSpinner.setVisibility(View.GONE);
					views.shopSpinner.setVisibility(View.GONE);
					
					views.studUserNameView.setEnabled(false);
					views.studUserIdView.setEnabled(false);
					views.detailTextView.setEnabled(false);

					views.studUserNameView.setVisibility(View.VISIBLE);
					views.studUserIdView.setVisibility(View.VISIBLE);
					views.detailTextView.setVisibility(View.VISIBLE);
				} else {
					// Otherwise the channel spinner is usable and the shop spinner hidden; views
					// not set here, such as the name view, keep whatever state an earlier call
					// left.
					views.targetTypeSpinner.setEnabled(true);
					views.channelSpinner.setEnabled(true);
					views.shopSpinner.setEnabled(false);
					
					views.channelSpinner.setVisibility(View.VISIBLE);
					views.shopSpinner.setVisibility(View.GONE);
					
					views.studUserIdView.setVisibility(View.GONE);
					views.detailTextView.setEnabled(false);
					views.detailTextView.setVisibility(View.VISIBLE);
				}
			} else {

				// Shop
				if ("U".equals(((EducationData) adapter.educationList
						.get(position)).getROW_STS())) {

					views.targetTypeSpinner.setEnabled(false);
					views.channelSpinner.setEnabled(false);
					views.shopSpinner.setEnabled(false);
					
					views.targetTypeSpinner.setVisibility(View.GONE);
					views.channelSpinner.setVisibility(View.GONE);
					views.shopSpinner.setVisibility(View.GONE);
					
					views.studUserNameView.setEnabled(false);
					views.studUserIdView.setEnabled(false);
					views.detailTextView.setEnabled(false);

					views.studUserNameView.setVisibility(View.VISIBLE);
					views.studUserIdView.setVisibility(View.VISIBLE);
					views.detailTextView.setVisibility(View.VISIBLE);
				} else {
					// The shop case mirrors the channel one: shop spinner shown and enabled,
					// channel spinner hidden, id shown disabled and detail hidden.
					views.targetTypeSpinner.setEnabled(true);
					views.channelSpinner.setEnabled(false);
					views.shopSpinner.setEnabled(true);
					
					views.channelSpinner.setVisibility(View.GONE);
					views.shopSpinner.setVisibility(View.VISIBLE);
					
					views.studUserIdView.setEnabled(false);
					views.studUserIdView.setVisibility(View.VISIBLE);
					views.detailTextView.setVisibility(View.GONE);
				}
			}
			
			((EducationData) adapter.educationList.get(position))
					.setEDU_TARG_DETL_TP(adapter.eduTargDetlItems.get(pos)
							.getCodeId());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
		//do nothing
	}
}
