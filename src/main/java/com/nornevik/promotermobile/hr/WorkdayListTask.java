/*
 * Fetches a promoter's workday schedule for one string key on a worker thread behind a modal
 * progress dialog, then toasts an error text or draws the list through the activity's paintLayout.
 * The dialog lives in the activity's shared progressDialog field, set in onPreExecute and
 * dismissed and nulled in onPostExecute.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.PromoterWorkdayListResult;

import java.util.List;

final class WorkdayListTask extends AsyncTask {
	final ShiftTableActivity activity;
	
	private WorkdayListTask(final ShiftTableActivity shiftTableActivity) {
		this.activity = shiftTableActivity;
	}

	WorkdayListTask(final ShiftTableActivity shiftTableActivity, byte b) {
		this(shiftTableActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在列表导购员排班表...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Callers must pass at least one string; only the first reaches getPromoterWorkdays.
		String[] param = (String[])params;
		PromoterHrApi proHr = new PromoterHrApi(this.activity.getApplicationContext());
		// The returned Message carries code 1000 and a result object on success, or another code
		// and an error text.
		return proHr.getPromoterWorkdays(param[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		// The dialog is dismissed whenever the field is set, without checking isShowing, then
		// cleared.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Any code but 1000 means obj is an error text; otherwise obj is a
		// PromoterWorkdayListResult whose workday list gets drawn.
		if (message.what != 1000) {
			Toast msgBox = Toast.makeText(this.activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG);
			msgBox.show();
		} else {
			PromoterWorkdayListResult workdayListResult= (PromoterWorkdayListResult)message.obj;
			List workdayList = workdayListResult.getPromoterWorkdays();
			// paintLayout receives the raw list taken from the result object.
			this.activity.paintLayout(workdayList);
			// The message returns to the pool only after the list has been drawn.
			message.recycle();
		}
	}

}
