/*
 * Tests the VOC input screens (advice, shop capacity, brand sales and stock) under Robolectric as
 * promoter P1001, logged in with data before every test. Each save goes through the screen's
 * confirm dialog to the test server. The tests then read the stored rows back, or change server
 * state while the dialog is open to make a save fail. turnedWhileLoading holds the screens'
 * AsyncTask loads across a rotation and runs them afterwards, so the forms must still fill on the
 * recreated screen.
 */
package com.nornevik.promotermobile.vocinput;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.rows;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** VOC input: advice (IVOC0001), stock (IVOC0002), shop capacity (IVOC0003), shop brands (IVOC0004). */
@RunWith(RobolectricTestRunner.class)
public class VocInputScreensTest {

	@Before
	public void logIn() {
		StubServerSupport.loginWithData("P1001", "prmt123");
	}

	@Test
	public void anAdviceIsSavedAndTheFormClearedForTheNext() {
		AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		screen.findViewById(R.id.vocSavebutton).performClick();
		// Empty content is refused on the screen itself, with a toast and no question.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.vocContent)).setText("希望增加新品样机");
		screen.findViewById(R.id.vocSavebutton).performClick();
		confirm();
		// After saving, the screen asks whether to enter another. Confirming must clear the
		// content field, and an advice is stored with vocType 01.
		assertEquals("录入成功,您需要继续录入吗？", shadowOf(dialog()).getMessage());
		JsonObject voc = rows("vocs", "content", "希望增加新品样机").get(0);
		assertEquals("01", Store.text(voc, "vocType"));
		confirm();
		assertEquals("", ((EditText) screen.findViewById(R.id.vocContent)).getText().toString());
	}

