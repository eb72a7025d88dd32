/*
 * Checks the price and quantity in a sale dialog. When they pass, it builds one
 * SaleInputCancelInfo from the dialog's fields and hands it to SaleSendTask. A rejected value
 * keeps the dialog open by clearing its mShowing flag and shows a toast. An accepted one sets the
 * flag back and dismisses.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class SaleSendClickListener implements DialogInterface.OnClickListener {
	final SalesInputCancelActivity activity;
	private final EditText priceEdit;
	private final EditText productCodeEdit;
	private final EditText qtyEdit;
	private final EditText serialEdit;

	SaleSendClickListener(SalesInputCancelActivity activity, EditText priceEdit, EditText productCodeEdit, EditText qtyEdit,
			EditText serialEdit) {
		this.activity = activity;
		this.priceEdit = priceEdit;
		this.productCodeEdit = productCodeEdit;
		this.qtyEdit = qtyEdit;
		this.serialEdit = serialEdit;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// the dialog's private mShowing flag decides whether the button click closes it
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			SaleInputCancelInfo sale;
			// The price is trimmed only for this emptiness test; the limit check below parses the
			// untrimmed text.
			if (this.priceEdit.getText().toString().trim().length() == 0) {
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(this.activity, "请输入产品价格", Toast.LENGTH_LONG).show();
			} else if (StringUtils.toDouble(this.priceEdit.getText().toString()) > 9999999.0D) {
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(this.activity, "销售价格不能超过 999 万", Toast.LENGTH_LONG).show();
			} else if ((this.activity.quantityProductCodes.indexOf(this.productCodeEdit.getText().toString()) > 0)
					&& (StringUtils.toInt(this.qtyEdit.getText().toString()) == 0)) {
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(this.activity, "请输入产品数量", Toast.LENGTH_LONG).show();
			} else {
				sale = new SaleInputCancelInfo();
				sale.setPrice(this.priceEdit.getText().toString());
				// Return code "N" and seq set to checkInfo travel with the sale into SaleSendTask,
				// which gives it send status U.
				sale.setReturnCode("N");
				sale.setProductId(this.productCodeEdit.getText().toString());
				sale.setSerialNo(this.serialEdit.getText().toString());
				sale.setSaleQty(this.qtyEdit.getText().toString());
				sale.setSeq(this.activity.checkInfo);
				List<SaleInputCancelInfo> sales = new ArrayList<SaleInputCancelInfo>();
				sales.add(sale);
				// The task starts before the dialog is dismissed; its failures appear through
				// SaleSendTask's own toast.
				new SaleSendTask(this.activity).execute(sales);
				field.setAccessible(true);
				field.set(dialog, true);
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
