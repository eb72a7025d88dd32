/*
 * Loads the list of photo types for one shop and product, off the UI thread. The result goes to
 * VisitShopPhotoActivity's renderPhotos, with a progress dialog on the activity while it runs.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

final class ShopPhotoLoadTask extends AsyncTask<Object, Integer, Object> {

	final VisitShopPhotoActivity activity;

	ShopPhotoLoadTask(VisitShopPhotoActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		VisitQuery client = new VisitQuery(activity
				.getApplicationContext());
		List LcdProdCode = Arrays.asList(
				new String[] { "CTV", "DVD", "HTS",
						"REF", "WM", "VC", "AC" });
		// The stock code depends on the product. "COMM" gives "800", any of the seven listed codes
		// gives "700", and anything else stays "000". For example, "REF" yields "700".
		String priceStock = "000";
		// currentProductId must be non-null here.
		if (this.activity.currentProductId.equals("COMM")) {
			priceStock = "800";
		} else if (LcdProdCode.contains(this.activity.currentProductId)) {
			priceStock = "700";
		}
		return client.listShopImageTypes(activity.visitPlanWeek,
				activity.shopCode, activity.currentProductId,
				priceStock);
	}

	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.renderPhotos(msg.obj,
					this.activity.currentProductId);
			// The activity's bitmaps list is emptied only after renderPhotos returns, and only on
			// code 1000.
			this.activity.bitmaps.clear();
			msg.recycle();
		}
	}
	
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(
				this.activity, "", "正在请求数据...", true);
	}
}
