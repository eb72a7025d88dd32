/*
 * Shows attendance history for a date range as a five-column table of planned and actual start and
 * end times. onCreate builds a condition bar with the range label and an empty result area, then
 * runs HisLoadTask for a default range. paintLayout replaces the result area with a table built
 * from the result it is given. The search button opens a reusable dialog with from and to date
 * fields, and tapping either field opens a date picker seeded from that field through
 * activeDateEdit.
 */
package com.nornevik.promotermobile.commute;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;

public class WorkCmmtHisActivity extends BaseActivity {

	protected String menuId = "PRMT0003";
	/**
	 * Range label text; paintLayout copies it into the label each time it paints a result.
	 */
	String dateRangeText = "";

	private ImageView searchButton;
	@SuppressWarnings("unused")
	private String emptyText = "";
	private String lastDateRangeText = "";
	@SuppressWarnings("unused")
	private boolean isLoading = false;
	/**
	 * Built on the first search tap and only re-shown afterwards, so the date fields keep what was
	 * last entered.
	 */
	private AlertDialog searchDialog = null;
	EditText dateFromEdit = null;
	EditText dateToEdit = null;
	private LinearLayout resultContainer = null;
	private TextView dateRangeView = null;
	/**
	 * Whichever date field was tapped last; onCreateDialog reads it, so onClick sets it before
	 * calling showDialog.
	 */
	EditText activeDateEdit = null;
	private WorkCmmtHisResult hisResult = null;
	@SuppressWarnings("unused")
	private HisLoadTask loadTask = null;
	private DatePickerDialog.OnDateSetListener dateSetListener = new HisFromDateListener(this);
	@SuppressLint("InflateParams") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set on the base activity before super.onCreate runs.
		this.setMenuId(menuId);
		super.onCreate(savedInstanceState);

		searchButton = new ImageView(this);
		// onClick recognises this button by comparing against this id.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		float textSize = getResources().getDimension(R.dimen.n_default_textsize);
		int fcolor = getResources().getColor(R.color.n_report_condition_font_color);
		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);
		// 查询条件的标志图片
		ImageView conditionImgView = new ImageView(this);
		conditionImgView.setImageResource(R.drawable.n_ic_condition);
		// 查询条件文字，默认为前一周
		WorkCmmtForm workForm = new WorkCmmtForm();
		// Default range is today minus 8 days through today minus 1, eight days inclusive, in
		// yyyyMMdd; the label shows the same dates as yyyy-MM-dd.
		workForm.setDayFr(DateUtil.offsetDate(new Date(), Calendar.DATE, -8, "yyyyMMdd"));
		workForm.setDayTo(DateUtil.offsetDate(new Date(), Calendar.DATE, -1, "yyyyMMdd"));
		dateRangeText = DateUtil.reformatDate(workForm.getDayFr(), "yyyyMMdd", "yyyy-MM-dd") + " ~ "
				+ DateUtil.reformatDate(workForm.getDayTo(), "yyyyMMdd", "yyyy-MM-dd");
		dateRangeView = new TextView(this);
		dateRangeView.setText(dateRangeText);
		dateRangeView.setTextColor(fcolor);
		dateRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conditionLayout.addView(conditionImgView);
		conditionLayout.addView(dateRangeView);

		// 查询条件栏位
		panelLayout.addView(conditionLayout);

		// 查询结果区域，初始显示空内容
		resultContainer = new LinearLayout(this);
		panelLayout.addView(resultContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// 查询结果
		new HisLoadTask(this).execute(new WorkCmmtForm[]{workForm});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (searchButton.getId() == v.getId()) {
			// Later taps reuse the dialog built below instead of inflating the layout again.
			if (searchDialog != null) {
				searchDialog.show();
			} else {
				LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				@SuppressLint("InflateParams") 
				View dialogView = layoutInflater.inflate(R.layout.cmmt_search_dialog,
						(ViewGroup) findViewById(R.id.booksale_search_dialog_layout), false);

				dateFromEdit = (EditText) dialogView.findViewById(R.id.DialogDateFrom);
				dateToEdit = (EditText) dialogView.findViewById(R.id.DialogDateTo);

				// The fields start with the same default range as onCreate, but in yyyy-MM-dd, the
				// pattern onCreateDialog parses.
				dateFromEdit.setText(DateUtil.offsetDate(new Date(), Calendar.DATE, -8, "yyyy-MM-dd"));
				dateToEdit.setText(DateUtil.offsetDate(new Date(), Calendar.DATE, -1, "yyyy-MM-dd"));
				dateFromEdit.setOnClickListener(this);
				dateToEdit.setOnClickListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setView(dialogView);

				builder.setPositiveButton("查询", new HisSearchClickListener(this));

				builder.setNegativeButton("取消", new DialogShowingCancelListener(this));

				searchDialog = builder.create();
				searchDialog.show();
			}

		} else if (v.getId() == R.id.DialogDateFrom || v.getId() == R.id.DialogDateTo) {
			if (v.getId() == R.id.DialogDateFrom) {
				activeDateEdit = dateFromEdit;
			} else if (v.getId() == R.id.DialogDateTo) {
				activeDateEdit = dateToEdit;
			}
			// Activity.showDialog creates a dialog for a given id only once and reuses it, so
			// onCreateDialog runs only on the first tap of each field.
			this.showDialog(v.getId());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker is seeded from the tapped field's text, which must match yyyy-MM-dd;
		// Calendar.MONTH is zero-based, the same as DatePickerDialog expects.
		Date initialDate = DateUtil.parseDate(activeDateEdit.getText().toString(), "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(initialDate);
		return new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void paintLayout(Object heInfo) {
		// The old table is always removed first. A null argument keeps the previous hisResult and
		// repaints it, and with no result ever received the area stays empty.
		resultContainer.removeAllViews();
		if (heInfo != null) {
			hisResult = (WorkCmmtHisResult) heInfo;
		}

		if (hisResult != null) {
			// The label is only updated when there is a result to show.
			lastDateRangeText = dateRangeText;
			dateRangeView.setText(lastDateRangeText);
			
			Table table = new Table(true);
			table.setTextSize(minTextSize);
			table.setHeaderHeight(1000);
            table.addHeader(new HeaderItem("日期", "workYmd", false, "workYmd", 250,Gravity.CENTER));
            table.addHeader(new HeaderItem("上班", "planWorkInTime", false, "planWorkInTime", 200,Gravity.CENTER));
            table.addHeader(new HeaderItem("下班", "planWorkOutTime", false, "planWorkOutTime", 200,Gravity.CENTER));
            table.addHeader(new HeaderItem("上班", "rsltWorkInTime", false, "rsltWorkInTime", 200,Gravity.CENTER));
            table.addHeader(new HeaderItem("下班", "rsltWorkOutTime", false, "rsltWorkOutTime", 200,Gravity.CENTER));
			final WebView mTableWebView;			
			mTableWebView = new WebView(this);
			mTableWebView.setInitialScale(1);
			mTableWebView.getSettings().setBuiltInZoomControls(true);
			// An empty page is loaded with the asset base URL, and the table view is then added as
			// a child of the WebView.
			mTableWebView.loadDataWithBaseURL("file:///android_asset/html/", "", "text/html", "utf-8", null);
			mTableWebView.setBackgroundColor(Color.TRANSPARENT);
			mTableWebView.addView(TableViews.buildTable(this, table, hisResult.getPrmtWorkHisList()));
			// The software layer is set only from API 11 on, where setLayerType exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
				mTableWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
           }
			
			resultContainer.addView(mTableWebView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);	
		}
	}
}
