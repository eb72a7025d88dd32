/*
 * Robolectric tests for entering defect goods into a warehouse, saved either straight to the
 * server or on the phone for a later upload. `login` signs in a promoter and sets a location
 * property that `noLocation` removes after each test. `enter()` opens the entry screen with typed
 * serial input, fills the serial and sets a photo path. Each test then taps a save button and
 * checks the `defectEnterWarehouses` rows and the screen's result. The upload test then moves the
 * locally kept entry through the list screen's tabs.
 */
package com.nornevik.promotermobile.sample;

import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Defect goods into warehouse (CPFR0001): entry saved to the server or the phone, pending ones uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DefectScreensTest {

	/**
	 * This screen reads the input type under "inputType", not the "serialInputType" key the asset
	 * screens use.
	 */
	private final Intent typed = new Intent().putExtra("inputType", OffBalanceAssets.SERIAL_INPUT_TYPE);

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		System.setProperty("promoter.location", "23.1317,113.3259");
	}

	@After
	public void noLocation() {
		System.clearProperty("promoter.location");
	}

	@Test
	public void defectIsReportedToTheServer() throws Exception {
		// The 15-character serial is accepted. The saved row carries the logged-in user and dealer
		// DC001, and the result Intent reports SAVE_TYPE "SERVER".
		DefectEnterActivity screen = enter("0CTV00000000001");
		screen.panelLayout.findViewWithTag("SAVE_BTN_SERVER").performClick();
		idle();

		JsonObject saved = row("defectEnterWarehouses", "serialNo", "0CTV00000000001");
		assertEquals("P1001", Store.text(saved, "userId"));
		assertEquals("DC001", Store.text(saved, "dealerId"));
		assertEquals("SERVER", shadowOf(screen).getResultIntent().getStringExtra("SAVE_TYPE"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void fourteenCharacterSerialIsRefused() throws Exception {
		// Fourteen characters, one short of the 15 the screen requires, so nothing is saved.
		DefectEnterActivity screen = enter("0CTV0000000001");
		screen.panelLayout.findViewWithTag("SAVE_BTN_SERVER").performClick();

		assertEquals("请输入 15位 有效序列号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locallySavedDefectIsUploadedFromTheList() throws Exception {
		DefectEnterActivity entry = enter("0REF00000000002");
		// A local save keeps the entry on the phone only, so no store row exists yet.
		entry.panelLayout.findViewWithTag("SAVE_BTN_LOCAL").performClick();
		idle();
		assertNull(row("defectEnterWarehouses", "serialNo", "0REF00000000002"));

		DefectActivity list = open(DefectActivity.class, null);
		// `TAB_1` lists the entries still waiting for upload; each tab switch reloads, hence
		// `idle()`.
		list.panelLayout.findViewWithTag("TAB_1").performClick();
		idle();
		assertTrue(texts(list.panelLayout).contains("0REF00000000002"));
		// Uploading sends the one pending entry, which then shows up in the store under the user
		// and on `TAB_0` among the server entries.
		list.panelLayout.findViewWithTag("UPLOAD").performClick();
		idle();

		assertEquals("成功上传 1 条记录。", ShadowToast.getTextOfLatestToast());
		assertEquals("P1001", Store.text(row("defectEnterWarehouses", "serialNo", "0REF00000000002"), "userId"));
		list.panelLayout.findViewWithTag("TAB_0").performClick();
		idle();
		assertTrue(texts(list.panelLayout).contains("0REF00000000002"));
	}

	/** The entry screen with a typed serial, a photo and the location fix in place. */
	private DefectEnterActivity enter(String serial) throws Exception {
		DefectEnterActivity screen = open(DefectEnterActivity.class, typed);
		first(screen.panelLayout, EditText.class).setText(serial);
		// The photo path is set on the entity directly so that the save check for a photo passes
		// without a camera.
		screen.warehouse.setFilePath(photo());
		return screen;
	}
}
