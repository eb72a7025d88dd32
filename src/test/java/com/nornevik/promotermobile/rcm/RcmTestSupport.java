package com.nornevik.promotermobile.rcm;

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

/** Test helper for the RCM screens: the RCM user logged in with the master data LoginTask keeps, tasks run inline. */
final class RcmTestSupport {

	private RcmTestSupport() {
	}

	static void login() {
		LoginResult login = StubServerSupport.login("S2001", "super123");
		MasterDataRepository repository = new MasterDataRepository(RuntimeEnvironment.getApplication());
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		repository.saveCities(login.getCities());
		repository.saveRcmSecList(login.getRcmSecList());
		repository.saveRcmOfficeList(login.getRcmOfficeList());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// a fix for the screens that wait for one before saving; the tests clear it after
		System.setProperty("promoter.location", "23.1291,113.2644");
	}

	/** Runs what the screen posted (task results, location fixes, dialogs). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The stand-in's row of a table whose field has the value, or null. */
	static JsonObject row(String table, String field, String value) {
		return StubServerSupport.server().store().first(table, r -> value.equals(Store.text(r, field)));
	}

	/** The first view under root whose text or tag is the given one. */
	static View find(View root, String textOrTag) {
		if (textOrTag.equals(root.getTag()) || root instanceof TextView && textOrTag.contentEquals(((TextView) root).getText())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), textOrTag);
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
