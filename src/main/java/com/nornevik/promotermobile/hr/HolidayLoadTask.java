/*
 * Loads the holiday application list off the main thread through PromoterHolidayService. A modal
 * progress dialog stored on the activity shows while the task runs, and afterwards the result goes
 * to showHolidayResult or to a toast.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class HolidayLoadTask extends AsyncTask<String, Void, Message>{
	final HolidayApplyActivity activity;

	protected final Message doInBackground(String[] paramArrayOfString) {
		return new PromoterHolidayService(this.activity.getApplicationContext()).getHolidayApplyList();
	}
	protected final void onPostExecute(Message msg) {
		// The dialog field is shared with HolidayUploadTask; it is dismissed only while still
		// showing, and then nulled.
		if ((this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// On any code but 1000, obj is shown as text. Otherwise obj goes to showHolidayResult and
		// the message is recycled.
		if(msg.what!=1000){
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}else{
			this.activity.showHolidayResult(msg.obj);
			msg.recycle();
		}
		
	}
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器请求数据...", true);
	}
	private HolidayLoadTask(HolidayApplyActivity paramActivity) {
		this.activity = paramActivity;
	}

	/**
	 * The only constructor other classes can reach; the byte argument is ignored and the call goes
	 * to the private one.
	 */
	HolidayLoadTask(HolidayApplyActivity paramActivity, byte paramByte) {
		this(paramActivity);
	}
}
