/*
 * Click handler that calls showDialog(1) on its TradeInTabSListActivity; the byte argument of the
 * package constructor is ignored.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener
{
	final TradeInTabSListActivity activity;
	
	private ShowDialogClickListener(TradeInTabSListActivity activity)
	{
		this.activity = activity;
	}
	
	ShowDialogClickListener(TradeInTabSListActivity activity, byte b)
	{
		this(activity);
	}
	
	public final void onClick(View view)
	{
		activity.showDialog(1);
	}
}
