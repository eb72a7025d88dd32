/*
 * Empties the plan description input each time the shop spinner reports a selection, so text typed
 * for one shop does not carry over to another; having nothing selected changes nothing.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;

/** 计划制定页面的门店选择监听器 */
final class ShopSelectionListener implements AdapterView.OnItemSelectedListener {

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	ShopSelectionListener(VisitProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.planDescInput.setText("");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
