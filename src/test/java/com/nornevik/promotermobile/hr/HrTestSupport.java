package com.nornevik.promotermobile.hr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.Store;

/** Test helper for the HR screens: a seed user logged in with the master data downloaded, AsyncTasks run inline. */
final class HrTestSupport {

	private HrTestSupport() {
	}

	static void login(String userId, String password) {
		LoginResult login = StubServerSupport.login(userId, password);
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		Context context = RuntimeEnvironment.getApplication();
		MasterDataRepository repository = new MasterDataRepository(context);
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs, spinner selections). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's first row of a table whose field has the value, or null. */
	static JsonObject row(String table, String field, String value) {
		return StubServerSupport.server().store().first(table, r -> value.equals(Store.text(r, field)));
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
