/*
 * Reacts to a plan date picked from a spinner on StockActivity. When the picked entry's code
 * differs from activity.planYMD, it stores the new date in both planYMD and visitProgress and then
 * reloads stock data with LoadStockResultTask.
 */
package com.nornevik.promotermobile.vocinput;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class PlanDateSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final StockActivity activity;
	private final List planList;

	PlanDateSelectedListener(StockActivity activity1, List list) {
		this.activity = activity1;
		this.planList = list;
	}

	@Override
	public final void onItemSelected(AdapterView viewSelected,
			View selectedView, int index, long id) {
		// Spinner position index must line up with planList order, and planYMD must be non-null.
		// Comparing first means re-picking the current date starts no request.
		if (!this.activity.planYMD.equals(((MasterData) this.planList.get(
				index)).getCodeId())) {
			this.activity.planYMD = ((MasterData) this.planList.get(
					index)).getCodeId();
			// Must come before the task starts, because the task reads visitProgress when it runs.
			this.activity.visitProgress.setPlanYMD(this.activity.planYMD);
			new LoadStockResultTask(this.activity, (byte) 0)
					.execute(new String[] { "" });
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView parent) {
	}
}
