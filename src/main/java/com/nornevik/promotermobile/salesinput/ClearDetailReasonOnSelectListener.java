/*
 * Clears the detail-reason text on SalesInputCancelActivity whenever a new spinner item is
 * selected, and makes that field focusable again.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class ClearDetailReasonOnSelectListener implements OnItemSelectedListener
{
    
    ClearDetailReasonOnSelectListener(SalesInputCancelActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    final SalesInputCancelActivity activity;

    public final void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Runs on every selection, including the one the spinner fires on its own, so any typed
        // detail is dropped.
        activity.reasonEdit.setText("");
        activity.reasonEdit.setFocusable(true);
    }
}
