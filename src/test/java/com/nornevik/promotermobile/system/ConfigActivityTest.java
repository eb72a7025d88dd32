/*
 * Checks the clear-cache entry of the settings screen on a fresh app. A file placed in the app's
 * files directory must be gone after the confirmation dialog's positive button is pressed. The
 * screen must also start LoginActivity, return a result whose CLOSE extra is true, and finish.
 */
package com.nornevik.promotermobile.system;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

	@Test
	public void clearingTheCacheWipesTheAppDataAndStartsAgainAtLogin() throws Exception {
		StubServerSupport.fresh();
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		File saved = new File(config.getFilesDir(), "saved.txt");
		new FileOutputStream(saved).close();

		// Item 0 of the settings list opens the confirmation dialog. Its positive button must then
		// be pressed and the looper idled before the results are checked.
		config.getListView().performItemClick(null, 0, 0);
		AlertDialog ask = dialog();
		assertEquals("您需要清除缓存吗？\n清除后需要重新登录。", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StubServerSupport.idle();

		assertFalse(saved.exists());
		assertEquals(LoginActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(config).getResultIntent().getBooleanExtra("CLOSE", false));
		assertTrue(config.isFinishing());
	}
}
