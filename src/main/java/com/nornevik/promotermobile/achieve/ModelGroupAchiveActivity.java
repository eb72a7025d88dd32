/*
 * Shows the model-group achievement report for one month as a zoomable HTML table. onCreate
 * registers the menu, adds a search button and a condition bar above an empty result area, and
 * opens the search dialog at once. The dialog buttons, key handling and date picking are handed to
 * listener classes that receive this activity, and the package-private fields are shared with them
 * and with ModelGroupQueryTask. Results arrive through paintLayout, which keeps the latest result,
 * rewrites the condition text and rebuilds a WebView from the table markup.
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

/**
 * Model group achievement report: same flow as PromoterAchieveActivity, but runs
 * ModelGroupQueryTask and shows the PromoterMBOResult's model group rows.
 */
public class ModelGroupAchiveActivity extends BaseActivity {
	protected String menuId = "ACHV0020";

	private ImageView searchButton;

	/**
	 * Held as "yyyy-MM"; ModelGroupQueryTask removes the dash before sending it.
	 */
	String currentDate = "";
	String keyword = "";
	private String conditionText = "";
	/**
	 * ModelGroupQueryTask sets this when a query completes. Until then, leaving the search dialog
	 * also leaves the screen through goPanel.
	 */
	boolean searched = false;
	private AlertDialog searchDialog = null;

	int year, month; // parameter for calender dialog

	EditText targetYmEditText = null;
	EditText keywordEditText = null;
	private LinearLayout resultLayout = null;
	private TextView conditionLabel = null;

	private PromoterMBOResult result = null;

	ModelGroupQueryTask conditionHolder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The field initialiser has already set menuId when onCreate runs, and the value must
		// reach BaseActivity before super.onCreate reads it to build the title.
		setMenuId(menuId);
		super.onCreate(savedInstanceState);

		currentDate = DateUtil.formatNow("yyyy-MM");
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so month is passed
		// on unchanged; the picker opens on day 1 of that month.
		year = Calendar.getInstance().get(Calendar.YEAR);
		month = Calendar.getInstance().get(Calendar.MONTH);

		searchButton = new ImageView(this);
		// A fixed id lets onClick tell this button apart from btnHome by id.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		// Shadows the inherited field of the same name; it reads the same resource that also fills
		// nDefaultTextSize.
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
		// Results get their own layout, so paintLayout can clear them without removing the
		// condition bar.
		panelLayout.addView(resultLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		showSearchDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (searchButton.getId() == v.getId()) {
			showSearchDialog();
		} else if (v.getTag() != null && "CALENDAR".equals((String) v.getTag())) {
			// This is an Activity-managed dialog: onCreateDialog builds it on the first call, and
			// later calls show that same picker, built with the year and month of that first call.
			showDialog(0);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return new DatePickerDialog(this, dateSetListener, year, month, 1);
		}
		return super.onCreateDialog(id);
	}

	// date dialog listener
	DatePickerDialog.OnDateSetListener dateSetListener = new ModelGroupDateListener(this);

	/**
	 * Built on first use and reused afterwards, so the fields keep what was last entered.
	 */
	private void showSearchDialog() {
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.promoter_mbo_search_dialog,
					(ViewGroup) findViewById(R.id.promoter_mbo_search_dialog_layout_root));
			targetYmEditText = (EditText) layout.findViewById(R.id.targetYMEditText);
			keywordEditText = (EditText) layout.findViewById(R.id.keywordEditText);
			keywordEditText.setHint("商场名/导购员名");
			// Promoters get no keyword row; with no session, sysType is null and the row stays.
			if (Constant.SYS_PRMT.equals(sysType)) {
				((TableRow) layout.findViewById(R.id.keywordTableRow)).setVisibility(View.GONE);
			}

			targetYmEditText.setTag("CALENDAR");
			targetYmEditText.setOnClickListener(this);
			targetYmEditText.setText(currentDate);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(layout);
			// Not cancelable, so the back key does not simply dismiss it; leaving goes through the
			// key and cancel listeners.
			builder.setCancelable(false);
			builder.setPositiveButton("搜索", new ModelGroupSearchListener(this));
			builder.setOnKeyListener(new ModelGroupKeyListener(this));
			builder.setNegativeButton("取消", new ModelGroupCancelListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}

	/**
	 * A null result repaints the last kept result; with none yet, the old views are only cleared.
	 */
	@Override
	protected void paintLayout(Object result) {
		resultLayout.removeAllViews();

		if (result != null) {
			this.result = (PromoterMBOResult) result;
		}

		if (this.result != null) {
			// The condition text is rebuilt from scratch each time, so a keyword cleared since the
			// last search disappears from the label.
			conditionText = currentDate;
			// defaultString treats a null keyword as empty, so only a keyword with characters is
			// appended.
			if (StringUtils.defaultString(keyword, "").length() > 0) {
				conditionText += ", 关键字: " + keyword;
			}
			conditionLabel.setText(conditionText);

			Table table = new Table(true);
			table.setTextSize(minTextSize);
			table.setHeaderHeight((int) reportHeaderHeight);
			table.addHeader(new HeaderItem("导购员", "promoterName", Gravity.CENTER));
			table.addHeader(new HeaderItem("商场", "shopName", Gravity.LEFT));
			table.addHeader(new HeaderItem("产品", "productName", Gravity.CENTER));
			table.addHeader(new HeaderItem("机型组", "modelGR", Gravity.CENTER));
			table.addHeader(new HeaderItem("目标数量", "targetQty", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(TTL)", "realQty", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(正常)", "normSaleQty", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("销售数量(错误)", "warnSaleQty", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("OTC匹配数量", "bakaQty", 0, Gravity.RIGHT, true));
			table.addHeader(new HeaderItem("达成率(%)", "achieveRate", 0, Gravity.RIGHT, true));

			String html = HtmlTableBuilder.build(table, this.result.getPromoterMBOModelGRS(), true);

			WebView webView = new WebView(this);
			// 1 percent is below any usable zoom, so the page opens at the smallest scale the
			// WebView allows, and the built-in controls zoom in.
			webView.setInitialScale(1);
			webView.getSettings().setBuiltInZoomControls(true);
			// The asset base URL lets the generated markup load files from assets/html by relative
			// path.
			webView.loadDataWithBaseURL("file:///android_asset/html/", html, "text/html", "utf-8", null);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// setLayerType exists only from API level 11, so older devices skip the call.
			if (Build.VERSION.SDK_INT >= 11) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			resultLayout.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
	}
}
