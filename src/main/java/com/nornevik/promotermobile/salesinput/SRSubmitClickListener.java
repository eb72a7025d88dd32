/*
 * Builds a SaleInputCancelInfo from the SR sale form and validates it. On success it disables the
 * save button and hands the record to ChSaleUploadTask. Product and category come from two
 * spinners and the serial number from the given EditText; the QR code, photo path, shop code and
 * pending code come from activity fields. The product code is stored in activity.tagText, and the
 * validation chain looks it up in productTypes.
 */
package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Date;

final class SRSubmitClickListener implements View.OnClickListener {

	final SRSalesInputActivity activity;
	private final Spinner productSpinner, categorySpinner;
	private final EditText TestEdit;

	SRSubmitClickListener(SRSalesInputActivity activity,
			Spinner productSpinnerForSR, Spinner SpinnerForCategory,
			EditText TestEdit) {
		this.activity = activity;
		this.productSpinner = productSpinnerForSR;
		this.categorySpinner = SpinnerForCategory;
		this.TestEdit = TestEdit;
	}

	@Override
	public void onClick(final View v) {

		// The raw yyyy-MM-dd text is kept for the future-date check below.
		final String str = activity.saleDateInput.getText().toString();


		SaleInputCancelInfo info = new SaleInputCancelInfo();

		info.setShopId(activity.shopCode + "");
		info.setInputType("0011");
		
		final MasterData product = (MasterData) productSpinner
				.getSelectedItem();
		final MasterData category = (MasterData) categorySpinner
				.getSelectedItem();

		// These fields are filled before validation; if a check fails, the object is simply
		// dropped.
		info.setPrice(activity.priceInput.getText().toString());
		info.setSerialNo(TestEdit.getText().toString().toUpperCase());
		info.setProductId(product.getCodeId());
		info.setDisplayId(product.getCodeDivision());
		info.setDistributeChannelDivision(product.getCodeENG());
		info.setSaleType(category.getCodeId());

		info.setQrCd(activity.qrCode);
		info.setFilePath(activity.photoPath);

		activity.tagText = product.getCodeId();
		// Converts the form's yyyy-MM-dd text to the compact yyyyMMdd form stored on the record.
		info.setSaleDate(DateUtil.convertFormat(
				activity.saleDateInput.getText().toString(),
				"yyyy-MM-dd", "yyyyMMdd"));

		// 销售日期不能晚于当前日期
		final Date saleDate = DateUtil.parse(str, "yyyy-MM-dd");

		final String current = DateUtil.getToday("yyyy-MM-dd");
		// Today is formatted and parsed again so both Dates sit at the start of the day. A sale
		// dated today is therefore not after today, and it passes.
		final Date today = DateUtil.parse(current, "yyyy-MM-dd");

		// Only the first failing rule is toasted. Codes not found in productTypes (-1) need an
		// IMEI and a price. Codes at a positive index need a non-blank quantity that toInt does
		// not turn into -1 or 0, and they also need a digit code.
		if (saleDate.after(today))
			Toast.makeText(activity, "销售日期不能超过当日", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) == -1
				&& activity.imeiInput.getText().toString().length() <= 0)
			Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) == -1
				&& activity.priceInput.getText().toString().length() <= 0)
			Toast.makeText(activity, "请输入付款价格", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& activity.qtyInput.getText().toString().trim().length() == 0)
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == -1)
			Toast.makeText(activity, "请输入正确产品数量", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& StringUtils.toInt(activity.qtyInput.getText().toString()) == 0)
			Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
		else if (activity.productTypes.indexOf(activity.tagText) > 0
				&& activity.digitCodeInput.getText().toString().trim().length() == 0)
			Toast.makeText(activity, "请输入产品型号代码", Toast.LENGTH_LONG).show();
		else {
			Log.d("---- editTextQty.getText().toString() -- ",
					activity.qtyInput.getText().toString());

			// Quantity and digit code are copied only after every check has passed.
			info.setSaleQty(activity.qtyInput.getText().toString());
			info.setDigitalCode(activity.digitCodeInput.getText().toString());

			info.setSaleSecurityCode(activity.pendingCode);
			activity.saveButton.setEnabled(false);
			new ChSaleUploadTask(activity).execute(new SaleInputCancelInfo[]{info});
		}
	}

}
