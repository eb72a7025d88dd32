/*
 * Checks the mobile and identity-number inputs of a query dialog when its button is pressed. On a
 * failed rule it shows a toast and keeps the dialog open. Once the input passes, it copies the
 * values onto the activity, starts a CustomerQueryTask2 with a Customer built from them and closes
 * the dialog.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

final class QueryConditionClickListener implements DialogInterface.OnClickListener
{
	final CRMActivity activity;
	private final EditText mobileInput;
	private final EditText identityInput;
	
	QueryConditionClickListener(CRMActivity activity, EditText mobileInput, EditText identityInput)
	{
		this.activity = activity;
		this.mobileInput = mobileInput;
		this.identityInput = identityInput;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.mobile = StringUtils.nullToDefault(mobileInput.getText().toString(), "");
		// The second input holds an identity number but is stored in activity.email. The same
		// value later goes to setIdentityNo and cardNo.
		activity.email = StringUtils.nullToDefault(identityInput.getText().toString(), "");
		
		try {
			// Clearing the superclass's private mShowing flag keeps the dialog on screen after
			// this click. Once all checks pass, the flag is set back to true so the dismiss below
			// closes the dialog.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			if ("".equals(activity.mobile) && "".equals(activity.email)) {
				field.setAccessible(true);
				field.set(dialog, false);

				Toast.makeText(activity.getApplicationContext(),
						"查询条件至少输入一个", Toast.LENGTH_LONG).show();
				return;
			}
			// 手机号不足七位时不关闭对话框
			if (activity.mobile.length() > 0 && activity.mobile.length() < 7) {
				field.setAccessible(true);
				field.set(dialog, false);

				Toast.makeText(activity.getApplicationContext(), "手机号至少输入7位",
						Toast.LENGTH_LONG).show();
				return;
			}
			// A non-empty mobile must be exactly 11 characters that parse to a positive long. For
			// example, an 8-digit entry passes the 7-digit check above but is refused here.
			if (!"".equals(activity.mobile)
					&& (activity.mobile.length() != 11 || StringUtils.toLong(activity.mobile) <= 0L)) {
				field.setAccessible(true);
				field.set(dialog, false);

				Toast.makeText(activity.getApplicationContext(), "请输入11位手机号",
						Toast.LENGTH_LONG).show();
				return;
			}
			
			//如果输入的 身份证件号 位数不正确 
			if (!"".equals(activity.email)
					&& activity.email.length() != 15
					&& activity.email.length() != 18) {
				field.setAccessible(true);
				field.set(dialog, false);

				Toast.makeText(activity.getApplicationContext(),
						"身份证号 必须为15位或18位", Toast.LENGTH_LONG).show();
				return;
			}
			field.setAccessible(true);
			field.set(dialog, true);
			
		} catch (Exception e) {
		}
		
		Customer customer = new Customer();
		customer.setMobile(activity.mobile);
		// Only the mobile and identity number are query criteria; email is always sent empty.
		customer.setEmail("");
		customer.setIdentityNo(activity.email);
		
		activity.mobileNumber = activity.mobile;
		activity.cardNo = activity.email;
		
		new CustomerQueryTask2(activity, (byte) 0).execute(customer);
		dialog.dismiss();
	}
}
