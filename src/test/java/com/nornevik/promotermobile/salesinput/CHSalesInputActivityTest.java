/*
 * Robolectric tests of CHSalesInputActivity, opened before each test for shop S0004 under the
 * C3001 login. A sale with an IMEI and price is saved and stored under the shop. A sale date after
 * today is refused, and no record is written.
 */
package com.nornevik.promotermobile.salesinput;

import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CHSalesInputActivityTest {

	private CHSalesInputActivity activity;

	@Before
	public void open() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CHSalesInputActivity.class).putExtra("SHOP_CD", "S0004");
		activity = StubServerSupport.open(CHSalesInputActivity.class, intent);
	}

	@Test
	public void saleIsSentWithTheSecurityCode() {
		shadowOf(activity).setCurrentFocus(activity.imeiInput);
		activity.imeiInput.setText("356300000000031");
		activity.priceInput.setText("4299");
		activity.saveButton.performClick();
		idle();

		assertEquals("销售信息录入成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("S0004", row("sales", "serialNo", "356300000000031").get("shopId").getAsString());
	}

	@Test
	public void saleDateAfterTodayIsRefused() {
		// 2099-01-01 lies after any run date. The refusal toast is already shown without idling
		// the looper, and nothing is stored for the IMEI.
		activity.saleDateInput.setText("2099-01-01");
		activity.imeiInput.setText("356300000000032");
		activity.saveButton.performClick();

		assertEquals("销售日期不能超过当日", ShadowToast.getTextOfLatestToast());
		assertNull(row("sales", "serialNo", "356300000000032"));
	}
}
