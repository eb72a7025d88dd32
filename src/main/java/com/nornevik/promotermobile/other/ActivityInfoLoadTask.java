/*
 * Loads the promotion list for the activity's current visitProgress without blocking the UI
 * thread. onPreExecute puts a progress dialog into the activity's shared progressDialog field.
 * doInBackground calls VisitQuery.getPromotionList and returns its Message. onPostExecute
 * dismisses the dialog, then either toasts msg.obj as error text or hands it to showResult.
 * PromotionSaveTask starts a new instance of this task after a successful save.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.VisitQuery;

/**
 * 读取活动信息数据
 */
final class ActivityInfoLoadTask extends AsyncTask {

    /**
     * Constructors
     */
    ActivityInfoLoadTask(MarketPromotionActivity context) {
        super();
        this.activity = context;
    }

    /**
     * Context
     */
    private final MarketPromotionActivity activity;

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
        // The dialog is stored on the activity rather than in this task, so onPostExecute, or
        // another task using the same field, can dismiss it.
        activity.progressDialog = ProgressDialog.show(this.activity, "", "活动信息数据...", true);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
        // This runs on a worker thread. The Message's what code picks the branch in onPostExecute,
        // and obj must be a String for every code other than 1000 because it is cast for the
        // toast.
        Message result = visitQuery.getPromotionList(activity.visitProgress);
        return result;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        if (activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Any code other than 1000 counts as failure, and its text is shown as a long toast.
        if (msg.what != 1000) {
            Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            // Show result
            activity.promotionCount = 0;
            // promotionCount is zeroed before showResult receives the payload, so showResult
            // starts from a count of 0.
            activity.showResult(msg.obj);
            // Destroy message
            msg.recycle();
        }
    }

    /**
     * The byte argument is ignored and the call only delegates to the one-argument constructor.
     */
    ActivityInfoLoadTask(MarketPromotionActivity context, byte b) {
        this(context);
    }
}
