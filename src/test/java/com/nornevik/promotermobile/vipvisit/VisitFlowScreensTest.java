package com.nornevik.promotermobile.vipvisit;

import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.SHOP;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.context;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.idle;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.store;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.texts;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.today;
import static com.nornevik.promotermobile.vipvisit.VipVisitTestSupport.visit;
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
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Work check-in, dashboard (VIST0000), the day's plan (VIST0002), start of a visit, its task list and check-out. */
@RunWith(RobolectricTestRunner.class)
public class VisitFlowScreensTest {

	@Before
	public void login() {
		VipVisitTestSupport.login();
		System.setProperty("promoter.location", "23.1317,113.3259");
	}

	@After
	public void noLocation() {
		System.clearProperty("promoter.location");
	}

	@Test
	public void checkInOpensThePlanAndCheckOutFollows() {
		CheckWorkActivity in = Robolectric.buildActivity(CheckWorkActivity.class, work("START")).setup().get();
		idle();
		in.findViewById(R.id.checkworkBtn).performClick();
		idle();

		assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
		assertEquals(VisitPlanActivity.class.getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
		assertTrue(in.isFinishing());
		JsonObject work = store().first("checkWorks", r -> "S2001".equals(Store.text(r, "userId")));
		assertEquals("23.1317", Store.text(work, "checkInLatitude"));

		CheckWorkActivity out = Robolectric.buildActivity(CheckWorkActivity.class, work("STOP")).setup().get();
		idle();
		out.findViewById(R.id.checkworkBtn).performClick();
		idle();
		assertFalse(Store.text(work, "checkOutClientDate").isEmpty());
	}

	@Test
	public void checkOutBeforeCheckInIsRefused() {
		CheckWorkActivity out = Robolectric.buildActivity(CheckWorkActivity.class, work("STOP")).setup().get();
		idle();
		out.findViewById(R.id.checkworkBtn).performClick();
		idle();

		assertEquals("请先进行上班打卡", ShadowToast.getTextOfLatestToast());
		assertFalse(out.isFinishing());
	}

	@Test
	public void dashboardShowsTheShopsAndTheirWarnedPromoters() {
		Class<?> screen = MenuRegistry.getInstance(context()).getActivityClass(DashboardActivity.MENU_ID);
		DashboardActivity board = (DashboardActivity) Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(context(), screen)).setup().get();
		idle();
		String shown = texts(board.panelLayout);
		assertTrue(shown.contains("北京路旗舰店") && shown.contains("合计") && shown.contains("270"));

		board.panelLayout.findViewWithTag("keyWarningPromoter_S0002").performClick();
		idle();
		assertTrue(board.popupWindow.isShowing());
		assertTrue(texts(board.popupWindow.getContentView()).contains("陈小明"));
	}

	@Test
	public void planListsUnvisitedShopsAndTakesANewOne() {
		JsonObject old = JsonParser.parseString("{userId:'S2001',planYMD:'20240102',shop:{shopId:'S0002'},checkInDate:''}").getAsJsonObject();
		store().add("vipVisitPlans", old);
		VisitPlanActivity plan = Robolectric.buildActivity(VisitPlanActivity.class).setup().get();
		idle();
		assertTrue(texts(plan.panelLayout).contains("总数：1"));
		ListView list = first(plan);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("北京路旗舰店|广州市北京路188号|未拜访"));

		plan.panelLayout.findViewWithTag("NEWPLAN").performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		Spinner shops = dialog.findViewById(R.id.visitPlanShop);
		for (int i = 0; i < shops.getCount(); i++) {
			if ("S0003".equals(((Shop) shops.getItemAtPosition(i)).getShopId())) {
				shops.setSelection(i);
			}
		}
		((EditText) dialog.findViewById(R.id.visitPlanDesc)).setText("补充巡店");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(texts(plan.panelLayout).contains("总数：2"));
		JsonObject added = store().first("vipVisitPlans", r -> "补充巡店".equals(Store.text(r, "planDescription")));
		assertEquals("华强北体验店", Store.text(added.getAsJsonObject("shop"), "shopName"));
		shadowOf(first(plan)).performItemClick(0);
		Intent start = shadowOf(plan).getNextStartedActivity();
		assertEquals(VisitStartActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("S0002", start.getStringExtra("SHOP_CD"));
	}

