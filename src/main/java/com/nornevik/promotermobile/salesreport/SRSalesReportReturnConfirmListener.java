/*
 * Checks the return quantity and price entered in a dialog against the original sale, and on
 * success starts a SaleInputCancelTask and closes the dialog. The original sale comes from the
 * activity's selectedDataInfo, split on "@", where index 1 is read as the quantity and index 2 as
 * the price. On bad input it sets the private mShowing field on the dialog's superclass to false
 * so the dialog stays up, and it restores true before dismissing on success.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.util.StringUtils;

final class SRSalesReportReturnConfirmListener implements DialogInterface.OnClickListener {
    final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;
    private final EditText quantityEdit;
	private final EditText priceEdit;
	private final String saleSeq;

    SRSalesReportReturnConfirmListener(SRSalesReportActivity source, EditText quantityEdit, EditText priceEdit, String seq) {
        super();
        this.activity = source;
		this.quantityEdit = quantityEdit;
		this.priceEdit = priceEdit;
		this.saleSeq = seq;
    }

    public void onClick(DialogInterface dialog, int which) {
        String originalSales = activity.selectedDataInfo;
		String[] originalSalesArray = originalSales.split("@");
		// 反射机制控制Dialog
		Class clazz;
		try {
			clazz = dialog.getClass().getSuperclass();
			activity.reflectedField = clazz.getDeclaredField("mShowing");
			// Checks run in order and stop at the first failure: blank quantity, quantity
			// converting to 0, quantity above the original, then price above the original. For
			// example, with selectedDataInfo x@5@300, quantity 6 fails the third check, while
			// quantity 5 with price 300 passes all four.
			if (quantityEdit.getText().toString().trim().length() == 0) {
				activity.reflectedField.setAccessible(true);
				activity.reflectedField.set(dialog, false);
				Toast.makeText(activity, "请输入返品数量", Toast.LENGTH_LONG).show();
			} else if (StringUtils.toInt(quantityEdit.getText().toString()) == 0) {
				activity.reflectedField.setAccessible(true);
				activity.reflectedField.set(dialog, false);
				Toast.makeText(activity, "请输入返品数量", Toast.LENGTH_LONG).show();
			} else if (StringUtils.toInt(quantityEdit.getText().toString()) > StringUtils.toInt(originalSalesArray[1])) {
				activity.reflectedField.setAccessible(true);
				activity.reflectedField.set(dialog, false);
				Toast.makeText(activity, "返品数量 不正确", Toast.LENGTH_LONG).show();
			} else if (StringUtils.toInt(priceEdit.getText().toString()) > StringUtils.toInt(originalSalesArray[2])) {
				activity.reflectedField.setAccessible(true);
				activity.reflectedField.set(dialog, false);
				Toast.makeText(activity, "返品金额不正确", Toast.LENGTH_LONG).show();
			} else {
				// The request combines the untrimmed quantity and price text, the sale sequence
				// given to the constructor and the activity's salesType.
				SaleInputCancelInfo cancelInfo = new SaleInputCancelInfo();
				cancelInfo.setSaleQty(quantityEdit.getText().toString());
				cancelInfo.setSeq(saleSeq);
				cancelInfo.setPrice(priceEdit.getText().toString());
				cancelInfo.setInputType(activity.salesType);
				new SaleInputCancelTask(activity).execute(new SaleInputCancelInfo[] { cancelInfo });
				activity.reflectedField.setAccessible(true);
				activity.reflectedField.set(dialog, true);
				dialog.dismiss();
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		
    }
}
