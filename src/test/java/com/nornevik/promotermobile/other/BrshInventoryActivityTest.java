/*
 * Tests the inventory query screen: the search dialog opens with the user's shop filled in,
 * confirming lists the warehouse stock, and a second search switches the stock type, warehouse and
 * model. A user with no warehouse is refused with a toast and an empty list.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Inventory query (INVT0010). */
@RunWith(RobolectricTestRunner.class)
public class BrshInventoryActivityTest {

	@Test
	public void theShopsWarehouseStockIsListedByTypeAndProduct() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The screen is the one the registry opens for INVT0010.
		assertEquals(BrshInventoryActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("INVT0010"));
		BrshInventoryActivity screen = open(BrshInventoryActivity.class, null);
		// The search dialog opens on its own with the screen, the shop name already filled in.
		AlertDialog dialog = dialog();
		assertEquals("天河城数码店", ((EditText) dialog.findViewById(R.id.shopName)).getText().toString());
		confirm();
		String shown = texts(screen.panelLayout);
		// After the header row, each stock row reads number, product, item and quantity.
		assertTrue(shown, shown.startsWith("库存类型（ND）|No|产品|ITEM|库存|1|HHP|SM-S9210|12|2|HHP|SM-A5560|30|3|HHP|SM-S9280|8|"));

		// E-Store: the warehouse of the user's shop, any product, one model
		screen.getWindow().getDecorView().findViewWithTag("SEARCH").performClick();
		((Spinner) dialog.findViewById(R.id.invTypeDiv)).setSelection(1);
		idle();
		// The first warehouse offered for the user's shop is selected.
		assertEquals("广州RDC", ((Spinner) dialog.findViewById(R.id.whLocDiv)).getSelectedItem().toString());
		((Spinner) dialog.findViewById(R.id.productDiv)).setSelection(0);
		((EditText) dialog.findViewById(R.id.searchItem)).setText("s9280");
		confirm();
		shown = texts(screen.panelLayout);
		assertTrue(shown, shown.startsWith("库存类型（E-Store）|No|产品|ITEM|库存|1|HHP|SM-S9280|3|"));
		// The empty-result marker must not appear when a row matched.
		assertFalse(shown.contains("暂时没有记录"));
	}

	@Test
	public void aUserWithoutAWarehouseIsRefused() {
		StubServerSupport.loginWithData("S2001", "super123");
		BrshInventoryActivity screen = open(BrshInventoryActivity.class, null);
		// S2001 has no warehouse, so confirming the search is refused.
		confirm();
		assertEquals("你没有权限查看此数据", ShadowToast.getTextOfLatestToast());
		// Nothing at all may be listed after the refusal.
		assertEquals("", texts(screen.panelLayout));
	}
}
