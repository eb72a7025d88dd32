/*
 * Checks that the menu registry maps SETT0003 to the FAQ screen. It also checks that the screen's
 * home button starts PanelActivity and finishes the FAQ screen.
 */
package com.nornevik.promotermobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.PanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

	@Test
	public void faqOpensAsRegisteredAndItsHomeButtonGoesBackToThePanel() {
		StubServerSupport.login("P1001", "prmt123");
		Class<?> screen = MenuRegistry.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getActivityClass("SETT0003");
		assertEquals(FAQActivity.class, screen);

		// The menu id and its division code are passed as extras before the screen is set up.
		Intent open = new Intent().putExtra("MENU_ID", "SETT0003").putExtra("MENU_DIV_CD", "SETT");
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, open).setup().get();
		faq.findViewById(R.id.btnHome).performClick();

		assertEquals(PanelActivity.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
		assertTrue(faq.isFinishing());
	}
}
