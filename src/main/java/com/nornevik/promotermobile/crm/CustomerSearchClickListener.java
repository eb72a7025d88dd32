/*
 * Checks the name, mobile and identity-number criteria typed into a customer search dialog. On the
 * first rule that fails it keeps the dialog open with a toast; otherwise it starts a
 * CustomerQueryTask and closes the dialog. The inputs are first copied into the activity's
 * firstName, mobile and email fields, and from then on the identity number travels in the email
 * field. The same values are copied again into searchName, searchPhone and searchCard before the
 * query runs.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

/**
 * 查询按钮响应事件
 *
 */
final class CustomerSearchClickListener implements DialogInterface.OnClickListener {
		
	/**
	 * CRM客户查询预约销售登记界面
	 */
	private final CRMBookSaleActivity activity;
	
	/** 姓名输入界面对象 */
    private final EditText nameInput;
	
	/** 电话号码输入界面对象 */
    private final EditText mobileInput;
	
	/** 身份证号码输入界面对象 */
    private final EditText identityInput;
	
	CustomerSearchClickListener (CRMBookSaleActivity activity, EditText nameInput, EditText mobileInput, EditText identityInput) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.mobileInput = mobileInput;
		this.identityInput = identityInput;
	}
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		// The inputs are copied to the activity before validation, so the activity keeps them even
		// when the dialog rejects them.
		this.activity.firstName = StringUtils.defaultString(this.nameInput.getText().toString(), "");
		this.activity.mobile = StringUtils.defaultString(this.mobileInput.getText().toString(), "");
		this.activity.email = StringUtils.defaultString(this.identityInput.getText().toString(), "");
		
		try {
			// 通过反射修改mShowing，输入不合法时阻止对话框关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			
			// Setting mShowing to false here, and in each later rule, leaves the dialog open after
			// the button press so the user can edit the fields.
			if ("".equals(this.activity.firstName) && "".equals(this.activity.mobile) && "".equals(this.activity.email)) {
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "查询条件至少输入一个", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// A one-character name is refused; an empty name passes this rule and is left to the
			// other rules.
			if (this.activity.firstName.length() > 0 && this.activity.firstName.length() < 2) {
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "名字至少输入2个字", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			if (this.activity.mobile.length() > 0 && this.activity.mobile.length() < 7) {
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "手机号至少输入7位", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// Any non-empty mobile must be exactly 11 characters and give a positive value from
			// StringUtils.toLong: "12345678" passes the 7-character rule above but fails here.
			if (!"".equals(this.activity.mobile) && (this.activity.mobile.length() != 11 || StringUtils.toLong(this.activity.mobile) <= 0)) {
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "请输入11位手机号", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// Without an identity number, both name and mobile are required: name "Li" with an
			// empty mobile and no identity is refused here, while an identity number alone is
			// accepted.
			if ("".equals(this.activity.email) && ("".equals(this.activity.firstName) || "".equals(this.activity.mobile))) {
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "姓名和手机号必须同时输入", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// Resets mShowing to true so that dialog.dismiss below actually closes the dialog.
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
		}
		
		final Customer customer = new Customer();
		customer.setFirstName(this.activity.firstName);
		customer.setMobile(this.activity.mobile);
		// Email is sent empty, and the identity text held in the activity's email field goes into
		// identityNo instead.
		customer.setEmail("");
		customer.setIdentityNo(this.activity.email);
		
		// 已输入的查询条件, 查无结果时带给基础信息画面
		this.activity.searchName = this.activity.firstName;
		this.activity.searchPhone = this.activity.mobile;
		this.activity.searchCard = this.activity.email;
		
		new CustomerQueryTask(this.activity, (byte) 0).execute(customer);
		
		dialog.dismiss();
	}

}
