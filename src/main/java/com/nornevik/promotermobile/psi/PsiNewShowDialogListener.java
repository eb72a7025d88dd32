/*
 * When the bound view is clicked, opens the activity's managed dialog with id 1; the activity's
 * onCreateDialog decides what that dialog is.
 */
package com.nornevik.promotermobile.psi;

import android.view.View;

/**
 * 显示对话框监听器
 * 
 */
final class PsiNewShowDialogListener implements View.OnClickListener {

    private final PsiNewActivity psiNewActivity;

    private PsiNewShowDialogListener(PsiNewActivity activity) {
        psiNewActivity = activity;
    }

    PsiNewShowDialogListener(PsiNewActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        psiNewActivity.showDialog(1);
    }
}
