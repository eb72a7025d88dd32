/*
 * Tests the channel user's rebate policy list: confirming a policy's fee, opening a policy's
 * detail, and searching a month that has no policies. List controls are found by tags built from a
 * key of month, branch and policy id. Because P24001's key uses the month in which the test runs,
 * the seeded policy is expected in the current month. Results are checked against the shown texts
 * and the Store's rebateConfirms table.
 */
package com.nornevik.promotermobile.chnl;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.row;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

/** Rebate policies (POLC0001): the month's list, fee confirmation, a policy's detail. */
@RunWith(RobolectricTestRunner.class)
public class RebateScreensTest {

	/** The start of the list keys of policy P24001 in this month (baseYM:brncID:polcID...). */
	private static final String P24001 = new SimpleDateFormat("yyyyMM").format(new Date()) + ":GZ01:P24001:";

	/**
	 * Opened after login in each test, showing the current month's policies.
	 */
	private RebateListActivity screen;

	@Before
	public void open() {
		StubServerSupport.loginWithData("C3001", "chnl123");
		screen = StubServerSupport.open(RebateListActivity.class, null);
	}

	@Test
	public void theFeeOfAPolicyIsConfirmed() {
		assertTrue(texts(screen.panelLayout).contains("平板进货返利"));

		// The fee check control is tagged checkKey_ plus the key. For example, a run in May 2024
		// clicks checkKey_202405:GZ01:P24001:.
		tagged(screen.panelLayout, "checkKey_" + P24001).performClick();
		confirm();

		assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
		// After the confirm, a rebateConfirms row with fee 3000 exists, and the check control is
		// no longer shown.
		assertEquals("3000", Store.text(row("rebateConfirms", "polcID", "P24001"), "amt"));
		assertNull(tagged(screen.panelLayout, "checkKey_" + P24001));
	}

	@Test
	public void aPolicyOpensWithItsProductsAndSales() {
		// The policy key starts RebateInfoActivity, which is built from the recorded intent so
		// that what it shows can be read.
		tagged(screen.panelLayout, "polcKey_" + P24001).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		RebateInfoActivity info = StubServerSupport.open(RebateInfoActivity.class, next);

		String shown = texts(info.panelLayout);
		assertTrue(shown.contains("SM-S9210"));
		assertTrue(shown.contains("356200000000002"));
		assertTrue(shown.contains("1月S系列返利申请"));
	}

	@Test
	public void aMonthWithoutPoliciesListsNothing() {
		// View id 1 brings up the search dialog, which dialog() then returns.
		screen.findViewById(1).performClick();
		AlertDialog search = dialog();
		screen.baseYmEditText.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 counts from zero and means May, so the field shows 2023-05.
		picker.updateDate(2023, 4, 1);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2023-05", screen.baseYmEditText.getText().toString());

		press(search, DialogInterface.BUTTON_POSITIVE);

		// No policy exists for May 2023, so only the empty-result message is shown.
		assertTrue(texts(screen.panelLayout).contains("暂时没有符合条件的数据"));
		assertFalse(texts(screen.panelLayout).contains("平板进货返利"));
	}
}
