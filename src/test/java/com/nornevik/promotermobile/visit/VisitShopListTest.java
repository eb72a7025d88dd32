package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.visit.PlanTestSupport.idle;
import static com.nornevik.promotermobile.visit.PlanTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.nornevik.promotermobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The retail-job flow's shop list: search by name, then a shop opens the new retail job. */
@RunWith(RobolectricTestRunner.class)
public class VisitShopListTest {

	private static AlertDialog search(VisitShopListActivity screen, String key) {
		screen.findViewById(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.shopNameKey)).setText(key);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	@Test
	public void aSearchedShopOpensANewRetailJob() {
		PlanTestSupport.login("S2001", "super123");
		VisitShopListActivity screen = Robolectric.buildActivity(VisitShopListActivity.class).setup().get();
		idle();
		assertTrue(texts(screen.panelLayout).contains("华强北体验店"));

		search(screen, "北京路 旗舰");
		assertFalse(texts(screen.panelLayout).contains("华强北体验店"));
		screen.panelLayout.findViewWithTag("shopId_S0002").performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddRetailJobActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("S0002", opened.getStringExtra("SHOP_CD"));
	}

	@Test
	public void aShortKeyIsRefusedAndTheSearchAskedAgain() {
		PlanTestSupport.login("S2001", "super123");
		VisitShopListActivity screen = Robolectric.buildActivity(VisitShopListActivity.class).setup().get();
		idle();
		AlertDialog dialog = search(screen, "天河");

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关键字必须多于3个汉字", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(dialog.isShowing());
	}
}
