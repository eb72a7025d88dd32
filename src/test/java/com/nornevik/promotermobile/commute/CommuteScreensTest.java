/*
 * Covers the store open and close flow of promoter P1001 on three screens: the week screen
 * WorkCmmtHisNewActivity, the day screen WorkCmmtActivity and the history WorkCmmtHisActivity. The
 * position fix comes from the system property promoter.location, which a test sets before opening
 * a screen. When the property is unset there is no fix, and the tests expect the same outcome as
 * being away from the store. Each test starts from empty workCmmts and workCmmtLogs tables, so
 * first() can only return rows that test wrote. A click opens a confirmation dialog, press()
 * accepts it, and then the store row and the panel text are checked.
 */
package com.nornevik.promotermobile.commute;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.day;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Store open preparation (PRMT): the week's OPEN / CLOSE, the day's clock screen and the history. */
@RunWith(RobolectricTestRunner.class)
public class CommuteScreensTest {

	/** Where store S0001 of P1001 is (master.json). */
	private static final String AT_THE_STORE = "23.1317,113.3259";
	/**
	 * Used as the history range and, with its dashes stripped, as the workYmd of the seeded row.
	 */
	private final String today = day(0);

	@Before
	public void logIn() {
		StubServerSupport.login("P1001", "prmt123");
		// A predicate that is always true removes every row, so rows written by earlier tests
		// cannot match first().
		store().remove("workCmmts", r -> true);
		store().remove("workCmmtLogs", r -> true);
	}

	@After
	public void leave() {
		// Clears the fix, so a later test that expects no fix is not affected by this one. Test
		// order is not fixed.
		System.clearProperty("promoter.location");
	}

