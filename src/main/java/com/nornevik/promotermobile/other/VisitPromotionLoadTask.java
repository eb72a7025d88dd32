/*
 * Fetches one promotion's details in the background and hands them to MarketPromotionInfoActivity.
 * A progress dialog is shown first. Then VisitQuery.getPromotionInfo is called with the activity's
 * visitPlanYmd, srId, shopCd and infoNo. Afterwards the dialog is closed and the returned Message
 * is shown either as a toast or as a painted layout.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.VisitQuery;
import com.nornevik.promotermobile.visit.entity.VisitPromotionResult;

/**
 * 读取活动信息数据
 */
final class VisitPromotionLoadTask extends AsyncTask {

    /**
     * Constructors
     */
    VisitPromotionLoadTask(MarketPromotionInfoActivity context) {
        this.activity = context;
    }

    /**
     * Context
     */
    private final MarketPromotionInfoActivity activity;

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
        // The dialog is stored on the activity so that onPostExecute can dismiss it. It is
        // indeterminate, with an empty title.
        activity.progressDialog = ProgressDialog.show(this.activity, "", "活动信息数据...", true);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
        return visitQuery.getPromotionInfo(activity.visitPlanYmd, activity.srId, activity.shopCd, activity.infoNo);
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        // Resetting the field to null after dismissing means a later check finds no dialog to
        // dismiss again.
        if (activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Only 1000 reaches the cast below, where obj is a VisitPromotionResult. Any other code is
        // treated as an error.
        if (msg.what != 1000) {
            Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            VisitPromotionResult promotionResult = (VisitPromotionResult) msg.obj;
            // A successful reply with a null or empty promotion list shows a no-data toast instead
            // of painting.
            if (promotionResult.getPromotionList() == null || promotionResult.getPromotionList().size() == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "未查询到相关数据", Toast.LENGTH_LONG).show();
            } else {
                // The Message is recycled only after paintLayout has used its obj. It is not
                // recycled on the error or empty paths.
                activity.paintLayout(msg.obj);
                // Destroy message
                msg.recycle();
            }
        }
    }
}
