/*
 * Shows one promoter's details as six tabs built from a single loaded result. onCreate adds a back
 * button and reads the promoterId extra. When the id is non-empty it starts a PromoterInfoLoadTask
 * with it and prepares the layout that the training-name popup reuses; an empty id closes the
 * screen. paintLayout casts its argument to PromoterInfoResult, turns its lists into tables
 * through TableViews, and then hands control back to the parent's paintLayout. onClick keeps the
 * lazily built popup state (popupLayout, popupText, eduPopup) across clicks, so the window is
 * created once and afterwards only its text changes.
 */
package com.nornevik.promotermobile.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.other.entity.PromoterInfo;
import com.nornevik.promotermobile.other.entity.PromoterInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;

public class PromoterInfoActivity extends TabActivity {

	private ImageView backButton;
	
	/**
	 * Holds the task started in onCreate; it stays null when the promoterId extra is empty.
	 */
	PromoterInfoLoadTask loadTask = null;
	
	/**
	 * Container for the popup content; it is created in onCreate only on the non-empty id path,
	 * then cleared and refilled the first time a training name is clicked.
	 */
	private LinearLayout popupLayout=null;
	private TextView popupText=null;
	/**
	 * Created on the first qualifying click and then kept, so later clicks only replace
	 * popupText's text and show the same window again.
	 */
	PopupWindow eduPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so any use of the menu id inside the parent's onCreate
		// already sees this value.
		super.setMenuId("MAST0003");
		super.onCreate(savedInstanceState);
		
		this.backButton = new ImageView(this);
		this.backButton.setTag("backPromoterListButton");
		// onClick compares against id 1, so any clicked view whose id is 1 is handled as the back
		// button.
		this.backButton.setId(1);
		this.backButton.setImageResource(R.drawable.n_nav_backlist);
		this.backButton.setOnClickListener(this);
		this.btnOtherArea.addView(backButton);
		
		String promoterId = this.getIntent().getStringExtra("promoterId");
		
