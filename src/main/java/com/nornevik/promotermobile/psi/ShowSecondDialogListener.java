/*
 * Opens the PsiActivity dialog with id 2 through showDialog when the attached view is clicked.
 */
package com.nornevik.promotermobile.psi;

import android.view.View;

final class ShowSecondDialogListener implements android.view.View.OnClickListener{
	final PsiActivity activity;
	ShowSecondDialogListener(PsiActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}

}
