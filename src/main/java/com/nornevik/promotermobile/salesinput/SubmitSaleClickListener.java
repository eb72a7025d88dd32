/*
 * Builds a sale record from the entry form when the save button is clicked, checks the inputs, and
 * starts SaleInsertTask with it. The record is filled from the product spinner, the activity's
 * input fields, its photo path and shop code, and one or two other spinners chosen by product
 * code. Checks run in a fixed order and only the first failing one shows a toast. When all pass,
 * saveButton is disabled until SaleInsertTask finishes.
 */
package com.nornevik.promotermobile.salesinput;

import java.util.Arrays;
import java.util.Calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

final class SubmitSaleClickListener implements View.OnClickListener {

	final ChannelSalesInputActivity activity;
	/**
	 * bSpinner is read only for products outside the listed codes, while cSpinner and dSpinner are
	 * read only for listed ones.
	 */
	private final Spinner productSpinner, bSpinner, cSpinner, dSpinner;
	private final EditText TestEdit;

	SubmitSaleClickListener(ChannelSalesInputActivity activity,
			Spinner productSpinner2, Spinner SpinnerForOption,
			Spinner SpinnerForCategory, Spinner SpinnerForSampleType,
			EditText TestEdit) {
		this.activity = activity;
		this.productSpinner = productSpinner2;
		this.bSpinner = SpinnerForOption;
		this.cSpinner = SpinnerForCategory;
		this.dSpinner = SpinnerForSampleType;
		this.TestEdit = TestEdit;
	}

	@Override
	public void onClick(View v) {
		final MasterData product = (MasterData) productSpinner
				.getSelectedItem();
		final MasterData bsp = (MasterData) bSpinner.getSelectedItem();
		final MasterData csp = (MasterData) cSpinner.getSelectedItem();
		final MasterData dsp = (MasterData) dSpinner.getSelectedItem();
		// save sake data
		if (product == null) {
			Toast.makeText(activity, "请选择产品", Toast.LENGTH_LONG).show();

		} else {

			SaleInputCancelInfo saledata = new SaleInputCancelInfo();

			saledata.setInputType("0011");
			saledata.setPrice(activity.priceInput.getText().toString());
			// The serial number comes from the EditText passed to the constructor and is
			// upper-cased.
			saledata.setSerialNo(TestEdit.getText().toString().toUpperCase());

			saledata.setProductId(product.getCodeId());
			saledata.setDisplayId(product.getCodeDivision());
			saledata.setDistributeChannelDivision(product.getCodeENG());

			saledata.setSaleQty(activity.qtyInput.getText().toString());
			saledata.setDigitalCode(activity.digitCodeInput.getText()
					.toString());
			// returnCode is stored on the activity before validation, so it changes even when a
			// check below rejects the click.
			activity.returnCode = product.getCodeId();

			saledata.setFilePath(activity.photoPath);
			saledata.setShopId(activity.shopCd);

			// Codes are matched whole against the list, so a code that only appears inside a
			// listed one, such as "TV", does not match.
			// Listed codes take sale type and sample type from the category and sample type
			// spinners. Others use only the option spinner.
			if (Arrays.asList("@CTV,DVD,HTS,REF,WM,VC,AC".substring(1).split(","))
					.contains(activity.returnCode)) {
				saledata.setSaleType(csp.getCodeId());
				saledata.setSaleSampleType(dsp.getCodeId());
			} else {
				// In this branch the sample type is left unset.
				saledata.setSaleType(bsp.getCodeId());
			}

			saledata.setSaleDate(DateUtil.getFormattedDate(
					"yyyyMMdd", Calendar.DAY_OF_MONTH, 0));

			// Worked case: a price of "150000" passes the empty check, then 150000 > 100000 shows
			// the limit toast and nothing is sent, while "100000" itself passes. The quantity and
			// model code checks apply only when productTypes.indexOf of the code is above zero.
			// The IMEI check applies only when it is -1, so a code at position 0 skips all four.
			if (activity.priceInput.getText().toString().trim().length() == 0)
				Toast.makeText(activity, "请输入产品价格", Toast.LENGTH_LONG).show();
			else if (StringUtils.toDouble(activity.priceInput.getText().toString()
					.trim()) > 100000)
				Toast.makeText(activity, "销售价格不能超过 10 万", Toast.LENGTH_LONG).show();
			else if (activity.productTypes.indexOf(activity.returnCode) > 0
					&& activity.qtyInput.getText().toString().trim().length() == 0)
				Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
			else if (activity.productTypes.indexOf(activity.returnCode) > 0
					&& StringUtils.toInt(activity.qtyInput.getText().toString()) == 0)
				Toast.makeText(activity, "请输入产品数量", Toast.LENGTH_LONG).show();
			else if (activity.productTypes.indexOf(activity.returnCode) > 0
					&& activity.digitCodeInput.getText().toString().trim()
							.length() == 0)
				Toast.makeText(activity, "请输入产品型号代码", Toast.LENGTH_LONG)
						.show();
			else if (activity.productTypes.indexOf(activity.returnCode) == -1
					&& activity.imeiInput.getText().toString().length() <= 0)
				Toast.makeText(activity, "请输入IMEI", Toast.LENGTH_LONG).show();
			else {
				// Disabling the button blocks a second submission of the same sale while the task
				// runs, and SaleInsertTask re-enables it in onPostExecute.
				activity.saveButton.setEnabled(false);
				// Passing a SaleInputCancelInfo array makes it the varargs array, which
				// SaleInsertTask.doInBackground casts back to that type.
				new SaleInsertTask(activity).execute(new SaleInputCancelInfo[] { saledata });
			}
		}
	}

}
