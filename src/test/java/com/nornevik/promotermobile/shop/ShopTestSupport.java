package com.nornevik.promotermobile.shop;

import static org.robolectric.Shadows.shadowOf;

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

/** Test helper for the shop and PSI screens: a seed user logged in as LoginTask and PanelActivity do it, tasks run inline. */
public final class ShopTestSupport {

	private ShopTestSupport() {
	}

	/** Logs in, keeps the user's shops and channel shops (LoginTask) and downloads the master data (PanelActivity). */
	public static void login(String userId, String password) {
		LoginResult login = StubServerSupport.login(userId, password);
		MasterDataRepository repository = new MasterDataRepository(RuntimeEnvironment.getApplication());
		repository.saveShops(login.getShops());
		repository.saveChnlShops(login.getWapSalesInsert());
		StringBuilder divisions = new StringBuilder();
		for (MasterDataVersion version : login.getDataVersions()) {
			divisions.append(version.getMasterDivision()).append(':').append(version.getVersion()).append(',');
		}
		repository.saveMasterData((MasterDataUpgradeResult) repository.getMasterDataVersions(divisions.toString()).obj);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what the screen posted (task results, dialogs, spinner selections). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view under root whose tag starts with the prefix, or null. */
	public static View tagged(View root, String prefix) {
		if (root.getTag() instanceof String && root.getTag().toString().startsWith(prefix)) {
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
	public static String texts(View view) {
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
