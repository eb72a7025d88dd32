/*
 * Loads the new-product, price, promotion and market-info lists for the current visitProgress
 * through VisitQuery on a background thread. Each list is stored on the activity only when its
 * query returns code 1000. onPreExecute shows a progress dialog, and onPostExecute dismisses it
 * and rebuilds the tabs from the stored lists.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import java.util.List;

final class LocalDataLoadTask extends AsyncTask<Object, Integer, Object> {
	private final TerminalInfoCollectActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// 获取新品资料
		VisitQuery visitQuery = new VisitQuery(this.activity.getApplicationContext());
		Message message = new Message();
		Message newProductResponse = visitQuery.queryNewProducts(this.activity.visitProgress);
		// On any other code the field keeps whatever it held before.
		if (newProductResponse.what == 1000) {
			this.activity.newProducts = (List) newProductResponse.obj;
		}

		// 获取价格资料
		Message priceResponse = visitQuery.queryPriceChanges(this.activity.visitProgress);
		if (priceResponse.what == 1000) {
			this.activity.priceChanges = (List) priceResponse.obj;
		}

		// 获取促销资料
		Message promotionResponse = visitQuery.queryPromotions(this.activity.visitProgress);
		if (promotionResponse.what == 1000) {
			this.activity.promotions = (List) promotionResponse.obj;
		}

		// 获取市场资讯资料
		Message marketInfoResponse = visitQuery.queryMarketInfo(this.activity.visitProgress);
		if (marketInfoResponse.what == 1000) {
			this.activity.marketInfos = (List) marketInfoResponse.obj;
		}
		// The task reports 1000 whatever the four queries returned, and onPostExecute does not
		// read the result.
		message.what = 1000;

		return message;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Runs on the UI thread after all four fields have been assigned in doInBackground.
		this.activity.rebuildTabs();
		System.gc();
	}

	private LocalDataLoadTask(TerminalInfoCollectActivity activity) {
		this.activity = activity;
	}

	LocalDataLoadTask(TerminalInfoCollectActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "列表本地数据...", true);
	}
}
