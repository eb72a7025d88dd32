/*
 * Exercises the research survey screens against the stub server: the survey list, the shop list of
 * a shop-type survey, and the RSInfoActivity form. Before each test the rsResults table is
 * emptied, so every survey starts unanswered. Helpers tick options by their visible text and save
 * by clicking the SAVE_SERVER view and then calling idle(). Each option's description field and
 * photo view are reached through itemViews, under "D" or "P" plus the option code. The tests cover
 * the order of the validation errors, the read-only reopen, photo sizes, a form recreated while
 * its camera is open, and a retry after a refused save.
 */
package com.nornevik.promotermobile.survey;

import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.snap;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Special research surveys (SURV0001): the list, a shop survey's shops, the survey form. */
@RunWith(RobolectricTestRunner.class)
public class SurveyScreensTest {

	@Before
	public void logIn() {
		StubServerSupport.login("P1001", "prmt123");
		// Removes every row, so lists start as not done and the empty-table checks hold.
		store().remove("rsResults", r -> true);
	}

	@Test
	public void aShopSurveyIsAnsweredForAShopPickedFromItsList() {
		RSListActivity list = StubServerSupport.open(RSListActivity.class, null);
		// A list row shows the title, the type, the period and the status, in that order.
		assertTrue(texts(list.panelLayout).contains("门店陈列调研|门店|2024-01-01~2030-12-31|未完成|"));
		// The tag joins the survey ID and its type with "@".
		list.panelLayout.findViewWithTag("infoIDTP_RS001@SHOP").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(RSShopListActivity.class.getName(), next.getComponent().getClassName());

		RSShopListActivity shops = StubServerSupport.open(RSShopListActivity.class, next);
		assertTrue(texts(shops.panelLayout).contains("天河城数码店|S0001|未调研|北京路旗舰店|S0002|未调研|"));
		shops.panelLayout.findViewWithTag("shopIdName_S0001@天河城数码店").performClick();
		next = shadowOf(shops).getNextStartedActivity();
		// Picking a shop passes its code to the form as shopID.
		assertEquals("S0001", next.getStringExtra("shopID"));

		RSInfoActivity form = open(next);
		check(form, "三星");
		check(form, "整洁");
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = store().first("rsResults", r -> "S0001".equals(Store.text(r, "shopID")));
		assertEquals("RS001", Store.text(saved, "infoID"));

		// Reopened, the shop list marks only S0001 as surveyed; S0002 is unchanged.
		shops = StubServerSupport.open(RSShopListActivity.class, next);
		assertTrue(texts(shops.panelLayout).contains("天河城数码店|S0001|已调研|北京路旗舰店|S0002|未调研|"));
	}

	@Test
	public void aSavedSurveyIsShownReadOnly() {
		RSInfoActivity form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		check(form, "一般");
		EditText essay = first(form.panelLayout, EditText.class);
		essay.setText("多安排新品培训");
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// After a successful save, the save button is hidden.
		assertEquals(View.INVISIBLE, form.saveButton.getVisibility());

		form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		// A reopened saved survey has no SAVE_SERVER view, but it still shows the saved essay and
		// the checked choice.
		assertNull(form.panelLayout.findViewWithTag("SAVE_SERVER"));
		assertTrue(texts(form.panelLayout).contains("多安排新品培训|"));
		assertTrue(((CompoundButton) find(form.panelLayout, "一般")).isChecked());
		RSListActivity list = StubServerSupport.open(RSListActivity.class, null);
		assertTrue(texts(list.panelLayout).contains("促销员满意度调查|个人|2024-01-01~2030-12-31|已完成|"));
	}

	@Test
	public void aQuestionLeftOpenIsRefused() {
		RSInfoActivity form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		save(form);
		// Validation goes question by question: first the missing choice of question 01 is
		// reported, then, once a choice is ticked, the empty essay of question 02; neither save
		// stores a row.
		assertEquals("01、您对本月的培训满意吗?：必须选择一个结果", ShadowToast.getTextOfLatestToast());
		check(form, "满意");
		save(form);
		assertEquals("02、您对促销活动有何建议?：必须填写题目内容", ShadowToast.getTextOfLatestToast());
		assertTrue(store().table("rsResults").isEmpty());
	}

