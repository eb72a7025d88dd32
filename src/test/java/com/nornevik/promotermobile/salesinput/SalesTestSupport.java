package com.nornevik.promotermobile.salesinput;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornevik.promotermobile.StubServerSupport;
import com.nornevik.promotermobile.login.entity.LoginResult;
import com.nornevik.promotermobile.login.entity.MasterDataUpgradeResult;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.gson.JsonObject;

import stubserver.Store;

/** Test helper for the sales screens: a seed user logged in with the master data downloaded, tasks run inline. */
public final class SalesTestSupport {

	private SalesTestSupport() {
	}

	/** Logs in, keeps the user's shops as LoginTask does and the master data as PanelActivity does, runs AsyncTasks inline. */
	public static void login(String userId, String password) {
		LoginResult login = StubServerSupport.login(userId, password);
		Context context = RuntimeEnvironment.getApplication();
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		MasterDataRepository repository = new MasterDataRepository(context);
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		repository.saveShops(login.getShops());
		repository.saveChnlShops(login.getWapSalesInsert());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-in's sale of a serial number, or null. */
	public static JsonObject sale(String serialNo) {
		return StubServerSupport.server().store().first("sales", r -> serialNo.equals(Store.text(r, "serialNo")));
	}

	/** The first view under root whose text or tag is the given one. */
	public static View find(View root, String textOrTag) {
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
	public static String texts(View view) {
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
