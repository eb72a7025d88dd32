package com.nornevik.promotermobile.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.warn.result.WarningListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Warning report (WARN0001) of a supervisor's shops, and the panel's call for its popup. */
@RunWith(RobolectricTestRunner.class)
public class WarningReportActivityTest {

	@Before
	public void login() {
		StubServerSupport.login("S2001", "super123");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The first view of the type under the view. */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String html(WarningReportActivity screen) {
		return shadowOf(find(screen.panelLayout, WebView.class)).getLastLoadDataWithBaseURL().data;
	}

	/** Searches through the dialog of the search button: keyword and user type (spinner position). */
	private static void search(WarningReportActivity screen, String keyword, int userType) {
		screen.findViewById(1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		screen.keywordInput.setText(keyword);
		find(dialog.getWindow().getDecorView(), Spinner.class).setSelection(userType);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theReportOfTheUsersShopsOpensAndIsSearched() {
		WarningReportActivity screen = Robolectric.buildActivity(WarningReportActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.loaded);
		assertTrue(html(screen).contains(">天河城数码店</td>"));
		assertTrue(html(screen).contains(">华强北体验店</td>"));
		assertFalse(html(screen).contains("周小美"));

		search(screen, "华强北", 0);
		assertTrue(html(screen).contains(">华强北体验店</td>"));
		assertFalse(html(screen).contains(">天河城数码店</td>"));

		search(screen, "", 1);
		assertEquals("0002", screen.userType);
		assertTrue(html(screen).contains(">天河城数码店</td>"));
		assertFalse(html(screen).contains(">北京路旗舰店</td>"));
	}

	@Test
	public void thePanelsCallGivesTheWholeReport() {
		Message msg = new WarningReportFetcher(RuntimeEnvironment.getApplication()).getWarningReport("", "N", "0001");

		assertEquals(1000, msg.what);
		assertEquals(3, ((WarningListResponse) msg.obj).getReports().size());
	}
}
