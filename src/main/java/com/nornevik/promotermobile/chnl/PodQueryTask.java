/*
 * Loads receive POD data for ReceivePODInforActivity in the background, keyed by the activity's
 * receiveOrderNo, then stores and paints the result on the UI thread. onPreExecute shows a
 * progress dialog and keeps it in the activity's progressDialog field. onPostExecute dismisses and
 * clears that dialog before it handles the result.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;

final class PodQueryTask extends AsyncTask<Object, Integer, Object> {
    final ReceivePODInforActivity podActivity;

    @Override
    protected final Object doInBackground(final Object... params) {
        // No argument passed to execute is read. The order number is taken from the activity field
        // at the moment the background step runs.
        return new ChannelApi(podActivity.getApplicationContext())
                .fetchReceivePodInfo(podActivity.receiveOrderNo);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Message message = (Message) result;
        if (podActivity.progressDialog != null) {
            podActivity.progressDialog.dismiss();
            podActivity.progressDialog = null;
        }
        // With 9000 or 9040, obj is an error String. Every other code is expected to carry a
        // ReceiveOrderListResult.
        if (message.what == 9000 || message.what == 9040) {
            // error
            Toast.makeText(podActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            // The result is kept on the activity as well as painted, and the same obj goes to
            // paintLayout.
            podActivity.receiveOrderResult = (ReceiveOrderListResult) message.obj;
            podActivity.paintLayout(message.obj);
            message.recycle();
        }
    }

    private PodQueryTask(final ReceivePODInforActivity podInforActivity) {
        super();
        podActivity = podInforActivity;
    }

    PodQueryTask(final ReceivePODInforActivity podInforActivity, final byte ignored) {
        this(podInforActivity);
    }

    @Override
    protected final void onPreExecute() {
        podActivity.progressDialog = ProgressDialog.show(
                podActivity,
                "",
                "正在请求数据...",
                true);
        podActivity.progressDialog.setCancelable(true);
        podActivity.progressDialog.setCanceledOnTouchOutside(false);
        // The back key cancels through PodQueryCancelListener holding this task. Touches outside
        // the dialog do not cancel it.
        podActivity.progressDialog.setOnCancelListener(
                new PodQueryCancelListener(this));
    }
}
