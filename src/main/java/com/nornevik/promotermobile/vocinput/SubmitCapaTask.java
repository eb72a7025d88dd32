/*
 * Submits one PromoterShopCapa record through VocInputService in the background, showing a
 * progress dialog before the call and dismissing it after. Unlike the brand submit, it tells
 * success from failure by the type of message.obj rather than by message.what. It also calls the
 * activity's afterSubmit for both result codes before the toast, and only a non-9999 result
 * returns to PanelActivity.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.vocinput.entity.PromoterShopCapa;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

final class SubmitCapaTask extends AsyncTask {
	final PromoterShopCapaActivity activity;

	private SubmitCapaTask(final PromoterShopCapaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] promoterShopCapaList) {
		// execute must be given a PromoterShopCapa[] array, not a lone record, for this cast to
		// succeed. Any elements after the first are ignored.
		final PromoterShopCapa[] promoterShopCapas = (PromoterShopCapa[]) promoterShopCapaList;
		final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
		return service.insertPromoterShopCapa(promoterShopCapas[0]);
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// An error code carries an error String. Otherwise obj is a PromotionResult whose
		// nested result code decides the toast.
		if (message.obj instanceof PromotionResult) {
			final String result = ((PromotionResult) message.obj).getPromotionResult().getResult();
			PromoterShopCapaActivity.afterSubmit(this.activity);
			// 9999 is the failure code, so the user stays on this screen to retry.
			if (result.equals("9999")) {
				Toast.makeText(this.activity.getApplicationContext(),
						"操作失败", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(),
						"操作成功", Toast.LENGTH_LONG)
						.show();
				message.recycle();
				Intent intent = new Intent();
		        intent.setClass(this.activity.getApplicationContext(), PanelActivity.class);
		        // Clears the activities above an existing PanelActivity so the finished form is
		        // not left on the back stack.
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        this.activity.startActivity(intent);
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
	
	SubmitCapaTask(PromoterShopCapaActivity activity, byte seq) {
		this(activity);
	}
}
