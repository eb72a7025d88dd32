/*
 * Lets a user search sales confirmation rows by date range, item and shop, shows them in a table
 * whose confirmed-quantity cell can be edited, and sends changed rows for saving. onCreate draws a
 * condition banner and opens the search dialog. startSearch turns the activity's criteria fields
 * into an EdiConfSearchForm and runs MdSearchTask. The result body comes back through paintLayout,
 * which stores it in confInfos and rebuilds the panel with buildResultTable. The COMMIT button
 * filters confInfos and passes the surviving rows to MdSaveTask. The criteria fields and Y/N flags
 * are package-visible, so the Md* helper classes given this activity can read or set them.
 */
package com.nornevik.promotermobile.conf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.conf.entity.EdiConfInfo;
import com.nornevik.promotermobile.conf.entity.EdiConfResult;
import com.nornevik.promotermobile.conf.entity.EdiConfSave;
import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ReflectionUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EdiConfMdActivity extends BaseActivity {

	/**
	 * Rows of the last search, replaced whenever paintLayout gets a non-null body. The commit
	 * check compares each row's confQty with confQtyIni, so this list must hold the edited values
	 * by the time COMMIT is pressed.
	 */
	List<EdiConfInfo> confInfos = new ArrayList<EdiConfInfo>();
	/**
	 * The date field the picker writes into. onClick sets it before showDialog, and onCreateDialog
	 * and dateSetListener read it.
	 */
	EditText activeDateInput = null;
	RadioButton saleYmdRadio = null;
	private RadioButton lastModDtRadio = null;
	CheckBox dtlCheckBox = null;
	/**
	 * "Y" searches by sale date, "N" by the other date type. The same flag picks the banner label
	 * in paintLayout.
	 */
	String saleYmdFlag = "N";
	String dtlChkFlag = "N";
	/**
	 * Stays empty until paintLayout builds "label（from~to）" from the criteria.
	 */
	private String condText = "";
	EditText dateFromInput;
	EditText dateToInput;

	/**
	 * startSearch converts fromDate and toDate from yyyy-MM-dd to yyyyMMdd, so these fields must
	 * hold the first form.
	 */
	String itemKeyword = "";
	String fromDate = "";
	String toDate = "";
	String shopName = "";

	// 输入查询条件
	private AlertDialog searchDialog = null;
	/**
	 * A new label is created on every repaint, so this points only at the one currently on screen.
	 */
	private TextView conditionLabel = null;

	/**
	 * Replaced on each startSearch; earlier tasks are no longer referenced from here.
	 */
	MdSearchTask searchTask = null;

	private ImageView searchIcon;
	private Button commitButton;
	private LinearLayout resultLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("CONF0020");

		super.onCreate(savedInstanceState);

		// Clears the base panel so only the banner is shown; paintLayout clears and rebuilds it
		// again after each search.
		panelLayout.removeAllViews();
		searchIcon = new ImageView(this);
		// onClick routes clicks on this icon to showSearchDialog by this tag.
		searchIcon.setTag("SEARCH");
		searchIcon.setImageResource(R.drawable.n_nav_search);
		searchIcon.setOnClickListener(this);

		btnOtherArea.addView(searchIcon);

		float textsize = getResources().getDimension(R.dimen.n_default_textsize);
		int fontColor = getResources().getColor(R.color.n_report_condition_font_color);

		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.n_ic_condition);

		conditionLabel = new TextView(this);
		// condText is still empty here, so the first banner shows only its icon until results are
		// painted.
		conditionLabel.setText(condText);

		conditionLabel.setTextColor(fontColor);

		conditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

		conditionLayout.addView(imageView);
		conditionLayout.addView(conditionLabel);
		panelLayout.addView(conditionLayout);

		// The dialog opens at once, so no query runs until the user confirms it.
		showSearchDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The date fields are matched by view id before the tag check. The chosen field is
		// recorded so the picker knows which one to fill.
		if (v.getId() == R.id.noticeDialogDateFrom || v.getId() == R.id.noticeDialogDateTo) {
			if (v.getId() == R.id.noticeDialogDateFrom) {
				activeDateInput = dateFromInput;
			} else if (v.getId() == R.id.noticeDialogDateTo) {
				activeDateInput = dateToInput;
			}

			// showDialog uses Android's managed dialogs: onCreateDialog runs only the first time
			// for each id and the dialog is reused after that. The picker's starting date
			// therefore comes from the field's text only on that first opening.
			showDialog(v.getId());

			return;
		}

		// Views with no tag, and no date-field id, are ignored here after the base class has
		// handled the click.
		if (v.getTag() == null) {
			return;
		}

		String tag = v.getTag().toString();

		if (tag.equals("SEARCH")) {
			showSearchDialog();

		}
		else if (tag.equals("COMMIT")) { // 提交

			// 准备触发到后台的数据
			EdiConfSave requestData = new EdiConfSave();

			List<EdiConfInfo> result = new ArrayList<EdiConfInfo>();

			// Today's date is put in the same yyyy-MM-dd form as lastModDate, so DateUtil.diff
			// compares values of one format.
			String today = DateUtil.today("yyyy-MM-dd");

			// Each row passes four checks in order. The first three drop the row without notice;
			// the fourth cancels the whole commit.
			for (int i = 0; i < confInfos.size(); i++) {

				// dispQty is the most that may be confirmed: unconfirmed plus initially confirmed.
				// For example, notConfQty "3" and confQtyIni "2" give 5, so confQty 0 to 5 passes.
				// parseInt throws on empty or non-numeric text.
				int dispQty = Integer
						.parseInt(confInfos.get(i).getNotConfQty())
						+ Integer.parseInt(confInfos.get(i).getConfQtyIni());

				int editedQty = Integer.parseInt(confInfos.get(i).getConfQty());

				int iniQty = Integer.parseInt(confInfos.get(i).getConfQtyIni());

				String modYn = confInfos.get(i).getModYn();
				String maxModYn = confInfos.get(i).getMaxModYn();

				String lastModDate = DateUtil.convert(confInfos.get(i).getLastModDt(), "yyyyMMdd", "yyyy-MM-dd");
				String currentDate = today;

				// Rows whose quantity was not changed are not sent.
				if (editedQty == iniQty) {

					continue;
				}

				// Only rows whose modYn equals maxModYn, ignoring case, can be saved.
				if (modYn.compareToIgnoreCase(maxModYn) != 0) {

					continue;
				}

				// A row is dropped when DateUtil.diff reports five or more days between its last
				// modification and today.
				if (DateUtil.diff(lastModDate, currentDate, "DAY") >= 5) {

					continue;

				}

				// One out-of-range row stops the commit with a toast giving its 1-based position
				// (index 0 shows "1行"). Rows that passed earlier are not saved either.
				if (isWithinLimit(dispQty, editedQty) == false) {

					Toast.makeText(this, (i + 1) + "行,该销量已被其他用户确认，请刷新页面确认", Toast.LENGTH_SHORT).show();

					return;

				}

				result.add(confInfos.get(i));

			}

			// When every row was filtered out, the user is told there is nothing to save and no
			// task starts.
			if (result.size() == 0) {

				Toast.makeText(this, "没有要保存的数据", Toast.LENGTH_SHORT).show();

				return;

			}

			requestData.setEdiConfInfo(result);

			// start to save data
			MdSaveTask saveTask = new MdSaveTask(this);

			// Saving runs in MdSaveTask; anything that happens after the save is handled there.
			saveTask.execute(requestData);

		}

	}

	// 按查询条件开始查询
	static void startSearch(EdiConfMdActivity activity, boolean flag) {
		// Reads the criteria straight from the activity's fields, so they must be filled before
		// this is called. Each call starts a new search task.
		EdiConfSearchForm form = new EdiConfSearchForm();
		form.setFromDate(DateUtil.convert(activity.fromDate, "yyyy-MM-dd", "yyyyMMdd"));
		form.setToDate(DateUtil.convert(activity.toDate, "yyyy-MM-dd", "yyyyMMdd"));
		form.setItem(activity.itemKeyword);
		form.setShopNm(activity.shopName);
		form.setSaleYmdFlag(activity.saleYmdFlag);
		form.setDtlChkFlag(activity.dtlChkFlag);
		activity.searchTask = new MdSearchTask(activity);
		activity.searchTask.execute(form);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// If no field was recorded, for example after the activity was recreated, the field is
		// chosen from the dialog id.
		if (activeDateInput == null) {
			activeDateInput = (id == R.id.noticeDialogDateFrom) ? dateFromInput : dateToInput;
		}
		// The picker opens on the date already in the field, which is parsed with the yyyy-MM-dd
		// pattern.
		String dateStr = activeDateInput.getText().toString();
		Date date = DateUtil.parse(dateStr, "yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		c.setTime(date);

		return new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
				.get(Calendar.DAY_OF_MONTH));

	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picker's month is zero-based, hence the +1. Month 0 and day 5 give "…-1-5",
			// which the unpadded pattern below parses and the next step writes back as "…-01-05".
			String activeDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

			Date date = DateUtil.parse(activeDate, "yyyy-M-d");

			activeDate = DateUtil.format(date, "yyyy-MM-dd");

			activeDateInput.setText(activeDate);

		}
	};

	private void showSearchDialog() {
		// The dialog is built once and reused, so entered values and chosen dates are kept between
		// openings.
		if (this.searchDialog != null) {
			this.searchDialog.show();
			return;
		}

		LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = factory.inflate(R.layout.ediconfmd_search_dialog, (ViewGroup) findViewById(R.id.ediconfmd_search_dialog_layout));

		dateFromInput = (EditText) dialogView.findViewById(R.id.noticeDialogDateFrom);

		dateToInput = (EditText) dialogView.findViewById(R.id.noticeDialogDateTo);

		Calendar cal = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = (Calendar) cal.clone();
		// This gives the Monday of the current week, with weeks taken to start on Monday, so a
		// Sunday maps to the preceding Monday.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		// The from date defaults to the Monday found above, and the to date to today.
		String date = sdf.format(c.getTime());

		dateFromInput.setText(date);

		dateToInput.setText(DateUtil.today("yyyy-MM-dd"));

		// These clicks reach onClick, which opens the date picker for the tapped field.
		dateFromInput.setOnClickListener(this);
		dateToInput.setOnClickListener(this);

		saleYmdRadio = (RadioButton) dialogView.findViewById(R.id.saleYmd);
		lastModDtRadio = (RadioButton) dialogView.findViewById(R.id.lastModDt);
		dtlCheckBox = (CheckBox) dialogView.findViewById(R.id.dtlCheckbox);

		final EditText itemInput = (EditText) dialogView.findViewById(R.id.keyItem);

		final EditText shopInput = (EditText) dialogView.findViewById(R.id.keyShop);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(navTxt);
		builder.setView(dialogView);
		// Not cancelable, so the dialog closes only through its buttons or what its key listener
		// does.
		builder.setCancelable(false);
		// The item and shop inputs are not stored as fields; only this listener holds them.
		builder.setPositiveButton("查询", new MdSearchClickListener(this,itemInput,shopInput));
		builder.setOnKeyListener(new MdSearchKeyListener(this));
		builder.setNegativeButton("取消", new MdSearchCancelListener(this));

		// Stored so that later calls only show this same dialog again.
		this.searchDialog = builder.create();

		this.searchDialog.show();
	}

	// 页面重画
	@Override
	protected void paintLayout(Object body) {

		// A null body keeps the previous confInfos, so the page repaints the last results.
		if (body != null) {
			EdiConfResult ediConfResult = ((EdiConfResult) body);
			confInfos = ediConfResult.getEdiConfInfo();
		}

		panelLayout.removeAllViews();
		float textsize = getResources().getDimension(R.dimen.n_default_textsize);
		int fontColor = getResources().getColor(R.color.n_report_condition_font_color);

		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.n_ic_condition);

		// "N" picks the latest-interface-date label and anything else the sale-date label. With
		// from "a" and to "b" the banner reads "label（a~b）".
		String searchType = (saleYmdFlag.compareTo("N") == 0) ? "最新对接日期" : "销售日期";

		condText = searchType + "（" + fromDate + "~" + toDate + "）";

		conditionLabel = new TextView(this);
		conditionLabel.setSingleLine(true);
		conditionLabel.setText(condText);

		conditionLabel.setTextColor(fontColor);

		conditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

		conditionLayout.addView(imageView);
		conditionLayout.addView(conditionLabel);
		panelLayout.addView(conditionLayout);

		// This scroll view holds only the commit button row. The result table is added to the
		// panel after it.
		ScrollView scrollView = new ScrollView(this);
		panelLayout.addView(scrollView);

		resultLayout = new LinearLayout(this);
		resultLayout.setPadding(0, 10, 0, 10);
		resultLayout.setGravity(Gravity.LEFT);

		scrollView.addView(resultLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// 提交按钮
		commitButton = new Button(this);
		commitButton.setText("提交");
		// onClick sends clicks with this tag to the commit branch.
		commitButton.setTag("COMMIT");
		commitButton.setMinimumWidth(160);
		commitButton.setPadding(10, 2, 10, 2);
		commitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize * 2 / 3f);
		commitButton.setTextColor(btnColor);
		commitButton.setBackgroundResource(R.drawable.n_btn);
		commitButton.setOnClickListener(this);

		// The commit button is shown only when there are rows to edit.
		if (confInfos.size() > 0) {
			LinearLayout buttonLayout = new LinearLayout(this);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setPadding(10, 2, 10, 2);
			buttonLayout.setGravity(Gravity.RIGHT);
			buttonLayout.addView(commitButton);

			resultLayout.addView(buttonLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// The table is added even when empty, which shows just the header; the empty-result
		// message follows it.
		ViewGroup reportLayout = buildResultTable(this, confInfos);

		panelLayout.addView(reportLayout);

		// 找不到数据
		if (confInfos.size() == 0) {
			TextView emptyTextView = new TextView(this);
			emptyTextView.setPadding(0, 30, 0, 0);
			emptyTextView.setText("暂时没有记录...");

			emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			emptyTextView.setTextColor(Color.BLUE);
			panelLayout.addView(emptyTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private ViewGroup buildResultTable(BaseActivity context, List list) {
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		getResources().getDimension(R.dimen.notice_column_no);
		getResources().getDimension(R.dimen.notice_column_title);
		getResources().getDimension(R.dimen.notice_column_publishdate);
		// The columns (as EdiConfPrmtActivity shows them); confQty is the editable one, tagged by no.
		int wfact = (int) getResources().getDimension(R.dimen.text_size_20);
		table.addHeader(new HeaderItem("NO.", "no", false, null, false, false, false, 2 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("对接数量", "ttlQty", false, null, false, false, true, 2 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("未确认数量", "notConfQty", false, null, false, false, true, 3 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("确认数量", "confQty", false, "no", true, false, true, 3 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("ITEM", "modlCd", false, null, false, false, false, 7 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("变更", "modYn", false, null, false, false, false, 2 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("销售日期", "saleYmd", false, null, false, false, false, 4 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("最新对接日期", "lastModDt", false, null, false, false, false, 4 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("门店", "shopNm", false, null, false, false, false, 8 * wfact, Gravity.CENTER));
		table.addHeader(new HeaderItem("I/F销售属性", "saleTp", false, null, false, false, false, 3 * wfact, Gravity.CENTER));

		TableLayout contentLayout = new TableLayout(context);
		contentLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));

		contentLayout.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());

		float minTextSize = context.getResources().getDimension(R.dimen.min_text_size);
		// Header and cell text are scaled by the table text size over the minimum size, never
		// below 1. For example, 24 over 16 gives 1.5.
		float rate = table.getTextSize() / minTextSize;
		if (rate < 1) {
			rate = 1;
		}

		float thTextsize = context.getResources().getDimension(R.dimen.n_report_th_textsize) * rate;
		float tdTextsize = context.getResources().getDimension(R.dimen.n_report_td_textsize) * rate;

		int thFontcolor = context.getResources().getColor(R.color.n_report_th_font_color);
		int tdFontcolor = context.getResources().getColor(R.color.n_report_td_font_color);

		List<HeaderItem> headerItems = table.getHeaders();

		// headerLayout
		TableRow headerLayout = new TableRow(context);
		headerLayout.setBackgroundResource(R.drawable.n_list02_bg);

		for (int i = 0; i < headerItems.size(); i++) {
			HeaderItem col = headerItems.get(i);

			TextView textView = new TextView(context);
			textView.setText(col.getItemName());
			textView.setTextColor(thFontcolor);
			textView.setPadding(10, 8, 8, 8);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, thTextsize);

			// Columns without a positive width are made stretchable instead of fixed.
			if (col.getWidth() > 0) {
				textView.setWidth(col.getWidth());
			}
			else {
				contentLayout.setColumnStretchable(i, true);
			}

			if (col.getGravity() != null) {
				textView.setGravity(col.getGravity());
			}

			headerLayout.addView(textView);
		}

		contentLayout.addView(headerLayout);

		// Without scrolling, data rows go into the same TableLayout as the header.
		TableLayout tbodyLayout = contentLayout;

		if (table.isScroll()) {
			TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
			tableRowParams.setMargins(0, 0, 0, 10);

			tbodyLayout = new TableLayout(context);
			tbodyLayout.setLayoutParams(tableRowParams);
		}

		// 设置tableLayout宽度
		for (int i = 0; i < headerItems.size(); i++) {
			HeaderItem col = headerItems.get(i);
			if (col.getWidth() <= 0) {
				tbodyLayout.setColumnStretchable(i, true);
			}
		}
		// Starting view id. It is raised for each EditText and clickable cell, so every such view
		// in this table gets a distinct id.
		int generatedId = StringUtils.generateId();

		for (int j = 0; j < list.size(); j++) {

			TableRow dataLayout = new TableRow(context);
			dataLayout.setBackgroundResource(R.drawable.n_list04_bg);

			Object dataRow = list.get(j);

			for (int k = 0; k < headerItems.size(); k++) {

				HeaderItem column = headerItems.get(k);

				Object itemValueObj = ReflectionUtils.getFieldValue(dataRow, column.getItemVariable());

				// A missing value becomes an empty string, so the String casts and setText calls
				// below still work.
				if (itemValueObj == null) {
					itemValueObj = new String();
				}

				if (column.isNumberFormat()) {
					if (itemValueObj instanceof Double) {
						itemValueObj = StringUtils.formatNumber((Double) itemValueObj, "###,###,###.##");
					}
					else {
						itemValueObj = StringUtils.formatNumber(StringUtils
								.toDouble(itemValueObj.toString()), "###,###,###.##");
					}
				}

				// The new item type is kept on the shared HeaderItem, so this column takes the
				// EditText branch for every row.
				if (column.isEditable()) {
					column.setItemType("EditText");
				}

				// Icon cells are drawn only when the value is non-empty. The icon's tag is
				// "tagVariable_value", and its clicks go to the activity.
				if ("ICON".equals(column.getItemType())
						&& StringUtils.defaultIfNull((String) itemValueObj, "").length() > 0) {
					LinearLayout iconLayout = new LinearLayout(context);
					iconLayout.setPadding(5, 5, 5, 5);
					iconLayout.setGravity(Gravity.CENTER);

					ImageView editImage = new ImageView(context);
					editImage.setTag(column.getTagVariable() + "_"
							+ ReflectionUtils.getFieldValue(dataRow, column.getTagVariable()));
					editImage.setOnClickListener(context);
					editImage.setImageResource(column.getIconResourceId());
					iconLayout.addView(editImage);

					dataLayout.addView(iconLayout, (column.getWidth() > 0) ? column.getWidth()
							: LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

				}
				else if (column.getItemType().equals("EditText")) {

					int currentId = generatedId;

					// The same limit the commit check uses: notConfQty plus confQtyIni. The
					// watcher gets it together with the row's "no" value.
					int dispQty = Integer.parseInt((String) ReflectionUtils.getFieldValue(dataRow,
							"notConfQty"))
							+ Integer.parseInt((String) ReflectionUtils.getFieldValue(dataRow, "confQtyIni"));

					int rowNo = Integer.parseInt((String) ReflectionUtils.getFieldValue(dataRow, "no"));

					EditText dataTextView = new EditText(context);
					dataTextView.setHeight(LayoutParams.FILL_PARENT);
					dataTextView.setText((String) itemValueObj);
					dataTextView.setPadding(10, 8, 8, 8);

					generatedId++;
					dataTextView.setId(currentId);
					// The tag joins the column's tag field name and that field's value for this
					// row, so clicks and edits can be traced back to the row.
					dataTextView.setTag(column.getTagVariable() + "_"
							+ ReflectionUtils.getFieldValue(dataRow, column.getTagVariable()));

					dataTextView.setOnTouchListener(new MdConfirmTouchListener(this,dataTextView));

					MdQtyTextWatcher confTextWatcher = new MdQtyTextWatcher(this,dataTextView,dispQty,rowNo);
					dataTextView.addTextChangedListener(confTextWatcher);

					// Cells in odd column positions are blue; cells in even positions use the
					// default cell color.
					if (k % 2 != 0) {
						dataTextView.setTextColor(Color.rgb(0, 113, 191));
					}
					else {
						dataTextView.setTextColor(tdFontcolor);
					}

					dataTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextsize);

					dataTextView.setSingleLine(column.isSingleLine());

					if (column.getWidth() > 0) {
						dataTextView.setWidth(column.getWidth());
					}

					dataLayout.addView(dataTextView, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					continue;

				}
				else {
					TextView dataTextView = new TextView(context);
					dataTextView.setHeight(LayoutParams.FILL_PARENT);

					// The sales-type column shows "样机" only for "SMPL" and "正常" for any other
					// value, empty included.
					if (column.getItemVariable().equals("saleTp")) {

						String dataType = (String) itemValueObj;

						if (dataType.equals("SMPL")) {
							dataTextView.setText("样机");
						}
						else {
							dataTextView.setText("正常");
						}

					}
					else {
						dataTextView.setText((String) itemValueObj);
					}
					dataTextView.setPadding(10, 8, 8, 8);

					if (k % 2 != 0) {
						dataTextView.setTextColor(Color.rgb(0, 113, 191));
					}
					else {
						dataTextView.setTextColor(tdFontcolor);
					}

					dataTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextsize);

					if (column.getGravity() != null) {
						dataTextView.setGravity(column.getGravity());
					}

					// Clickable cells get an id, a row tag, an underline and colors from
					// text_underline. If loading that color list fails, the current color is kept.
					if (column.isClickable() && itemValueObj != null) {
						int curId = generatedId;
						generatedId++;
						dataTextView.setId(curId);
						dataTextView.setTag(column.getTagVariable() + "_"
								+ ReflectionUtils.getFieldValue(dataRow, column.getTagVariable()));
						dataTextView.setOnClickListener(context);
						SpannableString text = new SpannableString((String) itemValueObj);
						text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
						dataTextView.setText(text);

						try {
							XmlResourceParser parser = context.getResources().getXml(R.drawable.text_underline);
							dataTextView.setTextColor(ColorStateList.createFromXml(context.getResources(), parser));
							parser.close();
						}
						catch (Exception e) {
							// keep the current text color
						}
					}

					// Phone columns wrap and link phone numbers. Their width is given through
					// addView rather than setWidth.
					if (column.isPhone()) {
						dataTextView.setSingleLine(false);

						Linkify.addLinks(dataTextView, Linkify.PHONE_NUMBERS);

						dataLayout.addView(dataTextView, (column.getWidth() > 0) ? column.getWidth()
								: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
					}
					else {
						dataTextView.setSingleLine(column.isSingleLine());

						if (column.getWidth() > 0) {
							dataTextView.setWidth(column.getWidth());
						}

						dataLayout.addView(dataTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.FILL_PARENT);
					}
				}

			}

			// Each finished row goes into the body table, which is the header table itself when
			// there is no scrolling.
			tbodyLayout.addView(dataLayout);

		}

		LinearLayout reportLayout = new LinearLayout(context);
		reportLayout.setOrientation(LinearLayout.VERTICAL);

		reportLayout.addView(contentLayout);

		ViewGroup viewGroup = reportLayout;

		// When scrolling, the body sits in a vertical ScrollView under the header, and the whole
		// block sits in a HorizontalScrollView so header and body scroll sideways together.
		// Otherwise the plain vertical layout is returned.
		if (table.isScroll()) {

			ScrollView sv = new ScrollView(context);
			sv.setVerticalScrollBarEnabled(true);
			sv.setHorizontalScrollBarEnabled(false);

			sv.addView(tbodyLayout);

			reportLayout.addView(sv);

			HorizontalScrollView hv = new HorizontalScrollView(context);
			viewGroup = hv;
			hv.setHorizontalScrollBarEnabled(true);
			hv.setVerticalScrollBarEnabled(false);
			hv.addView(reportLayout);

		}

		return viewGroup;

	}

	// 读取查询对话框中的选项
	static void readSearchOptions(EdiConfMdActivity activity) {
		// Turns the dialog controls into "Y"/"N" flags. The controls are null until
		// showSearchDialog has run. lastModDtRadio is not read: the flag is "N" whenever the
		// sale-date radio is unchecked.
		if (activity.saleYmdRadio.isChecked()) {
			activity.saleYmdFlag = "Y";
		}
		else {
			activity.saleYmdFlag = "N";
		}
		if (activity.dtlCheckBox.isChecked()) {
			activity.dtlChkFlag = "Y";
		}
		else {
			activity.dtlChkFlag = "N";
		}
	}

	/**
	 * The activity argument is not used; the check depends only on the two numbers.
	 */
	static boolean checkQty(EdiConfMdActivity activity, int allValue, int selectedValue) {
		return isWithinLimit(allValue, selectedValue);
	}

	/**
	 * A non-negative limit allows values from 0 to the limit, and a negative limit allows values
	 * from the limit to 0. A limit of 5 accepts 3 and rejects 6 and -1. A limit of -4 accepts -2
	 * and rejects -5 and 1. A limit of 0 accepts only 0.
	 */
	private static boolean isWithinLimit(int allValue, int selectedValue) {

		if (allValue >= 0) {
			if (selectedValue > allValue || selectedValue < 0) {
				return false;
			}
		}
		else {
			// 负向销量
			if (selectedValue < allValue || selectedValue > 0) {
				return false;
			}
		}

		return true;
	}

}
