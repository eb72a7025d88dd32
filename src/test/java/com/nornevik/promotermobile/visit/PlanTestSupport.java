package com.nornevik.promotermobile.visit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.function.Predicate;

import stubserver.Store;

/** Test helper for the plan, visit and RMI screens: a seed user logged in as LoginTask leaves it, tasks run inline. */
final class PlanTestSupport {

	private PlanTestSupport() {
	}

	static void login(String userId, String password) {
		LoginResult login = StubServerSupport.login(userId, password);
		Context context = RuntimeEnvironment.getApplication();
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(context);
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		repository.saveShops(login.getShops());
		repository.saveModelGroups(login.getModelGroups());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A plan for the shop on a day (days from today), submitted when asked; returns its date. */
	static String plan(int days, String shopId, boolean submit) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		Shop shop = new Shop();
		shop.setShopId(shopId);
		VisitPlanShop planShop = new VisitPlanShop();
		planShop.setPlanYMD(DateUtil.format("yyyyMMdd", cal.getTime()));
		planShop.setPlanYW(DateUtil.format("yyyyww", cal.getTime()));
		planShop.setShop(shop);
		VisitQuery query = new VisitQuery(RuntimeEnvironment.getApplication());
		query.saveVisitPlanShop(planShop);
		if (submit) {
			query.submitVisitPlan(planShop.getPlanYW());
		}
		return planShop.getPlanYMD();
	}

	/** Today's submitted plan of the logged-in user for S0001 and S0002 (made once); returns the date. */
	static String today() {
		plan(0, "S0001", false);
		return plan(0, "S0002", true);
	}

	/** The intent a plan's screens are opened with. */
	static Intent visit(String shopId) {
		return new Intent().putExtra("PLAN_YMD", DateUtil.now("yyyyMMdd")).putExtra("PLAN_YW", DateUtil.now("yyyyww"))
				.putExtra("SHOP_CD", shopId);
	}

	/** Runs what the screen posted (task results, location fixes, dialogs). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's first row of a table whose field has the value, or null. */
	static JsonObject row(String table, String field, String value) {
		return StubServerSupport.server().store().first(table, r -> value.equals(Store.text(r, field)));
	}

	/** The first view under a view whose tag passes the test, or null. */
	static View tagged(View view, Predicate<Object> test) {
		View found = test.test(view.getTag()) ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = tagged(((ViewGroup) view).getChildAt(i), test);
		}
		return found;
	}

	/** The stand-in's plan of a user for a week (yyyyww), or null. */
	static JsonObject weekPlan(String userId, String week) {
		return StubServerSupport.server().store().first("visitPlans",
				r -> userId.equals(Store.text(r, "userId")) && week.equals(Store.text(r, "planYW")));
	}

	/** All texts shown under a view, joined by "|". */
	static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
