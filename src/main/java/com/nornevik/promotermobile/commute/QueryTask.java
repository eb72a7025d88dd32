package com.nornevik.promotermobile.commute;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtResult;

/**
 * Records the clock-in or clock-out that a form with inOutTp carries (WorkCmmtActivity.submitCommute),
 * then fetches the current work info and repaints the activity on the UI thread.
 */
final class QueryTask extends AsyncTask {

	private QueryTask( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	QueryTask( WorkCmmtActivity a, byte b ) {
		this( a );
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground( Object... parmas ) {
		
		WorkCmmtRemote remote = new WorkCmmtRemote( this.activity.getApplicationContext() );
		// A refused record is shown as its message instead of the day.
		Message sent = ((WorkCmmtForm) parmas[0]).getInOutTp() == null ? null : remote.insertCommute( (WorkCmmtForm) parmas[0] );
		if( sent != null && sent.what != 1000 ) return sent;
		
		return remote.queryWorkInfo();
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
		
		// Only code 1000 counts as success; other codes must carry a String in obj, shown as a
		// long toast.
		if( message.what != 1000 ) {
			Toast toast = Toast.makeText( this.activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG );
			toast.show();
		} else {
			this.activity.paintLayout( (WorkCmmtResult)message.obj );
			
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
		
		// Closing an earlier dialog first keeps repeated queries from stacking dialogs that can no
		// longer be dismissed.
		if( this.activity.progressDialog != null ) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询信息...", true);
	}
	
	private final WorkCmmtActivity activity;
	
}
