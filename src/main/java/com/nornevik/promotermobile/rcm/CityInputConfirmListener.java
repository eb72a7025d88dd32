/*
 * Applies the keyword typed in a search dialog to RCMAreaActivity. When searchType is RCM, it
 * restarts the listing at page 1. Tab 0 runs a new AreaQueryTask stored in listTask; any other tab
 * runs a new AreaLoadTask stored in listTaskAlt.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * Search keyword input dialog confirm button click listener
 * 
 * 
 */
final class CityInputConfirmListener implements DialogInterface.OnClickListener {
    final RCMAreaActivity activity;
    private final EditText input;

    /**
     * Class constructor
     * 
     * @param activity
     * @param input
     */
    CityInputConfirmListener(RCMAreaActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        // The keyword is stored even when searchType is not RCM, in which case no query is
        // started.
        activity.keyword = StringUtils.defaultIfNull(this.input.getText().toString(), "");

        if ("RCM".equals(activity.searchType)) {
            // Page 1 is reset so a new keyword never continues from a page of the previous search.
            if (activity.getCurrentTab() == 0) {
                activity.currentPage = 1;
                activity.listTask = new AreaQueryTask(activity);
                activity.listTask.execute();
            } else {
                activity.currentPage = 1;
                activity.listTaskAlt = new AreaLoadTask(activity);
                activity.listTaskAlt.execute();
            }
        }
    }
}
