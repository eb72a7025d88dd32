/*
 * Checks the customer purchase list, the device return form and the member web page after a
 * promoter login. The purchase list takes a date range from its dialog and refuses spans over a
 * week. The return form needs an IMEI and a photo before it stores a row tied to the logged-in
 * user and closes. The web test builds a signed URL, loads it and follows a link inside the same
 * WebView.
 */
package com.nornevik.promotermobile.crm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.Store;

/** Customer purchases (SCRM0080), Note7 returns (SCRM0100) and the member site's pages. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndReturnScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void purchasesOfTheWeekAreListedWithTheirShare() {
		CRMCustBuyListActivity screen = Robolectric.buildActivity(CRMCustBuyListActivity.class).setup().get();
		((EditText) dialog().findViewById(R.id.fromDateEditText)).setText("2024-03-01");
		((EditText) dialog().findViewById(R.id.toDateEditText)).setText("2024-03-07");
		confirm();

		String shown = texts(screen.panelLayout);
		// The shown share matches 2 buyers out of 3, rounded to one decimal: 66.7%.
		assertTrue(shown, shown.contains("顾客购买数：2   占比：66.7%") && shown.contains("林小芳") && shown.contains("SM-S9210"));
	}

	@Test
	public void moreThanAWeekIsRefused() {
		Robolectric.buildActivity(CRMCustBuyListActivity.class).setup();
		((EditText) dialog().findViewById(R.id.fromDateEditText)).setText("2024-03-01");
		((EditText) dialog().findViewById(R.id.toDateEditText)).setText("2024-03-20");
		confirm();

		assertEquals("查询日期间隔不能超过7天", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void note7ReturnIsRegistered() throws IOException {
		Note7ReturnActivity screen = Robolectric.buildActivity(Note7ReturnActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.serialNoDialogIMEI)).setText("356789012345699");
		// The photo path is set straight on the field instead of going through a picker.
		screen.imagePath = photo();
		screen.saveButton.performClick();
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The saved return carries the logged-in user's id.
		assertEquals("P1001", Store.text(row("note7Returns", "imei", "356789012345699"), "userId"));
		// A successful save closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void note7ReturnNeedsAPhoto() {
		Note7ReturnActivity screen = Robolectric.buildActivity(Note7ReturnActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.serialNoDialogIMEI)).setText("356789012345698");
		// Without a photo the save is refused at once, and the null row below shows nothing was
		// stored.
		screen.saveButton.performClick();

		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		assertNull(row("note7Returns", "imei", "356789012345698"));
	}

	@Test
	public void memberSitePageIsLoadedAndKeepsItsLinks() {
		// The URL built here must be the one the WebView loads, unchanged.
		String url = RequestUrlBuilder.buildSignedUrl("wap", "https://club.example", "/auth/CRM_PRMT_MRS/mrs", 123456, "P1001");
		MrsWebActivity screen = Robolectric.buildActivity(MrsWebActivity.class, new Intent().putExtra("URL", url)).setup().get();
		WebView web = first(screen.findViewById(android.R.id.content), WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// A link followed through the page's client stays inside this WebView, which then reports
		// that address as the last one loaded.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://club.example/auth/next");
		assertEquals("https://club.example/auth/next", shadowOf(web).getLastLoadedUrl());
	}
}
