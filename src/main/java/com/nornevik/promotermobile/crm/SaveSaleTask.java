/*
 * Submits a book sale in the background and handles the reply on the UI thread. It closes the
 * progress dialog and shows the save button again on every outcome. It then shows either the error
 * text, the server's message for a refused sale, or a success toast; on success it returns result
 * code 1000 and finishes the activity.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;

final class SaveSaleTask extends AsyncTask<CRMBookSale, Object, Message>
{
    final BookBasicActivity activity;

	private SaveSaleTask(BookBasicActivity activity)
    {
        this.activity = activity;
    }

	SaveSaleTask(BookBasicActivity activity, byte b)
    {
        this(activity);
    }

    protected final Message doInBackground(CRMBookSale... param)
    {
    	CRMBookSale bookSale = param[0];
        return new CrmCustomerApi(activity.getApplicationContext())
        .saveBookSale(bookSale);
    }

    @Override
	protected final void onPostExecute(Message message)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        //恢复保存按钮为可见
        activity.saveButton.setVisibility(View.VISIBLE);
        // A what other than 1000 means the request failed and obj holds text to show.
        if(message.what != 1000)
        {
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {
            // Only the first entry of the returned sale list is read, so the reply must contain at
            // least one.
            CRMRegionResult result = (CRMRegionResult)message.obj;
            // A return code of "N" means the server refused the sale. Its msgCode is shown and the
            // activity stays open, so the visible save button lets the user edit and try again.
            if("N".equals(result.getCrmBookSales().get(0).getReturnCode()))
                Toast.makeText(activity.getApplicationContext(), 
                			   result.getCrmBookSales().get(0).getMsgCode(), Toast.LENGTH_LONG).show();
            else
            {
                Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
                message.recycle();
                Intent intent = new Intent();
                // Result code 1000 with an empty intent tells the calling screen the save
                // succeeded.
                activity.setResult(1000, intent);
                activity.finish();
            }
        }
    }

    protected final void onPreExecute()
    {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在保存信息...", true);
    }

}
