/*
 * Dialog button handler that dismisses the dialog and then finishes the owning CRMBasicActivity,
 * so this button always closes the screen.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

final class DismissAndFinishClickListener implements DialogInterface.OnClickListener
{
	final CRMBasicActivity activity;
	
	DismissAndFinishClickListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
