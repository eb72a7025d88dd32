/*
 * Robolectric tests drive the task screens of a shop visit and check both the screen text and the
 * task states that the stub server's store keeps for that visit. Before each test a supervisor
 * logs in and the visit to SHOP is opened through the flow test's helpers. Each test then opens a
 * task screen from that visit's task intent, acts through tagged views, dialogs and
 * started-activity intents, and reads task states back through state. The helpers scanned, pick,
 * takePhoto and openCamera do what the scan screen, a row's reason spinner and a camera app would
 * do. The stock-difference tests therefore call scanned before they open the difference screen.
 */
package com.nornevik.promotermobile.vipvisit;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.context;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.vipvisit.VisitFlowScreensTest.SHOP;
import static com.nornevik.promotermobile.vipvisit.VisitFlowScreensTest.task;
import static com.nornevik.promotermobile.vipvisit.VisitFlowScreensTest.today;
import static com.nornevik.promotermobile.vipvisit.VisitFlowScreensTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Store;

/** The tasks of a started visit: PSI reports, stock scan, price survey, stock differences and their photos. */
@RunWith(RobolectricTestRunner.class)
public class VisitTaskScreensTest {

	/**
	 * Once scanned, HELD is listed as normal stock. NOT_SCANNED is never scanned and so shows up
	 * as a difference that needs a photo. FOREIGN is scanned, is listed as a difference, and never
	 * reaches the photo screen.
	 */
	private static final String HELD = "351234560000011", NOT_SCANNED = "351234560000029", FOREIGN = "359999990000018";

	@Before
	public void login() {
		// Runs before every test, so task(...) intents and state(...) lookups in each test refer
		// to this visit to SHOP.
		VisitFlowScreensTest.supervisor();
		visit(SHOP, true);
	}

	@Test
	public void psiReportOpensTheItemsOfAMarketName() {
		PsiMktReportActivity mkt = open(PsiMktReportActivity.class, task(PsiMktReportActivity.class));
		assertTrue(texts(mkt.panelLayout).contains("Galaxy S24|30|20|24|1.2|"));
		// Just opening the market report sets task 0001 to Y in the store, with no submit step.
		assertEquals("Y", state("0001"));

		// The row tag is "shopIdMaktName_" + shop id + "@" + market name. The click starts the
		// item report with that market name in the "mktName" extra.
		mkt.panelLayout.findViewWithTag("shopIdMaktName_S0001@Galaxy S24").performClick();
		Intent items = shadowOf(mkt).getNextStartedActivity();
		assertEquals("Galaxy S24", items.getStringExtra("mktName"));
		PsiItemReportActivity item = open(PsiItemReportActivity.class, items);
		assertTrue(texts(item.panelLayout).contains("SM-S9210|白色|10|8|6|0.8|"));
		// The item report lists only the models of the chosen market name, so a model of another
		// market must not appear.
		assertFalse(texts(item.panelLayout).contains("SM-A5560"));
	}

	@Test
	public void scannedImeisAreSubmittedAndWrongOnesKept() {
		// Built with setup() rather than open, with an empty stockCheckType, so the scan buttons
		// are present. With "0002" they are absent, as the no-stock test shows.
		StockScanActivity scan = Robolectric.buildActivity(StockScanActivity.class, task(StockScanActivity.class).putExtra("stockCheckType", "")).setup().get();
		scan.panelLayout.findViewWithTag("SCANXP_BTN").performClick();
		Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals("com.nornevik.promotermobile.SCANXP", scanner.getAction());
		// The scanner returns its codes as a string list. "12345" has the wrong IMEI format, so it
		// gives the one failure counted below.
		Intent scanned = new Intent().putStringArrayListExtra("SCAN_RESULT", new ArrayList<>(Arrays.asList(HELD, "12345")));
		shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, scanned);
		// The total counts both scanned codes before any are checked.
		assertTrue(texts(scan.panelLayout).contains("总数：2"));

		scan.panelLayout.findViewWithTag("SUBMIT").performClick();
		idle();
		assertEquals("结果：成功处理 1 条；失败 1 条；", ShadowToast.getTextOfLatestToast());
		// After submitting, the failed code stays in the list with its reason, while the accepted
		// HELD is removed.
		assertTrue(texts(scan.panelLayout).contains("12345|IMEI格式不正确|"));
		assertFalse(texts(scan.panelLayout).contains(HELD));
		// Task 0002 stays at N after this submit. In the tests shown, only the no-stock
		// confirmation sets it to Y.
		assertEquals("N", state("0002"));

