/*
 * Fetches one survey's questions on a background thread and shows them on RSInfoActivity.
 * onPreExecute shows a progress dialog stored on the activity, and doInBackground calls
 * RSRequestClient.fetchRSInfo with the first RSResult given to execute. onPostExecute then
 * dismisses and clears that shared dialog before it either toasts an error string or paints the
 * layout.
 */
package com.nornevik.promotermobile.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.survey.entity.RSInfoResult;
import com.nornevik.promotermobile.survey.entity.RSResult;

final class RSInfoLoadTask extends AsyncTask<RSResult, Void, Message> {

    @Override
    protected final Message doInBackground(RSResult... params) {
	// Only the first argument is used, so execute must be given at least one RSResult.
	RSResult rsResult = params[0];
	RSRequestClient requestClient = new RSRequestClient(activity.getApplicationContext());
	return requestClient.fetchRSInfo(rsResult);
    }

    @Override
    protected final void onPostExecute(Message msg) {
	if (activity.progressDialog != null) {
	    activity.progressDialog.dismiss();
	    activity.progressDialog = null;
	}
	// When what is 1000, obj holds an RSInfoResult. Any other value means obj holds a String to
	// show.
	if (msg.what != 1000) {
	    String message = (String) msg.obj;
	    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} else {
	    RSInfoResult rsInfoResult = (RSInfoResult) msg.obj;
	    // A status of "0" gets the editable layout. Any other status, including null, gets the
	    // read-only layout.
	    if("0".equals(rsInfoResult.getStatus())) {
		activity.paintLayout(rsInfoResult);
	    } else {
		activity.paintReadOnlyLayout(rsInfoResult);
	    }
	    msg.recycle();
	}
	
    }

    @Override
    protected final void onPreExecute() {
	activity.progressDialog = ProgressDialog.show(activity, "", "正在请求调研题目数据...", true);
    }

    private RSInfoLoadTask(RSInfoActivity rsinfoactivity) {
	super();
	activity = rsinfoactivity;
    }

    RSInfoLoadTask(RSInfoActivity rsinfoactivity, byte ignored) {
	this(rsinfoactivity);
    }

    final RSInfoActivity activity;
}
