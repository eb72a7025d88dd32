/*
 * Shows detail tabs for one record chosen on an earlier screen. The record key arrives as the
 * Intent extra key and is split on underscores, and its first part is the id that PolcSubListTask
 * queries. onCreate adds a return button and two tabs, starts the first load and draws the layout.
 * onClick starts a task for each tab tag. PolcSubListTask calls back into showJiaBaoList with a
 * PolcDataInfoResult, and each show method clears its container and rebuilds a paged table.
 */
package com.nornevik.promotermobile.sales;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.sales.entity.PolcDataInfoResult;
import com.nornevik.promotermobile.sales.entity.PolcJiaBaoDataInfo;
import com.nornevik.promotermobile.sales.entity.PolcPrDataInfo;
import com.nornevik.promotermobile.sales.entity.PolcZheRangDataInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;

public class PolcSubActivity extends TabActivity {
	/**
	 * One-based page numbers, given to TableViews.buildPagedTable; PolcSubListTask also sends
	 * jiaBaoPage to the server as pageNo.
	 */
	int jiaBaoPage = 1;
	int zheRangPage = 1;
	private int prPage = 1;
	/**
	 * Sent to the server as the rows parameter by PolcSubListTask.
	 */
	int rowsPerPage = Constant.PAGEDATACOUNT;
	/**
	 * Passed as the last argument of every buildPagedTable call in this class.
	 */
	private int viewMode = 1;
	private int initialIndex = 1;
	
	/**
	 * Starts as an empty array so the field is never null before onCreate replaces it; a key of
	 * A_B gives A and B, and index 0 is the queried id.
	 */
	String[] keyParts = new String[] {};
	
	int legendWidth = 0;
	int paddingTop = 0;
	
	private LinearLayout  jiaBaoContainer;
	private LinearLayout zheRangContainer;
	private LinearLayout prContainer;
	
	private ImageView returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("RESL0001");
		super.onCreate(savedInstanceState);
		
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		paddingTop = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
		
		// getStringExtra returns null when the extra is missing, so this line requires the key
		// extra to be present.
		keyParts = getIntent().getStringExtra("key").split("_"); 
		
		// The tag BTN_RETURN routes clicks on this button to the return branch of onClick, which
		// this activity handles as the button's listener.
		returnButton = new ImageView(this);
		returnButton.setTag("BTN_RETURN");
		returnButton.setImageResource(R.drawable.n_nav_backlist);
	    returnButton.setOnClickListener(this);
	    btnOtherArea.addView(returnButton);
	    
	    jiaBaoContainer = new LinearLayout(this);
	    zheRangContainer = new LinearLayout(this);
	    prContainer = new LinearLayout(this);
	    
	    super.addTab("价保型号", jiaBaoContainer); 
	    super.addTab("折让申请", zheRangContainer); 

	    // The task's onPostExecute runs on the UI thread, so it cannot fill jiaBaoContainer until
	    // onCreate, including paintLayout below, has returned.
	    new PolcSubListTask(this, (byte) 0).execute();
	    
