/*
 * Shows the signed-in promoter's salary for one year as an HTML table and lets them pick another
 * year. onCreate resolves the user and the year, builds the year condition bar, and starts
 * SalaryInfoTask with a PromoterSalarySearchForm. paintLayout turns a PromoterSalaryListResult
 * into a table drawn in a WebView under that bar. Tapping the year opens a DatePickerDialog seeded
 * from currentDate, whose result goes to SalaryYearDateSetListener; the year travels in the intent
 * extra searchYear.
 */
package com.nornevik.promotermobile.hr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.hr.entity.PromoterSalarySearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.HtmlTableBuilder;

import java.util.Calendar;
import java.util.Date;

public class SalaryActivity extends BaseActivity {
	
/**成员变量*/
	private ImageView returnButton;
	private LinearLayout conditionLayout;	
	/**当前查询年度*/
	TextView yearText;
	/**
	 * Read from the session store in onCreate; a null or empty id closes the screen before any
	 * request is sent.
	 */
	String userId = null;
	private String userName = null;
	/**当前日期*/
	String currentDate;
	/**时间选择监听器*/
	private DatePickerDialog.OnDateSetListener dateSetListener = new SalaryYearDateSetListener(this);
	
/** 成员方法 */

	/**
	 * 页面初始化。
	 * @param savedInstanceState
	 *            参照Bundle定义
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("HRMG0030");
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		String searchYear = (String) it.getStringExtra("searchYear");
		// userName comes from the private preferences file MCS, defaulting to an empty string;
		// only userId decides whether the screen stays open.
		SharedPreferences sp = getSharedPreferences("MCS", Context.MODE_PRIVATE);
		userId = UserSessionStore.getInstance(this).getUserInfo().getUserId();
		userName = sp.getString("userName", "");
		if (userId == null || userId.length() <= 0) {
			finish();
			return;
		}
		// currentDate is today when no year was passed in, else the first day of that year.
		// onCreateDialog parses it for the picker's start date.
		if (searchYear == null || searchYear.length() <=0 ) {
			this.currentDate = DateUtil.formatNow("yyyy-MM-dd");
			searchYear = currentDate.substring(0, 4);
			// Writing the default year back into the intent means later reads of searchYear from
			// getIntent() return the same year.
			it.putExtra("searchYear", searchYear);
		} else {
			this.currentDate = searchYear + "-01-01";
		}
		//返回按钮
		this.returnButton = new ImageView(this);
		this.returnButton.setTag("BTN_RETURN");
		this.returnButton.setImageResource(R.drawable.n_nav_backlist);
		this.returnButton.setOnClickListener(this);
		btnOtherArea.addView(this.returnButton);
		
		// This local shadows the inherited defaultTextSize for the rest of onCreate; paintLayout
		// uses the inherited field.
		float defaultTextSize =getResources().getDimension(R.dimen.n_default_textsize);
		



		conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0 , 0 , 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView conditionFlag = new ImageView(this);
		conditionFlag.setImageResource(R.drawable.n_ic_condition);
		conditionLayout.addView(conditionFlag);
		
		//当前设置条件
		yearText =new TextView(this);
		// The tag routes taps on the year text to the date picker in onClick.
		yearText.setTag("YEAR_MONTH_EDIT_TEXT_TAG");
		yearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		yearText.setText(searchYear);	
		yearText.setOnClickListener(this);		
		conditionLayout.addView(yearText);
		
		TextView text = new TextView(this);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		text.setText("年");
		conditionLayout.addView(text);
		
		// The search covers one promoter and one year, the same year string shown in yearText.
		PromoterSalarySearchForm form = new PromoterSalarySearchForm();
		form.setPromoterId(userId);
		form.setSearchYear(searchYear);
		new SalaryInfoTask(this, (byte) 0).execute(new PromoterSalarySearchForm[]{form});
	}
	
	/**
	 * 画面初始化。调用基础画面的模版定义
	 */
	@Override
	protected void paintLayout(Object result) {
		// The panel is emptied, the condition bar re-added on top and a fresh WebView added below,
		// so repeated calls do not stack tables; result must be a PromoterSalaryListResult.
		PromoterSalaryListResult psl = (PromoterSalaryListResult)result;
		panelLayout.removeAllViews();
		panelLayout.addView(conditionLayout);
		
		// There are three width classes: month, ordinary amounts and long-titled amounts; each is
		// truncated to int when passed to HeaderItem.
		float colWidthMonth = getResources().getDimension(R.dimen.promoter_salary_width_month);
		float colWidthNumber = getResources().getDimension(R.dimen.promoter_salary_width_number);
		float colWidthLong = getResources().getDimension(R.dimen.promoter_salary_width_long);
		
		Table tb = new Table(true);
		tb.setTextSize(defaultTextSize);
		
		// There are seventeen columns, one per salary field; the second argument is the field key,
		// and amounts are right-aligned.
		tb.addHeader(new HeaderItem("支付月", "baseYearMonth", (int)colWidthMonth, Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("底薪", "basePay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("加班费 ", "overWorkPay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("等级工资", "rankPay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("工龄工资", "longWorkPay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("通讯费", "communicationPay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("目标达成奖金", "targetAchevementPay", (int)colWidthLong, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("提成奖金", "incentiveSum", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("SMC认证工资", "smcAmt", (int)colWidthLong, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("TAB专项补贴", "tabAddAmt", (int)colWidthLong, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("TAB宣传奖金", "tabBrndAmt", (int)colWidthLong, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("调整合计", "addAmt", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("工资总额(2次计算)", "secondTTLPay", (int)colWidthLong, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("企业社保", "companyInsurancePay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("个人社保", "personInsurancePay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("个税", "beforeTaxPay", (int)colWidthNumber, Gravity.RIGHT));
		tb.addHeader(new HeaderItem("实发工资", "realPay", (int)colWidthNumber, Gravity.RIGHT));
		
		String htmlContent = HtmlTableBuilder.buildHtml(tb, psl.getPromoterSalaryResult(), true);
		WebView realView;
		realView = new WebView(this);
		realView.setInitialScale(initScale);
		realView.getSettings().setBuiltInZoomControls(true);
		// The base URL makes relative references in the generated HTML resolve against the app's
		// assets/html folder.
		realView.loadDataWithBaseURL("file:///android_asset/html/", htmlContent, "text/html", "utf-8", null);
		realView.setBackgroundColor(Color.TRANSPARENT);

		panelLayout.addView(realView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	/**
	 * 点击事件处理
	 * 
	 * @param view
	 *            参照View定义
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getTag() == null)
			return;
		String tag = view.getTag().toString();
		if (tag.equals("BTN_RETURN")) {
			finish();
			System.gc();
		} else if(tag.equals("YEAR_MONTH_EDIT_TEXT_TAG") ){
			// yearText gets no id, so getId() returns View.NO_ID, and onCreateDialog ignores the
			// id anyway. With this managed-dialog API the dialog for an id is created once and
			// then reused, so its start date is fixed when it is first created.
			showDialog(view.getId());
		}
	}
	
	/**
	 * 设定日期空间的Dialog画面。
	 * 
	 * @param id
	 *            dialog的ID号
	 * @return Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// currentDate must match yyyy-MM-dd. Calendar.MONTH is zero-based, as DatePickerDialog
		// expects, so January passes through as 0 with no adjustment.
		Date date = DateUtil.parseDate(currentDate, "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return new DatePickerDialog(this, dateSetListener,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE));
	}	
}
