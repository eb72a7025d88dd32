/*
 * Background visit sync started by SyncCheckRunnable. Before running, it shows the small progress
 * bar and sets isSyncing. On completion it hides the bar, replaces noticeCountsCache with the
 * result map only for code 1000, clears isSyncing, refreshes notifications with true and records
 * the current time as the last sync. Unlike BusinessDataSyncTask, it uses no progress dialog and
 * does not repost the check, since SyncCheckRunnable reposts itself.
 */
package com.nornevik.promotermobile.login;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.VisitQuery;

import java.util.HashMap;

final class SyncDataTask extends AsyncTask {
    final PanelActivity activity;

    private SyncDataTask(PanelActivity panelActivity) {
        activity = panelActivity;
    }
    protected final Object doInBackground(Object objects[])  {
        return (new VisitQuery(activity.getApplicationContext())).syncVisit("");
    }

    protected final void onPreExecute() {
        activity.synchProgressBar.setVisibility(View.VISIBLE);
        activity.isSyncing = true;
    }

    protected final void onPostExecute(Object obj) {
        Message msg = (Message)obj;
        activity.synchProgressBar.setVisibility(View.INVISIBLE);
        if(msg.what == 1000)
        {
            synchronized(activity.noticeCountsCache)
            {
                activity.noticeCountsCache.clear();
                activity.noticeCountsCache.putAll((HashMap)msg.obj);
            }
        }
        msg.recycle();
        activity.isSyncing = false;
        activity.updateNotifications(true);
        // The time is stored even after a failed sync, so the next automatic attempt still waits
        // for the interval.
        UserSessionStore.getInstance(activity.getApplicationContext()).setLastSyncTime(DateUtil.formatNow("yyyy-MM-dd HH:mm"));
    }

    SyncDataTask(PanelActivity panelactivity1, byte byte0)
    {
        this(panelactivity1);
    }
}
