/*
 * Shows a stock-warning report screen: a search icon in the navigation area, a strip showing the
 * current keyword condition, and an area that holds the report table. On creation it starts a
 * WarningReportTask with an empty keyword and user type "0001". That task fetches through
 * WarningReportFetcher and, on success, calls paintLayout, which renders the rows as an HTML table
 * in a WebView. The keyword and userType fields are the state the task reads when it runs. The
 * search dialog is built lazily on the first click and then reused.
 */
package com.nornevik.promotermobile.warn;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.warn.result.WarningListResponse;
import com.nornevik.promotermobile.warn.entity.WarningReport;

import java.util.ArrayList;
import java.util.List;

public class WarningReportActivity extends BaseActivity {
	/**
	 * Set true by WarningReportTask when a query finishes, whether it succeeded or failed.
	 */
	boolean loaded = false;
	private ImageView searchButton;
	
	/**
	 * Stays null until the first search click; later clicks show the same dialog, so the entered
	 * keyword and spinner choice persist.
	 */
	private AlertDialog searchDialog = null;
	private LinearLayout reportLayout = null;
	private TextView conditionText = null;
	/**
	 * Rebuilt from scratch in each paintLayout call, so the strip is blank until the first result
	 * is painted.
	 */
	private String conditionLabel = "";
	
	/**
	 * Package-visible because WarningReportTask reads keyword and userType from its worker thread
	 * when a query runs.
	 */
	String keyword = "";
	String userType = "";
	
	/**
	 * Null until the search dialog is first built.
	 */
	EditText keywordInput = null;

    /**
     * An AsyncTask instance can execute only once, so each query needs a fresh WarningReportTask.
     */
    WarningReportTask queryTask = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // creation runs.
        super.setMenuId("WARN0001");
		super.onCreate(savedInstanceState);

		searchButton = new ImageView(this);

		// onClick recognises the search icon by comparing against this id.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		// getDimension returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX; this
		// avoids scaling the size a second time.
		float textSize = getResources().getDimension(
				R.dimen.n_default_textsize);
		int fontColor = getResources().getColor(R.color.n_report_condition_font_color);
		
		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(this.paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);
		conditionText = new TextView(this);
		conditionText.setText(conditionLabel);
		conditionText.setTextColor(fontColor);
		conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conditionLayout.addView(conditionText);
		this.panelLayout.addView(conditionLayout);
        
		reportLayout = new LinearLayout(this);
		// Fills the remaining space; paintLayout clears it and adds the WebView here.
		this.panelLayout.addView(reportLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// "0001" is the first code in the dialog's user-type list, so the initial query matches
		// that entry.
		userType = "0001";
		queryTask = new WarningReportTask(this);
		queryTask.execute();
	}

