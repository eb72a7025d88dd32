/*
 * Copies the code id of the MasterData selected in the last-month product spinner into the
 * activity's single prodType field.
 */
package com.nornevik.promotermobile.salesreport;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProdTypeSpinnerFifthListener
        implements
        android.widget.AdapterView.OnItemSelectedListener {

    final SRSalesReportActivity srSalesReportActivity;

    ProdTypeSpinnerFifthListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*上月产品类别选择*/
    public final void onItemSelected(AdapterView<?> adapterview, View view,
            int i, long l) {
        MasterData masterdata = (MasterData) srSalesReportActivity.lastMonthProductSpinner
                .getSelectedItem();
        // Every product spinner listener writes this same field, so the latest selection on any
        // tab is the product type that the day and reload queries send.
        srSalesReportActivity.prodType = masterdata.getCodeId();
    }

    public final void onNothingSelected(AdapterView<?> adapterview) {
    }
}
