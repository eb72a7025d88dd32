package com.nornevik.promotermobile.rcm;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * Delete local RCM records
 * 
 * 
 */
final class LocalDeleteTask extends AsyncTask<String, Integer, Message> {
    final RCMActivity activity;

    protected final void onPreExecute() {
    }

    /**
     * args[0] must hold the local record id; calling execute() with no arguments throws on the
     * worker thread.
     */
    protected final Message doInBackground(String... args) {
        String id = args[0];
        RcmRemoteRepository ds = new RcmRemoteRepository(activity.getApplicationContext());
        return ds.deleteLocalRcmShop(id);
    }

    protected final void onPostExecute(Message result) {
        // Any code other than 1000 marks failure and obj carries the message text. 1000 counts as
        // success and reloads the local list.
        if (result.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "\u672c\u5730\u8bb0\u5f55\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG).show();
            new QueryListTask(activity).execute();
        }
    }

    LocalDeleteTask(RCMActivity activity) {
        this.activity = activity;
    }
}
