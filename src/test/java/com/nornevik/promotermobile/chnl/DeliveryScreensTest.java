/*
 * Covers the channel user's delivery screens against the stub server. It tests the delivery list,
 * a delivery's detail with deleting an IMEI, confirming and cancelling, and the full path that
 * creates a new delivery. Each action is followed by checks on the shown texts and on the rows
 * left in the Store tables deliveries and deliveryDetails. Activities started for a result are
 * built from the recorded intent, and their results are passed back by hand, because Robolectric
 * starts no activity itself.
 */
package com.nornevik.promotermobile.chnl;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.shop.ChanlShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Delivery lists (DELV0001) and a delivery's detail: delete an IMEI, confirm, cancel. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScreensTest {

	/**
	 * Each test logs in as C3001 with the seeded data, so the document numbers and IMEIs used
	 * below exist.
	 */
	@Before
	public void login() {
		StubServerSupport.loginWithData("C3001", "chnl123");
	}

	/**
	 * Builds the detail screen from extras the way the list would. The status is fixed to REQC,
	 * and amt is passed as a string, e.g. "2" for a delivery with two IMEIs.
	 */
	private static DeliveryDetailActivity detail(String docNo, String shopId, String amt) {
		Intent intent = new Intent().putExtra("docNO", docNo).putExtra("shopId", shopId).putExtra("shopNM", "苏宁天河店")
				.putExtra("statusNM", "提交").putExtra("statusCD", "REQC").putExtra("amt", amt);
		return open(DeliveryDetailActivity.class, intent);
	}

	@Test
	public void theListOpensADeliveryDetail() {
		DeliveryListActivity screen = open(DeliveryListActivity.class, null);
		assertTrue(texts(screen.panelLayout).contains("国美番禺店"));

		// List rows are tagged docKey_ plus the document number. Clicking one passes that
		// delivery's status code and amount on as extras, here COMP and 1.
		tagged(screen.panelLayout, "docKey_DO202401002").performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DeliveryDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("COMP", next.getStringExtra("statusCD"));
		assertEquals("1", next.getStringExtra("amt"));
	}

	@Test
	public void anImeiIsDeletedAndTheDeliveryConfirmed() {
		DeliveryDetailActivity screen = detail("DO202401001", "S0004", "2");
		assertTrue(texts(screen.panelLayout).contains("356000000000012"));

		// Delete controls are tagged dataKey_ followed by an ampersand part. This delete plus
		// confirm removes IMEI 356000000000012 from both the Store and the screen.
		tagged(screen.panelLayout, "dataKey_2&").performClick();
		confirm();
		assertEquals("已删除记录", ShadowToast.getTextOfLatestToast());
		assertNull(row("deliveryDetails", "imei", "356000000000012"));
		assertTrue(!texts(screen.panelLayout).contains("356000000000012"));

		// Confirming after the delete sets the delivery's statusCD to COMP.
		tagged(screen.panelLayout, "CONFIRM").performClick();
		idle();
		assertEquals("发货确认成功", ShadowToast.getTextOfLatestToast());
		assertEquals("COMP", Store.text(row("deliveries", "docNO", "DO202401001"), "statusCD"));
	}

	@Test
	public void aCancelledDeliveryIsGoneAndTheListOpens() {
		DeliveryDetailActivity screen = detail("DO202401003", "S0004", "1");

		// Cancelling removes the header and every detail row of the document, then starts the list
		// screen.
		tagged(screen.panelLayout, "CANCEL").performClick();
		idle();

		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("deliveries", "docNO", "DO202401003"));
		assertNull(row("deliveryDetails", "doNO", "DO202401003"));
		assertEquals(DeliveryListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNewDeliveryOpensItsDetailWithTheCount() {
		DeliveryListActivity list = open(DeliveryListActivity.class, null);
		// View id 2 on the list starts the shop list for a result.
		list.findViewById(2).performClick();
		ChanlShopListActivity shops = open(ChanlShopListActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
		// The keyword goes into the first EditText of the shop search dialog before confirm() runs
		// the search.
		first(dialog().getWindow().getDecorView(), EditText.class).setText("国美");
		confirm();
		// Shop rows are tagged shopIdName_ plus the shop code, followed by @.
		tagged(shops.panelLayout, "shopIdName_S0005@").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(shops).getNextStartedActivityForResult();
		DeliveryIMEIActivity imeis = Robolectric.buildActivity(DeliveryIMEIActivity.class, pick.intent).setup().get();
		// Two IMEIs are kept, so the detail opened afterwards shows a count of 2.
		for (String imei : new String[] { "356000000000015", "356000000000016" }) {
			tagged(imeis.panelLayout, "singleIMEI").performClick();
			imeis.serialInput.setText(imei);
			confirm();
		}
		tagged(imeis.panelLayout, "submitIMEI").performClick();
		idle();
		// The IMEI screen's result code and intent go back to the shop list, which then starts the
		// detail screen.
		shadowOf(shops).receiveResult(pick.intent, shadowOf(imeis).getResultCode(), shadowOf(imeis).getResultIntent());

		DeliveryDetailActivity screen = open(DeliveryDetailActivity.class, shadowOf(shops).getNextStartedActivity());
		// texts() puts a bar after each shown text, so the label and the count appear as 数量：|2|.
		assertTrue(texts(screen.panelLayout).contains("数量：|2|"));
		// An IMEI's delete control is found by its tag ending in & plus the IMEI. Deleting one of
		// the two IMEIs drops the shown count to 1 and leaves the other detail row in place.
		views(screen.panelLayout, View.class, v -> String.valueOf(v.getTag()).endsWith("&356000000000015")).get(0).performClick();
		confirm();
		assertEquals("已删除记录", ShadowToast.getTextOfLatestToast());
		assertNull(row("deliveryDetails", "imei", "356000000000015"));
		assertNotNull(row("deliveryDetails", "imei", "356000000000016"));
		assertTrue(texts(screen.panelLayout).contains("数量：|1|"));
	}
}
