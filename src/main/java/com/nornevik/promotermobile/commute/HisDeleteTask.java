/*
 * Runs one background call for a WorkCmmtHisNewActivity, passing the WorkCmmtForm given as the
 * first execute argument to WorkCmmtRemote.insertCommuteLog. onPreExecute opens a progress dialog
 * stored in the activity's shared progressDialog field. onPostExecute dismisses and clears that
 * dialog, then toasts the reply's text when the code is not 1000.
 */
package com.nornevik.promotermobile.commute;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;

final class HisDeleteTask extends AsyncTask {
	
	private HisDeleteTask( WorkCmmtHisNewActivity a ) {
		super();
		this.activity = a;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	HisDeleteTask( WorkCmmtHisNewActivity a, byte b ) {
		this( a );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(Object... parmas) {
		WorkCmmtForm form = (WorkCmmtForm) parmas[0];
		WorkCmmtRemote remote = new WorkCmmtRemote( this.activity.getApplicationContext() );
		return remote.insertCommuteLog( form );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message) result;
		
		if( this.activity.progressDialog != null ) {
			this.activity.progressDialog.dismiss();
			// Nulling the field lets HisQueryTask's onPreExecute see that no dialog is still open.
			this.activity.progressDialog = null;
		}
		
		// Any code other than 1000 must carry a String message in obj.
		if( message.what != 1000 ) {
			Toast toast = Toast.makeText( this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG );
			toast.show();
		} else {
			// On success nothing is shown; the reply is only returned to the Message pool.
			message.recycle();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交数据...", true);
	}
	
	private final WorkCmmtHisNewActivity activity;

}
