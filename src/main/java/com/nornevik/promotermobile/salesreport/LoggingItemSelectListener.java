/*
 * Logs the sales-type spinner's current selection at debug level whenever an item is selected; it
 * changes no state on the activity.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class LoggingItemSelectListener
        implements
        android.widget.AdapterView.OnItemSelectedListener {

    final SRSalesReportActivity srSalesReportActivity;

    LoggingItemSelectListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    public final void onItemSelected(AdapterView<?> adapterview, View view,
            int i, long l) {
        // It reads salesTypeSpinner directly, not the adapterview argument. So the logged text is
        // that spinner's selection, whichever spinner fired.
        Log.d("%%%%%%%%%", (new StringBuilder()).append("")
                .append(srSalesReportActivity.salesTypeSpinner.getSelectedItem().toString())
                .toString());
        srSalesReportActivity.salesTypeSpinner.getSelectedItem();//销售形式选择
    }

    public final void onNothingSelected(AdapterView<?> adapterview) {
    }
}
