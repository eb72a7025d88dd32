/*
 * Runs a visit sync in the background under a blocking progress dialog. When the sync finishes, it
 * refreshes the activity's notice-count cache from the result, clears the syncing flag, updates
 * notifications, stamps the last sync time and schedules the periodic sync check. It shares the
 * progressDialog, isSyncing, noticeCountsCache and handler fields with PanelActivity and the other
 * tasks. isSyncing is set before the work starts so SyncCheckRunnable will not launch a second
 * sync meanwhile.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.util.HashMap;

final class BusinessDataSyncTask extends AsyncTask {
    final PanelActivity activity;

    private BusinessDataSyncTask(PanelActivity panelActivity) {
        activity = panelActivity;
    }
    protected final Object doInBackground(Object pObjects[]) {
        return (new VisitQuery(activity.getApplicationContext())).syncVisit("");
    }

    protected final void onPostExecute(Object obj) {
        Message msg = (Message)obj;
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // Only a 1000 result replaces the cached counts; any other code keeps the previous map but
        // still runs the steps below.
        if(msg.what == 1000)
        {
            // Holding the map's lock keeps clear and putAll as one step for any code that reads
            // the cache under the same lock.
            synchronized(activity.noticeCountsCache)
            {
                activity.noticeCountsCache.clear();
                activity.noticeCountsCache.putAll((HashMap)msg.obj);
            }
        }
        msg.recycle();
        activity.isSyncing = false;
        activity.updateNotifications(true);
        UserSessionStore.getInstance(activity.getApplicationContext()).setLastSyncTime(DateUtil.formatNow("yyyy-MM-dd HH:mm"));
        // 0x7530 is 30000 ms, the same 30-second period SyncCheckRunnable reposts itself with.
        activity.handler.postDelayed(activity.syncCheckRunnable, 0x7530L);
    }

    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u540C\u6B65\u4E1A\u52A1\u6570\u636E\uFF0C\u8BF7\u7A0D\u4FAF...", true);
        activity.isSyncing = true;
    }

    BusinessDataSyncTask(PanelActivity panelactivity1, byte byte0)
    {
        this(panelactivity1);
    }
}
