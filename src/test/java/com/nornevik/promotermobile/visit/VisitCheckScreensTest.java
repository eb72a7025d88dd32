/*
 * Robolectric tests of check-in on VisitCheckActivity for P1001's plan made for today. Each sets
 * the device position through the promoter.location system property, fires the map's my-location
 * click, ticks a product in the check-in dialog and confirms it. One test goes on to add a lack
 * and try an early check-out; the others take a shop's latitude away or point promoter.server at a
 * local HTTP server with an empty reply, putting back what they changed in a finally block.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.VisitProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Calendar;

import stubserver.Store;

/** Visit execution (VisitCheckActivity, started from a plan of VIST0001) for today's plan of P1001 at S0001 and S0002. */
@RunWith(RobolectricTestRunner.class)
public class VisitCheckScreensTest {

	@Test
	public void aVisitIsCheckedInAndItsLacksKept() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		// The latitude set here is the value used below to find the stored visit row by
		// checkinLantitude.
		System.setProperty("promoter.location", "23.1317,113.3259");
		Intent intent = VisitQueryTest.visit("S0001").putExtra("SHOP_NM", "天河城数码店");
		VisitCheckActivity screen = open(VisitCheckActivity.class, intent);
		Calendar ten = Calendar.getInstance();
		ten.set(Calendar.HOUR_OF_DAY, 10);
		// The screen's clock is pinned to ten o'clock today, keeping the current minutes and
		// seconds, so the check-in time does not hang on when the test runs.
		screen.currentTime = ten.getTime();

		// The my-location click starts the check-in and fills dialogContent with one checkbox per
		// product and display, tagged checkBox_<product>_<display>.
		screen.baiduMap.getOnMyLocationClickListener().onMyLocationClick();
		((CheckBox) screen.dialogContent.findViewWithTag("checkBox_HHP_D01")).setChecked(true);
		confirm();
		assertEquals("CheckIn成功", ShadowToast.getTextOfLatestToast());
		// The stored row found by the check-in latitude must have its checkInDate filled.
		assertFalse(Store.text(row("visitProgresses", "checkinLantitude", "23.1317"), "checkInDate").isEmpty());

		View window = screen.getWindow().getDecorView();
		window.findViewWithTag("TAB_3").performClick();
		idle();
		View add = plus(window);
		add.performClick();
		AlertDialog lack = dialog();
		// Confirming the lack dialog with no amount must be refused with a toast.
		press(lack, DialogInterface.BUTTON_POSITIVE);
		assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
		add.performClick();
		lack = dialog();
		((EditText) lack.findViewById(R.id.addLackAmount)).setText("3");
		press(lack, DialogInterface.BUTTON_POSITIVE);
		// The lack row shows product, series and the amount 3, joined by the separator texts uses.
		assertTrue(texts(window).contains("手机|A系列|3|"));

		window.findViewWithTag("TAB_5").performClick();
		idle();
		// Checking out right after check-in must be refused by a dialog whose message names the
		// 20-minute minimum.
		window.findViewWithTag("CHECKOUT_BTN").performClick();
		idle();
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Check In与Check Out时间间隔必须大于20分钟"));
		// no visit is left open for the other tests of P1001
		new VisitQuery(screen).uploadCheckOut(screen.visitProgress);
	}

	@Test
	public void aShopWithoutCoordinatesIsRefusedItsCheckIn() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		System.setProperty("promoter.location", "23.1255,113.2686");
		JsonObject shop = store().first("visitProgresses", r -> "P1001".equals(Store.text(r, "userId"))
				&& DateUtil.now("yyyyMMdd").equals(Store.text(r, "planYMD")) && "S0002".equals(Store.text(r, "shop", "shopId")))
				.getAsJsonObject("shop");
		// remove returns the old element so the finally block can put the same latitude back on
		// the shared shop object.
		JsonElement latitude = shop.remove("shopLatitude");
		try {
			VisitCheckActivity screen = open(VisitCheckActivity.class, VisitQueryTest.visit("S0002"));
			screen.baiduMap.getOnMyLocationClickListener().onMyLocationClick();
			// With no shop latitude, the check-in must stop with a toast before any dialog is
			// confirmed.
			assertEquals("门店未注册经纬度信息无法check in", ShadowToast.getTextOfLatestToast());
		} finally {
			shop.add("shopLatitude", latitude);
		}
	}

	@Test
	public void aServerTimeThatCannotBeReadStopsTheCheckIn() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		System.setProperty("promoter.location", "23.1255,113.2686");
		VisitCheckActivity screen = open(VisitCheckActivity.class, VisitQueryTest.visit("S0002"));
		Calendar ten = Calendar.getInstance();
		ten.set(Calendar.HOUR_OF_DAY, 10);
		screen.currentTime = ten.getTime();
		screen.baiduMap.getOnMyLocationClickListener().onMyLocationClick();
		((CheckBox) screen.dialogContent.findViewWithTag("checkBox_HHP_D01")).setChecked(true);

		// a back-end that answers with an empty page
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A length of -1 sends the headers with no body, so the reply is an empty page.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		System.setProperty("promoter.server", "http://127.0.0.1:" + empty.getAddress().getPort());
		try {
			confirm();
		} finally {
			empty.stop(0);
			StubServerSupport.server();
		}
		// The unreadable reply must give the parse-failure toast and leave checkInDate empty on
		// the stored visit.
		assertEquals("结果不能解析", ShadowToast.getTextOfLatestToast());
		assertTrue(Store.text(store().first("visitProgresses", r -> "P1001".equals(Store.text(r, "userId"))
				&& DateUtil.now("yyyyMMdd").equals(Store.text(r, "planYMD")) && "S0002".equals(Store.text(r, "shop", "shopId"))),
				"checkInDate").isEmpty());
	}

	/** The add button beside the lack tab's product choice. */
	private static View plus(View view) {
		// The search is depth first and ends at the first Spinner whose selected item is a
		// VisitProduct; the add button is child 1 of that spinner's parent.
		if (view instanceof Spinner && ((Spinner) view).getSelectedItem() instanceof VisitProduct) {
			return ((ViewGroup) view.getParent()).getChildAt(1);
		}
		View found = null;
		// The loop stops once a child returns a view, and leaf views give null.
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = plus(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}
}
