package com.nornevik.promotermobile.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/** Test helper for the CRM screens: P1001 (shop S0001) logged in with master data downloaded, tasks run inline. */
final class CrmTestSupport {

	private CrmTestSupport() {
	}

	static void login() {
		LoginResult login = StubServerSupport.login("P1001", "prmt123");
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(RuntimeEnvironment.getApplication());
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialog clicks). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button of the latest dialog and runs what follows. */
	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void clickPositive() {
		click(DialogInterface.BUTTON_POSITIVE);
	}

	/** The stand-in's first row of a table whose field has the value. */
	static JsonObject row(String table, String field, String value) {
		return StubServerSupport.server().store().first(table, r -> value.equals(Store.text(r, field)));
	}

	/** The first view of the type under a view, or null. */
	static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The button with the text under a view, or null. */
	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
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
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
