/*
 * Tracks the education target type chosen in the activity's type spinner and clears the shown
 * content when that type changes.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class EducationSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final EducationActivity activity;
	
	EducationSpinnerListener(final EducationActivity educationActivity) {
		this.activity = educationActivity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		MasterData type = (MasterData)this.activity.targTpSpinner.getSelectedItem();
		// An empty code id leaves targetType unchanged. A different code empties tempLayout before
		// it is stored, so going from A to B clears it while picking A again keeps it.
		if (!"".equals(type.getCodeId())) {
			// 类型变化时刷新列表
			if (!type.getCodeId().equals(this.activity.targetType)) {
				this.activity.tempLayout.removeAllViews();
			}
			this.activity.targetType = type.getCodeId();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
