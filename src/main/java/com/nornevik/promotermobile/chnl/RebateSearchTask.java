/*
 * Fetches one page of rebates for RebateListActivity. On the background thread, the form passed to
 * execute is stamped with the activity's pageNo and rows and sent to ChannelApi.fetchRebateList.
 * On the UI thread, the result object is handed to the activity's paintLayout. The activity's
 * progressDialog field holds the dialog between onPreExecute and onPostExecute, and cancelling it
 * reaches RebateSearchCancelListener with this task.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.RebateSearchForm;

final class RebateSearchTask extends AsyncTask<Object, Integer, Object> {
    final RebateListActivity rebateActivity;

    @Override
    protected final Object doInBackground(final Object... reqForm) {
        // The caller must pass a RebateSearchForm[], because the cast applies to the varargs array
        // itself. Only element 0 is used.
        final RebateSearchForm form = ((RebateSearchForm[]) reqForm)[0];
        // The paging values are read when the background step runs, so any pageNo or rows set on
        // the activity before then are the ones sent.
        form.setPageNo(rebateActivity.pageNo);
        form.setRows(rebateActivity.rows);
        return new ChannelApi(rebateActivity.getApplicationContext()).fetchRebateList(form);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Message message = (Message) result;
        if (rebateActivity.progressDialog != null) {
            rebateActivity.progressDialog.dismiss();
            rebateActivity.progressDialog = null;
        }
        // With 9000 or 9040, obj is an error String. Any other code passes obj unchecked to
        // paintLayout.
        if (message.what == 9000 || message.what == 9040) {
            // error
            Toast.makeText(rebateActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            rebateActivity.paintLayout(message.obj);
            message.recycle();
        }
    }

    private RebateSearchTask(final RebateListActivity rebateListActivity) {
        super();
        rebateActivity = rebateListActivity;
    }

    RebateSearchTask(final RebateListActivity rebateListActivity, final byte ignored) {
        this(rebateListActivity);
    }

    @Override
    protected final void onPreExecute() {
        // needReload is raised at the start of every search, before the dialog is shown.
        rebateActivity.needReload = true;
        rebateActivity.progressDialog = ProgressDialog.show(
                rebateActivity,
                "",
                "正在请求数据...",
                true);
        rebateActivity.progressDialog.setCancelable(true);
        rebateActivity.progressDialog.setCanceledOnTouchOutside(false);
        rebateActivity.progressDialog.setOnCancelListener(
                new RebateSearchCancelListener(this));
    }
}