	public void onClick(View v) {
		// Clicks go to BaseActivity first, which lets the base class handle its own navigation
		// views.
		super.onClick(v);

		if (searchButton.getId() == v.getId()) {
			// Reusing the dialog keeps its views, so a previously typed keyword is still shown.
			if (null != searchDialog) {
				searchDialog.show();
			} else {
				// 画面合成
				LinearLayout keywordLayout = new LinearLayout(this);
				keywordLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView keywordLabel = new TextView(this);
				keywordLabel.setText("关键字    :");
				keywordLabel.setTextColor(Color.WHITE);

				keywordInput = new EditText(this);
				keywordInput.setHint("门店名称/导购员/型号");
				keywordInput.setGravity(Gravity.RIGHT);

				keywordLayout.addView(keywordLabel);
				keywordLayout.addView(keywordInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				// 画面合成
				TextView userTypeLabel = new TextView(this);
				userTypeLabel.setText("用户类型:");
				userTypeLabel.setTextColor(Color.WHITE);

				final Spinner spinner = new Spinner(this);
				
				// Four fixed user-type codes, 0001 to 0004; ArrayAdapter labels each row with
				// MasterData's toString.
				List<MasterData> userTypeList = new ArrayList<MasterData>();
				MasterData masterData = new MasterData();
				masterData.setCodeId("0001");
				masterData.setCodeCHN("所有");
				userTypeList.add(masterData);
				masterData = new MasterData();
				masterData.setCodeId("0002");
				masterData.setCodeCHN("督导");
				userTypeList.add(masterData);
				masterData = new MasterData();
				masterData.setCodeId("0003");
				masterData.setCodeCHN("小区经理");
				userTypeList.add(masterData);
				masterData = new MasterData();
				masterData.setCodeId("0004");
				masterData.setCodeCHN("客户经理");
				userTypeList.add(masterData);
				
				ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(
						this, android.R.layout.simple_spinner_item,
						userTypeList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);

				LinearLayout userTypeLayout = new LinearLayout(this);
				userTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
				userTypeLayout.addView(userTypeLabel);
				userTypeLayout.addView(spinner, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				LinearLayout parentLayout = new LinearLayout(this);
				parentLayout.setOrientation(LinearLayout.VERTICAL);
				parentLayout.addView(keywordLayout);
				parentLayout.addView(userTypeLayout);

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(this.navTxt);
				alert.setView(parentLayout);
				// Not cancelable, so it can only close through its buttons or the key listener.
				alert.setCancelable(false);
				// The spinner is passed in so the listener can read the selected user type when
				// the button is pressed.
				alert.setPositiveButton("搜索",
						new SearchClickListener(this, spinner));
				alert.setOnKeyListener(new KeyBackListener(this));
				alert.setNegativeButton("取消", new CancelClickListener(this));

				searchDialog = alert.create();
				searchDialog.show();
			}
		} else if(v.getTag() == null) {
			
		}
	}    

	/**
	 * obj must be a WarningListResponse; WarningReportTask only calls this on result code 1000,
	 * when the fetcher has stored that type.
	 */
	protected void paintLayout(Object obj) {
		WarningListResponse warningListResponse = (WarningListResponse) obj;

		List<WarningReport> warningReport = warningListResponse.getReports();
		// Clearing first makes repeated searches replace the old table instead of stacking
		// WebViews.
		this.reportLayout.removeAllViews();

		// A null keyword is treated as empty. For example, keyword "abc" gives a label of "关键字:
		// abc", while an empty keyword leaves the strip blank.
		String keyword = StringUtils.defaultIfNull(
				this.keyword, "");
		this.conditionLabel = "";
		if (keyword.length() > 0) {
			this.conditionLabel += "关键字: " + this.keyword;
		}
		this.conditionText.setText(this.conditionLabel);
		
        // Each HeaderItem pairs a column caption with a WarningReport field name; the last four
        // are right-aligned quantity columns built with the longer constructor.
        Table tbl = new Table(true);
        tbl.setTextSize(minTextSize);
        tbl.setHeaderHeight((int)reportHeaderHeight);
        tbl.addHeader(new HeaderItem("序号", "rowNo", Gravity.CENTER));
        tbl.addHeader(new HeaderItem("门店Code", "shopId", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("门店名称", "shopName", Gravity.CENTER));
        tbl.addHeader(new HeaderItem("HHP门店投资类型", "investmentType", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("导购员", "promoterName", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("渠道属性", "channelType", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("客户名称", "channelName", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("产品", "productId", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("型号", "modelName", Gravity.LEFT));
        tbl.addHeader(new HeaderItem("LDU", "lduQty", 0, Gravity.RIGHT, true));
        tbl.addHeader(new HeaderItem("Mock-up", "mockUpQty", 0, Gravity.RIGHT, true));
        tbl.addHeader(new HeaderItem("库存", "stockQty", 0, Gravity.RIGHT, true));
        tbl.addHeader(new HeaderItem("零销量连续周", "nonSaleWeekCnt", 0, Gravity.RIGHT, true));

		// Produces one HTML string from the header definitions and the report rows.
		String orderHtml = HtmlTableBuilder.buildHtml(
				tbl, warningReport, true);

		WebView orderView = new WebView(WarningReportActivity.this);
		// A scale of 1 starts the view at its smallest zoom so the wide table fits; built-in zoom
		// controls let the user enlarge it.
		orderView.setInitialScale(1);
		orderView.getSettings().setBuiltInZoomControls(true);
		// The base URL points at the app's bundled html assets, so relative references inside the
		// generated page resolve there.
		orderView.loadDataWithBaseURL("file:///android_asset/html/",
				orderHtml, "text/html", "utf-8", null);
        orderView.setBackgroundColor(Color.TRANSPARENT);
        
        // setLayerType exists only from Honeycomb on, hence the version guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            orderView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

		this.reportLayout.addView(orderView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
