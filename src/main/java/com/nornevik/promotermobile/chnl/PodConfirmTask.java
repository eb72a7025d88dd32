/*
 * Confirms the received POD serials for one receive order on a worker thread. doInBackground reads
 * the serial list, order number and state code from the activity and sends them through
 * ChannelApi.confirmReceivePodInfo. onPostExecute dismisses the shared progress dialog, stores the
 * reply in receiveOrderResult, toasts its return message and repaints the layout only when serials
 * came back.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;

final class PodConfirmTask extends AsyncTask<Object, Integer, Object> {
    final ReceivePODInforActivity podActivity;

    @Override
    protected final Object doInBackground(final Object... params) {
        // The execute() arguments are ignored; all input comes from activity fields, which are
        // read here on the worker thread.
        return new ChannelApi(podActivity.getApplicationContext())
                .confirmReceivePodInfo(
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
        // Unlike the query and save tasks, only what 1000 counts as success here; every other
        // value, 9000 included, is shown as a String error.
        if (message.what != 1000) {
            // error
            Toast.makeText(podActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            // The reply is stored before the serial check, so the activity keeps it even when
            // nothing is repainted.
            podActivity.receiveOrderResult = (ReceiveOrderListResult) message.obj;
            Toast.makeText(podActivity.getApplicationContext(),
                    podActivity.receiveOrderResult.getReturnMsg(),
                    Toast.LENGTH_LONG).show();
            // A null or empty serial list leaves the current layout as it is; for example, a reply
            // with zero serials only shows the toast.
            if (podActivity.receiveOrderResult.getSerialNo() != null
                    && podActivity.receiveOrderResult.getSerialNo().size() > 0) {
                podActivity.paintLayout(message.obj);
            }
            message.recycle();
        }
    }

    private PodConfirmTask(final ReceivePODInforActivity podInforActivity) {
        super();
        podActivity = podInforActivity;
    }

    PodConfirmTask(final ReceivePODInforActivity podInforActivity, final byte ignored) {
        this(podInforActivity);
    }

    @Override
    protected final void onPreExecute() {
        podActivity.progressDialog = ProgressDialog.show(
                podActivity,
                "",
                "正在确认数据...",
                true);
        podActivity.progressDialog.setCancelable(true);
        podActivity.progressDialog.setCanceledOnTouchOutside(false);
        podActivity.progressDialog.setOnCancelListener(
                new PodConfirmCancelListener(this));
    }
}
