/*
 * Robolectric tests cover the RMI check screens of supervisor S2001 and the promoter roster of
 * P1001, checked against the stub server's store. The list screen opens each item for a result.
 * The item screen refuses a save that lacks a reason or a photo, and the list reloads only when
 * the result is delivered back to it. The helpers item and improve walk through this round trip.
 * improve peeks at the started intent first and takes it afterwards, so one click serves both the
 * opened screen and the later result.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** RMI checks (VIST0005) of the supervisor S2001's shops, and the promoters' roster (PMRT0001) of P1001. */
@RunWith(RobolectricTestRunner.class)
public class RmiScreensTest {

	@Test
	public void anUnimprovedItemIsSubmittedWithItsReason() {
		StubServerSupport.loginWithData("S2001", "super123");
		RmiActivity list = open(RmiActivity.class, null);
		assertTrue(texts(list.panelLayout).contains("门头灯箱破损"));
		// Items are tagged "key_" + shop id + "_" + item number and open the item screen for a
		// result.
		list.panelLayout.findViewWithTag("key_S0001_5001").performClick();
		Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;

		RmiInventoryActivity item = Robolectric.buildActivity(RmiInventoryActivity.class, opened).setup().get();
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		// Saving an unimproved item is refused until a reason is entered.
		assertEquals("请填写未改善原因", ShadowToast.getTextOfLatestToast());
		item.reasonEdit.setText("灯箱下周更换");
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// A successful save sets RESULT_OK for the list.
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());

		// The list updates only after the result is delivered back to it; then the reason appears
		// both in the store and in the list.
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
		idle();
		assertEquals("灯箱下周更换", Store.text(row("rmiIvals", "rmIvalNo", "5001"), "prbmDescTxt"));
		assertTrue(texts(list.panelLayout).contains("灯箱下周更换"));
	}

	@Test
	public void anImprovedItemNeedsAPhoto() {
		StubServerSupport.loginWithData("S2001", "super123");
		// Opens the item directly with the same extras the list sends: item number, shop and the
		// current improved flag.
		Intent opened = new Intent().putExtra("rmvalNo", "5002").putExtra("shopId", "S0002").putExtra("impvYn", "N");
		RmiInventoryActivity item = Robolectric.buildActivity(RmiInventoryActivity.class, opened).setup().get();
		((RadioButton) item.findViewById(2)).setChecked(true);
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();

		assertEquals("请添加改善图片", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", item.rmIval.getImpvYn());
	}

	@Test
	public void improvementPhotosAreShownWhenTheItemsAreOpenedAgain() throws Exception {
		StubServerSupport.loginWithData("S2001", "super123");
		RmiActivity list = open(RmiActivity.class, null);
		improve(list, "key_S0001_5001", 40, 30);
		improve(list, "key_S0002_5002", 60, 20);

		// each item shows its photo as sent (the screen keeps it at half size)
		assertEquals("20x15", shown(item(list, "key_S0001_5001").rmiImage));
		assertEquals("30x10", shown(item(list, "key_S0002_5002").rmiImage));
	}

	/** Opens the list's item as the list does. */
	private static RmiInventoryActivity item(RmiActivity list, String key) {
		list.panelLayout.findViewWithTag(key).performClick();
		// Only peeks at the started intent, so improve can still take it afterwards and answer it
		// with a result.
		return open(RmiInventoryActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent);
	}

	/** Marks the list's item improved with a photo taken (width x height), submits it and goes back to the list. */
	private static void improve(RmiActivity list, String key, int width, int height) throws Exception {
		RmiInventoryActivity item = item(list, key);
		Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
		((RadioButton) item.findViewById(2)).setChecked(true);
		item.rmiImage.performClick();
		// The first dialog entry is taken, and shoot supplies the photo of the given size.
		shadowOf(dialog()).clickOnItem(0);
		shoot(item, width, height);
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Returns RESULT_OK to the list so that it reloads before the next item is opened.
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
		idle();
	}

	@Test
	public void aPhotoTakenWhileTheScreenWasRecreatedIsSent() throws Exception {
		StubServerSupport.loginWithData("S2001", "super123");
		Intent opened = new Intent().putExtra("rmvalNo", "5002").putExtra("shopId", "S0002").putExtra("impvYn", "N");
		ActivityController<RmiInventoryActivity> screen = Robolectric.buildActivity(RmiInventoryActivity.class, opened).setup();
		((RadioButton) screen.get().findViewById(2)).setChecked(true);
		screen.get().rmiImage.performClick();
		shadowOf(dialog()).clickOnItem(0);
		// the system recreates the screen while the camera is in front
		RmiInventoryActivity item = screen.recreate().get();
		shoot(item, 40, 30);
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRosterShowsTheShopsPromoters() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		PromoterRosterActivity screen = open(PromoterRosterActivity.class, null);

		// The roster lists the logged-in promoter's own row with name and id.
		assertTrue(texts(screen.panelLayout).contains("李小红|P1001|"));
	}
}
