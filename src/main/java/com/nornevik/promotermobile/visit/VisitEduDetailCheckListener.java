/*
 * Keeps the "T"/"F" flag of the activity's edu items in step with the detail check boxes, reaching
 * the activity through the type-select listener that creates each box.
 */
package com.nornevik.promotermobile.visit;

import android.widget.CompoundButton;

//当切换CheckBox时的监听
final class VisitEduDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
	final VisitEduTypeSelectListener parent;

	VisitEduDetailCheckListener(VisitEduTypeSelectListener parent) {
		this.parent=parent;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		for(int i=0;i<parent.activity.eduItems.size();i++){
			// Matches by shown text; only the first same-named item changes.
			if(button.getText().equals(parent.activity.eduItems.get(i).getVistEduTpDetlNm())&& checked ){
				parent.activity.eduItems.get(i).setFlag("T");
				break;
			}else if (button.getText().equals(parent.activity.eduItems.get(i).getVistEduTpDetlNm())&& !checked ){
				parent.activity.eduItems.get(i).setFlag("F");
				break;
			}
		}
	}
}
