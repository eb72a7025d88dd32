/*
 * Builds a five-tab sales report screen (by day, this week, last week, this month, last month),
 * where each tab has its own filter dialog and its own scrolling result area. onCreate loads shops
 * and products through LocalDataRepository and puts an "ALL" entry first. It builds the five
 * filter layouts and five result containers, registers the tabs and opens the day filter dialog.
 * onClick routes every tap by the view's tag string: tabs reopen that tab's filter, and refresh or
 * paintLayout reset the tab's page counter and result layout, then run an SRSalesReportTask with a
 * SalesReportForm. Results come back through showDayResults or showWeekOrMonthResults, which stack
 * one table per page above a view-more button; most fields are package-private, so the listener
 * and task objects that receive this activity can reach them.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.salesreport.entity.SalesDayListResult;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.salesreport.entity.SalesWeekOrMonthListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @function 销售统计查询
 */
public class SRSalesReportActivity extends TabActivity {
	// 菜单ID
	protected String menuId = "SALE0002";
	/**
	 * Each tab's outer content holder, placed inside its scroll views in onCreate; a result layout
	 * is attached to it only when the first page of results arrives.
	 */
	private LinearLayout dayContainer = null;
	private LinearLayout thisWeekContainer = null;
	private LinearLayout lastWeekContainer = null;
	private LinearLayout thisMonthContainer = null;
	private LinearLayout lastMonthContainer = null;
	private ScrollView dayScroll = null;
	private ScrollView thisWeekScroll = null;
	private ScrollView lastWeekScroll = null;
	private ScrollView thisMonthScroll = null;
	private ScrollView lastMonthScroll = null;
	/**
	 * Null means no page has been shown yet, so the next result creates the layout and its
	 * view-more row. Non-null means later pages are inserted above that row. Refresh and
	 * paintLayout remove the views and set the field back to null to start over.
	 */
	LinearLayout dayResultLayout = null;
	LinearLayout thisWeekResultLayout = null;
	LinearLayout lastWeekResultLayout = null;
	LinearLayout thisMonthResultLayout = null;
	LinearLayout lastMonthResultLayout = null;
	/**
	 * Per-tab filter panels that are built once and then moved into a newly built dialog each time
	 * showLayoutDialog is called with showSearchDialog false.
	 */
	private LinearLayout dayFilterLayout = null;
	private LinearLayout thisWeekFilterLayout = null;
	private LinearLayout lastWeekFilterLayout = null;
	private LinearLayout thisMonthFilterLayout = null;
	private LinearLayout lastMonthFilterLayout = null;
	/**
	 * View-more buttons, created together with the first page of each tab and shown only while the
	 * result reports more pages than the current one.
	 */
	private Button dayMoreButton = null;
	private Button thisWeekMoreButton = null;
	private Button lastWeekMoreButton = null;
	private Button thisMonthMoreButton = null;
	private Button lastMonthMoreButton = null;
	
	/**
	 * Holds the day filter date as yyyy-MM-dd text. onCreateDialog parses it with that pattern,
	 * and the return-dialog check compares it with dashes removed, so any text written here must
	 * keep that shape.
	 */
	TextView dateText = null;
	/**
	 * Clickable shop fields whose tags route taps to the matching shop chooser in onClick; they
	 * start as the ALL label.
	 */
	TextView dayShopText = null;
	TextView thisWeekShopText = null;
	TextView lastWeekShopText = null;
	TextView thisMonthShopText = null;
	TextView lastMonthShopText = null;
	/**
	 * Product-type spinners; all five are given the same adapter in onCreate, and each gets its
	 * own selection listener.
	 */
	Spinner dayProductSpinner = null;
	Spinner thisWeekProductSpinner = null;
	Spinner lastWeekProductSpinner = null;
	Spinner thisMonthProductSpinner = null;
	Spinner lastMonthProductSpinner = null;
	/**
	 * Last filter dialog built by showLayoutDialog. The search icon reshows it as it is, so it
	 * must have been built first; onCreate ensures this by building the day dialog.
	 */
	private Dialog dialog = null;
	// 按日进入时查看更多按钮的页码
	int dayPageNo = 1;
	// 本周进入时查看更多按钮的页码
	int thisWeekPageNo = 1;
	// 上周进入时查看更多按钮的页码
	int lastWeekPageNo = 1;
	// 本月进入时查看更多按钮的页码
	int thisMonthPageNo = 1;
	// 上月进入时查看更多按钮的页码
	int lastMonthPageNo = 1;
	// 选择的商场
	int selectedShopIndex = 0;
	// 保存条件
	SalesReportForm dayQueryForm = new SalesReportForm();
	/**
	 * Toolbar icons added to the base class's btnOtherArea. Their tags "REFRESH" and "BTN_SEARCH"
	 * are what onClick matches on.
	 */
	private ImageView refreshView;
	private ImageView searchView;
	// 当前界面
	String currentDivision = "";
	Field reflectedField = null;
	boolean pendingSearch = false;
	// 当前选择的商场对象
	Shop dayShop = null;
	/**
	 * Start as the shared ALL shop object. They are copied into each week or month query form on
	 * refresh and in paintLayout.
	 */
	Shop thisWeekShop = null;
	Shop lastWeekShop = null;
	Shop thisMonthShop = null;
	Shop lastMonthShop = null;

	/**
	 * Return-request dialog opened from a model cell in the day table; kept in a field so it can
	 * still be reached after it is shown.
	 */
	private AlertDialog returnDialog = null;
	/**
	 * Offers NORM (sale) then RETN (return), so index 0 and NORM are selected first.
	 */
	Spinner salesTypeSpinner = null;
	/**
	 * Empty until set from outside this class. It is copied into the day query form, and it picks
	 * the return dialog's title: NORM gives the request title, and any other value, including
	 * empty, gives the cancel title.
	 */
	String salesType = "";
	/**
	 * Product code filter. An empty string matches the ALL entry's code. onClick reads it into the
	 * new form first and only then clears it when a tab is switched.
	 */
	String prodType = "";
	private List<Product> productList = null;
	/**
	 * All five adapters wrap the same shopList instance, so every chooser lists ALL at index 0
	 * followed by the repository shops in the same order.
	 */
	ArrayAdapter<Shop> dayShopAdapter;
	ArrayAdapter<Shop> thisWeekShopAdapter;
	ArrayAdapter<Shop> lastWeekShopAdapter;
	ArrayAdapter<Shop> thisMonthShopAdapter;
	ArrayAdapter<Shop> lastMonthShopAdapter;
	/**
	 * Tag text after the first underscore of a "dataInfo_" tag, split on '@' in onClick. As used
	 * there: [0] sale sequence, [1] quantity, [2] amount, [3] model, [4] the type code that is
	 * checked.
	 */
	String selectedDataInfo;
	public SRSalesReportActivity() {
	}
	
