/*
 * Runs a gift detail query off the UI thread and shows the outcome on the owning GiftActivity.
 * onPreExecute puts up a blocking progress dialog in the activity's progressDialog field.
 * doInBackground hands the first GiftQueryForm to GiftRequestService.queryGiftDetail, whose result
 * is cast to a Message. onPostExecute closes the dialog, then either toasts the error text or
 * passes the GiftQueryResult to paintDetail.
 */
package com.nornevik.promotermobile.gift;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.gift.entity.GiftQueryForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryResult;

@SuppressWarnings({ "rawtypes", "unchecked" })
final class GiftDetailQueryTask extends AsyncTask {

	final GiftActivity activity;

	@Override
	protected Object doInBackground(Object[] arg0) {
		// execute must be given a GiftQueryForm array, and only its first element is used.
		GiftQueryForm giftQueryForm = ((GiftQueryForm[]) arg0)[0];
		return (new GiftRequestService(activity.getApplicationContext())).queryGiftDetail(giftQueryForm);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		Message message = (Message) arg0;
	
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// Code 9000, or any other code that carries a text in obj, is shown as an error; anything else is painted.
		if (message.what == 9000 || message.obj instanceof String) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			GiftQueryResult giftQueryResult = (GiftQueryResult) message.obj;
			activity.paintDetail(giftQueryResult);
			
			message.recycle();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
	}

	GiftDetailQueryTask(GiftActivity giftActivity) {
		super();
		activity = giftActivity;
	}
}
