/*
 * An Android tabbed screen that shows channel sales reports in five tabs: by day, this week, last
 * week, this month and last month. Each tab has a search form inside an AlertDialog and a
 * scrollable container for result tables. A tab switch, refresh, search confirm or configuration
 * change builds a SalesReportForm and runs a ChannelBelongSalesReportTask with it. The results
 * come back to renderDayResults or renderWeekOrMonthResults, which append one table per page and
 * show a "more" button while pages remain. The string currentTab, the per-tab page counters and
 * the per-tab result layouts are the state that ties these calls together.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.salesreport.entity.SalesDayListResult;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.salesreport.entity.SalesWeekOrMonthListResult;
import com.nornevik.promotermobile.shop.entity.ShopProduct;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;

/**
 * Activity for the channel sales report; its tab bar, toolbar area, text sizes and click routing
 * come from TabActivity, and onClick here only adds the tags this screen uses.
 */
public class ChannelBelongSalesReportActivity extends TabActivity {
	/**
	 * Menu id handed to the base class through setMenuId at the start of onCreate, before
	 * super.onCreate runs.
	 */
	protected String menuId = "SALE0004";


	/**
	 * Toolbar icons; their tags "REFRESH" and "BTN_SEARCH" are what onClick dispatches on, so the
	 * tag strings must stay in step with the checks there.
	 */
	private ImageView refreshButton;
	private ImageView searchButton;

	/**
	 * Content of each tab, each wrapped in a vertical and a horizontal scroll view; the renderers
	 * append result layouts into these.
	 */
	private LinearLayout dayContainer = null;
	private LinearLayout thisWeekContainer = null;
	private LinearLayout lastWeekContainer = null;
	private LinearLayout thisMonthContainer = null;
	private LinearLayout lastMonthContainer = null;

	/**
	 * Per-tab stack of result tables followed by a button row; null means the next result is a
	 * first page and the renderer builds a fresh stack.
	 */
	LinearLayout dayResultLayout = null;
	LinearLayout thisWeekResultLayout = null;
	LinearLayout lastWeekResultLayout = null;
	LinearLayout thisMonthResultLayout = null;
	LinearLayout lastMonthResultLayout = null;

	/**
	 * Search forms shown inside the dialog built by showPanel; each panel is moved from dialog to
	 * dialog, so it has at most one parent at a time.
	 */
	private LinearLayout dayPanel = null;
	private LinearLayout thisWeekPanel = null;
	private LinearLayout lastWeekPanel = null;
	private LinearLayout thisMonthPanel = null;
	private LinearLayout lastMonthPanel = null;

	/**
	 * "Load more" buttons, created once per result stack and shown or hidden from the page count
	 * of each result.
	 */
	private Button dayMoreButton = null;
	private Button thisWeekMoreButton = null;
	private Button lastWeekMoreButton = null;
	private Button thisMonthMoreButton = null;
	private Button lastMonthMoreButton = null;

	/**
	 * Shows the chosen day as yyyy-MM-dd; onCreateDialog parses this text back, so it must keep
	 * that format.
	 */
	TextView dayDateView = null;

	/**
	 * Shop-name keyword fields, one per tab; blank input is sent as an empty shop name.
	 */
	EditText dayShopNameInput = null;
	EditText thisWeekShopNameInput = null;
	EditText lastWeekShopNameInput = null;
	EditText thisMonthShopNameInput = null;
	EditText lastMonthShopNameInput = null;
	/**
	 * Last dialog built by a non-search showPanel call; a search click reopens it, so it is null
	 * until the first such call, which onCreate makes.
	 */
	private Dialog dialog = null;
	/**
	 * Page number of the latest results per tab, reset to 1 on tab switch, refresh and repaint;
	 * the renderers pass "page == 1" to TableViews.buildTable.
	 */
	int dayPage = 1;
	int thisWeekPage = 1;
	int lastWeekPage = 1;
	int thisMonthPage = 1;
	int lastMonthPage = 1;
	/**
	 * One form reused for every day query, so values set on it in one call, such as salesType and
	 * prodType, stay on it for later calls.
	 */
	SalesReportForm dayRequest = new SalesReportForm();
	/**
	 * Key of the active tab: one of "Day", "thisWeek", "lastWeek", "thisMonth" or "lastMonth",
	 * matched case-sensitively by onClick and paintLayout; it is empty until the end of onCreate.
	 */
	String currentTab = "";
	Field reflectedField = null;
	boolean dataLoaded = false;
	private String salesType = "";
	private String prodType = "";
	/**
	 * Sorted, de-duplicated keys of the products in the locally stored shops, built once in
	 * onCreate.
	 */
	private Set<String> shopProductKeys = null;

	/**
	 * Task most recently started by a refresh or repaint.
	 */
	ChannelBelongSalesReportTask currentTask = null;

