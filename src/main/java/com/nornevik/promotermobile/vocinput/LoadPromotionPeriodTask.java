/*
 * Loads promotion period data for PromoterShopCapaActivity in the background, with the same
 * show-dialog, fetch, dismiss-and-paint cycle as the brand loader, but it calls
 * VocInputService.fetchPromotion. The activity's progressDialog field is set before the fetch and
 * set to null after it, so the activity and the task share it.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

final class LoadPromotionPeriodTask extends AsyncTask {
	final PromoterShopCapaActivity activity;

	private LoadPromotionPeriodTask(final PromoterShopCapaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] visitLocationList) {
        final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
        return service.fetchPromotion();
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Any what but 1000 means obj is an error String.
		if (message.what == 1000) {
			// The message carries an outer PromotionResult, and the layout is painted from the one
			// nested inside it, not from the wrapper.
			final PromotionResult promotionResult = ((PromotionResult) message.obj).getPromotionResult();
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
				"正在请求促销期次数据...", true);
	}
	
	LoadPromotionPeriodTask(PromoterShopCapaActivity activity, byte seq) {
		this(activity);
	}
}
