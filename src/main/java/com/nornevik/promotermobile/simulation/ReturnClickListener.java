/*
 * Click handler that only forwards the tap to SimulationActivity.showGuideDialog on the activity
 * passed in at construction.
 */
package com.nornevik.promotermobile.simulation;

import android.view.View;

/**
 * 点击时显示引导对话框
 */
final class ReturnClickListener implements
		android.view.View.OnClickListener {
	final SimulationActivity activity;

	ReturnClickListener(SimulationActivity activityObj) {
		this.activity = activityObj;
	}

	public final void onClick(View view) {
		activity.showGuideDialog();
	}
}
