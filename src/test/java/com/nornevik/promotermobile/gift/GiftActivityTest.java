/*
 * Tests the gift screen of P1001, whose panel holds tabs tagged FLIP_0 (summary), FLIP_1
 * (receive), FLIP_2 (send) and FLIP_3 (detail). enter() fills a tab's quantity inputs in order and
 * presses its button. Then confirm() accepts the confirmation dialog, and the toast and the
 * promoterGifts rows are checked. saved() counts today's rows by gift and by type; these tests
 * pass 0001 after a receive and 0002 after a send. The detail tab fills only after the
 * FROM_TO_DATE dialog is confirmed.
 */
package com.nornevik.promotermobile.gift;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubserver.Store;

/** Gift receipt (GIFT0001): the summary, receive, send and detail tabs against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

	/**
	 * Reopened after a fresh login before every test.
	 */
	private GiftActivity screen;

	@Before
	public void open() {
		StubServerSupport.login("P1001", "prmt123");
		screen = StubServerSupport.open(GiftActivity.class, null);
	}

	/** Types the quantities into a tab's inputs (tab 1 receive, 2 send; gifts G001, G002, G003) and presses its button. */
	private void enter(int tab, String button, String... qty) {
		// Every EditText under the tab, in layout order. The i-th quantity goes to the i-th input,
		// an empty string leaves that gift blank, and inputs past the given quantities are left as
		// they are.
		List<EditText> inputs = views(screen.panelLayout.findViewWithTag("FLIP_" + tab), EditText.class, e -> true);
		for (int i = 0; i < qty.length; i++) {
			inputs.get(i).setText(qty[i]);
		}
		screen.panelLayout.findViewWithTag(button).performClick();
		// idle() lets any work started by the button finish before the confirmation dialog is
		// handled.
		idle();
	}

	private String texts(String tag) {
		return StubServerSupport.texts(screen.panelLayout.findViewWithTag(tag));
	}

	private static int saved(String prmatId, String type) {
		// Formatted as yyyyMMdd to match promotionYMD, so only rows saved today are counted.
		String today = DateUtil.getCurrentDate("yyyyMMdd");
		return store().rows("promoterGifts", r -> "P1001".equals(Store.text(r, "userId"))
				&& today.equals(Store.text(r, "promotionYMD")) && prmatId.equals(Store.text(r, "prmatId"))
				&& type.equals(Store.text(r, "promoterGiftType"))).size();
	}

	@Test
	public void receivedGiftsAreSavedAndShownInTheDetail() {
		// Before any entry, the summary tab shows the promotion period and per-gift counts, and
		// the detail tab shows no records.
		assertTrue(texts("FLIP_0").startsWith("促销期次：2025年第01次|"));
		assertTrue(texts("FLIP_0").contains("|蓝牙耳机|10|4|6|0|0|0|"));
		assertTrue(texts("FLIP_3").contains("暂无符合条件的记录"));

		// 5 of G001, blank G002 and 2 of G003 give one receive row each for G001 and G003, and
		// none for G002.
		enter(1, "RECEIVE_SAVE_BTN", "5", "", "2");
		confirm();

		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved("G001", "0001"));
		assertEquals(1, saved("G003", "0001"));
		// Querying over the default range refreshes the detail tab with today's receipt.
		screen.panelLayout.findViewWithTag("FROM_TO_DATE").performClick();
		confirm();
		assertTrue(texts("FLIP_3").contains("蓝牙耳机|2025年第01次|" + DateUtil.getCurrentDate("yyyy-MM-dd") + "|5|0|"));
	}

	@Test
	public void aReceiptOnThePromotionsFirstDayIsSaved() {
		((TextView) screen.panelLayout.findViewWithTag("RECEIVE_DATE")).setText("2025-01-01");
		enter(1, "RECEIVE_SAVE_BTN", "5");
		confirm();

		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, store().rows("promoterGifts", r -> "P1001".equals(Store.text(r, "userId"))
				&& "20250101".equals(Store.text(r, "promotionYMD"))).size());
	}

	@Test
	public void anExpiredLoginIsShownWhenSavingAndQuerying() {
		// Clearing the session id makes both the save and the query fail with the login-timeout
		// toast.
		UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setSessionId("");
		enter(1, "RECEIVE_SAVE_BTN", "5");
		confirm();
		assertEquals("登录超时,请重新登录!", ShadowToast.getTextOfLatestToast());

		// Clears the first toast, so the next assertion shows that the query raised its own.
		ShadowToast.reset();
		screen.panelLayout.findViewWithTag("FROM_TO_DATE").performClick();
		confirm();
		assertEquals("登录超时,请重新登录!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendingMoreThanWasReceivedFails() {
		// 3 of G002 are received, then 4 are sent. Sending more than was received fails, and no
		// send row is stored.
		enter(1, "RECEIVE_SAVE_BTN", "", "3");
		confirm();
		enter(2, "SEND_SAVE_BTN", "", "4");
		confirm();

		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved("G002", "0002"));
	}

	@Test
	public void emptyOrBrokenQuantitiesAreRefused() {
		// The dialog showing before any input. If it is unchanged after both refusals, neither
		// opened a confirmation.
		AlertDialog before = dialog();
		// With no quantity at all, the screen asks for one.
		enter(1, "RECEIVE_SAVE_BTN");
		assertEquals("请录入礼品数量", ShadowToast.getTextOfLatestToast());
		// A decimal quantity is refused as not a whole number.
		enter(1, "RECEIVE_SAVE_BTN", "1.5");
		assertEquals("礼品数量必须是整数", ShadowToast.getTextOfLatestToast());
		assertEquals(before, dialog());
	}

	@Test
	public void aRangeOverTwoWeeksIsRefused() {
		screen.panelLayout.findViewWithTag("FROM_TO_DATE").performClick();
		// A start 20 days back is over the two-week limit. The query is refused, and the date
		// dialog stays open.
		screen.fromDateInput.setText(DateUtil.formatDate(new java.util.Date(), Calendar.DATE, -20, "yyyy-MM-dd"));
		confirm();

		assertEquals("查询日期间隔不能超过2周", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
	}
}
