/*
 * Robolectric test of the policy list under the P1001 login. It checks the empty-list message for
 * the current month, then searches 2024-05 and checks that only the matching product's policies
 * are listed. Clicking a row opens PolcSubActivity with that row's key.
 */
package com.nornevik.promotermobile.sales;

import static com.nornevik.promotermobile.StubServerSupport.confirm;
import static com.nornevik.promotermobile.StubServerSupport.find;
import static com.nornevik.promotermobile.StubServerSupport.open;
import static com.nornevik.promotermobile.StubServerSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nornevik.promotermobile.StubServerSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolcActivityTest {

	@Test
	public void searchListsTheMonthsPoliciesOfTheProductAndOpensOne() {
		StubServerSupport.loginWithData("P1001", "prmt123");
		PolcActivity activity = open(PolcActivity.class, null);
		// the current month has no policy in the stand-in's data
		assertTrue(texts(activity.panelLayout).contains("暂时没有记录..."));

		// The view with id 1 starts the search. The month is typed into ymEditText, and confirm
		// accepts the dialog.
		activity.findViewById(1).performClick();
		activity.ymEditText.setText("2024-05");
		confirm();
		String shown = texts(activity.panelLayout);
		assertTrue(shown.contains("Galaxy S24 五月价保"));
		assertFalse(shown.contains("Galaxy Tab S9"));

		// Row tags are key_ plus the policy id and month, and the same id_month string is passed
		// on as the key extra.
		find(activity.panelLayout, "key_PL2405001_202405").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolcSubActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("PL2405001_202405", started.getStringExtra("key"));
	}
}
