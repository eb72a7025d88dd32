/*
 * Fetches master data versions in the background while PanelActivity shows a progress dialog, then
 * saves the result and chains a BusinessDataSyncTask. The activity's progressDialog field is
 * shared: onPreExecute sets it, and onPostExecute dismisses and clears it.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;

final class MasterDataDownloadTask extends AsyncTask
{

    final PanelActivity activity;

    private MasterDataDownloadTask(PanelActivity panelactivity)
    {
        activity = panelactivity;
    }

    /**
     * Delegates to the private constructor; the byte argument plays no part.
     */
    MasterDataDownloadTask(PanelActivity panelactivity1, byte byte0)
    {
        this(panelactivity1);
    }

    protected final Object doInBackground(Object aobj[])
    {
        // The first execute argument is passed to getMasterDataVersions, so execute needs at least
        // one string.
        String as[] = (String[])aobj;
        return (new MasterDataRepository(activity.getApplicationContext())).getMasterDataVersions(as[0]);
    }

    protected final void onPostExecute(Object obj)
    {
        Message message = (Message)obj;
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            // Nulling the field keeps a second dismiss from reaching the closed dialog.
            activity.progressDialog = null;
        }
        // On 9000, obj holds a text to show. Any other code is treated as carrying a
        // MasterDataUpgradeResult.
        if(message.what == 9000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            (new MasterDataRepository(activity.getApplicationContext())).saveMasterData((MasterDataUpgradeResult)message.obj);
            (new BusinessDataSyncTask(activity,(byte) 0)).execute(new String[0]);
            // Recycled only after saveMasterData has read obj; the 9000 branch does not recycle.
            message.recycle();
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "下载数据，需要几分钟时间...", true);
    }
}
