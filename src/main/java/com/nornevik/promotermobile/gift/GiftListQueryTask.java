/*
 * Runs a gift list query in the background and paints the result into the owning GiftActivity's
 * layout. It follows the same flow as the detail query. A progress dialog stored in
 * activity.progressDialog is shown before the call, and queryGiftList runs with the first form
 * passed to execute. Afterwards the dialog is dismissed, and either an error toast or paintLayout
 * follows.
 */
package com.nornevik.promotermobile.gift;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.gift.entity.GiftQueryForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryResult;

@SuppressWarnings({ "unchecked", "rawtypes" })
final class GiftListQueryTask extends AsyncTask {

	final GiftActivity activity;

	@Override
	protected Object doInBackground(Object[] arg0) {
		GiftQueryForm giftQueryForm = ((GiftQueryForm[]) arg0)[0];
		return (new GiftRequestService(activity.getApplicationContext())).queryGiftList(giftQueryForm);
	}

	@Override
	protected void onPostExecute(Object arg) {
		Message message = (Message) arg;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Nulling the field lets a later task's null check skip a dialog that is already
			// dismissed.
			activity.progressDialog = null;
		}

		// With code 9000, or whenever obj is text, obj is the error text to show; otherwise it is cast to the query result.
		if (message.what == 9000 || message.obj instanceof String) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			GiftQueryResult giftQueryResult = (GiftQueryResult) message.obj;
			activity.paintLayout(giftQueryResult);
			
			message.recycle();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
	}

	GiftListQueryTask(GiftActivity giftActivity) {
		super();
		activity = giftActivity;
	}
	

	

}
