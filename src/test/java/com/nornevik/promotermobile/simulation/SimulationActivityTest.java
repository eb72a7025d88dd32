/*
 * Checks the salary simulation screen. It covers the pay text shown when the screen opens, the new
 * pay after the first model's quantity is edited, the guide page shown in a web-view dialog, and a
 * user whose login has no simulation data being sent back with a toast.
 */
package com.nornevik.promotermobile.simulation;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Salary simulation (SMUL0001): the pay of the actual sales, a simulated quantity, the guide page. */
@RunWith(RobolectricTestRunner.class)
public class SimulationActivityTest {

	@Test
	public void aSimulatedQuantityChangesThePay() {
		SimulationActivity screen = open("P1001", "prmt123");
		assertTrue(screen.payView.getText().toString().contains("3610 元"));

		((EditText) screen.listTable.findViewWithTag("edit_0")).setText("20");
		// edit_0 is the quantity field of the table's first row. sendButton submits it, and idle()
		// is called before payView is read.
		screen.findViewById(R.id.sendButton).performClick();
		idle();

		assertTrue(screen.payView.getText().toString().contains("3850 元"));
		// The edited quantity is stored as userQty on that model's row in simulationModels.
		assertEquals("20", Store.text(row("simulationModels", "udfModlGr", "Galaxy S"), "userQty"));
	}

	@Test
	public void theGuideOpensItsPage() {
		SimulationActivity screen = open("P1001", "prmt123");
		screen.findViewById(R.id.baseInfomation).performClick();

		// The dialog builder is built here only to reach the WebView it holds and the URL that
		// WebView last loaded.
		WebView page = (WebView) shadowOf(screen.dialogBuilder.create()).getView();
		assertEquals("https://m.sales.example/mobile/simulationInfo2.jsp", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aUserWithoutPayDataIsTurnedBack() {
		SimulationActivity screen = open("C3001", "chnl123");

		assertEquals("没有工资模拟数据", ShadowToast.getTextOfLatestToast().trim());
		assertTrue(screen.isFinishing());
	}

	private static SimulationActivity open(String userId, String password) {
		StubServerSupport.login(userId, password);
		return StubServerSupport.open(SimulationActivity.class, null);
	}
}
