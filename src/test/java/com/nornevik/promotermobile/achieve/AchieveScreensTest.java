package com.nornevik.promotermobile.achieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Achievement reports: promoter (ACHV0010), model group (ACHV0020) and promoter spec (ACHV0030). */
@RunWith(RobolectricTestRunner.class)
public class AchieveScreensTest {

	@Before
	public void tasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void press(int which) {
		press(ShadowAlertDialog.getLatestAlertDialog(), which);
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The report page the screen shows. */
	private static String html(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String html = html(((ViewGroup) view).getChildAt(i));
			if (html != null) {
				return html;
			}
		}
		return null;
	}

	@Test
	public void promoterTargetsOfAMonthAreShown() {
		StubServerSupport.login("P1001", "prmt123");
		PromoterAchieveActivity screen = Robolectric.buildActivity(PromoterAchieveActivity.class).setup().get();
		screen.yearMonthEditText.setText("2024-05");
		press(DialogInterface.BUTTON_POSITIVE);

		assertTrue(screen.hasQueried);
		assertTrue(html(screen.panelLayout).contains(">天河城数码店</td>"));
	}

	@Test
	public void modelGroupsOfThePickedMonthAreShown() {
		StubServerSupport.login("S2001", "super123");
		ModelGroupAchiveActivity screen = Robolectric.buildActivity(ModelGroupAchiveActivity.class).setup().get();
		AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
		screen.targetYmEditText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 4, 1);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2024-05", screen.targetYmEditText.getText().toString());
		press(search, DialogInterface.BUTTON_POSITIVE);

		assertTrue(screen.searched);
		assertTrue(html(screen.panelLayout).contains(">S系列</td>"));
	}

	@Test
	public void promoterSpecsOfAMonthAreShown() {
		StubServerSupport.login("P1001", "prmt123");
		PromoterSpecActivity screen = Robolectric.buildActivity(PromoterSpecActivity.class).setup().get();
		screen.yearMonthEditText.setText("2024-05");
		press(DialogInterface.BUTTON_POSITIVE);

		assertTrue(html(screen.panelLayout).contains(">Galaxy S24 券卖出 3 张</td>"));
	}

	@Test
	public void cancellingBeforeAnySearchGoesBackToThePanel() {
		StubServerSupport.login("S2001", "super123");
		ModelGroupAchiveActivity screen = Robolectric.buildActivity(ModelGroupAchiveActivity.class).setup().get();
		press(DialogInterface.BUTTON_NEGATIVE);

		assertEquals(PanelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
