/*
 * Submits an approval decision for one holiday application on a worker thread, then reports the
 * outcome and reloads the approval list when it succeeds. The sequence number, action and comment
 * text come from the activity's fields, so they must be set before execute. Success needs both
 * message code 1000 and a PromoterHoliday return code of "0000", and only then does a fresh
 * ApprovalListTask refresh the screen.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.PromoterHoliday;

final class ApprovalSubmitTask extends AsyncTask {
	
	final HolidayApprovalActivity activity;
	
	private ApprovalSubmitTask(final HolidayApprovalActivity holidayApprovalActivity) {
		this.activity = holidayApprovalActivity;
	}

	ApprovalSubmitTask(final HolidayApprovalActivity holidayApprovalActivity, byte b) {
		this(holidayApprovalActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在向服务器提交数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first string is sent to dealHoliday.
		String[] params1 =(String[])params;
		PromoterHolidayService service = new PromoterHolidayService(this.activity.getApplicationContext());
		return service.dealHoliday(params1[0], this.activity.applySeq, this.activity.approvalAction, this.activity.commentField.getText().toString());
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// A code other than 1000 means obj holds an error text instead of a PromoterHoliday.
		if (message.what != 1000) {
			Toast msgBox = Toast.makeText(this.activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG);
			msgBox.show();
		} else {
			PromoterHoliday holiday= (PromoterHoliday)message.obj;
			// Calling equals on the literal keeps a null return code from throwing; it counts as
			// failure.
			if("0000".equals(holiday.getReturnCode())) {
				Toast.makeText(this.activity.getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
				// A new task object is made because an AsyncTask runs only once, and reloading
				// shows the list after the decision.
				new ApprovalListTask(this.activity, (byte) 0).execute(new String[0]);
			}else {
				// On a failed submit the list is left as it was.
				Toast.makeText(this.activity.getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
			}
			message.recycle();
		}
	}

}
