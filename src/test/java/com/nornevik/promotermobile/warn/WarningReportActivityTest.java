/*
 * Tests the warning report screen under Robolectric as supervisor S2001, logged in before each
 * test. search opens the dialog behind the view with id 1, sets the keyword and the spinner
 * position, and confirms. The tests then read the report's HTML or its visible texts. The last
 * test calls WarningReportFetcher directly, with no screen, and checks the Message it returns.
 */
package com.nornevik.promotermobile.warn;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.html;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.widget.Spinner;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.warn.result.WarningListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Warning report (WARN0001) of a supervisor's shops, and the panel's call for its popup. */
@RunWith(RobolectricTestRunner.class)
public class WarningReportActivityTest {

	@Before
	public void login() {
		StubServerSupport.login("S2001", "super123");
	}

	/** Searches through the dialog of the search button: keyword and user type (spinner position). */
	private static void search(WarningReportActivity screen, String keyword, int userType) {
		screen.findViewById(1).performClick();
		screen.keywordInput.setText(keyword);
		// The spinner is the first one in the dialog's window, and position 1 gives user type
		// 0002, as the first test checks.
		first(dialog().getWindow().getDecorView(), Spinner.class).setSelection(userType);
		confirm();
	}

	@Test
	public void theReportOfTheUsersShopsOpensAndIsSearched() {
		WarningReportActivity screen = open(WarningReportActivity.class, null);
		assertTrue(screen.loaded);
		assertTrue(html(screen.panelLayout).contains(">天河城数码店</td>"));
		assertTrue(html(screen.panelLayout).contains(">华强北体验店</td>"));
		assertFalse(html(screen.panelLayout).contains("周小美"));

		search(screen, "华强北", 0);
		assertTrue(html(screen.panelLayout).contains(">华强北体验店</td>"));
		assertFalse(html(screen.panelLayout).contains(">天河城数码店</td>"));

		search(screen, "", 1);
		assertEquals("0002", screen.userType);
		assertTrue(html(screen.panelLayout).contains(">天河城数码店</td>"));
		assertFalse(html(screen.panelLayout).contains(">北京路旗舰店</td>"));
	}

	@Test
	public void theConditionShowsOnlyTheLastKeyword() {
		WarningReportActivity screen = open(WarningReportActivity.class, null);
		search(screen, "华强北", 0);
		search(screen, "天河", 0);
		// Each search replaces the condition line instead of adding to it. An empty keyword leaves
		// only the '|' that texts puts after each text.
		assertEquals("关键字: 天河|", texts(screen.panelLayout));
		search(screen, "", 0);
		assertEquals("|", texts(screen.panelLayout));
	}

	@Test
	public void thePanelsCallGivesTheWholeReport() {
		Message msg = new WarningReportFetcher(RuntimeEnvironment.getApplication()).getWarningReport("", "N", "0001");

		// Called directly with an empty keyword, the fetcher must answer with what 1000 and all
		// three reports.
		assertEquals(1000, msg.what);
		assertEquals(3, ((WarningListResponse) msg.obj).getReports().size());
	}
}
