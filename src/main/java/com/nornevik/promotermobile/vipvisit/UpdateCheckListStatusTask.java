/*
 * Marks the visit checklist step for the activity's shop as done in the background, then closes
 * the screen. It shows a cancellable dialog in the activity's shared progressDialog field and
 * calls VIPVisitHelper.updateVisitCheckListStatus off the UI thread. On code 1000 it finishes the
 * activity with RESULT_OK; on any other code it toasts the message.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyDTO;

class UpdateCheckListStatusTask extends AsyncTask<VisitPriceSurveyDTO, String, Message> {

	final VisitSTKAbnormalActivity activity;

	UpdateCheckListStatusTask(VisitSTKAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在更新任务状态...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog interrupts the update and clears the activity's reference;
				// a cancelled task never finishes the activity.
				if (activity.updateCheckListStatusTask != null
						&& activity.updateCheckListStatusTask.getStatus() == Status.RUNNING) {
					activity.updateCheckListStatusTask.cancel(true);
					activity.updateCheckListStatusTask = null;
				}
			}
		});
	}

	@Override
	protected Message doInBackground(VisitPriceSurveyDTO... params) {
		VIPVisitHelper vipVisitHelper = new VIPVisitHelper(
				activity.getApplicationContext());
		// The execute arguments are ignored; the shop comes from activity.shopID, with the fixed
		// code "0004" and an empty third argument.
		return vipVisitHelper.updateVisitCheckListStatus(activity.shopID, "0004", "");
	}

	@Override
	protected void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// On any code but 1000 the message is shown and the screen stays open.
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			// The caller is told RESULT_OK only after the helper returned 1000.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			result.recycle();
		}

	}

}
