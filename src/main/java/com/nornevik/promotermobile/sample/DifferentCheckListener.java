/*
 * Switches the inventory form between its matching and differing modes when the check box changes.
 * Checking stores DIFFERENT_Y and shows the reason, differing-reason and date rows while hiding
 * the serial row. Unchecking stores DIFFERENT_N, reverses those rows and also hides the name and
 * address rows.
 */
package com.nornevik.promotermobile.sample;

import android.view.View;
import android.widget.CompoundButton;

import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

final class DifferentCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.assetsSample.setCheckDifferentYN(OffBalanceAssets.DIFFERENT_Y);
			activity.reasonRow.setVisibility(View.VISIBLE);
			activity.differentReasonRow.setVisibility(View.VISIBLE);
			activity.serialRow.setVisibility(View.GONE);
			activity.dateRow.setVisibility(View.VISIBLE);
		} else {
			activity.assetsSample.setCheckDifferentYN(OffBalanceAssets.DIFFERENT_N);
			activity.reasonRow.setVisibility(View.GONE);
			activity.differentReasonRow.setVisibility(View.GONE);
			activity.serialRow.setVisibility(View.VISIBLE);
			activity.dateRow.setVisibility(View.GONE);
			// The name and address rows are hidden only on this branch. While the box is checked,
			// their visibility is left to DifferentTypeSelectedListener, which sets it from the
			// chosen type.
			activity.nameRow.setVisibility(View.GONE);
			activity.addressRow.setVisibility(View.GONE);
		}
	}

	DifferentCheckListener(AssetsSampleInventoryActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleInventoryActivity activity;
}
