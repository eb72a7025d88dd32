/*
 * Covers receiving goods as channel user C3001, on the receive order list and on the
 * proof-of-delivery screen of one order. Serials reach that screen through a scanner activity
 * started for a result. The scan helper fakes that activity by answering its intent with a
 * SCAN_RESULT list. Saving marks the scanned serials in the Store's receiveSerials table.
 * Confirming an order moves it to state POD and is refused while any of its serials is unmarked.
 */
package com.nornevik.promotermobile.chnl;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Store;

/** Receive orders (RECV0001) and the proof of delivery of one order: scan, save, confirm. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("C3001", "chnl123");
	}

	/**
	 * Opens the proof-of-delivery screen as the list would, passing only the order number.
	 */
	private static ReceivePODInforActivity order(String receiveOrderNo) {
		Intent intent = new Intent().putExtra("receiveOrderNo", receiveOrderNo);
		return open(ReceivePODInforActivity.class, intent);
	}

	/** Scans the serials with the batch scanner. */
	private static void scan(ReceivePODInforActivity screen, String... serials) {
		tagged(screen.panelLayout, "SCAN").performClick();
		// The scanner never runs. Its recorded intent is answered with RESULT_OK and the serials
		// as a string array list under SCAN_RESULT.
		Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SCAN_RESULT", new ArrayList<>(Arrays.asList(serials))));
	}

	@Test
	public void theListOpensAnOrder() {
		ReceiveActivity screen = open(ReceiveActivity.class, null);
		assertTrue(texts(screen.panelLayout).contains("SO202401002"));

		// Rows are tagged receiveOrderNo_ plus the number, and the number is passed on under the
		// extra of the same name.
		tagged(screen.panelLayout, "receiveOrderNo_RV202401003").performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ReceivePODInforActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("RV202401003", next.getStringExtra("receiveOrderNo"));
	}

	@Test
	public void scannedSerialsAreSavedThenTheOrderConfirmed() {
		ReceivePODInforActivity screen = order("RV202401001");
		scan(screen, "356100000000001");
		// SAVE sets podYn to Y for the scanned serial without confirming the order.
		tagged(screen.panelLayout, "SAVE").performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", Store.text(row("receiveSerials", "serialNo", "356100000000001"), "podYn"));

		// The two serials still unmarked are scanned, so CONFIRM finds all three marked.
		scan(screen, "356100000000002", "356100000000003");
		tagged(screen.panelLayout, "CONFIRM").performClick();
		idle();

		assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
		assertEquals("POD", Store.text(row("receiveOrders", "receiveOrderNo", "RV202401001"), "receiveOrderStateCode"));
		// Once the order is in POD, the confirm mark is no longer shown.
		assertFalse(texts(screen.panelLayout).contains("√确认"));
	}

	@Test
	public void anOrderWithSerialsNotMarkedIsNotConfirmed() {
		ReceivePODInforActivity screen = order("RV202401003");
		// Only one serial of this order is scanned, so CONFIRM is refused and the state stays
		// SHIP.
		scan(screen, "356100000000021");
		tagged(screen.panelLayout, "CONFIRM").performClick();
		idle();

		assertEquals("需要全部进行确认", ShadowToast.getTextOfLatestToast());
		assertEquals("SHIP", Store.text(row("receiveOrders", "receiveOrderNo", "RV202401003"), "receiveOrderStateCode"));
	}
}
