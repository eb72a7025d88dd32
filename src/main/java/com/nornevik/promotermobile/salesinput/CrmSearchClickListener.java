/*
 * Checks the phone, email and resident ID typed into the CRM search dialog, then either keeps the
 * dialog open with a toast or starts CRMActivity with the query. The fields come from the
 * activity's editFieldMap. The sale context comes from pendingCode, pendingValue and checkInfo,
 * which the submit tasks set on the same activity. Each rejection clears the dialog's private
 * mShowing flag so the button press does not close it. A query that passes sets the flag back
 * before dismissing.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.CRMActivity;
import com.nornevik.promotermobile.util.StringUtils;

final class CrmSearchClickListener implements DialogInterface.OnClickListener {

	final SalesInputCancelActivity activity;
	private final String seq;

	CrmSearchClickListener(SalesInputCancelActivity activity, String seq) {
		this.activity = activity;
		this.seq = seq;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Stored on the activity so the same Field is reachable elsewhere. If the dialog's
			// superclass has no mShowing, getDeclaredField throws, the catch below only logs, and
			// no toast or navigation follows.
			this.activity.reflectedField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			String phone = ((EditText) this.activity.editFieldMap.get("TAG_PHONE")).getText().toString();
			String email = ((EditText) this.activity.editFieldMap.get("TAG_EMAIL")).getText().toString();
			String residentIdNo = ((EditText) this.activity.editFieldMap.get("TAG_CARDS_HS")).getText().toString();
			if (("".equals(phone)) && ("".equals(email)) && ("".equals(residentIdNo))) {
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "查询条件至少输入一个", Toast.LENGTH_LONG).show();
			} else if (("".equals(email)) && (phone.length() > 0) && (phone.length() < 7)) {
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "手机号至少输入7位", Toast.LENGTH_LONG).show();
			} else if (("".equals(phone)) && (email.length() > 0) && (!StringUtils.isValidEmail(email))) {
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "请输入完整的Email地址", Toast.LENGTH_LONG).show();
			} else if ((!"".equals(phone)) && ((phone.length() != 11) || (StringUtils.toLong(phone) <= 0L))) {
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "手机号 必须11位数字", Toast.LENGTH_LONG).show();
			} else if ((!"".equals(residentIdNo)) && (residentIdNo.length() != 15) && (residentIdNo.length() != 18)) {
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, false);
				Toast.makeText(this.activity.getApplicationContext(), "身份证号 必须为15位或18位", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this.activity.getApplicationContext(), CRMActivity.class);
				intent.putExtra("mobile", phone);
				intent.putExtra("email", email);
				intent.putExtra("imei", this.activity.pendingCode.toUpperCase());
				intent.putExtra("cards", residentIdNo);
				intent.putExtra("seq", this.seq);
				// Example: checkInfo "CDMA" is found at index 5, so the division is HHP; a value
				// not in the string gives -1 and CEIT.
				intent.putExtra("saleDivision", "TGSM,CDMA,Tablet".indexOf(this.activity.checkInfo) > 0 ? "HHP" : "CEIT");
				intent.putExtra("saveType", this.activity.pendingValue);
				this.activity.startActivity(intent);
				this.activity.reflectedField.setAccessible(true);
				this.activity.reflectedField.set(dialog, true);
				dialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
