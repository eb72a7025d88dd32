/*
 * Robolectric tests that log in to the test server, open the shop's retail-job, stock and
 * terminal-info screens with an intent, and drive them through view tags with the static helpers.
 * Each test then checks the latest toast, the text the screen shows, or the rows kept in the
 * shared Store. Tests that need a checked-in visit add one through checkedIn and remove that same
 * object in a finally block, so other tests' plans stay as they were. Photo tests take a picture,
 * recreate the activity through its ActivityController, and only then deliver the camera result.
 */
package com.nornevik.promotermobile.visit;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.first;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.snap;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.visit.entity.MarketInfo;
import com.nornevik.promotermobile.visit.entity.Promotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Store;

/** A shop's retail jobs (VisitRetailJobActivity and its detail), its stock (MARK0040) and a visit's terminal info. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobScreensTest {

	@Test
	public void shopJobIsUploadedOpenedAndFilteredByStatus() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitRetailJobActivity jobs = open(VisitRetailJobActivity.class, new Intent().putExtra("SHOP_CD", "S0002"));
		// The first save is made with the description still empty, so only the validation toast is
		// expected and no confirm() follows it.
		click(jobs, "SAVE_BTN");
		assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());

		jobs.jobDescInput.setText("展台灯箱需要更换");
		click(jobs, "SAVE_BTN");
		confirm();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The job's key is read back from the stored row found by its description; the list row
		// carries the tag key_<key>, and clicking it must start the detail screen.
		String key = Store.text(row("retailJobs", "retailJobDesc", "展台灯箱需要更换"), "key");
		click(jobs, "key_" + key);
		// getNextStartedActivity only hands back the intent the click started; open() then builds
		// the detail activity from it so its panel can be checked.
		Intent detail = shadowOf(jobs).getNextStartedActivity();
		assertTrue(texts(open(VisitRetailJobDetailActivity.class, detail).panelLayout).contains("展台灯箱需要更换"));

		click(jobs, "SEARCH_BTN");
		AlertDialog search = dialog();
		// status 0004 (已完成), after "ALL"
		first(search.getWindow().getDecorView(), Spinner.class).setSelection(4);
		press(search, DialogInterface.BUTTON_POSITIVE);
		// Once the search dialog is confirmed with that status, the list must show only the
		// empty-list text and no job rows.
		assertTrue(texts(jobs.getWindow().getDecorView()).contains("暂时没有记录..."));
	}

	@Test
	public void aDeletedShopJobLeavesTheListReloadedOffTheUiThread() {
		StubServerSupport.loginWithData("S2001", "super123");
		VisitRetailJobActivity jobs = open(VisitRetailJobActivity.class, new Intent().putExtra("SHOP_CD", "S0002"));
		jobs.jobDescInput.setText("价签需要补打");
		click(jobs, "SAVE_BTN");
		confirm();
		JsonObject job = row("retailJobs", "retailJobDesc", "价签需要补打");
		// A bare View tagged retailJobTP_<the stored job's type> is passed straight to onClick,
		// which must treat it as the delete action for that job; the view never needs to be on
		// screen.
		View type = new View(jobs);
		type.setTag("retailJobTP_" + Store.text(job, "retailJobTP"));

		List<Runnable> background = new ArrayList<Runnable>();
		// Each AsyncTask body is queued in background instead of being run, so the test decides
		// when each one runs; the finally block switches the executor back to running tasks at
		// once for later tests.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		try {
			jobs.onClick(type);
			confirm();
			// The first queued task is the delete; running it by hand and then idling the main
			// looper delivers its result and its toast.
			background.remove(0).run();
			idle();
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
			// the list's reload is a task of its own, not a query run on the UI thread
			assertEquals(1, background.size());
			// Running the reload and idling must take away the row tagged with the deleted job's
			// key.
			background.remove(0).run();
			idle();
			assertNull(jobs.getWindow().getDecorView().findViewWithTag("key_" + Store.text(job, "key")));
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		}
	}

	@Test
	public void aShopJobPhotoTakenWhileTheScreenWasRecreatedIsUploaded() throws Exception {
		StubServerSupport.loginWithData("S2001", "super123");
		ActivityController<VisitRetailJobActivity> screen = Robolectric.buildActivity(VisitRetailJobActivity.class,
				new Intent().putExtra("SHOP_CD", "S0002")).setup();
		// Work posted while the screen was set up is flushed before the photo button is clicked.
		idle();
		screen.get().shopPhoto.performClick();
		IntentForResult camera = snap(screen.get(), 40, 30);
		// the system ends the screen while the camera is open, and makes it again for the result
		VisitRetailJobActivity jobs = screen.recreate().get();
		idle();
		// The result goes to the new instance, not the one that started the camera, so the photo
		// path must outlast the recreation for the stored shopPicturePath to end in .jpg.
		shadowOf(jobs).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		jobs.jobDescInput.setText("价签缺失");
		click(jobs, "SAVE_BTN");
		confirm();
		assertTrue(Store.text(row("retailJobs", "retailJobDesc", "价签缺失"), "shopPicturePath").endsWith(".jpg"));
	}

	@Test
	public void stockMustBeWholeNumbersAndIsShownAgain() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		VisitSTKActivity stock = open(VisitSTKActivity.class, new Intent().putExtra("SHOP_CD", "S0001"));
		// The first whole-number field is the stock of the first listed model, which the error
		// toast below names.
		EditText first = numberInputs(stock.panelLayout).get(0);
		first.setText("1.5");
		click(stock, "STOCK_SAVE_BTN");
		// "1.5" must be refused before any confirm dialog, with a toast that puts the model code
		// in front of the message.
		assertEquals("SM-S9210库存数量必须是整数", ShadowToast.getTextOfLatestToast());

		first.setText("12");
		click(stock, "STOCK_SAVE_BTN");
		confirm();
		assertEquals("库存注册成功!", ShadowToast.getTextOfLatestToast());
		// The quantity is kept as the text "12" in the model's productStocks row.
		assertEquals("12", Store.text(row("productStocks", "modelCode", "SM-S9210"), "stockQty"));
		// A new screen for the same shop must fill the field in again from the stored stock.
		VisitSTKActivity again = open(VisitSTKActivity.class, new Intent().putExtra("SHOP_CD", "S0001"));
		assertEquals("12", numberInputs(again.panelLayout).get(0).getText().toString());
	}

	/** Today's checked-in visit of S2001 at S0003 with the displays (kept out of other tests' plans), added to the stand-in. */
	private static JsonObject checkedIn(String visitProducts) {
		// The visit is for today (planYMD in yyyyMMdd, planYW in yyyyww), in status 0001, checked
		// in at 09:00 and not checked out; the caller's product objects are spliced into
		// visitProducts, so "" gives an empty array. Gson's parser takes the single quotes and
		// bare keys as written. The same object is returned so callers can remove it by identity.
		StubServerSupport.loginWithData("S2001", "super123");
		String ymd = DateUtil.now("yyyyMMdd");
		JsonObject visit = JsonParser.parseString("{userId: 'S2001', planYW: '" + DateUtil.now("yyyyww") + "', planYMD: '" + ymd
				+ "', shop: {shopId: 'S0003', shopName: '华强北体验店'}, visitStatus: '0001', checkInDate: '" + ymd + " 09:00:00',"
				+ " checkOutDate: '', visitProducts: [" + visitProducts + "]}").getAsJsonObject();
		store().add("visitProgresses", visit);
		return visit;
	}

	@Test
	public void newProductOfAVisitIsSavedAndLoadedAgain() {
		JsonObject visit = checkedIn("{productId: 'HHP', displayId: 'D01', productAbbr: '手机'}");
		// The Store is fetched before the try so the finally block removes the visit from the same
		// instance.
		Store store = store();
		try {
			// the visit's tabs "终端信息" and "终端业务" open the terminal info and the shop's retail jobs
			VisitCheckActivity check = open(VisitCheckActivity.class, VisitQueryTest.visit("S0003").putExtra("SHOP_NM", "华强北体验店"));
			click(check, "TAB_7");
			// The retail-job screen must be started for the visit's shop code.
			assertEquals("S0003", shadowOf(check).getNextStartedActivity().getStringExtra("SHOP_CD"));
			click(check, "TAB_6");
			Intent intent = shadowOf(check).getNextStartedActivity();
			assertEquals(TerminalInfoCollectActivity.class.getName(), intent.getComponent().getClassName());
			// terminalInfo goes on to check the new-product tab's save and reload on the intent
			// the visit screen built.
			terminalInfo(intent);
		} finally {
			store.remove("visitProgresses", r -> r == visit);
		}
	}

	@Test
	public void reopenedNewProductKeepsItsProductAndBrand() {
		JsonObject visit = checkedIn("{productId: 'HHP', displayId: 'D01', productAbbr: '手机'}, {productId: 'TAB', displayId: 'D02', productAbbr: '平板'}");
		try {
			VisitCheckActivity check = open(VisitCheckActivity.class, VisitQueryTest.visit("S0003").putExtra("SHOP_NM", "华强北体验店"));
			click(check, "TAB_6");
			Intent intent = shadowOf(check).getNextStartedActivity();
			TerminalInfoCollectActivity info = newProducts(intent);
			// Index 1 selects the visit's second product; idling lets any change the choice posts
			// finish before the brand is picked.
			spinner(info, "NEW_PROD_0").setSelection(1);
			idle();
			spinner(info, "NEW_BRAND_0").setSelection(2);
			((EditText) info.getWindow().getDecorView().findViewWithTag("NEW_MODEL_0")).setText("PAD6S");
			click(info, "NEW_SAVE_BTN");

			// reopened, the item shows its product and brand, and a save with one more item keeps them
			TerminalInfoCollectActivity again = newProducts(intent);
			// Product and brand are joined with a space so a single assertion covers both restored
			// selections.
			assertEquals("平板 小米", spinner(again, "NEW_PROD_0").getSelectedItem() + " " + spinner(again, "NEW_BRAND_0").getSelectedItem());
			click(again, "NEW_ADDMORE");
			((EditText) again.getWindow().getDecorView().findViewWithTag("NEW_MODEL_1")).setText("PURA70");
			click(again, "NEW_SAVE_BTN");
			// The saved list must still show the first item with its product code and brand after
			// a second item is added and saved.
			assertTrue(texts(again.panelLayout).contains("|新品|TAB|小米|"));
		} finally {
			store().remove("visitProgresses", r -> r == visit);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPromotionPhotoTakenWhileTheTerminalInfoWasRecreatedIsSaved() throws Exception {
		JsonObject visit = checkedIn("{productId: 'HHP', displayId: 'D01', productAbbr: '手机'}");
		try {
			VisitCheckActivity check = open(VisitCheckActivity.class, VisitQueryTest.visit("S0003").putExtra("SHOP_NM", "华强北体验店"));
			click(check, "TAB_6");
			ActivityController<TerminalInfoCollectActivity> screen = Robolectric.buildActivity(TerminalInfoCollectActivity.class,
					shadowOf(check).getNextStartedActivity()).setup();
			idle();
			click(screen.get(), "PROMOTION_IMAGE_0");
			IntentForResult camera = snap(screen.get(), 40, 30);
			// The file the camera was told to write is the path the saved promotion is expected to
			// keep.
			String photo = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
			// the system ends the screen while the camera is open, and makes it again for the result
			TerminalInfoCollectActivity info = screen.recreate().get();
			idle();
			// The result is delivered only to the recreated screen, so the promotion row it fills
			// must still know which file to use.
			shadowOf(info).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
			View promotion = info.getWindow().getDecorView();
			((EditText) promotion.findViewWithTag("PROMOTION_MODEL_0")).setText("SM-S9280");
			((TextView) promotion.findViewWithTag("PROMOTION_BEGIN_0")).setText(DateUtil.now("yyyy-MM-dd"));
			((TextView) promotion.findViewWithTag("PROMOTION_END_0")).setText(DateUtil.now("yyyy-MM-dd"));
			((EditText) promotion.findViewWithTag("PROMOTION_DESC_0")).setText("以旧换新");
			click(info, "PROMOTION_SAVE_BTN");
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			// queryPromotions hands back a result whose obj holds the saved promotions; the first
			// one must point at the camera's file.
			List<Promotion> saved = (List<Promotion>) new VisitQuery(info).queryPromotions(info.visitProgress).obj;
			assertEquals(photo, saved.get(0).getPromotionPicturePath());
		} finally {
			store().remove("visitProgresses", r -> r == visit);
		}
	}

	@Test
	public void reopenedNewProductKeepsItsBrandWhenTheRivalListHoldsOneMore() {
		// a rival brand first in the master list that the brand lists of the products leave out
		JsonObject lg = row("masterDatas", "codeId", "APPL").deepCopy();
		// The copy keeps every other field of the APPL row, and sort 0 puts it in front of the
		// master list.
		lg.addProperty("codeId", "LG");
		lg.addProperty("codeCHN", "LG");
		lg.addProperty("sort", 0);
		store().add("masterDatas", lg);
		JsonObject visit = checkedIn("{productId: 'HHP', displayId: 'D01', productAbbr: '手机'}");
		try {
			TerminalInfoCollectActivity info = newProducts(terminal());
			// Index 2 is picked in the product's own brand list, which leaves the new entry out.
			spinner(info, "NEW_BRAND_0").setSelection(2);
			((EditText) info.getWindow().getDecorView().findViewWithTag("NEW_MODEL_0")).setText("14PRO");
			click(info, "NEW_SAVE_BTN");
			// After save and reopen, the spinner must show the brand chosen before, even though
			// the master list now has one more entry in front.
			assertEquals("小米", spinner(newProducts(terminal()), "NEW_BRAND_0").getSelectedItem().toString());
		} finally {
			store().remove("visitProgresses", r -> r == visit);
			// Both the visit and the added master row are removed by identity, so the copied row
			// cannot linger for other tests.
			store().remove("masterDatas", r -> r == lg);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bestSellersOfALaterProductAreSavedWhenTheFirstIsLeftBlank() {
		JsonObject visit = checkedIn("{productId: 'HHP', displayId: 'D01', productAbbr: '手机'}, {productId: 'TAB', displayId: 'D02', productAbbr: '平板'}");
		try {
			TerminalInfoCollectActivity info = open(TerminalInfoCollectActivity.class, terminal());
			// TAB_4 opens the best-seller tab, which has rows for each of the visit's products.
			click(info, "TAB_4");
			// Only the second product (tag part TAB_D02, product then display) is filled; the
			// first product's rows are left blank.
			bestSellers(info, "TAB_D02");
			click(info, "MARKET_SAVE_BTN");
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
			List<MarketInfo> saved = (List<MarketInfo>) new VisitQuery(info).queryMarketInfo(info.visitProgress).obj;
			// The first saved market row must belong to TAB, so the blank rows of HHP neither
			// block the save nor come first.
			assertEquals("TAB", saved.get(0).getProductId());
		} finally {
			store().remove("visitProgresses", r -> r == visit);
		}
	}

	@Test
	public void reopenedBestSellersShowTheirSavedBrands() {
		// the camera's brand list leaves out 苹果 and 华为
		JsonObject visit = checkedIn("{productId: 'DSC', displayId: 'D01', productAbbr: '数码相机'}");
		try {
			TerminalInfoCollectActivity info = open(TerminalInfoCollectActivity.class, terminal());
			click(info, "TAB_4");
			bestSellers(info, "DSC_D01");
			click(info, "MARKET_SAVE_BTN");
			TerminalInfoCollectActivity again = open(TerminalInfoCollectActivity.class, terminal());
			click(again, "TAB_4");
			// Row 1 of the camera product must show the brand it was saved with once the tab is
			// opened again.
			assertEquals("小米", spinner(again, "BRAND_CD_1_DSC_D01").getSelectedItem().toString());
		} finally {
			store().remove("visitProgresses", r -> r == visit);
		}
	}

	@Test
	public void aVisitWithoutProductsOpensItsTerminalInfoAndSavesNothing() {
		// An empty string leaves visitProducts an empty array.
		JsonObject visit = checkedIn("");
		try {
			TerminalInfoCollectActivity info = open(TerminalInfoCollectActivity.class, terminal());
			assertTrue(texts(info.panelLayout).contains("没有选择产品..."));
			// Each of the three tabs' save buttons, tagged <tab>_SAVE_BTN, must give the same
			// refusal toast.
			for (String tab : new String[] { "NEW", "PRICE", "PROMOTION" }) {
				click(info, tab + "_SAVE_BTN");
				assertEquals("没有记录，暂时不能保存！", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			store().remove("visitProgresses", r -> r == visit);
		}
	}

	/** The terminal info screen opened on its tab "新品". */
	private static TerminalInfoCollectActivity newProducts(Intent intent) {
		TerminalInfoCollectActivity info = open(TerminalInfoCollectActivity.class, intent);
		// TAB_1 is the new-product tab whose NEW_* views the callers use.
		click(info, "TAB_1");
		return info;
	}

	/** What the visit screen's tab "终端信息" opens for the visit of checkedIn(). */
	private static Intent terminal() {
		// The extras use the keys shopId, visitPlanDay and shopName, matching the visit that
		// checkedIn adds for today.
		return new Intent().putExtra("shopId", "S0003").putExtra("visitPlanDay", DateUtil.now("yyyyMMdd")).putExtra("shopName", "华强北体验店");
	}

	/** Fills a product's three best-selling models and their falling sales on the tab "畅销型号". */
	private static void bestSellers(TerminalInfoCollectActivity screen, String productId) {
		// For top 1 to 3 the model is M1 to M3 and the quantity 40 - 10 * top, giving 30, 20 and
		// 10.
		for (int top = 1; top <= 3; top++) {
			// The brand spinner's parent row holds the model field at child 1 and the quantity at
			// child 2.
			TableRow row = (TableRow) spinner(screen, "BRAND_CD_" + top + "_" + productId).getParent();
			((EditText) row.getChildAt(1)).setText("M" + top);
			((EditText) row.getChildAt(2)).setText(String.valueOf(40 - 10 * top));
		}
	}

	private static Spinner spinner(TerminalInfoCollectActivity screen, String tag) {
		// The whole window is searched by tag, so views outside panelLayout, such as those on
		// other tabs, are found too.
		return (Spinner) screen.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The number fields under a view, in screen order. */
	private static List<EditText> numberInputs(View view) {
		// Only fields whose input type equals TYPE_CLASS_NUMBER exactly are kept, so a number
		// field with extra flags such as decimal would be left out.
		return views(view, EditText.class, e -> e.getInputType() == InputType.TYPE_CLASS_NUMBER);
	}

	private static void terminalInfo(Intent intent) {
		TerminalInfoCollectActivity info = open(TerminalInfoCollectActivity.class, intent);
		click(info, "NEW_SAVE_BTN");
		// A save with the first model still blank must be refused before anything is stored.
		assertEquals("请填写新品型号", ShadowToast.getTextOfLatestToast());
		((EditText) info.getWindow().getDecorView().findViewWithTag("NEW_MODEL_0")).setText("sm-s9280");
		// a second new product in a row of its own
		click(info, "NEW_ADDMORE");
		((EditText) info.getWindow().getDecorView().findViewWithTag("NEW_MODEL_1")).setText("sm-f9560");
		click(info, "NEW_SAVE_BTN");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// The screen is opened anew so the models come from the stored visit, not from the fields
		// just typed.
		TerminalInfoCollectActivity again = open(TerminalInfoCollectActivity.class, intent);
		assertTrue(texts(again.panelLayout).contains("新品"));
		// A set is used because the test does not rely on the order the two rows come back in.
		Set<String> models = new HashSet<String>();
		for (int row = 0; row < 2; row++) {
			models.add(((EditText) again.getWindow().getDecorView().findViewWithTag("NEW_MODEL_" + row)).getText().toString());
		}
		// The models were typed in lower case and must come back in upper case.
		assertEquals(new HashSet<String>(Arrays.asList("SM-S9280", "SM-F9560")), models);
	}
}
