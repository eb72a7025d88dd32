/*
 * Same behaviour as TotalRecalcWatcher: after every edit it stores the result of
 * updateDifferentialReason in the activity's differentialAmount.
 */
package com.nornevik.promotermobile.salesinput;

import android.text.Editable;
import android.text.TextWatcher;

final class TotalRecalcWatcherAlt implements TextWatcher
{
    
    TotalRecalcWatcherAlt(SalesInputCancelActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final SalesInputCancelActivity activity;

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void afterTextChanged(Editable s)
    {
        // Runs after each change, including text set from code, so programmatic updates also
        // trigger the recalculation.
        activity.differentialAmount = activity.updateDifferentialReason();
    }
}
