/*
 * Keeps the inventory form in step with its difference switch. The switch state is written to the
 * asset's difference flag and also decides which form rows are shown.
 */
package com.nornevik.promotermobile.sample;

import android.view.View;
import android.widget.CompoundButton;

import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

final class DifferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    DifferenceToggleListener(OffBalanceAssetsInventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton group, boolean isDifferent) {
        // Checked shows both reason rows and hides the serial and photo rows. Unchecked does the
        // reverse, so the two groups are never visible at the same time.
        if (isDifferent) {
            activity.assets.setHaveDifference(OffBalanceAssets.DIFFERENT_Y);
            activity.differenceReasonRow.setVisibility(View.VISIBLE);
            activity.detailReasonRow.setVisibility(View.VISIBLE);
            activity.serialRow.setVisibility(View.GONE);
            activity.photoRow.setVisibility(View.GONE);
        } else {
            activity.assets.setHaveDifference(OffBalanceAssets.DIFFERENT_N);
            activity.differenceReasonRow.setVisibility(View.GONE);
            activity.detailReasonRow.setVisibility(View.GONE);
            activity.serialRow.setVisibility(View.VISIBLE);
            activity.photoRow.setVisibility(View.VISIBLE);
        }
    }

    final OffBalanceAssetsInventoryActivity activity;
}
