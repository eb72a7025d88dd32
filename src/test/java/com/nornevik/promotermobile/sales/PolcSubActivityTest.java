/*
 * Robolectric tests of PolcSubActivity, each logging in as P1001 through StubServerSupport and
 * opening the screen with the "key" extra PL2405001_202405. The first test reads the panel texts
 * on the opening tab, then switches to TAB_1 and reads them again. The second blanks the stored
 * session id between login and open, and checks the toast the screen shows.
 */
package com.nornevik.promotermobile.sales;

import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.idle;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.system.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PolcSubActivityTest {

	@Test
	public void tabsShowThePolicysModelsAndAllowances() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolcSubActivity.class).putExtra("key", "PL2405001_202405");
		PolcSubActivity activity = open(PolcSubActivity.class, intent);
		assertTrue(texts(activity.panelLayout).contains("SM-S9260"));

		// The view tagged TAB_1 is clicked and idle() runs before the second read, so the
		// assertion sees the content of the other tab rather than the first one.
		find(activity.panelLayout, "TAB_1").performClick();
		idle();
		assertTrue(texts(activity.panelLayout).contains("BG2405-018"));
	}

	@Test
	public void anExpiredSessionShowsTheMessage() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		// The session id is cleared after loginWithData and before open(), so the screen starts
		// with an empty session id in the stored user info.
		UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().setSessionId("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolcSubActivity.class).putExtra("key", "PL2405001_202405");
		open(PolcSubActivity.class, intent);
		assertEquals("登录超时,请重新登录!", ShadowToast.getTextOfLatestToast());
	}
}
