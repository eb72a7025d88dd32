/*
 * Robolectric tests cover the retail job screens: entry of new jobs per shop, the notice list, the
 * detail screen with its confirmations, and the job list. Most tests log in as S2001 through add,
 * save a form after a confirmation dialog, and check the retailJobs row in the stub store. That
 * row's key is built from today's date, shop, product, display and job type. Tests that need other
 * data change shared store records and undo the change in a finally block, so the change does not
 * carry into other tests. Tests that read synced data first set up PanelActivity and idle, so that
 * its sync finishes before the screens are opened.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.shown;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Retail jobs: entry (AddRetailJobActivity), notices (NOTC0020), detail and the TRMN list. */
@RunWith(RobolectricTestRunner.class)
public class RetailJobScreensTest {

	/** Clicks the view with the tag in the latest dialog. */
	private static void clickInDialog(String tag) {
		// Searches the dialog's whole decor view for the tag, then idles so that work posted by
		// the click runs.
		dialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
		idle();
	}

	/**
	 * Logs in and opens the entry screen for the shop given in the "SHOP_CD" extra.
	 */
	private static AddRetailJobActivity add(String shopId) {
		StubServerSupport.loginWithData("S2001", "super123");
		return open(AddRetailJobActivity.class, new Intent().putExtra("SHOP_CD", shopId));
	}

	@Test
	public void marketChangeIsListedAndShownInDetail() {
		AddRetailJobActivity add = add("S0001");
		add.marketChangeEdit.setText("天河城数码广场");
		add.marketDescEdit.setText("商场已更名");
		click(add, "btn_market_save");
		confirm();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The key joins today's date, shop, product, display and job type, for example
		// 20261210_S0001_HHP_D01_SCHG.
		String key = DateUtil.now("yyyyMMdd") + "_S0001_HHP_D01_SCHG";
		assertEquals("市场变化", Store.text(row("retailJobs", "key", key), "retailJobTPName"));

		RetailJobListActivity notices = open(RetailJobListActivity.class, new Intent());
		// The notice list shows the shop's stored name, not the new market name entered above.
		assertTrue(texts(notices.panelLayout).contains("天河城数码店"));
		// Notice rows are tagged "key_" + job key. A click starts the detail screen, which shows
		// the entered new name.
		click(notices, "key_" + key);
		Intent detail = shadowOf(notices).getNextStartedActivity();
		assertEquals(RetailJobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(texts(open(RetailJobDetailActivity.class, detail).panelLayout).contains("天河城数码广场"));

		VisitRetailJobInfoListActivity jobs = open(VisitRetailJobInfoListActivity.class, new Intent());
		// The job list groups the job under a label carrying the count (1) and shows its type
		// name.
		assertTrue(texts(jobs.panelLayout).contains("企案(1)"));
		assertTrue(texts(jobs.panelLayout).contains("市场变化"));
	}

	@Test
	public void theSyncedHandlingsAreConfirmedAsDoneAndAsUnsolved() {
		StubServerSupport.loginWithData("S2001", "super123");
		// the panel syncs the user's business data, the retail jobs' handlings with it
		Robolectric.buildActivity(PanelActivity.class).setup();
		idle();
		// The NOTC menu extras open the notice list, which now holds the synced seed job dated
		// 20261210.
		RetailJobListActivity notices = open(RetailJobListActivity.class, new Intent().putExtra("MENU_DIV_CD", "NOTC").putExtra("MENU_ID", "NOTC0020"));
		click(notices, "key_20261210_S0001_HHP_D01_SCHG");
		Intent detail = shadowOf(notices).getNextStartedActivity();

		RetailJobDetailActivity screen = open(RetailJobDetailActivity.class, detail);
		assertTrue(texts(screen.panelLayout).contains("已通知市场部更新门店营业时间"));
		// OK_BTN_1 confirms the first handling as done and closes the screen without asking for a
		// description.
		click(screen, "OK_BTN_1");
		assertTrue(screen.isFinishing());

		screen = open(RetailJobDetailActivity.class, detail);
		click(screen, "TODO_BTN_2");
		assertEquals("未解决时，请填写问题说明", ShadowToast.getTextOfLatestToast());
		StubServerSupport.first(screen.panelLayout, EditText.class).setText("营业时间牌仍未更换");
		click(screen, "TODO_BTN_2");
		assertTrue(screen.isFinishing());

		// Reopening shows both confirmations. In the store, the handlings hold confirmTP 0001 and
		// 0002 in the same order as the buttons.
		String shown = texts(open(RetailJobDetailActivity.class, detail).panelLayout);
		assertTrue(shown, shown.contains("确认类型：|已确认|"));
		assertTrue(shown, shown.contains("确认类型：|未解决|确认描述：|营业时间牌仍未更换|"));
		JsonArray handles = row("retailJobs", "key", "20261210_S0001_HHP_D01_SCHG").getAsJsonArray("visitRetailJobInfoHandles");
		assertEquals("0001", Store.text(handles.get(0).getAsJsonObject(), "confirmTP"));
		assertEquals("0002", Store.text(handles.get(1).getAsJsonObject(), "confirmTP"));
	}

	@Test
	public void emptyFieldsAreRefusedAndTrainingIsSaved() {
		AddRetailJobActivity add = add("S0001");
		click(add, "btn_market_save");
		// Each section checks its own required field. The market form is refused without its new
		// name, and the training form without a remark.
		assertEquals("请填写修改为", ShadowToast.getTextOfLatestToast());
		click(add, "btn_train_save");
		assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());

		add.trainRemarkEdit.setText("新品上市培训");
		click(add, "btn_train_save");
		confirm();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// A successful training save clears the remark field. The job is stored under the EDU
		// type.
		assertEquals("", add.trainRemarkEdit.getText().toString());
		assertEquals("培训需求", Store.text(row("retailJobs", "key", DateUtil.now("yyyyMMdd") + "_S0001_HHP_D01_EDU"), "retailJobTPName"));
	}

