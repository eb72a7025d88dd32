/*
 * Fetches one page of receive orders for ReceiveActivity, carrying the request in the same
 * RebateSearchForm type the rebate search uses. The background step copies the activity's pageNo
 * and rows into the form and calls ChannelApi.fetchReceiveOrderList. onPostExecute closes the
 * activity's progress dialog and passes obj to paintLayout. Cancelling the dialog with back goes
 * to ReceiveSearchCancelListener, which holds this task.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.RebateSearchForm;

final class ReceiveSearchTask extends AsyncTask<Object, Integer, Object> {
    final ReceiveActivity receiveActivity;

    @Override
    protected final Object doInBackground(final Object... reqForm) {
        // The varargs array must actually be a RebateSearchForm[] for this cast to succeed. Only
        // the first form is read.
        final RebateSearchForm form = ((RebateSearchForm[]) reqForm)[0];
        // pageNo and rows are taken from the activity at run time, so a caller that sets pageNo to
        // 1 before execute sends 1.
        form.setPageNo(receiveActivity.pageNo);
        form.setRows(receiveActivity.rows);
        return new ChannelApi(receiveActivity.getApplicationContext()).fetchReceiveOrderList(form);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Message message = (Message) result;
        if (receiveActivity.progressDialog != null) {
            receiveActivity.progressDialog.dismiss();
            receiveActivity.progressDialog = null;
        }
        // Only what == 9000 or 9040 is an error. Any other value is passed as data to paintLayout.
        if (message.what == 9000 || message.what == 9040) {
            // error
            Toast.makeText(receiveActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            receiveActivity.paintLayout(message.obj);
            // The Message is recycled only after paintLayout has used its obj.
            message.recycle();
        }
    }

    private ReceiveSearchTask(final ReceiveActivity receiveActivity) {
        super();
        this.receiveActivity = receiveActivity;
    }

    ReceiveSearchTask(final ReceiveActivity receiveActivity, final byte ignored) {
        this(receiveActivity);
    }

    @Override
    protected final void onPreExecute() {
        // needReload is set before the dialog is shown, and this task never clears it.
        receiveActivity.needReload = true;
        receiveActivity.progressDialog = ProgressDialog.show(
                receiveActivity,
                "",
                "正在请求数据...",
                true);
        receiveActivity.progressDialog.setCancelable(true);
        receiveActivity.progressDialog.setCanceledOnTouchOutside(false);
        receiveActivity.progressDialog.setOnCancelListener(
                new ReceiveSearchCancelListener(this));
    }
}
