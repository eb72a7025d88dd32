/*
 * Handles the dialog button that installs a companion app by mapping the target package name to a
 * download address and opening it with an ACTION_VIEW intent. Two packages have fixed addresses.
 * For a third, ApkUrlTask fetches the address, stores its reply in apkUrlMessage and calls onClick
 * again, so one click runs onClick twice. Any other package name leaves the uri null, and the
 * click does nothing.
 */
package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;

final class DownloadAppClickListener implements DialogInterface.OnClickListener {

	/**
	 * Compared case-insensitively when the address is chosen, but case-sensitively at the token
	 * check further down.
	 */
	private final String packageName;

	final PanelActivity activity;

	/** The study app's download address as ApkUrlTask fetched it, until onClick uses it. */
	Message apkUrlMessage;

	DownloadAppClickListener(final PanelActivity activity,
			final String targetPackageName) {
		this.activity = activity;
		this.packageName = targetPackageName;
	}

	public final void onClick(final DialogInterface dialog, final int which) {

		/** ** download & install apk ***** */
		Uri uri = null;

		if ("com.android.daidugpocket17".equalsIgnoreCase(packageName)) {

			uri = Uri
					.parse("http://school.example/resource/mobile/Gpocket3D_2013_08_16_withUpdate.apk");
		}
		else if ("org.antstar.samsungreader".equalsIgnoreCase(packageName)) {

			uri = Uri
					.parse("http://school.example/resource/mobile/Reader_v6.0.2.apk");

		} else if("com.peaktele.samsung".equalsIgnoreCase(packageName)) {

			// The first pass finds null and starts the fetch; the second pass, driven by
			// ApkUrlTask, finds its reply here.
			Message message = apkUrlMessage;
			if (message == null) {
				// the address is fetched off the UI thread; ApkUrlTask calls onClick again with the reply
				new ApkUrlTask(this, dialog, which)
						.execute("http://school.example/resource/mobile/productstudyupdate.txt");
				return;
			}
			// Clearing the reply before use lets each reply serve one pass, so a later click
			// starts a fresh fetch.
			apkUrlMessage = null;

			// Any code other than 1000 means obj holds a text that is shown instead of an address.
			if (message.what != 1000) {
				Toast.makeText(activity.getApplicationContext(),
						(String) message.obj, Toast.LENGTH_LONG).show();
				return;
			} 
			else
			uri = Uri.parse((String) message.obj);
		}

		if (uri != null) {

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			// NEW_TASK starts the viewer in its own task; CLEAR_TOP drops activities above an
			// existing instance of it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Only the fetched-address package, and only when sysType equals Constant.SYS_PRMT,
			// gets the auth token added to the intent.
			if (packageName.equals("com.peaktele.samsung") && Constant.SYS_PRMT.equals(activity.sysType)) {

				activity.attachAuthToken(intent);
			}

			activity.startActivity(intent);
		}
	}
}
