/*
 * Works the promotion screen through its tagged views. TAB_1 shows the entry form, each field is
 * tagged with a name and a form index such as PROMOTION_MODEL_0, and PROMOTION_SAVE_BTN saves the
 * forms. The list in panelLayout and the details screen are checked after saving. @Before empties
 * the Store's promotions table, so each test sees only what it saves itself. Photos come from the
 * camera: the test writes a real JPEG to the file the screen named in EXTRA_OUTPUT, then returns
 * RESULT_OK with no data.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.rows;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import stubserver.Store;

/** Market promotions (PLAY0010) and one promotion's details. */
@RunWith(RobolectricTestRunner.class)
public class MarketPromotionScreensTest {

	@Before
	public void noPromotions() {
		// A predicate that is always true removes every row, so the list starts empty whatever
		// earlier tests saved.
		store().remove("promotions", r -> true);
	}

	private static View field(MarketPromotionActivity screen, String tag) {
		// Searching the whole decor view, not only panelLayout, finds form fields wherever the
		// screen placed them.
		return screen.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** Picks the end date of the first form, days from today, in its date dialog. */
	private static void pickEnd(MarketPromotionActivity screen, int days) {
		field(screen, "PROMOTION_END_0").performClick();
		Calendar day = Calendar.getInstance();
		// Days are counted from today: -1 makes the end fall before the form's start and gets the
		// date-order refusal, while 5 gives a valid later day.
		day.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are zero-based like the picker's, so they are passed through unchanged.
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Takes the first form's photo with the camera, which writes it where the screen asked. */
	private static void takePhoto(MarketPromotionActivity screen) {
		field(screen, "PROMOTION_IMAGE_0").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// EXTRA_OUTPUT holds a file Uri, and its path is where the screen expects the camera to
		// write the picture.
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// A null result Intent is enough here, because the screen reads the file it named;
		// picturePaths then maps PROMOTION_0 to that path.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(file.getPath(), screen.picturePaths.get("PROMOTION_0"));
	}

	private static String save(MarketPromotionActivity screen) {
		field(screen, "PROMOTION_SAVE_BTN").performClick();
		idle();
		// Every outcome, saved or refused, is read as the latest toast.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPromotionIsSavedListedAndOpened() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(MarketPromotionActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("PLAY0010"));
		MarketPromotionActivity screen = Robolectric.buildActivity(MarketPromotionActivity.class).setup().get();
		field(screen, "TAB_1").performClick();
		idle();
		// Saving an untouched form is refused first because the model is missing.
		assertEquals("请填写参与活动的型号", save(screen));

		((TextView) field(screen, "PROMOTION_MODEL_0")).setText("s24");
		((TextView) field(screen, "PROMOTION_DESC_0")).setText("买一送一");
		pickEnd(screen, -1);
		assertEquals("开始日期必须早于结束日期", save(screen));
		pickEnd(screen, 5);
		takePhoto(screen);
		assertEquals("保存成功", save(screen));

		// The model typed in lower case is stored upper-cased, so s24 becomes S24.
		JsonObject saved = rows("promotions", "modelCD", "S24").get(0);
		assertEquals("S0001", Store.text(saved, "shopId"));
		// The first form's default type is saved as 01.
		assertEquals("01", Store.text(saved, "promotionDivison"));
		assertTrue(Store.text(saved, "promotionPicturePath").endsWith(".jpg"));
		assertTrue(texts(screen.panelLayout).contains("华南分公司|广州办事处|手机|"));

		// List rows carry tags starting with key_, and clicking one starts the details screen with
		// the promoter's id in SR_ID.
		tagged(screen.panelLayout, "key_").performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("P1001", detail.getStringExtra("SR_ID"));
		MarketPromotionInfoActivity info = open(MarketPromotionInfoActivity.class, detail);
		String shown = texts(info.panelLayout);
		// The details show the upper-cased model and the description as typed, each after its
		// label and separated by |.
		assertTrue(shown, shown.contains("参与型号：|S24|") && shown.contains("活动内容：|买一送一|") && shown.contains("产品：|HHP|") && shown.contains("相关照片：|"));
	}

	@Test
	public void twoPromotionsShowTheirTypeAndBrandByName() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		MarketPromotionActivity screen = open(MarketPromotionActivity.class, null);
		field(screen, "TAB_1").performClick();
		// PROMOTION_ADDMORE adds a second form, whose fields take index 1.
		field(screen, "PROMOTION_ADDMORE").performClick();
		idle();
		// the first form keeps the first type and brand (降价, 苹果); the second takes the second ones
		((Spinner) field(screen, "PROMOTION_RMPROM_1")).setSelection(1);
		((Spinner) field(screen, "PROMOTION_BRAND_1")).setSelection(1);
		// Each form gets a model and a description, since the first test shows that save refuses a
		// form without a model.
		for (int i = 0; i < 2; i++) {
			((TextView) field(screen, "PROMOTION_MODEL_" + i)).setText("a55");
			((TextView) field(screen, "PROMOTION_DESC_" + i)).setText("活动" + i);
		}
		assertEquals("保存成功", save(screen));

		String list = texts(screen.panelLayout);
		// The list shows each row's type by name, so the two forms' different spinner positions
		// must give two different names.
		assertTrue(list, list.contains("|降价|") && list.contains("|赠品|"));
		String details = "";
		// Each key_ row opens its own details screen, and their text is joined so the check does
		// not depend on row order.
		for (View key : views(screen.panelLayout, View.class, v -> String.valueOf(v.getTag()).startsWith("key_"))) {
			key.performClick();
			details += texts(open(MarketPromotionInfoActivity.class, shadowOf(screen).getNextStartedActivity()).panelLayout);
		}
		// Details show the brand by name: the first form's default position and the second form's
		// position 1 give one brand each.
		assertTrue(details, details.contains("所属选择：  |苹果|") && details.contains("所属选择：  |华为|"));
	}

	@Test
	public void aPhotoTakenWhileTheScreenIsRecreatedIsKept() throws IOException {
		StubServerSupport.loginWithData("P1001", "prmt123");
		ActivityController<MarketPromotionActivity> controller = Robolectric.buildActivity(MarketPromotionActivity.class).setup();
		MarketPromotionActivity screen = controller.get();
		field(screen, "TAB_1").performClick();
		idle();
		field(screen, "PROMOTION_IMAGE_0").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// recreate() makes a new activity instance, so the camera file path chosen by the old
		// instance has to come back through saved state.
		screen = controller.recreate().get();
		idle();
		// onActivityResult is called directly with the camera request code and no data, as the
		// system would deliver it to the new instance.
		screen.onActivityResult(Constant.PHOTO_CAMERA, Activity.RESULT_OK, null);
		assertEquals(file.getPath(), screen.picturePaths.get("PROMOTION_0"));
	}
}
