/*
 * Handles the query button of the serial-number dialog on the trade-in list screen. An empty entry
 * shows a toast and keeps the dialog open; otherwise it opens TradeInTabSActivity with the trimmed
 * serial as extra "imei" and then dismisses the dialog.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 添加对话框的查询按钮: 序列号不为空时打开该序列号的以旧换新录入画面
 */
final class ImeiCheckDialogListener implements DialogInterface.OnClickListener {

	private final TradeInTabSListActivity activity;

	ImeiCheckDialogListener (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		String imei = this.activity.serialEditText.getText().toString().trim();
		try {
			// 通过反射修改mShowing，输入不合法时阻止对话框关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			if ("".equals(imei)) {
				field.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "请输入序列号", Toast.LENGTH_LONG).show();
				return;
			}
			field.set(dialog, true);
		} catch (Exception e) {
			// When the field cannot be reached, an empty entry still shows the toast and opens
			// nothing.
			if ("".equals(imei)) {
				Toast.makeText(this.activity.getApplicationContext(), "请输入序列号", Toast.LENGTH_LONG).show();
				return;
			}
		}

		Intent intent = new Intent();
		intent.putExtra("imei", imei);
		intent.setClass(this.activity.getApplicationContext(), TradeInTabSActivity.class);
		this.activity.startActivity(intent);
		dialog.dismiss();
	}

}
