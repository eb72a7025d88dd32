package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.ArrayList;

final class SaveSaleTask extends AsyncTask
{
    protected final Object doInBackground (Object aobj[])
    {
        SaleInputCancelInfo saleinputcancelinfo = ((SaleInputCancelInfo []) (SaleInputCancelInfo [])aobj)[0];
        ArrayList arraylist = new ArrayList();
        arraylist.add(saleinputcancelinfo);
        SalesInputManager salesinputmanager = new SalesInputManager(activity.getApplicationContext());
        return salesinputmanager.saveSalesWithUser(arraylist);
    }
    /**
     * The indeterminate dialog is kept on the activity so that onPostExecute can dismiss it.
     */
    @Override protected final void onPreExecute() {activity.progressDialog=ProgressDialog.show(SaveSaleTask.this.activity, "", "正在保存数据...", true);}
    protected final void onPostExecute (Object obj) 
    {
        Message message = (Message)obj;
        // The dialog is dismissed and the field nulled first, and the save button is enabled again
        // on both paths.
        if(activity.progressDialog!=null){
        	activity.progressDialog.dismiss();
        	activity.progressDialog=null;
        }
        activity.tempSaveButton.setEnabled(true);
        // A what of 9000 is the error path: only a toast with the String in obj is shown, and the
        // entered IMEI stays in place.
        if(message.what==9000){
        	Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
        }else{
        	if(activity.qrStatusView.getVisibility()==View.VISIBLE)
        			activity.qrStatusView.setText("未 扫描二维码");
            activity.qrCode = "";
            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Toast.makeText(activity.getApplicationContext(), (String)((Message) (message)).obj, Toast.LENGTH_LONG).show();	
             // The IMEI text is copied to extraText before imeiInput is cleared three lines later;
             // in the other order it would be lost.
             activity.extraText = activity.imeiInput.getText().toString();
    	     activity.hintText = (String)message.obj;
    	     activity.captionText = "LOCAL";
    	     activity.imeiInput.setText("");
    	     activity.photoView.setImageResource(R.drawable.shop_default);
    	     // The Message is recycled only after obj has been read for the toast and for
    	     // hintText, because recycling clears its fields.
    	     message.recycle();
    	     activity.progressBar.setVisibility(View.GONE);
        }
    }
    private SaveSaleTask(SRSalesInputActivity activity) 
    {
        super();
        this.activity = activity;
    }
    SaveSaleTask(SRSalesInputActivity activity, byte byte0)
    {
        this(activity);
    }
    final SRSalesInputActivity activity;
}
