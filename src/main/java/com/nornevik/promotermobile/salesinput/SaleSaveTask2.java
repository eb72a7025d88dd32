/*
 * Saves one sale record in the background by wrapping it in a one-item list for
 * SalesInputManager.saveSalesWithSerialCheck, then updates the entry screen. The progress dialog
 * lives in the activity's shared progressDialog field from onPreExecute to onPostExecute, and
 * tempSaveButton is re-enabled for any result. Any result other than 9000 hides the keyboard, sets
 * saveMode to "LOCAL", clears the IMEI and QR state and hides the progress bar. Only a 1000 result
 * also shows the save toast.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.ArrayList;
import java.util.List;

final class SaleSaveTask2 extends AsyncTask {

    final CHSalesInputActivity activity;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        SaleInputCancelInfo asaleinputcancelinfo[] = (SaleInputCancelInfo[]) aobj;
        SaleInputCancelInfo saleinputcancelinfo = asaleinputcancelinfo[0];
        List<SaleInputCancelInfo> list = new ArrayList<>();
        // The manager takes a list, so the single record is wrapped in a one-item list.
        list.add(saleinputcancelinfo);
        SalesInputManager salesinputmanager = new SalesInputManager(activity.getApplicationContext());
        return salesinputmanager.saveSalesWithSerialCheck(list);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Message message = (Message) obj;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.tempSaveButton.setEnabled(true);
        if (message.what == 9000) {
            Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        } else {
            InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // saveMessage and saveMode are set for every result other than 9000, including those
            // that show no toast.
            activity.saveMessage = "\u4fdd\u5b58\u6210\u529f";
            activity.saveMode = "LOCAL";
            if (message.what == 1000)
                Toast.makeText(activity.getApplicationContext(), activity.saveMessage, Toast.LENGTH_LONG).show();
            activity.imeiInput.setText("");
            if (activity.qrStatusText.getVisibility() == View.VISIBLE)
                activity.qrStatusText.setText("\u672a \u626b\u63cf\u4e8c\u7ef4\u7801");
            activity.qrCode = "";
            message.recycle();
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    private SaleSaveTask2(CHSalesInputActivity chsalesinputactivity) {
        activity = chsalesinputactivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    SaleSaveTask2(CHSalesInputActivity chsalesinputactivity, byte byte0) {
        this(chsalesinputactivity);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6b63\u5728\u4fdd\u5b58\u6570\u636e...", true);
    }
}
