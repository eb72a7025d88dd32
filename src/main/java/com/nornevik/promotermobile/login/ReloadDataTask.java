/*
 * Reloads notice counts in the background while the activity's sync progress bar is visible. When
 * a non-null map comes back, it replaces the shared noticeCountsCache contents under the map's
 * lock, then refreshes notifications with false. Unlike the sync tasks, it leaves isSyncing and
 * the last sync time untouched.
 */
package com.nornevik.promotermobile.login;

import android.os.AsyncTask;
import android.view.View;

import com.nornevik.promotermobile.visit.VisitQuery;

import java.util.HashMap;

final class ReloadDataTask extends AsyncTask {
    final PanelActivity activity;

    private ReloadDataTask(PanelActivity panelActivity) {
        activity = panelActivity;
    }
    protected final Object doInBackground(Object pObjects[])  {
        return (new VisitQuery(activity.getApplicationContext())).getNoticeCounts();
    }

    protected final void onPreExecute()  {
        activity.synchProgressBar.setVisibility(View.VISIBLE);
    }

    protected final void onPostExecute(Object pObj) {
        HashMap<String, Long> counts = (HashMap)pObj;
        activity.synchProgressBar.setVisibility(View.INVISIBLE);
        // A null result keeps the old counts, but notifications are still refreshed below.
        if(counts != null)
        {
            synchronized(activity.noticeCountsCache)
            {
                activity.noticeCountsCache.clear();
                activity.noticeCountsCache.putAll(counts);
            }
        }
        activity.updateNotifications(false);
    }

    ReloadDataTask(PanelActivity panelactivity1, byte byte0)
    {
        this(panelactivity1);
    }
}
