/*
 * Fetches rebate sale data off the main thread through ChannelApi.fetchRebateSaleData, then either
 * shows a long toast of the error text or calls refreshSaleTable. It stores its dialog in the same
 * activity progressDialog field as RebateInfoTask, so the later onPreExecute overwrites the
 * earlier reference.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.RebateInfoForm;
import com.nornevik.promotermobile.chnl.result.RebateInfoResult;

final class RebateSaleTask extends AsyncTask {
	final RebateInfoActivity activity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		RebateInfoForm form = ((RebateInfoForm[])params)[0];
		ChannelApi api = new ChannelApi(this.activity.getApplicationContext());
		return api.fetchRebateSaleData(form);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		if(this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
	    
		if(message.what == 9000 || message.what == 9040) {
			Toast.makeText(this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
		} else {
			RebateInfoActivity.refreshSaleTable(this.activity, (RebateInfoResult)message.obj);
			message.recycle();
		}
	}
	
	private RebateSaleTask(RebateInfoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is never read; this constructor only forwards to the private one so that
	 * code in the package can build the task.
	 */
	RebateSaleTask(RebateInfoActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog.setOnCancelListener(new RebateSaleCancelListener(this));
	}
}
