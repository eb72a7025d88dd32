/*
 * Handles the confirm button of the channel-belong report's query dialog. It checks the activity's
 * currentTab, empties that tab's result layout, rewrites the shared dayRequest for the first page
 * of that tab's period, and executes a new ChannelBelongSalesReportTask with it. All five tabs
 * reuse the one dayRequest object, so each branch sets the fields it relies on. The dialog is
 * closed last.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 查询点击事件监听器内部类
 */
final class ChannelBelongQueryClickListener  implements android.content.DialogInterface.OnClickListener{
    /**主Activity*/
    final ChannelBelongSalesReportActivity activity;
    /**
     * Keeps the activity whose tab state, inputs, request and task fields every click reads and
     * overwrites.
     */
    ChannelBelongQueryClickListener(
            ChannelBelongSalesReportActivity channelBelongSalesReportActivity) {
        this.activity = channelBelongSalesReportActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Tab names are compared exactly; a currentTab that matches none of the five starts no
        // query, but the dialog is still dismissed.
        if("Day".equals(activity.currentTab)){
            // 前次数据清空
            if (activity.dayResultLayout != null) {
                activity.dayResultLayout.removeAllViews();
                // Clearing the reference too leaves the field null, the state the check above
                // treats as nothing to clear.
                activity.dayResultLayout = null;
            }

            activity.dayRequest.setPageNo(1);
            activity.dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
            // Only the shop name is taken from the Day tab; sales date and the two division flags
            // keep whatever values dayRequest already holds.
            activity.dayRequest.setShopName(StringUtils.nvl(activity.dayShopNameInput.getText().toString(),""));

            // A new task is built on each click because an AsyncTask runs only once; it is kept as
            // the activity's currentTask.
            activity.currentTask = new ChannelBelongSalesReportTask(activity);
            activity.currentTask.execute(activity.dayRequest);

        }else if("thisWeek".equals(activity.currentTab)){
            // 前次数据清空
            if (activity.thisWeekResultLayout != null) {
                activity.thisWeekResultLayout.removeAllViews();
                activity.thisWeekResultLayout = null;
            }
            activity.dayRequest.setPageNo(1);
            activity.dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
            // Week and month tabs send an empty sales date and describe the period only through
            // the two division flags below.
            activity.dayRequest.setSalesDate("");
            // Across the tabs, thisOrHistoryDivision is 0 for this and 1 for last, and
            // weekOrMonthDivision is 0 for week and 1 for month; for example, lastMonth sends 1
            // and 1.
            activity.dayRequest.setThisOrHistoryDivision(0);
            activity.dayRequest.setWeekOrMonthDivision(0);
            activity.dayRequest.setShopName(StringUtils.nvl(activity.thisWeekShopNameInput.getText().toString(),""));

            activity.currentTask = new ChannelBelongSalesReportTask(activity);
            activity.currentTask.execute(activity.dayRequest);

        } else if("lastWeek".equals(activity.currentTab)){
            // 前次数据清空
            if (activity.lastWeekResultLayout != null) {
                activity.lastWeekResultLayout.removeAllViews();
                activity.lastWeekResultLayout = null;
            }

            activity.dayRequest.setPageNo(1);
            activity.dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
            activity.dayRequest.setSalesDate("");
            activity.dayRequest.setThisOrHistoryDivision(1);
            activity.dayRequest.setWeekOrMonthDivision(0);
            activity.dayRequest.setShopName(StringUtils.nvl(activity.lastWeekShopNameInput.getText().toString(),""));

            activity.currentTask = new ChannelBelongSalesReportTask(activity);
            activity.currentTask.execute(activity.dayRequest);

        }
        else if("thisMonth".equals(activity.currentTab)){
            // 前次数据清空
            if (activity.thisMonthResultLayout != null) {
                activity.thisMonthResultLayout.removeAllViews();
                activity.thisMonthResultLayout = null;
            }

            activity.dayRequest.setPageNo(1);
            activity.dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
            activity.dayRequest.setSalesDate("");
            activity.dayRequest.setThisOrHistoryDivision(0);
            activity.dayRequest.setWeekOrMonthDivision(1);
            activity.dayRequest.setShopName(StringUtils.nvl(activity.thisMonthShopNameInput.getText().toString(),""));

            activity.currentTask = new ChannelBelongSalesReportTask(activity);
            activity.currentTask.execute(activity.dayRequest);

        } else if("lastMonth".equals(activity.currentTab)){
            // 前次数据清空
            if (activity.lastMonthResultLayout != null) {
                activity.lastMonthResultLayout.removeAllViews();
                activity.lastMonthResultLayout = null;
            }

            activity.dayRequest.setPageNo(1);
            activity.dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
            activity.dayRequest.setSalesDate("");
            activity.dayRequest.setThisOrHistoryDivision(1);
            activity.dayRequest.setWeekOrMonthDivision(1);
            activity.dayRequest.setShopName(StringUtils.nvl(activity.lastMonthShopNameInput.getText().toString(),""));

            activity.currentTask = new ChannelBelongSalesReportTask(activity);
            activity.currentTask.execute(activity.dayRequest);

        }
        // Dismissal happens after execute returns, so the dialog closes while the query runs in
        // the background.
        dialog.dismiss();
    }

}
