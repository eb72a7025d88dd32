/*
 * Submits a sale from SalesInputCancelActivity much as SaleSubmitClickListener does. It builds a
 * SaleInputCancelInfo from every spinner and edit field up front, without checking the product
 * selection. It then applies ordered checks and stops at the first failure with a long toast.
 * Invoice-list products get the same invoice checks with early returns. On success it disables the
 * activity's tempButton and starts a SaleCancelSubmitTaskAlt; no security code is attached.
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

import java.util.Calendar;

final class SaleSubmitClickListenerAlt implements OnClickListener
{
    
    SaleSubmitClickListenerAlt(SalesInputCancelActivity activity, Spinner saleTypeSpinner, Spinner sampleTypeSpinner, Spinner detailTypeSpinner, EditText serialEditText)
    {
        super();
        this.activity = activity;
        this.saleTypeSpinner = saleTypeSpinner;
        this.sampleTypeSpinner = sampleTypeSpinner;
        this.detailTypeSpinner = detailTypeSpinner;
        this.serialEditText = serialEditText;
    }
    
    final SalesInputCancelActivity activity;
    private final Spinner saleTypeSpinner;
    private final Spinner sampleTypeSpinner;
    private final Spinner detailTypeSpinner;
    private final EditText serialEditText;
    
    public final void onClick(View arg0)
    {
        // All eight spinner selections are read first, and productData is dereferenced at once, so
        // a product must be selected.
        MasterData productData = (MasterData)activity.productSpinner.getSelectedItem();
        MasterData saleTypeData = (MasterData)saleTypeSpinner.getSelectedItem();
        MasterData saleType2Data = (MasterData)activity.saleTypeCeSpinner.getSelectedItem();
        MasterData sampleTypeData = (MasterData)sampleTypeSpinner.getSelectedItem();
        MasterData detailTypeData = (MasterData)detailTypeSpinner.getSelectedItem();
        MasterData invoceData = (MasterData)activity.invoiceTypeSpinner.getSelectedItem();//发票种类
        MasterData taxRateData = (MasterData)activity.taxRateSpinner.getSelectedItem();//税率
        MasterData diffReason = (MasterData)activity.differentReasonSpinner.getSelectedItem();//差异原因
        
        SaleInputCancelInfo saleInfo = new SaleInputCancelInfo();
        saleInfo.setInputType("0011");
        saleInfo.setPrice(activity.priceEdit.getText().toString());
        saleInfo.setSerialNo(serialEditText.getText().toString().toUpperCase());
        saleInfo.setProductId(productData.getCodeId());
        // Display and channel codes go through nvl with an empty-string default here.
        saleInfo.setDisplayId(StringUtils.nvl(productData.getCodeDivision(), ""));
        saleInfo.setDistributeChannelDivision(StringUtils.nvl(productData.getCodeENG(), ""));
        saleInfo.setDigitalCode(activity.digitCodeEdit.getText().toString());
        saleInfo.setQrCd(activity.scannedQr);
        // checkInfo keeps the product code on the activity, and the group tests below read it from
        // there.
        activity.checkInfo = productData.getCodeId();
        saleInfo.setFilePath(activity.imagePath);
        // The leading @ keeps any match above index 0, so > 0 means the code occurs in the list,
        // for example CTV at index 1.
        if("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(activity.checkInfo) > 0) {

            saleInfo.setSaleType(saleType2Data.getCodeId());
            saleInfo.setSaleSampleType(sampleTypeData.getCodeId());
            // The QR code set above is replaced with an empty one for invoice-list products.
            saleInfo.setQrCd("");
            saleInfo.setInvcType(invoceData.getCodeId());//发票种类
            
            saleInfo.setInvcCd(activity.invoiceCodeEdit.getText().toString());//发票代码
            saleInfo.setInvcNo(activity.invoiceNoEdit.getText().toString());//发票号码
            saleInfo.setInvcAmt(activity.invoicePriceEdit.getText().toString());//金额
            // The invoice date is stored exactly as typed, with no reformatting.
            saleInfo.setInvcYmd(activity.invoiceDateEdit.getText().toString());//开票日期
            saleInfo.setInvcChekCd(activity.invoiceChkCodeEdit.getText().toString());//校验码
            saleInfo.setInvcTaxRete(taxRateData.getCodeId());//税率
            saleInfo.setInvcAmtInclTax(activity.taxAmountEdit.getText().toString());//含税金额
            saleInfo.setInvcDiffAmt(activity.differentialPriceEdit.getText().toString());//差异金额
            // A null reason code is stored as 01. The checks below compare the raw code, so a null
            // code counts as not 01 there and then needs a detail text.
            saleInfo.setInvcDiffResn(StringUtils.nvl(diffReason.getCodeId(),"01"));//差异原因
            saleInfo.setInvcDiffresnDtl(activity.reasonEdit.getText().toString());//差异原因详情
            saleInfo.setInvcGubun(activity.saleTypeCode);
            
        } else{
            
            // Other products take the constructor's sale type spinner and carry no invoice data.
            saleInfo.setSaleType(saleTypeData.getCodeId());    
        }

        saleInfo.setSaleDetailType(detailTypeData.getCodeId());

        //------checkNull------//
        saleInfo.setSaleQty(activity.qtyEdit.getText().toString());  
        // Asks DateUtil for the date shifted by -30 on Calendar.DAY_OF_MONTH, formatted yyyyMMdd,
        // where SaleSubmitClickListener uses a shift of 0.
        saleInfo.setSaleDate(DateUtil.getShiftedDate("yyyyMMdd", Calendar.DAY_OF_MONTH, -30));

        // Checks in order, where the first hit ends the click: blank price; an LTE/TABLET/VPS
        // product without an image path; a price above 9999999; for quantityProductCodes products
        // a blank quantity or a blank model code; then IMEI when the saleTypeCeSpinner code is
        // 0003 and the sample type is 0001, with & evaluating both comparisons.
        if(activity.priceEdit.getText().toString().trim().length() == 0) {

            Toast.makeText(activity, "请输入产品价格", Toast.LENGTH_LONG).show();

        } else if("@LTE,TABLET,VPS".indexOf(activity.checkInfo) > 0 && StringUtils.nvl(activity.imagePath, "").length() == 0) {

            Toast.makeText(activity, "请上传发票照片", Toast.LENGTH_LONG).show();

        } else if(StringUtils.toDouble(activity.priceEdit.getText().toString().trim()) > 9999999.000000) { //金额 999万

            Toast.makeText(activity, "销售价格不能超过 999 万", Toast.LENGTH_LONG).show();

        } else if(activity.quantityProductCodes.indexOf(activity.checkInfo) > 0 && activity.qtyEdit.getText().toString().trim().length() == 0) { //数量

            Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();

        } else if(activity.quantityProductCodes.indexOf(activity.checkInfo) > 0 && activity.qtyEdit.getText().toString().trim().length() == -1) { //数量

            Toast.makeText(activity, "请输入正确产品数量", Toast.LENGTH_LONG).show();

        } else if(activity.quantityProductCodes.indexOf(activity.checkInfo) > 0 && activity.digitCodeEdit.getText().toString().trim().length() == 0) { //型号 

            Toast.makeText(activity, "请输入产品型号", Toast.LENGTH_LONG).show();

        } else if("0003".equals(saleType2Data.getCodeId()) & "0001".equals(sampleTypeData.getCodeId())
                && activity.imeiEdit.getText().toString().length() <= 0) {

            Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();

        } else {

            // Invoice-list products only: any failure here shows a toast and returns before the
            // task is created.
            if("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(activity.checkInfo) > 0) {

                // 0001 needs an invoice code; 0002 needs an invoice number and a tax-inclusive
                // amount.
                if("0001".equals(activity.saleTypeCode) && activity.invoiceCodeEdit.getText().toString().trim().length() == 0) {

                    Toast.makeText(activity, "请输入发票代码", Toast.LENGTH_LONG).show();
                    return;

                }
                if("0002".equals(activity.saleTypeCode) && activity.invoiceNoEdit.getText().toString().trim().length() == 0) {

                    Toast.makeText(activity, "请输入发票号码", Toast.LENGTH_LONG).show();
                    return;

                }
                if("0002".equals(activity.saleTypeCode) && activity.taxAmountEdit.getText().toString().trim().length() == 0) {

                    Toast.makeText(activity, "请输入含税金额", Toast.LENGTH_LONG).show();
                    return;

                }
                // differentialPriceEdit must not be empty; its value is read as a decimal amount.
                if(activity.differentialPriceEdit.getText().toString().trim().length() == 0) {

                    Toast.makeText(activity, "请输入差异金额", Toast.LENGTH_LONG).show();
                    return;

                }
                // A positive difference is rejected while reason 01 is selected; zero or negative
                // differences may keep it.
                if(StringUtils.toDouble(activity.differentialPriceEdit.getText().toString().trim()) > 0 && "01".equals(diffReason.getCodeId())) {

                    Toast.makeText(activity, "请选择金额差异原因", Toast.LENGTH_LONG).show();
                    return;

                }
                if(!"01".equals(diffReason.getCodeId()) && activity.reasonEdit.getText().toString().trim().length() == 0) {

                    Toast.makeText(activity, "请输入详细原因", Toast.LENGTH_LONG).show();
                    return;

                }
                // The limit applies to trimmed length: 100 characters passes, 101 fails.
                if(activity.reasonEdit.getText().toString().trim().length() > 100) {

                    Toast.makeText(activity, "详细原因长度不能超过100", Toast.LENGTH_LONG).show();
                    return;

                }
            }

            // Disabled before the task starts so further taps cannot start another submit while it
            // runs.
            activity.tempButton.setEnabled(false);
            new SaleCancelSubmitTaskAlt(activity).execute(new SaleInputCancelInfo[] {saleInfo});
                    
        }
    }
}