	    super.paintLayout(null);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getTag() != null) {
			if(v.getTag().toString().equals("BTN_RETURN")) { 
				// Hands RESULT_CANCELED back to the caller before closing this screen.
				setResult(RESULT_CANCELED); 
				finish();
				
				System.gc();
			} else if(v.getTag().toString().equals("TAB_0")) { // 第一个选项卡
				// Going back to the first tab restarts its list at page 1 and reloads it.
				jiaBaoPage = 1;
				new PolcSubListTask(this, (byte) 0).execute();
			} else if(v.getTag().toString().equals("TAB_1")) { // 第二个选项卡
				jiaBaoPage = 1;
				new PolcCommitTask(this, (byte) 0).execute(new String[0]);
			} else if(v.getTag().toString().equals("TAB_2")) { // 第三个选项卡
				jiaBaoPage = 1;
				new PolcSubmitTask(this, (byte) 0).execute(new String[0]);
			}
		}
	}
	
    /**
     * data must be a PolcDataInfoResult, otherwise the cast throws ClassCastException. Columns
     * appear in the order they are added. Each HeaderItem gets a title, the property key read from
     * each row, a boolean flag, an optional dataInfo string, a width and a gravity.
     */
    public final void showJiaBaoList(Object data) {
		PolcDataInfoResult result = (PolcDataInfoResult) data;
		List<PolcJiaBaoDataInfo> list = result.getPolcJiaBaoDataInfoList();
		
		// Clearing first makes a reload replace the old table instead of stacking a new one under
		// it.
		jiaBaoContainer.removeAllViews();
	    
		// Widths come from dimension resources in pixels, and the int cast truncates any fraction.
		int widthItem = (int) getResources().getDimension(R.dimen.polc_sub_1_width_baseym);
		int widthSku = (int) getResources().getDimension(R.dimen.polc_sub_1_width_polcid);
		int widthEngName = (int) getResources().getDimension(R.dimen.polc_sub_1_width_title);
		int widthAornm = (int) getResources().getDimension(R.dimen.polc_sub_1_width_polcdiv);
		int widthAmt = (int) getResources().getDimension(R.dimen.polc_sub_1_width_start);
		int widthAmtKrw = (int) getResources().getDimension(R.dimen.polc_sub_1_width_end);
		
		Table table = new Table(true);
		table.setTextSize(super.defaultTextSize);
		
		table.addHeader(new HeaderItem("ITEM", "itemNo", false, 
		null, widthItem, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("数量", "qty", false, 
		null, widthSku, Gravity.RIGHT));
		
		table.addHeader(new HeaderItem("旧价格", "oldPrice", true, 
		"dataInfo", widthEngName, Gravity.RIGHT));
		
		table.addHeader(new HeaderItem("新价格", "newPrice", true, 
		"dataInfo", widthAornm, Gravity.RIGHT));
		
		table.addHeader(new HeaderItem("差异金额", "diffPrice", false, 
		null, widthAmt, Gravity.RIGHT));
		
		table.addHeader(new HeaderItem("差异金额合计", "totalPrice", false, 
		null, widthAmtKrw, Gravity.RIGHT));
		
		// The current page number and view mode decide which part of list the table shows.
		ViewGroup tableView = TableViews.buildPagedTable(this, table, list, true, jiaBaoPage, viewMode);
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainLayout.addView(tableView);
		
		// An empty list still shows the table view, with a blue notice below it reading that there
		// is no data yet.
		if(list.size() <= 0) {
			TextView guideTextView = new TextView(this);
			guideTextView.setText("暂时没有数据");
			guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			guideTextView.setTextColor(Color.BLUE);
			guideTextView.setPadding(0, 20, 0, 0);
			mainLayout.addView(guideTextView);
		}
		
		// The ScrollView accepts only one child, so the table and the notice are first grouped in
		// mainLayout.
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(mainLayout);
		
		jiaBaoContainer.addView(sv);
	}
    /**
     * Same build as showJiaBaoList, with seven columns, the zheRangPage counter and a notice
     * saying there is no sales data waiting for upload.
     */
    public final void showZheRangList(Object data) {
		PolcDataInfoResult result = (PolcDataInfoResult) data;
		List<PolcZheRangDataInfo> list = result.getPolcZheRangDataInfoList();
		
		zheRangContainer.removeAllViews();
	    
		int widthItem = (int) getResources().getDimension(R.dimen.polc_sub_2_width_baseym);
		int widthSku = (int) getResources().getDimension(R.dimen.polc_sub_2_width_polcid);
		int widthEngName = (int) getResources().getDimension(R.dimen.polc_sub_2_width_title);
		int widthAornm = (int) getResources().getDimension(R.dimen.polc_sub_2_width_polcdiv);
		int widthAmt = (int) getResources().getDimension(R.dimen.polc_sub_2_width_start);
		int widthAmtKrw = (int) getResources().getDimension(R.dimen.polc_sub_2_width_end);
		int widthAmtAll = (int) getResources().getDimension(R.dimen.polc_sub_2_width_amt);
		
		Table table = new Table(true);
		table.setTextSize(super.defaultTextSize);
		
		table.addHeader(new HeaderItem("NO.", "rno", false, 
		null, widthItem, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("预算年月", "polcBaseYm", false, 
		null, widthSku, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("预算号码", "polcNumber", true, 
		"dataInfo", widthEngName, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("协议申请号码", "aprvPolcId", true, 
		"dataInfo", widthAornm, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("协议申请题目", "aprvPolcTitle", false, 
		null, widthAmt, Gravity.LEFT));
		
		table.addHeader(new HeaderItem("提交日期", "aprvDate", false, 
		null, widthAmtKrw, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("提交状态", "aprvSt", false, 
		null, widthAmtAll, Gravity.CENTER));
		
		ViewGroup tableView = TableViews.buildPagedTable(this, table, list, true, zheRangPage, viewMode);
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainLayout.addView(tableView);
		
		if(list.size() <= 0) {
			TextView guideTextView = new TextView(this);
			guideTextView.setText("没有等待上传的销售数据");
			guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			guideTextView.setTextColor(Color.BLUE);
			guideTextView.setPadding(0, 20, 0, 0);
			mainLayout.addView(guideTextView);
		}
		
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(mainLayout);
		
		zheRangContainer.addView(sv);
	}
    /**
     * Same build again, with five columns, the prPage counter and prContainer as its target.
     */
    public final void showPrList(Object data) {
		PolcDataInfoResult result = (PolcDataInfoResult) data;
		List<PolcPrDataInfo> list = result.getPolcPrDataInfoList();
		
		prContainer.removeAllViews();
	    
		int widthItem = (int) getResources().getDimension(R.dimen.polc_sub_3_width_baseym);
		int widthSku = (int) getResources().getDimension(R.dimen.polc_sub_3_width_polcid);
		int widthEngName = (int) getResources().getDimension(R.dimen.polc_sub_3_width_title);
		int widthAornm = (int) getResources().getDimension(R.dimen.polc_sub_3_width_polcdiv);
		int widthAmt = (int) getResources().getDimension(R.dimen.polc_sub_3_width_start);
		
		Table table = new Table(true);
		table.setTextSize(super.defaultTextSize);
		
		table.addHeader(new HeaderItem("NO.", "rno", false, 
		null, widthItem, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("PR年月", "prBaseYm", false, 
		null, widthSku, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("PR", "pr", true, 
		"dataInfo", widthEngName, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("返利(RMB)", "returnRmb", true, 
		"dataInfo", widthAornm, Gravity.RIGHT));
		
		table.addHeader(new HeaderItem("支付状态", "paySt", false, 
		null, widthAmt, Gravity.CENTER));
		
		ViewGroup tableView = TableViews.buildPagedTable(this, table, list, true, prPage, viewMode);
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainLayout.addView(tableView);
		
		if(list.size() <= 0) {
			TextView guideTextView = new TextView(this);
			guideTextView.setText("没有等待上传的销售数据");
			guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			guideTextView.setTextColor(Color.BLUE);
			guideTextView.setPadding(0, 20, 0, 0);
			mainLayout.addView(guideTextView);
		}
		
		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(mainLayout);
		
		prContainer.addView(sv);
	}
}
