/*
 * Shows a month's promoter targets against sales, optionally narrowed by a keyword. onCreate
 * builds a condition bar and an empty result area, then opens a search dialog that is built once
 * and reused. The dialog's search listener copies the inputs into targetYearMonth and keyword and
 * starts a PromoterQueryTask, which passes the reply to paintLayout to be drawn as an HTML table
 * in a WebView. The year and month fields seed the date picker that fills the month field.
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
import com.nornevik.promotermobile.achieve.entity.PromoterMBOResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;

public class PromoterAchieveActivity extends BaseActivity {
	protected String menuId = "ACHV0010";

	private ImageView searchButton;

	/**
	 * Month as yyyy-MM, set to the current month in onCreate. The query task strips the hyphen
	 * before sending it.
	 */
	String targetYearMonth = "";
	String keyword = "";
	/**
	 * Text shown above the report. It stays empty until the first result is painted.
	 */
	private String conditionText = "";
	/**
	 * Set by PromoterQueryTask when any reply arrives, error or not. While it is false, cancelling
	 * the search dialog calls goPanel.
	 */
	boolean hasQueried = false;
	private AlertDialog searchDialog = null;

	/**
	 * The month is zero-based, as both Calendar and DatePickerDialog use it.
	 */
	int year, month; // parameter for calender dialog

	EditText yearMonthEditText = null;
	EditText keywordEditText = null;
	private LinearLayout resultLayout = null;
	private TextView conditionLabel = null;
	
	/**
	 * Last result painted. It is kept so that paintLayout with null redraws it instead of leaving
	 * the report blank.
	 */
	private PromoterMBOResult result = null;

	/**
	 * The running query. Its progress dialog's cancel listener cancels it and sets this back to
	 * null.
	 */
	PromoterQueryTask queryTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the menu id is already in place when the base onCreate
		// runs.
		setMenuId(menuId);
		super.onCreate(savedInstanceState);

		// init value
		targetYearMonth = DateUtil.formatNow("yyyy-MM");

		// init parameter for date dialog
		year = Calendar.getInstance().get(Calendar.YEAR);
		month = Calendar.getInstance().get(Calendar.MONTH);

		// add search button
		searchButton = new ImageView(this);
		// onClick tells this button apart from other clicked views by comparing this id.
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
		// Takes the rest of the panel under the condition bar. paintLayout replaces its content
		// for each result.
		panelLayout.addView(resultLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// The search dialog opens at once, so the first report needs no extra tap.
		showSearchDialog();
	}

	/**
	 * Receives clicks from the search button and from the month field tagged CALENDAR, after the
	 * base class has handled the click.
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
	 * showDialog caches the dialog it creates for an id, so the picker is built once with the year
	 * and month current at that moment.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// The day is fixed at 1 because only the year and month are used.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, 1);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	// date dialog listener
	DatePickerDialog.OnDateSetListener dateSetListener = new PromoterDateListener(this);

	/**
	 * The first call inflates and builds the dialog, and later calls only reshow it, so the two
	 * fields keep their text between searches.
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
			// When sysType equals Constant.SYS_PRMT, the keyword row is hidden, so the user cannot
			// type a keyword.
			if (Constant.SYS_PRMT.equals(sysType)) {
				((TableRow) layout.findViewById(R.id.keywordTableRow)).setVisibility(View.GONE);
			}

			// The tag makes onClick open the date picker when this field is tapped.
			yearMonthEditText.setTag("CALENDAR");
			yearMonthEditText.setOnClickListener(this);
			yearMonthEditText.setText(targetYearMonth);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(layout);
			// Not cancelable, so back does not close the dialog on its own; PromoterKeyListener
			// handles back instead.
			builder.setCancelable(false);
			builder.setPositiveButton("搜索", new PromoterSearchListener(this));
			builder.setOnKeyListener(new PromoterKeyListener(this));
			builder.setNegativeButton("取消", new PromoterCancelListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}
	
	/**
	 * Clears the result area, then draws the given result or, when it is null, the stored one. If
	 * neither exists, the area stays empty.
	 */
	@Override
	protected void paintLayout(Object result) {
		// remove all views
		resultLayout.removeAllViews();
		
		if (result != null) {
			// A non-null result must be a PromoterMBOResult, or the cast throws
			// ClassCastException.
			this.result = (PromoterMBOResult) result;
		}
		
		if (this.result != null) {
			// update condition text
			conditionText = targetYearMonth;
			// A null keyword counts as empty, so the label shows just the yyyy-MM month. With
			// keyword abc, the month is followed by ", 关键字: abc".
			if (StringUtils.defaultString(keyword, "").length() > 0) {
				conditionText += ", 关键字: " + keyword;
			}
			conditionLabel.setText(conditionText);
			
			Table table = new Table(true);
			table.setTextSize(minTextSize);
			table.setHeaderHeight((int) reportHeaderHeight);
			table.addHeader(new HeaderItem("导购员", "promoterName", Gravity.CENTER));
			table.addHeader(new HeaderItem("商场", "shopNM", Gravity.LEFT));
			table.addHeader(new HeaderItem("产品", "productNM", Gravity.CENTER));
			table.addHeader(new HeaderItem("目标数量", "targQTY", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(TTL)", "TTL_QTY", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(正常)", "realQTY", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(错误)", "TTL_WARN_QTY", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("匹配前销量达成率", "qtyPCT1", Gravity.RIGHT));
			table.addHeader(new HeaderItem("OTC匹配数量", "bakaQTY", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("OTC匹配销量达成率", "qtyPCT", Gravity.RIGHT));
			table.addHeader(new HeaderItem("目标金额", "targAMT", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售金额(TTL)", "TTL_AMT", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售金额(正常)", "realAMT", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售金额(错误)", "TTL_WARN_AMT", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("匹配前金额达成率", "amtPCT1", Gravity.RIGHT));
			table.addHeader(new HeaderItem("OTC匹配金额", "bakaAMT", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("OTC匹配金额达成率", "amtPCT", Gravity.RIGHT));
			
			// Rows come from the result's promoter MBO list, and the returned HTML string is what
			// the WebView displays.
			String html = HtmlTableBuilder.build(table, this.result.getPromoterMbos(), true);
			
			WebView webView = new WebView(this);
			// An initial scale of 1 percent starts the view zoomed out as far as it allows, and
			// built-in zoom lets the user enlarge the table.
			webView.setInitialScale(1);
			webView.getSettings().setBuiltInZoomControls(true);
			// Relative references in the generated HTML resolve against the app's html asset
			// folder.
			webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// setLayerType exists only from API level 11, hence the version check.
			if (Build.VERSION.SDK_INT >= 11) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			
			resultLayout.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
	}
}
