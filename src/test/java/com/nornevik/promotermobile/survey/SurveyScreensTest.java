package com.nornevik.promotermobile.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Special research surveys (SURV0001): the list, a shop survey's shops, the survey form. */
@RunWith(RobolectricTestRunner.class)
public class SurveyScreensTest {

	@Before
	public void logIn() {
		StubServerSupport.login("P1001", "prmt123");
		StubServerSupport.server().store().remove("rsResults", r -> true);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void aShopSurveyIsAnsweredForAShopPickedFromItsList() {
		RSListActivity list = Robolectric.buildActivity(RSListActivity.class).setup().get();
		idle();
		assertTrue(texts(list.panelLayout).contains("门店陈列调研|门店|2024-01-01~2030-12-31|未完成|"));
		list.panelLayout.findViewWithTag("infoIDTP_RS001@SHOP").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(RSShopListActivity.class.getName(), next.getComponent().getClassName());

		RSShopListActivity shops = Robolectric.buildActivity(RSShopListActivity.class, next).setup().get();
		idle();
		assertTrue(texts(shops.panelLayout).contains("天河城数码店|S0001|未调研|北京路旗舰店|S0002|未调研|"));
		shops.panelLayout.findViewWithTag("shopIdName_S0001@天河城数码店").performClick();
		next = shadowOf(shops).getNextStartedActivity();
		assertEquals("S0001", next.getStringExtra("shopID"));

		RSInfoActivity form = open(next);
		check(form, "三星");
		check(form, "整洁");
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = StubServerSupport.server().store().first("rsResults", r -> "S0001".equals(Store.text(r, "shopID")));
		assertEquals("RS001", Store.text(saved, "infoID"));

		shops = Robolectric.buildActivity(RSShopListActivity.class, next).setup().get();
		idle();
		assertTrue(texts(shops.panelLayout).contains("天河城数码店|S0001|已调研|北京路旗舰店|S0002|未调研|"));
	}

	@Test
	public void aSavedSurveyIsShownReadOnly() {
		RSInfoActivity form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		check(form, "一般");
		EditText essay = (EditText) find(form.panelLayout, EditText.class);
		essay.setText("多安排新品培训");
		save(form);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, form.saveButton.getVisibility());

		form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		assertNull(form.panelLayout.findViewWithTag("SAVE_SERVER"));
		assertTrue(texts(form.panelLayout).contains("多安排新品培训|"));
		assertTrue(((CompoundButton) withText(form.panelLayout, "一般")).isChecked());
		RSListActivity list = Robolectric.buildActivity(RSListActivity.class).setup().get();
		idle();
		assertTrue(texts(list.panelLayout).contains("促销员满意度调查|个人|2024-01-01~2030-12-31|已完成|"));
	}

	@Test
	public void aQuestionLeftOpenIsRefused() {
		RSInfoActivity form = open(new Intent().putExtra("infoID", "RS002").putExtra("infoTP", "PRMT"));
		save(form);
		assertEquals("01、您对本月的培训满意吗?：必须选择一个结果", ShadowToast.getTextOfLatestToast());
		check(form, "满意");
		save(form);
		assertEquals("02、您对促销活动有何建议?：必须填写题目内容", ShadowToast.getTextOfLatestToast());
		assertTrue(StubServerSupport.server().store().table("rsResults").isEmpty());
	}

	private static RSInfoActivity open(Intent intent) {
		RSInfoActivity form = Robolectric.buildActivity(RSInfoActivity.class, intent).setup().get();
		idle();
		return form;
	}

	private static void check(RSInfoActivity form, String option) {
		((CompoundButton) withText(form.panelLayout, option)).setChecked(true);
	}

	private static void save(RSInfoActivity form) {
		form.panelLayout.findViewWithTag("SAVE_SERVER").performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
