/*
 * Walks the RCM shop screens as user S2001. These are the shop list with its uploaded,
 * not-uploaded and temporarily saved tabs, the shop info form, and the MCS search lists that
 * return a city, market area, branch or MCS shop to that form. Search screens hand their choice
 * back by starting the next screen, so next() checks the started intent's class and opens it. A
 * new form is filled by type(), upload() and takePhotos() before its upload button is clicked.
 * Results are checked through toasts and through the rows and attachments in the store behind
 * StubServerSupport, with a location set in promoter.location before each test and cleared after
 * it.
 */
package com.nornevik.promotermobile.rcm;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.photo;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.shoot;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RcmShopScreensTest {

	@Before
	public void login() {
		// Each test logs in afresh as S2001 before opening any screen.
		StubServerSupport.loginWithData("S2001", "super123");
		// a fix for the screens that wait for one before saving
		System.setProperty("promoter.location", "23.1291,113.2644");
	}

	@After
	public void noFix() {
		// Cleared so the location does not leak into other test classes running in the same JVM.
		System.clearProperty("promoter.location");
	}

	@Test
	public void rcmListShowsUploadedAndRegisteredShopsAndDeletesOne() {
		RCMActivity activity = open(RCMActivity.class, null);
		assertTrue(texts(activity.uploadedLayout).contains("天河城三星体验店"));
		// TAB_1 lies outside the list layouts, so it is found from the decor view.
		find(activity.getWindow().getDecorView(), "TAB_1").performClick();
		idle();
		assertTrue(texts(activity.notUploadedLayout).contains("番禺市桥手机城"));

		// Shop keys join RCMS_ID, BASE_YH and SHOP_ID with ':'. RCM1003 has no MCS shop, so its
		// key ends with ':'.
		find(activity.notUploadedLayout, "RCMS_KEY_RCM1003:202501:").performClick();
		// The option dialog's item 1 deletes and item 0, as in the next test, edits; confirm()
		// follows to go through with the deletion.
		shadowOf(dialog()).clickOnItem(1);
		confirm();
		// row() returns null once no row has that id.
		assertNull(row("rcmShops", "RCMS_ID", "RCM1003"));
	}

	@Test
	public void editOpensTheStoredShopKeepsATemporarySaveAndUploads() throws Exception {
		RCMActivity list = open(RCMActivity.class, null);
		// M0001 is RCM1001's MCS shop id, the last part of the key.
		find(list.uploadedLayout, "RCMS_KEY_RCM1001:202501:M0001").performClick();
		shadowOf(dialog()).clickOnItem(0);
		RCMShopInfoActivity activity = next(list, RCMShopInfoActivity.class);
		assertEquals("广州市天河路208号", ((EditText) activity.findViewById(R.id.rcmShopAddress)).getText().toString());
		assertEquals("华南分公司", activity.branchNameInput.getText().toString());

		// The save button keeps a temporary save. That save shows on a newly opened list's
		// tempSavedLayout, while this screen stays open for the upload.
		activity.findViewById(R.id.rcmShopInfoSaveBtn).performClick();
		idle();
		assertEquals("临时保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(open(RCMActivity.class, null).tempSavedLayout).contains("天河城三星体验店"));
		// Only the size is changed, so the stored contact name must survive the upload unchanged.
		type(activity, R.id.rcmShopSize, "520");
		upload(activity);
		JsonObject saved = row("rcmShops", "RCMS_ID", "RCM1001");
		assertEquals("520", saved.get("SHOP_SZ").getAsString());
		assertEquals("赵店长", saved.get("CNTC_NM").getAsString());
	}

	@Test
	public void shopInfoUploadsWithPhotosAndTheLocationFix() throws Exception {
		// formIntent(photo()) hands in a record that is complete on every tab, with both photo
		// paths set.
		RCMShopInfoActivity activity = open(RCMShopInfoActivity.class, formIntent(photo()));
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = row("rcmShops", "SHOP_NM", "员村数码港");
		assertEquals("UPLD", saved.get("RCMS_ST").getAsString());
		// The photo path saved in the row names an attachment that the store holds.
		assertNotNull(store().attachment(saved.get("PHOTO_PATH_1").getAsString()));
		// A successful upload goes back to RCMActivity.
		assertEquals(RCMActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadWithoutThePhotosIsRefused() throws Exception {
		int shops = store().table("rcmShops").size();
		// Both photo paths are null; everything else is as in the test above.
		RCMShopInfoActivity activity = open(RCMShopInfoActivity.class, formIntent(null));
		activity.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		assertEquals("营业区域全景 必填项", ShadowToast.getTextOfLatestToast());
		// The row count is the same as before, so the refused upload created no shop.
		assertEquals(shops, store().table("rcmShops").size());
	}

	@Test
	public void mcsShopListRefusesAMappedShopAndOpensAFreeOne() {
		// mapping Y opens the MCS shop search used for linking.
		Intent intent = new Intent().putExtra("keyword", "天河路").putExtra("mapping", "Y");
		MCSShopListActivity activity = open(MCSShopListActivity.class, intent);
		assertTrue(texts(activity.panelLayout).contains("正佳广场数码店"));
		find(activity.panelLayout, "shopId_M0001").performClick();
		// M0001 already has an RCM record (RCM1001), so choosing it is refused and nothing starts.
		// M0002 is free and opens the info form with its id.
		assertEquals("该店已经注册RCM数据", ShadowToast.getTextOfLatestToast());
		find(activity.panelLayout, "shopId_M0002").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RCMShopInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("M0002", started.getStringExtra("shopId"));
	}

	@Test
	public void marketAreaListReportsAFailedRequest() {
		// An address where no server answers makes the request fail.
		System.setProperty("promoter.server", "http://127.0.0.1:9");
		try {
			open(MCSMktAreaListActivity.class, new Intent().putExtra("cityId", "GZ"));
			assertEquals("网络连接失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
		} finally {
			// Placed in finally so it runs whether or not the assertion passed, since the
			// promoter.server property is JVM-wide.
			StubServerSupport.server();
		}
	}

	@Test
	public void cityMarketAreaAndBranchListsHandTheChoiceBack() {
		// The keyword 广 finds 广州 among the cities.
		Intent city = new Intent().putExtra("keyword", "广");
		MCSCityListActivity cities = open(MCSCityListActivity.class, city);
		find(cities.panelLayout, "cityId_GZ").performClick();
		assertEquals("GZ", shadowOf(cities).getNextStartedActivity().getStringExtra("cityId"));

		MCSMktAreaListActivity areas = open(MCSMktAreaListActivity.class, new Intent().putExtra("cityId", "GZ"));
		find(areas.panelLayout, "MKT_AREA_ID_MA002").performClick();
		// Each list returns its choice in extras of the started intent: cityId here, and below
		// mktareaId with the area's form, then rcmBrncInfoForm.
		Intent back = shadowOf(areas).getNextStartedActivity();
		assertEquals("MA002", back.getStringExtra("mktareaId"));
		assertEquals("北京路商圈", ((RCMShopInfoForm) back.getSerializableExtra("rcmMktAreaInfoForm")).getMKT_AREA_NM());

		RCMShopInfoActivity shop = open(RCMShopInfoActivity.class, new Intent().putExtra("gbn", "ADD").putExtra("mapping", "N"));
		// Clicking the branch name field opens the branch search rather than editing it. The
		// started intent is reused with a keyword added.
		shop.branchNameInput.performClick();
		Intent branch = shadowOf(shop).getNextStartedActivity();
		assertEquals(MCSBrncListActivity.class.getName(), branch.getComponent().getClassName());
		MCSBrncListActivity branches = open(MCSBrncListActivity.class, branch.putExtra("keyword", "华中"));
		find(branches.panelLayout, "BRNC_CODE_CD_SCHZ").performClick();
		assertEquals("华中分公司", ((RCMShopInfoForm) shadowOf(branches).getNextStartedActivity().getSerializableExtra("rcmBrncInfoForm")).getBRNC_CODE_NM());
	}

	@Test
	public void newShopLoadsTheCitysSmallAreasAndUploadsWithTwoPhotos() throws Exception {
		// as RcmAddClickListener opens it
		RCMShopInfoActivity shop = open(RCMShopInfoActivity.class, new Intent().putExtra("gbn", "ADD").putExtra("mapping", "N"));
		Spinner mallShop = (Spinner) shop.findViewById(R.id.mallShopYn);
		// The mall-shop spinner offers two answers and starts on 是; upload() later sets position
		// 1.
		assertEquals(2, mallShop.getCount());
		assertEquals("是", mallShop.getSelectedItem().toString());
		shop.cityNameInput.setText("广州");
		// The city search takes the typed city name. Picking GZ starts the info form again with
		// that city, and the market area search is opened from that restarted form.
		shop.findViewById(R.id.rcmCityIdSearch).performClick();
		MCSCityListActivity cities = next(shop, MCSCityListActivity.class);
		find(cities.panelLayout, "cityId_GZ").performClick();
		shop = next(cities, RCMShopInfoActivity.class);
		shop.findViewById(R.id.rmktAreaIdSearch).performClick();
		MCSMktAreaListActivity areas = next(shop, MCSMktAreaListActivity.class);
		find(areas.panelLayout, "MKT_AREA_ID_MA004").performClick();
		shop = next(areas, RCMShopInfoActivity.class);
		Spinner smalAreas = (Spinner) shop.findViewById(R.id.smalAreaId);
		// MA004 gives three small-area entries. Position 2 is saved as SA02 and shown as 越秀区 when
		// the shop is edited.
		assertEquals(3, smalAreas.getCount());
		smalAreas.setSelection(2);
		((Spinner) shop.findViewById(R.id.rcmsDistTp)).setSelection(1);
		// Pairs of field id and text, as type() expects them.
		type(shop, R.id.rcmShopName, "客村数码城", R.id.mainChnlEtcNm01, "广州数码经销商", R.id.rcmContactName, "吴店长", R.id.rcmContactPhone, "020-38880109",
				R.id.rcmShopAddress, "广州市海珠区客村路1号", R.id.rcmShopSize, "300", R.id.rcmDisplaySize, "40");
		shop.opHourInput.setText("2018-03-01");
		upload(shop);
		JsonObject saved = row("rcmShops", "SHOP_NM", "客村数码城");
		assertEquals("SA02", saved.get("SMAL_AREA_ID").getAsString());
		assertEquals("MA004", saved.get("MKT_AREA_ID").getAsString());

		// 修改 shows the stored areas and the photos as the server keeps them, and uploads them unchanged
		shop = edit(saved);
		assertEquals("江南西商圈", ((EditText) shop.findViewById(R.id.mktAreaNm)).getText().toString());
		assertEquals("越秀区", ((Spinner) shop.findViewById(R.id.smalAreaId)).getSelectedItem().toString());
		// The 60x40 photos from takePhotos() are shown at 30x20, half on each side, when the
		// stored shop is reopened.
		assertEquals("30x20", shown((ImageView) find(shop.getWindow().getDecorView(), "IMAGE_2")));
		shop.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
		saved = row("rcmShops", "SHOP_NM", "客村数码城");
		// Uploading again without touching the areas keeps SA02 and MA004.
		assertEquals("SA02", saved.get("SMAL_AREA_ID").getAsString());
		assertEquals("MA004", saved.get("MKT_AREA_ID").getAsString());
	}

	@Test
	public void mcsLinkedShopTakesItsChannelAndMarketAreaFromTheMcsShop() throws Exception {
		// as AddShopClickListener opens it
		RCMShopInfoActivity shop = open(RCMShopInfoActivity.class, new Intent().putExtra("gbn", "ADD").putExtra("mapping", "Y"));
		// The MCS shop id field takes a search keyword, here 北京路.
		type(shop, R.id.mcsShopId, "北京路");
		shop.findViewById(R.id.rcmShopIdSearch).performClick();
		MCSShopListActivity list = next(shop, MCSShopListActivity.class);
		find(list.panelLayout, "shopId_M0003").performClick();
		shop = next(list, RCMShopInfoActivity.class);
		// Choosing M0003 fills the address from the MCS shop.
		assertEquals("广州市越秀区北京路99号", ((EditText) shop.findViewById(R.id.rcmShopAddress)).getText().toString());
		type(shop, R.id.rcmShopSize, "200", R.id.rcmDisplaySize, "30");
		shop.opHourInput.setText("2019-06-01");
		upload(shop);
		JsonObject saved = row("rcmShops", "SHOP_ID", "M0003");
		// The channel and market area were never typed; they come from M0003, and the branch shows
		// when the saved shop is reopened.
		assertEquals("越秀通讯经销商", saved.get("MAIN_CHNL_ETC_NM_01").getAsString());
		assertEquals("MA002", saved.get("MKT_AREA_ID").getAsString());
		assertEquals("华南分公司", edit(saved).branchNameInput.getText().toString());
	}

	/** The screen the last one started, opened with its intent. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Fails the test unless the last started screen is of the expected class, then opens it
		// with the same intent and extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** The uploaded shop opened from the 已上传 list's 修改, as ShopOptionListener opens it. */
	private static RCMShopInfoActivity edit(JsonObject saved) {
		// Opens a new list and clicks the row whose key is built as in the list tests; item 0 of
		// the option dialog then opens the shop for editing.
		RCMActivity list = open(RCMActivity.class, null);
		find(list.uploadedLayout, "RCMS_KEY_" + saved.get("RCMS_ID").getAsString() + ":" + saved.get("BASE_YH").getAsString() + ":"
				+ saved.get("SHOP_ID").getAsString()).performClick();
		shadowOf(dialog()).clickOnItem(0);
		return next(list, RCMShopInfoActivity.class);
	}

	/** Types the texts into the screen's fields: id, text, id, text ... */
	private static void type(Activity screen, Object... idsAndTexts) {
		// Steps two at a time. An odd count ends in ArrayIndexOutOfBoundsException, and an id that
		// is not an Integer or a text that is not a String ends in ClassCastException.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Fills the CAPA and field-info tabs, answers 否 to the mall shop, takes the two required photos and uploads with the fix. */
	private static void upload(RCMShopInfoActivity shop) throws IOException {
		((Spinner) shop.findViewById(R.id.mallShopYn)).setSelection(1);
		// The seven CAPA fields plus four numbered fields for each index from 1 to 8 make 7 + 32 =
		// 39 inputs, each given "1".
		String[] capa = { "capaQtyOv4000", "capaAmtOv4k", "capaQty2k4k", "capaAmt2k4k", "capaQtyUd2k", "capaAmtUd2k", "rcmTtlPrmtCnt" };
		List<String> fields = new ArrayList<>(Arrays.asList(capa));
		for (int i = 1; i <= 8; i++) {
			for (String field : new String[] { "rcmHHPAverageSale", "rcmHHPPromoters", "rcmHHPNormalPromoters", "rcmTABAverageSale" }) {
				fields.add(field + i);
			}
		}
		for (String field : fields) {
			// Ids are resolved by resource name at run time, so the loop can reach the built names
			// rcmHHPAverageSale1 through rcmTABAverageSale8.
			type(shop, shop.getResources().getIdentifier(field, "id", shop.getPackageName()), "1");
		}
		takePhotos(shop);
		shop.findViewById(R.id.rcmUploadBtn).performClick();
		idle();
		// Fails unless the upload reported success.
		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
	}

	/** Takes photos IMAGE_1 and IMAGE_2 with the camera, which writes each where the screen asked. */
	static void takePhotos(Activity screen) throws IOException {
		for (String image : new String[] { "IMAGE_1", "IMAGE_2" }) {
			// Clicking each image first makes the request that shoot() then answers with a 60x40
			// picture.
			find(screen.getWindow().getDecorView(), image).performClick();
			shoot(screen, 60, 40);
		}
	}

	/** A new MCS-mapped record filled on every tab, as the search screens hand it over. */
	private static Intent formIntent(String photo) throws Exception {
		// Fields are set by name through reflection, so each name must be a public field of
		// RCMShopInfoForm or getField throws NoSuchFieldException; this is why the method declares
		// Exception.
		RCMShopInfoForm form = new RCMShopInfoForm();
		// Both photo paths take the argument, so passing null leaves the form without photos for
		// the refusal test.
		String[][] values = { { "SHOP_NM", "员村数码港" }, { "SHOP_USE_ST", "ACTV" }, { "PROV_NM", "广东" }, { "CITY_ID", "GZ" }, { "CITY_NM", "广州" },
				{ "MAIN_CHNL_ETC_NM_01", "广州数码经销商" }, { "RETL_INVS_TP", "0100" }, { "RCMS_DISP_TP", "DT01" }, { "CNTC_NM", "吴店长" },
				{ "ADDR_TXT", "广州市天河区员村一横路5号" }, { "MKT_AREA_ID", "MA001" }, { "MKT_USE_YN", "Y" }, { "SHOP_SZ", "300" }, { "DISP_SZ", "40" },
				{ "OP_HOUR", "2018-03-01" }, { "MALL_SHOP_YN", "N" }, { "TTL_PRMT_CNT", "8" }, { "GPS_LATITUDE", "23.12" }, { "GPS_LONGITUDE", "113.36" },
				{ "PHOTO_PATH_1", photo }, { "PHOTO_PATH_2", photo } };
		for (String[] value : values) {
			RCMShopInfoForm.class.getField(value[0]).set(form, value[1]);
		}
		// Six CAPA figures at "10", then 8 × 4 = 32 numbered fields at "1", covering every tab.
		for (String capa : new String[] { "CAPA_QTY_OV_4000", "CAPA_AMT_OV_4K", "CAPA_QTY_2K_4K", "CAPA_AMT_2K_4K", "CAPA_QTY_UD_2K", "CAPA_AMT_UD_2K" }) {
			RCMShopInfoForm.class.getField(capa).set(form, "10");
		}
		for (int i = 1; i <= 8; i++) {
			for (String field : new String[] { "AVG_YM_SALE_QTY", "PRMT_CNT", "EXPR_BRD_CNT", "DISP_CNT" }) {
				RCMShopInfoForm.class.getField(field + i).set(form, "1");
			}
		}
		// mapping Y marks the record as MCS-linked, and the form travels under rcmShopInfoForm.
		return new Intent().putExtra("mapping", "Y").putExtra("rcmShopInfoForm", form);
	}
}
