/*
 * Robolectric test of the policy detail screen under the P1001 login, opened with key
 * PL2405001_202405, the key PolcActivity passes for that row. The first tab lists the policy's
 * model codes, and after TAB_1 is clicked and the looper is idled the panel shows the allowance
 * entries.
 */
package com.nornevik.promotermobile.sales;

import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolcSubActivityTest {

	@Test
	public void tabsShowThePolicysModelsAndAllowances() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolcSubActivity.class).putExtra("key", "PL2405001_202405");
		PolcSubActivity activity = open(PolcSubActivity.class, intent);
		assertTrue(texts(activity.panelLayout).contains("SM-S9260"));

		find(activity.panelLayout, "TAB_1").performClick();
		idle();
		assertTrue(texts(activity.panelLayout).contains("BG2405-018"));
	}
}