	/**
	 * Receives the date chosen in the picker that onCreateDialog builds.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ChannelBelongDateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is passed to the base class before its onCreate runs.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		// Both icons route their clicks to this activity's onClick, which tells them apart by tag.
		refreshButton = new ImageView(this);
		refreshButton.setTag("REFRESH");
		refreshButton.setImageResource(R.drawable.n_nav_refresh);
		refreshButton.setOnClickListener(this);
		btnOtherArea.addView(refreshButton);
		searchButton = new ImageView(this);
		searchButton.setTag("BTN_SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		
		// Shops come from local storage, not the network, so the keys reflect what was last stored
		// on the device.
		List<Shop> shops = new LocalDataRepository(this).listSrShops();
		shopProductKeys = new TreeSet<String>();
		for(Shop shop : shops){
			for(ShopProduct shopProduct : shop.getShopProducts()){
				// A key is the product's sort order followed directly by its product id, with no
				// separator, so sortOrder 3 and id "P10" give "3P10"; the TreeSet drops repeats
				// across shops and orders keys as strings, so "10A" sorts before "3P10".
				shopProductKeys.add(new StringBuilder().
						append(shopProduct.getProduct().getSortOrder()).
						append(shopProduct.getProduct().getProductId()).
						toString());
			}
		}
		// The day search form has two table rows: date picker, then shop keyword.
		dayPanel = new LinearLayout(this);

		dayPanel.setOrientation(LinearLayout.VERTICAL);
		dayPanel.setPadding(20, 0, 0, 10);

		TextView shopName = new TextView(this);
		shopName.setText("商场：");
		shopName.setGravity(Gravity.RIGHT);
		shopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView day1 = new TextView(this);
		day1.setText("日期：");
		day1.setGravity(Gravity.RIGHT);
		day1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		dayShopNameInput = new EditText(this);
		dayShopNameInput.setHint("--请输入商场名称关键字--");

		dayDateView = new TextView(this);
		dayDateView.setTag("DAY_CALENDAR");
		dayDateView.setGravity(Gravity.CENTER_VERTICAL);
		dayDateView.setBackgroundResource(R.drawable.bg_calendar);
		// The date starts as today, formatted with the same yyyy-MM-dd pattern that onCreateDialog
		// parses.
		dayDateView.setText(DateUtil.format("yyyy-MM-dd"));
		dayDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		// Its tag "DAY_CALENDAR" makes onClick open the date picker dialog.
		dayDateView.setOnClickListener(this);

		TableLayout daypanel_row = new TableLayout(this);
		TableRow daypanel_row1 = new TableRow(this);
		daypanel_row1.setPadding(0, 5, 20, 0);
		daypanel_row.addView(daypanel_row1);
		daypanel_row1.addView(day1);
		daypanel_row1.addView(dayDateView);
		
		TableRow daypanel_row2 = new TableRow(this);
		daypanel_row2.setPadding(0, 5, 20, 0);
		daypanel_row.addView(daypanel_row2);
		daypanel_row2.addView(shopName);
		daypanel_row2.addView(dayShopNameInput);

		dayPanel.addView(daypanel_row);

		thisWeekPanel = new LinearLayout(this);
		thisWeekPanel.setOrientation(LinearLayout.VERTICAL);
		thisWeekPanel.setPadding(20, 0, 0, 10);

		// Current moment, used for this week's range and, shifted back one week, for last week's.
		DateTime date = new DateTime();
		
		TextView thisWeek1 = new TextView(this);
		// Week label built from a year-and-week-of-year pattern around literal Chinese characters.
		thisWeek1.setText(DateUtil.format("yyyy" + "年" + "w" + "周"));
		thisWeek1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView thisWeek3 = new TextView(this);
		thisWeek3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// Joda's ISO dayOfWeek runs Monday to Sunday, so the minimum and maximum give this week's
		// Monday and Sunday, shown as "(start ~ end)".
		thisWeek3.setText(" ("+date.dayOfWeek().withMinimumValue().toString("yyyy-MM-dd")+" ~ "+date.dayOfWeek().withMaximumValue().toString("yyyy-MM-dd")+")");
		TextView thisWeek2 = new TextView(this);
		thisWeek2.setText("商场：");
		thisWeek2.setGravity(Gravity.RIGHT);
		thisWeek2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		thisWeekShopNameInput = new EditText(this);
		thisWeekShopNameInput.setHint("--请输入商场名称关键字--");

		TableLayout thisWeekpanel_row = new TableLayout(this);
		TableRow thisWeekpanel_row1 = new TableRow(this);
		thisWeekpanel_row1.setPadding(0, 5, 20, 0);
		thisWeekpanel_row.addView(thisWeekpanel_row1);
		thisWeekpanel_row1.addView(thisWeek1);
		thisWeekpanel_row1.addView(thisWeek3);
		TableRow thisWeekpanel_row2 = new TableRow(this);
		thisWeekpanel_row2.setPadding(0, 5, 20, 0);
		thisWeekpanel_row.addView(thisWeekpanel_row2);
		thisWeekpanel_row2.addView(thisWeek2);
		thisWeekpanel_row2.addView(thisWeekShopNameInput);
		thisWeekPanel.addView(thisWeekpanel_row);

		/** 上周 **/
		lastWeekPanel = new LinearLayout(this);

		lastWeekPanel.setOrientation(LinearLayout.VERTICAL);
		
		lastWeekPanel.setPadding(20, 0, 0, 10);

		// Last week is the same calculation on the moment one week back, giving the previous
		// Monday to Sunday.
		DateTime dateTime = date.minusWeeks(1);
		String dateStr2 = dateTime.dayOfWeek().withMinimumValue().toString("yyyy-MM-dd");//起
		String dateStr3 = dateTime.dayOfWeek().withMaximumValue().toString("yyyy-MM-dd");//止
		TextView lastWeek1 = new TextView(this);
		lastWeek1.setText(DateUtil.format("yyyy"+"年"+"w"+"周",dateTime.toDate()));
		lastWeek1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		TextView lastWeek3 = new TextView(this);
		lastWeek3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		lastWeek3.setText(" (" + dateStr2 + " ~ " + dateStr3
				+ ")");

		TextView lastWeek2 = new TextView(this);
		lastWeek2.setText("商场：");
		lastWeek2.setGravity(Gravity.RIGHT);
		lastWeek2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		lastWeekShopNameInput = new EditText(this);
		lastWeekShopNameInput.setHint("--请输入商场名称关键字--");

