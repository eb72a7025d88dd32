/*
 * Opens the notice list with a MENU_ID extra, searches a date range through its search dialog and
 * checks the rows drawn into panelLayout. It then follows a row's click to the notice detail
 * screen, which is drawn as HTML. search opens the dialog and retry only fills it, so retry works
 * alone only while that dialog is still showing, as it is after a refused range.
 */
package com.nornevik.promotermobile.notice;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.html;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Notice list (NOTC0001, NOTC0005) and a notice with its attachment (NoticeInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

	@Before
	public void login() {
		StubServerSupport.login("P1001", "prmt123");
	}

	private static NoticeListActivity open(String menuId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class).putExtra("MENU_ID", menuId);
		// The helper's open gets this explicit Intent, so the screen starts with the given menu
		// id.
		return StubServerSupport.open(NoticeListActivity.class, intent);
	}

	/** Searches the dates (yyyy-MM-dd) through the search dialog. */
	private static void search(NoticeListActivity screen, String from, String to) {
		// The search action is found by view id 1, which is the id the screen gives its search
		// control.
		screen.findViewById(1).performClick();
		retry(screen, from, to);
	}

	/** Enters other dates into the open search dialog and presses 搜索 again. */
	private static void retry(NoticeListActivity screen, String from, String to) {
		screen.dateFromEdit.setText(from);
		screen.dateToEdit.setText(to);
		// confirm() presses the dialog's confirm button, which either runs the search or shows a
		// refusal toast and leaves the dialog open.
		confirm();
	}

	@Test
	public void aMonthsNoticesAreListedAndOneOpensWithItsAttachment() {
		NoticeListActivity list = open("NOTC0001");
		search(list, "2024-05-01", "2024-05-31");

		String shown = texts(list.panelLayout);
		// Rows are drawn as fields joined by |: a running number starting at 1, the title, the
		// day, then a label.
		assertTrue(shown.contains("1|五月门店陈列标准|2024-05-15|陈列公示|"));
		assertTrue(shown.contains("2|五一促销活动总结|2024-05-06|公司公告|"));
		// Seeded notices that do not match this menu and month must be absent from the list.
		assertFalse(shown.contains("督导新品培训通知"));
		assertFalse(shown.contains("华北区门店装修通知"));
		assertFalse(shown.contains("四月销售竞赛规则"));
		// A search also stores a read time under READTIME_NOTICE, so that preference is no longer
		// empty.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MCS", Context.MODE_PRIVATE)
				.getString(Constant.READTIME_NOTICE, "").isEmpty());

		// Row tags are contentID_ followed by the notice id, and the click starts the detail
		// screen for that notice.
		list.panelLayout.findViewWithTag("contentID_N0001").performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(NoticeInfoActivity.class.getName(), started.getComponent().getClassName());
		String html = html(StubServerSupport.open(NoticeInfoActivity.class, started).panelLayout);
		// The detail title carries the subsidiary name in brackets before the notice title.
		assertTrue(html.contains("[华南分公司]五一促销活动总结"));
		assertTrue(html.contains("同比增长15%"));
		// The attachment is shown as a link whose text is its file name.
		assertTrue(html.contains(">五一促销总结.pdf</a>"));
	}

	@Test
	public void aTurnedNoticeKeepsItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeInfoActivity.class).putExtra("contentID", "N0001");
		NoticeInfoActivity info = StubServerSupport.open(NoticeInfoActivity.class, intent);
		// A configuration change redraws the page, and the bracketed prefix must be added once,
		// not again.
		info.onConfigurationChanged(info.getResources().getConfiguration());

		assertTrue(html(info.panelLayout).contains("[华南分公司]五一促销活动总结"));
		assertFalse(html(info.panelLayout).contains("[华南分公司][华南分公司]"));
	}

	@Test
	public void theDisplayMenuListsOnlyDisplayNotices() {
		NoticeListActivity list = open("NOTC0005");
		search(list, "2024-05-01", "2024-05-31");

		assertTrue(texts(list.panelLayout).contains("五月门店陈列标准"));
		// A notice listed under NOTC0001 is missing under NOTC0005, so the menu id filters which
		// notices are listed.
		assertFalse(texts(list.panelLayout).contains("五一促销活动总结"));
	}

	@Test
	public void wrongRangesAreRefusedAndTheDialogStays() {
		NoticeListActivity list = open("NOTC0001");
		search(list, "2024-04-01", "2024-05-31");
		assertEquals("查询日期间隔不能超过一个月", ShadowToast.getTextOfLatestToast());
		// The refused range leaves the dialog showing, which is what lets the retry calls below
		// reuse it.
		assertTrue(dialog().isShowing());

		retry(list, "2024-05-31", "2024-05-01");
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
		// A refused search lists nothing in the panel.
		assertFalse(texts(list.panelLayout).contains("五月门店陈列标准"));
		retry(list, "2024-05-01", "2024-05-31");
		assertTrue(texts(list.panelLayout).contains("五月门店陈列标准"));
	}
}
