/*
 * Uploads the activity's visitProgress off the UI thread and then reloads it. onPreExecute shows a
 * dialog in the shared progressDialog field. doInBackground calls VisitQuery.uploadProgress.
 * onPostExecute dismisses the dialog and toasts the returned text. On code 1000 it also clears
 * picturePaths and starts a new ActivityInfoLoadTask, which shows its own dialog and refreshes the
 * promotion list.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.VisitQuery;

/**
 * 保存活动信息数据
 */
final class PromotionSaveTask extends AsyncTask {

    /**
     * Constructors
     */
    PromotionSaveTask(MarketPromotionActivity context) {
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
        activity.progressDialog = ProgressDialog.show(this.activity, "", "保存数据...", true);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
        Message result = visitQuery.uploadProgress(activity.visitProgress);

        return result;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        // The dialog is dismissed and the field cleared before the reload starts, because
        // ActivityInfoLoadTask stores its own dialog in the same field.
        if (activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Both branches cast msg.obj to String, so uploadProgress must return text in obj for
        // every code.
        if (msg.what != 1000) {
            Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
            // Pictures are cleared only after a successful upload, so a failed upload keeps them
            // on the activity.
            activity.picturePaths.clear();
            (new ActivityInfoLoadTask(activity)).execute(new String[] {});
            System.gc();
        }
    }

    /**
     * The byte argument is ignored and the call only delegates to the one-argument constructor.
     */
    PromotionSaveTask(MarketPromotionActivity context, byte b) {
        this(context);
    }
}
