/*
 * Mirrors a check box's state into the flag of the edu item whose detail name equals the box text:
 * "T" for checked, "F" for unchecked.
 */
package com.nornevik.promotermobile.visit;

import android.widget.CompoundButton;

//当切换CheckBox时的监听
final class VisitEduItemFlagListener implements CompoundButton.OnCheckedChangeListener {
	final VisitEduActivity activity;

	VisitEduItemFlagListener(VisitEduActivity activity) {
		this.activity=activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		for(int i=0;i<activity.eduItems.size();i++){
			// The loop stops at the first match, so duplicate names update only one item.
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
