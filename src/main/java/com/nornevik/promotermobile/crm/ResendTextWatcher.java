/*
 * Watches the mobile number field of a CRMBasicActivity. Once the text differs from lastMobile
 * while a resend timer exists, it cancels the countdown and makes the resend button usable again.
 */
package com.nornevik.promotermobile.crm;

import android.text.Editable;
import android.text.TextWatcher;

final class ResendTextWatcher implements TextWatcher
{
	final CRMBasicActivity activity;
	
	ResendTextWatcher(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	public final void afterTextChanged(Editable s)
	{
		if (!"".equals(activity.lastMobile) && !activity.lastMobile.equals(s.toString()) && activity.resendTimer != null)
		{
			//停止重发时间的倒计时
			activity.resendTimer.cancel();
			//将重新发送按钮设为可用
			activity.resendButton.setText("\u3000重新发送\u3000");
			activity.resendButton.setClickable(true);
			// Emptying lastMobile makes this reset happen once per sent code.
			activity.lastMobile = "";
		}
	}
}
