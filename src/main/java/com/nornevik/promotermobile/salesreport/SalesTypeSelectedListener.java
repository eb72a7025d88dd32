/*
 * Reloads the day report when the sales-type spinner changes. It reads the selected MasterData.
 * Only when its code differs from the activity's salesType and the first tab is current does it
 * continue. It then clears the day list, stores the new type, resets paging and runs
 * SalesReportQueryTask with the shared reportForm.
 */
package com.nornevik.promotermobile.salesreport;

import android.util.Log;
import android.view.View;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.system.entity.MasterData;

/**
 * 销售类型选择事件监听器类
 */
final class SalesTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    /**主Activity*/
    final SalesReportActivity activity;

    SalesTypeSelectedListener(SalesReportActivity sreportActivity){
        this.activity = sreportActivity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, View view,
                               int position, long id) {
        Log.d("%%%%%%%%%", ""+activity.typeSpinner.getSelectedItem().toString());
        // The item is read from typeSpinner rather than from position and cast, so the spinner's
        // items must be MasterData.
        MasterData salesType = (MasterData) activity.typeSpinner.getSelectedItem();
        //用户选择的销售类型与当前类型不一致时进行数据更新
        if(!activity.salesType.equals(salesType.getCodeId()) && activity.getCurrentTab() == 0)
        {
            // Reselecting the same type or selecting on another tab skips this block, and
            // activity.salesType must be non-null for the equals check above.
            if(activity.dayListLayout != null)
            {
                activity.dayListLayout.removeAllViews();
                activity.dayListLayout = null;
            }
            activity.salesType = salesType.getCodeId();
            // Setting Day makes the query task send the day request dated from dateView, and
            // dayPage restarts at 1 alongside the form's page number.
            activity.currentDivision = "Day";
            activity.dayPage = 1;
            activity.reportForm.setPageNo(1);
            activity.reportForm.setSalesType(activity.salesType);
            activity.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
            SalesReportQueryTask queryTask = new SalesReportQueryTask(activity);
            queryTask.execute(activity.reportForm);
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
