package com.nornevik.promotermobile.hr;

import static com.nornevik.promotermobile.hr.HrTestSupport.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Salary by year (HRMG0030) and the weekly shift table (HRMG0040): both draw an HTML table. */
@RunWith(RobolectricTestRunner.class)
public class SalaryShiftScreensTest {

	/** The HTML of the last WebView under the view. */
	private static String html(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		}
		String found = null;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String html = html(((ViewGroup) view).getChildAt(i));
			found = html == null ? found : html;
		}
		return found;
	}

	@Before
	public void login() {
		HrTestSupport.login("P1001", "prmt123");
	}

	/** Picks a day of the year in the screen's year dialog, as the user does. */
	private static void pickYear(SalaryActivity screen, int year) {
		screen.yearText.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, 11, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void salaryOfThePickedYear() {
		SalaryActivity screen = Robolectric.buildActivity(SalaryActivity.class).setup().get();
		idle();
		pickYear(screen, 2025);
		assertTrue(html(screen.panelLayout).contains("202503"));

		pickYear(screen, 2024);
		assertTrue(html(screen.panelLayout).contains("202412"));
		assertFalse(html(screen.panelLayout).contains("202503"));
	}

	@Test
	public void shiftTableShowsTheShopsPromotersWeek() {
		ShiftTableActivity screen = Robolectric.buildActivity(ShiftTableActivity.class).setup().get();
		idle();
		String html = html(screen.panelLayout);
		assertTrue(html.contains("李小红") && html.contains("09:30~18:00"));
		assertTrue(html.contains("陈小明") && html.contains("休息"));
		assertFalse(html.contains("赵小芳"));
	}
}
