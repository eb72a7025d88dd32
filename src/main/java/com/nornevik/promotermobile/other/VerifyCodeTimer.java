package com.nornevik.promotermobile.other;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.nornevik.promotermobile.R;

final class VerifyCodeTimer extends CountDownTimer {

	final UserInfoActivity activity;
	
	public VerifyCodeTimer(UserInfoActivity userInfoActivity, long millisInFuture, 
			long countDownInterval) {
		// Counts down 120 seconds, ticking once per second.
		super(1000 * 120, 1000);
		this.activity = userInfoActivity;
	}
	
	@Override
	public final void onFinish() {
		// after count down, recover the verify code button to normal mode
		this.activity.smsButton.setBackgroundResource (R.drawable.n_btn);
		this.activity.smsButton.setText("重新获取验证码");
		this.activity.smsButton.setPadding(10, 0, 10, 0);
		
		// The button becomes clickable again only when the countdown ends.
		this.activity.smsButton.setClickable (true);
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		// during the count down, set the verify code button to disabled mode
		this.activity.smsButton.setBackgroundColor (Color.GRAY);
		this.activity.smsButton.setClickable (false);
		// Whole seconds left, rounded down, so 119500 ms shows as "119s".
		this.activity.smsButton.setText(millisUntilFinished / 1000 + "s");
	}
}
