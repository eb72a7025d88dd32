/*
 * Exercises the shop photo screen of promoter P1001. A photo cell is tapped, its picker dialog
 * chooses a source, the upload button sends the picked photos, and the stored rows and a reopened
 * screen are checked. Cells and buttons are found by view tag and the picker as the latest dialog.
 * Each upload is followed by idle() before the toast or the store is read.
 */
package com.nornevik.promotermobile.shop;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Shop photos (SPIC0001) of the promoter's own shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopPhotoActivityTest {

	/**
	 * Each test starts with a fresh login with data, and then the screen is opened with no intent.
	 */
	private static ShopPhotoActivity open() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		return StubServerSupport.open(ShopPhotoActivity.class, null);
	}

	/** Taps a photo cell and returns the picker it offers. */
	private static AlertDialog pick(ShopPhotoActivity screen, String cell) {
		tagged(screen.getWindow().getDecorView(), "IMAGE_" + cell).performClick();
		return dialog();
	}

	@Test
	public void lastWeeksPhotoIsCopiedAndUploaded() {
		ShopPhotoActivity screen = open();
		// only the type with an earlier photo offers the copy
		assertEquals(2, pick(screen, "COMM_D01_8002").getListView().getCount());
		// Index 2 is the third choice, which only 8001 has, so clicking it reuses the earlier
		// photo and no shot is taken.
		AlertDialog picker = pick(screen, "COMM_D01_8001");
		assertEquals(3, picker.getListView().getCount());
		shadowOf(picker).clickOnItem(2);

		View upload = tagged(screen.getWindow().getDecorView(), "UPLOAD_PHOTO_");
		upload.performClick();
		idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The saved row is matched by shop, by the current week formatted as year plus week
		// number, and by photo type. Its imageTitle is the earlier photo's path, not a new file.
		String week = DateUtil.format("yyyyww");
		JsonObject saved = store().first("shopPhotos", r -> "S0001".equals(Store.text(r, "shopId"))
				&& week.equals(Store.text(r, "baseWeek")) && "8001".equals(Store.text(r, "displayImageType")));
		assertEquals("shopphoto/S0001/202401/COMM_D01_8001.jpg", Store.text(saved, "imageTitle"));
		// the stand-in has no file for that seed photo: not found, the default image stays
		View shown = StubServerSupport.open(ShopPhotoActivity.class, null).getWindow().getDecorView();
		assertEquals("96x72", shown((ImageView) tagged(shown, "IMAGE_COMM_D01_8001")));
	}

	@Test
	public void uploadedPhotosAreShownWhenTheWeekIsOpenedAgain() throws Exception {
		ShopPhotoActivity screen = open();
		// Item 0 is followed by shoot(), which supplies a picture of the given size. Each cell is
		// uploaded on its own before the next one is picked.
		shadowOf(pick(screen, "COMM_D01_8001")).clickOnItem(0);
		shoot(screen, 40, 30);
		tagged(screen.getWindow().getDecorView(), "UPLOAD_PHOTO_").performClick();
		idle();
		shadowOf(pick(screen, "COMM_D01_8002")).clickOnItem(0);
		shoot(screen, 60, 20);
		tagged(screen.getWindow().getDecorView(), "UPLOAD_PHOTO_").performClick();
		idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		// 门店形象查询 of the week opened again: each cell shows its photo as sent (read at half size)
		View shown = StubServerSupport.open(ShopPhotoActivity.class, null).getWindow().getDecorView();
		// A 40x30 shot comes back as 20x15, and a 60x20 shot as 30x10, so each dimension is
		// halved.
		assertEquals("20x15", shown((ImageView) tagged(shown, "IMAGE_COMM_D01_8001")));
		assertEquals("30x10", shown((ImageView) tagged(shown, "IMAGE_COMM_D01_8002")));
	}

	@Test
	public void nothingPickedIsNotUploaded() {
		ShopPhotoActivity screen = open();
		tagged(screen.getWindow().getDecorView(), "UPLOAD_PHOTO_").performClick();
		idle();
		// Clicking upload before any pick gives this toast instead of the success one.
		assertEquals("没有选择任何照片，不需要上传", ShadowToast.getTextOfLatestToast());
	}
}
