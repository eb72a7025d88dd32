package com.nornevik.promotermobile.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import stubserver.Store;

/** Test helper for the "other" screens: a seed user logged in as LoginTask does it (master data, shops, RCM code list), tasks run inline. */
final class OtherTestSupport {

	private OtherTestSupport() {
	}

	static void login(String userId, String password) {
		LoginResult login = StubServerSupport.login(userId, password);
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(RuntimeEnvironment.getApplication());
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		repository.saveShops(login.getShops());
		repository.saveRcmSecList(login.getRcmSecList());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs, spinner selections). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the latest dialog. */
	static void press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		idle();
	}

	static void yes() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The stand-in's rows of a table whose field has the value. */
	static List<JsonObject> rows(String table, String field, String value) {
		return StubServerSupport.server().store().rows(table, r -> value.equals(Store.text(r, field)));
	}

	/** The first view under root whose tag starts with the prefix, or null. */
	static View tagged(View root, String prefix) {
		if (root.getTag() != null && root.getTag().toString().startsWith(prefix)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = tagged(((ViewGroup) root).getChildAt(i), prefix);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** All texts shown under a view, joined by "|". */
	static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