	@Test
	public void answerPhotosAreShownWhenTheSurveyIsOpenedAgain() throws Exception {
		Intent intent = new Intent().putExtra("infoTP", "SHOP").putExtra("infoID", "RS001").putExtra("shopID", "S0001")
				.putExtra("shopNM", "天河城数码店");
		RSInfoActivity form = open(intent);
		check(form, "其他品牌");
		// Option 0103 gets a 40x30 photo and option 0202 a 60x20 one.
		answer(form, "0103", "小米", 40, 30);
		check(form, "需要整理");
		answer(form, "0202", "价签歪了", 60, 20);
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// each chosen option shows its photo as sent (the screen keeps it at half size)
		form = open(intent);
		// At half size, 40x30 becomes 20x15 and 60x20 becomes 30x10.
		assertEquals("20x15", shown((ImageView) form.panelLayout.findViewWithTag("IMAGE_0103")));
		assertEquals("30x10", shown((ImageView) form.panelLayout.findViewWithTag("IMAGE_0202")));
	}

	@Test
	public void aCameraResultReachingTheRecreatedSurveyIsIgnored() throws Exception {
		ActivityController<RSInfoActivity> screen = Robolectric.buildActivity(RSInfoActivity.class, new Intent().putExtra("infoTP", "SHOP")
				.putExtra("infoID", "RS001").putExtra("shopID", "S0001").putExtra("shopNM", "天河城数码店")).setup();
		idle();
		check(screen.get(), "其他品牌");
		// The P0103 photo view starts the camera; snap() returns the request without delivering a
		// result.
		screen.get().itemViews.get("P0103").performClick();
		IntentForResult camera = snap(screen.get(), 40, 30);
		// the system ends the form while the camera is open, and loads it afresh for the result
		RSInfoActivity form = screen.recreate().get();
		idle();
		// The result reaches the new instance with the old request code and null data, and that
		// instance still shows a picture in P0103 at the asserted size.
		shadowOf(form).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertEquals("96x72", shown((ImageView) form.itemViews.get("P0103")));
	}

	@Test
	public void aSingleChoiceWithTextButNoPhotoIsRefused() {
		RSInfoActivity form = open(new Intent().putExtra("infoTP", "SHOP").putExtra("infoID", "RS001").putExtra("shopID", "S0001")
				.putExtra("shopNM", "天河城数码店"));
		check(form, "三星");
		check(form, "需要整理");
		((EditText) form.itemViews.get("D0202")).setText("价签歪了");
		save(form);
		assertEquals("02、陈列台是否整洁?：必须进行照相", ShadowToast.getTextOfLatestToast());
		assertTrue(store().table("rsResults").isEmpty());
	}

	@Test
	public void aRefusedSaveCanBeTriedAgain() {
		Intent intent = new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT");
		RSInfoActivity first = open(intent);
		RSInfoActivity second = open(intent);
		// Both forms for survey RS002 are filled in the same way before either one saves.
		for (RSInfoActivity form : new RSInfoActivity[] { first, second }) {
			check(form, "满意");
			first(form.panelLayout, EditText.class).setText("多安排新品培训");
		}
		save(first);
		save(second);
		// After the first form's save succeeds, the second is refused, and its save button stays
		// visible and clickable so the save can be tried again.
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, second.saveButton.getVisibility());
		assertTrue(second.saveButton.isClickable());
	}

	@Test
	public void textTypedForAnOptionIsSavedWhenThatOptionIsPickedAgain() {
		Intent intent = new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT");
		RSInfoActivity form = open(intent);
		first(form.panelLayout, EditText.class).setText("多安排新品培训");
		check(form, "不满意");
		((EditText) form.itemViews.get("D0103")).setText("讲得太快");
		check(form, "满意");
		check(form, "不满意");
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		form = open(intent);
		assertTrue(texts(form.panelLayout).contains("不满意|讲得太快|"));
	}

	/** Writes the chosen option's description and takes its photo (width x height). */
	private static void answer(RSInfoActivity form, String key, String text, int width, int height) throws Exception {
		((EditText) form.itemViews.get("D" + key)).setText(text);
		form.itemViews.get("P" + key).performClick();
		shoot(form, width, height);
	}

	private static RSInfoActivity open(Intent intent) {
		return StubServerSupport.open(RSInfoActivity.class, intent);
	}

	/**
	 * find() locates the option's view by its shown text.
	 */
	private static void check(RSInfoActivity form, String option) {
		((CompoundButton) find(form.panelLayout, option)).setChecked(true);
	}

	private static void save(RSInfoActivity form) {
		form.panelLayout.findViewWithTag("SAVE_SERVER").performClick();
		// Lets the save request finish before the toast or the store is read.
		idle();
	}

}
