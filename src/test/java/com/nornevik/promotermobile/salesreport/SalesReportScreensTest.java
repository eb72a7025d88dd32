/*
 * Robolectric tests of the sales report screens, which first check MenuRegistry's mapping of each
 * menu id to its activity. sale() puts JsonObject rows straight into the Store's "sales" list and
 * records them in the sales field, and removeSales drops exactly those rows after each test. The
 * tests then open a screen, answer its filter dialogs, tabs, spinners or date picker, and check
 * which serial numbers, models and formatted sums appear in the texts of its result layouts. Some
 * tests read back fields of the same JsonObject after the screen has acted on it.
 */
package com.nornevik.promotermobile.salesreport;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.hr.entity.PromoterSalary;
import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;

/** The four sales report screens (SALE0001-SALE0004) reading the sales the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportScreensTest {

	/**
	 * TODAY and YESTERDAY use the yyyyMMdd form of saleDate. YESTERDAY is one calendar day back,
	 * so it can fall in the previous month or year.
	 */
	private static final String TODAY = DateUtil.formatNow("yyyyMMdd");
	private static final String YESTERDAY = DateUtil.formatOffset("yyyyMMdd", Calendar.DATE, -1);
	/**
	 * The pattern is not zero-padded, so single-digit months and days appear as one digit in the
	 * week range label.
	 */
	private static final DateTimeFormatter WEEK_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	private final List<JsonObject> sales = new ArrayList<JsonObject>();

	/** A sale as sales input keeps it; returns its serial number, unique to the test. */
	private String sale(String userId, String shopId, String productId, String model, String price, String date) {
		// store.next() gives the sequence that makes the serial, "SRT" followed by the number. If
		// next() returned 17, the row would get seq "17" and serialNo "SRT17".
		Store store = store();
		String seq = String.valueOf(store.next());
		JsonObject sale = new JsonObject();
		// All values are strings, and saleQty is "1" for every row, so counts and sums in the
		// reports come from the number of rows and their prices.
		String[][] fields = {{"seq", seq}, {"serialNo", "SRT" + seq}, {"userId", userId}, {"shopId", shopId},
				{"productId", productId}, {"model", model}, {"price", price}, {"saleQty", "1"}, {"saleDate", date}};
		for (String[] field : fields) {
			sale.addProperty(field[0], field[1]);
		}
		// The same object goes into the store and into the sales field. This lets tests change a
		// row or read back what a screen did to it.
		store.add("sales", sale);
		sales.add(sale);
		return "SRT" + seq;
	}

	@After
	public void removeSales() {
		for (JsonObject sale : sales) {
			// Rows are removed by identity (r == sale), so only the objects this test added go,
			// even if another row has equal fields.
			store().remove("sales", r -> r == sale);
		}
	}

	private static Class<?> menu(String menuId) {
		// Asks MenuRegistry which activity class a menu id opens. Tests assert this before using
		// the class.
		return MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass(menuId);
	}

	@Test
	public void promoterSeesHisDaySalesAndTheMonthSum() {
		assertEquals(SalesReportActivity.class, menu("SALE0001"));
		StubServerSupport.loginWithData("P1001", "prmt123");
		// Three rows are added: P1001's sale today, P1001's sale yesterday, and a sale by S2001
		// today. Only the first is expected on the day list.
		String mine = sale("P1001", "S0001", "HHP", "SRT-MONTH", "3999", TODAY);
		sale("P1001", "S0001", "HHP", "SRT-MONTH", "4001", YESTERDAY);
		String others = sale("S2001", "S0001", "HHP", "SRT-OTHER", "2599", TODAY);
		SalesReportActivity screen = open(SalesReportActivity.class, null);
		String day = texts(screen.dayListLayout);
		// The price 3999 is shown with a thousands separator, as "3,999".
		assertTrue(day.contains(mine) && day.contains("3,999"));
		assertFalse(day.contains(others));

		click(screen, "TAB_3");
		String month = texts(screen.getWindow().getDecorView());
		// yesterday may lie in last month
		assertTrue(month.contains(YESTERDAY.startsWith(TODAY.substring(0, 6)) ? "SRT-MONTH|2|8,000|" : "SRT-MONTH|1|3,999|"));
		assertFalse(month.contains("SRT-OTHER"));
		// with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week. The
		// label must run from that Monday to six days later. For a Wednesday, that is two days
		// back to the coming Sunday.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		assertTrue(month.contains(" (" + monday.format(WEEK_DAY) + " ~ " + monday.plusDays(6).format(WEEK_DAY) + ")|"));
	}

	@Test
	public void promoterReturnsASaleAfterTheQuantityCheck() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The only row added here, so sales.get(0) is the JsonObject the screen will update.
		String serial = sale("P1001", "S0001", "CTV", "UA55", "5000", TODAY);
		JsonObject row = sales.get(0);
		SalesReportActivity screen = open(SalesReportActivity.class, null);
		// Row views are tagged "dataInfo_" plus the row's seq and "@". Item 0 of the menu that
		// opens leads to the return dialog.
		tagged(screen.dayListLayout, "dataInfo_" + Store.text(row, "seq") + "@").performClick();
		shadowOf(dialog()).clickOnItem(0);
		AlertDialog returnDialog = dialog();
		List<EditText> fields = views(shadowOf(returnDialog).getView(), EditText.class, e -> true);
		// The dialog's EditTexts are used by position. Index 1 takes the quantity and index 2 the
		// price. A quantity of 2 is more than the row's saleQty of 1, so it is refused and
		// returnYn is not set.
		fields.get(1).setText("2");
		press(returnDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("返品数量 不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", Store.text(row, "returnYn"));

		// With quantity 1 and price 4000, the return is accepted and returnPrice is written onto
		// the same row object.
		fields.get(1).setText("1");
		fields.get(2).setText("4000");
		press(returnDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("返品申请成功", ShadowToast.getTextOfLatestToast());
		assertEquals("4000", Store.text(row, "returnPrice"));
		assertFalse(texts(screen.dayListLayout).contains(serial));

		// Spinner position 1 lists the returned sale with its return price "4,000". The returned
		// sale has left the default list above.
		screen.typeSpinner.setSelection(1);
		idle();
		assertTrue(texts(screen.dayListLayout).contains(serial + "|4,000|"));
	}

	@Test
	public void promoterUploadsAnInvoicePhotoAndDeletesTodaysSale() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		sale("P1001", "S0001", "HHP", "SRT-INV", "2999", TODAY);
		sale("P1001", "S0001", "REF", "SRT-REF", "3999", TODAY);
		SalesReportActivity screen = open(SalesReportActivity.class, null);
		// Clicking the first row opens a dialog whose view holds IMAGE_SALE. Item 1 of the picker
		// it shows leads to an activity whose result is faked below.
		tagged(screen.dayListLayout, "dataInfo_" + Store.text(sales.get(0), "seq") + "@").performClick();
		AlertDialog invoice = dialog();
		tagged(shadowOf(invoice).getView(), "IMAGE_SALE").performClick();
		shadowOf(dialog()).clickOnItem(1);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.png");
		// A 40 by 30 PNG is written to the cache directory, so the result's data URI points to a
		// real image file.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// Pressing the invoice dialog's positive button uploads the photo and sets photoYn to "Y"
		// on the first row.
		press(invoice, DialogInterface.BUTTON_POSITIVE);
		assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", Store.text(sales.get(0), "photoYn"));

		tagged(screen.dayListLayout, "dataInfo_" + Store.text(sales.get(1), "seq") + "@").performClick();
		// Item 2 of the second row's menu deletes the sale after confirm(). The row object must
		// then be gone from the store, compared by identity.
		shadowOf(dialog()).clickOnItem(2);
		confirm();
		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(store().first("sales", r -> r == sales.get(1)));
	}

	@Test
	public void supervisorSearchesTheSalesOfHisShops() {
		assertEquals(SRSalesReportActivity.class, menu("SALE0002"));
		StubServerSupport.loginWithData("S2001", "super123");
		// One sale is at S0002, shop 北京路旗舰店. The other is at S0004 by a channel user. Only the
		// first should appear for this supervisor.
		String inHisShop = sale("P1001", "S0002", "HHP", "SRT-A55", "2599", TODAY);
		String elsewhere = sale("C3001", "S0004", "HHP", "SRT-A55", "3599", TODAY);
		// The screen is built with Robolectric.setup() and no intent. On start it shows a filter
		// dialog, and pressing its positive button runs the first search.
		SRSalesReportActivity screen = Robolectric.buildActivity(SRSalesReportActivity.class).setup().get();
		AlertDialog filter = dialog();
		press(filter, DialogInterface.BUTTON_POSITIVE);
		String day = texts(screen.dayResultLayout);
		// The day result row lists shop name, shop id, product, model, quantity and serial, in
		// that order.
		assertTrue(day.contains("北京路旗舰店|S0002|HHP|SRT-A55|1|" + inHisShop));
		assertFalse(day.contains(elsewhere));

		// Item 1 of the shop picker selects S0001. The search then excludes the S0002 sale.
		screen.dayShopText.performClick();
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("S0001", screen.dayShop.getShopId());
		// BTN_SEARCH is followed by a press on the dialog captured at start, so this relies on the
		// screen showing that same dialog instance again.
		click(screen, "BTN_SEARCH");
		press(filter, DialogInterface.BUTTON_POSITIVE);
		assertFalse(texts(screen.dayResultLayout).contains(inHisShop));
	}

	@Test
	public void supervisorRefreshesTheWeekSalesOfTheProductTypeHePicked() {
		StubServerSupport.loginWithData("S2001", "super123");
		sale("P1001", "S0002", "HHP", "SRT-WEEK-HHP", "2599", TODAY);
		sale("P1001", "S0002", "TAB", "SRT-WEEK-TAB", "1999", TODAY);
		SRSalesReportActivity screen = Robolectric.buildActivity(SRSalesReportActivity.class).setup().get();
		// The start-up filter is accepted first, and TAB_1 then shows its own filter dialog.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		click(screen, "TAB_1");
		AlertDialog filter = dialog();
		// The HHP entry is found by its MasterData code instead of by position. The loop does not
		// stop, so with several HHP entries the last one would be selected.
		for (int i = 0; i < screen.thisWeekProductSpinner.getCount(); i++) {
			if ("HHP".equals(((MasterData) screen.thisWeekProductSpinner.getItemAtPosition(i)).getCodeId())) {
				screen.thisWeekProductSpinner.setSelection(i);
			}
		}
		idle();
		// After the filter is accepted, REFRESH reloads the week list, which must hold the HHP
		// model and not the TAB model.
		press(filter, DialogInterface.BUTTON_POSITIVE);
		click(screen, "REFRESH");
		String week = texts(screen.thisWeekResultLayout);
		assertTrue(week.contains("SRT-WEEK-HHP"));
		assertFalse(week.contains("SRT-WEEK-TAB"));
	}

	@Test
	public void channelSeesHisSalesOfThePickedDay() {
		assertEquals(ChannelSalesReportActivity.class, menu("SALE0003"));
		StubServerSupport.loginWithData("C3001", "chnl123");
		// C3001's sale today at S0004, its sale yesterday at S0005, and P1001's sale today at
		// S0004. The default day list shows only the first.
		String today = sale("C3001", "S0004", "HHP", "SRT-S24", "3599", TODAY);
		String yesterday = sale("C3001", "S0005", "TAB", "SRT-TAB", "1999", YESTERDAY);
		String others = sale("P1001", "S0004", "HHP", "SRT-S24", "3599", TODAY);
		ChannelSalesReportActivity screen = open(ChannelSalesReportActivity.class, null);
		assertTrue(texts(screen.dayResultLayout).contains(today));
		assertFalse(texts(screen.dayResultLayout).contains(others));

		screen.dateText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		// Calendar.MONTH is zero-based, the same base that DatePickerDialog.updateDate takes. The
		// computed yesterday is therefore passed as is, even across a month change.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(screen.dayResultLayout).contains(yesterday));
		assertFalse(texts(screen.dayResultLayout).contains(today));
	}

	@Test
	public void channelPicksReturnsOnTheDayTab() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		String sold = sale("C3001", "S0004", "HHP", "SRT-S24", "3599", TODAY);
		String returned = sale("C3001", "S0004", "HHP", "SRT-S24", "3599", TODAY);
		// The second row is marked returned by changing the stored object directly. Since the
		// store holds this same object, the screen reads returnYn "Y", returnQty 1 and returnPrice
		// 3000.
		JsonObject row = sales.get(1);
		row.addProperty("returnYn", "Y");
		row.addProperty("returnQty", "1");
		row.addProperty("returnPrice", "3000");
		ChannelSalesReportActivity screen = open(ChannelSalesReportActivity.class, null);
		// The spinner with exactly two entries is taken as the type filter, and position 1 selects
		// returns. REFRESH then lists the returned serial and not the sold one.
		views(screen.getWindow().getDecorView(), Spinner.class, s -> s.getCount() == 2).get(0).setSelection(1);
		idle();
		click(screen, "REFRESH");
		assertTrue(texts(screen.dayResultLayout).contains(returned));
		assertFalse(texts(screen.dayResultLayout).contains(sold));
	}

	@Test
	public void channelSearchesItsShopsByName() {
		assertEquals(ChannelBelongSalesReportActivity.class, menu("SALE0004"));
		StubServerSupport.loginWithData("C3001", "chnl123");
		// One sale by P1001 at S0004 (苏宁天河店) and one by C3001 at S0005. The name search is
		// expected to find each by its shop, whoever sold it.
		String suning = sale("P1001", "S0004", "HHP", "SRT-S24", "3599", TODAY);
		String gome = sale("C3001", "S0005", "TAB", "SRT-TAB", "1999", TODAY);
		ChannelBelongSalesReportActivity screen = Robolectric.buildActivity(ChannelBelongSalesReportActivity.class).setup().get();
		AlertDialog search = dialog();
		screen.dayShopNameInput.setText("苏宁");
		press(search, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(screen.dayResultLayout).contains("苏宁天河店|S0004|HHP|SRT-S24|1|" + suning));
		assertFalse(texts(screen.dayResultLayout).contains(gome));

		// BTN_SEARCH brings back the search dialog captured at start. A new name is typed into the
		// screen's shop name field before pressing it.
		click(screen, "BTN_SEARCH");
		screen.dayShopNameInput.setText("国美");
		press(search, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(screen.dayResultLayout).contains(gome));
		assertFalse(texts(screen.dayResultLayout).contains(suning));
	}

	@Test
	public void anExpiredSessionIsRefused() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		Context context = RuntimeEnvironment.getApplication();
		// The session id is replaced after login, so opening the report meets an invalid session.
		UserSessionStore.getInstance(context).getUserInfo().setSessionId("expired");
		SalesReportActivity screen = open(SalesReportActivity.class, null);
		assertEquals("会话已失效，请重新登录\n", ShadowToast.getTextOfLatestToast());
		// dayListLayout stays null, so the refused screen never builds its day list.
		assertNull(screen.dayListLayout);
	}

	@Test
	public void promoterSpecsAreThePromotersOwnAndOthersGoByKeyword() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The requester is called without any screen. P1001 gets one result for month 202405 and
		// keyword 华强北.
		SalesReportRequester requester = new SalesReportRequester(RuntimeEnvironment.getApplication());
		assertEquals(1, ((PromoterSalaryListResult) requester.getPromoterSpecs("202405", "华强北").obj).getPromoterSalaryResult().size());
		// After the supervisor logs in, a new requester is built. It must return one entry whose
		// spcAmt is "100".
		StubServerSupport.loginWithData("S2001", "super123");
		requester = new SalesReportRequester(RuntimeEnvironment.getApplication());
		List<?> specs = ((PromoterSalaryListResult) requester.getPromoterSpecs("202405", "华强北").obj).getPromoterSalaryResult();
		assertEquals("100", ((PromoterSalary) specs.get(0)).getSpcAmt());
		assertEquals(1, specs.size());
	}
}
