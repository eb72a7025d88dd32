/*
 * Spends member points off the UI thread. A progress dialog is shown first, the request runs in
 * the background with the points and password given to execute, and the outcome appears as a toast
 * once the dialog is dismissed.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 使用积分: 参数为使用积分和积分密码, 会员为画面打开时传入的customerId
 */
final class IntegralSubmitTask extends AsyncTask<String, Object, Message> {

	private final CRMIntegralActivity activity;

	private IntegralSubmitTask (CRMIntegralActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter only selects this package-visible constructor, which delegates to the
	 * private one.
	 */
	IntegralSubmitTask (CRMIntegralActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在保存信息...", true);
	}

	@Override
	protected final Message doInBackground (String... params) {
		// A missing customerId extra becomes an empty string rather than null.
		String customerId = StringUtils.defaultString(this.activity.getIntent().getStringExtra("customerId"), "");
		return new CrmServiceApi(this.activity.getApplicationContext()).useIntegral(customerId, params[0], params[1]);
	}

	@Override
	protected final void onPostExecute (Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "积分使用成功", Toast.LENGTH_LONG).show();
			msg.recycle();
		}
	}

}
