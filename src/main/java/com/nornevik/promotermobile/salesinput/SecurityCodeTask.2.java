package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

/**
 * Fetches a sale security code in the background and stores it on the activity, where
 * BatchUploadTask2 reads it.
 */
final class SecurityCodeTask extends AsyncTask {

	final CHSalesInputActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
		Message message = (new SalesInputManager(
				activity.getApplicationContext())).generateSecurityCode();
		return message;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message message = (Message) obj;
		// Only what 1000 yields a code. Any other result is shown as text, and saleSecurityCode
		// keeps its previous value.
		if (message.what == 1000) {
			List list = ((SaleInputCancelInfo) message.obj)
					.getSaleInputCancelResult();
			SaleInputCancelInfo saleinputcancelinfo = (SaleInputCancelInfo) list
					.get(0);
			activity.saleSecurityCode = saleinputcancelinfo.getSaleSecurityCode();
			message.recycle();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, 1).show();
		}
	}

	@Override
	protected final void onPreExecute() {
	}

	private SecurityCodeTask(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	SecurityCodeTask(CHSalesInputActivity chsalesinputactivity, byte byte0) {
		this(chsalesinputactivity);
	}
}
