/*
 * Opens the PsiActivity dialog with id 1 through showDialog when the attached view is clicked.
 */
package com.nornevik.promotermobile.psi;

import android.view.View;

final class ShowFirstDialogListener implements android.view.View.OnClickListener{
	final PsiActivity activity;
	ShowFirstDialogListener(PsiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
