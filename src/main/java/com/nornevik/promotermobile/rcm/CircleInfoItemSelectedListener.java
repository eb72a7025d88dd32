/*
 * Links the region spinner to the office spinner. Each region selection fetches that region's
 * offices and rebinds the office spinner with them.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;

final class CircleInfoItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final RCMCircleInfoActivity activity;

	CircleInfoItemSelectedListener(RCMCircleInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {

		// 获取商圈大区ID
		RCMCdListForm obj = (RCMCdListForm) parent.getSelectedItem();

		// 联动获取二级部门
		RcmRemoteRepository dq = new RcmRemoteRepository(
				this.activity);

		// The list is stored on the activity so the adapter and later reads share one source; the
		// fetch runs synchronously in this UI callback.
		this.activity.officeList = dq.listOffices(obj.getCodeCd());
		ArrayAdapter<RCMCdListForm> adapter = new ArrayAdapter<RCMCdListForm>(
				this.activity, android.R.layout.simple_spinner_item,
				this.activity.officeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.activity.officeSpinner.setAdapter(adapter);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
