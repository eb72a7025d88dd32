package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		list.panelLayout.findViewWithTag("key_S0001_5001").performClick();
		Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;

		RmiInventoryActivity item = Robolectric.buildActivity(RmiInventoryActivity.class, opened).setup().get();
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		assertEquals("请填写未改善原因", ShadowToast.getTextOfLatestToast());
		item.reasonEdit.setText("灯箱下周更换");
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(item).getResultCode());

		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
		idle();
		assertEquals("灯箱下周更换", Store.text(row("rmiIvals", "rmIvalNo", "5001"), "prbmDescTxt"));
		assertTrue(texts(list.panelLayout).contains("灯箱下周更换"));
	}

	@Test
	public void anImprovedItemNeedsAPhoto() {
		StubServerSupport.loginWithData("S2001", "super123");
		Intent opened = new Intent().putExtra("rmvalNo", "5002").putExtra("shopId", "S0002").putExtra("impvYn", "N");
		RmiInventoryActivity item = Robolectric.buildActivity(RmiInventoryActivity.class, opened).setup().get();
		((RadioButton) item.findViewById(2)).setChecked(true);
		item.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();

		assertEquals("请添加改善图片", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", item.rmIval.getImpvYn());
	}

	@Test
	public void anImprovedItemShowsItsTwoPhotos() {
		StubServerSupport.loginWithData("S2001", "super123");
		Intent opened = new Intent().putExtra("rmvalNo", "5002").putExtra("shopId", "S0002").putExtra("impvYn", "Y")
				.putExtra("descPicPath", "/upload/rmi/5002_0.jpg").putExtra("picPath", "/upload/rmi/5002_1.jpg");
		RmiInventoryActivity item = open(RmiInventoryActivity.class, opened);

		assertEquals(View.VISIBLE, item.panelLayout.findViewWithTag("DESC_PIC_PATH").getVisibility());
		assertEquals(View.VISIBLE, item.rmiImage.getVisibility());
	}

	@Test
	public void theRosterShowsTheShopsPromoters() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		PromoterRosterActivity screen = open(PromoterRosterActivity.class, null);

		assertTrue(texts(screen.panelLayout).contains("李小红|P1001|"));
	}
}
