/*
 * Deletes one VisitEdu record through VisitQuery while a progress dialog, kept in the activity's
 * progressDialog field, blocks the screen. The returned Message text is toasted either way; with
 * code 1000 the education activity also closes.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitEdu;

//删除数据的异步处理
final class VisitEduDeleteTask extends AsyncTask {
	final VisitEduActivity activity;

	private VisitEduDeleteTask(VisitEduActivity activity) {
		this.activity=activity;
	}

	VisitEduDeleteTask(VisitEduActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog=ProgressDialog.show(activity, "", "删除数据...", true);
	}

	@Override
	protected final Object doInBackground(Object...args) {
		// Expects the VisitEdu as the first execute argument, as VisitEduDeleteClickListener
		// passes it.
		VisitEdu obj=(VisitEdu)args[0];
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		return query.deleteVisitEdu(obj);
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
			activity.finish();
			System.gc();
		}
	}
}