	@Test
	public void aFailedAdviceCanBeSentAgainWithItsWholeText() {
		AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.vocContent)).setText("样机&海报不足");
		screen.findViewById(R.id.vocSavebutton).performClick();
		// Only this confirm goes to port 9 on the loopback address, so the send fails to connect.
		// server() runs in finally so the retry reaches the server even if confirm throws.
		System.setProperty("promoter.server", "http://127.0.0.1:9");
		try {
			confirm();
		} finally {
			StubServerSupport.server();
		}
		assertEquals("网络连接失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
		// A failed send must leave the button clickable. The retry must store the text with its
		// '&' whole, in exactly one row, which also shows the failed send stored nothing.
		assertTrue(screen.findViewById(R.id.vocSavebutton).isClickable());

		screen.findViewById(R.id.vocSavebutton).performClick();
		confirm();
		assertEquals("录入成功,您需要继续录入吗？", shadowOf(dialog()).getMessage());
		assertEquals(1, rows("vocs", "content", "样机&海报不足").size());
	}

	@Test
	public void theShopCapacityOfThePromotionPeriodIsSaved() {
		PromoterShopCapaActivity screen = open(PromoterShopCapaActivity.class, null);
		assertTrue(texts(screen.panelLayout).startsWith("促销期次|2025年 第1次|店总CAPA|"));
		// A non-integer is refused before any dialog, so no confirm follows.
		screen.capaInput.setText("12a");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		assertEquals("店总CAPA必须是整数", ShadowToast.getTextOfLatestToast());

		screen.capaInput.setText("120");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		confirm();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("120", Store.text(rows("promoterShopCapas", "userId", "P1001").get(0), "capaQty"));
		assertEquals(PanelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyBrandsSalesAreNeededAndSaved() {
		PromoterShopBrandActivity screen = open(PromoterShopBrandActivity.class, null);
		assertTrue(texts(screen.panelLayout).startsWith("促销期次|2025年 第1次|三星||华为||小米||"));
		screen.qtyInputs.get("SS").setText("10");
		screen.qtyInputs.get("HW").setText("8");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		// An empty brand is named by its code in the toast, and no question comes until all three
		// have numbers.
		assertEquals("请输入XM销售数量", ShadowToast.getTextOfLatestToast());

		screen.qtyInputs.get("XM").setText("5");
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		confirm();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("8", Store.text(rows("promoterShopBrands", "brandCD", "HW").get(0), "saleQty"));
		assertEquals(3, store().table("promoterShopBrands").size());
	}

	@Test
	public void brandSalesRefusedByTheServerStayForARetry() {
		PromoterShopBrandActivity screen = open(PromoterShopBrandActivity.class, null);
		for (String brand : new String[] { "SS", "HW", "XM" }) {
			screen.qtyInputs.get(brand).setText("6");
		}
		screen.panelLayout.findViewWithTag("SAVE_BTN").performClick();
		// the promotion period ends while the question is open
		JsonObject period = rows("promotionPeriods", "promotionYY", "2025").get(0);
		period.addProperty("promotionEndYMD", "20250102");
		try {
			confirm();
		} finally {
			period.addProperty("promotionEndYMD", "20301231");
		}

		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		// A refused save keeps the typed quantities for another try.
		assertEquals("6", screen.qtyInputs.get("HW").getText().toString());
	}

	@Test
	public void turningTheScreenWhileThePeriodLoadsKeepsTheForm() {
		PromoterShopCapaActivity screen = turnedWhileLoading(PromoterShopCapaActivity.class);
		assertTrue(texts(screen.panelLayout).startsWith("促销期次|2025年 第1次|店总CAPA|"));
	}

	@Test
	public void turningTheScreenWhileTheBrandsLoadKeepsTheForm() {
		PromoterShopBrandActivity screen = turnedWhileLoading(PromoterShopBrandActivity.class);
		assertTrue(texts(screen.panelLayout).startsWith("促销期次|2025年 第1次|三星||华为||小米||"));
	}

	/** The screen opened and turned to landscape while its load is still running, then the load finished. */
	private static <T extends Activity> T turnedWhileLoading(Class<T> screen) {
		List<Runnable> loading = new ArrayList<Runnable>();
		// AsyncTask bodies are queued here instead of run, so the loads started by setup are still
		// pending when the configuration changes.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the activity unless it handles the change itself, and
		// controller.get() then returns the new instance.
		controller.configurationChange(config);
		// The executor runs tasks at once again before the queue is drained, so work started by a
		// finished load is not queued unseen. idle then delivers results posted to the main
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		loading.forEach(Runnable::run);
		idle();
		return controller.get();
	}

	@Test
	public void theStockOfAModelIsSavedAndShownAgain() {
		StockActivity screen = open(StockActivity.class, null);
		// Stock rows are keyed by product and model code, with the quantity as child 1 and the
		// note as child 2.
		assertEquals("hhp", screen.selectedProductId);
		EditText qty = (EditText) screen.stockRows.get("HHP_SM-S9210").getChildAt(1);
		qty.setText("1001");
		screen.panelLayout.findViewWithTag("STOCK_SAVE_BTN").performClick();
		assertEquals("SM-S9210库存数量不能大于1000", ShadowToast.getTextOfLatestToast());

		qty.setText("15");
		((EditText) screen.stockRows.get("HHP_SM-S9210").getChildAt(2)).setText("到货不足");
		screen.panelLayout.findViewWithTag("STOCK_SAVE_BTN").performClick();
		confirm();
		assertEquals("库存注册成功!", ShadowToast.getTextOfLatestToast());
		// The saved row is picked by the screen's planYMD, the model and shop S0001, because other
		// rows of the table may share the day.
		JsonObject stock = rows("productStocks", "visitPlanYMD", screen.planYMD).stream()
				.filter(r -> "SM-S9210".equals(Store.text(r, "modelCode")) && "S0001".equals(Store.text(r, "shopCD"))).findFirst().get();
		assertEquals("15", Store.text(stock, "stockQty"));

		// Reopening must load the saved quantity and note back into the same row.
		screen = open(StockActivity.class, null);
		assertEquals("15", ((EditText) screen.stockRows.get("HHP_SM-S9210").getChildAt(1)).getText().toString());
		assertEquals("到货不足", ((EditText) screen.stockRows.get("HHP_SM-S9210").getChildAt(2)).getText().toString());
	}

}
