/*
 * Handles the submit click by building a SaleInputCancelInfo from the selected product and the
 * activity's text inputs. It then runs the checks in a fixed order, and the first failing check
 * shows one toast and stops. Only when every check passes does it disable tempButton and start a
 * SaleSaveTask with the record. The product code is also stored in the activity's returnCode, and
 * the later checks look that code up in productTypes.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;

final class ChannelSubmitClickListener implements
		android.view.View.OnClickListener {

	final ChannelSalesInputActivity activity;
	private final Spinner productSpinner;
	private final Spinner divisionSpinner;
	private final Spinner channelSpinner;
	private final Spinner modelSpinner;
	private final EditText serialText;

	ChannelSubmitClickListener(ChannelSalesInputActivity activity1,
			Spinner spinner, Spinner spinner1, Spinner spinner2,
			Spinner spinner3, EditText edittext) {
		activity = activity1;
		productSpinner = spinner;
		divisionSpinner = spinner1;
		channelSpinner = spinner2;
		modelSpinner = spinner3;
		serialText = edittext;
	}

	@Override
	public final void onClick(View view) {
		MasterData masterdata1 = (MasterData) productSpinner.getSelectedItem();
		// The division, channel and model selections are read, but their results are discarded;
		// only the product spinner's item feeds the record.
		divisionSpinner.getSelectedItem();
		channelSpinner.getSelectedItem();
		modelSpinner.getSelectedItem();
		SaleInputCancelInfo saleinputcancelinfo = new SaleInputCancelInfo();
		// Every record built here gets input type "0011" and sale type "0003".
		saleinputcancelinfo.setInputType("0011");
		saleinputcancelinfo.setPrice(activity.priceInput.getText().toString());
		saleinputcancelinfo.setSerialNo(serialText.getText().toString()
				.toUpperCase());
		saleinputcancelinfo.setProductId(masterdata1.getCodeId());
		// StringUtils.nvl is given "" as the fallback for the division and English codes.
		saleinputcancelinfo.setDisplayId(StringUtils.nvl(
				masterdata1.getCodeDivision(), ""));
		saleinputcancelinfo.setDistributeChannelDivision(StringUtils.nvl(
				masterdata1.getCodeENG(), ""));
		saleinputcancelinfo
				.setDigitalCode(activity.digitCodeInput.getText().toString());
		// returnCode must be set before the checks below, because each of them looks it up in
		// productTypes.
		activity.returnCode = masterdata1.getCodeId();
		saleinputcancelinfo.setFilePath(activity.photoPath);
		saleinputcancelinfo.setShopId(activity.shopCd);
		saleinputcancelinfo.setSaleType("0003");
		// The quantity entered; for codes outside productTypes the category listener sets it to "1".
		saleinputcancelinfo.setSaleQty(activity.qtyInput.getText().toString());
		saleinputcancelinfo.setSaleDate(DateUtil.getDateString("yyyyMMdd", Calendar.DAY_OF_MONTH, -30));
		// The price checks apply to every product, and a trimmed empty price is rejected before
		// any parsing.
		if (activity.priceInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u4ea7\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
		} else if (StringUtils.toDouble(activity.priceInput.getText()
				.toString().trim()) > 100000D) {
			Toast.makeText(activity,
					"\u9500\u552e\u4ef7\u683c\u4e0d\u80fd\u8d85\u8fc7 10 \u4e07", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.returnCode) > 0
				&& activity.qtyInput.getText().toString().trim().length() == 0) {
			// Codes found past position 0 in productTypes need a quantity and a digit code. Codes
			// not found at all (indexOf -1) need an IMEI instead.
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u4ea7\u54c1\u6570\u91cf", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.returnCode) > 0
				&& activity.qtyInput.getText().toString().trim().length() == -1) {
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u4ea7\u54c1\u6570\u91cf", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.returnCode) > 0
				&& activity.digitCodeInput.getText().toString().trim()
						.length() == 0) {
			Toast.makeText(activity, "\u8bf7\u8f93\u5165\u4ea7\u54c1\u578b\u53f7\u4ee3\u7801", Toast.LENGTH_LONG).show();
		} else if (activity.productTypes.indexOf(activity.returnCode) == -1
				&& activity.imeiInput.getText().toString().length() <= 0) {
			Toast.makeText(activity, "\u8bf7\u8f93\u5165IMEI", Toast.LENGTH_LONG).show();
		} else {
			// The button is disabled before the task starts, so further clicks cannot start
			// another save while this one runs.
			activity.tempButton.setEnabled(false);
			(new SaleSaveTask(activity))
					.execute(new SaleInputCancelInfo[] {
						saleinputcancelinfo
					});
		}
	}
}
