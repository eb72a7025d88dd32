/*
 * Uploads a list of serial records in the background and applies each serial's outcome to local
 * storage. onPreExecute fills the activity's shared progressDialog slot. doInBackground sends the
 * first list to PsiItemStore.uploadItemSerials. On success, onPostExecute deletes accepted serials
 * locally and records the message of rejected ones, keyed by the activity's shopId. It then
 * reloads the search if anything was accepted and otherwise only refreshes the pending list.
 */
package com.nornevik.promotermobile.psi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.psi.entity.ShopPSIItemSERLInfo;
import com.nornevik.promotermobile.psi.entity.ShopPSIItemSERLResult;

import java.util.List;

final class ShopItemUploadTask extends AsyncTask<List, Integer, Message> {

	final ShopPSIItemActivity activity;

	@Override
	protected final Message doInBackground(List... params) {
		// The raw List is taken unchecked as serial infos, and only the first argument is used.
		List<ShopPSIItemSERLInfo> serials = params[0];
		PsiItemStore itemStore = new PsiItemStore(activity.getApplicationContext());
		return itemStore.uploadItemSerials(serials);
	}

	@Override
	protected final void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			ShopPSIItemSERLResult serlResult = (ShopPSIItemSERLResult) result.obj;

			PsiItemStore itemStore = new PsiItemStore(activity.getApplicationContext());
			boolean reload = false;
			for (ShopPSIItemSERLInfo info : serlResult.getDatas()) {
				// "0000" marks an accepted serial, and any other code, null included, is stored as
				// a failure with its message.
				if ("0000".equals(info.getResultCode())) {
					reload = true;
					itemStore.deleteLocalItem(info.getSerlNO(), activity.shopId);
				} else {
					itemStore.updateUploadResult(info.getSerlNO(), info.getResultMessage(), activity.shopId);
				}
			}
			// One accepted serial is enough to reload. For example, codes 0000, E1, E1 delete one
			// record, store two messages, then call loadSearchData.
			if (reload) {
				activity.loadSearchData();
			} else {
				activity.refreshPendingList();
			}

			result.recycle();
		}
	}

	ShopItemUploadTask(ShopPSIItemActivity a) {
		activity = a;
	}

	@Override
	protected final void onPreExecute() {
		// Cancelling through the back key goes to ShopItemUploadCancelListener with this task,
		// while outside touches are ignored.
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new ShopItemUploadCancelListener(this));
	}
}
