package com.nornevik.promotermobile.vipvisit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.Store;

/** Supervisor S2001 logged in with master data and menus saved (as LoginTask and PanelActivity do), the stand-in's supervisor visit data reset, tasks run inline. */
final class VipVisitTestSupport {

	static final String SHOP = "S0001", SHOP_NM = "天河城数码店";

	private VipVisitTestSupport() {
	}

	static void login() {
		LoginResult login = StubServerSupport.login("S2001", "super123");
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(context());
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		repository.saveShops(login.getShops());
		MenuRegistry.getInstance(context()).updateMenus(login.getDataVersions(), login.getMobileMenus());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (String table : new String[] { "vipVisitPlans", "checkWorks", "stockScans", "stkConfirms", "priceSurveys" }) {
			store().remove(table, r -> true);
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static Store store() {
		return StubServerSupport.server().store();
	}

	static String today() {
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
			detail.setCheckInClientDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
			new VIPVisitHelper(context()).startVisit(detail);
		}
	}

	/** The extras the task list gives each task screen. */
	static Intent task(Class<?> screen) {
		return new Intent(context(), screen).putExtra("SHOP_CD", SHOP).putExtra("SHOP_NM", SHOP_NM).putExtra("PLAN_YMD", today());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** All texts shown under a view, joined by "|". */
	static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