	@Test
	public void startedVisitOpensItsTaskList() {
		visit(SHOP, false);
		VisitStartActivity start = Robolectric.buildActivity(VisitStartActivity.class, VipVisitTestSupport.task(VisitStartActivity.class)).setup().get();
		idle();
		start.findViewById(R.id.startvisitBtn).performClick();
		idle();

		assertEquals("进入任务列表", ShadowToast.getTextOfLatestToast());
		Intent tasks = shadowOf(start).getNextStartedActivity();
		assertEquals(VisitTaskListActivity.class.getName(), tasks.getComponent().getClassName());
		assertEquals(today(), tasks.getStringExtra("PLAN_YMD"));
		assertEquals("23.1317", Store.text(plan(SHOP), "checkinLantitude"));
	}

	@Test
	public void visitWithoutALocationIsNotStarted() {
		System.clearProperty("promoter.location");
		visit(SHOP, false);
		VisitStartActivity start = Robolectric.buildActivity(VisitStartActivity.class, VipVisitTestSupport.task(VisitStartActivity.class)).setup().get();
		idle();
		start.findViewById(R.id.startvisitBtn).performClick();
		idle();

		assertEquals("请获取位置后再进行提交操作", ShadowToast.getTextOfLatestToast());
		assertEquals("", Store.text(plan(SHOP), "checkInDate"));
	}

	@Test
	public void taskListOpensItsTasksInTurnAndChecksOut() {
		visit(SHOP, true);
		VisitTaskListActivity tasks = Robolectric.buildActivity(VisitTaskListActivity.class, VipVisitTestSupport.task(VisitTaskListActivity.class)).setup().get();
		idle();
		assertTrue(texts(tasks.panelLayout).contains("○  商场PSI报表|点击开始"));
		assertFalse(texts(tasks.panelLayout).contains("价格调查"));
		assertEquals(View.GONE, tasks.panelLayout.findViewWithTag("SAVE_0002").getVisibility());
		assertNull(tasks.panelLayout.findViewWithTag("CHECKOUT"));
		tasks.panelLayout.findViewWithTag("SAVE_0001").performClick();
		assertEquals(PsiMktReportActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

		VIPVisitHelper helper = new VIPVisitHelper(context());
		for (String code : new String[] { "0001", "0002", "0004" }) {
			helper.updateVisitCheckListStatus(SHOP, code, "");
		}
		shadowOf(tasks).receiveResult(new Intent(context(), PsiMktReportActivity.class), Activity.RESULT_OK, null);
		idle();
		tasks.panelLayout.findViewWithTag("CHECKOUT").performClick();
		idle();

		assertEquals("Check Out 成功", ShadowToast.getTextOfLatestToast());
		assertTrue(tasks.isFinishing());
		assertFalse(Store.text(plan(SHOP), "checkOutDate").isEmpty());
	}

	@Test
	public void infactVisitOpensFromItsMenu() {
		Class<?> screen = MenuRegistry.getInstance(context()).getActivityClass("VIST0003");
		Activity infact = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(context(), screen)).setup().get();

		assertEquals("拜访管理 - 实地拜访", ((TextView) infact.findViewById(R.id.textNavigation)).getText().toString());
		infact.findViewById(R.id.btnOtherArea).findViewWithTag("BTN_RETURN").performClick();
		assertTrue(infact.isFinishing());
	}

	private static Intent work(String type) {
		return new Intent("android.intent.action.SINGLE_INSTANCE_SHARE").setClass(context(), CheckWorkActivity.class)
				.putExtra(Constant.CHECK_WORK_TP, type);
	}

	private static JsonObject plan(String shopId) {
		return store().first("vipVisitPlans", r -> shopId.equals(Store.text(r.getAsJsonObject("shop"), "shopId")));
	}

	private static ListView first(VisitPlanActivity plan) {
		return (ListView) plan.panelLayout.getChildAt(plan.panelLayout.getChildCount() - 1);
	}
}
