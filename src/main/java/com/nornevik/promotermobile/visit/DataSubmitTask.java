/*
 * Saves one kind of visit data for the activity's visitProgress on a background thread, chosen by
 * the first execute argument. onPreExecute shows a blocking progress dialog, and onPostExecute
 * dismisses it and toasts the returned Message text. Code 1000 also refreshes the terminal list.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DataSubmitTask extends AsyncTask<String, Integer, Object> {
	private final TerminalInfoCollectActivity activity;

	@Override
	protected final Object doInBackground(String... params) {
		// 按类型保存资料
		VisitProgressSaver progressSaver = new VisitProgressSaver(this.activity.getApplicationContext());
		Object response = null;

		// 新品
		if ("NEW".equalsIgnoreCase(params[0])) {
			response = progressSaver.saveNewProducts(this.activity.visitProgress, this.activity.newProducts);
		} else if ("PRICE".equalsIgnoreCase(params[0])) {
			// 价格
			response = progressSaver.savePriceChanges(this.activity.visitProgress, this.activity.priceChanges);
		} else if ("PROMOTION".equalsIgnoreCase(params[0])) {
			// 促销
			response = progressSaver.savePromotions(this.activity.visitProgress, this.activity.promotions);
		} else {
			// 市场资讯
			response = progressSaver.saveMarketInfos(this.activity.visitProgress, this.activity.marketInfos);
		}
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Both branches show msg.obj, which must be a String; only code 1000 refreshes the
		// terminal list.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			this.activity.refreshTerminalList();
			System.gc();
		}
	}

	private DataSubmitTask(TerminalInfoCollectActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	DataSubmitTask(TerminalInfoCollectActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "保存数据...", true);
	}
}
