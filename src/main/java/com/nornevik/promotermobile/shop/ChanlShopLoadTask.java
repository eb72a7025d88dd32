/*
 * Searches shops on a background thread through ShopService.searchShops, using the text in the
 * activity's search box, and passes the returned Message on unchanged. The progress dialog is
 * shown in onPreExecute and closed in onPostExecute. A 9000 result shows its String obj as a
 * toast; any other result is painted and stored in the activity's data field.
 */
package com.nornevik.promotermobile.shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ChanlShopLoadTask extends
		AsyncTask<Object, Object, Object> {
	final ChanlShopListActivity activity;

	private ChanlShopLoadTask(ChanlShopListActivity chanlshoplistactivity) {
		super();
		activity = chanlshoplistactivity;
	}

	ChanlShopLoadTask(ChanlShopListActivity chanlshoplistactivity, byte b) {
		this(chanlshoplistactivity);
	}

	@Override
	final protected Object doInBackground(Object... args) {
		final Message result;
		ShopService s;
		// The search key comes from the activity's input field, not from the execute arguments,
		// which are ignored.
		String key = activity.searchInput.getText().toString();
		
		s = new ShopService(activity.getApplicationContext());
		result = s.searchShops(key);
		return result;
	}

	@Override
	final protected void onPostExecute(Object result) {
		Message res = (Message) result;
				// dispose UI
				if (activity.progressDialog != null
						&& activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
					// Cleared so the next search can store its own dialog.
					activity.progressDialog = null;
				}
				if (res.what == 9000) {
					Toast.makeText(activity.getApplicationContext(), (String)res.obj, Toast.LENGTH_LONG).show();
				} else {
					activity.paintLayout(res.obj);
					activity.data = res.obj;
				}
			}

	@Override
	final protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在列表数据...", true);
	}
}
