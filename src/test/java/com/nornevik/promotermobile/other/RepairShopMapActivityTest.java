/*
 * Opens the repair shop map, with or without a location supplied through the "promoter.location"
 * system property, and checks the markers, the shop balloon and follow mode. The property is set
 * before open() and cleared after each test. Shop markers appear only after the main looper has
 * been advanced ten seconds, because the area check that loads them is timed.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Repair shop map (BMAP0001). */
@RunWith(RobolectricTestRunner.class)
public class RepairShopMapActivityTest {

	@After
	public void noLocation() {
		// Clearing runs even after a failed test, so a later test that sets no location really
		// starts without a fix.
		System.clearProperty("promoter.location");
	}

	@Test
	public void shopsAroundTheUserAreMarkedAndABalloonDialsTheShop() {
		System.setProperty("promoter.location", "23.1317,113.3259");
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(RepairShopMapActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("BMAP0001"));
		RepairShopMapActivity screen = open(RepairShopMapActivity.class, null);
		// The map is centred on the supplied latitude as soon as the screen opens, before any shop
		// has loaded.
		assertEquals(23.1317, screen.baiduMap.getMapStatus().target.latitude, 1e-9);

		// ten seconds on, the area check loads the shops of the visible map, the one in Shenzhen left out
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, screen.baiduMap.getMarkers().size());
		assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());

		// Marker 1 is the second shop marked; its click handler sets the map's info window, whose
		// view is the balloon.
		Marker marker = screen.baiduMap.getMarkers().get(1);
		screen.baiduMap.getOnMarkerClickListener().onMarkerClick(marker);
		View balloon = screen.baiduMap.getInfoWindow().getView();
		assertTrue(texts(balloon).contains("体育西授权维修点|地址:广州市体育西路101号|电话:020-38885678|"));

		// The phone button starts the dial through the application, so the intent is read from the
		// application rather than from the activity.
		balloon.findViewById(R.id.balloon_item_phone).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:020-38885678", dial.getDataString());
		// Closing the balloon removes the info window from the map altogether.
		balloon.findViewById(R.id.close_img_button).performClick();
		assertNull(screen.baiduMap.getInfoWindow());
	}

	@Test
	public void touchingTheMapStopsFollowingUntilTheLocationButton() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		RepairShopMapActivity screen = open(RepairShopMapActivity.class, null);
		// without a fix the map stays where it was
		assertNull(screen.lastLocation);
		// Action 0 is ACTION_DOWN at (10,10). A touch on the map alone turns following off, and
		// the location button turns it back on.
		screen.mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
		assertTrue(!screen.followLocation);
		screen.locationButton.performClick();
		assertTrue(screen.followLocation);
	}
}
