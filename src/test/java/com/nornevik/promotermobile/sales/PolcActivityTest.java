package com.nornevik.promotermobile.sales;

import static com.nornevik.promotermobile.salesinput.SalesTestSupport.find;
import static com.nornevik.promotermobile.salesinput.SalesTestSupport.idle;
import static com.nornevik.promotermobile.salesinput.SalesTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.salesinput.SalesTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PolcActivityTest {

	@Test
	public void searchListsTheMonthsPoliciesOfTheProductAndOpensOne() {
		SalesTestSupport.login("P1001", "prmt123");
		PolcActivity activity = Robolectric.buildActivity(PolcActivity.class).setup().get();
		idle();
		// the current month has no policy in the stand-in's data
		assertTrue(texts(activity.panelLayout).contains("暂时没有记录..."));

		activity.findViewById(1).performClick();
		activity.ymEditText.setText("2024-05");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		String shown = texts(activity.panelLayout);
		assertTrue(shown.contains("Galaxy S24 五月价保"));
		assertFalse(shown.contains("Galaxy Tab S9"));

		find(activity.panelLayout, "key_PL2405001_202405").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolcSubActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("PL2405001_202405", started.getStringExtra("key"));
	}
}
