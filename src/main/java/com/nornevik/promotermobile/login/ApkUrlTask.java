package com.nornevik.promotermobile.login;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.system.MasterDataRepository;

/**
 * Fetches the study app's download address in the background, then hands the reply back to the
 * download dialog's listener, which opens the address or shows the error.
 */
final class ApkUrlTask extends AsyncTask<String, Void, Message> {

	final DownloadAppClickListener listener;

	private final DialogInterface dialog;

	private final int which;

	ApkUrlTask(DownloadAppClickListener listener, DialogInterface dialog, int which) {
		this.listener = listener;
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	protected final Message doInBackground(String... urls) {
		MasterDataRepository masterDataRepository = new MasterDataRepository(
				listener.activity.getApplicationContext());
		return masterDataRepository.fetchApkUrl(urls[0]);
	}

	@Override
	protected final void onPostExecute(Message message) {
		listener.apkUrlMessage = message;
		listener.onClick(dialog, which);
	}
}
