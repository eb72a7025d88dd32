/*
 * Calls VisitQuery directly, with no screen, as P1001, and checks the Message each call returns: a
 * code in what and a result or message text in obj. Each test first saves a draft plan through
 * plan, then submits and lists it, checks a visit in and out, or adds, changes and deletes a lack
 * on it. Other test classes use the static plan, today and visit helpers to set up plans and the
 * intents their screens open with.
 */
package com.nornevik.promotermobile.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.VisitLack;
import com.nornevik.promotermobile.visit.entity.VisitPlan;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * VisitQuery against the stand-in back-end. Each test plans its own week (1, 2 and 3 weeks ahead),
 * so the tests do not see each other's plans.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitQueryTest {

	private VisitQuery query;

	@Before
	public void login() {
		StubServerSupport.login("P1001", "prmt123");
		// A new VisitQuery is made after each login, for each test.
		query = new VisitQuery(RuntimeEnvironment.getApplication());
	}

	@Test
	public void submittedPlanIsListedAgain() {
		String ymd = plan(7, "S0001");
		String yw = week(7);

		// Submitting the week, then listing that single week and that day's shops, reads the plan
		// back as a request with S0001 at visit status 0001.
		Message submit = query.submitVisitPlan(yw);
		Message plans = query.listVisitPlans(yw, yw);
		Message shops = query.listVisitPlanShop(ymd);

		assertEquals(1000, submit.what);
		VisitPlan plan = ((List<VisitPlan>) plans.obj).get(0);
		assertEquals(VisitPlan.VISIT_PLAN_ST_REQUEST, plan.getPlanStatus());
		VisitPlanShop shop = ((List<VisitPlan>) shops.obj).get(0).getVisitPlanShops().get(0);
		assertEquals("S0001", shop.getShop().getShopId());
		assertEquals("0001", shop.getVisitStatus());
		// Submitting the same week a second time gives the code 9000 instead of 1000.
		assertEquals(9000, query.submitVisitPlan(yw).what);
	}

	@Test
	public void lackIsAddedChangedAndDeleted() {
		String ymd = plan(14, "S0001");
		VisitLack lack = new VisitLack();
		lack.setVisitPlanYMD(ymd);
		lack.setShopId("S0001");
		lack.setProductId("HHP");
		lack.setProductName("手机");
		lack.setModelGroupId("S系列");
		lack.setLackQTY(3);

		assertEquals(1000, query.addVisitLack(lack).what);
		// The lack is looked up by date, shop and model group S系列.
		assertEquals(3, query.getVisitLack(ymd, "S0001", "S系列").getLackQTY());
		lack.setLackQTY(5);
		assertEquals(1000, query.updateVisitLack(lack).what);
		assertEquals(5, query.getVisitLacks(ymd, "S0001").get(0).getLackQTY());
		assertEquals(1000, query.deleteVisitLack(lack).what);
		assertNull(query.getVisitLack(ymd, "S0001", "S系列"));
		// Deleting it a second time fails, with the server's text, ending in a newline, as obj.
		assertEquals("未找到对应的记录\n", query.deleteVisitLack(lack).obj);
	}

	@Test
	public void checkInIsFollowedByCheckOut() {
		String ymd = plan(21, "S0002");
		// The week is submitted before the visit's detail is read.
		query.submitVisitPlan(week(21));
		VisitProgress visit = (VisitProgress) query.getVisitExcuteDetail(ymd, "S0002").obj;
		// The detail's VisitProgress gets a check-in position before it is saved.
		visit.setCheckinLantitude("23.1255");
		visit.setCheckinLongitude("113.2686");

		assertEquals("CheckIn成功", query.saveVisitCheckIn(visit).obj);
		// saveVisitCheckIn fills the check-in date into the same object that is later checked out.
		assertFalse(visit.getCheckInDate().isEmpty());
		// Until check-out, the visit is the one entry in the list of visits not checked out.
		assertEquals(1, ((List<?>) query.getVisitNonOutCheckList().obj).size());
		assertEquals(1000, query.uploadCheckOut(visit).what);
		VisitProgress done = (VisitProgress) query.getVisitExcuteDetail(ymd, "S0002").obj;
		assertEquals(VisitProgress.VISIT_PROC_ST_DONE, done.getVisitStatus());
		assertFalse(done.getCheckOutDate().isEmpty());
		assertTrue(((List<?>) query.getVisitNonOutCheckList().obj).isEmpty());
		// A second check-out of the same visit is refused with a message.
		assertEquals("已经Check Out\n", query.uploadCheckOut(visit).obj);
	}

	@Test
	public void unknownSessionIsRefused() {
		// The session id kept in UserSessionStore is replaced, so the next call is made with an id
		// the server refuses.
		UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setSessionId("unknown");
		Message msg = new VisitQuery(RuntimeEnvironment.getApplication()).listVisitPlans("200001", "209952");

		assertEquals(9000, msg.what);
		assertEquals("会话已失效，请重新登录\n", msg.obj);
	}

	/** Saves a draft plan for the shop, days from today, and returns its date. */
	private String plan(int days, String shopId) {
		VisitPlanShop planShop = planShop(days, shopId);
		// The save must succeed, or the test stops here.
		assertEquals("保存成功", query.saveVisitPlanShop(planShop).obj);
		return planShop.getPlanYMD();
	}

	/** A plan for the shop, days from today. */
	private static VisitPlanShop planShop(int days, String shopId) {
		Shop shop = new Shop();
		shop.setShopId(shopId);
		VisitPlanShop planShop = new VisitPlanShop();
		// Date and week come from the same offset, so with days 7 the date is one week ahead and
		// the week is that date's yyyyww.
		planShop.setPlanYMD(DateUtil.format("yyyyMMdd", day(days).getTime()));
		planShop.setPlanYW(week(days));
		planShop.setShop(shop);
		planShop.setPlanDescription("巡店");
		return planShop;
	}

	/** For the screens' tests: the logged-in user's plan for the shop (days from today), submitted when asked; returns its date. */
	static String plan(int days, String shopId, boolean submit) {
		VisitPlanShop planShop = planShop(days, shopId);
		VisitQuery query = new VisitQuery(RuntimeEnvironment.getApplication());
		// Unlike the instance plan, this one makes its own VisitQuery and doesn't check the save's
		// result.
		query.saveVisitPlanShop(planShop);
		if (submit) {
			query.submitVisitPlan(planShop.getPlanYW());
		}
		return planShop.getPlanYMD();
	}

	/** Today's submitted plan of the logged-in user for S0001 and S0002 (made once); returns the date. */
	static String today() {
		// S0001 is saved as a draft first; submitting with S0002 submits today's week, which then
		// holds both plans.
		plan(0, "S0001", false);
		return plan(0, "S0002", true);
	}

	/** The intent a plan's screens are opened with. */
	static Intent visit(String shopId) {
		// PLAN_YMD and PLAN_YW are today's yyyyMMdd and yyyyww, matching the plans today saves.
		return new Intent().putExtra("PLAN_YMD", DateUtil.now("yyyyMMdd")).putExtra("PLAN_YW", DateUtil.now("yyyyww"))
				.putExtra("SHOP_CD", shopId);
	}

	private static String week(int days) {
		return DateUtil.format("yyyyww", day(days).getTime());
	}

	private static Calendar day(int days) {
		// Negative days give past dates; Calendar.add rolls the month and year over as needed.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		return cal;
	}
}
