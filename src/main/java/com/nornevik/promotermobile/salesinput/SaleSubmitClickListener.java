/*
 * Validates and submits a sale from SalesInputCancelActivity. onClick requires a selected product.
 * It builds a SaleInputCancelInfo from the product, the spinners and the activity's edit fields,
 * and fills the invoice fields only for products whose code occurs in the
 * "@CTV,DVD,HTS,REF,WM,VC,AC" list. Ordered checks follow; the first that fails shows a long toast
 * and ends the click, and invoice-list products face a second set that returns early. On success
 * it adds the activity's security code, disables saveButton and starts a SaleCancelSubmitTask with
 * the single record.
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

final class SaleSubmitClickListener implements OnClickListener
{
    
    /**
     * The sale type, sample type and detail type spinners and the serial field come from the
     * caller. The product, invoice, tax-rate and difference-reason spinners and the other edit
     * fields are taken from the activity at click time.
     */
    SaleSubmitClickListener(SalesInputCancelActivity activity, Spinner saleTypeSpinner, Spinner sampleTypeSpinner, Spinner detailTypeSpinner, EditText serialEditText)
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
        // 产品
        MasterData productData = (MasterData) activity.productSpinner.getSelectedItem();
        // 销售类型
        MasterData saleTypeData = (MasterData) saleTypeSpinner.getSelectedItem();
        // saleTypeCeSpinner supplies the sale type for invoice-list products. The IMEI check also
        // reads it for every product, and its single & evaluates both comparisons, so this spinner
        // and sampleTypeSpinner must have a selection.
        MasterData saleType2Data = (MasterData) activity.saleTypeCeSpinner.getSelectedItem();
        // 销售种类
        MasterData sampleTypeData = (MasterData) sampleTypeSpinner.getSelectedItem();
        // 销售类型 明细
        MasterData detailTypeData = (MasterData) detailTypeSpinner.getSelectedItem();
        // Only the product selection is checked here; the other spinners are assumed to have a
        // selection.
        if (productData == null) {
            Toast.makeText(activity, "请选择产品", Toast.LENGTH_LONG).show();
        } else {

            MasterData invoceData = (MasterData) activity.invoiceTypeSpinner.getSelectedItem();// 发票种类
            MasterData taxRateData = (MasterData) activity.taxRateSpinner.getSelectedItem();// 税率
            MasterData diffReason = (MasterData) activity.differentReasonSpinner.getSelectedItem();// 差异原因

            SaleInputCancelInfo saleInfo = new SaleInputCancelInfo();

            saleInfo.setInputType("0011");

            // 销售金额
            saleInfo.setPrice(activity.priceEdit.getText().toString());
            // 序列号
            saleInfo.setSerialNo(serialEditText.getText().toString().toUpperCase());
            // 产品ID
            saleInfo.setProductId(productData.getCodeId());
            // 显示商品ID
            saleInfo.setDisplayId(productData.getCodeDivision());
            // 渠道ID
            saleInfo.setDistributeChannelDivision(productData.getCodeENG());

            // 销售产品数量
            saleInfo.setSaleQty(activity.qtyEdit.getText().toString());
            
            saleInfo.setDigitalCode(activity.digitCodeEdit.getText().toString());

            saleInfo.setQrCd(activity.scannedQr);
            // checkInfo keeps the product code on the activity, and every product-group test below
            // reads it from there.
            activity.checkInfo = productData.getCodeId();
            saleInfo.setFilePath(activity.imagePath);
            
            // The leading @ means a match can never sit at index 0, so > 0 simply means the code
            // occurs in the list; for example CTV gives 1. Matching is by substring, so a code
            // such as DV also qualifies.
            if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(activity.checkInfo) > 0) {

                saleInfo.setSaleType(saleType2Data.getCodeId()); // 销售类型
                saleInfo.setSaleSampleType(sampleTypeData.getCodeId()); // 销售种类

                // Invoice-list products are sent with an empty QR code even when one was scanned.
                saleInfo.setQrCd("");
                // 发票相关部分
                saleInfo.setInvcType(invoceData.getCodeId()); // 发票种类

                saleInfo.setInvcCd(activity.invoiceCodeEdit.getText().toString());// 发票代码
                saleInfo.setInvcNo(activity.invoiceNoEdit.getText().toString());// 发票号码

                saleInfo.setInvcAmt(activity.invoicePriceEdit.getText().toString());// 金额

                // The invoice date text needs at least 10 characters, with year, month and day at
                // positions 0-3, 5-6 and 8-9 as in yyyy-MM-dd, which becomes yyyyMMdd; shorter
                // text makes substring throw.
                String years = activity.invoiceDateEdit.getText().toString().substring(0, 4);
                String months = activity.invoiceDateEdit.getText().toString().substring(5, 7);
                String days = activity.invoiceDateEdit.getText().toString().substring(8, 10);
                String invoiceDateString = years + months + days;

                saleInfo.setInvcYmd(invoiceDateString);// 开票日期
                saleInfo.setInvcChekCd(activity.invoiceChkCodeEdit.getText().toString());// 校验码
                saleInfo.setInvcTaxRete(taxRateData.getCodeId());// 税率

                saleInfo.setInvcAmtInclTax(activity.taxAmountEdit.getText().toString());// 含税金额
                saleInfo.setInvcDiffAmt(activity.differentialPriceEdit.getText().toString());// 差异金额
                saleInfo.setInvcDiffResn(diffReason.getCodeId());// 差异原因
                saleInfo.setInvcDiffresnDtl(activity.reasonEdit.getText().toString());// 差异原因详情
                // saleTypeCode also decides which invoice fields the later checks require.
                saleInfo.setInvcGubun(activity.saleTypeCode);

            } else {

                // Other products take their sale type from the constructor's spinner and carry no
                // invoice data.
                saleInfo.setSaleType(saleTypeData.getCodeId());
            }

            // 销售明细类型
            saleInfo.setSaleDetailType(detailTypeData.getCodeId());
            // Asks DateUtil for the date shifted by 0 on Calendar.DAY_OF_MONTH, formatted
            // yyyyMMdd; no entered date is used for the sale date.
            saleInfo.setSaleDate(DateUtil.getShiftedDate("yyyyMMdd", Calendar.DAY_OF_MONTH, 0));
            // check
            // 金额
            if (activity.priceEdit.getText().toString().trim().length() == 0) {

                // Checks run in this order: blank price; an LTE/TABLET/VPS product without an
                // image path; a price above 9999999 (9999999 passes, 10000000 fails); for
                // quantityProductCodes products a blank or zero quantity or a blank model code;
                // then IMEI when the saleTypeCeSpinner code is 0003 and the sample type is 0001.
                Toast.makeText(activity, "请输入产品价格", Toast.LENGTH_LONG).show();
            } else if ("@LTE,TABLET,VPS".indexOf(activity.checkInfo) > 0 && StringUtils.nvl(activity.imagePath, "").length() == 0) {
                // 发票照片
                Toast.makeText(activity, "请上传发票照片", Toast.LENGTH_LONG).show();

            } else if (StringUtils.toDouble(activity.priceEdit.getText().toString().trim()) > 9999999.000000) {
                // 金额 999万
                Toast.makeText(activity, "销售价格不能超过 999 万", Toast.LENGTH_LONG).show();

            } else if (activity.quantityProductCodes.indexOf(activity.checkInfo) > 0
                    && activity.qtyEdit.getText().toString().trim().length() == 0) {
                // 数量

                Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();

            } else if (activity.quantityProductCodes.indexOf(activity.checkInfo) > 0
                    && StringUtils.toInt(activity.qtyEdit.getText().toString()) == 0) {
                // 数量
                Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
            } else if (activity.quantityProductCodes.indexOf(activity.checkInfo) > 0
                    && activity.digitCodeEdit.getText().toString().trim().length() == 0) {
                // 型号

                Toast.makeText(activity, "请输入产品型号", Toast.LENGTH_LONG).show();

            } else if ("0003".equals(saleType2Data.getCodeId()) & "0001".equals(sampleTypeData.getCodeId())
                    && activity.imeiEdit.getText().toString().length() <= 0) {
                // imei
                Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();

            } else {
                // Second stage, for invoice-list products only: each failed check shows a toast
                // and returns, so saleInfo is dropped and nothing is submitted.
                if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(activity.checkInfo) > 0) {
                    // Sale type code 0001 needs an invoice code, while 0002 needs an invoice
                    // number and a tax-inclusive amount; other codes skip these three checks.
                    if ("0001".equals(activity.saleTypeCode) && activity.invoiceCodeEdit.getText().toString().trim().length() == 0) {

                        Toast.makeText(activity, "请输入发票代码", Toast.LENGTH_LONG).show();
                        return;

                    }
                    if ("0002".equals(activity.saleTypeCode)
                            && activity.invoiceNoEdit.getText().toString().trim().length() == 0) {

                        Toast.makeText(activity, "请输入发票号码", Toast.LENGTH_LONG).show();
                        return;

                    }
                    if ("0002".equals(activity.saleTypeCode)
                            && activity.taxAmountEdit.getText().toString().trim().length() == 0) {

                        Toast.makeText(activity, "请输入含税金额", Toast.LENGTH_LONG).show();
                        return;

                    }
                    // These checks read differentialPriceEdit as a number, so the field must not
                    // be empty.
                    if (activity.differentialPriceEdit.getText().toString().trim().length() == 0) {

                        Toast.makeText(activity, "请输入差异金额", Toast.LENGTH_LONG).show();
                        return;

                    }
                    // A positive difference with reason 01 still selected is rejected; a zero or
                    // negative difference may keep 01.
                    if (StringUtils.toDouble(activity.differentialPriceEdit.getText().toString().trim()) > 0 && 
                            "01".equals(diffReason.getCodeId())) {

                        Toast.makeText(activity, "请选择金额差异原因", Toast.LENGTH_LONG).show();
                        return;

                    }
                    // Any reason other than 01 needs a non-blank detail text.
                    if (!"01".equals(diffReason.getCodeId())
                            && activity.reasonEdit.getText().toString().trim().length() == 0) {

                        Toast.makeText(activity, "请输入详细原因", Toast.LENGTH_LONG).show();
                        return;

                    }
                    // The limit applies to trimmed length, so 100 characters passes and 101 fails.
                    if (activity.reasonEdit.getText().toString().trim().length() > 100) {

                        Toast.makeText(activity, "详细原因长度不能超过100", Toast.LENGTH_LONG).show();
                        return;

                    }
                }

                saleInfo.setSaleSecurityCode(activity.securityCode);
                // Disabled before the task starts so further taps cannot send the same sale again
                // while it runs.
                activity.saveButton.setEnabled(false);
                new SaleCancelSubmitTask(activity).execute(new SaleInputCancelInfo[] {saleInfo});
            }
        }
    }
}
