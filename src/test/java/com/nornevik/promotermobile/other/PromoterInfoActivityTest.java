package com.nornevik.promotermobile.other;

import static com.nornevik.promotermobile.other.OtherTestSupport.idle;
import static com.nornevik.promotermobile.other.OtherTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promoter card, opened from a shop's promoter list (VisitShopInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PromoterInfoActivityTest {

	@Test
	public void thePromotersCardShowsProfileSalesHistoryAndShifts() {
		OtherTestSupport.login("S2001", "super123");
		PromoterInfoActivity screen = Robolectric.buildActivity(PromoterInfoActivity.class,
				new Intent().putExtra("promoterId", "P1001")).setup().get();
		idle();
		String shown = texts(screen.panelLayout);
		for (String part : new String[] {"基本信息", "李小红", "天河城数码店", "13800000001", "手机(A) 平板(B)", "实销量", "高端",
				"目标达成", "履历", "回家探亲 (督导审批通过)", "春节期间销量第一", "培训", "Galaxy新品功能培训", "2025-01-15~2025-01-16",
				"排班表", "09:30~18:00", "休息"}) {
			assertTrue(part + " in " + shown, shown.contains(part));
		}
	}

	@Test
	public void anUnknownPromoterIsReported() {
		OtherTestSupport.login("S2001", "super123");
		PromoterInfoActivity screen = Robolectric.buildActivity(PromoterInfoActivity.class,
				new Intent().putExtra("promoterId", "S2001")).setup().get();
		idle();
		assertEquals("未找到该导购员的信息\n", ShadowToast.getTextOfLatestToast());
		assertEquals("", texts(screen.panelLayout));
	}
}
