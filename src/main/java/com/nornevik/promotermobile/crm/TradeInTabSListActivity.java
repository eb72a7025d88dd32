/*
 * Lists trade-in records page by page, with a search dialog for IMEI and month and an add dialog
 * for a serial number. onCreate adds search and add buttons with ids 1 and 2 and queries once.
 * queryPage builds a TradeInTabSForm from the dialog fields, or from defaults before the search
 * dialog exists, and starts a query task. paintLayout draws the returned TradeInTabSDataResult as
 * a paged table and records the page counters, from which PREV and NEXT clicks step. Both dialogs
 * are built on first use and reused afterwards, so their field values persist between opens.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.crm.entity.TradeInTabSDataResult;
import com.nornevik.promotermobile.crm.entity.TradeInTabSForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class TradeInTabSListActivity extends BaseActivity {

	/** 日期格式化 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");

	/** 搜索按钮 */
	private ImageView searchButton;

	/** 添加按钮 */
	private ImageView addButton;

	/** 搜索的Dialog */
	private AlertDialog seachDialog = null;

	/** 序列号输入框 */
	EditText imeiEditText = null;

	/** 年月输入框 */
	EditText ymEditText = null;

	/** 添加的Dialog */
	AlertDialog addDialog = null;

	/** 序列号输入框 */
	EditText serialEditText = null;

	/** 是否选择日期（true表示选择了） */
	boolean dateSelected = false;

	/** 分页号码 */
	int pageNo = 1;

	/** 每页显示记录数 */
	int pageSize = Constant.PAGEDATACOUNT;

	/** 总页数 */
	private int pages = 1;

	/** 当前页码 */
	private int currentPageNo = 1;

	/** 缓存的位图 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Ids 1 and 2 are set by hand so onClick can tell the two toolbar buttons apart; the first
	 * page is queried right away with default criteria.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SCRM0030");
		super.onCreate(savedInstanceState);
		searchButton = new ImageView(this);
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		addButton = new ImageView(this);
		addButton.setId(2);
		addButton.setImageResource(R.drawable.n_nav_addnew);
		addButton.setOnClickListener(this);
		btnOtherArea.addView(addButton);
		queryPage();
	}

	@Override
	protected void paintLayout(Object result) {
		// 首先清空主Panel中的全部内容
		panelLayout.removeAllViews();
		TradeInTabSDataResult rsResult = (TradeInTabSDataResult) result;
		// The page count and both page numbers are taken from the result, so later paging starts
		// from the page actually returned.
		this.pages = rsResult.getPages();
		this.pageNo = rsResult.getPageNo();
		this.currentPageNo = rsResult.getPageNo();
		// A null or empty result list shows a notice instead of the table.
		if (rsResult.getResults() == null || rsResult.getResults().size() == 0) {
			TextView tv = new TextView(this);
			tv.setText("暂时没有符合条件的数据");
			tv.setTextColor(Color.BLUE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tv.setPadding(10, 20, 0, 0);
			panelLayout.addView(tv);
		} else {
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			int imeiCRMSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_imei);
			int collIdSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_collid);
			int giftSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_gift);
			this.getResources().getDimension(R.dimen.tradeintabs_width_img);
			int nameSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_nm);
			int phoneSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_phone);
			int prodSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_prod);
			int ymSize = (int) this.getResources().getDimension(
					R.dimen.tradeintabs_width_ymd);
			// Eight columns in all; the old-product column reuses the product column width.
			table.addHeader(new HeaderItem("序列号", "imei", false, null,
					imeiCRMSize, Gravity.CENTER));
			table.addHeader(new HeaderItem("产品", "prodCD", false, null, prodSize,
					Gravity.CENTER));
			table.addHeader(new HeaderItem("回收条形码", "collID", false, null,
					collIdSize, Gravity.CENTER));
			table.addHeader(new HeaderItem("礼品", "giftTP", false, null,
					giftSize, Gravity.LEFT));
			table.addHeader(new HeaderItem("销售日期", "saleYMD", false, null,
					ymSize, Gravity.CENTER));
			table.addHeader(new HeaderItem("旧产品", "prodTP", false, null,
					prodSize, Gravity.CENTER));
			table.addHeader(new HeaderItem("顾客姓名", "custNM", false, null,
					nameSize, Gravity.CENTER));
			table.addHeader(new HeaderItem("手机号码", "mobileNO", false, null,
					phoneSize, Gravity.CENTER));
			panelLayout.addView(TableViews.buildPagedTable(this, table,
					rsResult.getResults(), true, pageNo, pages));
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The search dialog is inflated once; later clicks only show it again, keeping the last
		// IMEI and month.
		if (1 == v.getId()) {
			if (seachDialog != null) {
				seachDialog.show();
			} else {
				LayoutInflater factory = (LayoutInflater) this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View vselect = factory.inflate(
						R.layout.trade_in_tabs_search_dialog,
						(ViewGroup) findViewById(R.id.trade_in_tabs_search_root));

				imeiEditText = (EditText) vselect
						.findViewById(R.id.imeiEditText);

				ymEditText = (EditText) vselect.findViewById(R.id.ymEditText);
				ymEditText.setCursorVisible(false);

				// The month field starts at the current month in yyyy-MM form and hides its
				// cursor; clicking it goes through ShowDialogClickListener.
				ymEditText.setText(DateUtil.format("yyyy-MM", Calendar
						.getInstance().getTime()));

				ymEditText
						.setOnClickListener(new ShowDialogClickListener(this, (byte) 0));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle(navTxt);

				builder.setIcon(R.drawable.icon_dialog_product);

				builder.setView(vselect);

				// Not cancelable, so only the attached key and button listeners can close it.
				builder.setCancelable(false);

				builder.setPositiveButton("查询",
						new ListQueryDialogListener(this));

				builder.setOnKeyListener(new ListBackKeyListener(this));

				builder.setNegativeButton("取消", new ListDialogKeepOpenListener(
						this));

				seachDialog = builder.create();
				seachDialog.show();
			}
		} else if (2 == v.getId()) {
			if (addDialog != null) {
				addDialog.show();
			} else {
				LayoutInflater factory = (LayoutInflater) this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View vselect = factory.inflate(
						R.layout.trade_in_tabs_add_dialog,
						(ViewGroup) findViewById(R.id.trade_in_tabs_add_root));

				serialEditText = (EditText) vselect
						.findViewById(R.id.serlNOEditText);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle(navTxt);

				builder.setIcon(R.drawable.icon_dialog_product);

				builder.setView(vselect);

				builder.setCancelable(false);

				builder.setPositiveButton("查询", new ImeiCheckDialogListener(
						this));

				builder.setOnKeyListener(new ListBackKeyDialogListener(this));

				builder.setNegativeButton("取消", new ListDialogCancelListener(
						this));
				addDialog = builder.create();
				addDialog.show();
			}
		} else if (null == v.getTag() || "mobileIMG".equalsIgnoreCase((String)v.getTag())) {

		} else if (v.getTag().toString().equalsIgnoreCase("PREV")) {
			// Page steps start from currentPageNo as set by the last painted result; queryPage
			// clamps the outcome.
			this.pageNo = this.currentPageNo - 1;
			queryPage();
		} else if (v.getTag().toString().equalsIgnoreCase("NEXT")) {
			this.pageNo = this.currentPageNo + 1;
			queryPage();
		}
	}

	/**
	 * 日期
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new TradeInTabSListDateListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Dialog id 1 opens a date picker preset to today and reports through dateSetListener.
			dialog = new DatePickerDialog(this, dateSetListener, Calendar
					.getInstance().get(Calendar.YEAR), Calendar.getInstance()
					.get(Calendar.MONTH), Calendar.getInstance().get(
					Calendar.DAY_OF_MONTH));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * 查询
	 */
	void queryPage() {
		TradeInTabSForm crmDataForm = new TradeInTabSForm();
		// 序列号
		if (imeiEditText != null) {
			crmDataForm.setImei(imeiEditText.getText().toString());
		} else {
			crmDataForm.setImei("");
		}
		// 日期
		if (ymEditText != null) {
			crmDataForm.setYm(ymEditText.getText().toString());
		} else {
			crmDataForm.setYm(sdf.format(Calendar.getInstance().getTime()));
		}
		// Clamps the page into 1..pages: with 3 pages, a request for page 0 becomes 1 and page 4
		// becomes 3; since pages starts at 1, the first query always asks for page 1.
		crmDataForm.setPageNo((this.pageNo <= 0)?1:((this.pageNo > this.pages)?this.pages:this.pageNo));
		crmDataForm.setRows(this.pageSize);
		new TradeInTabSListQueryTask(this, (byte) 0).execute(crmDataForm);
	}

}
