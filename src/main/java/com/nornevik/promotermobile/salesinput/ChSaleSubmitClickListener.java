/*
 * Validates a sale entered on the CH sales screen and submits it in the background when every
 * check passes. A click builds a SaleInputCancelInfo from the activity's fields and both spinners,
 * stores the product code in activity.selectedProductCode, and runs ordered checks where the first
 * failure shows a toast and stops. On success it adds quantity, digital code, promotion and
 * security code, disables saveButton and starts SaleInputSubmitTask with the one record.
 */
package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Date;

/**
 * 提交按钮点击事件监听器
 */

 final class ChSaleSubmitClickListener implements OnClickListener {
	private final EditText serialNoText;
	private final Spinner typeSpinner;
	private final Spinner productSpinner;
	
	final CHSalesInputActivity activity;
	
	ChSaleSubmitClickListener(CHSalesInputActivity activity, Spinner productSpinner, Spinner typeSpinner, EditText serialNoText){
		this.activity = activity;
		this.productSpinner = productSpinner;
		this.typeSpinner = typeSpinner;
		this.serialNoText = serialNoText;
	}
	
	public void onClick(final View view) {
		// Read once here for the future-date check; the yyyyMMdd conversion below reads the field
		// again.
		String currentDateStr = activity.saleDateInput.getText().toString();
		SaleInputCancelInfo sii = new SaleInputCancelInfo();
		sii.setShopId(activity.shopCode + "");
		sii.setInputType("0011");

		MasterData md = (MasterData) productSpinner.getSelectedItem();
		MasterData saleType = (MasterData) typeSpinner.getSelectedItem();
		sii.setPrice(activity.priceInput.getText().toString());

		sii.setSerialNo(serialNoText.getText().toString().toUpperCase());
		sii.setProductId(md.getCodeId());
		sii.setSaleType(saleType.getCodeId());
		
		//将已扫描的二维码放入入库信息
		sii.setQrCd(activity.qrCode);
		
		activity.selectedProductCode = md.getCodeId();
		sii.setSaleDate(DateUtil.convertFormat(activity.saleDateInput.getText().toString(),
				"yyyy-MM-dd", "yyyyMMdd"));
		// Both dates are parsed at day precision, so a sale dated today passes and one dated
		// tomorrow is rejected.
		Date currentDate = DateUtil.parseDate(currentDateStr, "yyyy-MM-dd");
		String date1 = DateUtil.getToday("yyyy-MM-dd");
		Date date2 = DateUtil.parseDate(date1, "yyyy-MM-dd");
		// Only the first failing check is reported. A code absent from channelCodes (indexOf -1)
		// needs an IMEI. A code found past index 0 needs a quantity that is non-empty, not -1 from
		// toInt and non-zero, plus a digital code. A code at index 0 meets neither condition.
		if (currentDate.after(date2)) {
			Toast.makeText(activity, "销售日期不能超过当日", Toast.LENGTH_LONG).show();
		} else if (activity.channelCodes.indexOf(activity.selectedProductCode) == -1
				&& activity.imeiInput.getText().toString().length() <= 0) {
			Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();
		} else if (activity.channelCodes.indexOf(activity.selectedProductCode) > 0
				&& activity.qtyInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.channelCodes.indexOf(activity.selectedProductCode) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == -1) {
			Toast.makeText(activity, "请输入正确产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.channelCodes.indexOf(activity.selectedProductCode) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == 0) {
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.channelCodes.indexOf(activity.selectedProductCode) > 0
				&& activity.digitCodeInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入产品型号代码", Toast.LENGTH_LONG).show();
		} else {
			Log.d("---- editTextQty.getText().toString() -- ", activity.qtyInput
					.getText().toString());
			sii.setSaleQty(activity.qtyInput.getText().toString());
			sii.setDigitalCode(activity.digitCodeInput.getText().toString());
			sii.setPrmtId(activity.promotionCode);
			sii.setSaleSecurityCode(activity.saleSecurityCode);
			// Disabling saveButton blocks repeated taps while the task runs.
			activity.saveButton.setEnabled(false);
			new SaleInputSubmitTask(activity, (byte) 0).execute(new SaleInputCancelInfo[] {sii});
           }
        }

}
