/*
 * Submits one sale record in the background through SalesInputManager.insertNewChannelSale and
 * updates the entry screen from the result. onPreExecute stores a progress dialog in the
 * activity's shared field. For every result, onPostExecute dismisses that dialog, re-enables
 * saveButton and resets the QR state. A 1000 result carries a SaleInputCancelInfo whose first
 * entry's return code is toasted after the soft keyboard is hidden; any other result toasts its
 * obj as a String.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class SaleInputSubmitTask extends AsyncTask {

    final CHSalesInputActivity activity;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        SaleInputCancelInfo asaleinputcancelinfo[] = (SaleInputCancelInfo[]) aobj;
        return submitSaleInfo(asaleinputcancelinfo);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Message message = (Message) obj;
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // These resets happen before the result is checked, so the screen can be used again after
        // a failure too.
        activity.saveButton.setEnabled(true);
        if (activity.qrStatusText.getVisibility() == View.VISIBLE)
            activity.qrStatusText.setText("\u672a \u626b\u63cf\u4e8c\u7ef4\u7801");
        activity.qrCode = "";
        if (message.what != 1000) {
            Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        } else {
            List list = ((SaleInputCancelInfo) message.obj).getSaleInputCancelResult();
            // Only the first result entry is read, since this task submits a single record.
            SaleInputCancelInfo saleinputcancelinfo = (SaleInputCancelInfo) list.get(0);
            InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
            // getCurrentFocus returns null when no view has focus, and the keyboard is hidden only
            // when one does.
            if (activity.getCurrentFocus() != null)
                inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Toast.makeText(activity.getApplicationContext(), "" + saleinputcancelinfo.getReturnCode(), Toast.LENGTH_LONG).show();
            // IMEI and price are cleared only for a 1000 result, so the entry stays on screen
            // after any other result.
            activity.imeiInput.setText("");
            activity.priceInput.setText("");
            message.recycle();
        }
    }

    private SaleInputSubmitTask(CHSalesInputActivity chsalesinputactivity) {
        activity = chsalesinputactivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    SaleInputSubmitTask(CHSalesInputActivity chsalesinputactivity, byte byte0) {
        this(chsalesinputactivity);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "\u6b63\u5728\u63d0\u4ea4\u6570\u636e...", true);
    }

    private Message submitSaleInfo(SaleInputCancelInfo asaleinputcancelinfo[]) {
        SaleInputCancelInfo saleinputcancelinfo = asaleinputcancelinfo[0];
        SalesInputManager salesinputmanager = new SalesInputManager(activity.getApplicationContext());
        Message message;
        try {
            message = salesinputmanager.insertNewChannelSale(saleinputcancelinfo);
        } catch (Exception exception) {
            exception.printStackTrace();
            message = Message.obtain();
            // Any exception becomes a 9000 result with fixed text rather than the exception text,
            // so onPostExecute toasts it.
            message.what = 9000;
            message.obj = "\u63d0\u4ea4\u6570\u636e\u5931\u8d25";
        }
        return message;
    }
}
