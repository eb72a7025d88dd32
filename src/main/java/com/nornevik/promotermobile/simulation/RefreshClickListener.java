/*
 * Click handler that delegates straight to SimulationActivity.submitSimulation, holding the
 * activity given at construction for as long as the listener lives.
 */
package com.nornevik.promotermobile.simulation;

import android.view.View;

/**
 * 点击时提交模拟数据
 */
final class RefreshClickListener implements
		android.view.View.OnClickListener {

    final SimulationActivity activity;

    RefreshClickListener( SimulationActivity activityObj) {
        this.activity = activityObj;
    }

    public final void onClick(View view) {
        activity.submitSimulation();
    }
}
