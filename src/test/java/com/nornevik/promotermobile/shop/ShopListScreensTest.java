/*
 * Robolectric tests for the shop list screens and the screen each opens for a chosen shop.
 * `menu()` builds the MENU_DIV_CD and MENU_ID extras a list screen is opened with. The local
 * `open()` taps a tagged row and returns the Intent that the tap started. The tests check the
 * shown shops for channel and supervisor users, then the target class and the shop extras. A
 * further test covers a promoter, who is forwarded straight to the screen for the own shop.
 */
package com.nornevik.promotermobile.shop;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.crm.CRMBookReportActivity;
import com.nornevik.promotermobile.crm.CRMBookSaleActivity;
import com.nornevik.promotermobile.psi.PsiNewActivity;
import com.nornevik.promotermobile.salesinput.CHSalesInputActivity;
import com.nornevik.promotermobile.salesinput.ChannelSalesInputActivity;
import com.nornevik.promotermobile.salesinput.SRSalesInputActivity;
import com.nornevik.promotermobile.sample.MaterialActivity;
import com.nornevik.promotermobile.sample.MockSampleActivity;
import com.nornevik.promotermobile.sample.SampleActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.visit.AddRetailJobActivity;
import com.nornevik.promotermobile.visit.VisitSTKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop lists: channel shops (INPT0005), channel shop search (INPT0004) and the SR shop list of many menus. */
@RunWith(RobolectricTestRunner.class)
public class ShopListScreensTest {

	private static Intent menu(String division, String menuId) {
		return new Intent().putExtra("MENU_DIV_CD", division).putExtra("MENU_ID", menuId);
	}

	/** Taps the shop's row and returns the screen it opens. */
	private static Intent open(BaseActivity screen, String tag) {
		// `getNextStartedActivity` returns the Intent that the tap started, which the caller
		// checks for its target class and extras.
		tagged(screen.panelLayout, tag).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void channelShopsOfTheUserOpenTheirSalesInput() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		// INPT0005 is checked to be served by CHShopListActivity before the screen is opened; its
		// list shows S0004 followed by S0005.
		assertEquals(CHShopListActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("INPT0005"));
		CHShopListActivity screen = StubServerSupport.open(CHShopListActivity.class, menu("INPT", "INPT0005"));
		assertTrue(texts(screen.panelLayout).contains("苏宁天河店|S0004|广州市天河路299号|国美番禺店|S0005|"));

		Intent next = open(screen, "shopId_S0005");
		assertEquals(CHSalesInputActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("S0005", next.getStringExtra("SHOP_CD"));
	}

	@Test
	public void channelShopSearchFiltersByNameAndOpensTheShop() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		ChanlShopListActivity screen = StubServerSupport.open(ChanlShopListActivity.class, menu("INPT", "INPT0004"));
		// The name typed into the search field is applied with `confirm()`; only matching shops
		// remain.
		screen.searchInput.setText("苏宁");
		confirm();
		String shown = texts(screen.panelLayout);
		// The joined text is passed as the failure message so a mismatch shows what was listed.
		assertTrue(shown, shown.contains("苏宁天河店|S0004|"));
		assertFalse(shown.contains("国美番禺店"));

		// Channel search rows are tagged "shopIdName_" plus shop id and "@"; the started Intent
		// carries the shop name as SHOP_NM.
		Intent next = open(screen, "shopIdName_S0004@");
		assertEquals(ChannelSalesInputActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("苏宁天河店", next.getStringExtra("SHOP_NM"));
	}

	@Test
	public void srShopsOpenTheScreenOfTheMenuDivision() {
		StubServerSupport.loginWithData("S2001", "super123");
		// Each entry holds a menu division, a menu id and the activity class that the S0003 row
		// should open for that menu.
		Object[][] paths = { { "INPT", "INPT0002", SRSalesInputActivity.class }, { "TRMN", "TRMN0001", AddRetailJobActivity.class },
				{ "SPIC", "SPIC0002", ShopPhotoActivity.class }, { "MARK", "MARK0020", MockSampleActivity.class },
				{ "MARK", "MARK0030", MaterialActivity.class }, { "MARK", "MARK0040", VisitSTKActivity.class },
				{ "BKSL", "BKSL0003", CRMBookSaleActivity.class }, { "BKSL", "BKSL0004", CRMBookReportActivity.class },
				{ "SPSI", "SPSI0001", PsiNewActivity.class }, { "SMPL", "SMPL0001", SampleActivity.class } };
		for (Object[] path : paths) {
			// A fresh list screen is opened for each menu. Each one should list the supervisor's
			// shops S0001 and S0002 and pass S0003 as SHOP_CD.
			SRShopListActivity screen = StubServerSupport.open(SRShopListActivity.class, menu((String) path[0], (String) path[1]));
			assertTrue(texts(screen.panelLayout).contains("天河城数码店|S0001|广州市天河路208号|北京路旗舰店|S0002|"));
			Intent next = open(screen, "shopId_S0003");
			// The menu id is the failure message, so a wrong mapping names its menu.
			assertEquals(path[1].toString(), ((Class<?>) path[2]).getName(), next.getComponent().getClassName());
			assertEquals("S0003", next.getStringExtra("SHOP_CD"));
		}
	}

	@Test
	public void promoterGoesStraightToTheMarketScreenOfTheOwnShop() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// For a promoter the screen starts MaterialActivity for the own shop S0001 during setup
		// and finishes itself without waiting for a tap.
		Activity screen = Robolectric.buildActivity(SRShopListActivity.class, menu("MARK", "MARK0030")).setup().get();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MaterialActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("S0001", next.getStringExtra("SHOP_CD"));
		assertTrue(screen.isFinishing());
	}
}
