/*
 * Robolectric tests of the screens a visit uses besides check-in: training, field checks, shop
 * photos, shop details and a field check's detail. Most log in as P1001, make today's plan and
 * open the screen with VisitQueryTest.visit("S0002"), then drive it by id or tag and check the
 * toast or the arrays held on the stored visit that visit() finds. Camera results are fed in three
 * ways: through a MediaStore content URI backed by the shadow content resolver, through the
 * helpers snap and shoot, or after the camera's output file is deleted.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.snap;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.HiRmChklYw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import stubserver.Store;

/** What a visit of today's plan (P1001 at S0002) records besides check-in: training, field checks, photos, and the shop's details. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailScreensTest {

	/** The stand-in's record of today's visit at S0002. */
	private static JsonObject visit() {
		// The shop id is read from the nested shop object; first gives the first row matching
		// user, today's date and shop.
		return store().first("visitProgresses", r -> "P1001".equals(Store.text(r, "userId"))
				&& DateUtil.now("yyyyMMdd").equals(Store.text(r, "planYMD")) && "S0002".equals(Store.text(r.getAsJsonObject("shop"), "shopId")));
	}

	@Test
	public void aTrainingIsSavedWithItsProducts() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		// An empty VIST_EDU_TP and ADD open the screen for a new training rather than an existing
		// one.
		Intent add = VisitQueryTest.visit("S0002").putExtra("VIST_EDU_TP", "").putExtra("ADD", "ADD");
		VisitEduActivity screen = open(VisitEduActivity.class, add);
		screen.findViewById(R.id.savebutton).performClick();
		// Saving with no product ticked must be refused.
		assertEquals("请选择至少一个细分产品！", ShadowToast.getTextOfLatestToast());

		((CheckBox) ((LinearLayout) screen.findViewById(R.id.checkBoxList)).getChildAt(0)).setChecked(true);
		((EditText) screen.findViewById(R.id.eduQty)).setText("5");
		((EditText) screen.findViewById(R.id.nameText)).setText("张三、李四");
		// With the first product ticked, a count of 5 and names filled in, the save runs and the
		// screen must close itself.
		screen.findViewById(R.id.savebutton).performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The first visitEdus entry must hold the type COMP and the head count 5 as text.
		JsonObject edu = visit().getAsJsonArray("visitEdus").get(0).getAsJsonObject();
		assertEquals("COMP", Store.text(edu, "vistEduTp"));
		assertEquals("5", Store.text(edu, "vistEduHumnCnt"));
	}

	@Test
	public void aFieldCheckIsSavedOnceAnAnswerIsChosen() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		VisitFieldJobActivity screen = open(VisitFieldJobActivity.class, VisitQueryTest.visit("S0002"));
		screen.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		// The refusal names the checklist group and item that has no answer yet.
		assertEquals("通用-现场工作检查1、必须选择内容", ShadowToast.getTextOfLatestToast());

		// checklistRadios is keyed by checklist number and then by answer code.
		screen.checklistRadios.get("101").get("1").setChecked(true);
		screen.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();
		assertEquals("临时保存成功", ShadowToast.getTextOfLatestToast());
		// The chosen answer's text is what the stored hiRmChklYws entry keeps.
		assertEquals("整洁", Store.text(visit().getAsJsonArray("hiRmChklYws").get(0).getAsJsonObject(), "checklistItemTxt"));
	}

	@Test
	public void aFieldCheckPhotoTakenWhileTheScreenWasRecreatedIsShown() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		ActivityController<VisitFieldJobActivity> screen = Robolectric.buildActivity(VisitFieldJobActivity.class,
				VisitQueryTest.visit("S0002")).setup();
		idle();
		screen.get().panelLayout.findViewWithTag("IMAGE_CHKL_101").performClick();
		IntentForResult camera = snap(screen.get(), 40, 30);
		// the system ends the screen while the camera is open, and makes it again for the result
		VisitFieldJobActivity check = screen.recreate().get();
		// The recreated screen is idled so its photo view exists before the result arrives.
		idle();
		ImageView photo = (ImageView) check.panelLayout.findViewWithTag("IMAGE_CHKL_101");
		Drawable before = photo.getDrawable();
		shadowOf(check).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		// A new drawable must be set on the recreated screen's view once the result is handled.
		assertNotSame(before, photo.getDrawable());
	}

	@Test
	public void aPhotoTakenIsSavedAndTheShopDetailsOpen() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		VisitShopPhotoActivity screen = open(VisitShopPhotoActivity.class, VisitQueryTest.visit("S0002"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A real 40x30 JPEG is encoded so the screen has bytes it can decode.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// the camera's picture as the MediaStore keeps it
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "8.jpg");
		image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
		// The row gives the picture the name 8.jpg under DCIM/Camera, like a camera's own file.
		Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
		// Both streams are registered so the screen can read the picture and also write to the
		// same URI.
		shadowOf(screen.getContentResolver()).registerOutputStream(uri, new ByteArrayOutputStream());
		screen.panelLayout.findViewWithTag("IMAGE_COMM_8001").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The result carries the picture as the intent's data URI instead of the file named in
		// EXTRA_OUTPUT.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		String path = Store.text(store().first("shopImages",
				r -> "S0002".equals(Store.text(r, "shopId")) && "8001".equals(Store.text(r, "dispPicTP"))), "atchFilePath");
		// The stored path must point under DCIM/Camera at the file named 8.
		assertTrue(path, path.contains("/DCIM/Camera/8"));

		screen.panelLayout.findViewWithTag("SHOP_INFO").performClick();
		// The shop-info button's intent must open a screen showing the shop's name and its
		// display.
		VisitShopInfoActivity info = open(VisitShopInfoActivity.class, shadowOf(screen).getNextStartedActivity());
		String shown = texts(info.panelLayout);
		assertTrue(shown.contains("北京路旗舰店"));
		assertTrue(shown.contains("平板灯箱"));
	}

	@Test
	public void aPhotoTheCameraDidNotWriteLeavesTheSavedOne() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		VisitShopPhotoActivity screen = open(VisitShopPhotoActivity.class, VisitQueryTest.visit("S0002"));
		screen.panelLayout.findViewWithTag("IMAGE_COMM_8002").performClick();
		shoot(screen, 40, 30);
		// The path stored for the first photo is kept to compare after the failed second one.
		String saved = Store.text(store().first("shopImages",
				r -> "S0002".equals(Store.text(r, "shopId")) && "8002".equals(Store.text(r, "dispPicTP"))), "atchFilePath");

		screen.panelLayout.findViewWithTag("IMAGE_COMM_8002").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Deleting the file the camera was told to write makes the second shot look as if the
		// camera wrote nothing.
		new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		assertTrue(saved.length() > 0);
		// The stored path must not have changed, and must not be empty.
		assertEquals(saved, Store.text(store().first("shopImages",
				r -> "S0002".equals(Store.text(r, "shopId")) && "8002".equals(Store.text(r, "dispPicTP"))), "atchFilePath"));
	}

	@Test
	public void photosTakenAreShownWhenThePastVisitIsOpenedAgain() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// plan(-7, ...) makes a visit seven days back and returns its date as yyyyMMdd; the week
		// is derived from that date.
		String ymd = VisitQueryTest.plan(-7, "S0001", true);
		Intent intent = VisitQueryTest.visit("S0001").putExtra("PLAN_YMD", ymd)
				.putExtra("PLAN_YW", DateUtil.format("yyyyww", new SimpleDateFormat("yyyyMMdd").parse(ymd)));
		VisitShopPhotoActivity screen = open(VisitShopPhotoActivity.class, intent);
		screen.panelLayout.findViewWithTag("IMAGE_COMM_8001").performClick();
		shoot(screen, 40, 30);
		screen.panelLayout.findViewWithTag("IMAGE_COMM_8002").performClick();
		shoot(screen, 60, 20);

		// the phone's copies gone, each photo is shown as the server keeps it (at the half size the screen made)
		for (File taken : new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()) {
			taken.delete();
		}
		VisitShopPhotoActivity again = open(VisitShopPhotoActivity.class, intent);
		// The screen halves each side, so 40x30 is shown as 20x15 and 60x20 as 30x10.
		assertEquals("20x15", shown((ImageView) again.panelLayout.findViewWithTag("IMAGE_COMM_8001")));
		assertEquals("30x10", shown((ImageView) again.panelLayout.findViewWithTag("IMAGE_COMM_8002")));
	}

	@Test
	public void aPastFieldCheckOpensItsDetail() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		String ymd = VisitQueryTest.plan(-7, "S0001", true);
		Intent intent = VisitQueryTest.visit("S0001").putExtra("PLAN_YMD", ymd);
		HiRmChklYw check = new HiRmChklYw();
		check.setShopId("S0001");
		check.setVisitPlanYmd(ymd);
		check.setRmChecklistNo(101);
		check.setRmCheckType("COMM");
		check.setTitleName("门店整体形象是否整洁");
		check.setChecklistItemTxt("需改进");
		check.setMemoTxt("地面有杂物");
		// The checklist is saved straight through VisitQuery for the past visit, not through the
		// screen.
		new VisitQuery(RuntimeEnvironment.getApplication()).saveChecklists(Arrays.asList(check));
		VisitFieldJobActivity history = open(VisitFieldJobActivity.class, intent);
		// The history row's tag joins shop, checklist number and plan date.
		history.panelLayout.findViewWithTag("key_S0001_101_" + ymd).performClick();

		VisitFieldJobDetailActivity detail = open(VisitFieldJobDetailActivity.class, shadowOf(history).getNextStartedActivity());
		assertTrue(texts(detail.panelLayout).contains("门店整体形象是否整洁|存在问题：|需改进|问题描述：|地面有杂物|"));
	}

	@Test
	public void aFieldCheckDetailNeedsAWholeKey() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The key has shop and checklist number but no plan date; setup runs onCreate, which must
		// give the parameter-error toast and finish the screen.
		VisitFieldJobDetailActivity detail = Robolectric.buildActivity(VisitFieldJobDetailActivity.class,
				new Intent().putExtra("key", "S0001_101")).setup().get();

		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}
}
