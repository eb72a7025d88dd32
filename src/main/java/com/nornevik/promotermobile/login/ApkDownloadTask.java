/*
 * Downloads an update package in the background and hands it to the system installer. onPreExecute
 * puts an indeterminate progress dialog on the activity. doInBackground returns the Message from
 * HttpHelper.downloadFile. onPostExecute clears the dialog, then either shows error text or
 * launches an install intent for the saved file and finishes the activity.
 */
package com.nornevik.promotermobile.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.nornevik.promotermobile.HttpHelper;

import java.io.File;

/**
 * Downloads the APK update file in the background and triggers installation.
 * Uses FileProvider for Android 7.0+ and file URI for older versions.
 */
final class ApkDownloadTask extends AsyncTask {
    final LoginActivity activity;

    private ApkDownloadTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only gives package code a constructor besides the private
     * one.
     */
    ApkDownloadTask(LoginActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast holds because callers pass a String[] as the whole varargs array, as
        // DownloadUpdateListener does with the URL at index 0.
        String url = ((String[]) params)[0];
        HttpHelper httpHelper = new HttpHelper();
        return httpHelper.downloadFile(activity.getApplicationContext(), url, "");
    }

    @Override
    protected final void onPostExecute(Object result) {
        Message msg = (Message) result;
        
        // Nulling the field after dismissing keeps a later task from dismissing a dialog that is
        // already gone.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        
        // A what of 9000 means obj is text to show; any other value means obj is the path of the
        // downloaded file.
        if (msg.what == 9000) {
        	Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
        } else {
            activity.cacheFile = new File((String) msg.obj);
            Log.e("[apkFile]", activity.cacheFile.getAbsolutePath());
            
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the installer open the content URI that is built on API 24 and
            // above.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.e("[Build.VERSION.SDK_INT]", new StringBuilder(String.valueOf(Build.VERSION.SDK_INT)).toString());
            
            // From API 24, FileProvider builds a content URI under the authority packageName +
            // ".fileprovider", which must match a provider declared in the manifest. Older
            // versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.imageUri = FileProvider.getUriForFile(
                    activity.getApplicationContext(), 
                    new StringBuilder(String.valueOf(activity.getApplicationContext().getPackageName()))
                        .append(".fileprovider").toString(), 
                    activity.cacheFile);
            } else {
                activity.imageUri = Uri.fromFile(activity.cacheFile);
            }
            
            Log.e("[apkUri]", "" + String.valueOf(activity.imageUri));
            
            installIntent.setDataAndType(activity.imageUri, "application/vnd.android.package-archive");
            activity.startActivity(installIntent);
            activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = ProgressDialog.show(activity, "", "正在下载最新版本...", true);
    }
}
