package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.Store;

/** What a visit of today's plan (P1001 at S0002) records besides check-in: training, field checks, photos, and the shop's details. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailScreensTest {

	/** The stand-in's record of today's visit at S0002. */
	private static JsonObject visit() {
		return store().first("visitProgresses", r -> "P1001".equals(Store.text(r, "userId"))
				&& DateUtil.now("yyyyMMdd").equals(Store.text(r, "planYMD")) && "S0002".equals(Store.text(r.getAsJsonObject("shop"), "shopId")));
	}

	@Test
	public void aTrainingIsSavedWithItsProducts() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		Intent add = VisitQueryTest.visit("S0002").putExtra("VIST_EDU_TP", "").putExtra("ADD", "ADD");
		VisitEduActivity screen = open(VisitEduActivity.class, add);
		screen.findViewById(R.id.savebutton).performClick();
		assertEquals("请选择至少一个细分产品！", ShadowToast.getTextOfLatestToast());

		((CheckBox) ((LinearLayout) screen.findViewById(R.id.checkBoxList)).getChildAt(0)).setChecked(true);
		((EditText) screen.findViewById(R.id.eduQty)).setText("5");
		((EditText) screen.findViewById(R.id.nameText)).setText("张三、李四");
		screen.findViewById(R.id.savebutton).performClick();
		idle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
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
		assertEquals("通用-现场工作检查1、必须选择内容", ShadowToast.getTextOfLatestToast());

		screen.checklistRadios.get("101").get("1").setChecked(true);
		screen.panelLayout.findViewWithTag("SAVE_LOCAL").performClick();
		idle();
		assertEquals("临时保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("整洁", Store.text(visit().getAsJsonArray("hiRmChklYws").get(0).getAsJsonObject(), "checklistItemTxt"));
	}

	@Test
	public void aPhotoTakenIsSavedAndTheShopDetailsOpen() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		VisitShopPhotoActivity screen = open(VisitShopPhotoActivity.class, VisitQueryTest.visit("S0002"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri uri = Uri.parse("content://media/external/images/8");
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(screen.getContentResolver()).registerOutputStream(uri, new ByteArrayOutputStream());
		screen.panelLayout.findViewWithTag("IMAGE_COMM_8001").performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		assertEquals("/external/images/8", Store.text(store().first("shopImages",
				r -> "S0002".equals(Store.text(r, "shopId")) && "8001".equals(Store.text(r, "dispPicTP"))), "atchFilePath"));

		screen.panelLayout.findViewWithTag("SHOP_INFO").performClick();
		VisitShopInfoActivity info = open(VisitShopInfoActivity.class, shadowOf(screen).getNextStartedActivity());
		String shown = texts(info.panelLayout);
		assertTrue(shown.contains("北京路旗舰店"));
		assertTrue(shown.contains("平板灯箱"));
	}

	@Test
	public void theShopsTwoPhotosAreShownAgain() throws Exception {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitQueryTest.today();
		store().remove("shopImages", r -> "S0002".equals(Store.text(r, "shopId")));
		for (String type : new String[] { "8001", "8002" }) {
			File file = File.createTempFile("shop", ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			JsonObject pic = new JsonObject();
			pic.addProperty("shopId", "S0002");
			pic.addProperty("baseYw", DateUtil.now("yyyyww"));
			pic.addProperty("prodCD", "COMM");
			pic.addProperty("dispPicTP", type);
			pic.addProperty("atchFilePath", file.getAbsolutePath());
			store().add("shopImages", pic);
		}
		VisitShopPhotoActivity screen = open(VisitShopPhotoActivity.class, VisitQueryTest.visit("S0002"));

		for (String type : new String[] { "8001", "8002" }) {
			ImageView photo = screen.panelLayout.findViewWithTag("IMAGE_COMM_" + type);
			assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		}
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
		new VisitQuery(RuntimeEnvironment.getApplication()).saveChecklists(Arrays.asList(check));
		VisitFieldJobActivity history = open(VisitFieldJobActivity.class, intent);
		history.panelLayout.findViewWithTag("key_S0001_101_" + ymd).performClick();

		VisitFieldJobDetailActivity detail = open(VisitFieldJobDetailActivity.class, shadowOf(history).getNextStartedActivity());
		assertTrue(texts(detail.panelLayout).contains("门店整体形象是否整洁|存在问题：|需改进|问题描述：|地面有杂物|"));
	}

	@Test
	public void aFieldCheckDetailNeedsAWholeKey() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitFieldJobDetailActivity detail = Robolectric.buildActivity(VisitFieldJobDetailActivity.class,
				new Intent().putExtra("key", "S0001_101")).setup().get();

		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}
}
