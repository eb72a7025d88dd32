/*
 * Drives the three achievement screens under Robolectric after logging in through
 * StubServerSupport. Each test opens a screen, fills its month, runs the search and checks the
 * HTML rendered into panelLayout for an expected table cell. The model-group tests go through the
 * search dialog and its date picker. The last test checks that backing out of that dialog before
 * any search returns to the panel screen.
 */
package com.nornevik.promotermobile.achieve;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.html;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Achievement reports: promoter (ACHV0010), model group (ACHV0020) and promoter spec (ACHV0030). */
@RunWith(RobolectricTestRunner.class)
public class AchieveScreensTest {

	@Test
	public void promoterTargetsOfAMonthAreShown() {
		StubServerSupport.login("P1001", "prmt123");
		PromoterAchieveActivity screen = Robolectric.buildActivity(PromoterAchieveActivity.class).setup().get();
		screen.yearMonthEditText.setText("2024-05");
		// The month is typed before confirm() accepts the search dialog, so the query runs for
		// 2024-05.
		confirm();

		assertTrue(screen.hasQueried);
		assertTrue(html(screen.panelLayout).contains(">天河城数码店</td>"));
	}

	@Test
	public void modelGroupsOfThePickedMonthAreShown() {
		StubServerSupport.login("S2001", "super123");
		ModelGroupAchiveActivity screen = Robolectric.buildActivity(ModelGroupAchiveActivity.class).setup().get();
		// The search dialog is taken before the field is clicked, because the date picker then
		// becomes the latest dialog.
		AlertDialog search = dialog();
		screen.targetYmEditText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May, which the field shows as 2024-05.
		picker.updateDate(2024, 4, 1);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2024-05", screen.targetYmEditText.getText().toString());
		// Only after the month is set does accepting the search dialog run the query and set
		// searched.
		press(search, DialogInterface.BUTTON_POSITIVE);

		assertTrue(screen.searched);
		assertTrue(html(screen.panelLayout).contains(">S系列</td>"));
	}

	@Test
	public void promoterSpecsOfAMonthAreShown() {
		StubServerSupport.login("P1001", "prmt123");
		PromoterSpecActivity screen = Robolectric.buildActivity(PromoterSpecActivity.class).setup().get();
		screen.yearMonthEditText.setText("2024-05");
		confirm();

		assertTrue(html(screen.panelLayout).contains(">Galaxy S24 券卖出 3 张</td>"));
	}

	@Test
	public void cancellingBeforeAnySearchGoesBackToThePanel() {
		StubServerSupport.login("S2001", "super123");
		ModelGroupAchiveActivity screen = Robolectric.buildActivity(ModelGroupAchiveActivity.class).setup().get();
		// With no search made yet, the negative button starts PanelActivity and finishes this
		// screen.
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);

		assertEquals(PanelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