	/**
	 * Builds the whole screen in one pass: toolbar icons, the shop and product lists, five filter
	 * panels, five two-way scrolling result areas and five tabs. It ends by opening the day filter
	 * dialog, so the user picks filters before the first query runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the menu id is already in place while the base class runs
		// its own onCreate.
		this.setMenuId(this.menuId);
		super.onCreate(savedInstanceState);
		// Refresh icon; onClick matches its tag case-insensitively and reloads the tab returned by
		// getCurrentTab.
		refreshView = new ImageView(this);
		refreshView.setTag("REFRESH");
		refreshView.setImageResource(R.drawable.n_nav_refresh);
		refreshView.setOnClickListener(this);
		btnOtherArea.addView(refreshView);

		// Search icon; onClick reshows the stored filter dialog of the current division instead of
		// building a new one.
		searchView = new ImageView(this);
		searchView.setTag("BTN_SEARCH");
		searchView.setImageResource(R.drawable.n_nav_search);
		searchView.setOnClickListener(this);
		btnOtherArea.addView(searchView);

		// 初始化商场列表
		LocalDataRepository repo = new LocalDataRepository(this);
		// The shop list gets the ALL entry inserted at index 0 below. That index matches the
		// default selectedShopIndex of 0, so every chooser opens with ALL checked.
		List<Shop> shopList = repo.listSrShops();
		List<Product> products = repo.listSrShopProducts();
		// Placeholder shop with an empty id and grade standing for "all shops"; it is the starting
		// shop of every tab.
		Shop allObj = new Shop();
		allObj.setShopName("ALL");
		allObj.setShopId("");
		allObj.setShopGrade("");
		shopList.add(0, allObj);
		// 初始化查询条件商场缺省值
		dayShop = allObj;
		thisWeekShop = allObj;
		lastWeekShop = allObj;
		thisMonthShop = allObj;
		lastMonthShop = allObj;
		// Five adapters over one list instance, so the shop choices are the same on every tab.
		dayShopAdapter = new ArrayAdapter<Shop>(this,
				android.R.layout.simple_spinner_dropdown_item, shopList);
		thisWeekShopAdapter = new ArrayAdapter<Shop>(this,
				android.R.layout.simple_spinner_dropdown_item, shopList);
		lastWeekShopAdapter = new ArrayAdapter<Shop>(this,
				android.R.layout.simple_spinner_dropdown_item, shopList);
		thisMonthShopAdapter = new ArrayAdapter<Shop>(this,
				android.R.layout.simple_spinner_dropdown_item, shopList); 
		lastMonthShopAdapter = new ArrayAdapter<Shop>(this,
				android.R.layout.simple_spinner_dropdown_item, shopList);

		// 构造按日查询Layout
		dayFilterLayout = new LinearLayout(this);
		dayFilterLayout.setOrientation(LinearLayout.VERTICAL);
		dayFilterLayout.setPadding(20, 0, 0, 10); 
		TextView shopTitle = new TextView(this);
		shopTitle.setText("商场：");
		shopTitle.setGravity(Gravity.RIGHT);
		// Sizes are in raw pixels, taken from the base class's nDefaultTextSize, so every label in
		// the panels shares one size.
		shopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView dateTitle = new TextView(this);
		dateTitle.setText("日期：");
		dateTitle.setGravity(Gravity.RIGHT);
		dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 商场选择文本
		dayShopText = new TextView(this);
		dayShopText.setText("ALL");
		dayShopText.setOnClickListener(this);
		dayShopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dayShopText.setTag("BTN_SELECT_SHOP_DAY");
		dayShopText.setBackgroundResource(R.drawable.bg_calendar);

		// 日期选择文本
		dateText = new TextView(this);
		dateText.setTag("DAY_CALENDAR");
		dateText.setGravity(Gravity.CENTER_VERTICAL);
		dateText.setBackgroundResource(R.drawable.bg_calendar);
		// Starts from DateUtil's one-argument yyyy-MM-dd output, the same pattern onCreateDialog
		// parses.
		dateText.setText(DateUtil.format("yyyy-MM-dd"));
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateText.setOnClickListener(this);
		// A TableLayout lines up the right-aligned labels with their input fields across rows.
		TableLayout layoutDay = new TableLayout(this);
		TableRow row1 = new TableRow(this);
		row1.setPadding(0, 5, 20, 0);
		layoutDay.addView(row1);
		row1.addView(dateTitle);
		row1.addView(dateText);
		TableRow row2 = new TableRow(this);
		row2.setPadding(0, 5, 20, 0); 
		layoutDay.addView(row2);
		row2.addView(shopTitle);
		row2.addView(dayShopText);
		TextView salesTypeTitle = new TextView(this);
		salesTypeTitle.setText("销售类型：");
		salesTypeTitle.setGravity(Gravity.RIGHT);
		salesTypeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 销售类型选择 
		salesTypeSpinner = new Spinner(this);
		// 品类/型号选择文本
		TextView modelTitle = new TextView(this);
		modelTitle.setText("产品类型：");
		modelTitle.setGravity(Gravity.RIGHT);
		modelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView thisWeekModelTitle = new TextView(this);
		thisWeekModelTitle.setText("产品类型：");
		thisWeekModelTitle.setGravity(Gravity.RIGHT);
		thisWeekModelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView lastWeekModelTitle = new TextView(this);
		lastWeekModelTitle.setText("产品类型：");
		lastWeekModelTitle.setGravity(Gravity.RIGHT);
		lastWeekModelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView thisMonthModelTitle = new TextView(this);
		thisMonthModelTitle.setText("产品类型：");
		thisMonthModelTitle.setGravity(Gravity.RIGHT);
		thisMonthModelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize); 
		TextView lastMonthModelTitle = new TextView(this);
		lastMonthModelTitle.setText("产品类型：");
		lastMonthModelTitle.setGravity(Gravity.RIGHT);
		lastMonthModelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		// 品类/型号选择 
		dayProductSpinner = new Spinner(this);
		thisWeekProductSpinner = new Spinner(this);
		lastWeekProductSpinner = new Spinner(this);
		thisMonthProductSpinner = new Spinner(this);
		lastMonthProductSpinner = new Spinner(this);
		// 初始化销售类型
		List<MasterData> salesTypeList = new ArrayList<MasterData>();
		MasterData normStr = new MasterData();
		normStr.setCodeId("NORM");
		normStr.setCodeCHN("销售");
		salesTypeList.add(normStr);
		MasterData retnStr = new MasterData();
		retnStr.setCodeId("RETN");
		retnStr.setCodeCHN("返品");
		salesTypeList.add(retnStr);
		// 初始化品类/型号MasterData
		List<MasterData> mstrList = new ArrayList<MasterData>();
		MasterData mstr = new MasterData();
		mstr.setCodeId("");
		mstr.setCodeCHN("ALL");
		mstrList.add(mstr);
		for (Product prod : products) {
			mstr = new MasterData();
			mstr.setCodeId(prod.getProductId());
			mstr.setCodeCHN(prod.getProductName());
			mstrList.add(mstr);
		}
		// 销售类型适配器
		ArrayAdapter<MasterData> salesTypeListAdapter = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, salesTypeList);
		salesTypeListAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		salesTypeSpinner.setAdapter(salesTypeListAdapter);
		// 品类/型号适配器
		ArrayAdapter<MasterData> modelAdapter = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, mstrList);
		modelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dayProductSpinner.setAdapter(modelAdapter);

		// 选择切换的监听
		salesTypeSpinner.setOnItemSelectedListener(new LoggingItemSelectListener(this));
		dayProductSpinner.setOnItemSelectedListener(new ProdTypeSpinnerFirstListener(this));
		// Sharing modelAdapter means the five product spinners always list the same entries.
		thisWeekProductSpinner.setAdapter(modelAdapter);
		thisWeekProductSpinner.setOnItemSelectedListener(new ProdTypeSpinnerSecondListener(this));
		lastWeekProductSpinner.setAdapter(modelAdapter);
		lastWeekProductSpinner.setOnItemSelectedListener(new ProdTypeSpinnerThirdListener(this));
		thisMonthProductSpinner.setAdapter(modelAdapter); 
		thisMonthProductSpinner.setOnItemSelectedListener(new ProdTypeSpinnerFourthListener(this));
		lastMonthProductSpinner.setAdapter(modelAdapter); 
		lastMonthProductSpinner.setOnItemSelectedListener(new ProdTypeSpinnerFifthListener(this));

		// Row order in the day table: date, shop, sales type, product type.
		TableRow row3 = new TableRow(this);
		row3.setPadding(0, 5, 20, 0);
		layoutDay.addView(row3);
		row3.addView(salesTypeTitle);
		row3.addView(salesTypeSpinner);
		TableRow row4 = new TableRow(this);
		row4.setPadding(0, 5, 20, 0);
		layoutDay.addView(row4);
		row4.addView(modelTitle);
		row4.addView(dayProductSpinner);
		dayFilterLayout.addView(layoutDay);


		// 构造本周查询Layout
		thisWeekFilterLayout = new LinearLayout(this);
		thisWeekFilterLayout.setOrientation(LinearLayout.VERTICAL);
		thisWeekFilterLayout.setPadding(20, 0, 0, 10);
		// Joda DateTime for the current moment. Under Joda's default ISO chronology, dayOfWeek
		// minimum and maximum are Monday and Sunday. On a Wednesday, from is the Monday two days
		// earlier and to is the Sunday four days later.
		org.joda.time.DateTime dayTime = new org.joda.time.DateTime();
		TextView dateTitle2 = new TextView(this);
		dateTitle2.setText(DateUtil.format("xxxx年w周"));
		dateTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView dateTitle3 = new TextView(this);
		dateTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		String from = dayTime.dayOfWeek().withMinimumValue().toString("yyyy-MM-dd");
		String to = dayTime.dayOfWeek().withMaximumValue().toString("yyyy-MM-dd");
		dateTitle3.setText(" (" + from + " ~ " + to + ")");
		// 商场选择文本
		TextView shopTitle2 = new TextView(this);
		shopTitle2.setText("商场：");
		shopTitle2.setGravity(Gravity.RIGHT);
		shopTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// Tag BTN_SELECT_SHOP_THIS_WEEK opens this week's shop chooser.
		thisWeekShopText = new TextView(this);
		thisWeekShopText.setText("ALL");
		thisWeekShopText.setOnClickListener(this);
		thisWeekShopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		thisWeekShopText.setTag("BTN_SELECT_SHOP_THIS_WEEK");
		thisWeekShopText.setBackgroundResource(R.drawable.bg_calendar);

		// This week's table holds the week label with its date range, then the shop and product
		// rows.
		TableLayout layoutWeek = new TableLayout(this);
		TableRow row5 = new TableRow(this);
		row5.setPadding(0, 5, 20, 0);
		layoutWeek.addView(row5);
		row5.addView(dateTitle2);
		row5.addView(dateTitle3);
		TableRow row6 = new TableRow(this);
		row6.setPadding(0, 5, 20, 0);
		layoutWeek.addView(row6);
		row6.addView(shopTitle2);
		row6.addView(thisWeekShopText);
		TableRow row7 = new TableRow(this);
		row7.setPadding(0, 5, 20, 0);
		layoutWeek.addView(row7);
		row7.addView(thisWeekModelTitle);
		row7.addView(thisWeekProductSpinner);
		thisWeekFilterLayout.addView(layoutWeek);
		// 构造上周查询Layout
		lastWeekFilterLayout = new LinearLayout(this);
		lastWeekFilterLayout.setOrientation(LinearLayout.VERTICAL);
		lastWeekFilterLayout.setPadding(20, 0, 0, 10);
		// Moving back seven days and taking that week's Monday and Sunday gives the previous ISO
		// week's range. The label is formatted from the same shifted moment.
		org.joda.time.DateTime otherTime = dayTime.minusWeeks(1);
		String weekStart = otherTime.dayOfWeek().withMinimumValue().toString("yyyy-MM-dd");
		String weekEnd = otherTime.dayOfWeek().withMaximumValue().toString("yyyy-MM-dd");
		TextView dateTitle4 = new TextView(this);
		dateTitle4.setText(DateUtil.format("yyyy年w周", otherTime.toDate()));
		dateTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView dateTitle5 = new TextView(this);
		dateTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateTitle5.setText(" (" + weekStart + " ~ " + weekEnd + ")");
		// 商场选择文本
		TextView shopTitle3 = new TextView(this);
		shopTitle3.setText("商场：");
		shopTitle3.setGravity(Gravity.RIGHT);
		shopTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// Tag BTN_SELECT_SHOP_LAST_WEEK opens last week's shop chooser.
		lastWeekShopText = new TextView(this);
		lastWeekShopText.setText("ALL");
		lastWeekShopText.setOnClickListener(this);
		lastWeekShopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		lastWeekShopText.setTag("BTN_SELECT_SHOP_LAST_WEEK");
		lastWeekShopText.setBackgroundResource(R.drawable.bg_calendar);

		TableLayout layoutLastWeek = new TableLayout(this);
		TableRow row8 = new TableRow(this);
		row8.setPadding(0, 5, 20, 0);
		layoutLastWeek.addView(row8);
		row8.addView(dateTitle4);
		row8.addView(dateTitle5);
		
		TableRow row9 = new TableRow(this);
		row9.setPadding(0, 5, 20, 0);
		layoutLastWeek.addView(row9);
		row9.addView(shopTitle3);
		row9.addView(lastWeekShopText);
		TableRow row10 = new TableRow(this);
		row10.setPadding(0, 5, 20, 0);
		layoutLastWeek.addView(row10);
		row10.addView(lastWeekModelTitle);
		row10.addView(lastWeekProductSpinner);
		lastWeekFilterLayout.addView(layoutLastWeek);
		
		// 构造本月查询Layout
		thisMonthFilterLayout = new LinearLayout(this);
		thisMonthFilterLayout.setOrientation(LinearLayout.VERTICAL);
		thisMonthFilterLayout.setPadding(20, 0, 0, 10);

		TextView dateTitle6 = new TextView(this);
		dateTitle6.setText(DateUtil.format("yyyy年MM月"));
		dateTitle6.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 商场选择文本
		TextView shopTitle4 = new TextView(this);
		shopTitle4.setText("商场：");
		shopTitle4.setGravity(Gravity.RIGHT);
		shopTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// Tag BTN_SELECT_SHOP_THIS_MONTH opens this month's shop chooser.
		thisMonthShopText = new TextView(this);
		thisMonthShopText.setText("-----ALL------");
		thisMonthShopText.setOnClickListener(this);
		thisMonthShopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		thisMonthShopText.setTag("BTN_SELECT_SHOP_THIS_MONTH");
		thisMonthShopText.setBackgroundResource(R.drawable.bg_calendar);

		TableLayout layoutMonth = new TableLayout(this);
		TableRow row11 = new TableRow(this);
		row11.setPadding(0, 5, 20, 0);
		layoutMonth.addView(row11);
		TextView thisMonthOtherTitle = new TextView(this);
		thisMonthOtherTitle.setText("                     ");
		row11.addView(dateTitle6);
		TableRow row12 = new TableRow(this);
		row12.setPadding(0, 5, 20, 0);
		layoutMonth.addView(row12);
		row12.addView(shopTitle4);
		row12.addView(thisMonthShopText);
		TableRow row13 = new TableRow(this);
		row13.setPadding(0, 5, 20, 0);
		layoutMonth.addView(row13);
		row13.addView(thisMonthModelTitle);
		row13.addView(thisMonthProductSpinner);
		thisMonthFilterLayout.addView(layoutMonth);

		// 构造上月查询Layout
		lastMonthFilterLayout = new LinearLayout(this);
		lastMonthFilterLayout.setOrientation(LinearLayout.VERTICAL);
		lastMonthFilterLayout.setPadding(20, 0, 0, 10);
		TextView dateTitle8 = new TextView(this);
		dateTitle8.setText(DateUtil.format("yyyy年MM月", Calendar.MONTH, -1));
		dateTitle8.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 商场选择文本
		TextView shopTitle5 = new TextView(this);
		shopTitle5.setText("商场：");
		shopTitle5.setGravity(Gravity.RIGHT);
		shopTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// Tag BTN_SELECT_SHOP_LAST_MONTH opens last month's shop chooser.
		lastMonthShopText = new TextView(this);
		lastMonthShopText.setText("-----ALL------");
		lastMonthShopText.setOnClickListener(this);
		lastMonthShopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		lastMonthShopText.setTag("BTN_SELECT_SHOP_LAST_MONTH");
		lastMonthShopText.setBackgroundResource(R.drawable.bg_calendar);
		TableLayout layoutLastMonth = new TableLayout(this);
		TableRow row14 = new TableRow(this);
		row14.setPadding(0, 5, 20, 0);
		layoutLastMonth.addView(row14);
		row14.addView(dateTitle8);
		// Empty second cell, so the label row has two cells like the rows below it.
		TextView otherTitle2 = new TextView(this);
		otherTitle2.setText("");
		row14.addView(otherTitle2);
		TableRow row15 = new TableRow(this);
		row15.setPadding(0, 5, 20, 0);
		layoutLastMonth.addView(row15);
		row15.addView(shopTitle5);
		row15.addView(lastMonthShopText);
		TableRow row16 = new TableRow(this);
		row16.setPadding(0, 5, 20, 0);
		layoutLastMonth.addView(row16);
		row16.addView(lastMonthModelTitle);
		row16.addView(lastMonthProductSpinner);
		lastMonthFilterLayout.addView(layoutLastMonth);

		// 初始化各部分的主要界面容器
		dayContainer = new LinearLayout(this);
		dayContainer.setOrientation(LinearLayout.VERTICAL);
		dayContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		thisWeekContainer = new LinearLayout(this);
		thisWeekContainer.setOrientation(LinearLayout.VERTICAL);
		thisWeekContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		lastWeekContainer = new LinearLayout(this);
		lastWeekContainer.setOrientation(LinearLayout.VERTICAL);
		lastWeekContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		thisMonthContainer = new LinearLayout(this);
		thisMonthContainer.setOrientation(LinearLayout.VERTICAL);
		thisMonthContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		lastMonthContainer = new LinearLayout(this);
		lastMonthContainer.setOrientation(LinearLayout.VERTICAL);
		lastMonthContainer
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

		// Each tab nests its container in a vertical ScrollView inside a HorizontalScrollView, so
		// wide report tables scroll both ways. The one contentParams object is applied to all five
		// vertical scroll views.
		ScrollView innerDayScrollVertical = new ScrollView(this);
		innerDayScrollVertical.setVerticalScrollBarEnabled(true);
		innerDayScrollVertical.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentParams.gravity = Gravity.CENTER_HORIZONTAL;
		innerDayScrollVertical.setLayoutParams(contentParams);
		innerDayScrollVertical.addView(dayContainer);
		HorizontalScrollView innerDayScroll = new HorizontalScrollView(this);
		innerDayScroll.setHorizontalScrollBarEnabled(true);
		innerDayScroll.setVerticalScrollBarEnabled(false);
		innerDayScroll.addView(innerDayScrollVertical, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ScrollView innerThisWeekScrollVertical = new ScrollView(this);
		innerThisWeekScrollVertical.setVerticalScrollBarEnabled(true);
		innerThisWeekScrollVertical.setHorizontalScrollBarEnabled(false);
		innerThisWeekScrollVertical.setLayoutParams(contentParams);
		innerThisWeekScrollVertical.addView(thisWeekContainer);
		HorizontalScrollView innerThisWeekScroll = new HorizontalScrollView(
				this);
		innerThisWeekScroll.setHorizontalScrollBarEnabled(true);
		innerThisWeekScroll.setVerticalScrollBarEnabled(false);
		innerThisWeekScroll.addView(innerThisWeekScrollVertical,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ScrollView innerLastWeekScrollVertical = new ScrollView(this);
		innerLastWeekScrollVertical.setVerticalScrollBarEnabled(true);
		innerLastWeekScrollVertical.setHorizontalScrollBarEnabled(false);
		innerLastWeekScrollVertical.setLayoutParams(contentParams);
		innerLastWeekScrollVertical.addView(lastWeekContainer);
		HorizontalScrollView innerLastWeekScroll = new HorizontalScrollView(
				this);
		innerLastWeekScroll.setHorizontalScrollBarEnabled(true);
		innerLastWeekScroll.setVerticalScrollBarEnabled(false);
		innerLastWeekScroll.addView(innerLastWeekScrollVertical,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ScrollView innerThisMonthScrollVertical = new ScrollView(this);
		innerThisMonthScrollVertical.setVerticalScrollBarEnabled(true);
		innerThisMonthScrollVertical.setHorizontalScrollBarEnabled(false);
		innerThisMonthScrollVertical.setLayoutParams(contentParams);
		innerThisMonthScrollVertical.addView(thisMonthContainer);
		HorizontalScrollView innerThisMonthScroll = new HorizontalScrollView(
				this);
		innerThisMonthScroll.setHorizontalScrollBarEnabled(true);
		innerThisMonthScroll.setVerticalScrollBarEnabled(false);
		innerThisMonthScroll.addView(innerThisMonthScrollVertical,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ScrollView innerLastMonthScrollVertical = new ScrollView(this);
		innerLastMonthScrollVertical.setVerticalScrollBarEnabled(true);
		innerLastMonthScrollVertical.setHorizontalScrollBarEnabled(false);
		innerLastMonthScrollVertical.setLayoutParams(contentParams);
		innerLastMonthScrollVertical.addView(lastMonthContainer);
		HorizontalScrollView innerLastMonthScroll = new HorizontalScrollView(
				this);
		innerLastMonthScroll.setHorizontalScrollBarEnabled(true);
		innerLastMonthScroll.setVerticalScrollBarEnabled(false);
		innerLastMonthScroll.addView(innerLastMonthScrollVertical,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Tab order 0 to 4 must match the index parsed from TAB_ tags and the getCurrentTab checks
		// in onClick's refresh branch.
		super.addTab("按日", innerDayScroll);
		super.addTab("当周", innerThisWeekScroll);
		super.addTab("上周", innerLastWeekScroll);
		super.addTab("当月", innerThisMonthScroll);
		super.addTab("上月", innerLastMonthScroll);

		// Calls TabActivity's paintLayout directly rather than this class's override, so no report
		// task is started from here.
		super.paintLayout(null);

		// Set only after the tabs exist. showLayoutDialog with false builds and stores the dialog
		// that the search icon later reshows.
		currentDivision = "Day";
		dayPageNo = 1;
		showLayoutDialog(dayFilterLayout, currentDivision, false);
	}

	/**
	 * Calls this class's paintLayout, which throws away the pages already loaded on the current
	 * tab and queries page 1 again.
	 */
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		this.paintLayout(null);
	}

	/**
	 * Routes taps by the view's tag text after the base class has handled the click. Null or empty
	 * tags do nothing. Return-cell, calendar, shop and search tags are handled first; tab and
	 * refresh tags fall through to the query-building part below.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Object object = (Object) v.getTag();
		if (object != null && !"".equals(object.toString())) {
			String divId = object.toString();
			// Cells whose tag starts with dataInfo_ carry the row's '@'-separated data, which is
			// kept in selectedDataInfo for the dialog and its listeners.
			if(divId.startsWith("dataInfo_")) 
			{ 
				// 点击【型号】单元格后显示返品对话框
				selectedDataInfo = divId.substring(divId.indexOf('_')+1);
				// 仅指定类型且日期符合时允许返品操作
				if("@CTV,REF,W/M".indexOf(selectedDataInfo.split("@")[4])>0 && StringUtils.replace(dateText.getText().toString(), "-", "").endsWith(DateUtil.format("yyyyMMdd", Calendar.DAY_OF_MONTH, 0))) {
						// Reached only when the fifth '@' field occurs in "@CTV,REF,W/M" at an
						// index above 0. For example, REF is found at 5 and passes, while an empty
						// field is found at 0 and fails. The date text with dashes removed must
						// also end with DateUtil's yyyyMMdd string for offset 0. The tag must have
						// at least five '@' fields.
						TableLayout layout = new TableLayout(this);
						// Column 1 holds the edit fields, so stretching it gives them the width
						// left after the labels.
						layout.setColumnStretchable(1, true);
						TableRow modelRow = new TableRow(this);
						TableRow qtyRow = new TableRow(this);
						TableRow amontRow = new TableRow(this);
						layout.addView(modelRow);
						layout.addView(qtyRow);
						layout.addView(amontRow);
						// 创建标题 型号
						TextView label = new TextView(this);
						label.setText("型号：");
						label.setGravity(Gravity.CENTER_VERTICAL);
						label.setPadding(5, 0, 0, 0);
						label.setTextColor(Color.WHITE);
						// 创建标题 数量
						TextView qtyTxt = new TextView(this);
						qtyTxt.setGravity(Gravity.CENTER_VERTICAL);
						qtyTxt.setText("返品数量：");
						qtyTxt.setPadding(5, 0, 0, 0);
						qtyTxt.setTextColor(Color.WHITE);
						// 创建标题 金额
						TextView amontTxt = new TextView(this);
						amontTxt.setGravity(Gravity.CENTER_VERTICAL); 
						amontTxt.setText("返品金额：");
						amontTxt.setPadding(5, 0, 0, 0);
						amontTxt.setTextColor(Color.WHITE);
						// Split again locally; indices 0 to 3 give the sale sequence, quantity,
						// amount and model used below.
						String dataInfo[] = selectedDataInfo.split("@");
						// Final so it can be handed to the confirm listener together with the two
						// editable fields.
						final String saleSeq = dataInfo[0];
						// 创建EditText 型号
						EditText modelEdit = new EditText(this);
						modelEdit.setPadding(5, 0, 5, 0);
						modelEdit.setText(dataInfo[3]);
						// The model is shown for reference only; not being focusable stops it from
						// being edited.
						modelEdit.setFocusable(false);
						// 创建EditText 数量
						final EditText qtyEdit = new EditText(this);
						qtyEdit.setPadding(5, 0, 5, 0);
						qtyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
						qtyEdit.setText(dataInfo[1]);
						// 创建EditText 金额
						final EditText amontEdit = new EditText(this);
						amontEdit.setPadding(5, 0, 5, 0);
						amontEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
						amontEdit.setText(dataInfo[2]);
						
						modelRow.addView(label, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						modelRow.addView(modelEdit, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						qtyRow.addView(qtyTxt, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						qtyRow.addView(qtyEdit, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						amontRow.addView(amontTxt, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						amontRow.addView(amontEdit, LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						// The title follows the sales type of the day filter: NORM opens it as a
						// return request, and anything else opens it as a return cancel.
						if("NORM".equals(salesType)) {
							builder.setTitle("返品申请");
						} else {
							builder.setTitle("返品取消");
							
						}
						builder.setView(layout);
						// The confirm listener receives the live edit fields, so it reads whatever
						// the user typed when the button is pressed.
						builder.setPositiveButton("确认",
								new SRSalesReportReturnConfirmListener(this, qtyEdit, amontEdit, saleSeq));
						builder.setNegativeButton("取消", new SRSalesReportDialogShowListener(this));
						returnDialog = builder.create();
						returnDialog.show();
					} else {
					// Cells that fail the type or date check open no dialog and start no query.
					return;
				}
			} else if ("DAY_CALENDAR".equals(divId)) {
				// Activity.showDialog creates a dialog through onCreateDialog only the first time
				// for a given id and reuses it after that, so the picker's starting date comes
				// from dateText as it was on that first call.
				this.showDialog(v.getId());
			} else if ("BTN_SELECT_SHOP_DAY".equals(divId)) {
				// A single-choice list over the shared shop adapter, with selectedShopIndex
				// checked. All five choosers read that same index.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setSingleChoiceItems(dayShopAdapter, selectedShopIndex, new SRSalesReportDayShopSelectListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if ("BTN_SELECT_SHOP_THIS_WEEK".equals(divId)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setSingleChoiceItems(thisWeekShopAdapter, selectedShopIndex, new SRSalesReportThisWeekShopSelectListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if ("BTN_SELECT_SHOP_LAST_WEEK".equals(divId)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setSingleChoiceItems(lastWeekShopAdapter, selectedShopIndex,
						new SRSalesReportLastWeekShopSelectListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if ("BTN_SELECT_SHOP_THIS_MONTH".equals(divId)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setSingleChoiceItems(thisMonthShopAdapter, selectedShopIndex,
						new ThisMonthShopSelectListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if ("BTN_SELECT_SHOP_LAST_MONTH".equals(divId)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this); 
				builder.setSingleChoiceItems(lastMonthShopAdapter, selectedShopIndex,
						new LastMonthShopSelectListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if ("BTN_SEARCH".equals(divId)) {
				// Reshows the stored filter dialog as it is. The return stops the code below from
				// building an unused query form.
				if ("Day".equals(currentDivision)) {
					this.showLayoutDialog(dayFilterLayout, currentDivision,
							true);
				} else if ("thisWeek".equals(currentDivision)) {
					this.showLayoutDialog(thisWeekFilterLayout,
							currentDivision, true);
				} else if ("lastWeek".equals(currentDivision)) {
					this.showLayoutDialog(lastWeekFilterLayout,
							currentDivision, true);
				} else if ("thisMonth".equals(currentDivision)) {
					this.showLayoutDialog(thisMonthFilterLayout,
							currentDivision, true);
				} else if ("lastMonth".equals(currentDivision)) {
					this.showLayoutDialog(lastMonthFilterLayout,
							currentDivision, true);
				}
				return;
			}

			// Built for every tag that reaches here, but used only by the week and month refresh
			// branches. It reads prodType before a TAB_ tag clears it.
			SalesReportForm queryForm = new SalesReportForm();
			queryForm.setPageNo(1);
			queryForm.setPageDataCount(Constant.PAGEDATACOUNT);
			queryForm.setSalesDate("");
			queryForm.setProdType(prodType);

			// 按钮类型
			if (divId.startsWith("TAB_")) {
				int index = StringUtils.toInt(divId.substring(divId.indexOf('_') + 1));
				prodType = "";
				if (index == 0) {
					dayPageNo = 1;
					this.currentDivision = "Day";
					this.showLayoutDialog(dayFilterLayout, currentDivision,
							false);
				} else if (index == 1) {
					this.currentDivision = "thisWeek";
					thisWeekPageNo = 1;
					this.showLayoutDialog(thisWeekFilterLayout, currentDivision,
							false);
				} else if (index == 2) {
					this.currentDivision = "lastWeek";
					lastWeekPageNo = 1;
					this.showLayoutDialog(lastWeekFilterLayout, currentDivision,
							false);
				} else if (index == 3) {
					this.currentDivision = "thisMonth";
					thisMonthPageNo = 1;
					this.showLayoutDialog(thisMonthFilterLayout,
							currentDivision, false);
				} else if (index == 4) {
					this.currentDivision = "lastMonth";
					lastMonthPageNo = 1;
					this.showLayoutDialog(lastMonthFilterLayout,
							currentDivision, false);
				}
			} else if ("REFRESH".equalsIgnoreCase(divId)) {
				if (this.getCurrentTab() == 0) {
					if (dayResultLayout != null) {
						dayResultLayout.removeAllViews();
						dayResultLayout = null;
					}
					this.currentDivision = "Day";
					dayPageNo = 1;
					// The day branch reuses dayQueryForm and applies the shop, sales type and
					// product type to it again; the other branches fill the fresh queryForm.
					dayQueryForm.setPageNo(1);
					dayQueryForm.setPageDataCount(Constant.PAGEDATACOUNT);
					dayQueryForm.setShop(dayShop);
					dayQueryForm.setSalesType(salesType);
					dayQueryForm.setProdType(prodType);
					new SRSalesReportTask(this).execute(dayQueryForm);
				} else if (this.getCurrentTab() == 1) {
					if (thisWeekResultLayout != null) {
						thisWeekResultLayout.removeAllViews();
						thisWeekResultLayout = null;
					}
					// Division codes used here and in paintLayout: ThisOrHistory 0 is the current
					// period and 1 the previous one; WeekOrMonth 0 is week and 1 is month.
					queryForm.setThisOrHistoryDivision(0);
					queryForm.setWeekOrMonthDivision(0);
					queryForm.setShop(thisWeekShop);
					this.currentDivision = "thisWeek";
					thisWeekPageNo = 1;
					new SRSalesReportTask(this).execute(queryForm);
				} else if (this.getCurrentTab() == 2) {
					if (lastWeekResultLayout != null) {
						lastWeekResultLayout.removeAllViews();
						lastWeekResultLayout = null;
					}
					queryForm.setThisOrHistoryDivision(1);
					queryForm.setWeekOrMonthDivision(0);
					queryForm.setShop(lastWeekShop);
					this.currentDivision = "lastWeek";
					lastWeekPageNo = 1;
					new SRSalesReportTask(this).execute(queryForm);
				} else if (this.getCurrentTab() == 3) {
					if (thisMonthResultLayout != null) {
						thisMonthResultLayout.removeAllViews();
						thisMonthResultLayout = null;
					}
					queryForm.setThisOrHistoryDivision(0);
					queryForm.setWeekOrMonthDivision(1);
					queryForm.setShop(thisMonthShop);
					this.currentDivision = "thisMonth";
					thisMonthPageNo = 1;
					new SRSalesReportTask(this).execute(queryForm);
				} else if (this.getCurrentTab() == 4) {
					if (lastMonthResultLayout != null) {
						lastMonthResultLayout.removeAllViews();
						lastMonthResultLayout = null;
					}
					queryForm.setThisOrHistoryDivision(1);
					queryForm.setWeekOrMonthDivision(1);
					queryForm.setShop(lastMonthShop);
					this.currentDivision = "lastMonth";
					lastMonthPageNo = 1;
					new SRSalesReportTask(this).execute(queryForm);
				}
			}
		}
	}

	/**
	 * With showSearchDialog true, reshows the last built dialog and changes nothing else. With
	 * false, it moves the given filter panel into new scroll wrappers and builds a new dialog that
	 * cannot be cancelled, with search and cancel buttons, then stores and shows it.
	 */
	private void showLayoutDialog(LinearLayout obj, String divisionId,
			boolean showSearchDialog) {
		// 显示对话框
		if (showSearchDialog) {
			dialog.show();
		} else {
			// A view can have only one parent, and adding it again while attached throws
			// IllegalStateException. The panel's earlier parent is the LinearLayout built here on
			// a previous call, which is why the cast holds.
			if (obj.getParent() != null) {
				((LinearLayout) obj.getParent()).removeAllViews();
			}

			// 设置当前界面名称
			currentDivision = divisionId;
			// The white background keeps the panel readable inside the dialog.
			obj.setBackgroundColor(Color.WHITE);
			LinearLayout contentView = new LinearLayout(this);
			contentView.removeAllViews();
			contentView.addView(obj, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			ScrollView innerScrollVertical = new ScrollView(this);
			HorizontalScrollView innerScroll = new HorizontalScrollView(this);

			innerScrollVertical.removeAllViews();
			innerScroll.removeAllViews();

			innerScrollVertical.setVerticalScrollBarEnabled(true);
			innerScrollVertical.setHorizontalScrollBarEnabled(false);
			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			contentParams.gravity = Gravity.CENTER_HORIZONTAL;
			innerScrollVertical.setLayoutParams(contentParams);
			innerScrollVertical.addView(contentView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);

			innerScroll.setHorizontalScrollBarEnabled(true);
			innerScroll.setVerticalScrollBarEnabled(false);
			innerScroll.addView(innerScrollVertical, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// FrameLayout params with horizontal centering, matching the scroll wrappers built in
			// onCreate.
			innerScroll.setLayoutParams(contentParams);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// navTxt comes from the base class, so the dialog carries the screen's navigation
			// title.
			builder.setTitle(navTxt);
			builder.setView(innerScroll);
			// Not cancelable, so tapping outside does not dismiss it; back key handling is left to
			// DialogBackKeyListener.
			builder.setCancelable(false);
			builder.setPositiveButton("搜索", new ReloadDialogClickListener(this));
			builder.setOnKeyListener(new DialogBackKeyListener(this));
			builder.setNegativeButton("取消",
					new SRSalesReportDialogCancelListener(this));
			// Replaces the stored dialog, so the search icon now reopens this one.
			dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * 呈现日销售数据
	 * 
	 * @param results
	 */
	protected final void showDayResults(SalesReportResults results) {
		// 获取销售汇总信息查询结果集
		List<SalesDayListResult> salesDayListResult = results.getSalesDayListResult();

		// 获取各个字段的宽度
		int columnWidthForModel = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_model);
		// Column widths come from dimension resources cast to int pixels; several columns reuse
		// another column's width value.
		int columnWidthForImei = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_imei);
		int columnWidthForAmount = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_amount);

		int columnWidthForOtc = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_otc);
		int columnWidthForShop = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_shop);
		int columnWidthForProduct = (int) this.getResources().getDimension(
				R.dimen.report_column_product);

		// 创建表格对象
		Table table = new Table(false);
		table.setTextSize(defaultTextSize);
		// 设置表格头部信息
		table.addHeader(new HeaderItem("商场", "shopName", columnWidthForShop,
				Gravity.LEFT));
		table.addHeader(new HeaderItem("商场ID", "shopId", columnWidthForImei,
				Gravity.LEFT));
		
		table.addHeader(new HeaderItem("产品", "productId",
				columnWidthForProduct, Gravity.LEFT));
		// The model header is the only one given the extra true and "dataInfo" arguments.
		// onClick's dataInfo_ branch handles tags that start with that word.
		table.addHeader(new HeaderItem("型号", "model", true, "dataInfo", 
				columnWidthForModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("数量", "saleQty",
				columnWidthForProduct, Gravity.LEFT));
		
		table.addHeader(new HeaderItem("IMEI/ESN/SN", "imei",
				columnWidthForImei, Gravity.CENTER));
		table.addHeader(new HeaderItem("匹配FOTA", "fotaYn",
				columnWidthForAmount, Gravity.CENTER));
		
		// Build table for show.
		ViewGroup tableView = TableViews.buildTable(this, table,
				salesDayListResult, dayPageNo == 1);

		// First page: children are added in the order table, view-more row, then the no-data
		// message if the list is null or empty. This fixed order is what the append branch depends
		// on.
		if (dayResultLayout == null) {
			dayResultLayout = new LinearLayout(this);
			dayResultLayout.setOrientation(LinearLayout.VERTICAL);
			dayResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			dayResultLayout.addView(tableView);

			dayMoreButton = new Button(this);
			dayMoreButton.setTag("DAY_MORE");
			dayMoreButton.setText("查看更多");
			dayMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			dayMoreButton.setTextColor(btnColor);
			dayMoreButton.setBackgroundResource(R.drawable.n_btn);
			dayMoreButton.setGravity(Gravity.CENTER);
			dayMoreButton.setOnClickListener(new DayMoreClickListener(this));
			LinearLayout dayLayout = new LinearLayout(this);
			dayLayout.addView(dayMoreButton);
			dayLayout.setGravity(Gravity.CENTER);
			dayLayout.setPadding(0, 10, 0, 0);
			dayResultLayout.addView(dayLayout);

			if (salesDayListResult == null || salesDayListResult.size() == 0) {
				TextView noMessage = new TextView(this);
				noMessage.setText("暂时没有销售数据");
				noMessage.setTextColor(Color.BLUE);
				noMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				noMessage.setPadding(10, 20, 0, 0);
				dayResultLayout.addView(noMessage);
			}

			dayContainer.addView(dayResultLayout);
		} else {
			// Later pages go in at the second-to-last position. With children [table1, moreRow],
			// the count is 2, so table2 goes in at index 1, giving [table1, table2, moreRow].
			dayResultLayout.addView(tableView,
					dayResultLayout.getChildCount() - 1);
		}

		// The button stays visible while pages remain. For example, pageCount 3 with pageNo 2
		// shows it, and pageNo 3 hides it.
		if (results.getPageCount() > results.getPageNo()) {
			dayMoreButton.setVisibility(View.VISIBLE);
		} else {
			dayMoreButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 呈现周或月的数据
	 * 
	 * @param results
	 */
	protected final void showWeekOrMonthResults(SalesReportResults results) {
		// 获取销售汇总信息查询结果集
		List<SalesWeekOrMonthListResult> salesWeekOrMonthListResult = results
				.getSalesWeekOrMonthListResult();

		// The results object names its own division, so one method can serve all four week and
		// month tabs. Its page counter is used only for the buildTable flag.
		String resultsDivision = results.getResultsDivision();
		int pageNo = 1;
		if (resultsDivision.equalsIgnoreCase("thisWeek")) {
			pageNo = thisWeekPageNo;
		} else if (resultsDivision.equalsIgnoreCase("lastWeek")) {
			pageNo = lastWeekPageNo;
		} else if (resultsDivision.equalsIgnoreCase("thisMonth")) {
			pageNo = thisMonthPageNo;
		} else if (resultsDivision.equalsIgnoreCase("lastMonth")) {
			pageNo = lastMonthPageNo;
		}

		// 获取各个字段的宽度
		int columnWidthForModel = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
		int columnWidthForImei = (int) this.getResources().getDimension(R.dimen.dailyreport_column_imei);
		int columnWidthForAmount = (int) this.getResources().getDimension(R.dimen.dailyreport_column_amount);
		int columnWidthForOtc = (int) this.getResources().getDimension(R.dimen.dailyreport_column_otc);
		int columnWidthForShop = (int) this.getResources().getDimension(R.dimen.dailyreport_column_shop);
		int columnWidthForProduct = (int) this.getResources().getDimension(R.dimen.report_column_product);

		// 创建表格对象
		Table table = new Table(false);
		table.setTextSize(defaultTextSize);
		// 设置表格头部信息
		table.addHeader(new HeaderItem("商场", "shopName", columnWidthForShop,
				Gravity.LEFT));
		table.addHeader(new HeaderItem("商场ID", "shopId",
				columnWidthForModel, Gravity.LEFT));
		
		table.addHeader(new HeaderItem("产品", "productId",
				columnWidthForProduct, Gravity.LEFT));
		table.addHeader(new HeaderItem("型号", "model", 
				columnWidthForModel, Gravity.CENTER));
		table.addHeader(new HeaderItem("数量", "amount",
				columnWidthForImei, Gravity.CENTER));
		table.addHeader(new HeaderItem("匹配FOTA数", "fotaQty", columnWidthForAmount, 
				Gravity.CENTER));
		
		// Build table for show.
		ViewGroup tableView = TableViews.buildTable(this, table,
				salesWeekOrMonthListResult, pageNo == 1);

		// Each division repeats the day pattern: create the layout on the first page, otherwise
		// insert above the view-more row, then set the button's visibility. A division matching
		// none of the four names adds nothing.
		if (resultsDivision.equalsIgnoreCase("thisWeek")) {
			if (thisWeekResultLayout == null) {
				thisWeekResultLayout = new LinearLayout(this);
				thisWeekResultLayout.setOrientation(LinearLayout.VERTICAL);
				thisWeekResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				thisWeekResultLayout.addView(tableView);
				// The button row has 15 px of top padding here, against 10 px on the day tab.
				LinearLayout thisWeekLayout = new LinearLayout(this);
				thisWeekLayout.setGravity(Gravity.CENTER);
				thisWeekLayout.setPadding(0, 15, 0, 0);
				thisWeekMoreButton = new Button(this);
				thisWeekMoreButton.setTag("THIS_WEEK_MORE");
				thisWeekMoreButton.setText("查看更多");
				thisWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
				thisWeekMoreButton.setTextColor(btnColor);
				thisWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
				thisWeekMoreButton.setGravity(Gravity.CENTER);
				thisWeekMoreButton.setOnClickListener(new ThisWeekMoreClickListener(this));
				thisWeekLayout.addView(thisWeekMoreButton);
				thisWeekResultLayout.addView(thisWeekLayout);

				// A null or empty first page still gets the table and button row, followed by a
				// no-data notice.
				if (salesWeekOrMonthListResult == null
						|| salesWeekOrMonthListResult.size() == 0) {
					TextView noMessage = new TextView(this);
					noMessage.setText("暂时没有销售数据");
					noMessage.setTextColor(Color.BLUE);
					noMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
					noMessage.setPadding(10, 20, 0, 0);
					thisWeekResultLayout.addView(noMessage);
				}

				thisWeekContainer.addView(thisWeekResultLayout);
			} else {
				// Inserted before the last child, which keeps the view-more row at the end.
				thisWeekResultLayout.addView(tableView,
						thisWeekResultLayout.getChildCount() - 1);
			}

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
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				lastWeekResultLayout.addView(tableView);
				LinearLayout lastWeekLayout = new LinearLayout(this);
				lastWeekLayout.setGravity(Gravity.CENTER);
				lastWeekLayout.setPadding(0, 15, 0, 0);
				lastWeekMoreButton = new Button(this);
				lastWeekMoreButton.setTag("LAST_WEEK_MORE");
				lastWeekMoreButton.setText("查看更多");
				lastWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
				lastWeekMoreButton.setTextColor(btnColor);
				lastWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
				lastWeekMoreButton.setGravity(Gravity.CENTER);
				lastWeekMoreButton.setOnClickListener(new LastWeekMoreClickListener(this));
				lastWeekLayout.addView(lastWeekMoreButton);
				lastWeekResultLayout.addView(lastWeekLayout);

				if (salesWeekOrMonthListResult == null
						|| salesWeekOrMonthListResult.size() == 0) {
					TextView noMessage = new TextView(this);
					noMessage.setText("暂时没有销售数据");
					noMessage.setTextColor(Color.BLUE);
					noMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
					noMessage.setPadding(10, 20, 0, 0);
					lastWeekResultLayout.addView(noMessage);
				}

				lastWeekContainer.addView(lastWeekResultLayout);
			} else {
				lastWeekResultLayout.addView(tableView,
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
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				thisMonthResultLayout.addView(tableView);
				LinearLayout thisMonthLayout = new LinearLayout(this);
				thisMonthLayout.setGravity(Gravity.CENTER);
				thisMonthLayout.setPadding(0, 15, 0, 0);
				thisMonthMoreButton = new Button(this);
				thisMonthMoreButton.setTag("THIS_MONTH_MORE");
				thisMonthMoreButton.setText("查看更多");
				thisMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
				thisMonthMoreButton.setTextColor(btnColor);
				thisMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
				thisMonthMoreButton.setGravity(Gravity.CENTER);
				thisMonthMoreButton.setOnClickListener(new ThisMonthMoreClickListener(this));
				thisMonthLayout.addView(thisMonthMoreButton);
				thisMonthResultLayout.addView(thisMonthLayout);

				if (salesWeekOrMonthListResult == null
						|| salesWeekOrMonthListResult.size() == 0) {
					TextView noMessage = new TextView(this);
					noMessage.setText("暂时没有销售数据");
					noMessage.setTextColor(Color.BLUE);
					noMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
					noMessage.setPadding(10, 20, 0, 0);
					thisMonthResultLayout.addView(noMessage);
				}

				thisMonthContainer.addView(thisMonthResultLayout);
			} else {
				thisMonthResultLayout.addView(tableView,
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
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				lastMonthResultLayout.addView(tableView);
				LinearLayout lastMonthLayout = new LinearLayout(this);
				lastMonthLayout.setGravity(Gravity.CENTER);
				lastMonthLayout.setPadding(0, 15, 0, 0);
				lastMonthMoreButton = new Button(this);
				lastMonthMoreButton.setTag("LAST_MONTH_MORE");
				lastMonthMoreButton.setText("查看更多");
				lastMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
				lastMonthMoreButton.setTextColor(btnColor);
				lastMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
				lastMonthMoreButton.setGravity(Gravity.CENTER);
				lastMonthMoreButton.setOnClickListener(new LastMonthMoreClickListener(this));
				lastMonthLayout.addView(lastMonthMoreButton);
				lastMonthResultLayout.addView(lastMonthLayout);

				if (salesWeekOrMonthListResult == null
						|| salesWeekOrMonthListResult.size() == 0) {
					TextView noMessage = new TextView(this);
					noMessage.setText("暂时没有销售数据");
					noMessage.setTextColor(Color.BLUE);
					noMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
					noMessage.setPadding(10, 20, 0, 0);
					lastMonthResultLayout.addView(noMessage);
				}

				lastMonthContainer.addView(lastMonthResultLayout);
			} else {
				lastMonthResultLayout.addView(tableView,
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
	 * Reruns the current division's query from page 1, picked by currentDivision rather than the
	 * visible tab. With currentDivision empty, no branch matches and no task starts. Called on
	 * configuration change and by TabActivity code.
	 */
	@Override
	protected void paintLayout(Object notUsed) {
		
		// A fresh form carrying page 1, the page size and the product type. Only the week and
		// month branches use it.
		SalesReportForm queryForm = new SalesReportForm();
		queryForm.setPageNo(1);
		queryForm.setPageDataCount(Constant.PAGEDATACOUNT);
		queryForm.setSalesDate("");
		queryForm.setProdType(prodType);

		// Each branch first drops that tab's result layout, so the task's results rebuild it from
		// scratch.
		if (this.currentDivision.equals("Day")) {
			if (dayResultLayout != null) {
				dayResultLayout.removeAllViews();
				dayResultLayout = null;
			}
			this.currentDivision = "Day";
			dayPageNo = 1;
			dayQueryForm.setPageNo(1);
			dayQueryForm.setPageDataCount(Constant.PAGEDATACOUNT);
			// The day query reuses dayQueryForm, so shop, sales type and product type are
			// reapplied on every run. Week and month queries use a fresh form that sets the shop,
			// the product type and the two division codes.
			dayQueryForm.setShop(dayShop);
			dayQueryForm.setSalesType(salesType);
			dayQueryForm.setProdType(prodType);
			new SRSalesReportTask(this).execute(dayQueryForm);
		} else if (this.currentDivision.equals("thisWeek")) {
			if (thisWeekResultLayout != null) {
				thisWeekResultLayout.removeAllViews();
				thisWeekResultLayout = null;
			}
			// Current week: this period (0) and week (0).
			queryForm.setThisOrHistoryDivision(0);
			queryForm.setWeekOrMonthDivision(0);
			queryForm.setShop(thisWeekShop);
			this.currentDivision = "thisWeek";
			thisWeekPageNo = 1;
			new SRSalesReportTask(this).execute(queryForm);
		} else if (this.currentDivision.equals("lastWeek")) {
			if (lastWeekResultLayout != null) {
				lastWeekResultLayout.removeAllViews();
				lastWeekResultLayout = null;
			}
			// Previous week: history (1) and week (0).
			queryForm.setThisOrHistoryDivision(1);
			queryForm.setWeekOrMonthDivision(0);
			queryForm.setShop(lastWeekShop);
			this.currentDivision = "lastWeek";
			lastWeekPageNo = 1;
			new SRSalesReportTask(this).execute(queryForm);
		} else if (this.currentDivision.equals("thisMonth")) {
			if (thisMonthResultLayout != null) {
				thisMonthResultLayout.removeAllViews();
				thisMonthResultLayout = null;
			}
			// Current month: this period (0) and month (1).
			queryForm.setThisOrHistoryDivision(0);
			queryForm.setWeekOrMonthDivision(1);
			queryForm.setShop(thisMonthShop);
			this.currentDivision = "thisMonth";
			thisMonthPageNo = 1;
			new SRSalesReportTask(this).execute(queryForm);
		} else if (this.currentDivision.equals("lastMonth")) {
			if (lastMonthResultLayout != null) {
				lastMonthResultLayout.removeAllViews();
				lastMonthResultLayout = null;
			}
			// Previous month: history (1) and month (1).
			queryForm.setThisOrHistoryDivision(1);
			queryForm.setWeekOrMonthDivision(1);
			queryForm.setShop(lastMonthShop);
			this.currentDivision = "lastMonth";
			lastMonthPageNo = 1;
			new SRSalesReportTask(this).execute(queryForm);
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 */
	public final void showToast(String msg) {
		// Public, so code outside this class can show short messages through the activity.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called by showDialog the first time for an id. It parses dateText with the yyyy-MM-dd
	 * pattern to pick the picker's starting date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Date dt = DateUtil.parse(this.dateText.getText().toString(),
				"yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so text with month 03 gives 2
		// and the picker opens on the third month.
		return new DatePickerDialog(this, dateSetListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Set when the object is constructed, before onCreate, so it is ready whenever onCreateDialog
	 * runs; the listener receives this activity.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new SRSalesReportDateSetListener(this); 
}
