/*
 * Fetches the promoter's workday data off the main thread and hands it to the roster activity.
 * onPreExecute shows a progress dialog stored on the activity, doInBackground asks VisitQuery for
 * data on the activity's userId, and onPostExecute dismisses that dialog, then either toasts the
 * error text or passes the result to paintLayout.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.ShopInfoResult;

final class LoadShopInfoTask extends AsyncTask {
	  
    final PromoterRosterActivity activity;

    private LoadShopInfoTask(PromoterRosterActivity promoterrosteractivity) {
        activity = promoterrosteractivity;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    LoadShopInfoTask(PromoterRosterActivity promoterrosteractivity, byte byte0) {
        this(promoterrosteractivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        VisitQuery visitquery = new VisitQuery(activity.getApplicationContext());
        return visitquery.getPromoterWorkdays(activity.userId);
    }

    protected final void onPostExecute(Object obj) {
        // doInBackground must return a Message, and a failure Message must carry a String in obj,
        // since both are cast.
        Message message = (Message)obj;
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Any code but 1000 is a failure. 1000 is treated as success, and obj is then a
        // ShopInfoResult.
        if(message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else {
            ShopInfoResult shopinforesult = (ShopInfoResult)message.obj;
            activity.paintLayout(shopinforesult);
            message.recycle();
        }
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u8BF7\u6C42\u5546\u573A\u8BE6\u7EC6\u6570\u636E...", true);
    }
}
