/*
 * Runs the SIP acceptance screens as supervisor S2001. The list is opened before each test, a row
 * tap yields an intent that opens the detail screen, and the accept and refuse buttons are
 * confirmed through a dialog. Results are checked on the status and opinion fields of the
 * sipApprovals row, on the toast and the next started activity, and on the attachment bytes
 * fetched over HTTP from the stub server.
 */
package com.nornevik.promotermobile.sipaprv;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.day;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stubserver.Store;

/** SIP acceptance (MSIP0001): the MD's list, a request's detail, accepting and refusing it, its photo. */
@RunWith(RobolectricTestRunner.class)
public class SipApprovalScreensTest {

	/**
	 * Opened again by open() before every test. detail() reads the intents it starts.
	 */
	private SipApprovalActivity list;

	@Before
	public void open() {
		StubServerSupport.login("S2001", "super123");
		list = StubServerSupport.open(SipApprovalActivity.class, null);
	}

	@Test
	public void aRequestIsAccepted() {
		assertTrue(texts(list.panelLayout).contains("北京路旗舰店 灯箱更换"));
		SipAprvInventoryActivity detail = detail("1002");
		assertTrue(texts(detail.panelLayout).contains("门头灯箱"));

		detail.panelLayout.findViewWithTag("APRV_BTN").performClick();
		confirm();

		assertEquals("验收数据保存成功！", ShadowToast.getTextOfLatestToast());
		// Accepting moves request 1002 to status 0014, and the detail screen then starts the list
		// screen again.
		assertEquals("0014", Store.text(sip("1002"), "dispOrdProcSt"));
		assertEquals(SipApprovalActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRefusalNeedsAnOpinion() {
		SipAprvInventoryActivity detail = detail("1001");
		detail.panelLayout.findViewWithTag("DEAPRV_BTN").performClick();
		// Confirming a refusal with an empty opinion shows the required-field toast and leaves
		// status 0011 unchanged. After the opinion is typed, a second confirm moves the status to
		// 0009 and stores the text in aprvDesc.
		confirm();
		assertEquals("验收意见 必填项", ShadowToast.getTextOfLatestToast());
		assertEquals("0011", Store.text(sip("1001"), "dispOrdProcSt"));

		detail.reasonEditText.setText("展台破损");
		confirm();

		assertEquals("0009", Store.text(sip("1001"), "dispOrdProcSt"));
		assertEquals("展台破损", Store.text(sip("1001"), "aprvDesc"));
	}

	@Test
	public void anAcceptedRequestsPhotoOpens() throws Exception {
		SipAprvInventoryActivity detail = detail("1003");
		detail.panelLayout.findViewWithTag("IMAGE").performClick();

		// The photo tap starts an intent whose data URI is checked. Its path and encoded query are
		// joined to the stub server's base URL to download the file.
		Uri page = shadowOf(detail).getNextStartedActivity().getData();
		assertEquals("fetchAttachment2", page.getQueryParameter("m"));
		byte[] photo = new URL(StubServerSupport.server().base() + page.getPath() + "?" + page.getEncodedQuery()).openStream().readAllBytes();
		// Bytes 1 to 3 of the PNG file signature spell PNG, so this checks that the download is a
		// PNG image.
		assertEquals("PNG", new String(photo, 1, 3, "US-ASCII"));
	}

	@Test
	public void theSearchTakesAtMostNinetyDays() {
		list.getWindow().getDecorView().findViewWithTag("SEARCH").performClick();
		AlertDialog search = dialog();
		list.fromDateEditText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// day(-100) is split on dashes into year, month and day. The month is lowered by one
		// because DatePickerDialog counts months from zero.
		String[] from = day(-100).split("-");
		picker.updateDate(Integer.parseInt(from[0]), Integer.parseInt(from[1]) - 1, Integer.parseInt(from[2]));
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals(day(-100), list.fromDateEditText.getText().toString());
		press(search, DialogInterface.BUTTON_POSITIVE);
		assertEquals("查询日期间隔不能超过90天", ShadowToast.getTextOfLatestToast());
		assertFalse(texts(list.panelLayout).contains("旧展台撤场"));

		// A start date 70 days back is within the 90-day limit, so pressing search in the same
		// dialog now lists the older request.
		list.fromDateEditText.setText(day(-70));
		press(search, DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(list.panelLayout).contains("旧展台撤场"));
	}

	/** The detail screen the list opens for the request. */
	private SipAprvInventoryActivity detail(String seq) {
		// The row tag is aprvDocSeq_ followed by the sequence. The intent the list starts is
		// passed on, so the detail screen receives its extras.
		list.panelLayout.findViewWithTag("aprvDocSeq_" + seq).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		return StubServerSupport.open(SipAprvInventoryActivity.class, intent);
	}

	private static com.google.gson.JsonObject sip(String seq) {
		return row("sipApprovals", "aprvDocSeq", seq);
	}
}