		TableLayout lastWeekpanel_row = new TableLayout(this);
		TableRow lastWeekpanel_row1 = new TableRow(this);
		lastWeekpanel_row1.setPadding(0, 5, 20, 0);
		lastWeekpanel_row.addView(lastWeekpanel_row1);
		lastWeekpanel_row1.addView(lastWeek1);
		lastWeekpanel_row1.addView(lastWeek3);
		
		TableRow lastWeekpanel_row2 = new TableRow(this);
		lastWeekpanel_row2.setPadding(0, 5, 20, 0);
		lastWeekpanel_row.addView(lastWeekpanel_row2);
		lastWeekpanel_row2.addView(lastWeek2);
		lastWeekpanel_row2.addView(lastWeekShopNameInput);

		lastWeekPanel.addView(lastWeekpanel_row);

		thisMonthPanel = new LinearLayout(this);

		thisMonthPanel.setOrientation(LinearLayout.VERTICAL);
		thisMonthPanel.setPadding(20, 0, 0, 10);

		TextView thisMonth1 = new TextView(this);
		// This month's label; the month forms show only a label and a shop keyword field.
		thisMonth1.setText(DateUtil.format("yyyy年MM月"));
		thisMonth1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView thisMonth2 = new TextView(this);
		thisMonth2.setText("商场：");
		thisMonth2.setGravity(Gravity.RIGHT);
		thisMonth2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		thisMonthShopNameInput = new EditText(this);
		thisMonthShopNameInput.setHint("--请输入商场名称关键字--");

		TableLayout thisMonthpanel_row = new TableLayout(this);
		TableRow thisMonthpanel_row1 = new TableRow(this);
		thisMonthpanel_row1.setPadding(0, 5, 20, 0);
		thisMonthpanel_row.addView(thisMonthpanel_row1);
		TextView monthdd = new TextView(this);
		monthdd.setText("                     ");
		thisMonthpanel_row1.addView(thisMonth1);
		
		TableRow thisMonthpanel_row2 = new TableRow(this);
		thisMonthpanel_row2.setPadding(0, 5, 20, 0);
		thisMonthpanel_row.addView(thisMonthpanel_row2);
		thisMonthpanel_row2.addView(thisMonth2);
		thisMonthpanel_row2.addView(thisMonthShopNameInput);
		thisMonthPanel.addView(thisMonthpanel_row);

		lastMonthPanel = new LinearLayout(this);
		
		lastMonthPanel.setOrientation(LinearLayout.VERTICAL);
		lastMonthPanel.setPadding(20, 0, 0, 10);

		TextView lastMonth1 = new TextView(this);
		// Last month's label uses DateUtil's field-and-offset overload with Calendar.MONTH and -1.
		lastMonth1.setText(DateUtil.format("yyyy年MM月", Calendar.MONTH,-1));
		lastMonth1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		TextView lastMonth2 = new TextView(this);
		lastMonth2.setText("商场：");
		lastMonth2.setGravity(Gravity.RIGHT);
		lastMonth2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		lastMonthShopNameInput = new EditText(this);
		lastMonthShopNameInput.setHint("--请输入商场名称关键字--");

		TableLayout lastMonthpanel_row = new TableLayout(this);
		TableRow lastMonthpanel_row1 = new TableRow(this);
		lastMonthpanel_row1.setPadding(0, 5, 20, 0);
		lastMonthpanel_row.addView(lastMonthpanel_row1);
		lastMonthpanel_row1.addView(lastMonth1);
		// An empty second cell keeps this first row two cells wide, like the week rows.
		TextView lastMonthdd2 = new TextView(this);
		lastMonthdd2.setText("");
		lastMonthpanel_row1.addView(lastMonthdd2);

		TableRow lastMonthpanel_row2 = new TableRow(this);
		lastMonthpanel_row2.setPadding(0, 5, 20, 0);
		lastMonthpanel_row.addView(lastMonthpanel_row2);
		lastMonthpanel_row2.addView(lastMonth2);
		lastMonthpanel_row2.addView(lastMonthShopNameInput);
		
		lastMonthPanel.addView(lastMonthpanel_row);

		// Each container fills its scroll view; the result stacks added later by the renderers go
		// inside.
		dayContainer = new LinearLayout(this);
		dayContainer.setOrientation(LinearLayout.VERTICAL);
		dayContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		thisWeekContainer = new LinearLayout(this);
		thisWeekContainer.setOrientation(LinearLayout.VERTICAL);
		thisWeekContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		lastWeekContainer = new LinearLayout(this);
		lastWeekContainer.setOrientation(LinearLayout.VERTICAL);
		lastWeekContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		thisMonthContainer = new LinearLayout(this);
		thisMonthContainer.setOrientation(LinearLayout.VERTICAL);
		thisMonthContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		lastMonthContainer = new LinearLayout(this);
		lastMonthContainer.setOrientation(LinearLayout.VERTICAL);
		lastMonthContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Each tab is nested as HorizontalScrollView, then ScrollView, then the container, so wide
		// tables scroll sideways and long ones scroll down.
		ScrollView scollView = new ScrollView(this);
		HorizontalScrollView hScollView = new HorizontalScrollView(this);

		LinearLayout linearLayout = dayContainer;
		scollView.setVerticalScrollBarEnabled(true);
		scollView.setHorizontalScrollBarEnabled(false);
		
