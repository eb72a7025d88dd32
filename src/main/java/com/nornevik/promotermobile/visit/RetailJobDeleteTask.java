/*
 * Deletes one retail job record off the UI thread while a progress dialog is shown, then reports
 * the result in a toast and, on success, reloads the job list. The dialog lives in the activity's
 * progressDialog field, which onPreExecute sets and onPostExecute clears.
 * VisitQuery.removeRetailJobInfo returns a Message whose what code decides success and whose obj
 * carries the text to show.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfo;

/**
 * 删除终端业务项，提示用户
 */
final class RetailJobDeleteTask extends AsyncTask<VisitRetailJobInfo, Void, Message> {

	private final VisitRetailJobActivity activity;

	private RetailJobDeleteTask(VisitRetailJobActivity activity) {
		super();
		this.activity = activity;
	}

	RetailJobDeleteTask(VisitRetailJobActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and is stored on the activity so that onPostExecute can
		// dismiss it.
		activity.progressDialog = ProgressDialog.show(activity, "", "正在删除终端业务数据...", true);
	}

	@Override
	protected Message doInBackground(VisitRetailJobInfo... params) {
		// Only the first argument is deleted, so execute needs at least one item or this throws
		// ArrayIndexOutOfBoundsException.
		VisitRetailJobInfo retailJobInfo = params[0];
		VisitQuery visitQuery = new VisitQuery(activity.getApplicationContext());
		Message message = visitQuery.removeRetailJobInfo(retailJobInfo);
		return message;
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Only code 1000 counts as success; any other code shows obj as a long toast and leaves
		// the list as it is.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_SHORT).show();
			// The message is recycled only on this path, after its text has been read for the
			// toast.
			message.recycle();
			VisitRetailJobActivity.setLoadMode(activity, 1);
			// The list is reloaded off the UI thread by the screen's own load task.
			new RetailJobLoadTask(activity, (byte) 0).execute(activity.searchKeyword);
		}
	}
}
