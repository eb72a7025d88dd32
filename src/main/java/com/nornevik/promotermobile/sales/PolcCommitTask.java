/*
 * Fetches one page of a sub-list for the activity's current key on a background thread, bracketed
 * by a modal progress dialog. onPreExecute shows the dialog, doInBackground builds a search form
 * from the first key part and queries PolcDataClient, and onPostExecute, back on the UI thread,
 * closes the dialog and then either toasts the error text or hands the result to the activity's
 * zhe-rang list display.
 */
package com.nornevik.promotermobile.sales;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sales.entity.PolcSearchForm;

final class PolcCommitTask extends AsyncTask {

	final PolcSubActivity activity;

	@Override
	protected final Object doInBackground(Object... aobj) {
		PolcDataClient polcdataclient = new PolcDataClient(
				activity.getApplicationContext());
		PolcSearchForm polcsearchform = new PolcSearchForm();
		// Only keyParts[0] is used as the id, so keyParts must hold at least one element when the
		// task runs.
		polcsearchform.setPolcId(activity.keyParts[0]);
		return polcdataclient.searchZheRangSubList(polcsearchform,
				activity.zheRangPage, activity.rowsPerPage);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message message = (Message) obj;
		// Runs at most once, because the field is nulled inside; clearing it lets the activity
		// treat null as no dialog showing.
		while (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Any code other than 1000 means obj holds a message string, which is shown as a long toast.
		if(message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG)
					.show();
		} else {
			activity.showZheRangList(message.obj);
			// The message is recycled only on the success path, after showZheRangList has received
			// its payload.
			message.recycle();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...",
				true);
	}

	private PolcCommitTask(PolcSubActivity polcSubActivity) {
		super();
		activity = polcSubActivity;
	}

	/**
	 * The byte argument is ignored; this package-visible overload is the only way to reach the
	 * private constructor.
	 */
	PolcCommitTask(PolcSubActivity polcsubactivity, byte byte0) {
		this(polcsubactivity);
	}
}
