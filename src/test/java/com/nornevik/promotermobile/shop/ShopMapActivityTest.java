/*
 * Drives the shop map screen under Robolectric. A fixed user location is set through a system
 * property, a promoter logs in with data, and the screen is opened for one shop. The test then
 * advances the main looper so the screen's timed load can add markers for nearby shops, and it
 * clicks a marker to check its info window. Each marker is identified by the shopId kept in its
 * extra-info bundle.
 */
package com.nornevik.promotermobile.shop;

import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shop map (SMAP0001). */
@RunWith(RobolectricTestRunner.class)
public class ShopMapActivityTest {

	/**
	 * Clears the location property after each test so that a later test in the same JVM does not
	 * inherit it.
	 */
	@After
	public void noLocation() {
		System.clearProperty("promoter.location");
	}

	/**
	 * Collects the shopId extra of every marker in the order the map returns them, so an index in
	 * this list is also an index into getMarkers().
	 */
	private static List<String> shopIds(ShopMapActivity screen) {
		List<String> ids = new ArrayList<String>();
		for (Marker marker : screen.baiduMap.getMarkers()) {
			ids.add(marker.getExtraInfo().getString("shopId"));
		}
		return ids;
	}

	@Test
	public void shopsAroundTheUserAreMarkedAndShowTheirData() {
		System.setProperty("promoter.location", "23.1317,113.3259");
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(ShopMapActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("SMAP0001"));
		Intent intent = new Intent().putExtra("shopId", "S0002").putExtra("shopName", "北京路旗舰店")
				.putExtra("latitude", "23.1255").putExtra("longitude", "113.2686");
		ShopMapActivity screen = open(ShopMapActivity.class, intent);
		// the shop of the intent is marked at once
		assertEquals("[S0002]", shopIds(screen).toString());

		// five seconds on, the poll loads the shops of the visible map, the one in Shenzhen left out
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(shopIds(screen).toString(), shopIds(screen).contains("S0001"));
		assertFalse(shopIds(screen).contains("S0003"));

		Marker marker = screen.baiduMap.getMarkers().get(shopIds(screen).indexOf("S0001"));
		screen.baiduMap.getOnMarkerClickListener().onMarkerClick(marker);
		assertTrue(texts(screen.baiduMap.getInfoWindow().getView()).contains("天河城数码店"));
	}
}
