/*
 * Works supervisor S2001's list of ctShops rows and the shop form against the stub server, with a
 * location fix set through the "promoter.location" system property around each test. Clicking a
 * row, tagged by its RCM_CT_SEQ, opens an item dialog: item 0 starts the edit form, and item 1
 * deletes the row after a second confirmation. A form opened with an empty RCM_CT_SEQ creates a
 * new shop and checks the shop code before anything reaches the server. Photo taking uses the
 * helper of RcmShopScreensTest.
 */
package com.nornevik.promotermobile.rcm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RcmCtScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("S2001", "super123");
		// a fix for the screens that wait for one before saving
		System.setProperty("promoter.location", "23.1291,113.2644");
	}

	@After
	public void noFix() {
		// Cleared after each test so that no later test inherits the fix.
		System.clearProperty("promoter.location");
	}

	@Test
	public void ctListShowsTheUsersShopsAndDeletesOne() {
		RCMCtShopListActivity activity = open(RCMCtShopListActivity.class, null);
		assertTrue(texts(activity.panelLayout).contains("越秀电信合作厅"));
		find(activity.panelLayout, "RCM_CT_SEQ_9002").performClick();
		// Item 1 is delete, which still waits for confirm() on the dialog that follows.
		shadowOf(dialog()).clickOnItem(1);
		confirm();
		assertNull(row("ctShops", "RCM_CT_SEQ", "9002"));
		// The other shop, with code 4401060000001, is still listed after the delete.
		assertTrue(texts(activity.panelLayout).contains("4401060000001"));
	}

	@Test
	public void ctShopEditKeepsItsCityAndUploadsTwoPhotos() throws Exception {
		RCMCtShopListActivity list = open(RCMCtShopListActivity.class, null);
		find(list.panelLayout, "RCM_CT_SEQ_9001").performClick();
		shadowOf(dialog()).clickOnItem(0);
		// Item 0 starts the edit form, opened here from the recorded intent with the shop's fields
		// already filled.
		RCMCtShopInfoActivity activity = open(RCMCtShopInfoActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("4401060000001", activity.shopIdInput.getText().toString());
		activity.shopNameInput.setText("天河电信旗舰厅");
		// Two photos are attached with RcmShopScreensTest's helper before the upload.
		RcmShopScreensTest.takePhotos(activity);
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = row("ctShops", "RCM_CT_SEQ", "9001");
		assertEquals("天河电信旗舰厅", saved.get("CT_SHOP_NM").getAsString());
		// The city is not edited on the form, and the saved row keeps GZ.
		assertEquals("GZ", saved.get("CITY_ID").getAsString());
		// A successful save returns to the shop list.
		assertEquals(RCMCtShopListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// opened again, the photos are shown as the server keeps them
		find(list.panelLayout, "RCM_CT_SEQ_9001").performClick();
		shadowOf(dialog()).clickOnItem(0);
		activity = open(RCMCtShopInfoActivity.class, shadowOf(list).getNextStartedActivity());
		// Reopened, the second image view has the stored photo's size, which shown() reports as
		// width by height.
		assertEquals("30x20", shown((ImageView) find(activity.getWindow().getDecorView(), "IMAGE_2")));
	}

	@Test
	public void newCtShopShowsTheUsersCityAndRefusesAShortCode() {
		RCMCtShopInfoActivity activity = open(RCMCtShopInfoActivity.class, new Intent().putExtra("RCM_CT_SEQ", ""));
		// A new shop shows the signed-in user's city line before any field is filled.
		assertEquals("所属城市：广东  广州  T1", activity.cityText.getText().toString());
		activity.shopNameInput.setText("客村电信厅");
		// Nine digits instead of thirteen are refused on the phone, and no row is created.
		activity.shopIdInput.setText("440106000");
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		assertEquals("渠道视图销售点编码 必须为13位数字", ShadowToast.getTextOfLatestToast());
		assertNull(row("ctShops", "CT_SHOP_NM", "客村电信厅"));
	}
}
