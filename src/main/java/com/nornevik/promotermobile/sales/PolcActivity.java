/*
 * Shows one page of sales policies in a table and lets the user search, page through and open a
 * single policy. onCreate adds a search icon to the toolbar and starts the first PolcListTask.
 * onClick either opens the search dialog, which is built once and reused, or acts on a tagged
 * view: it opens PolcSubActivity for a policy, or sets requestPage and reloads. paintLayout takes
 * each loaded PolcDataInfoResult, refills dataInfoMap and the paging fields from it, and rebuilds
 * the table. requestPage, currentPage, totalPages and dataInfoMap are shared by these methods, and
 * dataInfoMap holds only the rows of the page last painted.
 */
package com.nornevik.promotermobile.sales;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.sales.entity.PolcDataInfo;
import com.nornevik.promotermobile.sales.entity.PolcDataInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 政策一览
 */
public class PolcActivity extends BaseActivity {
	final Calendar calendar = Calendar.getInstance();
	EditText ymEditText = null;
	EditText itemEditText = null;
	Spinner productSpinner;
	String baseYm = ""; // 年月
	String searchCondition = "";
	private AlertDialog searchDialog = null;
	String keyword = "";
	private String selectedCategory = "ALL";
	/**
	 * key为政策编码
	 * value为政策编码的数据
	 */
	private HashMap<String, PolcDataInfo> dataInfoMap = new HashMap<String, PolcDataInfo>();

	/**
	 * 请求页号<br>
	 * 画面初始默认1，画面向前翻一页或向后翻一页时值有变化
	 */
	int requestPage = 1;

	/**
	 * 分页大小
	 */
	int pageSize = Constant.PAGEDATACOUNT;

	/**
	 * 总页数
	 */
	private int totalPages = 1;
	
	/**
	 * 当前页号
	 */
	private int currentPage = 1;
	
	/**
	 * icon of search
	 */
	private ImageView searchIcon;

