/*
 * Positive-button handler for a dialog that collects price, product id, quantity and serial for a
 * single sale. It validates the fields in order and, on a failure, shows a toast and leaves the
 * dialog open through the reflected field; when all checks pass it wraps one SaleInputCancelInfo
 * in a list, starts BatchUploadTask and closes the dialog.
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

final class CancelDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final ChannelSalesInputActivity activity;
	private final EditText priceText;
	private final EditText productIdText;
	private final EditText quantityText;
	private final EditText imeiText;

	CancelDialogClickListener(ChannelSalesInputActivity activity1,
			EditText edittext, EditText edittext1, EditText edittext2,
			EditText edittext3) {
		activity = activity1;
		priceText = edittext;
		productIdText = edittext1;
		quantityText = edittext2;
		imeiText = edittext3;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// setting the dialog's mShowing flag to false keeps it open after a failed validation
			Field field = dialoginterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			// Price is checked first: blank or whitespace-only text fails before any numeric
			// conversion is tried.
			if (priceText.getText().toString().trim().length() == 0) {
				field.setAccessible(true);
				field.set(dialoginterface, false);
				Toast.makeText(activity, "\u8bf7\u8f93\u5165\u4ea7\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
			} else if (StringUtils.toDouble(priceText.getText().toString()) > 100000D) {
				// Only prices above 100000 fail, so exactly 100000 passes.
				field.setAccessible(true);
				field.set(dialoginterface, false);
				Toast.makeText(activity,
						"\u9500\u552e\u4ef7\u683c\u4e0d\u80fd\u8d85\u8fc7 10 \u4e07", Toast.LENGTH_LONG).show();
			} else if (activity.productTypes.indexOf(productIdText.getText()
					.toString()) > 0
					&& StringUtils.toInt(quantityText.getText().toString()) == 0) {
				// Reached when productTypes.indexOf(product id) is greater than 0 and the quantity
				// converts to 0; a product found at position 0 or not found at all skips the
				// quantity check.
				field.setAccessible(true);
				field.set(dialoginterface, false);
				Toast.makeText(activity, "\u8bf7\u8f93\u5165\u4ea7\u54c1\u6570\u91cf", Toast.LENGTH_LONG).show();
			} else {
				SaleInputCancelInfo saleinputcancelinfo = new SaleInputCancelInfo();
				saleinputcancelinfo.setPrice(priceText.getText().toString());
				saleinputcancelinfo.setReturnCode("N");
				saleinputcancelinfo.setProductId(productIdText.getText()
						.toString());
				saleinputcancelinfo.setSerialNo(imeiText.getText().toString());
				saleinputcancelinfo.setSaleQty(quantityText.getText()
						.toString());
				// Seq comes from the activity's returnCode, which ChannelSubmitClickListener sets
				// to the selected product's code id.
				saleinputcancelinfo.setSeq(activity.returnCode);
				List list = new ArrayList<>();
				list.add(saleinputcancelinfo);
				(new BatchUploadTask(activity)).execute(new List[] {
					list
				});
				// The flag is restored to true before dismiss(), so the dialog really closes after
				// a successful submit.
				field.setAccessible(true);
				field.set(dialoginterface, true);
				dialoginterface.dismiss();
			}
		} catch (Exception exception) {
			// Any failure, including the mShowing field not being found on the dialog's
			// superclass, only prints the stack trace and shows no toast.
			exception.printStackTrace();
		}
	}
}
