/*
 * Clears the app's private data directory on a background thread, then restarts the app.
 * onPreExecute shows a blocking progress dialog stored in the activity's shared progressDialog
 * field. doInBackground deletes each entry beside the cache directory except "lib". onPostExecute
 * dismisses that dialog, shows a toast, relaunches the launch activity and finishes this one with
 * a CLOSE extra.
 */
package com.nornevik.promotermobile.system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

final class ClearCacheTask extends AsyncTask {
	
	final ConfigActivity activity;
	
	ClearCacheTask(ConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPreExecute() {
		
		activity.progressDialog = ProgressDialog.show(activity, "", "正在清除数据...", true);

	}

	@Override
	protected final Object doInBackground(Object... params) {
		
		// delete everything in the app data directory except the native "lib" folder
		File cache = activity.getCacheDir();
		// The cache directory's parent is the app data directory, so cache itself and its siblings
		// are all visited below.
		File webview = new File(cache.getParent());
		
		if(webview.exists()) {

			String files[] = webview.list();
				
			for(String string: files) {					
				if(!string.equals("lib"))
					deleteRecursively(new File(webview, string));
			}

		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {		
			
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		Toast.makeText(activity.getApplicationContext(), "数据已清除，请重新登录。", Toast.LENGTH_SHORT).show();
		
		Intent i = activity.getBaseContext().getPackageManager()
        .getLaunchIntentForPackage( activity.getBaseContext().getPackageName() );
		// CLEAR_TOP drops any activities above an existing instance of the launch activity.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		Intent intent1 = new Intent();
		// CLOSE=true goes back in the result to the activity that started this one for a result.
		intent1.putExtra("CLOSE", true);
		activity.setResult(Activity.RESULT_OK, intent1);
		activity.finish();
	}	
	
	/**
	 * Children are deleted depth-first because File.delete fails on a non-empty directory. It
	 * returns false at the first child that cannot be deleted; otherwise it returns the result of
	 * deleting dir itself.
	 */
	private boolean deleteRecursively(File dir) {
		
		boolean result = false;
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				result = deleteRecursively(new File(dir, children[i]));
				if (!result) {
					return result;
				}
			}
		}
		
		return dir.delete();
	}


}
