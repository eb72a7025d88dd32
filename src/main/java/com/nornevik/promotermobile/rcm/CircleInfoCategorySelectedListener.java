/*
 * Links the circle category spinner to the category detail spinner. Each selection loads the
 * detail codes for the chosen category and rebinds the detail spinner.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;

final class CircleInfoCategorySelectedListener implements
		AdapterView.OnItemSelectedListener {
	final RCMCircleInfoActivity activity;

	CircleInfoCategorySelectedListener(RCMCircleInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {

		// 获取商圈类别ID
		RCMCdListForm obj = (RCMCdListForm) parent.getSelectedItem();

		// 联动获取商圈类别明细
		RcmRemoteRepository dq = new RcmRemoteRepository(
				this.activity);

		// Loads the codes of division MKT_AREA_CTGR2 filtered by the selected category code,
		// synchronously inside this UI callback. The list is kept on the activity as the detail
		// spinner's backing data.
		this.activity.mktAreaCtgr2List = dq.listCodesByDiv(
				"MKT_AREA_CTGR2", obj.getCodeCd());
		ArrayAdapter<RCMCdListForm> adapter = new ArrayAdapter<RCMCdListForm>(
				this.activity, android.R.layout.simple_spinner_item,
				this.activity.mktAreaCtgr2List);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.activity.typeDtlSpinner.setAdapter(adapter);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
