package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.other.OtherTestSupport.idle;
import static com.nornevik.promotermobile.other.OtherTestSupport.texts;
import static com.nornevik.promotermobile.other.OtherTestSupport.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Inventory query (INVT0010). */
@RunWith(RobolectricTestRunner.class)
public class BrshInventoryActivityTest {

	@Test
	public void theShopsWarehouseStockIsListedByTypeAndProduct() {
		OtherTestSupport.login("P1001", "prmt123");
		assertEquals(BrshInventoryActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("INVT0010"));
		BrshInventoryActivity screen = Robolectric.buildActivity(BrshInventoryActivity.class).setup().get();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("天河城数码店", ((EditText) dialog.findViewById(R.id.shopName)).getText().toString());
		yes();
		String shown = texts(screen.panelLayout);
		assertTrue(shown, shown.startsWith("库存类型（ND）|No|产品|ITEM|库存|1|HHP|SM-S9210|12|2|HHP|SM-A5560|30|3|HHP|SM-S9280|8|"));

		// E-Store: the warehouse of the user's shop, any product, one model
		screen.getWindow().getDecorView().findViewWithTag("SEARCH").performClick();
		((Spinner) dialog.findViewById(R.id.invTypeDiv)).setSelection(1);
		idle();
		assertEquals("广州RDC", ((Spinner) dialog.findViewById(R.id.whLocDiv)).getSelectedItem().toString());
		((Spinner) dialog.findViewById(R.id.productDiv)).setSelection(0);
		((EditText) dialog.findViewById(R.id.searchItem)).setText("s9280");
		yes();
		shown = texts(screen.panelLayout);
		assertTrue(shown, shown.startsWith("库存类型（E-Store）|No|产品|ITEM|库存|1|HHP|SM-S9280|3|"));
		assertFalse(shown.contains("暂时没有记录"));
	}

	@Test
	public void aUserWithoutAWarehouseIsRefused() {
		OtherTestSupport.login("S2001", "super123");
		BrshInventoryActivity screen = Robolectric.buildActivity(BrshInventoryActivity.class).setup().get();
		idle();
		yes();
		assertEquals("你没有权限查看此数据", ShadowToast.getTextOfLatestToast());
		assertEquals("", texts(screen.panelLayout));
	}
}
