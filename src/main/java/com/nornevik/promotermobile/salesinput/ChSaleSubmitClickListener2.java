/*
 * Handles the submit tap on a sales entry screen. It copies the shop, product, sale type, serial,
 * price, QR code and sale date from CHSalesInputActivity and two spinners into a new
 * SaleInputCancelInfo. It then runs a chain of checks, and the first one that fails shows a long
 * toast and ends the click. Only when every check passes are the digital code, quantity and
 * promotion code added, the activity's tempSaveButton disabled and a SaleSaveTask2 started with
 * the record. The activity's productCode is overwritten on each tap and then read by the checks.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

final class ChSaleSubmitClickListener2 implements OnClickListener
{
    
    /**
     * Keeps the activity and the three views it is given; the date, price, IMEI, quantity and
     * digit-code inputs are read from the activity's fields at click time.
     */
    ChSaleSubmitClickListener2(CHSalesInputActivity activity, Spinner productSpinner, Spinner saleTypeSpinner, EditText serialEditText)
    {
        super();
        this.activity = activity;
        this.productSpinner = productSpinner;
        this.saleTypeSpinner = saleTypeSpinner;
        this.serialEditText = serialEditText;
    }
    
    final CHSalesInputActivity activity;
    private final Spinner productSpinner;
    private final Spinner saleTypeSpinner;
    private final EditText serialEditText;
    
    public final void onClick(View view)
    {
        String saleDateString = activity.saleDateInput.getText().toString();
        SaleInputCancelInfo saleInfo = new SaleInputCancelInfo();
        // Appending to a StringBuilder turns shopCode into text whatever its declared type.
        saleInfo.setShopId((new StringBuilder()).append(activity.shopCode).toString());
        saleInfo.setInputType("0011");
        MasterData selectedProductData = (MasterData)productSpinner.getSelectedItem();
        MasterData selectedSaleTypeData = (MasterData)saleTypeSpinner.getSelectedItem();
        saleInfo.setPrice(activity.priceInput.getText().toString());
        saleInfo.setSerialNo(serialEditText.getText().toString().toUpperCase());
        saleInfo.setProductId(selectedProductData.getCodeId());
        // A null division or English code goes through nvl with an empty-string default.
        saleInfo.setDisplayId(StringUtils.nvl(selectedProductData.getCodeDivision(), ""));
        saleInfo.setDistributeChannelDivision(StringUtils.nvl(selectedProductData.getCodeENG(), ""));
        saleInfo.setSaleType(selectedSaleTypeData.getCodeId());
        saleInfo.setQrCd(activity.qrCode);
        // Stored on the activity before validation because the checks read activity.productCode.
        // An indexOf result of -1 in channelCodes makes IMEI mandatory. A result above 0 makes
        // quantity (not blank, and toInt not 0 or -1) and the digital code mandatory. A result of
        // exactly 0 triggers neither group.
        activity.productCode = selectedProductData.getCodeId();
        // The entered text is read as yyyy-MM-dd and stored as yyyyMMdd, so the field must hold
        // that pattern.
        saleInfo.setSaleDate(DateUtil.convertFormat(activity.saleDateInput.getText().toString(), "yyyy-MM-dd", "yyyyMMdd"));
        // Both sides are parsed with the same pattern, so only a date strictly after today is
        // rejected and today itself passes.
        if(DateUtil.parseDate(saleDateString, "yyyy-MM-dd").after(DateUtil.parseDate(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd")))
            Toast.makeText(activity, "\u9500\u552e\u65E5\u671F\u4E0D\u80FD\u8D85\u8FC7\u5F53\u65E5", Toast.LENGTH_LONG).show();
        else
        if(activity.channelCodes.indexOf(activity.productCode) == -1 && activity.imeiInput.getText().toString().length() <= 0)
            Toast.makeText(activity, "\u8BF7\u8F93\u5165IMEI", Toast.LENGTH_LONG).show();
        else
        if(activity.channelCodes.indexOf(activity.productCode) > 0 && activity.qtyInput.getText().toString().trim().length() == 0)
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u4EA7\u54C1\u6570\u91CF", Toast.LENGTH_LONG).show();
        else
        if(activity.channelCodes.indexOf(activity.productCode) > 0 && StringUtils.toInt(activity.qtyInput.getText().toString()) == 0)
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u4EA7\u54C1\u6570\u91CF", Toast.LENGTH_LONG).show();
        else
        if(activity.channelCodes.indexOf(activity.productCode) > 0 && StringUtils.toInt(activity.qtyInput.getText().toString()) == -1)
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u4EA7\u54C1\u6570\u91CF", Toast.LENGTH_LONG).show();
        else
        if(activity.channelCodes.indexOf(activity.productCode) > 0 && activity.digitCodeInput.getText().toString().trim().length() == 0)
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u4EA7\u54C1\u578B\u53F7\u4EE3\u7801", Toast.LENGTH_LONG).show();
        else
        {
            saleInfo.setDigitalCode(activity.digitCodeInput.getText().toString());
            // Quantity is stored as the raw text, not as the toInt value used in the checks.
            saleInfo.setSaleQty(activity.qtyInput.getText().toString());
            saleInfo.setPrmtId(activity.promotionCode);
            // Disabled before the task starts so further taps on it cannot start another save of
            // the same record while it runs.
            activity.tempSaveButton.setEnabled(false);
            (new SaleSaveTask2(activity, (byte)0)).execute(new SaleInputCancelInfo[] {
                saleInfo
            });
        }
    }
}
