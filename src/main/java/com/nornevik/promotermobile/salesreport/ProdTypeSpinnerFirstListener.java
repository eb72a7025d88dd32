/*
 * Copies the code id of the MasterData selected in the day product spinner into the activity's
 * shared prodType field.
 */
package com.nornevik.promotermobile.salesreport;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProdTypeSpinnerFirstListener implements
        android.widget.AdapterView.OnItemSelectedListener {

    final SRSalesReportActivity srSalesReportActivity;

    ProdTypeSpinnerFirstListener(
            SRSalesReportActivity srsalesreportactivity) {
        srSalesReportActivity = srsalesreportactivity;
    }
    /*当天的产品类别选择*/

    public final void onItemSelected(AdapterView<?> adapterview, View view,
            int i, long l) {
        // The cast expects the spinner's adapter to hold MasterData items.
        MasterData masterdata = (MasterData) srSalesReportActivity.dayProductSpinner
                .getSelectedItem();
        // The other four product spinners overwrite this same field, so the last selection made on
        // any tab wins.
        srSalesReportActivity.prodType = masterdata.getCodeId();
    }

    public final void onNothingSelected(AdapterView<?> adapterview) {
    }
}
