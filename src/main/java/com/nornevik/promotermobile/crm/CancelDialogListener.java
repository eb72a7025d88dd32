/*
 * Handles the cancel button of the report screen's query dialog by setting the dialog's internal
 * showing flag back to true and then cancelling the dialog.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 取消按钮响应事件
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	/**
	 * CRM预约销售记录查询界面
	 */
	private final CRMBookReportActivity activity;
	
	CancelDialogListener (CRMBookReportActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		try {
			// 通过反射恢复mShowing，使对话框可以正常关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			// If the field lookup fails, the error is logged and cancel still runs below.
			Log.e("dialog field - cancel", e.getMessage() + "");
		}
		
		dialog.cancel();
	}
	
}
