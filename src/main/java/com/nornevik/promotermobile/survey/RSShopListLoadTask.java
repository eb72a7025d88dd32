/*
 * Fetches the shop list for an RSListForm on a background thread through
 * RSRequestClient.fetchRSShopList and paints it on RSShopListActivity. The progress dialog is
 * created in onPreExecute and stored on the activity. onPostExecute dismisses it and sets the
 * field to null before handling the result.
 */
package com.nornevik.promotermobile.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.survey.entity.RSListForm;
import com.nornevik.promotermobile.survey.entity.RSShopListResult;

final class RSShopListLoadTask extends AsyncTask<RSListForm, Void, Message> {

    @Override
    protected final Message doInBackground(RSListForm... params) {
	RSListForm rsListForm = params[0];
	RSRequestClient requestClient = new RSRequestClient(activity.getApplicationContext());
	return requestClient.fetchRSShopList(rsListForm);
    }

    @Override
    protected final void onPostExecute(Message msg) {
	if (activity.progressDialog != null) {
	    activity.progressDialog.dismiss();
	    activity.progressDialog = null;
	}
	// When what is 1000, obj is an RSShopListResult to paint. Otherwise it is a String to toast.
	if (msg.what != 1000) {
	    String message = (String) msg.obj;
	    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} else {
	    RSShopListResult rsListResult = (RSShopListResult) msg.obj;
	    activity.paintLayout(rsListResult);
	    msg.recycle();
	}
    }

    @Override
    protected final void onPreExecute() {
	activity.progressDialog = ProgressDialog.show(activity, "", "正在请求调研列表数据...", true);
    }

    private RSShopListLoadTask(RSShopListActivity rsShopListActivity) {
	super();
	activity = rsShopListActivity;
    }

    /**
     * The package-visible constructor discards its byte argument and delegates to the private one,
     * which binds the task to its activity.
     */
    RSShopListLoadTask(RSShopListActivity rsShopListActivity, byte ignored) {
	this(rsShopListActivity);
    }

    final RSShopListActivity activity;

}
