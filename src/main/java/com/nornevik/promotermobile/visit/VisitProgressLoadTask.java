/*
 * Fetches the server's check-out time in the background and, on the UI thread, closes the
 * activity's progress dialog, then either toasts the failure text or stores the time and, if
 * asked, continues with saveCheckIn.
 */
package com.nornevik.promotermobile.visit;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitProgress;

final class VisitProgressLoadTask extends AsyncTask {
	//该异步处理所在的Activity类
	final VisitCheckActivity activity;
	//获取成功后是否重新加载
	private boolean reloadOnSuccess=false;

	private VisitProgressLoadTask(VisitCheckActivity activity) {
		this.activity=activity;
	}

	VisitProgressLoadTask(VisitCheckActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {}

	@Override
	protected final Object doInBackground(Object...args) {
		return loadProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message msg=(Message)obj;
		// The dialog closes whatever the outcome.
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
			activity.progressDialog=null;
		}
		// Code 1000 marks success; any other code carries a text message in obj.
		if(msg.what!=1000){
			Toast.makeText(activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
		}else{
			// When the server sends no visitProgress, obj is null, so checkOutTime keeps its old
			// value.
			VisitProgress progress=(VisitProgress)msg.obj;
			//获取数据后，将服务器端最后的核实时间赋值给VisitCheckActivity的checkOutTime
			if(progress!=null){
				activity.checkOutTime=progress.getCheckOutDate();
			}
			if(reloadOnSuccess){
				//传递数据，并加载显示
				activity.saveCheckIn();
			}
		}
	}

	/**
	 * Never returns null: an exception from the query becomes a failed Message with its text.
	 */
	private Message loadProgress(){
		VisitQuery query=new VisitQuery(activity.getApplicationContext());
		Message msg=null;
		try {
			msg=query.getCheckOutServerDate();
		} catch (Exception e) {
			e.printStackTrace();
			msg=new Message();
			// 9000 differs from 1000, so onPostExecute shows this text as a toast.
			msg.what=9000;
			msg.obj="结果不能解析";
		}
		return msg;
	}

	/**
	 * Read in onPostExecute, so it must be set before the task finishes, normally before execute.
	 */
	public final void setReloadOnSuccess(boolean reloadOnSuccess) {
		this.reloadOnSuccess=reloadOnSuccess;
	}
}
