package com.nornevik.promotermobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.nornevik.promotermobile.login.LoginActivity;
import com.nornevik.promotermobile.login.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

	@Test
	public void clearingTheCacheWipesTheAppDataAndStartsAgainAtLogin() throws Exception {
		StartSupport.fresh();
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		File saved = new File(config.getFilesDir(), "saved.txt");
		new FileOutputStream(saved).close();

		config.getListView().performItemClick(null, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您需要清除缓存吗？\n清除后需要重新登录。", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.idle();

		assertFalse(saved.exists());
		assertEquals(LoginActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(config).getResultIntent().getBooleanExtra("CLOSE", false));
		assertTrue(config.isFinishing());
	}
}
