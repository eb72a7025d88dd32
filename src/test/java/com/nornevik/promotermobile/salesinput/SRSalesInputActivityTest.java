/*
 * Robolectric tests of SRSalesInputActivity as used by supervisor S2001. @Before reaches the
 * screen the way the app does: it opens SRShopListActivity for menu INPT0002, clicks the row
 * tagged for shop S0001, and opens the activity with the intent that click started. The tests then
 * cover a direct save, a missing price, a cancel, a scan result on the cancel tab, and a batch
 * upload of temp-saved sales. They check the results through toasts, the "sales" rows, the tab
 * texts, and SalesInputManager.
 */
package com.nornevik.promotermobile.salesinput;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static com.nornevik.promotermobile.StubServerSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.shop.SRShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SRSalesInputActivityTest {

	private SRSalesInputActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("S2001", "super123");
		// INPT0002: the SR shop list, whose row opens the sales input of the shop
		SRShopListActivity shops = StubServerSupport.open(SRShopListActivity.class,
				new Intent().putExtra("MENU_DIV_CD", "INPT").putExtra("MENU_ID", "INPT0002"));
		// The row tagged shopId_S0001 is clicked, and the intent it starts is fed to open(). The
		// activity therefore gets exactly the extras the shop list sets, not ones built by hand.
		tagged(shops.panelLayout, "shopId_S0001").performClick();
		Intent intent = shadowOf(shops).getNextStartedActivity();
		activity = StubServerSupport.open(SRSalesInputActivity.class, intent);
	}

	@Test
	public void saleIsSentWithTheSecurityCode() {
		shadowOf(activity).setCurrentFocus(activity.imeiInput);
		activity.imeiInput.setText("356400000000041");
		activity.priceInput.setText("2599");
		activity.saveButton.performClick();
		idle();

		assertEquals("销售信息录入成功！", ShadowToast.getTextOfLatestToast());
		// The stored sale carries userId S2001, the supervisor logged in by @Before.
		assertEquals("S2001", row("sales", "serialNo", "356400000000041").get("userId").getAsString());
	}

	@Test
	public void missingPriceIsRefused() {
		// Only the IMEI is set and no idle() follows. The toast asked for is the one naming the
		// missing price.
		activity.imeiInput.setText("356400000000042");
		activity.saveButton.performClick();

		assertEquals("请输入付款价格", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDeletesTheSale() {
		// As in the other cancel tests, the IMEI field is found under the delete button's
		// grandparent, so the field beside this button is filled in.
		View delete = activity.findViewById(R.id.srdeletebutton);
		EditText imei = (EditText) ((View) delete.getParent().getParent()).findViewById(R.id.srserialNoDialogIMEI);
		shadowOf(activity).setCurrentFocus(imei);
		imei.setText("R52W000000003");
		delete.performClick();
		idle();

		assertEquals("销售取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("sales", "serialNo", "R52W000000003"));
	}

	@Test
	public void scanningALongSerialOnTheCancelTabKeepsTheForm() {
		// Clicking the scanner starts another activity. receiveResult hands back a SCAN_RESULT
		// longer than the R52W000000003 serial of the cancel test, as that activity would. The
		// only check is that the delete button is still found, meaning the cancel form stays on
		// screen.
		activity.findViewById(R.id.srcancelImeiScanner).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "R52W0000000000000003"));

		assertNotNull(activity.findViewById(R.id.srdeletebutton));
	}

	@Test
	public void tempSavedSalesLeaveThePhoneWhenUploaded() {
		// Each pair is an IMEI and its price, which are temp-saved one after the other.
		String[][] sales = { { "356111000000084", "999" }, { "356111000000085", "888" } };
		for (String[] sale : sales) {
			shadowOf(activity).setCurrentFocus(activity.imeiInput);
			activity.imeiInput.setText(sale[0]);
			activity.priceInput.setText(sale[1]);
			activity.tempSaveButton.performClick();
			idle();
		}
		// The decor view covers both tabs, so a single root serves the tab click and the text
		// reads.
		View tabs = activity.getWindow().getDecorView();
		find(tabs, "TAB_2").performClick();
		assertTrue(texts(tabs).contains("356111000000084"));

		views(tabs, Button.class, b -> "\u3000批量上报\u3000".contentEquals(b.getText())).get(0).performClick();
		confirm();

		// The toast counts 2 uploaded and 0 failed, matching the two temp-saved pairs.
		assertEquals("上传成功2条，失败0条", ShadowToast.getTextOfLatestToast());
		// Each sale must now exist in the "sales" rows and must be gone from the tab's text.
		for (String[] sale : sales) {
			assertNotNull(row("sales", "serialNo", sale[0]));
			assertFalse(texts(tabs).contains(sale[0]));
		}
		// No sales remain on the phone for S0001, the shop picked in @Before.
		assertEquals(0, new SalesInputManager(activity).loadSalesByUser("S0001").size());
	}
}
