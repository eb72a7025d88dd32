/*
 * Shows one shop's details as a tabbed screen inside the TabActivity frame. onCreate adds a back
 * button to the navigation area and reads the shopId and visitPlanWeek extras, using the current
 * week when no week is given. It then either starts ShopInfoLoadTask with the shop id or finishes
 * when the id is empty. paintLayout, the base-class hook overridden here, takes a ShopInfoResult
 * and builds nine views from its lists: a detail view, plain and grouped tables whose month and
 * week column labels come from the current date, a WebView schedule under a week caption, and a
 * two-table CRM panel; it then registers them as tabs and calls the base paintLayout.
 * visitPlanWeek is the state the two methods share, and onClick closes the screen or opens
 * PromoterInfoActivity for views tagged with a promoterId_ prefix.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.other.PromoterInfoActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.HtmlTableBuilder;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.ShopInfo;
import com.nornevik.promotermobile.visit.entity.ShopInfoResult;

import java.util.Calendar;
import java.util.List;

public class VisitShopInfoActivity extends TabActivity {
	/**
	 * Holds the first shop of the loaded result; paintLayout sets it and passes it as the data
	 * object of the basic-information detail view.
	 */
	private ShopInfo shopInfo;
	private ImageView backButton;

	/**
	 * onCreate replaces this with the intent value or the current week, and paintLayout later
	 * splits it after the fourth character, so it must hold at least four characters by then.
	 */
	String visitPlanWeek = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate so that it is already in place while the base
		// class runs its own creation steps.
		super.setMenuId("VIST0001");
		super.onCreate(savedInstanceState);

		// 상단 네비게이션 구성
		this.backButton = new ImageView(this);
		backButton.setTag("backShopListButton");
		// onClick compares against this id, so any clicked view that reports id 1 is handled as
		// the back button; the String tag set above does not start with the promoter prefix.
		backButton.setId(1);
		backButton.setImageResource(R.drawable.n_nav_backlist);
		// Clicks go to this activity's onClick, which runs the base handler first and then checks
		// for this button.
		backButton.setOnClickListener(this);
		super.btnOtherArea.addView(backButton);

		MobileMenu menu = MenuRegistry.getInstance(
				getApplicationContext()).getMenuById("VIST0001");

		if (menu != null) {
			// When the division name equals the menu name only one is shown: division A with menu
			// B gives "A - B - 商场详细信息", while A with A gives "A - 商场详细信息".
			if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN()))
				this.navTxt = menu.getMenuCHN();
			else
				this.navTxt = menu.getMenuDivisionCHN() + " - "
				+ menu.getMenuCHN();
			this.navTxt += " - 商场详细信息";
			super.navigatorText.setText(this.navTxt);
		}
		this.navTxt = "商场信息";
		super.navigatorText.setText(this.navTxt);

		// get parameter
		Intent intent = getIntent();
		String shopId = intent.getStringExtra("shopId");
		// May be null or empty; the check below then uses the current week in yyyyww form, which
		// is the layout the schedule caption splits.
		this.visitPlanWeek = intent.getStringExtra("visitPlanWeek");

		// 방문주가 없으면 현재 주를 사용
		if("".equals(StringUtils.nvl(visitPlanWeek, "")))
			this.visitPlanWeek = DateUtil.getCurrentDate("yyyyww");

		// The shopId extra must be present, since length() is called on it; an empty value closes
		// the screen without starting the load task.
		if (shopId.length() > 0) { // 상점id가 유효한 경우에만 자료를 가져옴
			// The shop id is the task's only argument; the screen's tabs are built in paintLayout
			// from a ShopInfoResult, not here.
			new ShopInfoLoadTask(this, (byte) 0).execute(shopId);
		} else
			finish();
	}

	@Override
	public void onClick(View v) {
		// The base handler sees every click before this class checks for its back button and
		// promoter tags.
		super.onClick(v);
		// Compared by id, not by reference; the back button was given id 1 in onCreate.
		if (backButton.getId() == v.getId()) {
			finish();
			// System.gc only asks the runtime to run a collection and does not change what this
			// method does.
			System.gc();

		} else if (v.getTag() != null) {
			// Any non-null tag is cast to String, so a view that reaches this point with a tag of
			// another type makes the cast throw.
			String tag = (String) v.getTag();
			if (tag.startsWith("promoterId_")) {
				// Keeps everything after the first underscore: "promoterId_P17" yields "P17".
				// Because only the first underscore, inside the prefix, is cut, an id that itself
				// contains underscores is kept whole.
				String promoterId = tag.substring(tag.indexOf('_') + 1);

				Intent intent = new Intent();
				intent.setClass(VisitShopInfoActivity.this,
						PromoterInfoActivity.class);
				// PromoterInfoActivity receives the id under the extra key "promoterId".
				intent.putExtra("promoterId", promoterId);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void paintLayout(Object object) {
		// The object must be a ShopInfoResult; any other type throws ClassCastException here.
		ShopInfoResult shopInfoResult = (ShopInfoResult) object;

		List<ShopInfo> shopList = shopInfoResult.getShopInfos();

		// 자료가 없는 경우에는 아무것도 하지 않는다
		if (shopList == null || shopList.size() == 0)
			return;

		// Only the first shop is shown and any further entries are ignored. The early return above
		// also skips every tab and the closing super.paintLayout(null) call.
		this.shopInfo = shopList.get(0);

		// 하단 탭 생성
		Table shopTable = new Table(true);
		// defaultTextSize is inherited from the base class and is applied to every table here
		// except the two CRM tables.
		shopTable.setTextSize(defaultTextSize);

		HeaderItem shopNameItem = new HeaderItem("商场名", "shopName");
		shopNameItem.setHighLight(true);
		shopNameItem.setSpan(3);

		// Despite the variable name, this row shows the shopId field under the 门店ID label.
		HeaderItem prmtCorpNameItem = new HeaderItem("门店ID", "shopId",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem subSidiaryNameItem = new HeaderItem("支社", "subsidiaryName",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem cityNameItem = new HeaderItem("城市", "cityName",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem streetAddressItem = new HeaderItem("地址", "streetAdress");
		streetAddressItem.setTagVariable("shopId");
		streetAddressItem.setSpan(3);

		HeaderItem shopSizeItem = new HeaderItem("商场电器总面积", "shopSize",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem shopEnterDateItem = new HeaderItem("进入日期",
				"shopEnterDate",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem shopPhoneNumberItem = new HeaderItem("商场固定电话",
				"shopPhoneNumber", 330,
				Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem statusItem = new HeaderItem("商场状态", "status",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem shopTypeItem = new HeaderItem("商场渠道类型", "shopType",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));
		HeaderItem shopOpenYmdItem = new HeaderItem("店庆日期", "shopOpenYmd",
				330, Integer.valueOf(Gravity.CENTER_VERTICAL));

		// Name and address rows hold one item with span 3; the ID, subsidiary and city rows hold
		// one item without a span, and the last three rows pair two items each.
		shopTable.addRow(shopNameItem);
		shopTable.addRow(prmtCorpNameItem);
		shopTable.addRow(subSidiaryNameItem);
		shopTable.addRow(cityNameItem);
		shopTable.addRow(streetAddressItem);
		shopTable.addRow(shopSizeItem, shopEnterDateItem);
		shopTable.addRow(shopPhoneNumberItem, statusItem);
		shopTable.addRow(shopTypeItem, shopOpenYmdItem);

		// The detail view is built from the single shopInfo, while every other tab below is filled
		// from a list on shopInfoResult.
		ViewGroup layout_Shop = TableViews.buildDetailView(this, shopTable,
				shopInfo);

		// getDimension returns pixel sizes for the current screen as floats, which are truncated
		// to int for the column widths.
		int width_product = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_product);
		int width_type = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_type);
		int width_size = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_size);
		int width_enterdate = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_enterdate);
		int width_grade = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_grade);
		int width_status = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_status);
		int width_sellout = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_sellout);
		getResources().getDimension(
				R.dimen.shopinfo_widthp_sellin);
		int width_customer = (int) getResources().getDimension(
				R.dimen.shopinfo_widthp_customer);

		Table productTable = new Table(true);
		productTable.setTextSize(defaultTextSize);

		// Widths are picked by variable, not by label: the office column uses width_grade and the
		// salesman column uses width_sellout, so resizing a column means editing the resource
		// behind that variable.
		productTable.addHeader(new HeaderItem("产品", "productAbbr", width_product,
				Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("办事处", "officeName", width_grade,
				Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("渠道类型", "channelType", width_type,
				Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("投入类型", "retailInvestType",
				width_type, Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("面积", "displaySize", width_size,
				Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("进入日期", "displayEnterDate",
				width_enterdate, Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("状态", "status", width_status,
				Integer.valueOf(Gravity.CENTER)));
		productTable.addHeader(new HeaderItem("销售代表", "salesmanName",
				width_sellout, Integer.valueOf(Gravity.CENTER)));

		productTable.addHeader(new HeaderItem("客户", "agentName", width_customer,
				Integer.valueOf(Gravity.CENTER_VERTICAL)));

		// Rows come from getShopProducts() and are laid out under the nine headers in the order
		// they were added above.
		ViewGroup layout_Product = TableViews.buildTable(this, productTable,
				shopInfoResult.getShopProducts());

		int width_promoter_name = (int) getResources().getDimension(
				R.dimen.shopinfo_width_name);
		int width_prmtid = (int) getResources().getDimension(
				R.dimen.shopinfo_width_prmtid);
		int width_enterdate_promoter = (int) getResources().getDimension(
				R.dimen.shopinfo_width_enterdate);
		int width_mobile = (int) getResources().getDimension(
				R.dimen.shopinfo_width_mobile);
		int width_birthday = (int) getResources().getDimension(
				R.dimen.shopinfo_width_birthday);
		int width_type_promoter = (int) getResources().getDimension(
				R.dimen.shopinfo_width_type);
		int width_mtype = (int) getResources().getDimension(
				R.dimen.shopinfo_width_mtype);
		int width_products = (int) getResources().getDimension(
				R.dimen.shopinfo_width_products);

		Table promoterTable = new Table(true);
		promoterTable.setTextSize(defaultTextSize);
		promoterTable.addHeader(new HeaderItem("姓名", "promoterName",
				width_promoter_name, Integer.valueOf(Gravity.CENTER)));
		promoterTable.addHeader(new HeaderItem("导购员ID", "promoterId", true,
				"promoterId", width_prmtid, Integer.valueOf(Gravity.CENTER_VERTICAL)));
		promoterTable
				.addHeader(new HeaderItem("入职日期", "promoterJoinDate",
						width_enterdate_promoter, Integer.valueOf(Gravity.CENTER)));
		HeaderItem mobileNoItem = new HeaderItem("移动电话",
				"mobileNumber", Integer.valueOf(Gravity.CENTER), true,
				"mobileNumber");
		// This constructor takes no width argument, so the width is applied afterwards with
		// setWidth before the header is added.
		mobileNoItem.setWidth(width_mobile);
		promoterTable.addHeader(mobileNoItem);
		promoterTable.addHeader(new HeaderItem("生日", "birthday", width_birthday,
				Integer.valueOf(Gravity.CENTER)));
		promoterTable.addHeader(new HeaderItem("类型", "employType",
				width_type_promoter, Integer.valueOf(Gravity.CENTER)));
		promoterTable.addHeader(new HeaderItem("管理类型", "promoterMangerType",
				width_mtype, Integer.valueOf(Gravity.CENTER)));
		promoterTable.addHeader(new HeaderItem("产品", "productList", width_products,
				Integer.valueOf(Gravity.CENTER_VERTICAL)));

		ViewGroup layout_Promoter = TableViews.buildTable(this, promoterTable,
				shopInfoResult.getShopPromoters());

		// 상점별 근무표 탭 생성
		float colWidthWorkStatus = getResources().getDimension(
				R.dimen.hrworkday_column_workday);
		// These three widths stay float and are cast to int for each column below.
		float colWidthPrmtName = getResources().getDimension(
				R.dimen.hrworkday_column_promotername);
		float colWidthPrmtId = getResources().getDimension(
				R.dimen.hrworkday_column_promoterid);
		Table tableShopWorkday = new Table(true);
		tableShopWorkday.setTextSize(defaultTextSize);

		// Two identity columns come first, then one column per weekday from Monday to Sunday, all
		// seven sharing colWidthWorkStatus.
		tableShopWorkday.addHeader(new HeaderItem("姓名", "promoterName",
				(int) colWidthPrmtName, Integer.valueOf(Gravity.LEFT)));
		tableShopWorkday.addHeader(new HeaderItem("ID", "promoterId",
				(int) colWidthPrmtId, Integer.valueOf(Gravity.LEFT)));
		tableShopWorkday.addHeader(new HeaderItem("星期一", "monWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期二", "tueWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期三", "wedWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期四", "thuWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期五", "friWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期六", "satWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));
		tableShopWorkday.addHeader(new HeaderItem("星期日", "sunWorkStr",
				(int) colWidthWorkStatus, Integer.valueOf(Gravity.CENTER)));

		// 근무자료를 html로 구성
		String html = HtmlTableBuilder.buildHtml(tableShopWorkday,
				shopInfoResult.getPromoterWorkdays(), true);

		// The schedule is shown as generated HTML in a WebView, not as native table views like the
		// other tabs.
		WebView webViewShopWorkday = new WebView(this);
		// initScale comes from the base class, and the built-in zoom controls let the user zoom
		// away from that starting scale.
		webViewShopWorkday.setInitialScale(initScale);
		webViewShopWorkday.getSettings().setBuiltInZoomControls(true);
		// With this base URL, relative references in the generated HTML resolve against the app's
		// html asset folder; the page is loaded as UTF-8 text/html with no history URL.
		webViewShopWorkday.loadDataWithBaseURL("file:///android_asset/html/",
				html, "text/html", "utf-8", null);
		// A transparent background lets what lies behind the WebView show through instead of the
		// default white page.
		webViewShopWorkday.setBackgroundColor(Color.TRANSPARENT);

		int fontColor = getResources().getColor(R.color.n_report_condition_font_color);
		LinearLayout conditionBoxRevisit = new LinearLayout(this);

		conditionBoxRevisit.setGravity(Gravity.CENTER_VERTICAL);
		conditionBoxRevisit.setPadding(paddingLeft, 0, 0, 0);
		conditionBoxRevisit.setOrientation(LinearLayout.HORIZONTAL);

		conditionBoxRevisit.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView iconRevisit = new ImageView(this);
		iconRevisit.setImageResource(R.drawable.n_ic_condition);

		// The first four characters are the year and the rest is the week, so a value "YYYYWW"
		// splits into "YYYY" and "WW".
		String year = this.visitPlanWeek.substring(0, 4);
		String week = this.visitPlanWeek.substring(4);

		TextView textRevisit = new TextView(this);
		// The caption therefore reads "拜访周：YYYY年WW周" for the week stored in visitPlanWeek.
		textRevisit.setText("拜访周：" + year + "年" + week + "周");
		textRevisit.setTextColor(fontColor);
		textRevisit.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

		conditionBoxRevisit.addView(iconRevisit);
		conditionBoxRevisit.addView(textRevisit);

		// The caption box sits above the schedule WebView in this vertical layout, and this
		// wrapper, not the WebView alone, becomes the 导购员排班表 tab.
		LinearLayout linearLayoutMainRevisit = new LinearLayout(this);
		linearLayoutMainRevisit.setOrientation(LinearLayout.VERTICAL);
		linearLayoutMainRevisit.addView(conditionBoxRevisit);
		linearLayoutMainRevisit.addView(webViewShopWorkday);

		//HardwareGoods Table

		int width_gpnm = (int) getResources().getDimension(
				R.dimen.goodInfo_width_prod);
		// Variable names do not follow resource names here: width_gpnm holds goodInfo_width_prod,
		// width_code holds goodInfo_width_gpnm, and so on, and each header below uses the
		// variable.
		int width_code = (int) getResources().getDimension(
				R.dimen.goodInfo_width_gpnm);
		int width_name = (int) getResources().getDimension(
				R.dimen.goodInfo_width_code);
		int width_prodcd = (int) getResources().getDimension(
				R.dimen.goodInfo_width_name);
		int width_qty = (int) getResources().getDimension(
				R.dimen.goodInfo_width_qty);

		Table hardwareGoods = new Table(true);
		hardwareGoods.setTextSize(defaultTextSize);
		hardwareGoods.addHeader(new HeaderItem("产品", "prodCD", width_gpnm,
				Integer.valueOf(Gravity.CENTER_VERTICAL)));
		hardwareGoods.addHeader(new HeaderItem("终端硬件类型", "goodGPNM", width_code,
				Integer.valueOf(Gravity.CENTER_VERTICAL)));
		hardwareGoods.addHeader(new HeaderItem("终端硬件Code", "goodCD",
				width_name, Integer.valueOf(Gravity.CENTER_VERTICAL)));
		hardwareGoods.addHeader(new HeaderItem("终端硬件名称", "goodNM",
				width_prodcd, Integer.valueOf(Gravity.CENTER_VERTICAL)));
		hardwareGoods.addHeader(new HeaderItem("数量", "goodQTY", width_qty,
				Integer.valueOf(Gravity.CENTER_VERTICAL)));

		ViewGroup layoutHardwareGoods = TableViews.buildTable(this,
				hardwareGoods, shopInfoResult.getShopGoods());

		// 샘플 투입 탭 생성
		int width_product3 = (int) getResources().getDimension(
				R.dimen.model_column_product);
		int width_model3 = (int) getResources().getDimension(
				R.dimen.model_column_model);
		int width_sample_qty = (int) getResources().getDimension(
				R.dimen.model_column_smpl_qty);
		getResources().getDimension(
				R.dimen.model_column_normal);
		getResources().getDimension(
				R.dimen.model_column_repair);
		getResources().getDimension(
				R.dimen.model_column_noexist);
		getResources().getDimension(
				R.dimen.model_column_imeiQty);

		Table shopSMPLs = new Table(true);
		shopSMPLs.setTextSize(defaultTextSize);

		// 区分 and 型号 both take width_model3; the quantity column is right-aligned, unlike the text
		// columns.
		shopSMPLs.addHeader(new HeaderItem("产品", "productId", width_product3,
				Integer.valueOf(Gravity.CENTER)));
		shopSMPLs.addHeader(new HeaderItem("区分", "imeiStatusName", width_model3,
				Integer.valueOf(Gravity.LEFT)));
		shopSMPLs.addHeader(new HeaderItem("型号", "modelCD", width_model3,
				Integer.valueOf(Gravity.LEFT)));
		shopSMPLs.addHeader(new HeaderItem("数量", "sampleQty", width_sample_qty,
				Integer.valueOf(Gravity.RIGHT)));

		ViewGroup layoutShopSMPLs = TableViews.buildTable(this, shopSMPLs,
				shopInfoResult.getShopSMPLs());

		// 테이블의 Header부분을 좌우합쳐 세로 3줄로 구성한다.
		Table shopSales = new Table(true);
		shopSales.setTextSize(defaultTextSize);
		// reportHeaderHeight is inherited and cast to int; it is set only on the three tables
		// later built with buildGroupedTable.
		shopSales.setHeaderHeight((int) reportHeaderHeight);
		// item1 and item2 form the 区分 group on the left of the sales table.
		HeaderItem item1 = new HeaderItem("产品", "productAbbr", Integer.valueOf(Gravity.CENTER), true,
				width_product3);
		// 1.5 times the model width, truncated: a width of 101 px gives 151.
		HeaderItem item2 = new HeaderItem("特性", "mktName", Integer.valueOf(Gravity.CENTER), true,
				(int) (width_model3 * 1.5));
		shopSales
				.addHeader(new HeaderItem("区分", true, new HeaderItem[] {
						item1, item2 }));

		HeaderItem totalQtyItem = new HeaderItem("合计", "totalQuantity", width_sample_qty, Integer.valueOf(Gravity.RIGHT), true);
		// 合计 is the first sub-item of the quantity group; the loop below appends the four month
		// columns after it.
		HeaderItem totalQtyGroupItem = new HeaderItem("Q(数量)实绩", new HeaderItem[]{totalQtyItem});

		// 요청되는 년월 정보를 맞추어준다.
		Calendar cal = Calendar.getInstance();
		// Starting four months back lets the loop add one month before each column, so the four
		// columns cover three months ago through the current month.
		cal.add(Calendar.MONTH, -4);

		for (int i = 0; i <= 3; i++) {
			cal.add(Calendar.MONTH, 1);

			// i=0 gives before3MonthQuantity for the month three back, i=1 before2, i=2 before1
			// and i=3 nowQuantity for the current month, keeping each label aligned with its
			// field.
			String accessColName = i < 3 ? "before" + (3 - i) + "MonthQuantity" : "nowQuantity";
			// Labels use yy-MM, and Calendar.add carries across years, so stepping back from an
			// early month lands in the previous year.
			HeaderItem item3 = new HeaderItem(DateUtil.format("yy-MM", cal.getTime()), accessColName, width_sample_qty, Integer.valueOf(Gravity.RIGHT), true);
			totalQtyGroupItem.addSubItem(item3);
		}
		shopSales.addHeader(totalQtyGroupItem);

		HeaderItem totalAmtItem = new HeaderItem("合计", "totalAmount", width_sample_qty, Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem totalAmtGroupItem = new HeaderItem("A(销售金额)实绩", new HeaderItem[]{totalAmtItem});

		// 요청되는 년월 정보를 맞추어준다.
		cal.add(Calendar.MONTH, -4);

		// After the first loop the calendar is back at the current month, so the -4 above again
		// starts four months back; this depends on the first loop stepping exactly four times.
		for (int i = 0; i <= 3; i++) {
			cal.add(Calendar.MONTH, 1);

			// Same mapping as the quantity loop, with Amount fields running from
			// before3MonthAmount to nowAmount.
			String accessColName = i < 3 ? "before" + (3 - i) + "MonthAmount" : "nowAmount";
			// Amount columns are twice the quantity width: 80 px becomes 160 px.
			HeaderItem item4 = new HeaderItem(DateUtil.format("yy-MM", cal.getTime()), accessColName, width_sample_qty * 2, Integer.valueOf(Gravity.RIGHT), true);
			totalAmtGroupItem.addSubItem(item4);
		}
		shopSales.addHeader(totalAmtGroupItem);

		// 좌우가 그루핑된 테이블을 구성
		ViewGroup layoutShopSales = TableViews.buildGroupedTable(this, shopSales,
				shopInfoResult.getShopSales());

		// CAPA를 위한 Table구성
		Table capaTable = new Table(true);
		capaTable.setTextSize(defaultTextSize);
		capaTable.setHeaderHeight((int) reportHeaderHeight);
		capaTable.addHeader(new HeaderItem("产品类型", "shopItemProdCD", width_product3,
				Integer.valueOf(Gravity.CENTER), false));

		// 전월을 알아내기 위한 산수
		cal = Calendar.getInstance();
		// A fresh calendar set to one month back gives the most recent CAPA group, read from qty3
		// and amt3.
		cal.add(Calendar.MONTH, -1);
		String capaCurrMonth = DateUtil.format("yyyy-MM", cal.getTime());
		// Quantity columns are 1.5 times the sample width and amount columns twice it: with 80 px
		// that is 120 and 160.
		HeaderItem capaCurrentMonthItemQty = new HeaderItem("销量", "qty3", (int)(width_sample_qty * 1.5), Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaCurrentMonthItemAmt = new HeaderItem("金额", "amt3", width_sample_qty * 2, Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaCurrentMonthGroupItem = new HeaderItem(capaCurrMonth, new HeaderItem[]{capaCurrentMonthItemQty, capaCurrentMonthItemAmt});

		// 하나월전을 알아내기 위한 산수
		cal.add(Calendar.MONTH, -1);
		// Each further -1 moves one month back: two months back maps to qty2/amt2, three months
		// back to qty1/amt1.
		String capaDueMonth = DateUtil.format("yyyy-MM", cal.getTime());
		HeaderItem capaDueMonthItemQty = new HeaderItem("销量", "qty2", (int)(width_sample_qty * 1.5), Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaDueMonthItemAmt = new HeaderItem("金额", "amt2", width_sample_qty * 2, Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaDueMonthGroupItem = new HeaderItem(capaDueMonth, new HeaderItem[]{capaDueMonthItemQty, capaDueMonthItemAmt});

		// 두달전을 알아내기 위한 산수
		cal.add(Calendar.MONTH, -1);
		String capaDueDueMonth = DateUtil.format("yyyy-MM", cal.getTime());
		HeaderItem capaDueDueMonthItemQty = new HeaderItem("销量", "qty1", (int)(width_sample_qty * 1.5), Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaDueDueMonthItemAmt = new HeaderItem("金额", "amt1", width_sample_qty * 2, Integer.valueOf(Gravity.RIGHT), true);
		HeaderItem capaDueDueMonthGroupItem = new HeaderItem(capaDueDueMonth, new HeaderItem[]{capaDueDueMonthItemQty, capaDueDueMonthItemAmt});

		// Groups are added oldest first, so columns run from three months back (qty1/amt1) to last
		// month (qty3/amt3); the current month has no CAPA column.
		capaTable.addHeader(capaDueDueMonthGroupItem);
		capaTable.addHeader(capaDueMonthGroupItem);
		capaTable.addHeader(capaCurrentMonthGroupItem);

		// 좌우가 그루핑된 테이블을 구성
		ViewGroup layoutShopCapaDatas = TableViews.buildGroupedTable(this, capaTable,
				shopInfoResult.getShopCAPADatas());

		// CRM탭을 위한 Table구성
	    Table tableCRM = new Table(true);
	    // The text and total columns reuse width_prmtid from the promoter tab, and the eight
	    // period columns below use width_mobile.
	    tableCRM.addHeader(new HeaderItem("类型", "dataType", width_prmtid, Integer.valueOf(Gravity.CENTER)));
	    tableCRM.addHeader(new HeaderItem("导购员", "regiName", width_prmtid, Integer.valueOf(Gravity.CENTER)));
	    tableCRM.addHeader(new HeaderItem("导购员ID", "regiId", width_prmtid, Integer.valueOf(Gravity.CENTER)));
	    HeaderItem headerThisWeek = new HeaderItem("周别累计", "weekSumQty", width_prmtid, Integer.valueOf(Gravity.RIGHT));
	    tableCRM.addHeader(headerThisWeek);

	    String pattern = "xxxx年ww周";
	    // i=0 is the current week and i=3 is three weeks back. Each field name beforeNWeekQuantity
	    // must match the step used to build its column label. The field passed below is
	    // Calendar.DAY_OF_MONTH, paired with a shift of -7 days per step.
	    for (int i=0; i<4; i++) {
	    	String field = "before" + i + "WeekQuantity";
	    	int shiftAmount = -7 * i;
	        // The shifts are 0, -7, -14 and -21 days, giving one label per week counting back from
	        // today.
	        String colName = DateUtil.formatWithOffset(pattern, Calendar.DAY_OF_MONTH, shiftAmount);
	        HeaderItem header = new HeaderItem(colName, field, width_mobile, Integer.valueOf(Gravity.RIGHT));
	        tableCRM.addHeader(header);
	    }

	    // Totals precede their periods: the week total comes before the four week columns and the
	    // month total before the four month columns, ten value columns after three text columns.
	    HeaderItem headerThisMonth = new HeaderItem("月别累计", "monthSumQty", width_prmtid, Integer.valueOf(Gravity.RIGHT));
	    tableCRM.addHeader(headerThisMonth);

	    pattern = "yyyy年MM月";
	    // i=0 is the current month, matching before0MonthQuantity. The field is
	    // Calendar.MONTH, paired with a shift of one month per step.
	    for (int i=0; i<4; i++) {
	    	String field = "before" + i + "MonthQuantity";
	    	int shiftAmount = -1 * i;
	        // The shifts are 0, -1, -2 and -3 months, so before3MonthQuantity is labelled with the
	        // month three back.
	        String colName = DateUtil.formatWithOffset(pattern, Calendar.MONTH, shiftAmount);
	        HeaderItem header = new HeaderItem(colName, field, width_mobile, Integer.valueOf(Gravity.RIGHT));
	        tableCRM.addHeader(header);
	    }

	    // The CRM tab stacks two titled tables in one vertical layout: registrations first, then
	    // purchase share.
	    LinearLayout layoutCRM = new LinearLayout( this );
	    layoutCRM.setOrientation(LinearLayout.VERTICAL);

	    int color_bold = getResources().getColor(R.color.n_bold_fontcolor);

	    TextView memberRegTitle = new TextView(this);
	    memberRegTitle.setText("会员注册实绩");
	    memberRegTitle.setTextColor(color_bold);
	    // These titles use nDefaultTextSize, and neither CRM table calls setTextSize.
	    memberRegTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

	    layoutCRM.addView(memberRegTitle);
	    // Registration rows come from getCrmShops(); the share table below reads
	    // getCrmPercentShops() but uses the same before<i>WeekQuantity and before<i>MonthQuantity
	    // field names.
	    layoutCRM.addView(TableViews.buildTable(this, tableCRM, shopInfoResult.getCrmShops()));

		Table tableShopCRMPercent = new Table( true);
		tableShopCRMPercent.setHeaderHeight((int)  reportHeaderHeight);

		// Unlike the registration table, the share table has no 类型 column.
		tableShopCRMPercent.addHeader(new HeaderItem("导购员", "regiName", width_prmtid, Integer.valueOf(Gravity.CENTER)));
		tableShopCRMPercent.addHeader(new HeaderItem("导购员ID", "regiId", width_prmtid, Integer.valueOf(Gravity.CENTER)));

		HeaderItem headerThisWeekPercent = new HeaderItem("占比(%)", "weekSumPercent",
				width_prmtid, Integer.valueOf(Gravity.RIGHT));
		HeaderItem weekSumQuantity = new HeaderItem("会员购买", "weekSumQty",
				width_prmtid, Integer.valueOf(Gravity.RIGHT));

		// Each period is a group of two columns, share then purchase count, which gives five week
		// groups and five month groups once the totals are counted.
		HeaderItem headerItemWeeks = new HeaderItem("周别累计", new HeaderItem[]{ headerThisWeekPercent, weekSumQuantity });
		tableShopCRMPercent.addHeader(headerItemWeeks);

		for ( int i=0; i<4; i++) {
			String percentField = "before" + i + "WeekPercent";
			String qtyField = "before" + i + "WeekQuantity";
			int shiftAmount = -7 * i;
			HeaderItem headerPercent = new HeaderItem("占比(%)", percentField, width_prmtid, Integer.valueOf(Gravity.RIGHT));
			HeaderItem quantityWeek = new HeaderItem("会员购买", qtyField,
					width_prmtid, Integer.valueOf(Gravity.RIGHT));

		    // Same pattern and shifts as the weekly loop of the registration table, so both tables
		    // label the same week for the same i.
		    String colName = DateUtil.formatWithOffset( "xxxx年ww周", Calendar.DAY_OF_MONTH, shiftAmount);
			HeaderItem headerItemWeek = new HeaderItem( colName, new HeaderItem[]{headerPercent, quantityWeek} );
			tableShopCRMPercent.addHeader( headerItemWeek);
		}
		HeaderItem headerThisMonthPercent = new HeaderItem("占比(%)", "monthSumPercent",
				width_prmtid, Integer.valueOf(Gravity.RIGHT));
		HeaderItem quantityMonth = new HeaderItem("会员购买", "monthSumQty",
				width_prmtid, Integer.valueOf(Gravity.RIGHT));

	    HeaderItem headerItemMonths = new HeaderItem("月别累计", new HeaderItem[]{ headerThisMonthPercent, quantityMonth });
		tableShopCRMPercent.addHeader(headerItemMonths);

		for ( int i=0; i<4; i++) {
			String percentField = "before" + i + "MonthPercent";
			String qtyField = "before" + i + "MonthQuantity";
			int shiftAmount = -1 * i;
			HeaderItem headerPercent = new HeaderItem("占比(%)", percentField, width_prmtid, Integer.valueOf(Gravity.RIGHT));
			HeaderItem quantityMonths = new HeaderItem("会员购买", qtyField,
					width_prmtid, Integer.valueOf(Gravity.RIGHT));

		    // Month labels use the same pattern and shifts as the registration table's monthly
		    // loop.
		    String colName = DateUtil.formatWithOffset( "yyyy年MM月", Calendar.MONTH, shiftAmount);
			HeaderItem itemMonth = new HeaderItem( colName, new HeaderItem[]{ headerPercent, quantityMonths });
			tableShopCRMPercent.addHeader( itemMonth);
		}

		TextView memberRegPercentTitle = new TextView(this);
		memberRegPercentTitle.setText("会员购买占比");
		memberRegPercentTitle.setTextColor(color_bold);
		memberRegPercentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		layoutCRM.addView(memberRegPercentTitle);
		layoutCRM.addView(TableViews.buildGroupedTable(this, tableShopCRMPercent, shopInfoResult.getCrmPercentShops()));

		// 레이아웃을 탭에 추가한다.
		super.addTab("基本信息", layout_Shop);
		// Tabs are registered in a different sequence from the one in which their views were
		// built; the schedule view, built right after the promoter table, is added sixth.
		super.addTab("产品", layout_Product);
		super.addTab("导购员", layout_Promoter);
		super.addTab("实销量", layoutShopSales);
		super.addTab("CAPA", layoutShopCapaDatas);
		super.addTab("导购员排班表", linearLayoutMainRevisit);
		super.addTab("硬件投入", layoutHardwareGoods);
		super.addTab("样机投入", layoutShopSMPLs);
		super.addTab("CRM", layoutCRM );

		// Runs only after all nine tabs are added and only when shop data exists; it receives
		// null, not the result.
		super.paintLayout(null);
	}
}
