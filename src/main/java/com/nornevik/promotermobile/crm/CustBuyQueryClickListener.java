/*
 * Validates the from and to dates typed into the consumption-record query dialog. When a date is
 * rejected it keeps the dialog open and shows a toast; otherwise it starts a CustBuyQueryTask and
 * closes the dialog. The dates are written into the activity's fromDate and toDate before any
 * check, and searchActive is cleared on each rejection, so the activity holds both the last input
 * and whether a search went ahead.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CustBuy;
import com.nornevik.promotermobile.util.DateUtil;

import java.lang.reflect.Field;

/**
 * 查询按钮响应事件
 *
 */
final class CustBuyQueryClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * CRM顾客消费记录查询界面
	 */
	private final CRMCustBuyListActivity activity;
		
	CustBuyQueryClickListener (CRMCustBuyListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		// The dates are stored on the activity before validation, so rejected input is kept there
		// too.
		this.activity.fromDate = this.activity.fromDateField.getText().toString();
		this.activity.toDate = this.activity.toDateField.getText().toString();
		
		try {
			// 通过反射修改mShowing，输入不合法时阻止对话框关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			
			// Each rejection sets mShowing to false, which makes the dialog's own dismissal after
			// the button press do nothing, so the user can correct the dates in place.
			if ("".equals(this.activity.fromDate) || "".equals(this.activity.toDate)) {
				this.activity.searchActive = false;
				
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "请输入查询的开始日期和结束日期", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			if (DateUtil.parse(this.activity.fromDate, "yyyy-MM-dd").after(DateUtil.parse(this.activity.toDate, "yyyy-MM-dd"))) {
				this.activity.searchActive = false;
				
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "开始日期不能晚与结束日期", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// A span above 7 in DAY units is refused: a difference of 8 is rejected, while exactly
			// 7 passes.
			if (DateUtil.dateDiff(this.activity.fromDate, this.activity.toDate, "DAY") > 7) {
				this.activity.searchActive = false;
				
				field.setAccessible(true);
				field.set(dialog, false);
				
				Toast toast = Toast.makeText(this.activity.getApplicationContext(), "查询日期间隔不能超过7天", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			
			// Restores mShowing to true so that the dismiss call at the end closes the dialog.
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			// If anything in the try threw, both dates are parsed again: when either yields null
			// the search is cancelled; otherwise control falls through and the query still starts.
			if (DateUtil.parse(this.activity.fromDate, "yyyy-MM-dd") == null || DateUtil.parse(this.activity.toDate, "yyyy-MM-dd") == null) {
				this.activity.searchActive = false;
				Toast.makeText(this.activity.getApplicationContext(), "查询日期不合法", Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		final CustBuy custBuy = new CustBuy();
		custBuy.setFromDate(this.activity.fromDate);
		custBuy.setToDate(this.activity.toDate);
		
		new CustBuyQueryTask(this.activity, (byte) 0).execute();
		
		dialog.dismiss();
	}

}
