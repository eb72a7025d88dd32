/*
 * Works the stock check screen for shop S0001, opened with the shop id, name and tab "1" as
 * extras. Serials added through the add dialog are first kept on the phone by PsiItemStore and
 * listed. The SAVE_SERVER control then sends them to the stub server. After a send, each listed
 * serial shows the server's answer, and a successful send clears the shop's local items.
 */
package com.nornevik.promotermobile.psi;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Stock check of a shop's serials (from PsiNewActivity): kept on the phone, then sent. */
@RunWith(RobolectricTestRunner.class)
public class ShopPSIItemActivityTest {

	private static ShopPSIItemActivity open() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		Intent intent = new Intent().putExtra("shopID", "S0001").putExtra("shopNM", "天河城数码店").putExtra("tab", "1");
		return StubServerSupport.open(ShopPSIItemActivity.class, intent);
	}

	/** Adds a serial through the add dialog (the second button of the bar). */
	private static void add(ShopPSIItemActivity screen, String serial) {
		((ViewGroup) screen.findViewById(R.id.btnOtherArea)).getChildAt(1).performClick();
		// The dialog's serial box is a field of the screen, so it is filled directly before
		// confirm() accepts the dialog.
		screen.serialNoEditText.setText(serial);
		confirm();
	}

	private static String shown(ShopPSIItemActivity screen) {
		// The whole decor view is read, so text anywhere in the window counts, not only one panel.
		return texts(screen.getWindow().getDecorView());
	}

	@Test
	public void keptSerialIsSentAndShownAsChecked() {
		ShopPSIItemActivity screen = open();
		add(screen, "R58W10000001");
		assertTrue(shown(screen).contains("1|R58W10000001|"));

		tagged(screen.getWindow().getDecorView(), "SAVE_SERVER").performClick();
		idle();
		// The sent serial lands as a psiStockChecks row matched on shop id and serial.
		assertNotNull(store().first("psiStockChecks",
				r -> "S0001".equals(Store.text(r, "shopID")) && "R58W10000001".equals(Store.text(r, "serlNO"))));
		// The row now carries the product name, colour and model from the server, and the checked
		// status.
		assertTrue(shown(screen).contains("R58W10000001|Galaxy S24|黑色|SM-S9210-BK|已盘点|"));
		// A fresh PsiItemStore reads the phone's stored items, which the send has cleared for this
		// shop.
		assertEquals(0, new PsiItemStore(RuntimeEnvironment.getApplication()).loadLocalItems("S0001").size());
	}

	@Test
	public void shortSerialIsRefusedAndUnknownOneKeepsTheServersAnswer() {
		ShopPSIItemActivity screen = open();
		add(screen, "R58W123");
		// Seven characters is below the 11 to 15 allowed, so nothing is kept on the phone.
		assertEquals("请填写序列号（11~15位）", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new PsiItemStore(RuntimeEnvironment.getApplication()).loadLocalItems("S0001").size());

		add(screen, "R58W99999999");
		tagged(screen.getWindow().getDecorView(), "SAVE_SERVER").performClick();
		idle();
		// An unknown serial is still sent, and the server's not-found text takes the place of the
		// product details in its row.
		assertTrue(shown(screen), shown(screen).contains("1|R58W99999999|序列号不存在|"));
	}
}
