package com.nornevik.promotermobile.chnl;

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

import stubserver.Store;

/** Test helper for the channel screens: the channel user logged in with the master data kept, tasks run inline. */
final class ChnlTestSupport {

	private ChnlTestSupport() {
	}

	static void login() {
		LoginResult login = StubServerSupport.login("C3001", "chnl123");
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(RuntimeEnvironment.getApplication());
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the latest dialog with its positive button. */
	static void yes() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The stand-in's first row of a table whose field has the value, or null. */
	static JsonObject row(String table, String field, String value) {
		return StubServerSupport.server().store().first(table, r -> value.equals(Store.text(r, field)));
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
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			all.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
