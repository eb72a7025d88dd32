/*
 * Drives the PSI screens under Robolectric against the data StubServerSupport.loginWithData loads,
 * then reads what they render. Each test logs in, opens a screen with open(), sets the query
 * fields, calls confirm() and asserts on texts() of the panel, where the expected strings show
 * each rendered text followed by '|'. The daily and weekly queries go through PsiActivity. The
 * one-shop week goes through PsiNewActivity, whose CHECK view starts ShopPSIItemActivity.
 */
package com.nornevik.promotermobile.psi;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.tagged;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.MenuRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop PSI: the PSI of the user's shops (SPSI0002) and one shop's PSI of a week (SPSI0001, from the shop list). */
@RunWith(RobolectricTestRunner.class)
public class PsiScreensTest {

	/**
	 * Logs in as P1001, checks that menu code SPSI0002 resolves to PsiActivity, then queries the
	 * given dates with the screen's default date type; callers keep the returned screen to run
	 * further queries on it.
	 */
	private static PsiActivity psi(String start, String end) {
		StubServerSupport.loginWithData("P1001", "prmt123");
		assertEquals(PsiActivity.class, MenuRegistry.getInstance(RuntimeEnvironment.getApplication()).getActivityClass("SPSI0002"));
		PsiActivity screen = open(PsiActivity.class, null);
		screen.startDateEdit.setText(start);
		screen.endDateEdit.setText(end);
		confirm();
		return screen;
	}

	@Test
	public void dailyPsiOfTheUsersShopsIsListed() {
		PsiActivity screen = psi("2024-05-06", "2024-05-12");
		String shown = texts(screen.panelLayout);
		// every day's quantity summed, the last day's too; the other user's shop left out
		assertTrue(shown, shown.contains("天河城数码店|HHP|SM-S9210-BK|销售|5|0|3|0|2|0|0|0|"));
		// The stock row's leading 5 is 0+0+0+0+0+0+5, since only the last day holds stock.
		assertTrue(shown, shown.contains("天河城数码店|HHP|SM-S9210-BK|库存|5|0|0|0|0|0|0|5|"));
		assertTrue(shown.contains("北京路旗舰店|HHP|SM-S9210-BK|销售|1|"));
		assertFalse(shown.contains("华强北体验店"));
	}

	@Test
	public void startAfterEndOrMoreThanSevenDaysIsRefused() {
		PsiActivity screen = psi("2024-05-12", "2024-05-06");
		assertEquals("开始日期不能晚与结束日期", ShadowToast.getTextOfLatestToast());
		// The same screen is queried again: 2024-05-01 to 2024-05-12 are eleven days apart, over
		// the seven-day limit.
		screen.startDateEdit.setText("2024-05-01");
		screen.endDateEdit.setText("2024-05-12");
		confirm();
		assertEquals("查询日期间隔不能超过7天", ShadowToast.getTextOfLatestToast());
		// Neither refused query put anything in the panel.
		assertEquals(0, screen.panelLayout.getChildCount());
	}

	@Test
	public void weeklyPsiOfTwoWeeksAcrossTheNewYearIsListed() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		PsiActivity screen = open(PsiActivity.class, null);
		// Position 1 of the date-type spinner switches the query to weeks.
		screen.dateTypeSpinner.setSelection(1);
		screen.startDateEdit.setText("2027-01-01");
		screen.endDateEdit.setText("2027-01-10");
		confirm();
		String shown = texts(screen.panelLayout);
		// 2027-01-01 falls in ISO week 53 of 2026 and 2027-01-10 in week 01 of 2027, so the ten
		// days give two week columns across the year boundary.
		assertTrue(shown, shown.contains("PSI合计|2026-53|2027-01|"));
	}

	@Test
	public void weeklyPsiOfTheShopOpensTheStockCheck() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		PsiNewActivity screen = open(PsiNewActivity.class, new Intent().putExtra("SHOP_CD", "S0001"));
		// The week is entered as year-week, here week 19 of 2024.
		screen.startEditText.setText("2024-19");
		confirm();
		String shown = texts(screen.panelLayout);
		assertTrue(shown, shown.contains("华南分公司|城市：|广州|商场：|天河城数码店|商场ID：|S0001|"));
		// OPEN items only: P, S and I of the week
		assertTrue(shown.contains("1|HHP|SM-S9210-BK|黑色|10|5|5|2|HHP|SM-A5560-BL|蓝色|6|4|0|"));
		assertFalse(shown.contains("SM-X710-GR"));

		// The view tagged CHECK opens the stock check, and tab "1" and the shop name travel as
		// extras.
		tagged(screen.panelLayout, "CHECK").performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShopPSIItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("tab"));
		assertEquals("天河城数码店", next.getStringExtra("shopNM"));
	}
}
