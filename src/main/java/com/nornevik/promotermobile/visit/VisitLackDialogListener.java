/*
 * Handles the choice made in the edit-or-delete dialog for one shortage record: index 0 reopens it
 * in the lack dialog in MODIFY mode, and any other index asks the activity to confirm deletion.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

import com.nornevik.promotermobile.visit.entity.VisitLack;

//编辑和删除缺货记录的提示监听
final class VisitLackDialogListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;
	private final VisitLack lack;

	VisitLackDialogListener(VisitCheckActivity activity,VisitLack lack) {
		this.activity=activity;
		this.lack=lack;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if(which==0){
			activity.showLackDialog(lack,"MODIFY");
		}else{
			activity.confirmDeleteLack(lack);
		}
	}
}
