/*
 * Puts the code id of the MasterData selected in the last-week product spinner into the activity's
 * single prodType field.
 */
package com.nornevik.promotermobile.salesreport;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProdTypeSpinnerThirdListener
        implements
        android.widget.AdapterView.OnItemSelectedListener {

    final SRSalesReportActivity srSalesReportActivity;

    ProdTypeSpinnerThirdListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }

    /*上周产品类别的选择*/
    public final void onItemSelected(AdapterView<?> adapterview, View view,
            int i, long l) {
        MasterData masterdata = (MasterData) srSalesReportActivity.lastWeekProductSpinner
                .getSelectedItem();
        // The other product spinners write this field as well, so the product type used by the
        // next day or reload query comes from the latest selection on any tab.
        srSalesReportActivity.prodType = masterdata.getCodeId();
    }

    public final void onNothingSelected(AdapterView<?> adapterview) {
    }
}
