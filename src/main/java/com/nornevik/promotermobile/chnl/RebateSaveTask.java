/*
 * Sends a rebate confirmation from RebateListActivity in the background, then reruns the
 * activity's search so the list is loaded again. onPreExecute marks needReload and shows a
 * progress dialog in the shared progressDialog field. onPostExecute clears that dialog and shows
 * either the error text or a fixed success text.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.RebateInfoForm;

final class RebateSaveTask extends AsyncTask<Object, Integer, Object> {
    final RebateListActivity rebateActivity;

    @Override
    protected final Object doInBackground(Object... params) {
        // The Object varargs array is cast as a whole, so the caller must pass a RebateInfoForm[].
        // Only the first form goes to confirmRebate.
        final RebateInfoForm form = ((RebateInfoForm[]) params)[0];
        return new ChannelApi(rebateActivity.getApplicationContext()).confirmRebate(form);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Message message = (Message) result;
        if (rebateActivity.progressDialog != null) {
            rebateActivity.progressDialog.dismiss();
            rebateActivity.progressDialog = null;
        }
        if (message.what == 9000 || message.what == 9040) {
            // error
            Toast.makeText(rebateActivity.getApplicationContext(),
                    (String) message.obj,
                    Toast.LENGTH_LONG).show();
        }
        else {
            // Every what other than 9000 or 9040 counts as success, and message.obj is not read on
            // this path.
            Toast.makeText(rebateActivity.getApplicationContext(),
                    "数据保存成功",
                    Toast.LENGTH_LONG).show();
            // The list is reloaded through the activity's search after each non-error reply,
            // before the Message is recycled.
            rebateActivity.search();
            message.recycle();
        }
    }

    private RebateSaveTask(final RebateListActivity rebateListActivity) {
        super();
        rebateActivity = rebateListActivity;
    }

    RebateSaveTask(final RebateListActivity rebateListActivity, final byte ignored) {
        this(rebateListActivity);
    }

    @Override
    protected final void onPreExecute() {
        // needReload is set to true before the dialog appears, and this task never resets it.
        rebateActivity.needReload = true;
        rebateActivity.progressDialog = ProgressDialog.show(
                rebateActivity,
                "",
                "正在请求数据...",
                true);
    }
}
