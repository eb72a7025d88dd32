/*
 * Shows promoters' shift schedule for a chosen week as an HTML table. onCreate builds a spinner of
 * the current week and the three before it, hands that list to ShiftCodeSelectedListener, and
 * places an empty container under the condition bar. paintLayout keeps the last non-null list in
 * workdays and redraws the table into that container, so onConfigurationChanged can redraw from
 * the data already held.
 */
package com.nornevik.promotermobile.hr;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.PromoterWorkday;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.HtmlTableBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一周内排班列表
 */
public class ShiftTableActivity extends BaseActivity {
	
	/**Promoter的一周排班数据**/
	private List<PromoterWorkday> workdays = new ArrayList<PromoterWorkday>();
	/**
	 * This is the only slot for the table; paintLayout empties it before adding a new WebView.
	 */
	private LinearLayout tableContainer = null;
	
	/**
	 * 页面初始化。
	 * 
	 * @param savedInstanceState
	 *            参照Bundle定义
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("HRMG0040");
		super.onCreate(savedInstanceState);
		//显示面板
		this.tableContainer  = new LinearLayout(this);
		this.tableContainer.setOrientation(LinearLayout.VERTICAL);
		this.tableContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		
	
		Spinner spinner = new Spinner(this);
		spinner.setBackgroundResource(R.drawable.bg_calendar);
		// Entry 0 is the current week and entry 3 is three weeks back; the listener receives the
		// same list, so spinner positions index into it.
		List<MasterData> weeksOfYear = new ArrayList<MasterData>(4);
		Calendar cal = Calendar.getInstance();
		for(int i = 0; i < 4; i++) {
			// cal is reset to now on every pass, so offsets are taken from today rather than
			// adding up: i = 3 moves back 21 days.
			cal.setTime( new Date());
			cal.add(Calendar.DAY_OF_YEAR, -i*7);
			MasterData md = new MasterData();
			// codeId is the year-and-week code from pattern yyyyww; the spinner label is formatted
			// separately by DateUtil for display.
			md.setCodeId(DateUtil.formatDate("yyyyww", cal.getTime()));
			md.setCodeCHN(DateUtil.formatDate("xxxx年第ww周", cal.getTime()));
			weeksOfYear.add(md);
		}
		
		 ArrayAdapter adapter2 = new ArrayAdapter(
				 this, android.R.layout.simple_spinner_item, weeksOfYear);
		 adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 spinner.setAdapter(adapter2);
		 spinner.setOnItemSelectedListener(new ShiftCodeSelectedListener(this, weeksOfYear));		
		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0 , 0 , 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);
		ImageView conditionFlag = new ImageView(this);
		conditionFlag.setImageResource(R.drawable.n_ic_condition);
		conditionLayout.addView(conditionFlag);				
		conditionLayout.addView(spinner);
		panelLayout.addView(conditionLayout);
	
		// The container is added once here and refilled in place by paintLayout.
		panelLayout.addView(tableContainer, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
	}
	
	/**
	 * Redraws the table from the held workdays when the activity handles a configuration change
	 * itself; passing null keeps the current data.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        paintLayout(null);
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
    	if (view.getTag() == null) return;		
	}
	
	@Override
	protected void paintLayout(Object result) {
		
		// A null result keeps the previous list; before any data arrives, workdays is the empty
		// list set at construction, so a table is still built from it.
		if ( result != null) {
			this.workdays =  (List<PromoterWorkday>)result;
		}		//画面控件位置
		this.tableContainer.removeAllViews();
		// Widths come from dimension resources and are truncated to int; all seven weekday columns
		// share one width.
		float colWorkday = getResources().getDimension(R.dimen.hrworkday_column_workday);
		float colPromoterName = getResources().getDimension(R.dimen.hrworkday_column_promotername);
		float colPromoterId = getResources().getDimension(R.dimen.hrworkday_column_promoterid);
		
		Table tb = new Table(true);
		tb.setTextSize(defaultTextSize);
		
		tb.addHeader(new HeaderItem("姓名", "promoterName", (int)colPromoterName, Gravity.LEFT));
		tb.addHeader(new HeaderItem("ID", "promoterId", (int)colPromoterId, Gravity.LEFT));
		// Weekday columns run Monday to Sunday, reading the monWorkStr to sunWorkStr keys in that
		// order.
		tb.addHeader(new HeaderItem("星期一", "monWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期二", "tueWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期三", "wedWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期四", "thuWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期五", "friWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期六", "satWorkStr", (int)colWorkday, Gravity.CENTER));
		tb.addHeader(new HeaderItem("星期日", "sunWorkStr", (int)colWorkday, Gravity.CENTER));
		
		String htmlContent = HtmlTableBuilder.buildHtml(tb, this.workdays, true);
		WebView realView = new WebView(this);
		realView.setInitialScale(initScale);
		realView.getSettings().setBuiltInZoomControls(true);
		// Relative references in the generated HTML resolve against the app's assets/html folder.
		realView.loadDataWithBaseURL("file:///android_asset/html/", htmlContent, "text/html", "utf-8", null);
		realView.setBackgroundColor(Color.TRANSPARENT);
		this.tableContainer.addView(realView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
}
