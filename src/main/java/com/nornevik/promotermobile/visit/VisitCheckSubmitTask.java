/*
 * Uploads the check-out for the activity's current visit progress in the background behind a
 * non-cancelable progress dialog. The returned message text is toasted, and on result code 1000
 * the activity is also finished.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

//提交信息的异步处理
final class VisitCheckSubmitTask extends AsyncTask {
	final VisitCheckActivity activity;

	private VisitCheckSubmitTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitCheckSubmitTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog=ProgressDialog.show(activity, "", "正在提交数据...", true);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		return query.uploadCheckOut(activity.visitProgress);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message msg=(Message)obj;
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog=null;
		}
		if(msg.what!=1000){
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
			// Only the 1000 branch closes VisitCheckActivity; on any other code the user stays on
			// this screen with the toast.
			activity.finish();
			System.gc();
		}
	}
}
