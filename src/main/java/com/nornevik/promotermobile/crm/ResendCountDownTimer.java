/*
 * Counts sixty seconds down on the activity's send button, one tick per second. Each tick disables
 * the button and shows the whole seconds left, and the finish re-enables it with a resend label.
 */
package com.nornevik.promotermobile.crm;

import android.os.CountDownTimer;

/** 时间计数器 */
final class ResendCountDownTimer extends CountDownTimer {

	final CRMBasicActivity activity;

	public ResendCountDownTimer(CRMBasicActivity activity,
			long millisInFuture, long countDownInterval) {
		// 60秒计数器，间隔1秒
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		// 计数结束，允许发送
		activity.sendButton.setText("　重新发送　");
		activity.sendButton.setClickable(true);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// 计数中，不允许发送
		activity.sendButton.setClickable(false);
		// Integer division truncates, so 59,400 ms left shows as 59秒.
		activity.sendButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
