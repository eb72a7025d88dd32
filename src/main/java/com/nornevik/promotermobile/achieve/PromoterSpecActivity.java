/*
 * Shows a month's promoter special-incentive list, optionally narrowed by a keyword. onCreate
 * builds a condition bar and an empty result area, then opens a search dialog that is built once
 * and reused. The dialog's buttons and back key are handled by the PromoterSpec listener classes.
 * paintLayout draws a PromoterSalaryListResult as an HTML table in a WebView, and the year and
 * month fields seed the date picker that fills the month field.
 */
package com.nornevik.promotermobile.achieve;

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
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;

public class PromoterSpecActivity extends BaseActivity {
	protected String menuId = "ACHV0030";

	private ImageView searchButton;

	/**
	 * Month as yyyy-MM, set to the current month in onCreate and shown in the condition bar.
	 */
	String targetYearMonth = "";
	String keyword = "";
	private String conditionText = "";
	boolean hasQueried = false;
	private AlertDialog searchDialog = null;

	/**
	 * The month is zero-based, as Calendar and DatePickerDialog use it.
	 */
	int year, month; // parameter for calender dialog

	EditText yearMonthEditText = null;
	EditText keywordEditText = null;
	private LinearLayout resultLayout = null;
	private TextView conditionLabel = null;
	
	/**
	 * Last result painted. It is kept so that paintLayout with null redraws it rather than
	 * clearing the list.
	 */
	private PromoterSalaryListResult result = null;

	PromoterSpecQueryTask queryTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the menu id is in place when the base onCreate runs.
		setMenuId(menuId);
		super.onCreate(savedInstanceState);

		// init value
		targetYearMonth = DateUtil.formatNow("yyyy-MM");

		// init parameter for date dialog
		year = Calendar.getInstance().get(Calendar.YEAR);
		month = Calendar.getInstance().get(Calendar.MONTH);

		// add search button
		searchButton = new ImageView(this);
		// onClick recognises this button by comparing view ids.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		float defaultTextSize = getResources().getDimension(R.dimen.n_default_textsize);
		int conditionFontColor = getResources().getColor(R.color.n_report_condition_font_color);

		// 添加条件显示
		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView conditionImage = new ImageView(this);
		conditionImage.setImageResource(R.drawable.n_ic_condition);

		conditionLabel = new TextView(this);
		conditionLabel.setText(conditionText);
		conditionLabel.setTextColor(conditionFontColor);
		conditionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

		conditionLayout.addView(conditionImage);
		conditionLayout.addView(conditionLabel);
		panelLayout.addView(conditionLayout);

		resultLayout = new LinearLayout(this);
		panelLayout.addView(resultLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// The search dialog opens at once, so the first list needs no extra tap.
		showSearchDialog();
	}

	/**
	 * Routes the search button to the dialog and the month field tagged CALENDAR to the date
	 * picker, after the base class has handled the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (searchButton.getId() == v.getId()) {
			showSearchDialog();
		} else if (v.getTag() != null && "CALENDAR".equals((String) v.getTag())) {
			showDialog(0);
		}
	}

	/**
	 * showDialog caches what this returns for an id, so the picker keeps the year and month from
	 * its first creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// The day is fixed at 1 because only the year and month matter.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, 1);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	// date dialog listener
	DatePickerDialog.OnDateSetListener dateSetListener = new PromoterSpecDateSetListener(this);

	/**
	 * The first call inflates and builds the dialog, and later calls only reshow it, so the fields
	 * keep their text between searches.
	 */
	private void showSearchDialog() {
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.promoter_mbo_search_dialog,
					(ViewGroup) findViewById(R.id.promoter_mbo_search_dialog_layout_root));
			yearMonthEditText = (EditText) layout.findViewById(R.id.targetYMEditText);
			keywordEditText = (EditText) layout.findViewById(R.id.keywordEditText);
			keywordEditText.setHint("商场名/导购员名");
			// When sysType equals Constant.SYS_PRMT, the keyword row is hidden, so no keyword can
			// be typed.
			if (Constant.SYS_PRMT.equals(sysType)) {
				((TableRow) layout.findViewById(R.id.keywordTableRow)).setVisibility(View.GONE);
			}

			yearMonthEditText.setTag("CALENDAR");
			yearMonthEditText.setOnClickListener(this);
			yearMonthEditText.setText(targetYearMonth);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(layout);
			// Not cancelable, so back does not close the dialog by itself;
			// PromoterSpecBackKeyListener receives the key instead.
			builder.setCancelable(false);
			builder.setPositiveButton("搜索", new PromoterSpecQueryClickListener(this));
			builder.setOnKeyListener(new PromoterSpecBackKeyListener(this));
			builder.setNegativeButton("取消", new PromoterSpecCancelClickListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}

	/**
	 * Clears the result area, then draws the given result or, when it is null, the stored one. If
	 * neither exists, nothing is shown.
	 */
	@Override
	protected void paintLayout(Object result) {
		// remove all views
		resultLayout.removeAllViews();

		if (result != null) {
			// A non-null result must be a PromoterSalaryListResult, or the cast throws
			// ClassCastException.
			this.result = (PromoterSalaryListResult) result;
		}

		if (this.result != null) {
			// update condition text
			conditionText = targetYearMonth;
			// A null keyword counts as empty, so the label holds only the month until a keyword is
			// given, after which ", 关键字: " and the keyword follow it.
			if (StringUtils.defaultString(keyword, "").length() > 0) {
				conditionText = conditionText + ", 关键字: " + keyword;
			}
			conditionLabel.setText(conditionText);

			Table table = new Table(true);
			table.setTextSize(minTextSize);
			table.setHeaderHeight((int) reportHeaderHeight);
			table.addHeader(new HeaderItem("年月", "baseYearMonth", Gravity.CENTER));
			table.addHeader(new HeaderItem("特殊激励基准", "spcAmt", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("特殊激励备注", "spcDesc", Gravity.RIGHT, true));

			// Rows come from the result's salary list, and the returned HTML is loaded into the
			// WebView below.
			String html = HtmlTableBuilder.build(table, this.result.getPromoterSalaryResult(), true);

			WebView webView = new WebView(this);
			// A 1 percent initial scale starts the view fully zoomed out, and built-in zoom lets
			// the user enlarge it.
			webView.setInitialScale(1);
			webView.getSettings().setBuiltInZoomControls(true);
			// Relative references in the HTML resolve against the app's html asset folder.
			webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// setLayerType exists only from API level 11, hence the check.
			if (Build.VERSION.SDK_INT >= 11) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			resultLayout.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
	}
}