	@Test
	public void theStoreIsOpenedAndClosedAtTheStoreAndTheHistoryShowsIt() {
		System.setProperty("promoter.location", AT_THE_STORE);
		WorkCmmtHisNewActivity week = open(WorkCmmtHisNewActivity.class, null);
		// Before any open, only the open button is enabled and close is disabled.
		assertTrue(week.findViewById(R.id.srsavebutton).isEnabled());
		assertFalse(week.findViewById(R.id.srtempbutton).isEnabled());
		week.findViewById(R.id.srsavebutton).performClick();
		press("确定与否？");
		// The assertion after the close re-reads this same object rather than fetching the row
		// again. It therefore relies on the close updating the stored row in place.
		JsonObject day = store().first("workCmmts", r -> "P1001".equals(Store.text(r, "prmtId")));
		String in = Store.text(day, "rsltWorkInTime");
		assertFalse(in.isEmpty());
		// Once opened, the open button is disabled and the recorded time appears on the week
		// panel.
		assertFalse(week.findViewById(R.id.srsavebutton).isEnabled());
		assertTrue(texts(week.panelLayout).contains(in));

		week.findViewById(R.id.srtempbutton).performClick();
		press("确定与否？");
		assertFalse(Store.text(day, "rsltWorkOutTime").isEmpty());

		WorkCmmtHisActivity history = open(WorkCmmtHisActivity.class, null);
		// View id 1 is the query control created in code; clicking it opens the date dialog, and
		// press(null) confirms it without checking any message.
		history.findViewById(1).performClick();
		history.dateFromEdit.setText(today);
		history.dateToEdit.setText(today);
		press(null);
		// A history row reads as date|planned in|planned out|actual in|actual out|, matched
		// against the times just stored.
		assertTrue(texts(history.panelLayout).contains(today + "|09:30|21:30|" + in + "|" + Store.text(day, "rsltWorkOutTime") + "|"));

		// A start date after the end date is refused with the toast below, which ends in a
		// newline.
		history.dateFromEdit.setText("2030-01-02");
		history.dateToEdit.setText("2030-01-01");
		history.findViewById(1).performClick();
		press(null);
		assertEquals("请输入正确的查询日期\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOpenAwayFromTheStoreIsOnlyLogged() {
		// A fix far from the store makes the week screen show the out-of-range dialog. No
		// workCmmts row is written, but a log row with workYn N is.
		System.setProperty("promoter.location", "39.9042,116.4074");
		WorkCmmtHisNewActivity week = open(WorkCmmtHisNewActivity.class, null);
		week.findViewById(R.id.srsavebutton).performClick();
		idle();
		assertEquals("定位位置超出门店范围", shadowOf(dialog()).getMessage());
		assertTrue(store().table("workCmmts").isEmpty());
		assertEquals("N", Store.text(store().first("workCmmtLogs", r -> true), "workYn"));
	}

	@Test
	public void theDaysPlanAndTheDistanceToTheStoreAreShown() {
		System.setProperty("promoter.location", AT_THE_STORE);
		WorkCmmtActivity screen = open(WorkCmmtActivity.class, null);
		// The full panel text is the failure message. Dashes stand for the actual times that are
		// not recorded yet.
		assertTrue(texts(screen.panelLayout), texts(screen.panelLayout).contains("计划|09:30|21:30|实绩|-|-|"));
		assertTrue(screen.findViewById(R.id.srsavebutton).isEnabled());
		// With the fix on the store itself, the distance shown in statusText is below one metre,
		// formatted with two decimals.
		screen.findViewById(R.id.srlocationbutton).performClick();
		String distance = screen.statusText.getText().toString();
		assertTrue(distance, distance.matches("0\\.\\d\\d Meters"));
	}

	@Test
	public void theStoreIsOpenedAndClosedOnTheDaysScreen() {
		System.setProperty("promoter.location", AT_THE_STORE);
		WorkCmmtActivity screen = open(WorkCmmtActivity.class, null);
		screen.findViewById(R.id.srsavebutton).performClick();
		// The day screen asks with its own confirmation text before opening, which differs from
		// the week screen's.
		press("출근 확인을 하시겠습니까?");
		JsonObject day = store().first("workCmmts", r -> "P1001".equals(Store.text(r, "prmtId")));
		String in = Store.text(day, "rsltWorkInTime");
		// After the open, the actual part of the day's row shows the in time and a dash for the
		// out time.
		assertTrue(texts(screen.panelLayout), texts(screen.panelLayout).contains("实绩|" + in + "|-|"));

		screen.findViewById(R.id.srtempbutton).performClick();
		press("퇴근 확인을 하시겠습니까?");
		String out = Store.text(day, "rsltWorkOutTime");
		assertFalse(out.isEmpty());
		assertTrue(texts(screen.panelLayout).contains("实绩|" + in + "|" + out + "|"));
	}

	@Test
	public void anOpenOnTheDaysScreenAwayFromTheStoreIsRefused() {
		System.setProperty("promoter.location", "39.9042,116.4074");
		WorkCmmtActivity screen = open(WorkCmmtActivity.class, null);
		screen.findViewById(R.id.srsavebutton).performClick();
		press("출근 확인을 하시겠습니까?");
		// Away from the store, the day screen refuses with its own mismatch dialog and writes no
		// workCmmts row. Nothing here checks the log table.
		assertEquals("현재 사용자 위치와 매장위치가 일치하지 않습니다.", shadowOf(dialog()).getMessage());
		assertTrue(store().table("workCmmts").isEmpty());
	}

	@Test
	public void anOpenBeforeTheFirstFixIsOnlyLogged() {
		// No property is set, so there is no fix, and the open is logged and refused as out of
		// range.
		WorkCmmtHisNewActivity week = open(WorkCmmtHisNewActivity.class, null);
		week.findViewById(R.id.srsavebutton).performClick();
		idle();
		assertEquals("定位位置超出门店范围", shadowOf(dialog()).getMessage());
		assertTrue(store().table("workCmmts").isEmpty());
		assertEquals("N", Store.text(store().first("workCmmtLogs", r -> true), "workYn"));
	}

	@Test
	public void aCloseBeforeTheFirstFixIsOnlyLogged() {
		// Seeds an opened day for today so that the close button applies. workYmd uses the date
		// without dashes.
		JsonObject opened = new JsonObject();
		opened.addProperty("prmtId", "P1001");
		opened.addProperty("workYmd", today.replace("-", ""));
		opened.addProperty("rsltWorkInTime", "09:00");
		store().add("workCmmts", opened);
		WorkCmmtHisNewActivity week = open(WorkCmmtHisNewActivity.class, null);
		week.findViewById(R.id.srtempbutton).performClick();
		idle();
		assertEquals("定位位置超出打卡范围", shadowOf(dialog()).getMessage());
		// The close is refused, so the seeded row still has no out time and Store.text reads it as
		// empty.
		assertEquals("", Store.text(opened, "rsltWorkOutTime"));
		// The refused close is logged with inOutTp O.
		assertEquals("O", Store.text(store().first("workCmmtLogs", r -> true), "inOutTp"));
	}

	@Test
	public void anOpenOnTheDaysScreenBeforeTheFirstFixIsRefused() {
		WorkCmmtActivity screen = open(WorkCmmtActivity.class, null);
		screen.findViewById(R.id.srsavebutton).performClick();
		press("출근 확인을 하시겠습니까?");
		assertEquals("현재 사용자 위치와 매장위치가 일치하지 않습니다.", shadowOf(dialog()).getMessage());
		assertTrue(store().table("workCmmts").isEmpty());
	}

	/** Confirms the latest dialog (whose message is given, when given). */
	private static void press(String message) {
		// A null message skips the check; this is used for the date dialogs, whose message does
		// not matter.
		if (message != null) {
			assertEquals(message, shadowOf(dialog()).getMessage());
		}
		confirm();
	}
}
