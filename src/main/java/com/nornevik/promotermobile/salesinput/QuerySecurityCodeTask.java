package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class QuerySecurityCodeTask extends AsyncTask
{
    protected final Object doInBackground(Object aobj[])
    {
        SalesInputManager salesinputmanager = new SalesInputManager(activity.getApplicationContext());
        return salesinputmanager.generateSecurityCode();
    }
    @Override protected final void onPreExecute() { }
    protected final void onPostExecute (Object obj) 
    {
        Message message = (Message)obj;
        // A what of 1000 is the success case, where obj carries a SaleInputCancelInfo. Any other
        // value means obj is a String, shown as a long toast.
        if (message.what != 1000)
        {
    		Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        } else
        {	
                SaleInputCancelInfo saleinputcancelinfo = (SaleInputCancelInfo)message.obj;
                List list = saleinputcancelinfo.getSaleInputCancelResult();
                // The result list must hold at least one entry, and only the first entry's code is
                // kept in pendingCode.
                SaleInputCancelInfo saleinputcancelinfo1 = (SaleInputCancelInfo)list.get(0);
                activity.pendingCode = saleinputcancelinfo1.getSaleSecurityCode();
                message.recycle();
        }
    }
    private QuerySecurityCodeTask(SRSalesInputActivity activity) 
    {
        super();
        this.activity = activity;
    }
    /**
     * Package-visible constructor; the byte argument is ignored.
     */
    QuerySecurityCodeTask(SRSalesInputActivity activity, byte byte0){
        this(activity);
    }
    final SRSalesInputActivity activity;
}
