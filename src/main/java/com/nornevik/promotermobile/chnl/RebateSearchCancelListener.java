/*
 * When the rebate search dialog is cancelled, interrupts the activity's searchTask with
 * cancel(true) and nulls that field; a task that has already finished is left as it is.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RebateSearchCancelListener implements DialogInterface.OnCancelListener {
    final RebateSearchTask searchTask;

    RebateSearchCancelListener(final RebateSearchTask rebateListTask) {
        super();
        searchTask = rebateListTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (searchTask.rebateActivity.searchTask != null
                && searchTask.rebateActivity.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.rebateActivity.searchTask.cancel(true);
            searchTask.rebateActivity.searchTask = null;
        }
    }
}
