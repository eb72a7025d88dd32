/*
 * Covers the supervisor's visit flow against the stub server: check-in and check-out on
 * CheckWorkActivity, the dashboard and the infact screen reached through MenuRegistry, the day's
 * plan, the start of a visit, its task list and the final check-out. The position comes from the
 * promoter.location system property, which is set before each test and cleared after it; tests
 * that clear it early see their submits refused. visit() writes the plan and the visit start
 * through VIPVisitHelper instead of the screens, and task() builds the extras that the task
 * screens expect.
 */
package com.nornevik.promotermobile.vipvisit;

import static com.nornevik.promotermobile.StubServerSupport.context;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Work check-in, dashboard (VIST0000), the day's plan (VIST0002), start of a visit, its task list and
 * check-out; with the helpers VisitTaskScreensTest shares.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitFlowScreensTest {

	static final String SHOP = "S0001", SHOP_NM = "天河城数码店";

	@Before
	public void login() {
		supervisor();
		// The value is "latitude,longitude"; the 23.1317 checked later in the stored rows is its
		// first part.
		System.setProperty("promoter.location", "23.1317,113.3259");
	}

	/** Supervisor S2001 logged in as LoginTask and PanelActivity leave it, the stand-in's supervisor visit data emptied. */
	static void supervisor() {
		StubServerSupport.loginWithData("S2001", "super123");
		// Empties the supervisor tables, so a check-out test starts with no check-in and the plan
		// counts start from known rows.
		for (String table : new String[] { "vipVisitPlans", "checkWorks", "stockScans", "stkConfirms", "priceSurveys" }) {
			store().remove(table, r -> true);
		}
	}

	static String today() {
		// Plans, visit starts and task intents all use this yyyyMMdd date, so they match the
		// screens' own today.
		return DateUtil.format("yyyyMMdd");
	}

	/** Plans today's visit to the shop and, when asked, starts it, through the app's helper. */
	static void visit(String shopId, boolean start) {
		Shop shop = new Shop();
		shop.setShopId(shopId);
		VisitPlanShop plan = new VisitPlanShop();
		plan.setPlanYMD(today());
		plan.setShop(shop);
		new VIPVisitHelper(context()).insertVIPVisitPlans(plan);
		if (start) {
			CheckWorkDetail detail = new CheckWorkDetail();
			detail.setShopId(shopId);
			detail.setWorkDate(today());
			// The visit start carries a check-in time in yyyy-MM-dd HH:mm:ss form.
			detail.setCheckInClientDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
			new VIPVisitHelper(context()).startVisit(detail);
		}
	}

	/** The extras the task list gives each task screen. */
	static Intent task(Class<?> screen) {
		return new Intent(context(), screen).putExtra("SHOP_CD", SHOP).putExtra("SHOP_NM", SHOP_NM).putExtra("PLAN_YMD", today());
	}

	@After
	public void noLocation() {
		// Cleared so that the position does not carry over into later tests in the same JVM.
		System.clearProperty("promoter.location");
	}

	@Test
	public void checkInOpensThePlanAndCheckOutFollows() {
		// The START check-in shows its toast, starts the plan screen and finishes, and the stored
		// row takes the latitude from the property.
		CheckWorkActivity in = open(CheckWorkActivity.class, work("START"));
		in.findViewById(R.id.checkworkBtn).performClick();
		idle();

		assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
		assertEquals(VisitPlanActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
		assertTrue(in.isFinishing());
		JsonObject work = store().first("checkWorks", r -> "S2001".equals(Store.text(r, "userId")));
		assertEquals("23.1317", Store.text(work, "checkInLatitude"));

		// The STOP screen updates the same checkWorks row, which gains a check-out time.
		CheckWorkActivity out = open(CheckWorkActivity.class, work("STOP"));
		out.findViewById(R.id.checkworkBtn).performClick();
		idle();
		assertFalse(Store.text(work, "checkOutClientDate").isEmpty());
	}

	@Test
	public void checkOutBeforeCheckInIsRefused() {
		// STOP without an earlier START is refused, and the screen stays open.
		CheckWorkActivity out = open(CheckWorkActivity.class, work("STOP"));
		out.findViewById(R.id.checkworkBtn).performClick();
		idle();

		assertEquals("请先进行上班打卡", ShadowToast.getTextOfLatestToast());
		assertFalse(out.isFinishing());
	}

	@Test
	public void checkInBeforeTheFirstFixIsNotSent() {
		// With no position set, the check-in is refused and no checkWorks row is written.
		System.clearProperty("promoter.location");
		CheckWorkActivity in = open(CheckWorkActivity.class, work("START"));
		in.findViewById(R.id.checkworkBtn).performClick();
		idle();

		assertEquals("请获取位置后再进行提交操作", ShadowToast.getTextOfLatestToast());
		assertFalse(in.isFinishing());
		assertNull(store().first("checkWorks", r -> "S2001".equals(Store.text(r, "userId"))));
	}

	@Test
	public void dashboardShowsTheShopsAndTheirWarnedPromoters() {
		// The dashboard class is looked up from its MENU_ID, so the test follows the menu mapping
		// rather than naming the class.
		Class<?> screen = MenuRegistry.getInstance(context()).getActivityClass(DashboardActivity.MENU_ID);
		DashboardActivity board = (DashboardActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(context(), screen)).setup().get();
		idle();
		String shown = texts(board.panelLayout);
		assertTrue(shown.contains("北京路旗舰店") && shown.contains("合计") && shown.contains("270"));

		// The tag is keyWarningPromoter_ plus the shop code, and clicking it opens a popup listing
		// that shop's warned promoters.
		board.panelLayout.findViewWithTag("keyWarningPromoter_S0002").performClick();
		idle();
		assertTrue(board.popupWindow.isShowing());
		assertTrue(texts(board.popupWindow.getContentView()).contains("陈小明"));
	}

	@Test
	public void planListsUnvisitedShopsAndTakesANewOne() {
		// Gson parses this lenient text, with its single quotes and unquoted keys; a past plan
		// with no check-in is still listed as unvisited, so the total is 1.
		JsonObject old = JsonParser.parseString("{userId:'S2001',planYMD:'20240102',shop:{shopId:'S0002'},checkInDate:''}").getAsJsonObject();
		store().add("vipVisitPlans", old);
		VisitPlanActivity plan = open(VisitPlanActivity.class, null);
		assertTrue(texts(plan.panelLayout).contains("总数：1"));
		ListView list = planList(plan);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("北京路旗舰店|广州市北京路188号|未拜访"));

		plan.panelLayout.findViewWithTag("NEWPLAN").performClick();
		AlertDialog dialog = dialog();
		Spinner shops = dialog.findViewById(R.id.visitPlanShop);
		// The shop is found by its code, not by position, so the spinner's order does not matter.
		for (int i = 0; i < shops.getCount(); i++) {
			if ("S0003".equals(((Shop) shops.getItemAtPosition(i)).getShopId())) {
				shops.setSelection(i);
			}
		}
		((EditText) dialog.findViewById(R.id.visitPlanDesc)).setText("补充巡店");
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		// The new plan raises the total to 2, and its stored shop has its name filled in from the
		// shop code.
		assertTrue(texts(plan.panelLayout).contains("总数：2"));
		JsonObject added = store().first("vipVisitPlans", r -> "补充巡店".equals(Store.text(r, "planDescription")));
		assertEquals("华强北体验店", Store.text(added.getAsJsonObject("shop"), "shopName"));
		// Item 0 is still the older S0002 plan, whose shop code goes to VisitStartActivity.
		shadowOf(planList(plan)).performItemClick(0);
		Intent start = shadowOf(plan).getNextStartedActivity();
		assertEquals(VisitStartActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("S0002", start.getStringExtra("SHOP_CD"));
	}

	@Test
	public void startedVisitOpensItsTaskList() {
		visit(SHOP, false);
		VisitStartActivity start = open(VisitStartActivity.class, task(VisitStartActivity.class));
		start.findViewById(R.id.startvisitBtn).performClick();
		idle();

		assertEquals("进入任务列表", ShadowToast.getTextOfLatestToast());
		Intent tasks = shadowOf(start).getNextStartedActivity();
		assertEquals(VisitTaskListActivity.class.getName(), tasks.getComponent().getClassName());
		assertEquals(today(), tasks.getStringExtra("PLAN_YMD"));
		// Starting the visit writes the latitude into the plan row under the field name
		// checkinLantitude.
		assertEquals("23.1317", Store.text(plan(SHOP), "checkinLantitude"));
	}

	@Test
	public void visitWithoutALocationIsNotStarted() {
		System.clearProperty("promoter.location");
		visit(SHOP, false);
		VisitStartActivity start = open(VisitStartActivity.class, task(VisitStartActivity.class));
		start.findViewById(R.id.startvisitBtn).performClick();
		idle();

		assertEquals("请获取位置后再进行提交操作", ShadowToast.getTextOfLatestToast());
		// Without a position the visit does not start, and checkInDate stays empty.
		assertEquals("", Store.text(plan(SHOP), "checkInDate"));
	}

	@Test
	public void taskListOpensItsTasksInTurnAndChecksOut() {
		visit(SHOP, true);
		VisitTaskListActivity tasks = open(VisitTaskListActivity.class, task(VisitTaskListActivity.class));
		// At first only the first task is open to start: the SAVE_0002 view is hidden, price
		// survey is not listed, and CHECKOUT is absent.
		assertTrue(texts(tasks.panelLayout).contains("○  商场PSI报表|点击开始"));
		assertFalse(texts(tasks.panelLayout).contains("价格调查"));
		assertEquals(View.GONE, tasks.panelLayout.findViewWithTag("SAVE_0002").getVisibility());
		assertNull(tasks.panelLayout.findViewWithTag("CHECKOUT"));
		tasks.panelLayout.findViewWithTag("SAVE_0001").performClick();
		assertEquals(PsiMktReportActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

		VIPVisitHelper helper = new VIPVisitHelper(context());
		// Tasks 0001, 0002 and 0004 are updated through the helper, then a result from the PSI
		// screen makes the list reload, after which CHECKOUT is present.
		for (String code : new String[] { "0001", "0002", "0004" }) {
			helper.updateVisitCheckListStatus(SHOP, code, "");
		}
		shadowOf(tasks).receiveResult(new Intent(context(), PsiMktReportActivity.class), Activity.RESULT_OK, null);
		idle();
		tasks.panelLayout.findViewWithTag("CHECKOUT").performClick();
		idle();

		// Check-out shows its toast, finishes the list and writes the plan's checkOutDate.
		assertEquals("Check Out 成功", ShadowToast.getTextOfLatestToast());
		assertTrue(tasks.isFinishing());
		assertFalse(Store.text(plan(SHOP), "checkOutDate").isEmpty());
	}

	@Test
	public void infactVisitOpensFromItsMenu() {
		// VIST0003 is resolved through the registry; the title must read as shown, and the return
		// button must finish the screen.
		Class<?> screen = MenuRegistry.getInstance(context()).getActivityClass("VIST0003");
		Activity infact = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(context(), screen)).setup().get();

		assertEquals("拜访管理 - 实地拜访", ((TextView) infact.findViewById(R.id.textNavigation)).getText().toString());
		infact.findViewById(R.id.btnOtherArea).findViewWithTag("BTN_RETURN").performClick();
		assertTrue(infact.isFinishing());
	}

	private static Intent work(String type) {
		// CHECK_WORK_TP is START or STOP, which selects check-in or check-out on the same screen.
		return new Intent("android.intent.action.SINGLE_INSTANCE_SHARE").setClass(context(), CheckWorkActivity.class)
				.putExtra(Constant.CHECK_WORK_TP, type);
	}

	private static JsonObject plan(String shopId) {
		// Returns the first plan whose nested shop has this code, or null when there is none.
		return store().first("vipVisitPlans", r -> shopId.equals(Store.text(r.getAsJsonObject("shop"), "shopId")));
	}

	private static ListView planList(VisitPlanActivity plan) {
		// The plan list is taken as the last child of panelLayout, so it must stay the last view
		// added there.
		return (ListView) plan.panelLayout.getChildAt(plan.panelLayout.getChildCount() - 1);
	}
}