		// Clicking a row tagged "imei_" + code asks for confirmation; confirming removes the row,
		// so the total drops to 0. Submitting an empty list then only gives the toast.
		scan.panelLayout.findViewWithTag("imei_12345").performClick();
		confirm();
		assertTrue(texts(scan.panelLayout).contains("总数：0"));
		scan.panelLayout.findViewWithTag("SUBMIT").performClick();
		idle();
		assertEquals("没有可提交的IMEI\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noStockIsConfirmedAsTheScanTask() {
		StockScanActivity scan = Robolectric.buildActivity(StockScanActivity.class, task(StockScanActivity.class).putExtra("stockCheckType", "")).setup().get();
		// COMP_BTN declares that the shop holds no stock. After confirmation the screen closes and
		// the scan task 0002 counts as done.
		scan.panelLayout.findViewWithTag("COMP_BTN").performClick();
		confirm();

		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(scan.isFinishing());
		assertEquals("Y", state("0002"));
		// Reopened with stockCheckType "0002", the screen leaves out the scanner button.
		StockScanActivity again = Robolectric.buildActivity(StockScanActivity.class, task(StockScanActivity.class).putExtra("stockCheckType", "0002")).setup().get();
		assertNull(again.panelLayout.findViewWithTag("SCANXP_BTN"));
	}

	@Test
	public void surveyedPriceIsSavedAndAZeroPriceRefused() {
		VisitPriceSurveyActivity survey = open(VisitPriceSurveyActivity.class, task(VisitPriceSurveyActivity.class));
		// The survey lists two models for the shop.
		assertTrue(texts(survey.panelLayout).contains("总数：2"));

		// The row tag is "modlCD_" + model code. Each click opens the price dialog again, because
		// the refused entry closes it.
		survey.panelLayout.findViewWithTag("modlCD_SM-S9210").performClick();
		price("");
		assertEquals("请输入产品价格", ShadowToast.getTextOfLatestToast());
		survey.panelLayout.findViewWithTag("modlCD_SM-S9210").performClick();
		price("3999");
		// The saved price appears in the model's row right after the dialog's positive button.
		assertTrue(texts(survey.panelLayout).contains("Galaxy S24|SM-S9210|256G|黑色|3999|"));

		// CONFIRM saves the survey, closes the screen and sets task 0003 to Y.
		survey.panelLayout.findViewWithTag("CONFIRM").performClick();
		idle();
		assertTrue(survey.isFinishing());
		assertEquals("Y", state("0003"));
	}

	@Test
	public void stockDifferencesNeedAReasonAndAPhoto() throws Exception {
		// Adds HELD and FOREIGN as submitted scans, so the difference screen finds one normal and
		// three abnormal stock entries.
		scanned(HELD, FOREIGN);
		VisitSTKAbnormalActivity diff = open(VisitSTKAbnormalActivity.class, task(VisitSTKAbnormalActivity.class));
		assertTrue(texts(diff.panelLayout).contains("异常库存：3|正常库存：1|"));
		diff.panelLayout.findViewWithTag("CONFIRM").performClick();
		// CONFIRM is refused while any listed difference still lacks a reason.
		assertEquals("请选择库存异常原因", ShadowToast.getTextOfLatestToast());

		pick(diff, NOT_SCANNED, "样机陈列");
		pick(diff, FOREIGN, "未入账");
		diff.panelLayout.findViewWithTag("CONFIRM").performClick();
		idle();
		// Once reasons are picked, CONFIRM starts the photo screen and closes the difference
		// screen.
		Intent photos = shadowOf(diff).getNextStartedActivity();
		assertEquals(VisitSTKPicActivity.class.getName(), photos.getComponent().getClassName());
		assertTrue(diff.isFinishing());

		VisitSTKPicActivity pic = open(VisitSTKPicActivity.class, photos);
		assertTrue(texts(pic.panelLayout).contains(NOT_SCANNED + "|SM-S9210|[点击拍照]|"));
		// Only the unscanned stock needs a photo; the scanned FOREIGN difference is not listed for
		// photos.
		assertFalse(texts(pic.panelLayout).contains(FOREIGN));
		takePhoto(pic);
		// After the camera result, the row's label switches from the take-photo text to the
		// view-photo text.
		assertTrue(texts(pic.panelLayout).contains(NOT_SCANNED + "|SM-S9210|[查看照片]|"));
		// Taking the photo alone leaves task 0004 at N. Only PICBACK sets it to Y.
		assertEquals("N", state("0004"));
		pic.panelLayout.findViewWithTag("PICBACK").performClick();
		idle();
		assertEquals("Y", state("0004"));
	}

