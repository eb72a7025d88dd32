/*
 * Lists approval documents within a date range, one page at a time, and opens a detail screen for
 * a chosen row. onCreate sets the range from the launching Intent or to the last 30 days, then
 * starts SipApprovalLoadTask. paintLayout draws each result into panelLayout and records the page
 * numbers and a map of rows keyed by aprvDocSeq. onClick routes by view tag: the search icon opens
 * a cached range dialog whose date fields open pickers through showDialog, PREV and NEXT request
 * the neighbouring page, and row tags launch SipAprvInventoryActivity with the row's fields and
 * the current range. A successful return from a started activity reloads the list.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.sipaprv.entity.SipApproval;
import com.nornevik.promotermobile.sipaprv.entity.SipApprovalResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SipApprovalActivity extends BaseActivity {
	private ImageView searchButton;
	private AlertDialog searchDialog = null;
	int currentYear;
	int currentMonth;
	int currentDay;
	private String titleText = "";
	private String subtitleText = "";
	String fromDate ="";
	String toDate = "";
	/**
	 * Rows of the page last painted, keyed by aprvDocSeq; onClick looks up the tapped row here, so
	 * it holds only the current page.
	 */
	private HashMap<String,SipApproval> approvalMap = new HashMap<String,SipApproval>();
	/**
	 * Page the next SipApprovalLoadTask should fetch; paintLayout resets it to the page number the
	 * result reports.
	 */
	int requestPage = 1;
	int pageSize = 30;
	private int totalPages = 1;
	/**
	 * Page last shown, the base from which PREV and NEXT compute the next request.
	 */
	private int currentPage = 1;
	EditText fromDateEditText = null;
	EditText toDateEditText = null;
	boolean hasChanged = false;
	DatePickerDialog.OnDateSetListener fromDateListener = new FromDateListener(this);
	DatePickerDialog.OnDateSetListener toDateListener = new ToDateListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("MSIP0001");
		super.onCreate(savedInstanceState);
		// Only c's time is used, as the end of the default range.
		Calendar c =Calendar.getInstance();
		// Today's date is kept only as the starting point of the two date pickers in
		// onCreateDialog, not as the chosen range.
		currentYear=Calendar.getInstance().get(Calendar.YEAR);
		currentMonth=Calendar.getInstance().get(Calendar.MONTH);
		currentDay=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Intent intent = this.getIntent();
		String fromDateStr = StringUtils.nullToDefault(intent.getStringExtra("searchFromDate"),"");
		// With no range passed in, the list covers the 30 days up to today, both ends as
		// yyyy-MM-dd; otherwise the range given under the same extra keys that onClick sends to
		// the detail screen is reused.
		if(StringUtils.nullToDefault(fromDateStr,"").length()==0){
			fromDate = DateUtil.addAndFormat(new java.util.Date(), Calendar.DAY_OF_MONTH, -30, "yyyy-MM-dd");
			toDate = DateUtil.format("yyyy-MM-dd", c.getTime());
		}else{
			fromDate = intent.getStringExtra("searchFromDate");
			toDate = intent.getStringExtra("searchToDate");
		}
		searchButton = new ImageView(this);
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		// The first load asks for page 1, the initial value of requestPage.
		new SipApprovalLoadTask(this).execute();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Object tag = v.getTag();
		if (tag != null) {
			String tagStr = (String) tag;
			if (tagStr.equals("SEARCH")) {
				// The dialog is built once and reused, so the date fields keep their last text
				// between openings.
				if (searchDialog != null) {
					searchDialog.show();
				} else {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View dialogView = inflater.inflate(R.layout.sip_search_dialog, (ViewGroup) findViewById(R.id.sip_search_dialog_layout));
					
					fromDateEditText = (EditText) dialogView.findViewById(R.id.fromDateEditText);
					toDateEditText = (EditText) dialogView.findViewById(R.id.toDateEditText);
					fromDateEditText.setTag("CALENDAR_FROM");
					fromDateEditText.setOnClickListener(this);
					fromDateEditText.setText(fromDate);
					// Not focusable, so a tap reaches onClick with the CALENDAR_FROM tag and opens
					// a picker instead of the keyboard.
					fromDateEditText.setFocusable(false);
					fromDateEditText.setCursorVisible(false);
					toDateEditText.setTag("CALENDAR_TO");
					toDateEditText.setOnClickListener(this);
					toDateEditText.setText(toDate);
					toDateEditText.setFocusable(false);
					toDateEditText.setCursorVisible(false);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(navTxt);
					builder.setView(dialogView);
					builder.setPositiveButton("搜索", new DateRangeConfirmListener(this));
					builder.setNegativeButton("取消", new DialogCancelListener(this));
					searchDialog = builder.create();
					searchDialog.show();
				}
			}
			else if(tagStr.startsWith("aprvDocSeq")){
				// The key is the text after the first underscore, e.g. tag aprvDocSeq_17 gives 17;
				// it must match a row that paintLayout stored for the current page.
				String aprvDocSeq = tagStr.substring(tagStr.indexOf("_") + 1);
				SipApproval selectedSipApproval = this.approvalMap.get(aprvDocSeq);
				
				Intent intent = new Intent();
				intent.putExtra("aprvDocNo", selectedSipApproval.getAprvDocNo());
				intent.putExtra("aprvDocSeq", selectedSipApproval.getAprvDocSeq());
				intent.putExtra("aprvDocTpCd", selectedSipApproval.getAprvDocTpCd());
				intent.putExtra("aprvDocTpCdNm", selectedSipApproval.getAprvDocTpCdNm());
				intent.putExtra("titlNm", selectedSipApproval.getTitlNm());
				intent.putExtra("aprvDocReqDt", selectedSipApproval.getAprvDocReqDt());
				intent.putExtra("aprvDocCompDt", selectedSipApproval.getAprvDocCompDt());
				intent.putExtra("aprvDocTpCdSep", selectedSipApproval.getAprvDocTpCdSep());
				intent.putExtra("aprvDocTpCdNmSep", selectedSipApproval.getAprvDocTpCdNmSep());
				intent.putExtra("aprvDocStNm", selectedSipApproval.getAprvDocStNm());
				intent.putExtra("dispOrdProcStNm", selectedSipApproval.getDispOrdProcStNm());
				// The range goes along so it can be handed back; onCreate reads these same keys.
				intent.putExtra("searchFromDate", fromDate);
				intent.putExtra("searchToDate", toDate);
				intent.setClass(this, SipAprvInventoryActivity.class);
				startActivity(intent);
				
			} else if(tagStr.equalsIgnoreCase("PREV")){
				// E.g. on page 3 PREV asks for page 2; no bound against 1 or totalPages is checked
				// here.
				requestPage = currentPage-1;
				new SipApprovalLoadTask(this).execute();
			} else if(tagStr.equalsIgnoreCase("NEXT")){
				requestPage = currentPage+1;
				new SipApprovalLoadTask(this).execute();
			}else if("CALENDAR_FROM".equals(tag)){
				// Ids 0 and 1 are the ones onCreateDialog maps to the from and to pickers; Android
				// creates a managed dialog once per id and reuses it on later calls.
				showDialog(0);
			}else if("CALENDAR_TO".equals(tag)){
				showDialog(1);
			}
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id){
		case 0:
			// Both pickers open at today's date, whatever range is currently set.
			dialog = new DatePickerDialog(this, this.fromDateListener, currentYear,currentMonth, currentDay);
			break;
		case 1:
			dialog = new DatePickerDialog(this, this.toDateListener, currentYear,currentMonth, currentDay);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code counts; the reload keeps the current range and requestPage.
		if ( Activity.RESULT_OK == resultCode ) {
			new SipApprovalLoadTask(this).execute();
		}
	}
	/** A new date range (DateRangeConfirmListener) is loaded from this page on. */
	void setLoadState(int page) {
		requestPage = page;
	}
	@Override
	protected void paintLayout(Object dataObject) {
		SipApprovalResult result = (SipApprovalResult) dataObject;
		
		// Cleared first so row taps resolve only rows of this page; if aprvDocSeq repeats, the
		// later row wins.
		approvalMap.clear();
		List<SipApproval> list = result.getListSipApproval();
		
		for(SipApproval sipApproval:list){
			approvalMap.put(sipApproval.getAprvDocSeq(), sipApproval);
		}
		totalPages = result.getPages();
		// Both page fields follow the server's page number, so later PREV and NEXT clicks step
		// from the page actually shown.
		requestPage = result.getPageNo();
		currentPage = result.getPageNo();
		// The whole panel is rebuilt on every load: the condition bar first, then the table.
		panelLayout.removeAllViews();
		float textSize = this.getResources().getDimension(R.dimen.n_default_textsize);
		int fontColor = this.getResources().getColor(R.color.n_report_condition_font_color);
		//时间段
		String dateRangeCond = fromDate+", "+toDate;
		
		/**
		 * 条件面板
		 ***/
		LinearLayout panLayout = new LinearLayout(this);
		panLayout.setGravity(Gravity.CENTER_VERTICAL);
		panLayout.setPadding(paddingLeft, 0, 0, 0);
		panLayout.setOrientation(LinearLayout.HORIZONTAL);
		panLayout.setBackgroundResource(R.drawable.n_condition_bg);
		ImageView img = new ImageView(SipApprovalActivity.this);
		img.setImageResource(R.drawable.n_ic_condition);
		
		TextView titleText = new TextView(SipApprovalActivity.this);
		titleText.setSingleLine(true);
		// The bar shows the range as from, to, e.g. 2 strings joined by a comma and space.
		titleText.setText(dateRangeCond);
		titleText.setTextColor(fontColor);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		panLayout.addView(img);
		panLayout.addView(titleText);
		panelLayout.addView(panLayout);
		/**
		 *内容面板
		 ***/
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		int widthNo = (int) (this.getResources().getDimension(R.dimen.sip_width_no));
		int widthTitle = (int) (this.getResources().getDimension(R.dimen.sip_width_title));
		int widthDate = (int) (this.getResources().getDimension(R.dimen.sip_width_date));
		int widthNm = (int) (this.getResources().getDimension(R.dimen.sip_width_nm));
		int widthDesc = (int) (this.getResources().getDimension(R.dimen.sip_width_desc));	
		
		// The second argument of each header names the SipApproval property shown in that column;
		// the title column is the only one built with true and aprvDocSeq.
		table.addHeader(new HeaderItem("No","rownum",false,null,widthNo, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("操作类型","aprvDocTpCdNm",false,null,widthTitle, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("题目","titlNm",true,"aprvDocSeq",widthTitle, Gravity.LEFT));
		table.addHeader(new HeaderItem("申请状态","aprvDocStNm",false,null,widthNm, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("审批申请日期","aprvDocReqDt",false,null,widthDate, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("审批完成日期","aprvDocCompDt",false,null,widthDate, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("处理状态","dispOrdProcStNm",false,null,widthDesc, Gravity.CENTER|Gravity.CENTER_HORIZONTAL));	
		// Paging controls are drawn from requestPage and totalPages, which were set just above
		// from this result.
		panelLayout.addView(TableViews.buildPagedReportTable(this, table, list, true, requestPage, totalPages));
		// An empty page still gets the table, with a no-records message added below it.
		if(result.getListSipApproval().size() == 0){
			TextView noRecTv = new TextView(this);
			noRecTv.setPadding(0, 30, 0, 0);
			noRecTv.setText("暂时没有记录...");
			noRecTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noRecTv.setTextColor(Color.BLACK);
			panelLayout.addView(noRecTv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}
}