	/**
	 * 画面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("RESL0001");
		super.onCreate(savedInstanceState);
		// The current month becomes the starting value of the month field in the search dialog.
		this.baseYm = DateUtil.formatNow("yyyy-MM"); //初始就是当前月
		
		searchIcon = new ImageView(this);
		// onClick compares view ids against this value to tell the search icon apart from the
		// table's tagged views.
		searchIcon.setId(1);
		searchIcon.setImageResource(R.drawable.n_nav_search);
		searchIcon.setOnClickListener(this);
		btnOtherArea.addView(searchIcon);
		
		// The first load runs with requestPage still at its initial 1.
		new PolcListTask(this).execute();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this class runs its own branches.
		super.onClick(v);
		
		if(this.searchIcon.getId() == v.getId()) {
			// After the first build the same dialog is shown again, so the month, product and item
			// fields keep what was last entered.
			if(this.searchDialog != null) {
				this.searchDialog.show();
			} else {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View searchDlgLayout = inflater.inflate(R.layout.polc_search_dialog, (ViewGroup) findViewById(R.id.polc_search_dialog_layout_root));
				
				ymEditText = (EditText) searchDlgLayout.findViewById(R.id.polcYMEditText);
				productSpinner = (Spinner) searchDlgLayout.findViewById(R.id.polcProductId);
				LocalDataRepository repo = new LocalDataRepository(this);
				// The spinner lists the products from the local repository, in the order that
				// listProducts returns them.
				List productList = repo.listProducts();
				ArrayAdapter adapter = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, productList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				productSpinner.setAdapter(adapter);
				itemEditText = (EditText) searchDlgLayout.findViewById(R.id.polcItem);
				
				ymEditText.setOnClickListener(this);
				
				ymEditText.setText(this.baseYm);
				// setOnClickListener keeps a single listener, so this one replaces the activity
				// set just above; a tap on the month field goes to PolcDialogOpenListener.
				ymEditText.setOnClickListener(new PolcDialogOpenListener(this));
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setTitle(navTxt);
				dialogBuilder.setView(searchDlgLayout);
				// With cancelable off, the back key and outside taps do not close the dialog, so
				// it only reacts to its two buttons.
				dialogBuilder.setCancelable(false);
				
				dialogBuilder.setPositiveButton("搜索", new PolcSearchConfirmListener(this));
				dialogBuilder.setNegativeButton("取消", new DialogKeepOpenListener(this));
				
				this.searchDialog = dialogBuilder.create();
				this.searchDialog.show();
			}
		} else { //select other components from itself
			// Views with a null tag, or a tag other than the three handled below, are ignored.
			Object o = v.getTag();
			if (o != null) {
				String tag = (String)o;
				if (tag.startsWith("key")) { // tag is "key_" followed by the policy key
					// Everything after the first underscore is the policy key, so "key_A_1" gives
					// "A_1".
					String polcId = tag.substring(tag.indexOf("_") + 1);
					// The lookup only finds policies on the page currently painted, since
					// paintLayout clears the map on each load.
					PolcDataInfo dataInfo = dataInfoMap.get(polcId);
					Intent intent = new Intent();
					intent.putExtra("key", dataInfo.getKey());
					intent.setClass(this, PolcSubActivity.class);
					startActivityForResult(intent, 111);
				} else if (tag.equalsIgnoreCase("PREV")) {
					// Paging counts from the page actually shown; on page 3 this requests page 2.
					this.requestPage = this.currentPage - 1;
					new PolcListTask(this).execute();
				} else if (tag.equalsIgnoreCase("NEXT")) {
					this.requestPage = this.currentPage + 1;
					new PolcListTask(this).execute();
				}
			}
		}
	}

	/**
	 * 当子Activity返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The list reloads at requestPage, and the request code is not checked.
		if(RESULT_OK == resultCode) {
			new PolcListTask(this).execute();
		}
	}
	
	/**
	 * 画面渲染
	 */
	@Override
	protected void paintLayout(Object result) {
		PolcDataInfoResult polcInfoResult = (PolcDataInfoResult)result;
		// Clearing first keeps rows from an earlier page out of the map.
		this.dataInfoMap.clear();
		List<PolcDataInfo> polcInfoList = polcInfoResult.getPolcDataInfoList();
		for (PolcDataInfo polcInfo : polcInfoList) {
			// If two rows share a key, the later row replaces the earlier one in the map.
			this.dataInfoMap.put(polcInfo.getKey(), polcInfo);
		}
		
		this.totalPages = polcInfoResult.getPages();
		// Both page fields take the page number the result reports, so later PREV or NEXT clicks
		// count from the loaded page rather than the one requested.
		this.requestPage = polcInfoResult.getPageNo();
		this.currentPage = polcInfoResult.getPageNo();
		
		panelLayout.removeAllViews();
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		
		// getDimension returns pixels as a float, and the int cast drops the fraction.
		int viewWidth_baseYm = (int) getResources().getDimension(R.dimen.polc_width_baseym);
		int viewWidth_polcId = (int) getResources().getDimension(R.dimen.polc_width_polcid);
		int viewWidth_polcTitle = (int) getResources().getDimension(R.dimen.polc_width_title);
		int viewWidth_polcType = (int) getResources().getDimension(R.dimen.polc_width_polcdiv);
		int viewWidth_date = (int) getResources().getDimension(R.dimen.polc_width_start);
		int viewWidth_endDate = (int) getResources().getDimension(R.dimen.polc_width_end);
		int viewWidth_amt = (int) getResources().getDimension(R.dimen.polc_width_amt);
		int viewWidth_price = (int) getResources().getDimension(R.dimen.polc_width_rrp);

		table.addHeader(new HeaderItem("年月", "baseYm", false, null, viewWidth_baseYm, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("政策编码", "polcId", true, "key", viewWidth_polcId, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("政策题目", "polcTitle", false, null, viewWidth_polcTitle, Gravity.LEFT));
		table.addHeader(new HeaderItem("政策分类", "polcType", false, null, viewWidth_polcType, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("开始日期", "startDate", false, null, viewWidth_date, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("结束日期", "endDate", false, null, viewWidth_endDate, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		// The three RRP price columns all use the same width.
		table.addHeader(new HeaderItem("旧价格(RRP)", "oldPrceRrp", false, null, viewWidth_price,  Gravity.RIGHT));
		table.addHeader(new HeaderItem("新价格(RRP)", "newPrceRrp", false, null, viewWidth_price,  Gravity.RIGHT));
		table.addHeader(new HeaderItem("差异金额(RRP)", "gapPrceRrp", false, null, viewWidth_price,  Gravity.RIGHT));
		table.addHeader(new HeaderItem("金额", "polcAmt", false, null, viewWidth_amt,  Gravity.RIGHT));
		
		// The paged table takes the page number and page count just set from the result.
		View tableView = TableViews.buildPagedTable(this, table, polcInfoList, true, this.requestPage, this.totalPages);		
		panelLayout.addView(tableView);

		// On an empty page the header table stays in place and the message is added below it.
		if (polcInfoResult.getPolcDataInfoList().size() == 0) {
			TextView noPointTextView = new TextView(this);
			noPointTextView.setPadding(0, 30, 0, 0);
			noPointTextView.setText("暂时没有记录...");
			// The size is given in raw pixels, so nDefaultTextSize is used without any density
			// scaling.
			noPointTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noPointTextView.setTextColor(Color.BLUE);
			panelLayout.addView(noPointTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * DatePickerDialog 侦听器
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new PolcDateSetListener(
			this);

	/**
	 * 创建日期选择Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens at the date typed in the month field, so ymEditText must already exist,
		// which happens once the search dialog has been built.
		String dateStr = ymEditText.getText().toString();
		Date date = DateUtil.parse(dateStr, "yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		switch (id) {
		// Only id 1 gets a date picker; Calendar.MONTH and DatePickerDialog both count months from
		// zero, so the month passes through unchanged.
		case 1: {
			return new DatePickerDialog(this, onDateSetListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		}
		// Any other id falls back to the base class.
		return super.onCreateDialog(id);

	}

}