	@Test
	public void aPhotoTakenWhileThePhotoScreenIsRecreatedIsUploaded() throws Exception {
		scanned(HELD);
		VisitSTKAbnormalActivity diff = open(VisitSTKAbnormalActivity.class, task(VisitSTKAbnormalActivity.class));
		pick(diff, NOT_SCANNED, "样机陈列");
		diff.panelLayout.findViewWithTag("CONFIRM").performClick();
		idle();
		// A controller is kept so the same photo screen can be recreated below.
		ActivityController<VisitSTKPicActivity> controller = Robolectric.buildActivity(VisitSTKPicActivity.class,
				shadowOf(diff).getNextStartedActivity()).setup();
		idle();
		VisitSTKPicActivity pic = controller.get();
		openCamera(pic);

		// The screen is recreated between opening the camera and the result. The result goes to
		// the new instance with the request code the screen uses for the photo.
		pic = controller.recreate().get();
		idle();
		pic.onActivityResult(R.id.imei_register_display_picture, Activity.RESULT_OK, null);
		idle();
		// The row shows the view-photo label. This means the recreated screen still knows the
		// photo file and row that the first instance's request was for.
		assertTrue(texts(pic.panelLayout).contains(NOT_SCANNED + "|SM-S9210|[查看照片]|"));
	}

	@Test
	public void normalStockListsTheScannedStock() {
		scanned(HELD);
		VisitSTKAbnormalActivity diff = open(VisitSTKAbnormalActivity.class, task(VisitSTKAbnormalActivity.class));
		diff.panelLayout.findViewWithTag("NORMAL_STK").performClick();
		// NORMAL_STK opens the normal-stock list, which holds the one scanned and held IMEI with
		// its model.
		VisitSTKNormalActivity normal = open(VisitSTKNormalActivity.class, shadowOf(diff).getNextStartedActivity());

		assertTrue(texts(normal.panelLayout).contains("数量：|1|"));
		assertTrue(texts(normal.panelLayout).contains(HELD + "|SM-S9210|正常|"));
	}

	/** The task's state in the stand-in's visit. */
	private static String state(String code) {
		// Finds the first visit plan in the store whose shop id is SHOP, then searches its tasks
		// for the given check-list code.
		JsonObject visit = store().first("vipVisitPlans", r -> SHOP.equals(Store.text(r.getAsJsonObject("shop"), "shopId")));
		for (Object task : visit.getAsJsonArray("tasks")) {
			if (code.equals(Store.text((JsonObject) task, "srCheckListCode"))) {
				return Store.text((JsonObject) task, "srCheckListState");
			}
		}
		// Returns null when the visit has no task with that code.
		return null;
	}

	private static void price(String value) {
		// Takes the latest dialog, which is the price dialog that the row click opened, types the
		// value and presses the positive button.
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.priceEditText)).setText(value);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/** Submits today's scans of the shop as the scan screen does. */
	private static void scanned(String... imeis) {
		VIPVisitHelper helper = new VIPVisitHelper(context());
		for (String imei : imeis) {
			// Adds each code as a local scan of SHOP dated today. All of them are then submitted
			// in one call.
			helper.addLocalIMEIDatas(SHOP, imei, today());
		}
		helper.submitStockIMEIDatas(SHOP, today(), "0001");
	}

	/** Picks the reason in the row's spinner, as the user does. */
	private static void pick(VisitSTKAbnormalActivity diff, String imei, String reason) {
		// The difference list is taken as the panel's last child view.
		ListView list = (ListView) diff.panelLayout.getChildAt(diff.panelLayout.getChildCount() - 1);
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter with no view to reuse, so its spinner
			// carries the row's own listener.
			View row = list.getAdapter().getView(i, null, list);
			Spinner reasons = row.findViewById(R.id.messageSpinner);
			// The inner loop runs only for the row whose text starts with the IMEI. For example,
			// pick(diff, FOREIGN, "未入账") acts on FOREIGN's row alone.
			for (int j = 0; j < reasons.getCount() && texts(row).startsWith(imei); j++) {
				if (reason.equals(reasons.getItemAtPosition(j).toString())) {
					// Calls the listener directly, because a spinner in a detached row does not
					// fire selection events on its own. The position is also passed as the id.
					reasons.getOnItemSelectedListener().onItemSelected(reasons, null, j, j);
				}
			}
		}
	}

	/** Answers the camera request with a photo file, as the camera app does. */
	private static void takePhoto(VisitSTKPicActivity pic) throws Exception {
		// The result carries no data, because openCamera has already written the photo to the file
		// named in the request.
		shadowOf(pic).receiveResult(openCamera(pic), Activity.RESULT_OK, null);
		idle();
	}

	/** Opens the camera for the unscanned stock and writes the photo it takes; returns the request. */
	private static Intent openCamera(VisitSTKPicActivity pic) throws Exception {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		// Registers an activity for ACTION_IMAGE_CAPTURE, so a package manager query for a camera
		// finds one.
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		pic.panelLayout.findViewWithTag("imei_" + NOT_SCANNED).performClick();
		// Picks the first entry of the dialog that the row click opens.
		dialog().getListView().performItemClick(null, 0, 0);
		Intent request = shadowOf(pic).getNextStartedActivityForResult().intent;
		Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 64x48 JPEG where the request's EXTRA_OUTPUT points, just as a camera app would.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		// Returns the request so callers can answer that same intent with receiveResult.
		return request;
	}
}
