/*
 * Drives the serial number search and the online product list against the stub server, logged in
 * as promoter P1001. search() fills either the serial box or the model box of the open search
 * dialog and confirms it. product() picks a product in that same dialog, so a test calls product()
 * before search(). Results are read back as the screen's texts joined with "|". Once a result is
 * shown, the next search is preceded by a click on the view with id 1.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product info: serial number search (PROT0001) and the online product list (PROT0002). */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	/**
	 * Any field name other than "IMEI" selects the model box, so "MODEL" below works only as that
	 * fallback.
	 */
	private static void search(String field, String text) {
		AlertDialog dialog = dialog();
		((EditText) dialog.findViewById(field.equals("IMEI") ? R.id.serialNoDialogIMEI : R.id.proinfoDialogModel)).setText(text);
		confirm();
	}

	@Test
	public void aSerialNumberShowsItsHistoryAndSale() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		MenuRegistry menus = MenuRegistry.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(SerialNoInfoActivity.class, menus.getActivityClass("PROT0001"));
		SerialNoInfoActivity screen = open(SerialNoInfoActivity.class, null);
		// The padded value is eleven characters long, as long as the serial accepted on the next
		// search, yet it is refused while the unpadded one passes.
		search("IMEI", " R52W12345 ");
		assertEquals("序列号必须大于11位", ShadowToast.getTextOfLatestToast());

		search("IMEI", "R52W1234567");
		String shown = texts(screen.panelLayout);
		assertTrue(shown, shown.contains("历史信息") && shown.contains("2025-01-05 广州RDC出库至天河城数码店"));
		assertTrue(shown, shown.contains("销售信息") && shown.contains("R52W1234567|TAB|") && shown.contains("Galaxy Tab S9") && shown.contains("天河城数码店"));

		// The view with id 1 is clicked before the next search, so there is a fresh search dialog
		// for search() to fill; this serial has history but no sale.
		screen.findViewById(1).performClick();
		search("IMEI", "R52W7654321");
		assertTrue(texts(screen.panelLayout).contains("无销售信息"));
		screen.findViewById(1).performClick();
		// A serial the server has no record of ends in the not-found toast.
		search("IMEI", "R52W0000000");
		assertEquals("未找到相关信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPhoneSerialAndATabletSerialAreBothFound() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		SerialNoInfoActivity screen = open(SerialNoInfoActivity.class, null);
		// The product is chosen before the serial is typed: a phone serial is found under GSM and
		// a tablet serial under TABLET.
		product("GSM");
		search("IMEI", "R58T2345678");
		String shown = texts(screen.panelLayout);
		assertTrue(shown, shown.contains("2025-03-15 北京路旗舰店销售") && shown.contains("R58T2345678|GSM|") && shown.contains("Galaxy S24"));

		screen.findViewById(1).performClick();
		product("TABLET");
		search("IMEI", "R52X3456789");
		assertTrue(texts(screen.panelLayout).contains("2025-04-08 深圳RDC出库至华强北体验店"));
	}

	/** Picks the product with the id in the search dialog's product list. */
	private static void product(String productId) {
		// Items are scanned in spinner order and the first one whose product id matches is
		// selected. An empty list or no match throws, so a product the dialog does not offer fails
		// the test with its id in the message.
		Spinner products = (Spinner) dialog().findViewById(R.id.serialNoDialogProductAB);
		for (int i = 0; i < products.getCount(); i++) {
			if (productId.equals(((Product) products.getItemAtPosition(i)).getProductId())) {
				products.setSelection(i);
				return;
			}
		}
		throw new AssertionError(productId + " not offered");
	}

	@Test
	public void theProductListShowsTheCategorysProductsAndOpensTheirPages() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(ProductListActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("PROT0002"));
		ProductListActivity screen = open(ProductListActivity.class, null);
		// An empty model returns the category's full list, which holds two products here.
		search("MODEL", "");

		assertEquals(2, screen.proInfoItems.size());
		// Row 1 is rendered straight from the adapter, giving the name and model lines of the
		// second product.
		String row = texts(screen.adapter.getView(1, null, screen.listView));
		assertEquals("产品名：Galaxy S24 Ultra|型    号：SM-S9280|", row);
		// The parent of the MORE_BTN view is GONE, so no further loading is offered for this
		// result.
		assertEquals(View.GONE, ((View) screen.listView.findViewWithTag("MORE_BTN").getParent()).getVisibility());
		// Clicking position 1 starts an activity whose data string is the product page named after
		// that row's model, SM-S9280.
		screen.listView.performItemClick(null, 1, 0);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals("https://m.promoter.example/product/SM-S9280.html", page.getDataString());

		screen.findViewById(1).performClick();
		// A model that matches nothing shows the no-record toast and empties proInfoItems instead
		// of keeping the earlier two rows.
		search("MODEL", "xyz");
		assertEquals("没有符合条件的记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.proInfoItems.size());
	}
}
