/*
 * Copies the changed button's state to every row checkbox the activity holds, but only while the
 * activity's allChecked flag is set; otherwise the change leaves the rows as they are.
 */
package com.nornevik.promotermobile.conf;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Iterator;

final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final EdiMdAprvActivity activity;
	
	SelectAllListener(EdiMdAprvActivity activity) {
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		CheckBox checkBox;
		if (activity.allChecked) {		
			Iterator<CheckBox> localIterator = activity.checkBoxes.iterator();
			while (localIterator.hasNext()) {
				checkBox = (CheckBox) localIterator.next();
				checkBox.setChecked(checked);
			}
		}
	}
}
