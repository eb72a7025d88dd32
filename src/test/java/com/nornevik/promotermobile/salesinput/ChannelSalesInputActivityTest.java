/*
 * Robolectric tests of ChannelSalesInputActivity, which check direct saves, temp saves, batch
 * upload and cancel against the "sales" rows kept by StubServerSupport. @Before logs in as C3001
 * and opens the screen with the shop extras S0004 and 苏宁天河店. Most tests type into the activity's
 * exposed input fields, click a button, run idle(), and then read the latest toast and the stored
 * row. tempSaveAndUpload chains the temp-save loop with the batch tab's upload button and its
 * confirmation, and two of the tests share it.
 */
package com.nornevik.promotermobile.salesinput;

import static com.nornevik.promotermobile.StubServerSupport.click;
import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornevik.promotermobile.PromoterDbHelper;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelSalesInputActivityTest {

	private ChannelSalesInputActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelSalesInputActivity.class)
				.putExtra("SHOP_CD", "S0004").putExtra("SHOP_NM", "苏宁天河店");
		activity = StubServerSupport.open(ChannelSalesInputActivity.class, intent);
	}

	@Test
	public void saleIsSavedForTheShop() {
		// The IMEI field is given focus before the text is set, as a user typing into it would
		// give it.
		shadowOf(activity).setCurrentFocus(activity.imeiInput);
		activity.imeiInput.setText("356200000000021");
		activity.priceInput.setText("3999");
		activity.saveButton.performClick();
		idle();

		assertEquals("销售信息录入成功！", ShadowToast.getTextOfLatestToast());
		// The stored sale carries shopId S0004, the SHOP_CD extra given in @Before, so the shop
		// comes from the intent.
		assertEquals("S0004", row("sales", "serialNo", "356200000000021").get("shopId").getAsString());
	}

	@Test
	public void twoTempSavedSalesAreUploadedInOneBatch() {
		tempSaveAndUpload("356200000000031", "356200000000032");

		assertEquals("S0004", row("sales", "serialNo", "356200000000031").get("shopId").getAsString());
		assertEquals("S0004", row("sales", "serialNo", "356200000000032").get("shopId").getAsString());
	}

	@Test
	public void salesTempSavedWithoutAShopAreUploadedInOneBatchAndLeaveThePhone() {
		// This test logs in again as P1001, replacing the C3001 session from @Before. It reaches
		// the screen through the panel's INPT menu, so the activity gets the intent the panel
		// started rather than the shop extras.
		StubServerSupport.loginWithData("P1001", "prmt123");
		PanelActivity panel = StubServerSupport.open(PanelActivity.class, null);
		click(panel, "INPT");
		// The item is clicked at the index of its label in the dialog's item list instead of at a
		// fixed position, so the test does not depend on the menu order.
		shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf("渠道销售录入"));
		activity = StubServerSupport.open(ChannelSalesInputActivity.class, shadowOf(panel).getNextStartedActivity());
		tempSaveAndUpload("356200000000041", "356200000000042");

		// Both uploaded rows carry userId P1001, the user logged in by this test.
		assertEquals("P1001", row("sales", "serialNo", "356200000000041").get("userId").getAsString());
		assertEquals("P1001", row("sales", "serialNo", "356200000000042").get("userId").getAsString());
		// After the upload, the batch tab's text includes the message that no sales are waiting
		// for upload, so the two uploaded sales are no longer listed on the phone.
		assertTrue(texts(activity.getWindow().getDecorView()).contains("没有等待上传的销售数据"));
	}

	@Test
	public void aTempSavedSaleKeepsTheQuantityEntered() {
		// the user sells refrigerators, a product taken by quantity, in the shop
		SQLiteDatabase db = new PromoterDbHelper(activity).getWritableDatabase();
		db.execSQL("INSERT INTO MA_APP_PROD(PROD_CD, PROD_AB, PROD_OD) VALUES(?, ?, ?)", new Object[] { "REF", "冰箱", 5 });
		db.execSQL("INSERT INTO MA_APP_USER_PRODUCT(USER_ID, SHOP_CD, DISP_CD, PROD_CD, PROD_AB, DIST_CHNL_DIV) VALUES(?, ?, ?, ?, ?, ?)",
				new Object[] { "C3001", "S0004", "D01", "REF", "冰箱", "RTL" });
		db.close();
		activity = StubServerSupport.open(ChannelSalesInputActivity.class, activity.getIntent());

		// The quantity field is used here instead of the IMEI field, along with a price and a
		// digit code.
		shadowOf(activity).setCurrentFocus(activity.qtyInput);
		activity.qtyInput.setText("3");
		activity.priceInput.setText("4999");
		activity.digitCodeInput.setText("RF001");
		activity.tempButton.performClick();
		idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// loadSalesByUser("S0004") reads the sales kept on the phone for the shop. The first one
		// must hold the quantity as the string "3" that was typed.
		assertEquals("3", new SalesInputManager(activity).loadSalesByUser("S0004").get(0).getSaleQty());
	}

	@Test
	public void missingImeiIsRefused() {
		activity.priceInput.setText("3999");
		// No idle() follows the click, so the refusal toast is checked as the click leaves it.
		activity.saveButton.performClick();

		assertEquals("请输入IMEI", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDeletesTheSale() {
		// The IMEI field is looked up under the delete button's grandparent, the layout that holds
		// both, rather than on the whole activity. This way the field beside this delete button is
		// the one filled in.
		View delete = activity.findViewById(R.id.deletebutton);
		EditText imei = (EditText) ((View) delete.getParent().getParent()).findViewById(R.id.serialNoDialogIMEI);
		shadowOf(activity).setCurrentFocus(imei);
		imei.setText("356000000000002");
		delete.performClick();
		idle();

		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		// row() returns null once the cancelled serial is gone from the "sales" rows.
		assertNull(row("sales", "serialNo", "356000000000002"));
	}

	/** Temp-saves each IMEI (each 保存成功) and uploads them from the batch tab. */
	private void tempSaveAndUpload(String... imeis) {
		// Each IMEI is temp-saved with price 3999. The toast is checked on every pass, so a failed
		// temp save stops the test at that IMEI before any upload.
		for (String imei : imeis) {
			shadowOf(activity).setCurrentFocus(activity.imeiInput);
			activity.imeiInput.setText(imei);
			activity.priceInput.setText("3999");
			activity.tempButton.performClick();
			idle();
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		}
		// The upload button is found by its full label, which has an ideographic space on each
		// side. contentEquals compares it with the button's CharSequence text, and confirm()
		// answers the dialog the click opens.
		click(activity, "TAB_2");
		views(activity.getWindow().getDecorView(), Button.class, b -> "　批量上报　".contentEquals(b.getText())).get(0).performClick();
		confirm();
	}
}
