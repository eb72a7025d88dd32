package com.nornevik.promotermobile.sales;

import static com.nornevik.promotermobile.salesinput.SalesTestSupport.find;
import static com.nornevik.promotermobile.salesinput.SalesTestSupport.idle;
import static com.nornevik.promotermobile.salesinput.SalesTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nornevik.promotermobile.salesinput.SalesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolcSubActivityTest {

	@Test
	public void tabsShowThePolicysModelsAndAllowances() {
		SalesTestSupport.login("P1001", "prmt123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolcSubActivity.class).putExtra("key", "PL2405001_202405");
		PolcSubActivity activity = Robolectric.buildActivity(PolcSubActivity.class, intent).setup().get();
		idle();
		assertTrue(texts(activity.panelLayout).contains("SM-S9260"));

		find(activity.panelLayout, "TAB_1").performClick();
		idle();
		assertTrue(texts(activity.panelLayout).contains("BG2405-018"));
	}
}
