/*
 * Sends the WorkCmmtForm given as the first execute argument to WorkCmmtRemote.insertCommute in
 * the background. It then repaints the WorkCmmtHisNewActivity with the WorkCmmtHisResult that
 * comes back. Progress is shown through the activity's shared progressDialog field, which
 * onPreExecute opens and onPostExecute dismisses and nulls.
 */
package com.nornevik.promotermobile.commute;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;

final class HisSubmitTask extends AsyncTask {
	
	private HisSubmitTask( WorkCmmtHisNewActivity a) {
		super();
		this.activity = a;
	}

	HisSubmitTask( WorkCmmtHisNewActivity a, byte b ) {
		this( a );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground( Object... parmas ) {
		WorkCmmtForm form = (WorkCmmtForm) parmas[0];
		WorkCmmtRemote remote = new WorkCmmtRemote(this.activity.getApplicationContext());
		
		return remote.insertCommute( form );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute( Object result ) {
		
		Message message = (Message) result;
		
		if( this.activity.progressDialog != null ) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		// Code 9000, or any reply whose obj is not a WorkCmmtHisResult, is treated as failure and
		// its text is shown.
		if( message.what == 9000 || !(message.obj instanceof WorkCmmtHisResult) ) {
			// The failure text is read from obj, so any reply whose obj is not a WorkCmmtHisResult
			// must carry a String here.
			Toast toast = Toast.makeText( this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG );
			toast.show();
		} else {
			// Unlike HisQueryTask, success does not depend on what being 1000; for example, what
			// 1000 or what 2000 with a WorkCmmtHisResult obj both repaint.
			this.activity.paintLayout( (WorkCmmtHisResult)message.obj );
			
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
