/*
 * Validates a sale on the SR sales screen and saves it through SaveSaleTask when every check
 * passes. A click fills a SaleInputCancelInfo from the spinners, the scanned QR code, the photo
 * path and the form fields, and records the product code in activity.tagText. It then runs ordered
 * checks where the first failure shows a toast and nothing is saved. On success it adds digital
 * code and quantity, disables tempSaveButton and starts the task with the one record.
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

import java.util.Date;

/**
 * 提交按钮点击事件监听器
 */
final class SrSaleSubmitClickListener implements OnClickListener {

	private final Spinner productSpinner;
	private final Spinner typeSpinner;
	private final EditText serialNoText;

	final SRSalesInputActivity activity;

	SrSaleSubmitClickListener(SRSalesInputActivity activity, Spinner productSpinner, Spinner typeSpinner, EditText serialNoText) {
		this.activity = activity;
		this.productSpinner = productSpinner;
		this.typeSpinner = typeSpinner;
		this.serialNoText = serialNoText;
	}

	public void onClick(final View view) {
		String currentDateStr = activity.saleDateInput.getText().toString();
		SaleInputCancelInfo sii = new SaleInputCancelInfo();
		sii.setShopId(activity.shopCode + "");
		sii.setInputType("0011");

		MasterData md = (MasterData) productSpinner.getSelectedItem();
		MasterData saleType = (MasterData) typeSpinner.getSelectedItem();
		sii.setPrice(activity.priceInput.getText().toString());

		sii.setSerialNo(serialNoText.getText().toString().toUpperCase());
		sii.setProductId(md.getCodeId());
		sii.setDisplayId(StringUtils.valueOrDefault(md.getCodeDivision(), ""));
		sii.setDistributeChannelDivision(StringUtils.valueOrDefault(md.getCodeENG(), ""));

		sii.setSaleType(saleType.getCodeId());

		// 将已扫描的二维码放入入库信息
		sii.setQrCd(activity.qrCode);

		// This is kept on the activity, and every check below looks it up in productTypes.
		activity.tagText = md.getCodeId();
		sii.setFilePath(activity.photoPath);

		sii.setSaleDate(DateUtil.convertFormat(activity.saleDateInput.getText().toString(),
				"yyyy-MM-dd", "yyyyMMdd"));
		// Dates are compared at day precision, so a sale dated today passes and one dated tomorrow
		// is rejected.
		Date currentDate = DateUtil.parseDate(currentDateStr, "yyyy-MM-dd");
		String date1 = DateUtil.getToday("yyyy-MM-dd");
		Date date2 = DateUtil.parseDate(date1, "yyyy-MM-dd");
		// Codes absent from productTypes (indexOf -1) need an IMEI and a price. Codes found past
		// index 0 need a quantity that is non-empty, non-zero and not -1 from toInt, plus a
		// digital code. A code at index 0 meets neither condition and goes straight to saving.
		if (currentDate.after(date2)) {
			Toast.makeText(activity, "销售日期不能超过当日", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.tagText) == -1
				&& activity.imeiInput.getText().toString().length() <= 0) {
			Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();
		}else if (activity.productTypes.indexOf(activity.tagText) == -1
				&& activity.priceInput.getText().toString().length() <= 0) {
			Toast.makeText(activity, "请输入付款价格", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& activity.qtyInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == 0) {
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == -1) {
			Toast.makeText(activity, "请输入正确产品数量", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& activity.digitCodeInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入产品型号代码", Toast.LENGTH_LONG).show();
		} else {
			sii.setDigitalCode(activity.digitCodeInput.getText().toString());
			sii.setSaleQty(activity.qtyInput.getText().toString());
			// Disabling tempSaveButton blocks repeated taps while the save runs.
			activity.tempSaveButton.setEnabled(false);
			new SaveSaleTask(activity, (byte) 0).execute(new SaleInputCancelInfo[] {sii});
		}
	}
}
