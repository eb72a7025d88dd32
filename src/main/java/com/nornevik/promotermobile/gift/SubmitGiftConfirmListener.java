/*
 * Confirm handler that starts SubmitGiftTask with the activity's receiveForm, then closes the
 * dialog even if starting the task throws.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.gift.entity.GiftForm;

final class SubmitGiftConfirmListener implements DialogInterface.OnClickListener {

	final GiftActivity activity;

	SubmitGiftConfirmListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// 在这里并没有通过开启新的线程来调用webservice方法，而是新建一个AysncTask对象，并执行，在onPostExecute()中处理返回值与并将其显示在屏幕上
			new SubmitGiftTask(activity).execute(new GiftForm[] { activity.receiveForm });
		} catch (Exception ex) {
			// The concatenation turns a null exception message into the text null before it is
			// logged.
			Log.e("dialog field", "" + ex.getMessage());
		}
		dialog.dismiss();
	}
}
