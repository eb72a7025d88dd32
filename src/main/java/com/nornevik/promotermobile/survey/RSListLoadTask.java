/*
 * Loads the survey list for an RSListForm on a background thread through
 * RSRequestClient.fetchRSList and paints it on RSListActivity. The task shares the activity's
 * progressDialog field. onPreExecute creates the dialog, and onPostExecute dismisses it and sets
 * the field back to null, so the activity never keeps a dismissed dialog. A successful message
 * carries an RSListResult for paintLayout; any other code carries a string that is toasted.
 */
package com.nornevik.promotermobile.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.survey.entity.RSListForm;
import com.nornevik.promotermobile.survey.entity.RSListResult;

final class RSListLoadTask extends AsyncTask<RSListForm, Void, Message> {

    @Override
    protected final Message doInBackground(RSListForm... params) {
	// execute must pass at least one form; any extra forms are ignored.
	RSListForm rsListForm = params[0];
	RSRequestClient requestClient = new RSRequestClient(activity.getApplicationContext());
	return requestClient.fetchRSList(rsListForm);
    }

    @Override
    protected final void onPostExecute(Message msg) {
	if (activity.progressDialog != null) {
	    activity.progressDialog.dismiss();
	    activity.progressDialog = null;
	}
	// When what is 1000, obj is an RSListResult. Otherwise obj is a String to show in a toast.
	if (msg.what != 1000) {
	    String message = (String) msg.obj;
	    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} else {
	    RSListResult rsListResult = (RSListResult) msg.obj;
	    activity.paintLayout(rsListResult);
	    msg.recycle();
	}
    }

    @Override
    protected final void onPreExecute() {
	activity.progressDialog = ProgressDialog.show(activity, "", "正在请求调研列表数据...", true);
    }

    private RSListLoadTask(RSListActivity rslistactivity) {
	super();
	activity = rslistactivity;
    }

    RSListLoadTask(RSListActivity rslistactivity, byte ignored) {
	this(rslistactivity);
    }

    final RSListActivity activity;

}
