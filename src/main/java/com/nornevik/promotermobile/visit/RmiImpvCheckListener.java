/*
 * Sets the RMI improvement flag from the radio choice: "Y" shows the photo and hides the reason
 * box, and "N" does the reverse.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.RadioGroup;

final class RmiImpvCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final RmiInventoryActivity activity;

	RmiImpvCheckListener(final RmiInventoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only a checked id of 2 counts as yes; every other id, including -1 when the check is
		// cleared, takes the "N" branch.
		if (2 == checkedId) {
			// 选择了“是”
			this.activity.rmiImage.setVisibility(View.VISIBLE);
			this.activity.reasonEdit.setVisibility(View.GONE);
			this.activity.rmIval.setImpvYn("Y");
		} else {
			// 选择了“否”
			this.activity.reasonEdit.setVisibility(View.VISIBLE);
			this.activity.rmiImage.setVisibility(View.GONE);
			this.activity.rmIval.setImpvYn("N");
		}
	}
}
