/*
 * Sends a filled-in RSResult to the server through RSRequestClient.saveRSResult on a background
 * thread and reports the outcome on RSInfoActivity. onPreExecute makes the save button
 * unclickable, so it cannot be clicked while the request is pending. onPostExecute makes it
 * clickable again whatever the outcome. After an accepted save the button is hidden; after a
 * rejected save it stays visible so the user can save again.
 */
package com.nornevik.promotermobile.survey;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.survey.entity.RSResult;
import com.nornevik.promotermobile.system.entity.BaseResult;

final class RSInfoSaveTask extends AsyncTask<RSResult, Void, Message> {

    @Override
    protected final Message doInBackground(RSResult... params) {
	// Only the first RSResult passed to execute is sent, so at least one is required.
	RSResult rsResult = params[0];
	RSRequestClient requestClient = new RSRequestClient(activity.getApplicationContext());
	return requestClient.saveRSResult(rsResult);
    }

    @Override
    protected final void onPostExecute(Message msg) {
	if (activity.progressDialog != null) {
	    activity.progressDialog.dismiss();
	    activity.progressDialog = null;
	}
	// The button is re-enabled before branching, so the transport-error, rejected and accepted
	// paths all leave it clickable.
	activity.saveButton.setClickable(true);
	if (msg.what != 1000) {
	    String message = (String) msg.obj;
	    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} else {
	    BaseResult rsInfoResult = (BaseResult) msg.obj;
	    if(rsInfoResult.isResult()) {
		msg.recycle();
		Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
		activity.saveButton.setVisibility(View.INVISIBLE);
	    } else {
		Toast.makeText(activity.getApplicationContext(), "保存失败", Toast.LENGTH_LONG).show();
		activity.saveButton.setVisibility(View.VISIBLE);
	    }
	}
	
    }

    @Override
    protected final void onPreExecute() {
	activity.progressDialog = ProgressDialog.show(activity, "", "正在保存调研结果数据...", true);
	activity.saveButton.setClickable(false);
    }

    private RSInfoSaveTask(RSInfoActivity rsinfoactivity) {
	super();
	activity = rsinfoactivity;
    }

    RSInfoSaveTask(RSInfoActivity rsinfoactivity, byte ignored) {
	this(rsinfoactivity);
    }

    final RSInfoActivity activity;
}
