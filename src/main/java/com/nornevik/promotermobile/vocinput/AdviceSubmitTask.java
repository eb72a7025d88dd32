/*
 * Sends one advice form off the UI thread for AdviceActivity and reads and writes that activity's
 * fields directly. onPreExecute shows a modal progress dialog and disables the save button so the
 * form cannot be sent twice. doInBackground stores the form on the activity and passes it to
 * VocInputService.insertVoc. onPostExecute closes the dialog, then shows either the error text or
 * the first returned result, and enables the button again.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.nornevik.promotermobile.vocinput.entity.AdviceForm;
import com.nornevik.promotermobile.vocinput.entity.VocInputResult;

import java.util.List;

/**
 * 提交建议表单任务
 */
final class AdviceSubmitTask extends AsyncTask {
	private AdviceSubmitTask(final AdviceActivity activity) {
		super();
		this.activity = activity;
	}
	
	AdviceSubmitTask(final AdviceActivity activity, final byte unused) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交数据...", true);

		this.activity.saveButton.setClickable(false);

	}

	@Override
	protected final Object doInBackground(final Object... params) {

		// params must be an AdviceForm array, and only its first element is sent.
		this.activity.adviceForm = ((AdviceForm[]) params)[0];

		VocInputService service = new VocInputService(this.activity.getApplicationContext());
		Message msg = service.insertVoc(this.activity.adviceForm);

		return msg;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		Message msg = (Message) result;
		
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any what but 1000 means the submit failed, and obj holds the message to show.
		if (msg.what != 1000) {
			this.activity.showToast(msg.obj.toString());
			this.activity.saveButton.setClickable(true);
		} else {

			// paint layout
			List<VocInputResult> voc = ((VocInputResult) msg.obj).getVocInputResult();
			this.activity.paintLayout(voc.get(0));
			// The Message is recycled only on the success path, after its result has been read.
			msg.recycle();
			
			this.activity.saveButton.setClickable(true);
		}
	}
	
	private final AdviceActivity activity;
}
