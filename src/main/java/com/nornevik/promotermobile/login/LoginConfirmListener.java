/*
 * Checks the user ID and phone entered in the forgot-password dialog. When both pass, it starts an
 * AuthCodeRequestTask with them and stores it in activity.syncTask, so AuthCodeCancelListener can
 * stop it.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

final class LoginConfirmListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	private final EditText idField;
	private final EditText phoneField;
	
	LoginConfirmListener(LoginActivity activity, EditText id, EditText phone)
	{
		this.activity = activity;
		this.idField = id;
		this.phoneField = phone;
	}
		
	public final void onClick(DialogInterface dialog, int which)
	{
		String userId = this.idField.getText().toString();						
		String phoneNum = this.phoneField.getText().toString();
		
		// The user ID is checked first, so only one toast appears even when both fields are wrong.
		if(userId == null || StringUtils.nvl(userId, "").length() == 0)
		{
			Toast.makeText(activity.getApplicationContext(), "请填写 认证号码 或 用户名", Toast.LENGTH_LONG).show();
		}
		else if(phoneNum == null || StringUtils.nvl(phoneNum, "").length() != 11)
		{
			// The phone must be exactly 11 characters long, so a 10- or 12-character entry is
			// rejected here.
			Toast.makeText(activity.getApplicationContext(), "请填写 手机号", Toast.LENGTH_LONG).show();
		}
		else
		{
			activity.syncTask = new AuthCodeRequestTask(activity);
			activity.syncTask.execute(userId, phoneNum);										
		}
	}
}
