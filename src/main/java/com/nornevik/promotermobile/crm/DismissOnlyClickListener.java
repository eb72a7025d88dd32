/*
 * Dialog button handler for CRMBasicActivity that just dismisses its dialog and leaves the
 * activity open.
 */
package com.nornevik.promotermobile.crm;

import android.content.DialogInterface;

final class DismissOnlyClickListener implements DialogInterface.OnClickListener
{
	final CRMBasicActivity activity;
	
	DismissOnlyClickListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
