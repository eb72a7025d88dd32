/*
 * Fetches promotion brand data off the UI thread for PromoterShopBrandActivity. onPreExecute shows
 * a blocking progress dialog and stores it on the activity, doInBackground asks VocInputService
 * for the brands, and onPostExecute dismisses that dialog and then either paints the layout or
 * toasts the error. The shared progressDialog field is set to null after dismissal, so it only
 * holds a dialog while a task is running.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.vocinput.entity.PromotionBrandResult;

final class LoadPromotionBrandsTask extends AsyncTask {
	final PromoterShopBrandActivity activity;

	private LoadPromotionBrandsTask(final PromoterShopBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] visitLocationList) {
        // Runs on a worker thread. The returned object must be an android.os.Message, because
        // onPostExecute casts it without checking.
        final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
        return service.getPromotionBrand();
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// A what of 1000 means obj is a PromotionBrandResult. Otherwise obj is an error String.
		if (message.what == 1000) {
			final PromotionBrandResult promotionResult = (PromotionBrandResult) message.obj;
			this.activity.paintLayout(promotionResult);
			message.recycle();
		} else {
			final String errMsg = (String) message.obj;
			Toast.makeText(this.activity.getApplicationContext(), errMsg,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在请求促销期次和促销竞争社数据...", true);
	}
	
	LoadPromotionBrandsTask(PromoterShopBrandActivity activity, byte seq) {
		this(activity);
	}
}
