/*
 * Drives the shop sample screens under Robolectric against the stub server. Each test opens a
 * screen with the shop intent, acts on views found by tag and on the dialogs they raise, and calls
 * idle() so queued work finishes. It then reads rows back from the store and checks the texts the
 * panel shows, with each view text followed by "|". The tests cover IMEI registration, deletion
 * and status change, model photos, mock sample arrival counts, material arrivals with dates and
 * photos, and the photo viewer.
 */
package com.nornevik.promotermobile.sample;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Display;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.shop.SRShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.Store;

/** The shop's sample phones, mock samples and materials (opened from the shop lists with SHOP_CD). */
@RunWith(RobolectricTestRunner.class)
public class ShopSampleScreensTest {

	/**
	 * Every screen here takes its shop from the SHOP_CD extra; S0001 is the shop that the store's
	 * existing rows and the material() helper use.
	 */
	private final Intent shop = new Intent().putExtra("SHOP_CD", "S0001");

	@Before
	public void login() {
		// Runs before each test, so every screen opens with promoter P1001 logged in.
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void samplePhonesShowModelsAndRegisterAnImei() {
		SampleActivity screen = open(SampleActivity.class, shop);
		// The model list is drawn when the screen opens, so the model code can be read without an
		// idle() call.
		assertTrue(texts(screen.panelLayout).contains("SM-S9210"));

		screen.imeiField.setText("358000000000017");
		screen.findViewById(R.id.imeiRegsavebutton).performClick();
		// Lets the queued save finish before the store and the field are read.
		idle();

		// The row is found by IMEI, and it must carry the shop code from the intent; the emptied
		// field shows that the screen reset its input after the save succeeded.
		JsonObject saved = row("sampleImeis", "imei", "358000000000017");
		assertEquals("S0001", Store.text(saved, "shopCD"));
		assertEquals("", screen.imeiField.getText().toString());
	}

	@Test
	public void emptyImeiIsRefused() {
		SampleActivity screen = open(SampleActivity.class, shop);
		// With no IMEI typed, the refusal toast is already showing right after the click, with no
		// idle() call; nothing is sent.
		screen.findViewById(R.id.imeiRegsavebutton).performClick();

		assertEquals("请输入IMEI", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingAnImeiRemovesItFromTheStandIn() {
		SampleActivity screen = open(SampleActivity.class, shop);
		// TAB_1 switches the panel to the IMEI list, which loads in the background, so idle() must
		// run before the IMEI row's tag can be found.
		screen.panelLayout.findViewWithTag("TAB_1").performClick();
		idle();
		screen.panelLayout.findViewWithTag("imei_356789012345673").performClick();
		// Item 1 of the row's option dialog deletes the IMEI, and confirm() accepts the
		// confirmation that follows it.
		shadowOf(dialog()).clickOnItem(1);
		confirm();

		assertNull(row("sampleImeis", "imei", "356789012345673"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changingAnImeiStatusReachesTheStandIn() {
		SampleActivity screen = open(SampleActivity.class, shop);
		screen.panelLayout.findViewWithTag("TAB_1").performClick();
		idle();
		screen.panelLayout.findViewWithTag("imei_356789012345671").performClick();
		shadowOf(dialog()).clickOnItem(0);
		((Spinner) dialog().findViewById(R.id.imeiStatus)).setSelection(2);
		idle();
		confirm();

		assertEquals("0005", Store.text(row("sampleImeis", "imei", "356789012345671"), "imeiStatus"));
		assertTrue(texts(screen.panelLayout).contains("356789012345671|2024-03-05|丢失|"));
	}

	@Test
	public void aPhotoOfAModelWhoseCodeHasAnUnderscoreIsUploadedUnderThatCode() throws Exception {
		JsonObject model = new JsonObject();
		model.addProperty("shopCD", "S0001");
		model.addProperty("productId", "HHP");
		model.addProperty("modelCD", "SM-S9210_512G");
		model.addProperty("sampleQty", "1");
		model.addProperty("atchFilePath", "");
		// The model is added before the screen opens so the model list includes it; the same
		// object is read at the end, so the test relies on the store updating that object in
		// place.
		store().add("sampleModels", model);
		SampleActivity screen = open(SampleActivity.class, shop);
		screen.panelLayout.findViewWithTag("modelCD_SM-S9210_512G").performClick();
		// Item 1 of the model's dialog starts a picture picker; the test answers it further down
		// with the intent it started, so the request code matches.
		shadowOf(dialog()).clickOnItem(1);
		// A real 40x30 JPEG is written to disk so the screen has a file it can decode.
		File picture = File.createTempFile("picked", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		idle();

		// The path is /upload/sample/, then the shop code, an underscore, the whole model code
		// with its own underscore kept (S0001_SM-S9210_512G), and one more underscore before a
		// part the test leaves open.
		assertTrue(Store.text(model, "atchFilePath").startsWith("/upload/sample/S0001_SM-S9210_512G_"));
	}

	@Test
	public void mockSampleArrivalCountIsSaved() {
		MockSampleActivity screen = open(MockSampleActivity.class, shop);
		// The tag joins mockSampleId, the shop, the model and the gerp model code with
		// underscores.
		screen.panelLayout.findViewWithTag("mockSampleId_S0001_SM-S9210_SM-S9210ZKACHC").performClick();
		screen.arrivalCountText.setText("3");
		// confirm() presses the positive button of the dialog that holds arrivalCountText.
		confirm();

		assertEquals("3", Store.text(row("mockSamples", "gerpModlCd", "SM-S9210ZKACHC"), "arrivalCount"));
		// The list row shows the gerp code, the row's other value 4, and then the saved count 3.
		assertTrue(texts(screen.panelLayout).contains("SM-S9210ZKACHC|4|3|"));
	}

	@Test
	public void nonNumericArrivalCountIsRefused() {
		MockSampleActivity screen = open(MockSampleActivity.class, shop);
		screen.panelLayout.findViewWithTag("mockSampleId_S0001_SM-A5560_SM-A5560ZKACHC").performClick();
		screen.arrivalCountText.setText("abc");
		// "abc" is not a number, so an alert opens instead of a save, and the stored count keeps
		// its earlier value 2.
		confirm();

		assertEquals("请输入到店机模数量", shadowOf(dialog()).getMessage().toString());
		assertEquals("2", Store.text(row("mockSamples", "gerpModlCd", "SM-A5560ZKACHC"), "arrivalCount"));
	}

	@Test
	public void twoMaterialArrivalsWithPhotosAreSavedInOneScreen() throws Exception {
		// Both materials are kept, so their stored fields can be checked after the screen saves
		// them.
		JsonObject matl = material("MT9001"), second = material("MT9003");
		MaterialActivity screen = open(MaterialActivity.class, shop);
		screen.panelLayout.findViewWithTag("matlSeq_MT9001").performClick();
		// photo() supplies a picture path that is set directly, without going through the camera.
		screen.matlPicturePath = photo();
		// With no date picked, the first material is saved with today's date, as the check at the
		// end shows.
		press(screen.editDialog, DialogInterface.BUTTON_POSITIVE);

		// the second one's arrival date picked in the date field of the same (reused) dialog
		screen.panelLayout.findViewWithTag("matlSeq_MT9003").performClick();
		// Clicking the date field opens a DatePickerDialog, which is fetched as the latest dialog.
		screen.arrivalDateText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		// Yesterday differs from the default date, so the check on the second row proves that the
		// picked date reached it.
		yesterday.add(Calendar.DATE, -1);
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		press(picker, DialogInterface.BUTTON_POSITIVE);
		// Each save needs its own picture; materialWithoutPhotoAsksForOne shows that a save with
		// no picture is refused.
		screen.matlPicturePath = photo();
		press(screen.editDialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), Store.text(matl, "shopGrYMD"));
		// Each upload path is /upload/matl/ plus that material's matlSeq and ".jpg", so the two
		// rows do not overwrite each other.
		assertEquals("/upload/matl/MT9001.jpg", Store.text(matl, "matlPicturePath"));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()), Store.text(second, "shopGrYMD"));
		assertEquals("/upload/matl/MT9003.jpg", Store.text(second, "matlPicturePath"));
	}

	@Test
	public void materialWithoutPhotoAsksForOne() {
		JsonObject matl = material("MT9002");
		MaterialActivity screen = open(MaterialActivity.class, shop);
		screen.panelLayout.findViewWithTag("matlSeq_MT9002").performClick();
		// matlPicturePath was never set, so the save is refused with an alert, and shopGrYMD keeps
		// its empty value.
		press(screen.editDialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("请上传物料信息照片", shadowOf(dialog()).getMessage().toString());
		assertEquals("", Store.text(matl, "shopGrYMD"));
	}

	@Test
	public void aCameraResultReachingTheRecreatedMaterialScreenIsIgnored() {
		material("MT9005");
		// Built through a controller, so the activity can be recreated while the camera is open.
		ActivityController<MaterialActivity> controller = Robolectric.buildActivity(MaterialActivity.class, shop).setup();
		idle();
		controller.get().panelLayout.findViewWithTag("matlSeq_MT9005").performClick();
		// Clicking the picture view starts the camera for the first instance.
		controller.get().editDialog.findViewById(R.id.matlImage).performClick();
		// recreate() destroys and rebuilds the activity, so the new instance holds none of the
		// first instance's fields.
		controller.recreate();
		idle();

		// A camera result with null data is delivered straight to the new instance, which must
		// leave matlPicturePath null.
		controller.get().onActivityResult(Constant.PHOTO_CAMERA, Activity.RESULT_OK, null);
		assertNull(controller.get().matlPicturePath);
	}

	@Test
	public void aRecordedMaterialsPhotoOpens() throws Exception {
		material("MT9004");
		// The shop list for menu MARK0030 starts the material screen during setup with no click,
		// so the screen opens with the extras that the list itself supplies.
		Activity shops = Robolectric.buildActivity(SRShopListActivity.class,
				new Intent().putExtra("MENU_DIV_CD", "MARK").putExtra("MENU_ID", "MARK0030")).setup().get();
		MaterialActivity screen = open(MaterialActivity.class, shadowOf(shops).getNextStartedActivity());
		screen.panelLayout.findViewWithTag("matlSeq_MT9004").performClick();
		screen.editDialog.findViewById(R.id.matlImage).performClick();
		// shoot() answers the camera with a 40x30 picture.
		shoot(screen, 40, 30);
		press(screen.editDialog, DialogInterface.BUTTON_POSITIVE);

		// The row's picture cell is tagged with the uploaded path; clicking it starts the photo
		// viewer.
		click(screen, "matlPicturePath_/upload/matl/MT9004.jpg");
		ImageViewActivity photo = open(ImageViewActivity.class, shadowOf(screen).getNextStartedActivity());
		// the photo as sent (the screen keeps it at half size)
		assertEquals("20x15", shown((ImageView) photo.findViewById(R.id.n_iamgeview)));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aPhotoLargerThanTheScreenIsFittedInIt() throws Exception {
		File file = File.createTempFile("big", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 4000x3000 PNG is larger than the xhdpi display in both directions.
			Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageViewActivity photo = open(ImageViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("url", file.getPath()));
		ImageView view = (ImageView) photo.findViewById(R.id.n_iamgeview);
		// The drawable bounds are mapped through the image matrix to get the rectangle drawn on
		// screen, which must lie inside the display.
		RectF shown = new RectF(view.getDrawable().getBounds());
		view.getImageMatrix().mapRect(shown);
		Display d = photo.getWindowManager().getDefaultDisplay();
		assertTrue(shown.toString(), shown.left >= 0 && shown.top >= 0 && shown.right <= d.getWidth() && shown.bottom <= d.getHeight());
	}

	/** A material of this month for S0001 in the stand-in (the screen lists the current month). */
	private static JsonObject material(String seq) {
		// The row has arrivalCount "1" and an empty shopGrYMD, so it counts as not yet arrived;
		// the returned object is the one added to the store.
		JsonObject matl = new JsonObject();
		matl.addProperty("shopId", "S0001");
		matl.addProperty("productId", "HHP");
		matl.addProperty("matlSeq", seq);
		matl.addProperty("matlName", "测试物料");
		matl.addProperty("arrivalCount", "1");
		matl.addProperty("shopGrYMD", "");
		matl.addProperty("period", new SimpleDateFormat("yyyyMM").format(new Date()));
		store().add("matlSamples", matl);
		return matl;
	}
}
