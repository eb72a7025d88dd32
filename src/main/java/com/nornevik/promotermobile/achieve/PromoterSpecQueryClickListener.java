/*
 * Query-button handler: copies the year-month and keyword text from the activity's edit fields
 * into its fields, starts a new PromoterSpecQueryTask that reads those fields in the background,
 * then closes the dialog.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;

final class PromoterSpecQueryClickListener
        implements DialogInterface.OnClickListener {

    PromoterSpecQueryClickListener(PromoterSpecActivity specActivity) {
        super();
        activity = specActivity;
    }

    public final void onClick(DialogInterface dialog, int i) {
        activity.targetYearMonth = activity.yearMonthEditText.getText()
                .toString();
        activity.keyword = activity.keywordEditText.getText().toString();
        // Keeping the task on the activity lets the progress-dialog cancel listener find and stop
        // it.
        activity.queryTask = new PromoterSpecQueryTask(activity);
        activity.queryTask.execute(new SalesReportForm[0]);
        dialog.cancel();
    }

    final PromoterSpecActivity activity;
}
