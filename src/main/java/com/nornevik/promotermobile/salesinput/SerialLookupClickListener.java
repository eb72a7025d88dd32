/*
 * Looks up a sale by serial number. onClick builds a SaleInputCancelInfo from the selected
 * product, the upper-cased serial and a yyyyMMdd date shifted by 0 days. It starts a
 * SerialLookupTask with that record, then clears the serial field.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SerialLookupClickListener implements OnClickListener
{
    
    SerialLookupClickListener(SalesInputCancelActivity activity, Spinner productSpinner, EditText serialEditText)
    {
        super();
        this.activity = activity;
        this.productSpinner = productSpinner;
        this.serialEditText = serialEditText;
    }
    
    final SalesInputCancelActivity activity;
    private final Spinner productSpinner;
    private final EditText serialEditText;
    
    public final void onClick(View view)
    {
        // Uses the spinner passed in, not the activity's own, and needs a selection because it is
        // dereferenced without a check.
        MasterData selectedProduct = (MasterData)productSpinner.getSelectedItem();
        SaleInputCancelInfo saleInfo = new SaleInputCancelInfo();
        saleInfo.setInputType("0011");
        saleInfo.setSerialNo(serialEditText.getText().toString().toUpperCase());
        saleInfo.setProductId(selectedProduct.getCodeId());
        saleInfo.setDisplayId(selectedProduct.getCodeDivision());
        saleInfo.setDistributeChannelDivision(selectedProduct.getCodeENG());
        saleInfo.setSaleDate(DateUtil.getShiftedDate("yyyyMMdd", Calendar.DAY_OF_MONTH, 0));
        new SerialLookupTask(activity).execute(new SaleInputCancelInfo[] {saleInfo});
        // Cleared as soon as execute returns, without waiting for the lookup; the serial is
        // already copied into saleInfo.
        serialEditText.setText("");
    }
}
