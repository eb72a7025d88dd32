/*
 * Requests a security code through SalesInputManager off the UI thread. On what 1000, it writes
 * the first result's code into whichever of the two activity types started it; other results toast
 * obj.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

/**
 * Fetches a sale security code and stores it on the activity for later uploads by
 * VisitProgressLoader (SalesInputCancelActivity) or BatchUploadTask2 (CHSalesInputActivity).
 */
final class SecurityCodeTask extends AsyncTask {
	/**
	 * Held as the common Activity type so either constructor fits; onPostExecute checks the
	 * runtime type to pick the target field.
	 */
	final Activity activity;

	SecurityCodeTask(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	SecurityCodeTask(CHSalesInputActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());
		return manager.generateSecurityCode();
	}

	protected final void onPreExecute() {
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo resultObj = (SaleInputCancelInfo) msg.obj;
			SaleInputCancelInfo securityInfo = resultObj.getSaleInputCancelResult().get(0);
			// Only CHSalesInputActivity is tested for. Any other activity is cast to
			// SalesInputCancelActivity, the only other type the constructors accept.
			if (this.activity instanceof CHSalesInputActivity) ((CHSalesInputActivity) this.activity).saleSecurityCode = securityInfo.getSaleSecurityCode();
			else ((SalesInputCancelActivity) this.activity).securityCode = securityInfo.getSaleSecurityCode();
			msg.recycle();
		}
	}
}
