/*
 * Drives the delivery IMEI screen for shop S0005 under Robolectric, after a login that loads data.
 * An IMEI reaches the phone in one of two ways: through the single-scan dialog, or by ticking rows
 * in SerialForDeliveryActivity and handing that screen's result back. The tests then read the
 * phone's list through DeliveryService.loadLocalImeis. A submit click must be followed by idle()
 * so that the submission finishes before the toast, the result intent and the store rows are
 * checked. A kept IMEI leaves the phone only when the submission succeeds.
 */
package com.nornevik.promotermobile.chnl;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** IMEIs of a new delivery: kept on the phone, picked from the serial list, submitted. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryImeiScreensTest {

	/**
	 * Rebuilt by open() before every test, so no test sees another's activity or kept IMEIs.
	 */
	private DeliveryIMEIActivity screen;

	@Before
	public void open() {
		// Must run before the activity is built, because the screen and its submit read the
		// session this login creates.
		StubServerSupport.loginWithData("C3001", "chnl123");
		// SHOP_CD picks whose kept IMEIs the screen lists; the tests query loadLocalImeis with the
		// same S0005, so the two must match.
		Intent intent = new Intent().putExtra("SHOP_CD", "S0005").putExtra("SHOP_NM", "国美番禺店");
		// setup() takes the activity through create, start and resume, so panelLayout and
		// serialInput exist when the tests touch them.
		screen = Robolectric.buildActivity(DeliveryIMEIActivity.class, intent).setup().get();
	}

	/** Types an IMEI into the single-scan dialog and keeps it on the phone. */
	private void addImei(String imei) {
		// The click opens the single-scan dialog whose field is serialInput, and confirm() accepts
		// it. No idle() follows, so the tests treat keeping an IMEI as done at once.
		tagged(screen.panelLayout, "singleIMEI").performClick();
		screen.serialInput.setText(imei);
		confirm();
	}

	@Test
	public void aKeptImeiIsSubmittedAsANewDelivery() {
		addImei("356000000000013");
		assertTrue(texts(screen.panelLayout).contains("356000000000013"));

		tagged(screen.panelLayout, "submitIMEI").performClick();
		// Lets the submission finish before the toast and the result are read.
		idle();

		assertEquals("已提交保存", ShadowToast.getTextOfLatestToast());
		ShadowActivity shadow = shadowOf(screen);
		// The screen finishes with result code 1000 and puts the new document number under docNO.
		assertEquals(1000, shadow.getResultCode());
		String docNo = shadow.getResultIntent().getStringExtra("docNO");
		// The detail row found by IMEI carries the same number in its doNO field, so the detail is
		// tied to the header read next.
		assertEquals(docNo, Store.text(row("deliveryDetails", "imei", "356000000000013"), "doNO"));
		assertEquals("S0005", Store.text(row("deliveries", "docNO", docNo), "shopId"));
		// A successful submit empties the phone's list for the shop.
		assertEquals(0, new DeliveryService(screen).loadLocalImeis("S0005").size());
	}

	@Test
	public void aSerialPickedFromTheListIsKept() {
		tagged(screen.panelLayout, "selectIMEI").performClick();
		// The picker is started for a result. Robolectric does not launch it, so the test builds
		// it from the captured intent.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		SerialForDeliveryActivity list = Robolectric.buildActivity(SerialForDeliveryActivity.class, pick.intent).setup().get();
		list.keywordEdit.setText("SM-X710");
		// Confirming the keyword dialog runs the search that fills the row list.
		confirm();
		ListView rows = first(list.panelLayout, ListView.class);
		((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.chooseCheckbox)).setChecked(true);
		// A tick on row 0 and CONFIRM make the picker finish with RESULT_OK and the picked
		// serials.
		tagged(list.panelLayout, "CONFIRM").performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// Hands the picker's result back with the original request intent, as onActivityResult
		// would receive it.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("356000000000022", new DeliveryService(screen).loadLocalImeis("S0005").get(0).getImei());
		assertTrue(texts(screen.panelLayout).contains("356000000000022"));
	}

	@Test
	public void aRowViewReusedForAnotherSerialShowsThatSerialsTick() {
		tagged(screen.panelLayout, "selectIMEI").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		SerialForDeliveryActivity list = Robolectric.buildActivity(SerialForDeliveryActivity.class, pick.intent).setup().get();
		list.keywordEdit.setText("SM-A5560");
		confirm();
		ListView rows = first(list.panelLayout, ListView.class);
		View row = rows.getAdapter().getView(0, null, rows);
		CheckBox box = (CheckBox) row.findViewById(R.id.chooseCheckbox);
		box.setChecked(true);
		// scrolled: the same row view now shows the second, unticked serial
		rows.getAdapter().getView(1, row, rows);
		assertFalse(box.isChecked());
		box.setChecked(true);
		tagged(list.panelLayout, "CONFIRM").performClick();

		// Serial 0 was ticked before the reuse and serial 1 after it, so SCAN_RESULT holds both.
		assertEquals(2, shadowOf(list).getResultIntent().getStringArrayListExtra("SCAN_RESULT").size());
	}

	@Test
	public void anImeiNotForDeliveryIsRefusedAndKept() {
		// An IMEI that the seeded data does not list as deliverable.
		addImei("123456789012345");

		tagged(screen.panelLayout, "submitIMEI").performClick();
		idle();

		assertTrue(ShadowToast.getTextOfLatestToast().contains("不是可发货的序列号"));
		// A refused submit leaves the IMEI on the phone, so the count stays at 1.
		assertEquals(1, new DeliveryService(screen).loadLocalImeis("S0005").size());
	}

	@Test
	public void aLapsedSessionIsToldOnSubmit() {
		addImei("356000000000013");
		// Emptying the session id makes the submit fail with the login-timeout toast. The kept
		// IMEI is still there afterwards.
		UserSessionStore.getInstance(screen).getUserInfo().setSessionId("");

		tagged(screen.panelLayout, "submitIMEI").performClick();
		idle();

		assertEquals("登录超时,请重新登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DeliveryService(screen).loadLocalImeis("S0005").size());
	}

	@Test
	public void nothingKeptIsNothingToSubmit() {
		// With nothing kept, the submit is refused with the no-data toast.
		tagged(screen.panelLayout, "submitIMEI").performClick();
		idle();

		assertEquals("无提交数据", ShadowToast.getTextOfLatestToast());
	}
}
