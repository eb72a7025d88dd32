/*
 * Shows PSI figures for one shop, chosen by the "SHOP_CD" intent extra, and lets the user pick a
 * week or month period before loading. onCreate sets the period to the current week and opens a
 * search dialog. The dialog's buttons go to helper listeners that are built with this activity.
 * Each loaded PsiDataInfoResult goes to paintLayout, which rebuilds panelLayout with shop details,
 * action links and a paged table. onClick sends tagged views either to ShopPSIItemActivity or to a
 * new PsiListLoadTask. currentDate, periodType and the page counters are shared by these steps.
 */
package com.nornevik.promotermobile.psi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.psi.entity.PsiDataInfo;
import com.nornevik.promotermobile.psi.entity.PsiDataInfoResult;
import com.nornevik.promotermobile.psi.entity.PsiShop;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PsiNewActivity extends BaseActivity {
	/**
	 * Holds the selected period. onCreate moves it to the current week before formatting it into
	 * currentDate.
	 */
	final Calendar calendar = Calendar.getInstance();
	EditText startEditText = null; // 开始日期
	EditText keyEditText = null; // 关键字
	private ImageView searchImageView; // 查询图标
	private TextView dateTextView = null; // 日期

	/**
	 * 商场ID
	 */
	String shopCd;
	private String shopName;
	/**
	 * 当前日期 格式:yyyy-ww或yyyy-MM
	 */
	String currentDate = "";
	String keyword = "";
	String statusText = "";
	/**
	 * 日期周期类型
	 */
	String periodType = "";
	/**
	 * 统计类型
	 */
	Spinner itemTypeSpinner;
	/**
	 * 搜索框
	 */
	private AlertDialog searchDialog = null;
	/**
	 * PSI数据加载任务
	 */
	PsiListLoadTask loadTask = null;

	public RadioGroup searchRadioGroup;
	public RadioButton weekRadioButton;
	public RadioButton monthRadioButton;

	/**
	 * currentPage is the page to request next. loadedPage is the page last painted. paintLayout
	 * sets both from the result, so they match after every load.
	 */
	int currentPage = 1;
	int pageSize = Constant.PAGEDATACOUNT;
	private int totalPages = 1;
	private int loadedPage = 1;

	/**
	 * 查询状态: 搜索对话框确认后为 1
	 */
	int queryState = 0;

	void setQueryState(int queryState) {
		this.queryState = queryState;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setMenuId("SPSI0001");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		shopCd = intent.getStringExtra("SHOP_CD");
		searchImageView = new ImageView(this);
		// onClick tells the search icon apart by this id of 1, while every other clickable view is
		// told apart by its tag. Any other view whose id is also 1 would reopen the search dialog.
		searchImageView.setId(1);
		searchImageView.setImageResource(R.drawable.n_nav_search);
		searchImageView.setOnClickListener(this);
		btnOtherArea.addView(searchImageView);
		// 计算日期并格式化转换
		calendar
				.set(Calendar.WEEK_OF_YEAR, Calendar.getInstance().get(
								Calendar.WEEK_OF_YEAR));
		currentDate = DateUtil.format("yyyy-ww", calendar.getTime());
		periodType = "WEEK";

		// 显示查询条件
		showSearchDialog();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (searchImageView.getId() == view.getId()) {
			showSearchDialog();
		} else {
			Object tag = view.getTag();
			if (tag != null) {
				// Every tag is cast to String, so a tag of any other type would throw
				// ClassCastException.
				String value = (String) tag;
				if (value.startsWith("modlCd")) {
					// Keeps the text after the first underscore, so "modlCd_AB12" gives "AB12".
					// With no underscore, indexOf returns -1, the offset becomes 0 and the whole
					// tag is kept.
					String modlCd = value.substring(value.indexOf("_") + 1);
					Intent intent = new Intent();
					intent.putExtra("itemCD", modlCd);
					intent.putExtra("shopID", shopCd);
					intent.putExtra("shopNM", shopName);
					intent.setClass(this, ShopPSIItemActivity.class);
					// Request code 111 is not checked in onActivityResult. Any RESULT_OK reply
					// triggers a reload.
					startActivityForResult(intent, 111);
				} else if (value.equalsIgnoreCase("PREV")) {
					// The page is computed from loadedPage, not currentPage. Repeated taps before
					// a load finishes therefore ask for the same page again.
					currentPage = loadedPage - 1;
					loadTask = new PsiListLoadTask(this, (byte) 0);
					loadTask.execute();
				} else if (value.equalsIgnoreCase("NEXT")) {
					currentPage = loadedPage + 1;
					loadTask = new PsiListLoadTask(this, (byte) 0);
					loadTask.execute();
				} else if (value.startsWith("CHECK")) {
					// CHECK and RESULT open the same item screen without an itemCD. They differ
					// only in the "tab" extra: "1" for check and "0" for result.
					Intent intent = new Intent();
					intent.putExtra("tab", "1");
					intent.putExtra("shopID", shopCd);
					intent.putExtra("shopNM", shopName);
					intent.setClass(this, ShopPSIItemActivity.class);
					startActivityForResult(intent, 111);
				} else if (value.startsWith("RESULT")) {
					Intent intent = new Intent();
					intent.putExtra("tab", "0");
					intent.putExtra("shopID", shopCd);
					intent.putExtra("shopNM", shopName);
					intent.setClass(this, ShopPSIItemActivity.class);
					startActivityForResult(intent, 111);
				}

			}
		}
	}

	/**
	 * Reloads with the page and query fields unchanged. A result other than RESULT_OK leaves the
	 * screen as it was.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			loadTask = new PsiListLoadTask(this, (byte) 0);
			loadTask.execute();
		}
	}

	@Override
	protected void paintLayout(Object data) {
		PsiDataInfoResult result = (PsiDataInfoResult) data;
		List<PsiDataInfo> datas = result.getPolcDataInfoList();
		List<PsiShop> shoplist = result.getShops();
		// Only the first shop is shown. An empty shop list makes get(0) throw
		// IndexOutOfBoundsException.
		PsiShop psiShop = shoplist.get(0);
		// Clearing the panel first makes each load replace the earlier content instead of adding
		// to it.
		panelLayout.removeAllViews();
		int width = 0;
		int fontColor = getResources().getColor(R.color.n_bold_fontcolor);

		// Layout信息
		TableLayout infoLayout = new TableLayout(this);
		infoLayout.setPadding(10, 10, 0, 0);
		infoLayout.setOrientation(TableLayout.VERTICAL);

		// Each of the five info rows pairs a right-aligned, colored label with a value that can
		// wrap over several lines.
		TableRow promoRow = new TableRow(this);
		TextView t1 = new TextView(this);
		t1.setText("支社：");
		t1.setPadding(0, 0, 5, 0);
		t1.setTextColor(fontColor);
		t1.setGravity(android.view.Gravity.RIGHT);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tt1 = new TextView(this);
		tt1.setText(psiShop.getSorgNm());
		tt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tt1.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		tt1.setSingleLine(false);
		tt1.setHorizontallyScrolling(false);
		promoRow.addView(t1);
		promoRow.addView(tt1);

		TableRow promoRow2 = new TableRow(this);
		TextView t2 = new TextView(this);
		t2.setText("城市：");
		t2.setPadding(0, 0, 5, 0);
		t2.setTextColor(fontColor);
		t2.setGravity(android.view.Gravity.RIGHT);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tt2 = new TextView(this);
		tt2.setText(psiShop.getRegnNm());
		tt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tt2.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		tt2.setSingleLine(false);
		tt2.setHorizontallyScrolling(false);
		promoRow2.addView(t2);
		promoRow2.addView(tt2);

		TableRow promoRow3 = new TableRow(this);
		TextView t3 = new TextView(this);
		t3.setText("商场：");
		t3.setPadding(0, 0, 5, 0);
		t3.setTextColor(fontColor);
		t3.setGravity(android.view.Gravity.RIGHT);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tt3 = new TextView(this);
		tt3.setText(psiShop.getShopNm());
		tt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tt3.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		tt3.setSingleLine(false);
		tt3.setHorizontallyScrolling(false);
		promoRow3.addView(t3);
		promoRow3.addView(tt3);
		// onClick passes this as "shopNM". Before the first paint it is still null.
		shopName = psiShop.getShopNm();

		TableRow promoRow4 = new TableRow(this);
		TextView t4 = new TextView(this);
		t4.setText("商场ID：");
		t4.setPadding(0, 0, 5, 0);
		t4.setTextColor(fontColor);
		t4.setGravity(android.view.Gravity.RIGHT);
		t4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tt4 = new TextView(this);
		tt4.setText(psiShop.getShopId());
		tt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tt4.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		tt4.setSingleLine(false);
		tt4.setHorizontallyScrolling(false);
		promoRow4.addView(t4);
		promoRow4.addView(tt4);

		TableRow promoRow5 = new TableRow(this);
		TextView t5 = new TextView(this);
		t5.setText("日期：");
		t5.setPadding(0, 0, 5, 0);
		t5.setTextColor(fontColor);
		t5.setGravity(android.view.Gravity.RIGHT);
		t5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateTextView = new TextView(this);

		Calendar date = Calendar.getInstance();
		date.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(
				Calendar.DAY_OF_MONTH) -1 );
		// 转换成日期格式
		if ("WEEK".equals(periodType)) {
			dateTextView.setText(DateUtil.convert(currentDate, "xxxx-ww",
					"xxxx年ww周"));
		} else if ("MONTH".equals(periodType)) {
			dateTextView.setText(DateUtil.convert(currentDate, "yyyy-MM",
					"yyyy年MM月"));
		}
		dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateTextView.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		dateTextView.setSingleLine(false);
		dateTextView.setHorizontallyScrolling(false);
		promoRow5.addView(t5);
		promoRow5.addView(dateTextView);

		infoLayout.addView(promoRow);
		infoLayout.addView(promoRow2);
		infoLayout.addView(promoRow3);
		infoLayout.addView(promoRow4);
		infoLayout.addView(promoRow5);
		panelLayout.addView(infoLayout);

		TableLayout actionLayout = new TableLayout(this);
		actionLayout.setPadding(10, 10, 10, 10);
		// Only the third column, the S:FOTA label, stretches. This pushes it to the right while
		// the two links keep their natural width.
		actionLayout.setColumnStretchable(2, true);
		TableRow trAction = new TableRow(this);
		actionLayout.addView(trAction);
		TextView tvCheck = new TextView(this);
		tvCheck.setTextColor(Color.BLUE);
		tvCheck.setPadding(10, 0, 10, 0);
		// onClick matches these tags with startsWith, so any tag that begins with CHECK or RESULT
		// takes the same route.
		tvCheck.setTag("CHECK");
		tvCheck.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tvCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tvCheck.setOnClickListener(this);
		SpannableString ssCheck = new SpannableString("＋ 库存盘点");
		ssCheck.setSpan(new UnderlineSpan(), 0, ssCheck.length(), 0);
		tvCheck.setText(ssCheck);
		TextView tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLUE);
		tvResult.setPadding(20, 0, 10, 0);
		tvResult.setTag("RESULT");
		tvResult.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tvResult.setOnClickListener(this);
		SpannableString ssResult = new SpannableString("○ 盘点结果");
		ssResult.setSpan(new UnderlineSpan(), 0, ssResult.length(), 0);
		tvResult.setText(ssResult);
		TextView lableSFota = new TextView(this);
		lableSFota.setText("[S:FOTA数量]");
		lableSFota.setPadding(0, 0, 15, 0);
		lableSFota.setTextColor(fontColor);
		lableSFota.setGravity(android.view.Gravity.RIGHT);
		lableSFota.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		trAction.addView(tvCheck);
		trAction.addView(tvResult);
		trAction.addView(lableSFota);
		panelLayout.addView(actionLayout);

		// Page state comes from the server result rather than from the request. This keeps
		// PREV/NEXT relative to the page actually shown.
		this.totalPages = result.getPages();
		this.currentPage = result.getPageNo();
		this.loadedPage = result.getPageNo();

		Table table = new Table(true);// 标题(固定的)
		table.setTextSize(defaultTextSize);
		/**
		 * 指定标题数据
		 */
		width = (int) getResources().getDimension(
				R.dimen.salesinput_column_no);
		int itemWidth = (int) getResources().getDimension(
				R.dimen.salesinput_column_product);
		int modelWidth = (int) getResources().getDimension(
				R.dimen.dailyreport_column_model);

		table.addHeader(new HeaderItem("No.", "rno", false, null, width,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "prodCd", false, null, itemWidth,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("ITEM", "modlCd", false, null,
				modelWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("颜色", "prodColrNm", false, null,
				itemWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("P", "pVal", false, null, width,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("S", "sfVal", false, null, width,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("I", "iVal", false, null, width,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		// The current and total page counts set just above are passed in, so they must be updated
		// before this call.
		View tableView = TableViews.buildPagedTable(this, table, datas, true,
				this.currentPage, this.totalPages);
		panelLayout.addView(tableView);

		// The "no records" notice is added below the table, which is still shown with its headers.
		if (result.getPolcDataInfoList().size() == 0) {
			TextView NoTxt = new TextView(this);
			NoTxt.setPadding(0, 30, 0, 0);
			NoTxt.setText("暂时没有记录...");
			NoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			NoTxt.setTextColor(Color.BLUE);
			panelLayout.addView(NoTxt);
		}
	}

	/**
	 * Field initializers run when the object is built, before onCreate. This listener already
	 * exists whenever a date picker is created.
	 */
	OnDateSetListener dateSetListener = new PsiNewStartDateListener(this);

	/**
	 * The dialog is built once and kept. Later calls show the same instance, so earlier input and
	 * the spinner choice stay.
	 */
	private void showSearchDialog() {
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.psi_new_search_dialog,
					(ViewGroup) findViewById(R.id.psi_new_search_dialog_layout_root));
			// 选择类型
			periodType = "";
			searchRadioGroup = (RadioGroup) view
					.findViewById(R.id.psiNewRadioGroup);
			weekRadioButton = (RadioButton) view
					.findViewById(R.id.psiNewRadioWeek);
			monthRadioButton = (RadioButton) view
					.findViewById(R.id.psiNewRadioMonth);
			if (weekRadioButton.isChecked()) {
				periodType = "WEEK";
			} else if (monthRadioButton.isChecked()) {
				periodType = "MONTH";
			}
			searchRadioGroup
					.setOnCheckedChangeListener(checkedChangeListener);

			// 选择统计类型 spinner
			List<MasterData> itemTypeList = new ArrayList<MasterData>();
			MasterData masterData2 = new MasterData();
			masterData2.setCodeId("OND");
			masterData2.setCodeCHN("OND");
			MasterData masterData1 = new MasterData();
			masterData1.setCodeId("OPEN");
			masterData1.setCodeCHN("OPEN");
			itemTypeList.add(masterData1);
			itemTypeList.add(masterData2);
			itemTypeSpinner = (Spinner) view.findViewById(R.id.psiItemTp);
			// 绑定到spinner对象中
			ArrayAdapter<MasterData> aspn = new ArrayAdapter<MasterData>(this,
					android.R.layout.simple_spinner_item, itemTypeList);
			aspn
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			itemTypeSpinner.setAdapter(aspn);

			startEditText = (EditText) view.findViewById(R.id.psiNewStartEditText);
			keyEditText = (EditText) view.findViewById(R.id.psikey);

			startEditText.setOnClickListener(this);

			// The field is seeded with currentDate. onCreateDialog later parses this text with the
			// pattern that matches periodType.
			startEditText.setText(currentDate);
			// A view keeps only one click listener, so this one replaces the listener set two
			// lines above.
			startEditText
					.setOnClickListener(new PsiNewShowDialogListener(this, (byte) 0));

			// 对话框准备
			AlertDialog.Builder builder = new AlertDialog.Builder(PsiNewActivity.this);
			builder.setTitle(navTxt);
			builder.setView(view);
			// The dialog cannot be dismissed with Back. The user must choose search or cancel.
			builder.setCancelable(false);
			builder.setPositiveButton("搜索", new PsiNewConfirmListener(
					this));
			builder.setNegativeButton("取消", new PsiNewShowingResetListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}

	/**
	 * Parses the start field with the pattern that matches periodType. Id 1 gives a
	 * DatePickerDialog that opens on the parsed day, and for a week that is a day inside that
	 * week. If periodType is empty, d stays null and is still handed to setTime.
	 */
	protected Dialog onCreateDialog(int id) {
		String s = startEditText.getText().toString();
		Date d = null;
		if ("WEEK".equals(periodType)) {
			d = DateUtil.parse(s, "yyyy-ww");
		} else if ("MONTH".equals(periodType)) {
			d = DateUtil.parse(s, "yyyy-MM");
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new DatePickerDialog(PsiNewActivity.this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
							.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			// Ids other than 1 go to the base implementation.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Being a field initializer, this listener is set before onCreate calls showSearchDialog, so
	 * the radio group never gets a null listener.
	 */
	private OnCheckedChangeListener checkedChangeListener = new PeriodTypeChangeListener(
			this);
}
