/*
 * Saves the POD serials of one receive order in the background and shows the reply. doInBackground
 * reads podSerials, receiveOrderNo and receiveOrderStateCode from ReceivePODInforActivity, so
 * these fields must be set before execute. onPostExecute stores the returned
 * ReceiveOrderListResult on the activity, toasts its return message, and repaints only when
 * serials came back.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;

final class PodSaveTask extends AsyncTask<Object, Integer, Object> {
    final ReceivePODInforActivity podActivity;

    @Override
    protected final Object doInBackground(final Object... params) {
        // Arguments passed to execute are ignored. All inputs are the activity's fields as they
        // stand on the background thread.
        return new ChannelApi(podActivity.getApplicationContext())
                .saveReceivePodInfo(
                        podActivity.podSerials,
                        podActivity.receiveOrderNo,
                        podActivity.receiveOrderStateCode);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Message message = (Message) result;
        if (podActivity.progressDialog != null) {
            podActivity.progressDialog.dismiss();
            podActivity.progressDialog = null;
        }
        // Only what == 9000 or 9040 is an error here. Any other code is taken as a
        // ReceiveOrderListResult.
        if (message.what == 9000 || message.what == 9040) {
            // error
            Toast.makeText(podActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            podActivity.receiveOrderResult = (ReceiveOrderListResult) message.obj;
            // The server's return message is shown whatever it says. This task has no separate
            // success text.
            Toast.makeText(podActivity.getApplicationContext(),
                    podActivity.receiveOrderResult.getReturnMsg(),
                    Toast.LENGTH_LONG).show();
            // The layout is repainted only when the serial list is present and not empty. For
            // example, a result with 0 serials keeps the current layout, although
            // receiveOrderResult has already been replaced.
            if (podActivity.receiveOrderResult.getSerialNo() != null
                    && podActivity.receiveOrderResult.getSerialNo().size() > 0) {
                podActivity.paintLayout(message.obj);
            }
            message.recycle();
        }
    }

    private PodSaveTask(final ReceivePODInforActivity podInforActivity) {
        super();
        podActivity = podInforActivity;
    }

    PodSaveTask(final ReceivePODInforActivity podInforActivity, final byte ignored) {
        this(podInforActivity);
    }

    @Override
    protected final void onPreExecute() {
        podActivity.progressDialog = ProgressDialog.show(
                podActivity,
                "",
                "正在保存数据...",
                true);
        podActivity.progressDialog.setCancelable(true);
        podActivity.progressDialog.setCanceledOnTouchOutside(false);
        // The dialog carries save text and is indeterminate. Back cancels it through
        // PodSaveCancelListener, while tapping outside does not.
        podActivity.progressDialog.setOnCancelListener(
                new PodSaveCancelListener(this));
    }
}
