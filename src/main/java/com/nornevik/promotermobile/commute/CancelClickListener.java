/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button it was.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

// Referenced classes of package com.nornevik.promotermobile.cmmt:
//            GpsCheckClickListener

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GpsCheckClickListener listener;

	CancelClickListener(GpsCheckClickListener gpscheckclicklistener) {
		listener = gpscheckclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// cancel() also fires any OnCancelListener registered on the dialog, which dismiss() would
		// not.
		dialoginterface.cancel();
	}
}
