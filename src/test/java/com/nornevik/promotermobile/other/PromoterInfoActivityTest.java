/*
 * Opens the promoter card the way a supervisor reaches it from a shop's promoter list, passing the
 * promoter id in the "promoterId" extra, and checks what the panel shows. A known promoter gets
 * profile, sales, history, training and shift sections. An id with no promoter record gets a toast
 * and an empty panel.
 */
package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promoter card, opened from a shop's promoter list (VisitShopInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PromoterInfoActivityTest {

	@Test
	public void thePromotersCardShowsProfileSalesHistoryAndShifts() {
		StubServerSupport.loginWithData("S2001", "super123");
		PromoterInfoActivity screen = open(PromoterInfoActivity.class, new Intent().putExtra("promoterId", "P1001"));
		String shown = texts(screen.panelLayout);
		// Each listed part, section titles and values alike, only has to appear somewhere in the
		// joined panel text; their order is not checked.
		for (String part : new String[] {"基本信息", "李小红", "天河城数码店", "13800000001", "手机(A) 平板(B)", "实销量", "高端",
				"目标达成", "履历", "回家探亲 (督导审批通过)", "春节期间销量第一", "培训", "Galaxy新品功能培训", "2025-01-15~2025-01-16",
				"排班表", "09:30~18:00", "休息"}) {
			assertTrue(part + " in " + shown, shown.contains(part));
		}
	}

	@Test
	public void anUnknownPromoterIsReported() {
		StubServerSupport.loginWithData("S2001", "super123");
		// The supervisor's own id is passed, and it has no promoter record; the toast text ends in
		// a newline and nothing is drawn.
		PromoterInfoActivity screen = open(PromoterInfoActivity.class, new Intent().putExtra("promoterId", "S2001"));
		assertEquals("未找到该导购员的信息\n", ShadowToast.getTextOfLatestToast());
		assertEquals("", texts(screen.panelLayout));
	}
}
