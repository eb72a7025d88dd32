package com.nornevik.promotermobile.other;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.other.entity.UserInfoItem;
import com.nornevik.promotermobile.other.entity.UserInfoResult;

/**
 * submits the user info in a background task
 */
final class UserInfoSubmitTask extends AsyncTask<Object, Object, Object> {

	final UserInfoActivity activity;
	
	UserInfoSubmitTask(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * before submitting, show progress dialog
	 */
	@Override
	protected final void onPreExecute() {
		// show progress dialog
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
						"正在提交数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... args) {
		// At runtime args must be a UserInfoItem[], or this cast fails.
		UserInfoItem item = ((UserInfoItem[]) args)[0];
		
		// do change password
		PromoterPasswordService service = new PromoterPasswordService(this.activity.getApplicationContext());
		Message msg = service.changePassword(item);
		
		return msg;
	}
	
	/**
	 * after submitting, close progress dialog
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		if (msg.what != 1000) {
			// if submitting failed, show error message
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			UserInfoResult parsedResult = (UserInfoResult) msg.obj;
			
			// The server's result code decides success, and 9999 is shown as failure.
			String resultCode = parsedResult.getUserInfoResult().getResult();
			
			// submitFinished is called for both server outcomes, before the toast.
			UserInfoActivity.clearPasswordInputs(this.activity);
			
			if (resultCode.equals("9999")) {
				Toast.makeText(this.activity.getApplicationContext(), "操作失败", Toast.LENGTH_LONG).show();
			} else {
				// show message about successful
				Toast.makeText(this.activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();
				// Recycled only on success, after parsedResult has been read from it.
				msg.recycle ();
				
				// return to the main panel page
				Intent intent = new Intent();       
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing PanelActivity in the task is brought
				// back and the activities above it, this screen included, are finished.
				intent.setClass(this.activity.getApplicationContext(), PanelActivity.class);
				// clear the activities above the panel
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				this.activity.startActivity(intent);
				
				// call GC
				System.gc();
			}
		}
	}
}
