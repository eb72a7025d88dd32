/*
 * Submits IMEIs for the activity's shopCd in the background and reports the outcome. A progress
 * dialog stored on the activity is shown before the work and dismissed afterwards. onPostExecute
 * then branches on the Message code. 8888 shows a fixed notice, and 9000 or 9040 show obj as text.
 * Any other code passes obj to onSubmitSuccess as a DeliveryIMEIDataResult and recycles the
 * Message.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.result.DeliveryIMEIDataResult;

final class DeliveryIMEISubmitTask extends AsyncTask {
	final DeliveryIMEIActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		DeliveryService s = new DeliveryService(
				this.activity.getApplicationContext());
		// No execute arguments are read; shopCd is taken from the activity when the background
		// thread runs.
		return s.submitImeis(this.activity.shopCd);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message m = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		if(m.what==8888){
			Toast.makeText(this.activity.getApplicationContext(), "无提交数据", Toast.LENGTH_LONG).show();
		}else if (m.what == 9000 || m.what == 9040) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) m.obj, Toast.LENGTH_LONG).show();
		} else {
			this.activity.onSubmitSuccess((DeliveryIMEIDataResult) m.obj);
			m.recycle();
		}
	}

	private DeliveryIMEISubmitTask(DeliveryIMEIActivity activity) {
		this.activity = activity;
	}

	DeliveryIMEISubmitTask(DeliveryIMEIActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在请求数据...", true);
		// The back key can cancel the dialog but a touch outside cannot; a cancel is handled by
		// DeliveryIMEISubmitCancelListener.
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog
				.setOnCancelListener(new DeliveryIMEISubmitCancelListener(this));
	}
}
