/*
 * Runs the product query off the UI thread. onPreExecute opens a non-cancelable, indeterminate
 * progress dialog and stores it in the activity's progressDialog field. doInBackground builds a
 * ProductInfoRepository on the application context and queries with the first search form.
 * onPostExecute then closes that dialog through the same shared field and either repaints the
 * activity or shows a toast.
 */
package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.other.entity.ProInfoListResult;
import com.nornevik.promotermobile.other.entity.ProInfoSearchForm;

final class ProductListLoadTask extends AsyncTask<ProInfoSearchForm, Integer, Message> {
    ProductListActivity activity = null;


    ProductListLoadTask(ProductListActivity activity) {
        super();
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
        // show loading ProgressDialog
        activity.progressDialog = ProgressDialog.show(activity, "",
            "正在请求产品列表数据...", true);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Message doInBackground(ProInfoSearchForm... params) {
        // Only the first form is used, so execute must be given at least one; with none this index
        // throws.
        ProInfoSearchForm proInfoSearchForm = params[0];
        ProductListActivity productListActivity = activity;
        ProductInfoRepository productListService =
            new ProductInfoRepository(productListActivity.getApplicationContext());
        // The Message returned here is what onPostExecute receives on the UI thread.
        return productListService.queryProductInfo(proInfoSearchForm);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Message message) {
        // The field is set back to null after dismissal, so a later check sees no open dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // When what is 1000, obj is the ProInfoListResult to paint. Any other value means obj is a
        // String shown as a toast.
        if (message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.paintLayout((ProInfoListResult)message.obj);
        }
    }

    /**
     * The byte argument is ignored; this constructor behaves exactly like the one-argument
     * constructor.
     */
    ProductListLoadTask(ProductListActivity activity, byte b) {
        this(activity);
    }
}
