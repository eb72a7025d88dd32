/*
 * Drives the visit-plan screens under Robolectric as supervisor S2001, logging in with data at the
 * start of each test and acting only through tagged views, dialogs and menus. addPlan and planMenu
 * wrap the add dialog and the menu of the S0001 row. weekPlan reads the server's store, so a test
 * can check what a submit actually saved. The tests cover adding, deleting, submitting and
 * visiting a plan, the last week of a month page, the approval list leading to its approval line,
 * and the line screen refusing to open without its document.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import stubserver.Store;

/** Visit plans (VIST0001) and their approval (NOTC0010), as the supervisor S2001. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanScreensTest {

	/** Adds a plan for today's first shop through the add button and its dialog. */
	private static void addPlan(VisitProgressActivity screen, String description) {
		// The add button's tag carries today's date, so it is found only when today's column is on
		// the page shown. Otherwise findViewWithTag gives null and the click throws a
		// NullPointerException instead of failing an assertion.
		screen.panelLayout.findViewWithTag("BTN_NEWPLAN_" + DateUtil.now("yyyyMMdd")).performClick();
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.visitPlanDesc)).setText(description);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Chooses an entry of the menu of the plan's S0001 row. */
	private static void planMenu(VisitProgressActivity screen, String entry) {
		// Rows are found by their VisitPlanShop tag and its shop id, not by shown text. get(0)
		// throws when no S0001 row is on the panel, and only the first match is clicked.
		views(screen.panelLayout, View.class, v -> v.getTag() instanceof VisitPlanShop
				&& "S0001".equals(((VisitPlanShop) v.getTag()).getShop().getShopId())).get(0).performClick();
		ShadowAlertDialog menu = shadowOf(dialog());
		// Entries are picked by label, so a label missing from the menu gives index -1 to
		// clickOnItem.
		menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf(entry));
		idle();
	}

	/** The stand-in's plan of a user for a week (yyyyww), or null. */
	private static JsonObject weekPlan(String userId, String week) {
		return store().first("visitPlans", r -> userId.equals(Store.text(r, "userId")) && week.equals(Store.text(r, "planYW")));
	}

	@Test
	public void aPlannedShopIsSavedDeletedSubmittedAndVisited() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitProgressActivity screen = open(VisitProgressActivity.class, null);
		addPlan(screen, "临时");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		planMenu(screen, "删除");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(screen.panelLayout).contains("天河城数码店"));

		addPlan(screen, "新品陈列检查");
		assertTrue(texts(screen.panelLayout).contains("说明：新品陈列检查"));
		// Submitting sends the whole week. After the confirm, the store's plan for S2001 and the
		// current yyyyww must carry status 0001.
		screen.panelLayout.findViewWithTag("BTN_UPLOAD").performClick();
		confirm();
		assertEquals("周计划提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0001", Store.text(weekPlan("S2001", DateUtil.now("yyyyww")), "planStatus"));

		planMenu(screen, "拜访过程");
		Intent visit = shadowOf(screen).getNextStartedActivity();
		assertEquals(VisitCheckActivity.class.getName(), visit.getComponent().getClassName());
		assertEquals("S0001", visit.getStringExtra("SHOP_CD"));
	}

	@Test
	public void aMonthEndingOnASundayShowsNoWeekAfterIt() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitProgressActivity screen = open(VisitProgressActivity.class, null);
		// lastDay starts on the first of this month. Each turn clicks BTN_NEXT once and moves
		// lastDay to the last day of the next month, so the screen and the calendar stay on the
		// same month. The do-while always leaves the current month, even when it ends on a Sunday,
		// and stops on the first later month that ends on a Sunday.
		Calendar lastDay = Calendar.getInstance();
		lastDay.set(Calendar.DATE, 1);
		do {
			click(screen, "BTN_NEXT");
			lastDay.add(Calendar.MONTH, 1);
			lastDay.set(Calendar.DATE, lastDay.getActualMaximum(Calendar.DATE));
		} while (lastDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
		// A month ending on a Sunday closes a whole week, so its last day has a select button and
		// the next day, the first of the following month, must have none.
		assertNotNull(screen.panelLayout.findViewWithTag("BTN_SELECT_" + DateUtil.format("yyyyMMdd", lastDay.getTime())));
		lastDay.add(Calendar.DATE, 1);
		assertNull(screen.panelLayout.findViewWithTag("BTN_SELECT_" + DateUtil.format("yyyyMMdd", lastDay.getTime())));
	}

	@Test
	public void aSubmittedWeekShowsItsApprovalLine() {
		StubServerSupport.loginWithData("S2001", "super123");
		String week = Store.text(row("visitProgresses", "planYMD", VisitQueryTest.plan(7, "S0002", true)), "planYW");
		VisitPlanApprovalActivity list = open(VisitPlanApprovalActivity.class, null);
		// List rows are tagged with each week plan's approval sequence, read here from the store.
		// Clicking the row starts the line screen, and its intent is reused to open that screen.
		String seq = Store.text(weekPlan("S2001", week), "approvalSeq");
		list.panelLayout.findViewWithTag("approvalSeq_" + seq).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();

		VisitPlanApprovalLineActivity line = open(VisitPlanApprovalLineActivity.class, opened);
		// texts puts '|' after each visible text, so each check matches whole cells in order.
		assertTrue(texts(list.panelLayout).contains(week + "|审批中|"));
		assertTrue(texts(line.panelLayout).contains("S2001|王督导|审批|待审批|"));
	}

	@Test
	public void theApprovalLineNeedsItsDocument() {
		StubServerSupport.loginWithData("S2001", "super123");
		// Built with no intent, the line screen has no document to load, so it must toast and
		// finish at once.
		VisitPlanApprovalLineActivity line = Robolectric.buildActivity(VisitPlanApprovalLineActivity.class).setup().get();

		assertEquals("无禀义信息 或 参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(line.isFinishing());
	}
}
