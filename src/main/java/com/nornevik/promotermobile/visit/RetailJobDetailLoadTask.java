/*
 * Loads one retail job's detail in the background and shows it in the detail activity.
 * onPreExecute opens a modal progress dialog and stores it on the activity. doInBackground reads
 * the five lookup keys from activity fields and queries the repository. onPostExecute dismisses
 * the dialog, then either toasts the error text or paints the detail and records a last-read time
 * for it.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoDetail;

final class RetailJobDetailLoadTask extends AsyncTask
{

    private RetailJobDetailLoadTask(RetailJobDetailActivity retailJobDetailActivity)
    {
        activity = retailJobDetailActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    RetailJobDetailLoadTask(RetailJobDetailActivity retailJobDetailActivity, byte marker)
    {
        this(retailJobDetailActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        RetailJobRepository retailjobrepository = new RetailJobRepository(activity.getApplicationContext());
        String planYmd = activity.planYmd;
        String shopId = activity.shopId;
        String retailJobTp = activity.retailJobTp;
        String productId = activity.productId;
        String displayId = activity.displayId;
        return retailjobrepository.getRetailJobDetail(planYmd, shopId, retailJobTp, productId, displayId);
    }

    protected final void onPostExecute(Object obj)
    {
        // The result is an android Message: what 1000 marks success with the detail in obj, and
        // any other value carries a message text in obj.
        Message message = (Message) obj;
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            activity.paintLayout(message.obj);
            VisitRetailJobInfoDetail visitretailjobinfodetail = (VisitRetailJobInfoDetail) message.obj;
            // Only visit plan date, shop code and job type are copied into the record passed to
            // updateLastReadTime.
            VisitRetailJobDetail visitretailjobdetail = new VisitRetailJobDetail();
            visitretailjobdetail.setVisitPlanYmd(visitretailjobinfodetail.getVisitPlanYmd());
            visitretailjobdetail.setShopCode(visitretailjobinfodetail.getShopCd());
            visitretailjobdetail.setRetailJobTP(visitretailjobinfodetail.getRetailJobTp());
            VisitQuery visitquery = new VisitQuery(activity.getApplicationContext());
            visitquery.updateLastReadTime(visitretailjobdetail);
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6B63\u5728\u5217\u8868\u7EC8\u7AEF\u4E1A\u52A1\u53CD\u9988..", true);
    }

    final RetailJobDetailActivity activity;
}
