/*
 * On a dialog button click, puts the checked rows into the save object, sets the activity's
 * approval type to REJT and starts a SaveTask with that object.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;

import com.nornevik.promotermobile.conf.entity.EdiConfInfo;
import com.nornevik.promotermobile.conf.entity.EdiConfSave;

import java.util.List;

final class RejectClickListener implements DialogInterface.OnClickListener {
	RejectClickListener(final EdiMdAprvActivity activity,
						final EdiConfSave save,
						final List<EdiConfInfo> checkedList) {
		this.activity = activity;
		this.save = save;
		list = checkedList;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The checked list replaces the save object's current list by reference, so only those
		// rows are sent.
		save.setEdiConfInfo(list);

		// REJECT处理
		activity.aprvType = "REJT";
		new SaveTask(activity).execute(new EdiConfSave[] { save });
	}

	private final EdiMdAprvActivity activity;
	private final EdiConfSave save;
	private final List<EdiConfInfo> list;
}
