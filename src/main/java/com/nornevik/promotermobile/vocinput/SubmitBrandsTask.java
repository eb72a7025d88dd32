/*
 * Submits one PromoterShopBrands record through VocInputService in the background while a progress
 * dialog blocks the screen. The reply decides what happens next. A transport error or the 9999
 * result code leaves the user on the form with a toast. Any other result clears the quantity
 * inputs and returns to PanelActivity.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopBrands;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

final class SubmitBrandsTask extends AsyncTask {
	final PromoterShopBrandActivity activity;

	private SubmitBrandsTask(final PromoterShopBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] promoterShopBrandsList) {
		// The caller must pass an actual PromoterShopBrands[] to execute, or this cast throws
		// ClassCastException. Only the first element is submitted.
		final PromoterShopBrands[] promoterShopBrands = (PromoterShopBrands[]) promoterShopBrandsList;
		final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
		return service.insertPromoterShopBrands(promoterShopBrands[0]);
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// A what of 1000 carries a PromotionResult. Any other value carries an error String in
		// obj.
		if (message.what == 1000) {
			final String result = ((PromotionResult) message.obj).getPromotionResult().getResult();
			// On the failure code nothing was saved, so the entered quantities stay for a retry.
			if (result.equals("9999")) {
				Toast.makeText(this.activity.getApplicationContext(),
						"操作失败", Toast.LENGTH_LONG)
						.show();
			} else {
				// The inputs are cleared only on success, before leaving the screen.
				PromoterShopBrandActivity.clearQtyInputs(this.activity);
				Toast.makeText(this.activity.getApplicationContext(),
						"操作成功", Toast.LENGTH_LONG)
						.show();
				message.recycle();
				Intent intent = new Intent();
		        intent.setClass(this.activity.getApplicationContext(), PanelActivity.class);
		        // When PanelActivity is already in the task, CLEAR_TOP closes the activities above
		        // it, including this form.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        this.activity.startActivity(intent);
				// This only hints to the VM that it may collect garbage and does not change the
				// result.
				System.gc();
			}
		} else {
			final String errMsg = (String) message.obj;
			Toast.makeText(this.activity.getApplicationContext(), errMsg,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在提交数据...", true);
	}
	
	SubmitBrandsTask(PromoterShopBrandActivity activity, byte seq) {
		this(activity);
	}
}
