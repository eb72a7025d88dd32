/*
 * Sets an edu item's flag to "T" when a check box with its detail name is checked and "F" when
 * unchecked, using the activity directly.
 */
package com.nornevik.promotermobile.visit;

import android.widget.CompoundButton;

//当切换CheckBox时的监听
final class VisitEduItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final VisitEduActivity activity;

	VisitEduItemCheckListener(VisitEduActivity activity) {
		this.activity=activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		for(int i=0;i<activity.eduItems.size();i++){
			// A box whose text matches no item changes nothing.
			if(button.getText().equals(activity.eduItems.get(i).getVistEduTpDetlNm())&& checked ){
				activity.eduItems.get(i).setFlag("T");
				break;
			}else if (button.getText().equals(activity.eduItems.get(i).getVistEduTpDetlNm())&& !checked ){
				activity.eduItems.get(i).setFlag("F");
				break;
			}
		}
	}
}
