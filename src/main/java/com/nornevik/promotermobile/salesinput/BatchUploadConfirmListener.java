/*
 * Handles the positive button of the batch-upload confirmation dialog: it loads the shop's saved
 * sales and hands them to a background upload task.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class BatchUploadConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final BatchUploadDialogClickListener dialogClick;

	BatchUploadConfirmListener(BatchUploadDialogClickListener dialogClick1) {
		dialogClick = dialogClick1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Reads the activity's shopCode through the outer dialog listener; the loaded list is
		// wrapped as the single varargs element that BatchUploadTask2 reads as alist[0].
		List<SaleInputCancelInfo> list1 = (new SalesInputManager(dialogClick.activity
				.getApplicationContext()))
				.loadSalesByShop(dialogClick.activity.shopCode);
		(new BatchUploadTask2(dialogClick.activity))
				.execute(new List[]{
					list1
				});
	}

}
