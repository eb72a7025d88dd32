/*
 * Searches shops by the name key of the first Shop passed to execute, through RetailJobRepository
 * on a background thread. On success it repaints the shop list and stores the result as shopData.
 * A progress dialog on the activity covers the request.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.entity.Shop;

import java.util.List;

final class ShopSearchTask extends AsyncTask<Shop, Integer, Object> {

	final VisitShopListActivity activity;

	private ShopSearchTask(VisitShopListActivity activity) {
		this.activity = activity;
	}

	ShopSearchTask(VisitShopListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Shop[] shops) {
		// Only the first array element is read, so execute must be given at least one Shop.
		Shop shop = shops[0];
		RetailJobRepository client = new RetailJobRepository(activity.getApplicationContext());
		List categories = client.listSrShops(shop);
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = categories;
		return msg;
	}

	@Override
	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what == 9000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(msg.obj);
			activity.shopData = msg.obj;
			// The Message is recycled only after its list has been handed to paintLayout and
			// shopData.
			msg.recycle();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在向服务器请求数据...", true);
	}
}