		// An empty extra ends the activity at once; the task is not started and popupLayout stays
		// null.
		if(promoterId.length() <= 0) {
			finish();
		} else {
			this.navigatorText.setText("导购员");
			
			this.loadTask = new PromoterInfoLoadTask(this);
			this.loadTask.execute(promoterId);
			
			popupLayout = new LinearLayout(this);
			popupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
	                LinearLayout.LayoutParams.FILL_PARENT));
			popupLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	@Override
	public void onClick(View view){
		// The parent's click handling runs first; only after it are the back button and the
		// eduName_ tags checked here.
		super.onClick(view);
		
		if (this.backButton.getId() == view.getId()) {
			finish();
			System.gc();
		}else if (view.getTag() != null) {
			WindowManager windowManager;
			
			String tag = view.getTag().toString();
			// Only tags with the eduName_ prefix open the popup; the prefix matches the eduName
			// column id of the training table built in paintLayout.
			if(tag.startsWith("eduName_")) {
				
				// Takes everything after the first underscore, e.g. tag "eduName_Safety course"
				// gives "Safety course"; any later underscores stay in the text.
				String moreTextString = (tag.substring(tag.indexOf('_') + 1));
				// Empty text and the literal string "null", in any letter case, show nothing, so a
				// training row without a name opens no popup.
				if (moreTextString != null && !"".equals(moreTextString) && !"null".equalsIgnoreCase(moreTextString)) {
					// The window is built only once; popupLayout is emptied first so the single
					// TextView added below is its only child.
					if(this.eduPopup == null) {
						popupLayout.removeAllViews();
						popupLayout.setPadding(1, 1, 1, 1);
						popupLayout.setBackgroundColor(getResources().getColor(R.color.background_login));
						
						float textSize = getResources().getDimension(R.dimen.n_default_textsize);
						int textColor = getResources().getColor(R.color.n_report_condition_font_color);
						
						
						popupText = new TextView(this);
						popupText.setPadding(10,10,10,10);
						popupText.setTextColor(textColor);
						// The size is given in pixels because getDimension already returns a pixel
						// value.
						popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						
						popupLayout.addView(popupText);
						
						windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
						// The popup takes 70% of the display width and 30% of its height, e.g. a
						// 1080 by 1920 display gives 756 by 576.
						int width = (int)(windowManager.getDefaultDisplay().getWidth() * 0.7);
						int height = (int)(windowManager.getDefaultDisplay().getHeight() * 0.3);
						eduPopup = new PopupWindow(popupLayout, width, height, true);
						// A background drawable set together with outside touch lets a tap outside
						// the window dismiss it.
						eduPopup.setBackgroundDrawable(new BitmapDrawable());
						eduPopup.setTouchable(true);
						eduPopup.setOutsideTouchable(true);
						// Attached once, at the same time as the popup, so key events on
						// panelLayout go through BackKeyDismissListener from then on.
						this.panelLayout.setOnKeyListener(new BackKeyDismissListener(this));
					}
					
					popupText.setText(moreTextString);
					// Shown centred over panelLayout; every click reuses the one window with the
					// new text.
					eduPopup.showAtLocation(this.panelLayout, Gravity.CENTER, 0, 0);
				}
			}
		}
	}
	
	@Override
	protected void paintLayout(Object resultObj){
		// The result must be a PromoterInfoResult whose promoter list holds at least one entry;
		// only the first entry fills the basic-info tab.
		PromoterInfoResult result = (PromoterInfoResult)resultObj;
		PromoterInfo promoterInfo = result.getPromoterInfo().get(0);
		
		// Detail table for the basic-info tab; each addRow call makes one row from the items it is
		// given.
		Table table = new Table(false);
		table.setTextSize(defaultTextSize);
		
		HeaderItem promoterName = new HeaderItem("导购员", "promoterName");
		promoterName.setHighLight(true);
		promoterName.setSpan(3);
		
		HeaderItem subsidiaryName = new HeaderItem("支社", "subsidiaryName", 330, Gravity.CENTER_VERTICAL);
		HeaderItem officeName = new HeaderItem("办事处", "officeName", 330, Gravity.CENTER_VERTICAL);
		HeaderItem shopName = new HeaderItem("商场", "shopName");
		shopName.setSpan(3);
		HeaderItem productGradeList = new HeaderItem("产品(等级)", "displayProductGradeList", 330, Gravity.CENTER_VERTICAL);
		HeaderItem promoterGrade = new HeaderItem("导购员等级", "promoterGrade", 330, Gravity.CENTER_VERTICAL);
		HeaderItem phoneNumber = new HeaderItem("电话号码", "phoneNumber", Gravity.CENTER_VERTICAL, true, "phoneNumber");
		phoneNumber.setPhone(true);
		HeaderItem mobileNumber = new HeaderItem("移动电话", "mobileNumber", 330, Gravity.CENTER_VERTICAL);
		mobileNumber.setPhone(true);
		HeaderItem emailAddress = new HeaderItem("E-Mail", "emailAddress", 330, Gravity.CENTER_VERTICAL);
		emailAddress.setSpan(3);
		HeaderItem genderName = new HeaderItem("性别", "genderName", 330, Gravity.CENTER_VERTICAL);
		HeaderItem education = new HeaderItem("学历", "education", 330, Gravity.CENTER_VERTICAL);
		HeaderItem joinDate = new HeaderItem("入职日期", "joinDate", 330, Gravity.CENTER_VERTICAL);
		HeaderItem registTypeName = new HeaderItem("状态", "registType", 330, Gravity.CENTER_VERTICAL);
		HeaderItem leaveDate = new HeaderItem("离职日期", "leaveDate", 330, Gravity.CENTER_VERTICAL);
		
		// Rows appear in the order of these addRow calls, not the order of the declarations above.
		table.addRow(promoterName);
		
		table.addRow(subsidiaryName, officeName);
		table.addRow(registTypeName);
		
		table.addRow(shopName);
		table.addRow(productGradeList, promoterGrade);
		
		table.addRow(mobileNumber);
		
		table.addRow(genderName);
		table.addRow(education);
		table.addRow(joinDate);
		
		// The leave-date row is added only when the date is non-empty and does not start with
		// "9999"; nullToDefault keeps a null date from reaching length().
		if(StringUtils.nullToDefault(promoterInfo.getLeaveDate(), "").length() > 0
				&& !promoterInfo.getLeaveDate().startsWith("9999")){
			table.addRow(leaveDate);
		}
		
		ViewGroup basicDetailView = TableViews.buildDetailView(this, table, promoterInfo);
		
		float shopinfo_product_width = getResources().getDimension(R.dimen.shopinfo_widthp_product);
		float shopinfo_mobile_width = getResources().getDimension(R.dimen.shopinfo_width_mobile);
		float shopInfo_toalMobile_width = getResources().getDimension(R.dimen.shopinfo_width_mobile);
		float shopInfo_gross_width = getResources().getDimension(R.dimen.shopinfo_width_mobile);
		
		// Sales tab table: a product group column, then a quantity group and an amount group, each
		// holding a total plus four monthly columns.
		Table salesTable = new Table(true);
		salesTable.setTextSize(defaultTextSize);
		salesTable.setHeaderHeight((int)reportHeaderHeight);
		HeaderItem product = new HeaderItem("区分", true,
				new HeaderItem[]{
					new HeaderItem("产品", "productAbbr", Gravity.CENTER, true, (int)shopinfo_product_width),
					new HeaderItem("特性", "featureValue1", Gravity.CENTER, true, (int)shopinfo_mobile_width),
				});
		salesTable.addHeader(product);
		
		HeaderItem sales_mobile_header = new HeaderItem("合计", "totalQuantity", (int)shopInfo_toalMobile_width, Gravity.RIGHT, true);
		HeaderItem sales_mobile_pass_header = new HeaderItem("Q(数量)实绩", new HeaderItem[]{sales_mobile_header});
		
		// Starts four months back so that the first add inside the loop lands three months back.
		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -4);
        
		// Each of the four passes steps the calendar one month: i=0 is three months back with id
		// before3MonthQuantity, i=1 before2MonthQuantity, i=2 before1MonthQuantity, and i=3 is the
		// current month with nowQuantity. Headers read as yy-MM, and the calendar ends on the
		// current month.
		for (int i = 0; i <= 3; i++) {
        	calendar.add(Calendar.MONTH, 1);
        	
        	String idString = "nowQuantity";
        	if(i < 3) {
        		idString = "before"  + (3-i) + "MonthQuantity";
        	}
        	
        	sales_mobile_pass_header.addSubItem(new HeaderItem(DateUtil.format("yy-MM", calendar.getTime()),
        			idString, (int)shopInfo_toalMobile_width, Gravity.RIGHT, true));
		}
		salesTable.addHeader(sales_mobile_pass_header);
		
		HeaderItem sales_question_header = new HeaderItem("合计", "totalAmount", (int)shopInfo_gross_width, Gravity.RIGHT, true);
		HeaderItem sales_question_pass_header = new HeaderItem("A(销售金额)实绩", new HeaderItem[]{sales_question_header});
		
		// Rewinds the same calendar by four months, which relies on the previous loop having left
		// it on the current month; the ids then run from before3MonthAmount to nowAmount the same
		// way.
		calendar.add(Calendar.MONTH, -4);
		for (int i = 0; i <= 3; i++) {
        	calendar.add(Calendar.MONTH, 1);
        	
        	String idString = "nowAmount";
        	if(i < 3) {
        		idString = "before"  + (3-i) + "MonthAmount";
        	}
        	
        	sales_question_pass_header.addSubItem(new HeaderItem(DateUtil.format("yy-MM", calendar.getTime()),
        			idString, (int)shopInfo_gross_width, Gravity.RIGHT, true));
		}
		salesTable.addHeader(sales_question_pass_header);
		
		// Sales rows come from getPromoterSales and are laid out under the grouped headers built
		// above.
		ViewGroup ssalesGroupedTable = TableViews.buildGroupedTable(this, salesTable, result.getPromoterSales());
		
		int subtitleColor = getResources().getColor(R.color.n_bold_fontcolor);
		
		// The history tab stacks two subtitled tables vertically: approval history first, then
		// promoter records.
		LinearLayout life_layout = new LinearLayout(this);
		life_layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView subtitle = new TextView(this);
		subtitle.setText("导购员履历");
		subtitle.setTextColor(subtitleColor);
		subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		life_layout.addView(subtitle);
		
		// Both history tables use these three widths, so their date, type and text columns line
		// up.
		float holiday_width_date = getResources().getDimension(R.dimen.holiday_approval_width_date);
		float holiday_width_type = getResources().getDimension(R.dimen.holiday_approval_width_type);
		float holiday_width_desc = getResources().getDimension(R.dimen.holiday_width_desc);
		
		Table lifeResultTable = new Table(true);
		lifeResultTable.setTextSize(defaultTextSize);
		lifeResultTable.addHeader(new HeaderItem("发生日期", "requestDate", (int)holiday_width_date, Gravity.CENTER_VERTICAL));
		lifeResultTable.addHeader(new HeaderItem("申请类型", "approvalTypeName", (int)holiday_width_type, Gravity.CENTER_VERTICAL));
		lifeResultTable.addHeader(new HeaderItem("明细内容", "descTXT", (int)holiday_width_desc, Gravity.CENTER_VERTICAL));
		
		ViewGroup lifeResultView = TableViews.buildTable(this, lifeResultTable, result.getApprovalList());
		life_layout.addView(lifeResultView);
		
		TextView record_subtitle = new TextView(this);
		record_subtitle.setText("导购员记录");
		record_subtitle.setTextColor(subtitleColor);
		
		record_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		life_layout.addView(record_subtitle);
		
		Table natureResultTable = new Table(true);
		natureResultTable.setTextSize(defaultTextSize);
		natureResultTable.addHeader(new HeaderItem("记录日期", "warnYmd", (int)holiday_width_date, Gravity.CENTER_VERTICAL));
		natureResultTable.addHeader(new HeaderItem("记录区分", "warnType", (int)holiday_width_type, Gravity.CENTER_VERTICAL));
		natureResultTable.addHeader(new HeaderItem("描述", "warnTxt", (int)holiday_width_desc, Gravity.CENTER_VERTICAL));
		
		ViewGroup natureResultView = TableViews.buildTable(this, natureResultTable, result.getPromoterWarnResult());
		life_layout.addView(natureResultView);
		
		// Target tab: year-month, product and target columns, then quantity and amount groups of
		// target and actual values.
		Table targetTable = new Table(true);
		targetTable.setTextSize(defaultTextSize);	
		targetTable.setHeaderHeight((int)reportHeaderHeight);
		
		float reportModelColumnWidth = getResources().getDimension(R.dimen.report_column_model);
		float reportProductColumnWidth = getResources().getDimension(R.dimen.report_column_product);
		float reportOtcColumnWidth = getResources().getDimension(R.dimen.report_column_otc);
		int reportAmountColumnWidth = (int)getResources().getDimension(R.dimen.report_column_amount);
		
		HeaderItem targetYMCol = new HeaderItem("年月", "targetYM", (int)reportModelColumnWidth, Gravity.CENTER);
		targetTable.addHeader(targetYMCol);
		HeaderItem productNMCol = new HeaderItem("产品", "productNM", (int)shopinfo_product_width, Gravity.CENTER);
		targetTable.addHeader(productNMCol);
		// One and a half amount columns wide, e.g. an amount width of 100 px gives 150 px.
		HeaderItem modelGroupCol = new HeaderItem("目标", "modelGroup", (reportAmountColumnWidth*3)/2, Gravity.CENTER);
		targetTable.addHeader(modelGroupCol);
		
		HeaderItem targAMTBar = new HeaderItem("目标", "targAMT", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem realAMTBar = new HeaderItem("实际", "realAMT", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem amtPCTBar = new HeaderItem("达成率(%)", "amtPCT", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem bakaAMTBar = new HeaderItem("OTC匹配", "bakaAMT", (int)reportModelColumnWidth, Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		HeaderItem amountHeader = new HeaderItem("金额", new HeaderItem[]{targAMTBar, realAMTBar});
		
		HeaderItem tarQTYBar = new HeaderItem("目标", "targQTY", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem realQTYBar = new HeaderItem("实际", "realQTY", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem qtyPCTBar = new HeaderItem("达成率(%)", "qtyPCT", reportAmountColumnWidth, Gravity.RIGHT, true);
		HeaderItem bakaQTYBar = new HeaderItem("OTC匹配", "bakaQTY", (int)reportProductColumnWidth, Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		HeaderItem qtyHeader = new HeaderItem("数量", new HeaderItem[]{tarQTYBar, realQTYBar});
		
		// Quantity is added before amount, so the quantity group comes first on screen.
		targetTable.addHeader(qtyHeader);
		targetTable.addHeader(amountHeader);
		
		ViewGroup targetGroupedTable = TableViews.buildGroupedTable(this, targetTable, result.getPromoterTargetResult());
		
		// Schedule table: name, id, then one column per weekday from Monday to Sunday.
		Table workingTable = new Table(true);
		workingTable.setTextSize(defaultTextSize);
		
		float dailyreport_column_model = getResources().getDimension(R.dimen.dailyreport_column_model);
		float employee_input_width_value = getResources().getDimension(R.dimen.report_column_imei);
		float employee_workingday_width_monthtitle = getResources().getDimension(R.dimen.dailyreport_column_model);
		
		workingTable.addHeader(new HeaderItem("姓名", "promoterName", (int)dailyreport_column_model, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("ID", "promoterId", (int)employee_input_width_value, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期一", "monWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期二", "tueWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期三", "wedWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期四", "thuWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期五", "friWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期六", "satWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		workingTable.addHeader(new HeaderItem("星期日", "sunWorkStr", (int)employee_workingday_width_monthtitle, Gravity.CENTER_VERTICAL));
		
		ViewGroup workingTableGroup = TableViews.buildTable(this, workingTable, result.getPromoterWorkdayResults());
		
		int conditionFontColor = getResources().getColor(R.color.n_report_condition_font_color);
		
    	// The condition bar above the schedule shows the week from getBaseYWStr after the 周：
    	// label.
    	LinearLayout conditionTable = new LinearLayout(this);
    	
    	conditionTable.setGravity(Gravity.CENTER_VERTICAL);
    	conditionTable.setPadding(paddingLeft, 0, 0, 0);
    	conditionTable.setOrientation(LinearLayout.HORIZONTAL);
    	conditionTable.setBackgroundResource(R.drawable.n_condition_bg);
    	
    	ImageView conditionImage = new ImageView(this);
    	conditionImage.setImageResource(R.drawable.n_ic_condition);
    	
    	TextView conditionText = new TextView(this);
    	StringBuilder sb = new StringBuilder("周：");
    	sb.append(result.getBaseYWStr());
    	conditionText.setText(sb.toString());
    	conditionText.setTextColor(conditionFontColor);
    	
    	conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
    	conditionTable.addView(conditionImage);
    	conditionTable.addView(conditionText);
    	
		// Schedule tab content, with the condition bar on top and the table below it.
		LinearLayout working = new LinearLayout(this);
		working.setOrientation(LinearLayout.VERTICAL);
		
		working.addView(conditionTable);
		working.addView(workingTableGroup);
		
		//培训
		Table eduTable = new Table(true);
		eduTable.setTextSize(defaultTextSize);
		
		// The training table uses the promoter-name width for its first column and the mobile
		// width for most of the others.
		float hrworkday_column = getResources().getDimension(R.dimen.hrworkday_column_promotername);
		float eduColumnWidth = getResources().getDimension(R.dimen.shopinfo_width_mobile);
		
		eduTable.addHeader(new HeaderItem("促销员", "promoterName", (int)hrworkday_column, Gravity.CENTER_VERTICAL));
		eduTable.addHeader(new HeaderItem("培训形式", "eduType", (int)eduColumnWidth, Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("培训类型", "eduKind", (int)eduColumnWidth, Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("产品别", "product", (int)eduColumnWidth, Gravity.CENTER));
		// This column's id is eduName, the same prefix onClick looks for before opening the
		// training-name popup; it is three weekday columns wide.
		eduTable.addHeader(new HeaderItem("培训名称", "eduName", true, "eduName", (int)(employee_workingday_width_monthtitle*3), Gravity.CENTER_VERTICAL));
		eduTable.addHeader(new HeaderItem("学习期间", "period", (int)(employee_workingday_width_monthtitle*2), Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("教育场", "eduAddress", (int)eduColumnWidth, Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("城市", "eduCity", (int)eduColumnWidth, Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("学习时长", "eduTime", (int)eduColumnWidth, Gravity.CENTER));
		eduTable.addHeader(new HeaderItem("是否合格", "status", (int)eduColumnWidth, Gravity.CENTER));
		
		ViewGroup eduTableGroup = TableViews.buildTable(this, eduTable, result.getPromoterEduResults());
		
		// Tabs are added in this order, and the parent's paintLayout runs only after all six
		// exist.
		super.addTab("基本信息", basicDetailView);
		super.addTab("实销量", ssalesGroupedTable);
		super.addTab("目标达成", targetGroupedTable);
		super.addTab("履历", life_layout);
		super.addTab("培训", eduTableGroup);
		super.addTab("排班表", working);
		
		// Called last, after every tab is added, with null rather than the result.
		super.paintLayout(null);
	}
}
