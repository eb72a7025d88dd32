/*
 * Checks VisitShopListActivity as S2001: its full list, a search by name keyword through the
 * search dialog, and the refusal of a short keyword. search opens the dialog from the view with id
 * 1, types the key and presses OK, returning that dialog so a test can check it is still open.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The retail-job flow's shop list: search by name, then a shop opens the new retail job. */
@RunWith(RobolectricTestRunner.class)
public class VisitShopListTest {

	private static AlertDialog search(VisitShopListActivity screen, String key) {
		screen.findViewById(1).performClick();
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.shopNameKey)).setText(key);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		return dialog;
	}

	@Test
	public void aSearchedShopOpensANewRetailJob() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitShopListActivity screen = open(VisitShopListActivity.class, null);
		assertTrue(texts(screen.panelLayout).contains("华强北体验店"));

		// A key of two words narrows the list so 华强北体验店 drops out; tapping S0002 starts
		// AddRetailJobActivity with its shop code.
		search(screen, "北京路 旗舰");
		assertFalse(texts(screen.panelLayout).contains("华强北体验店"));
		screen.panelLayout.findViewWithTag("shopId_S0002").performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddRetailJobActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("S0002", opened.getStringExtra("SHOP_CD"));
	}

	@Test
	public void aShortKeyIsRefusedAndTheSearchAskedAgain() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitShopListActivity screen = open(VisitShopListActivity.class, null);
		// 天河 is too short for the search, so an alert appears over the search dialog.
		AlertDialog dialog = search(screen, "天河");

		AlertDialog alert = dialog();
		assertEquals("关键字必须多于3个汉字", shadowOf(alert).getMessage().toString());
		press(alert, DialogInterface.BUTTON_POSITIVE);
		// Dismissing the alert leaves the search dialog showing, so a key can be typed again.
		assertTrue(dialog.isShowing());
	}
}
