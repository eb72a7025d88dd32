/*
 * Keeps the activity's product codes in step with its spinner: a new selection updates both codes,
 * then either starts LoadRetailJobTask or rebuilds the hardware view.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;

final class AddRetailJobSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AddRetailJobActivity activity;

    AddRetailJobSpinnerListener(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        if (!activity.productCodeFull.equals(activity.productList.get(i).getCodeId())) {
        	activity.productCodeFull = activity.productList.get(i).getCodeId();
        	// The short code is the text before the first underscore, so "A12_3" gives "A12"; an
        	// id without '_' makes substring throw.
        	activity.productCode = activity.productCodeFull.substring(0, activity.productCodeFull.indexOf('_'));
        	if (activity.isCeitProduct()) {
        		(new LoadRetailJobTask(activity, (byte)0)).execute(new Integer[0]);
        	} else {
        		activity.buildCeitHardwareView();
        	}
        }
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
