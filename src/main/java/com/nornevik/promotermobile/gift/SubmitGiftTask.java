/*
 * Submits a GiftForm to the server off the UI thread and reports the outcome with toasts. A
 * progress dialog is kept in GiftActivity.progressDialog while the call runs. The value returned
 * by submitGift is used as a Message whose obj is either error text or a GiftResult. The nested
 * result code then decides between the success and failure toasts.
 */
package com.nornevik.promotermobile.gift;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.gift.entity.GiftForm;
import com.nornevik.promotermobile.gift.entity.GiftResult;

/* webservice请求结果处理线程 */
@SuppressWarnings({ "rawtypes", "unchecked" })
final class SubmitGiftTask extends AsyncTask {

	final GiftActivity activity;

	@Override
	protected Object doInBackground(Object[] arg0) {
		GiftForm form = ((GiftForm[]) arg0)[0];
		return (new GiftRequestService(activity.getApplicationContext())).submitGift(form);
	}

	@Override
	protected void onPostExecute(Object arg) {
		Message message = (Message) arg;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// 如果提交的数据有误，或者webservice调用失败
		if (message.what == 9000 || message.obj instanceof String) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			GiftResult giftResult = (GiftResult) message.obj;
			String result = giftResult.getGiftResult().getResult();

			// 如果提交的数据成功
			if (result.equals("0000")) {
				Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();

				message.recycle();
				// 垃圾回收
				System.gc();
			} else {
				Toast.makeText(activity.getApplicationContext(), "操作失败", Toast.LENGTH_LONG).show();
			}
			
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...", true);
	}

	SubmitGiftTask(GiftActivity giftActivity) {
		super();
		activity = giftActivity;
	}
	

	

}
