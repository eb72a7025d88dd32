/*
 * Tests the login screen's side jobs against the stub server: a password reset by SMS, removing a
 * device binding when a third device logs in, and optional and forced app upgrades. Each test
 * edits rows of the shared Store in place to set up its case, drives LoginActivity through
 * StartSupport, and reads dialogs, toasts, started intents and the Store's tables. Rows it changed
 * are put back in finally blocks.
 */
package com.nornevik.promotermobile.login;

import static com.nornevik.promotermobile.StubServerSupport.dialog;
import static com.nornevik.promotermobile.StubServerSupport.press;
import static com.nornevik.promotermobile.StubServerSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.other.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The login screen's other jobs: forgotten password, device bindings, the app-version check. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Rows fetched from this Store are live JsonObjects, so addProperty on them changes what the
	 * server answers.
	 */
	private final Store store = store();

	@Test
	public void forgottenPasswordSendsATemporaryCodeThatLogsInToChangeIt() {
		JsonObject user = store.first("users", u -> "C3001".equals(Store.text(u, "userId")));
		try {
			LoginActivity login = StartSupport.launch();
			// The forgot-password dialog works for the user id already typed in the username
			// field.
			login.usernameField.setText("C3001");
			login.findViewById(R.id.forgotTextView).performClick();
			AlertDialog forgot = dialog();
			((EditText) forgot.findViewById(R.id.phoneNoEditText)).setText("13800000003");
			press(forgot, AlertDialog.BUTTON_POSITIVE);
			assertEquals("临时码以短信发送~", shadowOf(dialog()).getMessage());

			// The SMS sent to C3001 is the last smsOutbox row; removing its fixed prefix leaves
			// the temporary code, used as the password.
			List<JsonObject> sent = store.rows("smsOutbox", m -> "C3001".equals(Store.text(m, "userId")));
			StartSupport.logIn(login, "C3001", Store.text(sent.get(sent.size() - 1), "content").replace("您的临时密码为", ""));
			// A login with a temporary code is expected to open UserInfoActivity, not the panel.
			assertEquals(UserInfoActivity.class.getName(), StartSupport.started(login).getComponent().getClassName());
		} finally {
			// The reset rewrote the password and set a change reason on the row, so both are put
			// back even when an assertion fails.
			user.addProperty("passwd", "chnl123");
			user.addProperty("passwdChangeReasonCode", "");
		}
	}

	@Test
	public void aThirdDeviceIsOfferedABindingToDelete() {
		JsonObject second = new JsonObject();
		second.addProperty("userId", "S2001");
		second.addProperty("imei", "860000000000002");
		second.addProperty("modelName", "SM-G9750");
		// With this row S2001 has two bindings: the one already in the store and this one.
		store.add("userSerials", second);
		LoginActivity login = StartSupport.launch();
		// The third device id matches neither binding, so the login offers a list of bindings to
		// delete.
		shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000003");
		StartSupport.logIn(login, "S2001", "super123");

		AlertDialog choose = dialog();
		// Each item is "imei(modelName)"; the first is the binding already in the store.
		assertEquals("[999999999999999(robolectric), 860000000000002(SM-G9750)]", Arrays.toString(shadowOf(choose).getItems()));
		// Item 1 is the binding this test added.
		shadowOf(choose).clickOnItem(1);
		press(choose, AlertDialog.BUTTON_POSITIVE);
		assertEquals("删除成功，请重新登录！", ShadowToast.getTextOfLatestToast());
		assertNull(store.first("userSerials", d -> "860000000000002".equals(Store.text(d, "imei"))));
		// After the deletion nothing is started; the toast asks the user to log in again.
		assertNull(StartSupport.started(login));
	}

	@Test
	public void aNewerVersionIsOfferedAndItsApkHandedToTheInstaller() throws Exception {
		JsonObject version = store.first("appVersions", v -> true);
		// A versionCode of 2 makes the first appVersions row newer than the app, so the login
		// offers an upgrade.
		version.addProperty("versionCode", 2);
		try {
			LoginActivity login = StartSupport.launch();
			StartSupport.logIn(login, "P1001", "prmt123");
			AlertDialog offer = dialog();
			assertEquals("新版本已发布，请更新。", shadowOf(offer).getMessage());
			press(offer, AlertDialog.BUTTON_POSITIVE);

			Intent install = StartSupport.started(login);
			// The install intent hands the APK to the package installer through the app's
			// FileProvider authority.
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("com.nornevik.promotermobile.fileprovider", install.getData().getAuthority());
			// cacheFile holds the bytes the server sent for the APK.
			assertEquals("stand-in APK", new String(Files.readAllBytes(login.cacheFile.toPath()), "UTF-8"));
		} finally {
			version.addProperty("versionCode", 1);
		}
	}

	@Test
	public void cancellingAForcedUpgradeLeavesTheApp() {
		JsonObject version = store.first("appVersions", v -> true);
		version.addProperty("versionCode", 2);
		// FORC marks the upgrade as forced, which adds the exit warning to the offer's message.
		version.addProperty("upgradeType", "FORC");
		try {
			LoginActivity login = StartSupport.launch();
			StartSupport.logIn(login, "P1001", "prmt123");
			AlertDialog offer = dialog();
			assertTrue(shadowOf(offer).getMessage().toString().endsWith("取消升级将退出应用"));
			// Cancelling a forced upgrade finishes the login screen without starting anything.
			press(offer, AlertDialog.BUTTON_NEGATIVE);

			assertTrue(login.isFinishing());
			assertNull(StartSupport.started(login));
		} finally {
			version.addProperty("versionCode", 1);
			// Restores the optional upgrade type and version 1 so the seed row is as before.
			version.addProperty("upgradeType", "OPTN");
		}
	}
}
