/*
 * Saves the approval rows of EdiMdAprvActivity in the background, using the activity's aprvType as
 * save flag. On success it clears the pending rows and the flag and reloads the list through
 * search(true); on failure it only shows the error text.
 */
package com.nornevik.promotermobile.conf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSave;

final class SaveTask extends AsyncTask {	
	final EdiMdAprvActivity activity;
	
	SaveTask(EdiMdAprvActivity activity) {
		this.activity = activity;
	}
	
	protected final void onPreExecute() {
		// This four-argument show leaves the dialog non-cancelable, unlike the one in ListTask.
		activity.progressDialog = ProgressDialog.show(activity, "", "保存数据...", true);
	}
	
	protected final Object doInBackground(Object... params) {
		// As in ListTask, execute must receive an EdiConfSave[]; only its first element is sent.
		return saveConf( (EdiConfSave[]) params);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
		} else {
			// 成功后显示提示信息
			activity.ediConfInfos.clear();
			// aprvType was already read by the background call, and it is reset only after a
			// successful save, so a failed save keeps the rows and flag for a retry.
			activity.aprvType="";
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj,
					Toast.LENGTH_SHORT).show();
			msg.recycle();

			//清除，刷新列表
			activity.search(true);							
		}
	}
	
	private Message saveConf(EdiConfSave... params) {
		EdiConfApi ediConfApi = new EdiConfApi(activity.getApplicationContext());
		Message msg = null;
        try {
            msg = ediConfApi.updateEdiMdAprv(params[0], activity.aprvType);
        } catch (Exception e) {
			e.printStackTrace();
			msg = Message.obtain();
			msg.what = 9000;
			msg.obj = e.toString();
		}
        return msg;
	}
	
}
