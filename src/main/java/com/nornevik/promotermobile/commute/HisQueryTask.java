/*
 * Fetches the commute history list in the background and repaints a WorkCmmtHisNewActivity with
 * it. The first execute argument must be a WorkCmmtForm, which is passed to
 * WorkCmmtRemote.queryCommuteList. A reply with what 1000 carries a WorkCmmtHisResult in obj; any
 * other code carries text, which is toasted. The activity's shared progressDialog is closed before
 * a new one opens and again once the reply arrives.
 */
package com.nornevik.promotermobile.commute;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;

final class HisQueryTask extends AsyncTask {

	private HisQueryTask( WorkCmmtHisNewActivity a ) {
		super();
		this.activity = a;
	}

	HisQueryTask( WorkCmmtHisNewActivity a, byte b ) {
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
		WorkCmmtRemote remote = new WorkCmmtRemote( this.activity.getApplicationContext() );
		
		return remote.queryCommuteList( form );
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
		
		if( message.what != 1000 ) {
			Toast toast = Toast.makeText( this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG );
			toast.show();
		} else {
			// paintLayout must run before recycle, which returns the Message to the pool and
			// clears obj.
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
		
		// A dialog left open by another task is closed first so that two dialogs do not stack.
		if( this.activity.progressDialog != null ) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询信息...", true);
	}
	
	private final WorkCmmtHisNewActivity activity;
	
}
