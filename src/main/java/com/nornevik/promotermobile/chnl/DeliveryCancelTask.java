/*
 * Runs a delivery cancellation for DeliveryDetailActivity off the UI thread and reports the
 * outcome. onPreExecute stores a modal progress dialog in the activity's shared progressDialog
 * field. doInBackground sends the first DeliverySearchForm to DeliveryService.cancelDeliveries.
 * onPostExecute reads the returned Message, closes and clears the dialog, and shows a toast. When
 * the call did not fail, the task then opens DeliveryListActivity whatever result code came back.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryACTResult;

final class DeliveryCancelTask extends AsyncTask<Object, Integer, Object> {
	/**
	 * The activity whose context and progressDialog field every step of this task uses.
	 */
	final DeliveryDetailActivity deliveryDetailActivity;
	
	@Override
	protected Object doInBackground(Object... reqForm) {
		// The varargs array is cast as a whole, so execute must be given a DeliverySearchForm[]. A
		// lone form passed as Object would arrive in an Object[] and fail this cast. Only element
		// 0 is sent.
		final DeliverySearchForm form = ((DeliverySearchForm[]) reqForm)[0];
		return new DeliveryService(deliveryDetailActivity.getApplicationContext()).cancelDeliveries(form);
	}

	@Override
	protected void onPostExecute(Object result) {
        final Message message = (Message) result;
        // The field is set to null after dismiss so that no stale dialog reference stays on the
        // activity, and this check skips dismiss when no dialog is stored.
        if (deliveryDetailActivity.progressDialog != null) {
        	deliveryDetailActivity.progressDialog.dismiss();
        	deliveryDetailActivity.progressDialog = null;
        }
        // 9000 or 9040 means the call failed. The toast shows message.obj and the user stays on the
        // detail screen.
        if (message.what == 9000 || message.what == 9040) {
            // error
        	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
        	               (String) message.obj,
                           Toast.LENGTH_LONG).show();
        }
        else {
        	DeliveryACTResult ret = (DeliveryACTResult) message.obj;
        	// Only "0000" gets the fixed success text. Any other code, including null, shows the
        	// server's result message instead.
        	if ("0000".equals(ret.getResultCode())) {
            	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
                               "订单取消成功",
                               Toast.LENGTH_LONG).show();
        	} else {
            	Toast.makeText(deliveryDetailActivity.getApplicationContext(),
                        	   ret.getResultMessage(),
                        	   Toast.LENGTH_LONG).show();
        	}
        	// The Message is recycled only on this path, after its obj has been read.
        	message.recycle();
        	// The list screen opens after either toast in this branch, so a non-"0000" code also
        	// leaves the detail screen.
        	final Intent i = new Intent();
        	i.setClass(deliveryDetailActivity, DeliveryListActivity.class);
        	deliveryDetailActivity.startActivity(i);
        }
	}

    private DeliveryCancelTask(final DeliveryDetailActivity deliveryDetailActivity) {
        super();
        this.deliveryDetailActivity = deliveryDetailActivity;
	}

    /**
     * Package-visible way to build the task. The byte argument is never read, and the call
     * delegates to the private constructor.
     */
    DeliveryCancelTask(final DeliveryDetailActivity deliveryDetailActivity, final byte ignored) {
        this(deliveryDetailActivity);
    }

	@Override
	protected void onPreExecute() {
		deliveryDetailActivity.progressDialog = ProgressDialog.show(
				deliveryDetailActivity,
	        "",
	        "正在请求数据...",
	        true);
		// The back key may cancel the dialog but a tap outside may not. The cancel listener is
		// given this task.
		deliveryDetailActivity.progressDialog.setCancelable(true);
		deliveryDetailActivity.progressDialog.setCanceledOnTouchOutside(false);
		deliveryDetailActivity.progressDialog.setOnCancelListener(
				new DeliveryCancelCancelListener(this));
	}
}
