/*
 * Click handler that asks the rebate activity to show its managed dialog with id 1.
 */
package com.nornevik.promotermobile.chnl;

import android.view.View;

final class RebateListButtonListener implements View.OnClickListener {
    final RebateListActivity rebateActivity;

    private RebateListButtonListener(final RebateListActivity rebateListActivity) {
        super();
        rebateActivity = rebateListActivity;
    }

    RebateListButtonListener(final RebateListActivity rebateListActivity, final byte ignored) {
        this(rebateListActivity);
    }

    @Override
    public final void onClick(final View v) {
        // Activity.showDialog creates this dialog through onCreateDialog on first use and reuses
        // it on later clicks.
        rebateActivity.showDialog(1);
    }
}
