/*
 * Saves the stock confirmation data for VisitSTKAbnormalActivity on a background thread. A
 * cancellable progress dialog is shown first and kept in the activity's progressDialog field.
 * VIPVisitHelper.confirmVistSTKData then runs off the UI thread. Back on the UI thread the dialog
 * is dismissed, and the result code decides whether an error is toasted or the screen closes with
 * RESULT_OK, opening VisitSTKPicActivity first when the result asks for it.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.vipvisit.entity.VisitSTKDTO;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;

class STKConfirmDataTask extends AsyncTask<VisitSTKDTO, String, Message> {

	final VisitSTKAbnormalActivity activity;

	STKConfirmDataTask(VisitSTKAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is kept on the activity rather than in this task so that onPostExecute, or
		// the cancel listener's owner, can reach it later.
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存库存数据...",
				true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog cancels the task with interruption and clears the
				// activity's reference so another save can be started; a cancelled AsyncTask skips
				// onPostExecute, so the screen stays open.
				if (activity.stkConfirmDataTask != null
						&& activity.stkConfirmDataTask.getStatus() == Status.RUNNING) {
					activity.stkConfirmDataTask.cancel(true);
					activity.stkConfirmDataTask = null;
				}
			}
		});
	}

	@Override
	protected Message doInBackground(VisitSTKDTO... params) {
		// Only the first argument is read, so execute must be called with at least one DTO.
		VisitSTKDTO form = params[0];

		VIPVisitHelper vipVisitHelper = new VIPVisitHelper(
				activity.getApplicationContext());
		
		return vipVisitHelper.confirmVistSTKData(form);
	}

	@Override
	protected void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// On any code but 1000, obj is a message String that is toasted, and the screen stays open
		// for another try. 1000 is read as a VistSTKResult.
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			
			VistSTKResult vsr = (VistSTKResult) result.obj;
			
			//hasPIC 为 Y 时跳转到PIC界面
			if("Y".equalsIgnoreCase(vsr.getHasPIC())){
				// The picture screen is given the shop code, shop name and plan date held by the
				// activity; it is started before finish so it takes over once this screen closes.
				Intent intent = new Intent();
				intent.putExtra("SHOP_CD", activity.shopID);
				intent.putExtra("SHOP_NM", activity.shopNM);
				intent.putExtra("PLAN_YMD", activity.baseYMD);
				
				intent.setClass(activity, VisitSTKPicActivity.class);
				activity.startActivity(intent);
			}
			
			// RESULT_OK is returned whether or not the picture screen was opened.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			result.recycle();
		}

	}

}