		// One LayoutParams object is shared by all five vertical scroll views.
		FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		vlp.gravity = Gravity.CENTER_HORIZONTAL;
		scollView.setLayoutParams(vlp);
		scollView.addView(linearLayout);
		hScollView.setHorizontalScrollBarEnabled(true);
		hScollView.setVerticalScrollBarEnabled(false);
		 hScollView.addView(scollView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ScrollView scollView2 = new ScrollView(this);
		HorizontalScrollView hScollView2 = new HorizontalScrollView(this);

		LinearLayout linearLayout2 = thisWeekContainer;
		scollView2.setVerticalScrollBarEnabled(true);
		scollView2.setHorizontalScrollBarEnabled(false);
		scollView2.setLayoutParams(vlp);
		scollView2.addView(linearLayout2);
		hScollView2.setHorizontalScrollBarEnabled(true);
		hScollView2.setVerticalScrollBarEnabled(false);
		hScollView2.addView(scollView2,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ScrollView scollView3 = new ScrollView(this);
		HorizontalScrollView hScollView3 = new HorizontalScrollView(this);
		
		LinearLayout linearLayout3 = lastWeekContainer;
		scollView3.setVerticalScrollBarEnabled(true);
		scollView3.setHorizontalScrollBarEnabled(false);
		scollView3.setLayoutParams(vlp);
		scollView3.addView(linearLayout3);
		hScollView3.setHorizontalScrollBarEnabled(true);
		hScollView3.setVerticalScrollBarEnabled(false);
		hScollView3.addView(scollView3,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	
		ScrollView scollView4 = new ScrollView(this);
		HorizontalScrollView hScollView4 = new HorizontalScrollView(this);
		
		LinearLayout linearLayout4 = thisMonthContainer;
		scollView4.setVerticalScrollBarEnabled(true);
		scollView4.setHorizontalScrollBarEnabled(false);
		scollView4.setLayoutParams(vlp);
		scollView4.addView(linearLayout4);

		hScollView4.setHorizontalScrollBarEnabled(true);
		hScollView4.setVerticalScrollBarEnabled(false);
		hScollView4.addView(scollView4,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ScrollView scollView5 = new ScrollView(this);
		HorizontalScrollView hScollView5 = new HorizontalScrollView(this);
		
		LinearLayout linearLayout5 = lastMonthContainer;
		scollView5.setVerticalScrollBarEnabled(true);
		scollView5.setHorizontalScrollBarEnabled(false);
		scollView5.setLayoutParams(vlp);
		scollView5.addView(linearLayout5);
		hScollView5.setHorizontalScrollBarEnabled(true);
		hScollView5.setVerticalScrollBarEnabled(false);
		hScollView5.addView(scollView5,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// Tab order fixes the indexes used elsewhere: 0 day, 1 this week, 2 last week, 3 this
		// month, 4 last month, for both the "TAB_" branch and getCurrentTab in onClick.
		super.addTab("按日", hScollView);
		super.addTab("当周", hScollView2);
		super.addTab("上周", hScollView3);
		super.addTab("当月", hScollView4);
		super.addTab("上月", hScollView5);
	
		// This is the base class's paintLayout, called explicitly through super, and currentTab is
		// still empty at this point.
		super.paintLayout(null);
		currentTab = "Day";
		dayPage = 1;
		// The screen opens with the day search dialog already shown, which also creates the dialog
		// that later search clicks reopen.
		this.showPanel(dayPanel, currentTab, false);
	}
	/**
	 * After a rotation or other configuration change, paintLayout discards the current tab's
	 * results and queries again from page 1.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        paintLayout(null);
    }
	/**
	 * Dispatches by the clicked view's tag after the base class has handled the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views without a tag, or with an empty one, are ignored here.
		if (v.getTag() == null || "".equals(v.getTag().toString())) {
			return;
		}

		String tag = v.getTag().toString();
		if ("DAY_CALENDAR".equals(tag)) {
			// Uses Android's managed dialogs: the first call for an id runs onCreateDialog, and
			// the Activity reuses that dialog for later calls with the same id.
			this.showDialog(v.getId());

		} else if ("BTN_SEARCH".equals(tag)) {
			// Search reopens the dialog last built by showPanel; every tab switch builds a new one
			// for the new tab's form, so this is the active tab's form.
			if ("Day".equals(currentTab)) {
				this.showPanel(dayPanel, currentTab, true);
			} else if ("thisWeek".equals(currentTab)) {
				this.showPanel(thisWeekPanel, currentTab, true);
			} else if ("lastWeek".equals(currentTab)) {
				this.showPanel(lastWeekPanel, currentTab, true);
			} else if ("thisMonth".equals(currentTab)) {
				this.showPanel(thisMonthPanel, currentTab, true);
			} else if ("lastMonth".equals(currentTab)) {
				this.showPanel(lastMonthPanel, currentTab, true);
			}
		}else{
			// Week and month query with page 1, the standard page size and an empty sales date.
			SalesReportForm request = new SalesReportForm();
			request.setPageNo(1);
			request.setPageDataCount(Constant.PAGEDATACOUNT);
			request.setSalesDate("");

			// The text after the first underscore is mapped by StringUtils.tabIndex to 0 to 4;
			// each branch resets that tab's page and opens its search form without querying.
			if (tag.startsWith("TAB_")) {
				int index = StringUtils.tabIndex(tag.substring(tag
						.indexOf('_') + 1));
				if (index == 0) {
					dayPage = 1;
					currentTab = "Day";
					this.showPanel(dayPanel, currentTab, false);
				} else if (index == 1) {
					currentTab = "thisWeek";
					thisWeekPage = 1;
					this.showPanel(thisWeekPanel, currentTab, false);
				} else if (index == 2) {
					currentTab = "lastWeek";
					lastWeekPage = 1;
					this.showPanel(lastWeekPanel, currentTab, false);
				} else if (index == 3) {
					currentTab = "thisMonth";
					thisMonthPage = 1;
					this.showPanel(thisMonthPanel, currentTab, false);
				} else if (index == 4) {
					currentTab = "lastMonth";
					lastMonthPage = 1;
					this.showPanel(lastMonthPanel, currentTab, false);
				}
			}else if ("REFRESH".equalsIgnoreCase(tag)) {
				// Refresh goes by the base class's selected tab index rather than the currentTab
				// string, and then sets currentTab to match.
				if (getCurrentTab() == 0) {
					// Emptying and dropping the old stack makes the next result render as a first
					// page in a new stack; the emptied layout stays in the container with no
					// children.
					if (dayResultLayout != null) {
						dayResultLayout.removeAllViews();
						dayResultLayout = null;
					}
					currentTab = "Day";
					dayPage = 1;
					// The shared day form is reset to page 1 and also gets the current salesType
					// and prodType.
					dayRequest.setPageNo(1);
					dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
					dayRequest.setShopName(StringUtils.defaultIfBlank(
							dayShopNameInput.getText().toString(), ""));
					dayRequest.setSalesType(salesType);
					dayRequest.setProdType(prodType);
					currentTask = new ChannelBelongSalesReportTask(this);
					currentTask.execute(dayRequest);
				} else if (getCurrentTab() == 1) {
					if (thisWeekResultLayout != null) {
						thisWeekResultLayout.removeAllViews();
						thisWeekResultLayout = null;
					}
					// Division codes as used by all branches: thisOrHistory 0 means the current
					// period and 1 the previous one; weekOrMonth 0 means a week and 1 a month.
					request.setThisOrHistoryDivision(0);// 0当周1上周
					request.setWeekOrMonthDivision(0);
					request.setShopName(StringUtils.defaultIfBlank(
							thisWeekShopNameInput.getText().toString(),
							""));
					currentTab = "thisWeek";
					thisWeekPage = 1;
					currentTask = new ChannelBelongSalesReportTask(this);
					new ChannelBelongSalesReportTask(this).execute(request);
				} else if (getCurrentTab() == 2) {
					if (lastWeekResultLayout != null) {
						lastWeekResultLayout.removeAllViews();
						lastWeekResultLayout = null;
					}
					// Previous period (1) of the week kind (0).
					request.setThisOrHistoryDivision(1);
					request.setWeekOrMonthDivision(0);
					request.setShopName(StringUtils.defaultIfBlank(
							lastWeekShopNameInput.getText().toString(),
							""));
					currentTab = "lastWeek";
					lastWeekPage = 1;
					currentTask = new ChannelBelongSalesReportTask(this);
					currentTask.execute(request);
				} else if (getCurrentTab() == 3) {
					if (thisMonthResultLayout != null) {
						thisMonthResultLayout.removeAllViews();
						thisMonthResultLayout = null;
					}
					// Current period (0) of the month kind (1).
					request.setThisOrHistoryDivision(0);
					request.setWeekOrMonthDivision(1);
					request.setShopName(StringUtils.defaultIfBlank(
							thisMonthShopNameInput.getText().toString(),
							""));

					currentTab = "thisMonth";
					thisMonthPage = 1;
					currentTask = new ChannelBelongSalesReportTask(this);
					currentTask.execute(request);
				} else if (getCurrentTab() == 4) {
					if (lastMonthResultLayout != null) {
						lastMonthResultLayout.removeAllViews();
						lastMonthResultLayout = null;
					}
					request.setThisOrHistoryDivision(1);
					request.setWeekOrMonthDivision(1);
					request.setShopName(StringUtils.defaultIfBlank(
							lastMonthShopNameInput.getText().toString(),
							""));
					currentTab = "lastMonth";
					lastMonthPage = 1;
					currentTask = new ChannelBelongSalesReportTask(this);
					currentTask.execute(request);
				}
			}
		}
	}

	/**
	 * With isSearch true, reopens the existing dialog. Otherwise it moves the given form into a
	 * new scrollable AlertDialog, stores that dialog in the field and shows it.
	 */
	private void showPanel(LinearLayout layout, String tab, boolean isSearch) {
		if (isSearch) {// 搜索面板
			// Requires a dialog built by an earlier non-search call; onCreate makes that call
			// before any click can arrive.
			dialog.show();

		} else {
			// A view can have only one parent, and adding an attached view throws
			// IllegalStateException, so the form is first removed from the wrapper of the previous
			// dialog. That parent is always a LinearLayout created below, so the cast holds.
			if(layout.getParent()!=null){
				LinearLayout linearLayout = (LinearLayout) layout.getParent();
                    linearLayout.removeAllViews();
			}
			currentTab = tab;
			layout.setBackgroundColor(Color.WHITE);
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.removeAllViews();
			linearLayout.addView(layout);
			ScrollView scollView = new ScrollView(this);
			HorizontalScrollView hScollView = new HorizontalScrollView(this);

			scollView.removeAllViews();
			hScollView.removeAllViews();
			scollView.setVerticalScrollBarEnabled(true);
			scollView.setHorizontalScrollBarEnabled(false);

			FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			vlp.gravity = Gravity.CENTER_HORIZONTAL;
			scollView.setLayoutParams(vlp);
			scollView.addView(linearLayout);
			hScollView.setHorizontalScrollBarEnabled(true);
			hScollView.setVerticalScrollBarEnabled(false);
			// Same horizontal-over-vertical scroll nesting as the tabs, so a wide form can still
			// be reached on a small screen.
			hScollView.addView(scollView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(hScollView);
			// Touches outside do not dismiss the dialog; it closes only through its buttons, or
			// the back key, which BackKeyListener handles.
			builder.setCancelable(false);

			// The positive button, labelled for search, is handled by
			// ChannelBelongQueryClickListener; the negative one by DialogClickListener.
			builder.setPositiveButton("搜索", new ChannelBelongQueryClickListener(this));
			builder.setOnKeyListener(new BackKeyListener(this));
			// 设置一个NegativeButton
			builder.setNegativeButton("取消", new DialogClickListener(this));

			// Kept in the field so a later search click can show this same dialog again.
			dialog = builder.create();

			dialog.show();
		}
	}

	/**
	 * Adds one page of daily results to the day tab. The first page builds the stack and button;
	 * later pages insert their table just above the last child.
	 */
	protected final void renderDayResults(SalesReportResults results) {

		final List<SalesDayListResult> models = results
				.getSalesDayListResult();
		int columnWidth1 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_model);
		int columnWidth2 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_imei);
		int columnWidth3 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_amount);
		int columnWidth4 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_otc);
		int columnWidth5 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_shop);
		int columnWidth6 = (int) getResources()
				.getDimension(R.dimen.report_column_product);
		// Six columns for the day report, including quantity from saleQty and the IMEI/ESN/SN
		// column; the model column uses the HeaderItem overload with a true flag and "dataInfo".
		Table t = new Table(false);
		t.setTextSize(defaultTextSize);
		t.addHeader(new HeaderItem("商场", "shopName", columnWidth5,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("商场ID", "shopId", columnWidth2,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("产品", "productId", columnWidth6,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("型号",
				"model", true, "dataInfo", columnWidth1,
				Gravity.CENTER));
		t.addHeader(new HeaderItem("数量", "saleQty", columnWidth6,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("IMEI/ESN/SN", "imei", columnWidth2,
				Gravity.CENTER));
		// Whether this is the first page comes from dayPage, not from the page number in the
		// results.
		final ViewGroup table = TableViews.buildTable(this, t, models,
				dayPage == 1);

		// The first page creates the stack as table, then button row, then a "no sales data" note
		// if the list is null or empty.
		if (dayResultLayout == null) {
			dayResultLayout = new LinearLayout(this);
			dayResultLayout.setOrientation(LinearLayout.VERTICAL);
			dayResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

			dayResultLayout.addView(table);

			dayMoreButton = new Button(this);
			dayMoreButton.setTag("DAY_MORE");
			dayMoreButton.setText("查看更多");
			dayMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					defaultTitleSize);
			dayMoreButton.setTextColor(btnColor);
			dayMoreButton.setBackgroundResource(R.drawable.n_btn);
			dayMoreButton.setGravity(Gravity.CENTER);
			dayMoreButton.setOnClickListener(new DayMoreClickListener2(this));
			LinearLayout buttonLayout = new LinearLayout(this);
			buttonLayout.addView(dayMoreButton);
			buttonLayout.setGravity(Gravity.CENTER);
			buttonLayout.setPadding(0, 10, 0, 0);
			dayResultLayout.addView(buttonLayout);
			// 没有销售数据时显示提示
			if (models == null || models.size() == 0) {
				// The note appears only on a first page with no rows, after the button row.
				TextView none = new TextView(this);
				none.setText("暂时没有销售数据");
				none.setTextColor(Color.BLUE);
				none.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				none.setPadding(10, 20, 0, 0);
				dayResultLayout.addView(none);
			}

			// The stack is added to the day tab's container only once, when it is created.
			dayContainer.addView(dayResultLayout);

		} else {
			// Inserting at childCount - 1 keeps the last child at the bottom: for [t1, buttons]
			// the second page goes to index 1, giving [t1, t2, buttons], and the third page goes
			// to index 2.
			dayResultLayout.addView(table, dayResultLayout.getChildCount() - 1);
		}
		// The button shows while pages remain: pageCount 3 with pageNo 2 shows it, and pageNo 3
		// hides it.
		if (results.getPageCount() > results.getPageNo()) {
			dayMoreButton.setVisibility(View.VISIBLE);
		} else {
			dayMoreButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Adds one page of week or month results to the tab named by the result's division, using that
	 * tab's page counter and stack with the same first-page and later-page steps as the day
	 * report.
	 */
	protected final void renderWeekOrMonthResults(SalesReportResults results) {

		final List<SalesWeekOrMonthListResult> models = results
				.getSalesWeekOrMonthListResult();
		// The division must be non-null and equal, ignoring case, to one of the four tab keys; any
		// other value leaves pageNo at 1 and no branch below adds anything.
		String resultsDivision = results.getResultsDivision();
		int pageNo = 1;
		// The page counter that matches the division decides whether buildTable treats this as a
		// first page.
		if (resultsDivision.equalsIgnoreCase("thisWeek")) {
			pageNo = thisWeekPage;
		} else if (resultsDivision.equalsIgnoreCase("lastWeek")) {
			pageNo = lastWeekPage;
		} else if (resultsDivision.equalsIgnoreCase("thisMonth")) {
			pageNo = thisMonthPage;
		} else if (resultsDivision.equalsIgnoreCase("lastMonth")) {
			pageNo = lastMonthPage;
		}

		int columnWidth1 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_model);
		int columnWidth2 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_imei);
		int columnWidth3 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_amount);
		int columnWidth4 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_otc);
		int columnWidth5 = (int) getResources()
				.getDimension(R.dimen.dailyreport_column_shop);
		int columnWidth6 = (int) getResources()
				.getDimension(R.dimen.report_column_product);

		// Five columns; quantity comes from "amount" rather than "saleQty", and there is no IMEI
		// column.
		Table t = new Table(false);
		t.setTextSize(defaultTextSize);
		t.addHeader(new HeaderItem("商场", "shopName", columnWidth5,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("商场ID", "shopId", columnWidth1,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("产品", "productId", columnWidth6,
				Gravity.LEFT));
		t.addHeader(new HeaderItem("型号", "model", columnWidth1,
				Gravity.CENTER));
		t.addHeader(new HeaderItem("数量", "amount", columnWidth2,
				Gravity.CENTER));

		final ViewGroup table = TableViews.buildTable(this, t, models,
				pageNo == 1);

		// Each branch repeats the first-page and later-page logic for its own stack, button,
		// button tag and listener.
		if (resultsDivision.equalsIgnoreCase("thisWeek")) {

			if (thisWeekResultLayout == null) {
				thisWeekResultLayout = new LinearLayout(this);
				thisWeekResultLayout.setOrientation(LinearLayout.VERTICAL);
				thisWeekResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				thisWeekResultLayout.addView(table);

				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setGravity(Gravity.CENTER);
				buttonLayout.setPadding(0, 15, 0, 0);
				thisWeekMoreButton = new Button(this);
				thisWeekMoreButton.setTag("THIS_WEEK_MORE");
				thisWeekMoreButton.setText("查看更多");
				thisWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				thisWeekMoreButton.setTextColor(btnColor);
				thisWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
				thisWeekMoreButton.setGravity(Gravity.CENTER);
				thisWeekMoreButton
						.setOnClickListener(new ThisWeekMoreClickListener2(this));
				buttonLayout.addView(thisWeekMoreButton);
				thisWeekResultLayout.addView(buttonLayout);
				// 没有销售数据时显示提示
				if (models == null || models.size() == 0) {
					TextView none = new TextView(this);
					none.setText("暂时没有销售数据");
					none.setTextColor(Color.BLUE);
					none.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							nDefaultTextSize);
					none.setPadding(10, 20, 0, 0);
					thisWeekResultLayout.addView(none);
				}
				thisWeekContainer.addView(thisWeekResultLayout);
			} else {
				// Inserted above the last child, which is the button row unless the first page had
				// no rows.
				thisWeekResultLayout.addView(table,
						thisWeekResultLayout.getChildCount() - 1);
			}
			// Visibility follows this result's own pageCount and pageNo, whichever stack it went
			// into.
			if (results.getPageCount() > results.getPageNo()) {
				thisWeekMoreButton.setVisibility(View.VISIBLE);
			} else {
				thisWeekMoreButton.setVisibility(View.GONE);
			}
		} else if (resultsDivision.equalsIgnoreCase("lastWeek")) {

			if (lastWeekResultLayout == null) {
				lastWeekResultLayout = new LinearLayout(this);
				lastWeekResultLayout.setOrientation(LinearLayout.VERTICAL);
				lastWeekResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				lastWeekResultLayout.addView(table);

				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setGravity(Gravity.CENTER);
				buttonLayout.setPadding(0, 15, 0, 0);
				lastWeekMoreButton = new Button(this);
				lastWeekMoreButton.setTag("LAST_WEEK_MORE");
				lastWeekMoreButton.setText("查看更多");
				lastWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				lastWeekMoreButton.setTextColor(btnColor);
				lastWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
				lastWeekMoreButton.setGravity(Gravity.CENTER);
				lastWeekMoreButton
						.setOnClickListener(new LastWeekMoreClickListener3(this));
				buttonLayout.addView(lastWeekMoreButton);
				lastWeekResultLayout.addView(buttonLayout);
				// 没有销售数据时显示提示
				if (models == null || models.size() == 0) {
					TextView none = new TextView(this);
					none.setText("暂时没有销售数据");
					none.setTextColor(Color.BLUE);
					none.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							nDefaultTextSize);
					none.setPadding(10, 20, 0, 0);
					lastWeekResultLayout.addView(none);
				}
				lastWeekContainer.addView(lastWeekResultLayout);
			} else {
				lastWeekResultLayout.addView(table,
						lastWeekResultLayout.getChildCount() - 1);
			}
			if (results.getPageCount() > results.getPageNo()) {
				lastWeekMoreButton.setVisibility(View.VISIBLE);
			} else {
				lastWeekMoreButton.setVisibility(View.GONE);
			}
		} else if (resultsDivision.equalsIgnoreCase("thisMonth")) {

			if (thisMonthResultLayout == null) {
				thisMonthResultLayout = new LinearLayout(this);
				thisMonthResultLayout.setOrientation(LinearLayout.VERTICAL);
				thisMonthResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				thisMonthResultLayout.addView(table);

				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setGravity(Gravity.CENTER);
				buttonLayout.setPadding(0, 15, 0, 0);
				thisMonthMoreButton = new Button(this);
				thisMonthMoreButton.setTag("THIS_MONTH_MORE");
				thisMonthMoreButton.setText("查看更多");
				thisMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				thisMonthMoreButton.setTextColor(btnColor);
				thisMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
				thisMonthMoreButton.setGravity(Gravity.CENTER);
				thisMonthMoreButton
						.setOnClickListener(new ThisMonthMoreClickListener3(this));
				buttonLayout.addView(thisMonthMoreButton);
				thisMonthResultLayout.addView(buttonLayout);
				// 没有销售数据时显示提示
				if (models == null || models.size() == 0) {
					TextView none = new TextView(this);
					none.setText("暂时没有销售数据");
					none.setTextColor(Color.BLUE);
					none.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							nDefaultTextSize);
					none.setPadding(10, 20, 0, 0);
					thisMonthResultLayout.addView(none);
				}
				thisMonthContainer.addView(thisMonthResultLayout);
			} else {
				thisMonthResultLayout.addView(table,
						thisMonthResultLayout.getChildCount() - 1);
			}
			if (results.getPageCount() > results.getPageNo()) {
				thisMonthMoreButton.setVisibility(View.VISIBLE);
			} else {
				thisMonthMoreButton.setVisibility(View.GONE);
			}
		} else if (resultsDivision.equalsIgnoreCase("lastMonth")) {

			if (lastMonthResultLayout == null) {
				lastMonthResultLayout = new LinearLayout(this);
				lastMonthResultLayout.setOrientation(LinearLayout.VERTICAL);
				lastMonthResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				lastMonthResultLayout.addView(table);

				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setGravity(Gravity.CENTER);
				buttonLayout.setPadding(0, 15, 0, 0);
				lastMonthMoreButton = new Button(this);
				lastMonthMoreButton.setTag("LAST_MONTH_MORE");
				lastMonthMoreButton.setText("查看更多");
				lastMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				lastMonthMoreButton.setTextColor(btnColor);
				lastMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
				lastMonthMoreButton.setGravity(Gravity.CENTER);
				lastMonthMoreButton
						.setOnClickListener(new ChannelBelongLastMonthClickListener(this));
				buttonLayout.addView(lastMonthMoreButton);
				lastMonthResultLayout.addView(buttonLayout);
				// 没有销售数据时显示提示
				if (models == null || models.size() == 0) {
					TextView none = new TextView(this);
					none.setText("暂时没有销售数据");
					none.setTextColor(Color.BLUE);
					none.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							nDefaultTextSize);
					none.setPadding(10, 20, 0, 0);
					lastMonthResultLayout.addView(none);
				}
				lastMonthContainer.addView(lastMonthResultLayout);
			} else {
				lastMonthResultLayout.addView(table,
						lastMonthResultLayout.getChildCount() - 1);
			}
			if (results.getPageCount() > results.getPageNo()) {
				lastMonthMoreButton.setVisibility(View.VISIBLE);
			} else {
				lastMonthMoreButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Re-queries the tab named by currentTab from page 1 after dropping its old stack, with the
	 * same request values as refresh except that the day form's salesType and prodType are left as
	 * they are; the reports argument is not read.
	 */
	@Override
	protected void paintLayout(Object reports) {
		SalesReportForm request = new SalesReportForm();
		request.setPageNo(1);
		request.setPageDataCount(Constant.PAGEDATACOUNT);
		request.setSalesDate("");
		// Dispatch is by the currentTab string, which onConfigurationChanged relies on to reload
		// the tab being viewed.
		if (currentTab.equals("Day")) {// 按日
			if (dayResultLayout != null) {
				dayResultLayout.removeAllViews();
				dayResultLayout = null;
			}
			currentTab = "Day";
			dayPage = 1;
			dayRequest.setPageNo(1);
			dayRequest.setPageDataCount(Constant.PAGEDATACOUNT);
			// The shop keyword is read again from the day input, so text typed but not yet
			// searched is still used.
			dayRequest.setShopName(StringUtils.defaultIfBlank(dayShopNameInput
					.getText().toString(), ""));
			currentTask = new ChannelBelongSalesReportTask(this);
			currentTask.execute(dayRequest);
		} else if (currentTab.equals("thisWeek")) {// 当周
			if (thisWeekResultLayout != null) {
				thisWeekResultLayout.removeAllViews();
				thisWeekResultLayout = null;
			}
			// This week: current period (0) of the week kind (0).
			request.setThisOrHistoryDivision(0);// 0当周1上周
			request.setWeekOrMonthDivision(0);
			request.setShopName(StringUtils.defaultIfBlank(
					thisWeekShopNameInput.getText().toString(), ""));
			currentTab = "thisWeek";
			thisWeekPage = 1;
			currentTask = new ChannelBelongSalesReportTask(this);
			currentTask.execute(request);
		} else if (currentTab.equals("lastWeek")) {// 上周
			if (lastWeekResultLayout != null) {
				lastWeekResultLayout.removeAllViews();
				lastWeekResultLayout = null;
			}
			request.setThisOrHistoryDivision(1);
			request.setWeekOrMonthDivision(0);
			request.setShopName(StringUtils.defaultIfBlank(
					lastWeekShopNameInput.getText().toString(), ""));
			currentTab = "lastWeek";
			lastWeekPage = 1;
			currentTask = new ChannelBelongSalesReportTask(this);
			currentTask.execute(request);
		} else if (currentTab.equals("thisMonth")) {// 当月
			if (thisMonthResultLayout != null) {
				thisMonthResultLayout.removeAllViews();
				thisMonthResultLayout = null;
			}
			request.setThisOrHistoryDivision(0);
			request.setWeekOrMonthDivision(1);
			request.setShopName(StringUtils.defaultIfBlank(
					thisMonthShopNameInput.getText().toString(), ""));
			currentTab = "thisMonth";
			thisMonthPage = 1;
			currentTask = new ChannelBelongSalesReportTask(this);
			currentTask.execute(request);
		} else if (currentTab.equals("lastMonth")) {// 上月
			if (lastMonthResultLayout != null) {
				lastMonthResultLayout.removeAllViews();
				lastMonthResultLayout = null;
			}
			request.setThisOrHistoryDivision(1);
			request.setWeekOrMonthDivision(1);
			request.setShopName(StringUtils.defaultIfBlank(
					lastMonthShopNameInput.getText().toString(), ""));
			currentTab = "lastMonth";
			lastMonthPage = 1;
			currentTask = new ChannelBelongSalesReportTask(this);
			currentTask.execute(request);
		}
	}

	/**
	 * Shows a short toast with the given message on this activity.
	 */
	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

    /**
     * Builds the date picker for showDialog, starting on the date now shown in dayDateView.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Parses with the same yyyy-MM-dd pattern used to fill the view in onCreate.
        Date date = DateUtil.parse(dayDateView.getText().toString(), "yyyy-MM-dd");

        final Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Calendar.MONTH is zero-based, and DatePickerDialog also takes a zero-based month, so
        // March passes 2 and is shown as March without any adjustment.
        return new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
