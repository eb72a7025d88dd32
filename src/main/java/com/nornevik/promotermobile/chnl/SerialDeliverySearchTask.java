/*
 * Queries serial numbers for delivery in the background through DeliveryService.querySerialList
 * and gives the result to SerialForDeliveryActivity.paintLayout. Before the request, it calls the
 * activity's static activateSearch with true and shows an indeterminate progress dialog held in
 * the activity's progressDialog field. onPostExecute clears that field, then toasts message.obj
 * for code 9000 or 9040.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;

final class SerialDeliverySearchTask extends AsyncTask<Object, Integer, Object> {
	final SerialForDeliveryActivity serialActivity;
	
	@Override
	protected Object doInBackground(Object... reqForm) {
		// The caller must pass a DeliverySearchForm[] array because the varargs array is cast as a
		// whole. The form is sent unchanged, and no paging fields are set here.
		final DeliverySearchForm form = ((DeliverySearchForm[]) reqForm)[0];
		return new DeliveryService(serialActivity.getApplicationContext()).querySerialList(form);
	}

	@Override
	protected void onPostExecute(Object result) {
        final Message message = (Message) result;
        if (serialActivity.progressDialog != null) {
        	serialActivity.progressDialog.dismiss();
        	serialActivity.progressDialog = null;
        }
        if (message.what == 9000 || message.what == 9040) {
            // error
        	Toast.makeText(serialActivity.getApplicationContext(),
        	               (String) message.obj,
                           Toast.LENGTH_LONG).show();
        }
        else {
        	serialActivity.paintLayout(message.obj);
        	message.recycle();
        }
	}

    private SerialDeliverySearchTask(final SerialForDeliveryActivity stocksActivity) {
        super();
        this.serialActivity = stocksActivity;
    }

    /**
     * Package-visible constructor. The byte argument is never read, and construction delegates to
     * the private constructor.
     */
    SerialDeliverySearchTask(final SerialForDeliveryActivity stocksActivity, final byte ignored) {
        this(stocksActivity);
    }

	@Override
	protected void onPreExecute() {
		// activateSearch runs on the UI thread before the dialog appears.
		SerialForDeliveryActivity.activateSearch(serialActivity, true);
		serialActivity.progressDialog = ProgressDialog.show(
	        serialActivity,
	        "",
	        "正在请求数据...",
	        true);
		// Back cancels the dialog and reaches SerialDeliverySearchCancelListener with this task.
		// Touches outside the dialog do not cancel it.
		serialActivity.progressDialog.setCancelable(true);
		serialActivity.progressDialog.setCanceledOnTouchOutside(false);
		serialActivity.progressDialog.setOnCancelListener(
				new SerialDeliverySearchCancelListener(this));
	}
}
