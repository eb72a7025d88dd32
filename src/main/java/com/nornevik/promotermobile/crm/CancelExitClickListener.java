/*
 * Dialog button handler that cancels the dialog and, only while the activity's resultReceived flag
 * is false, finishes the CRMActivity and asks for garbage collection.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

final class CancelExitClickListener implements DialogInterface.OnClickListener
{
	final CRMActivity activity;
	
	CancelExitClickListener(CRMActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int id)
	{
	    dialog.cancel();
	    if(!activity.resultReceived)
	    {
	        activity.finish();
	        System.gc();
	    }
	}
}
