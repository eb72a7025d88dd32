/*
 * Reads the local RCM shop records through listLocalRcmShops with a null filter argument. It then
 * passes the resulting list to the static RCMActivity.paintLocal on the UI thread. No progress
 * dialog is shown, and the result is painted without any error check.
 */
package com.nornevik.promotermobile.rcm;

import android.os.AsyncTask;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;

import java.util.List;

/**
 * List local RCM records
 * 
 * 
 */
final class QueryListTask extends AsyncTask<String, Integer, List<RCMShopInfoForm>> {
    final RCMActivity activity;

    protected final void onPreExecute() {
    }

    protected final List<RCMShopInfoForm> doInBackground(String... args) {
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        return ds.listLocalRcmShops(null);
    }

    protected final void onPostExecute(List<RCMShopInfoForm> result) {
        RCMActivity.paintLocal(activity, result);
    }

    /**
     * Class constructor
     * 
     * @param activity
     */
    QueryListTask(RCMActivity activity) {
        super();
        this.activity = activity;
    }
}
