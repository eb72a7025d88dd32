/*
 * Closes a dialog whatever earlier validation decided. It looks up mShowing on the dialog's
 * superclass, forces the flag to true so the following dismiss() takes effect, and leaves the
 * Field in the activity's shared reflectedField. Any reflection failure is caught and printed, and
 * the dialog stays open.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class ForceDismissClickListener implements DialogInterface.OnClickListener {

	final SalesInputCancelActivity activity;

	ForceDismissClickListener(final SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		try {
			// restore the dialog's mShowing flag so that dismiss() really closes it
			this.activity.reflectedField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			this.activity.reflectedField.setAccessible(true);
			this.activity.reflectedField.set(dialog, true);
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