	@Test
	public void hardwareRepairNeedsContactsAndALiveApprovalLine() {
		AddRetailJobActivity add = add("S0002");
		click(add, "btn_hardware_save_HHP");
		clickInDialog("userUseCnt_11:N");
		assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());

		((EditText) add.hardwareLayout.findViewById(R.id.cntcPerNM)).setText("陈经理");
		((EditText) add.hardwareLayout.findViewById(R.id.cntcPerPhonNO)).setText("13900000000");
		((EditText) add.hardwareLayout.findViewById(R.id.sabCntcPerNM)).setText("王督导");
		((CheckBox) add.hardwareLayout.findViewWithTag("checkBox_R01")).setChecked(true);
		add.hardwareDescEdit.setText("灯箱不亮");
		click(add, "btn_hardware_save_HHP");
		clickInDialog("userUseCnt_12:Y");
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("审批路径中有ID为删除状态"));

		click(add, "btn_hardware_save_HHP");
		clickInDialog("userUseCnt_11:N");
		confirm();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = row("retailJobs", "key", DateUtil.now("yyyyMMdd") + "_S0002_HHP_D01_RREP")
				.getAsJsonArray("details").get(0).getAsJsonObject();
		assertEquals("R01,", Store.text(saved, "hardwareRepairs"));
		assertEquals("11", Store.text(saved, "aprvDocLineSeq"));
	}

	@Test
	public void fieldVoiceOfAGsmDisplayNamesItsRepairGroup() {
		// for this test S0003 also has a GSM display, whose repair groups come from the stand-in
		Store store = store();
		// Adds a GSM display D09 to shop S0003 and a GSM product, so the entry screen offers GSM
		// forms and their repair groups.
		JsonObject gsm = JsonParser.parseString("{\"shop\": {\"shopId\": \"S0003\"}, \"product\": {\"productId\": \"GSM\", \"productAbbr\": \"GSM\"},"
				+ " \"displayId\": \"D09\", \"distributeChannelDivision\": \"RTL\", \"locationGrade\": \"A\", \"imptShopYn\": \"Y\"}").getAsJsonObject();
		JsonObject product = JsonParser.parseString("{\"productId\": \"GSM\", \"productAbbr\": \"GSM\", \"sortOrder\": 0}").getAsJsonObject();
		JsonArray shopProducts = store.first("shops", r -> "S0003".equals(Store.text(r, "shopId"))).getAsJsonArray("shopProducts");
		shopProducts.add(gsm);
		store.add("products", product);
		try {
			AddRetailJobActivity add = add("S0003");
			assertTrue(texts(add.hardwareLayout).contains("屏幕"));
			click(add, "btn_voc_save_GSM");
			// The field-voice form is refused until a repair item is chosen.
			assertEquals("请选择维修项目", ShadowToast.getTextOfLatestToast());

			((RadioButton) add.getWindow().getDecorView().findViewWithTag("checkBox_202")).setChecked(true);
			((EditText) add.getWindow().getDecorView().findViewById(R.id.vocDesc)).setText("维修等待太久");
			click(add, "btn_voc_save_GSM");
			confirm();
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			JsonObject job = row("retailJobs", "key", DateUtil.now("yyyyMMdd") + "_S0003_GSM_D09_FVOC");
			// The checked radio tagged "checkBox_202" is saved as repairTp 202.
			assertEquals("202", Store.text(job.getAsJsonArray("details").get(0).getAsJsonObject(), "repairTp"));
		} finally {
			shopProducts.remove(gsm);
			// The product is removed by identity, so only the object added here goes and the seed
			// products stay.
			store.remove("products", r -> r == product);
		}
	}

	@Test
	public void aShopWithoutProductsOpensItsForms() {
		JsonObject shop = store().first("shops", r -> "S0003".equals(Store.text(r, "shopId")));
		JsonArray shopProducts = shop.getAsJsonArray("shopProducts");
		// Replaces the shop's product list with an empty array. The original array is put back in
		// finally.
		shop.add("shopProducts", new JsonArray());
		try {
			AddRetailJobActivity add = add("S0003");
			// The forms still open and show the shop's name even when the shop has no products.
			assertTrue(texts(add.hardwareLayout).contains("华强北体验店"));
		} finally {
			shop.add("shopProducts", shopProducts);
		}
	}

	@Test
	public void trainingIsSavedWithTheProductItsTabShows() {
		AddRetailJobActivity add = add("S0002");
		// TAB picked on the hardware tab; the training tab still shows HHP
		click(add, "TAB_1");
		((Spinner) add.hardwareLayout.findViewById(R.id.productCEIT)).setSelection(1);
		idle();
		add.trainRemarkEdit.setText("新品上市培训");
		click(add, "btn_train_save");
		confirm();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("培训需求", Store.text(row("retailJobs", "key", DateUtil.now("yyyyMMdd") + "_S0002_HHP_D01_EDU"), "retailJobTPName"));
	}

	@Test
	public void hardwareRepairsOfTwoProductsAreBothListed() {
		// for this test S0001's TAB display is an efficient one, so its repairs can be sent
		JsonObject tabDisplay = store().first("shops", r -> "S0001".equals(Store.text(r, "shopId")))
				.getAsJsonArray("shopProducts").get(1).getAsJsonObject();
		tabDisplay.addProperty("imptShopYn", "Y");
		try {
			AddRetailJobActivity add = add("S0001");
			repairHardware(add, "HHP", "11");
			click(add, "TAB_1");
			((Spinner) add.hardwareLayout.findViewById(R.id.productCEIT)).setSelection(1);
			idle();
			repairHardware(add, "TAB", "21");
		} finally {
			tabDisplay.addProperty("imptShopYn", "N");
		}

		VisitRetailJobInfoListActivity jobs = open(VisitRetailJobInfoListActivity.class, new Intent());
		// Finds the TAB repair row by its tag pattern, and its detail shows the description
		// entered by repairHardware.
		View tab = views(jobs.panelLayout, View.class, v -> String.valueOf(v.getTag()).matches("key_.*_S0001_TAB_.*_RREP")).get(0);
		tab.performClick();
		RetailJobDetailActivity detail = open(RetailJobDetailActivity.class, shadowOf(jobs).getNextStartedActivity());
		assertTrue(texts(detail.panelLayout).contains("灯箱不亮"));
	}

	/** Fills the hardware tab for the product and submits it on the approval line. */
	private static void repairHardware(AddRetailJobActivity add, String product, String line) {
		((EditText) add.hardwareLayout.findViewById(R.id.cntcPerNM)).setText("陈经理");
		((EditText) add.hardwareLayout.findViewById(R.id.cntcPerPhonNO)).setText("13900000000");
		((EditText) add.hardwareLayout.findViewById(R.id.sabCntcPerNM)).setText("王督导");
		((CheckBox) add.hardwareLayout.findViewWithTag("checkBox_R01")).setChecked(true);
		add.hardwareDescEdit.setText("灯箱不亮");
		// The save button's tag ends in the product code, so each product's form is submitted
		// separately.
		click(add, "btn_hardware_save_" + product);
		clickInDialog("userUseCnt_" + line + ":N");
		confirm();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachRepairItemShowsItsOwnPhoto() throws Exception {
		// a synced repair job of two items, each with a photo of its own size
		JsonObject job = JsonParser.parseString("{key: '20261208_S0001_HHP_D01_RREP', srId: 'S2001', visitPlanYmd: '20261208',"
				+ " shopCode: 'S0001', shopName: '天河城数码店', productId: 'HHP', displayId: 'D01', retailJobTP: 'RREP',"
				+ " retailJobStatus: '0002', retailJobDesc: '灯箱不亮', lastReadTime: '', details: []}").getAsJsonObject();
		// Writes two JPEGs of different sizes, 40x30 and 60x20, one for each repair item, so each
		// image shown can be matched to its item.
		for (int[] size : new int[][] { { 40, 30 }, { 60, 20 } }) {
			File photo = File.createTempFile("repair", ".jpg");
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			JsonObject item = new JsonObject();
			item.addProperty("hardwareTxt", "灯箱不亮");
			item.addProperty("hardwarePicturePath", photo.getAbsolutePath());
			job.getAsJsonArray("details").add(item);
		}
		store().add("retailJobs", job);
		try {
			StubServerSupport.loginWithData("S2001", "super123");
			Robolectric.buildActivity(PanelActivity.class).setup();
			idle();
			RetailJobDetailActivity screen = open(RetailJobDetailActivity.class, new Intent().putExtra("key", "20261208_S0001_HHP_D01_RREP"));
			// Takes the ImageViews that have a background as the item photos.
			List<ImageView> photos = views(screen.panelLayout, ImageView.class, v -> v.getBackground() != null);
			// the photos load on threads of their own; the rows come in the local table's order
			Set<String> sizes = new TreeSet<>();
			// Polls up to 100 times with a 50 ms sleep, about 5 seconds. The sizes go into a
			// sorted set, because the row order is not fixed by the photos.
			for (int wait = 0; wait < 100 && !sizes.toString().equals("[40x30, 60x20]"); wait++) {
				Thread.sleep(50);
				idle();
				sizes = new TreeSet<>(Arrays.asList(shown(photos.get(0)), shown(photos.get(1))));
			}
			assertEquals("[40x30, 60x20]", sizes.toString());
		} finally {
			// Removes the added job by identity, leaving the seed jobs in place.
			store().remove("retailJobs", r -> r == job);
		}
	}

	@Test
	public void theUnsolvedOfAnEarlierHandlingKeepsItsOwnDescription() throws Exception {
		// the seed job a day earlier, both handlings still to confirm
		JsonObject job = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/retailjob.json")), "UTF-8")
				.replace("20261210", "20261209")).getAsJsonObject().getAsJsonArray("retailJobs").get(0).getAsJsonObject();
		store().add("retailJobs", job);
		try {
			StubServerSupport.loginWithData("S2001", "super123");
			Robolectric.buildActivity(PanelActivity.class).setup();
			idle();
			RetailJobListActivity notices = open(RetailJobListActivity.class, new Intent().putExtra("MENU_DIV_CD", "NOTC").putExtra("MENU_ID", "NOTC0020"));
			click(notices, "key_20261209_S0001_HHP_D01_SCHG");
			RetailJobDetailActivity screen = open(RetailJobDetailActivity.class, shadowOf(notices).getNextStartedActivity());
			StubServerSupport.first(screen.panelLayout, EditText.class).setText("营业时间牌仍未更换");
			click(screen, "TODO_BTN_1");

			assertTrue(screen.isFinishing());
			// The job object added to the store is read directly, so the description must have
			// been written to that job's first handling.
			JsonObject handle = job.getAsJsonArray("visitRetailJobInfoHandles").get(0).getAsJsonObject();
			assertEquals("营业时间牌仍未更换", Store.text(handle, "confirmDescription"));
		} finally {
			store().remove("retailJobs", r -> r == job);
			// Also removes the handling records dated 20261209 in the store.
			store().remove("retailJobHandles", r -> "20261209".equals(Store.text(r, "planYMD")));
		}
	}
}
