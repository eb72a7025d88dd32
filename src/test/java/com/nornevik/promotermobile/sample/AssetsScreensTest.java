/*
 * Robolectric tests of the asset sample and off-balance asset screens for promoter P1001. For each
 * test, @Before sets the promoter.location system property and @After clears it. The list tests
 * check which asset numbers or models appear and which inventory activity a row starts, with which
 * serialInputType. The inventory tests open those activities with the extras that assetSample()
 * and offBalance() build, type a serial, attach a photo, press SAVE_BTN, and read the stored row
 * or the refusal toast.
 */
package com.nornevik.promotermobile.sample;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.day;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.snap;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/** Asset samples (SMPL0002) and off-balance assets (OBAI0001): lists, search, and the inventory screens they open. */
@RunWith(RobolectricTestRunner.class)
public class AssetsScreensTest {

	@Before
	public void login() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The property holds a comma-separated coordinate pair. It is cleared in @After so that it
		// does not carry over to other tests in the same JVM.
		System.setProperty("promoter.location", "23.1256,113.2687");
	}

	@After
	public void noLocation() {
		System.clearProperty("promoter.location");
	}

	@Test
	public void assetSamplesOfTheUsersShopsOpenTheirInventory() {
		AssetsSampleActivity screen = open(AssetsSampleActivity.class, null);
		// The list shows UA65CU8000 and leaves out WW90T654.
		assertTrue(texts(screen.panelLayout).contains("UA65CU8000"));
		assertFalse(texts(screen.panelLayout).contains("WW90T654"));

		screen.panelLayout.findViewWithTag("key_AP2401_1").performClick();

		// The row tagged key_AP2401_1 starts AssetsSampleInventoryActivity with serialInputType
		// SERIAL_INPUT__SCAN. This differs from the SERIAL_INPUT_TYPE that assetSample() passes to
		// the inventory tests.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(AssetsSampleInventoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(OffBalanceAssets.SERIAL_INPUT__SCAN, started.getStringExtra("serialInputType"));
	}

	@Test
	public void assetSampleInventoryIsSaved() throws Exception {
		AssetsSampleInventoryActivity screen = open(AssetsSampleInventoryActivity.class, assetSample());
		// The serial is typed into the first EditText of serialRow. Its 12 characters meet the
		// 11-character minimum that shortSerialIsRefused's message names.
		first(screen.serialRow, EditText.class).setText("0r1f2g3h4j5k");
		screen.assetsSample.setFilePath(photo());
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		idle();

		// The saved row's key AP2401_2 joins the approvalNo and approvalDetailNo extras with "_".
		// locationYN is "Y" with the location property from @Before set.
		JsonObject saved = row("assetsSamples", "key", "AP2401_2");
		assertEquals(day(0), Store.text(saved, "checkDate"));
		assertEquals("Y", Store.text(saved, "serialNoYN"));
		assertEquals("Y", Store.text(saved, "locationYN"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aPhotoFromACameraThatAnswersWithAnEmptyIntentIsKept() throws Exception {
		AssetsSampleInventoryActivity screen = open(AssetsSampleInventoryActivity.class, assetSample());
		screen.panelLayout.findViewWithTag("ASSETS_IMAGE").performClick();
		shadowOf(dialog()).clickOnItem(0);
		// The camera result comes back with an empty Intent and no data. The file path must still
		// be set, and the file must exist.
		shadowOf(screen).receiveResult(snap(screen, 40, 30).intent, Activity.RESULT_OK, new Intent());
		idle();

		assertNotNull(screen.assetsSample.getFilePath());
		assertTrue(new File(screen.assetsSample.getFilePath()).isFile());
	}

	@Test
	public void shortSerialIsRefused() {
		AssetsSampleInventoryActivity screen = open(AssetsSampleInventoryActivity.class, assetSample());
		// "0R1F2G" has 6 characters, below the 11 required. The toast is read right after the
		// click, without idle().
		first(screen.serialRow, EditText.class).setText("0R1F2G");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();

		assertEquals("序列号必须填写，最少11位。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offBalanceAssetsAreSearchedByShopAndOpenTheirInventory() {
		OffBalanceAssetsActivity screen = open(OffBalanceAssetsActivity.class, null);
		assertTrue(texts(screen.panelLayout).contains("OB1001"));
		assertFalse(texts(screen.panelLayout).contains("OB1003"));

		// The SEARCH view is found on the decor view, since it is not inside panelLayout. The shop
		// name is typed into the dialog's offAssetsShopName field before confirm().
		screen.getWindow().getDecorView().findViewWithTag("SEARCH").performClick();
		((EditText) dialog().findViewById(R.id.offAssetsShopName)).setText("北京路");
		confirm();

		// The search for 北京路 replaces the list, showing OB1002 and dropping OB1001.
		assertTrue(texts(screen.panelLayout).contains("OB1002"));
		assertFalse(texts(screen.panelLayout).contains("OB1001"));

		screen.panelLayout.findViewWithTag("assetsNo_OB1002").performClick();
		// Item 1 of the row's menu starts the inventory activity, here with serialInputType
		// SERIAL_INPUT_TYPE.
		shadowOf(dialog()).clickOnItem(1);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(OffBalanceAssetsInventoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(OffBalanceAssets.SERIAL_INPUT_TYPE, started.getStringExtra("serialInputType"));
	}

	@Test
	public void offBalanceInventoryIsSaved() throws Exception {
		OffBalanceAssetsInventoryActivity screen = open(OffBalanceAssetsInventoryActivity.class, offBalance());
		// The typed serial is the same 9-character value passed as the serialNo extra.
		first(screen.serialRow, EditText.class).setText("0F1R2D3G4");
		screen.assets.setFilePath(photo());
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		idle();

		JsonObject saved = row("offBalanceAssets", "assetsNo", "OB1003");
		assertEquals(day(0), Store.text(saved, "lastCheckYMD"));
		// With SERIAL_INPUT_TYPE, the saved row names the input type 手工输入, and lastCheckYMD is
		// day(0).
		assertEquals("手工输入", Store.text(saved, "inputTypeName"));
		assertEquals("Y", Store.text(saved, "serialNoYN"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void offBalanceInventoryWithoutPhotoIsRefused() {
		OffBalanceAssetsInventoryActivity screen = open(OffBalanceAssetsInventoryActivity.class, offBalance());
		// Same serial as the save test but no photo path is set, so saving is refused with the
		// photo message.
		first(screen.serialRow, EditText.class).setText("0F1R2D3G4");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();

		assertEquals("照片必须拍摄.", ShadowToast.getTextOfLatestToast());
	}

	/** The extras AssetsSampleActivity gives the inventory of AP2401-2 (typed serial). */
	private static Intent assetSample() {
		// approvalDetailNo "2" makes the saved key AP2401_2, and serialInputType selects a typed
		// serial rather than a scan.
		return new Intent().putExtra("approvalNo", "AP2401").putExtra("approvalDetailNo", "2").putExtra("shopName", "北京路旗舰店")
				.putExtra("shopTp", "SPVT").putExtra("productName", "冰箱").putExtra("modelName", "RF65A977")
				.putExtra("serialInputType", OffBalanceAssets.SERIAL_INPUT_TYPE);
	}

	/** The extras OffBalanceAssetsSelectListener gives the inventory of OB1003 (typed serial). */
	private static Intent offBalance() {
		// The serialNo extra matches the serial the off-balance tests type, and shopId S0003 names
		// the shop of OB1003.
		return new Intent().putExtra("assetsNo", "OB1003").putExtra("serialNo", "0F1R2D3G4").putExtra("shopId", "S0003")
				.putExtra("storeName", "华强北仓库").putExtra("modelName", "RS62R5007")
				.putExtra("serialInputType", OffBalanceAssets.SERIAL_INPUT_TYPE);
	}
}
