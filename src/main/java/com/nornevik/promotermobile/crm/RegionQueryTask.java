/*
 * Loads CRM regions for a BookBasicActivity off the UI thread. It routes the result by the
 * activity's regionType: "CITY" goes to showCities and any other value goes to paintLayout. A
 * progress dialog held on the activity spans the request.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;

final class RegionQueryTask extends AsyncTask<CRMRegion, Object, Message>
{
    final BookBasicActivity activity;

	private RegionQueryTask(BookBasicActivity activity)
    {
        this.activity = activity;
    }

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	RegionQueryTask(BookBasicActivity activity, byte b)
    {
        this(activity);
    }

    protected final Message doInBackground(CRMRegion... param)
    {
    	CRMRegion region = param[0];
    	return new CrmCustomerApi(activity.getApplicationContext())
        .listCrmRegions(region);
    }

    protected final void onPostExecute(Message message)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // A what of 1000 means success. Any other value means obj holds the message text to show.
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            // regionType is read when the reply arrives, not when the task started. Changing it
            // while a request runs changes where the result goes.
            if("CITY".equals(activity.regionType))
                BookBasicActivity.showCities(activity, (CRMRegionResult)message.obj);
            else
                activity.paintLayout((CRMRegionResult)message.obj);
            // The message is recycled only on success; error messages are left as they are.
            message.recycle();
        }
    }

    protected final void onPreExecute()
    {
    	// Any dialog still open from an earlier request is dismissed first, so the activity field
    	// tracks only one dialog at a time.
    	if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.progressDialog = ProgressDialog.show(activity, "", "正在请求查询信息...", true);
    }

}
