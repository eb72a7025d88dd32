/*
 * Builds a CRMBookSale query from the report activity's date, title, customer and phone fields
 * plus its shop id, and starts a BookReportQueryTask with it when the dialog button is pressed.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 查询按钮响应事件
 *
 */
final class BookReportQueryClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * CRM预约销售记录查询界面
	 */
	private final CRMBookReportActivity activity;
		
	BookReportQueryClickListener (CRMBookReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick (DialogInterface dialog, int which) {
		try {
			CRMBookSale crmBookSale = new CRMBookSale();
			// DateUtil.parse is given an input and an output pattern, so a date typed in
			// yyyy-MM-dd form is stored in yyyyMMdd form.
			crmBookSale.setFR_YMD(DateUtil.parse(this.activity.dateFromField.getText().toString(), "yyyy-MM-dd", "yyyyMMdd"));
			crmBookSale.setTO_YMD(DateUtil.parse(this.activity.dateToField.getText().toString(), "yyyy-MM-dd", "yyyyMMdd"));
			// Text fields are copied as typed, with defaultString given "" as the fallback value;
			// the customer name and phone below follow the same rule.
			crmBookSale.setTITL_NM(StringUtils.defaultString(this.activity.nameField.getText().toString(), ""));
			crmBookSale.setMCS_CUST_NM(StringUtils.defaultString(this.activity.customerField.getText().toString(), ""));
			crmBookSale.setPhone(StringUtils.defaultString(this.activity.phoneField.getText().toString(), ""));
			// The shop id comes from the activity, not from the dialog, so each query is limited
			// to the activity's shop.
			crmBookSale.setSHOP_ID(this.activity.shopId);
			
			// Any exception above means no query is started and a message is shown.
			new BookReportQueryTask(this.activity, (byte) 0).execute(crmBookSale);
		} catch (Exception e) {
			Toast.makeText(this.activity, "日期格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

}
