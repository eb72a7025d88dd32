/*
 * On the confirm button, runs the activity's validateInput and, only if it passes, starts
 * IntegralSubmitTask with the points amount and the password typed on the screen, in that order.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 确定按钮响应事件
 *
 */
final class IntegralQueryClickListener implements View.OnClickListener {

	/**
	 * CRM积分兑换奖品查询界面
	 */
	private final CRMIntegralActivity activity;
	
	IntegralQueryClickListener (CRMIntegralActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public final void onClick (View v) {
		if (this.activity.validateInput()) {
			String integral = StringUtils.defaultString(this.activity.useIntegralEdit.getText().toString(), "");
			String passwd = StringUtils.defaultString(this.activity.integralPwdEdit.getText().toString(), "");
			
			new IntegralSubmitTask(this.activity, (byte) 0).execute(integral, passwd);
		}
	}

}
