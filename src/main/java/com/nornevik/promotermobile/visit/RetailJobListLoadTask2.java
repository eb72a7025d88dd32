/*
 * Loads one page of retail jobs through RetailJobRepository, filtered by the list activity's
 * status code, while a progress dialog is shown. A successful result goes to the activity's
 * paintLayout. The page number comes from the first argument to execute, and the page size comes
 * from the activity. Any result code other than 1000 is reported as a toast with the returned
 * text.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.RetailJobForm;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

/**
 * 列表加载数据服务
 */
final class RetailJobListLoadTask2 extends AsyncTask<Integer, Void, Message> {

	private final VisitRetailJobInfoListActivity activity;

	private RetailJobListLoadTask2(VisitRetailJobInfoListActivity activity) {
		super();
		this.activity = activity;
	}

	RetailJobListLoadTask2(VisitRetailJobInfoListActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求数据...", true);
	}

	@Override
	protected Message doInBackground(Integer... params) {
		// Unboxing throws if execute was given a null page number.
		int currentPage = params[0];
		VisitRetailJobInfoNew retailJobInfoNew = new VisitRetailJobInfoNew();
		retailJobInfoNew.setRetailJobProcSt(activity.statusCode);
		RetailJobForm retailJobForm = new RetailJobForm();
		retailJobForm.setCurrent(currentPage);
		retailJobForm.setRows(activity.pageSize);
		// The status filter is nested inside the paging form, so the repository gets the status,
		// page and row count in one object.
		retailJobForm.setVisitRetailJobInfoNew(retailJobInfoNew);
		RetailJobRepository repository = new RetailJobRepository(activity.getApplicationContext());
		return repository.listRetailJobs(retailJobForm);
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(message.obj);
			// The message is recycled only after paintLayout has used its obj.
			message.recycle();
		}
	}
}
