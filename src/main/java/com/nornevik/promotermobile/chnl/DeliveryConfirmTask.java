/*
 * Confirms deliveries for DeliveryDetailActivity off the UI thread, using the same dialog, service
 * call and toast steps as the cancel task but calling DeliveryService.confirmDeliveries. Instead
 * of leaving the screen, a completed call makes the activity reload its detail, so the shown data
 * reflects the confirmation. A failure code only shows message.obj as text.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryACTResult;

final class DeliveryConfirmTask extends AsyncTask<Object, Integer, Object> {
	final DeliveryDetailActivity deliveryDetailActivity;
	
	@Override
	protected Object doInBackground(Object... reqForm) {
		// execute must receive a DeliverySearchForm[] array because the Object varargs array is
		// cast directly. Only the first form is sent to the service.
		final DeliverySearchForm form = ((DeliverySearchForm[]) reqForm)[0];
		return new DeliveryService(deliveryDetailActivity.getApplicationContext()).confirmDeliveries(form);
	}

	@Override
	protected void onPostExecute(Object result) {
        final Message message = (Message) result;
        if (deliveryDetailActivity.progressDialog != null) {
        	deliveryDetailActivity.progressDialog.dismiss();
        	deliveryDetailActivity.progressDialog = null;
        }
        // With 9000 or 9040, obj is read as a String error text. Any other what is taken to carry
        // a DeliveryACTResult.
        if (message.what == 9000 || message.what == 9040) {
            // error
        	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
        	               (String) message.obj,
                           Toast.LENGTH_LONG).show();
        }
        else {
        	DeliveryACTResult ret = (DeliveryACTResult) message.obj;
        	if ("0000".equals(ret.getResultCode())) {
            	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
                               "发货确认成功",
                               Toast.LENGTH_LONG).show();
        	} else {
            	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
                        	   ret.getResultMessage(),
                        	   Toast.LENGTH_LONG).show();
        	}
        	// loadDetail runs for "0000" and for every other result code, after the toast has been
        	// queued.
        	deliveryDetailActivity.loadDetail();
        	message.recycle();
        }
	}

    private DeliveryConfirmTask(final DeliveryDetailActivity deliveryDetailActivity) {
        super();
        this.deliveryDetailActivity = deliveryDetailActivity;
	}

    DeliveryConfirmTask(final DeliveryDetailActivity deliveryDetailActivity, final byte ignored) {
        this(deliveryDetailActivity);
    }

	@Override
	protected void onPreExecute() {
		deliveryDetailActivity.progressDialog = ProgressDialog.show(
				deliveryDetailActivity,
	        "",
	        "正在请求数据...",
	        true);
		deliveryDetailActivity.progressDialog.setCancelable(true);
		deliveryDetailActivity.progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling goes through DeliveryDetailCancelListener, not the listener type the cancel
		// task uses, and that listener is handed this task.
		deliveryDetailActivity.progressDialog.setOnCancelListener(
				new DeliveryDetailCancelListener(this));
	}
}
