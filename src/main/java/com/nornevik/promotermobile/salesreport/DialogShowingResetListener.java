/*
 * Dismisses a dialog from a button click. Before dismissing, it uses reflection to set the private
 * mShowing flag of the dialog's superclass to true, and it keeps the looked-up Field on the
 * activity.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class DialogShowingResetListener implements DialogInterface.OnClickListener {
	final SalesReportActivity salesReportActivity;

	DialogShowingResetListener(SalesReportActivity mainActivity) {
		this.salesReportActivity = mainActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			this.salesReportActivity.reflectField = dialog.getClass()
					.getSuperclass().getDeclaredField("mShowing");
			this.salesReportActivity.reflectField.setAccessible(true);
			this.salesReportActivity.reflectField.set(dialog, Boolean.valueOf(true));
			// The dismiss is inside the try, so if the field lookup or the set throws, the stack
			// trace is printed and the dialog stays open.
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
