/*
 * Checks two screens that draw their data as HTML inside panelLayout, read back with html():
 * salary for a picked year, and a shop's weekly shift table. The one login in @Before seeds the
 * data for every test.
 */
package com.nornevik.promotermobile.hr;

import static com.nornevik.promotermobile.StubServerSupport.html;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Salary by year (HRMG0030) and the weekly shift table (HRMG0040): both draw an HTML table. */
@RunWith(RobolectricTestRunner.class)
public class SalaryShiftScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	/** Picks a day of the year in the screen's year dialog, as the user does. */
	private static void pickYear(SalaryActivity screen, int year) {
		screen.yearText.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 11 is December in the picker's zero-based months; day 1 is arbitrary, since the
		// assertions only look for months of the picked year.
		dialog.updateDate(year, 11, 1);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void salaryOfThePickedYear() {
		SalaryActivity screen = open(SalaryActivity.class, null);
		pickYear(screen, 2025);
		assertTrue(html(screen.panelLayout).contains("202503"));

		pickYear(screen, 2024);
		// Picking a second year must replace the table rather than add to it, so a month of the
		// first year must be gone.
		assertTrue(html(screen.panelLayout).contains("202412"));
		assertFalse(html(screen.panelLayout).contains("202503"));
	}

	@Test
	public void aYearIsPickedOnAScreenOpenedForAGivenYear() {
		// Opened with a searchYear extra, the screen must still follow a later pick instead of
		// keeping the extra's year.
		SalaryActivity screen = open(SalaryActivity.class, new Intent().putExtra("searchYear", "2025"));
		pickYear(screen, 2024);
		assertTrue(html(screen.panelLayout).contains("202412"));
	}

	@Test
	public void shiftTableShowsTheShopsPromotersWeek() {
		ShiftTableActivity screen = open(ShiftTableActivity.class, null);
		String html = html(screen.panelLayout);
		assertTrue(html.contains("李小红") && html.contains("09:30~18:00"));
		assertTrue(html.contains("陈小明") && html.contains("休息"));
		// The third seeded name must be absent, so the table lists only some of the seeded people.
		assertFalse(html.contains("赵小芳"));
	}
}
