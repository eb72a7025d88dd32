/*
 * Walks a trade-in from the list screen's add dialog, where a sold IMEI is typed, to the entry
 * form that dialog opens. The form is then submitted with a recovery barcode and a photo, and the
 * test checks the stored row and the list shown again. A second test shows that the barcode is
 * required before any submit.
 */
package com.nornevik.promotermobile.crm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Store;

/** Trade-in (SCRM0030): a sold IMEI's trade-in entered from the list's add dialog, then listed. */
@RunWith(RobolectricTestRunner.class)
public class TradeInScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void tradeInIsSubmittedAndListed() throws Exception {
		TradeInTabSListActivity list = open(TradeInTabSListActivity.class, null);
		// The add control is found by the plain view id 2, not by an R.id constant.
		list.findViewById(2).performClick();
		((EditText) dialog().findViewById(R.id.serlNOEditText)).setText("356789012345681");
		confirm();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(TradeInTabSActivity.class.getName(), next.getComponent().getClassName());

		TradeInTabSActivity screen = open(TradeInTabSActivity.class, next);
		// The form shows the customer who bought this IMEI.
		assertTrue(texts(screen.panelLayout).contains("陈晓明"));
		((EditText) screen.findViewById(R.id.collIDEditText)).setText("COL261201001");
		// imagePath is set by reflection with access checks switched off, so no picker is needed.
		Field photo = TradeInTabSActivity.class.getDeclaredField("imagePath");
		photo.setAccessible(true);
		photo.set(screen, photo());
		screen.findViewById(R.id.submitButton).performClick();
		idle();

		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = row("tradeIns", "collID", "COL261201001");
		// The gift type was never entered, yet the stored row carries it.
		assertEquals("蓝牙耳机", Store.text(saved, "giftTP"));
		// Opening the list again shows the submitted barcode.
		TradeInTabSListActivity again = open(TradeInTabSListActivity.class, null);
		assertTrue(texts(again.panelLayout).contains("COL261201001"));
	}

	@Test
	public void tradeInNeedsTheRecoveryBarcode() {
		Intent imei = new Intent().putExtra("imei", "356789012345682");
		TradeInTabSActivity screen = open(TradeInTabSActivity.class, imei);
		// With no barcode typed, submit is refused with a toast before anything else happens.
		screen.findViewById(R.id.submitButton).performClick();

		assertEquals("请输入条形回收码", ShadowToast.getTextOfLatestToast());
	}
}
