/*
 * Reacts to a change in the use-flag spinner. It stores the chosen entry's full code, short code
 * and use flag on the activity, then reloads retail jobs or rebuilds the hardware view.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;

final class RetailJobUseYnSelectListener implements AdapterView.OnItemSelectedListener {

	final AddRetailJobActivity activity;

	RetailJobUseYnSelectListener(AddRetailJobActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int index, long id) {

		// The comparison is by code only: an entry whose code matches the current one but whose
		// use flag differs is ignored.
		if (!this.activity.productCodeFull.equals(this.activity.productList
				.get(index).getCodeId())) {
			this.activity.productCodeFull = this.activity.productList
					.get(index).getCodeId();
			// This keeps the text before the first '_'; for example "AC_2" gives "AC".
			this.activity.productCode = this.activity.productCodeFull.substring(0,
					this.activity.productCodeFull.indexOf('_'));

			this.activity.productUseYn = this.activity.productList
					.get(index).getUseYN();
			if (this.activity.isCeitProduct()) {
				// The byte argument only selects the task's constructor, and the task is started
				// with no parameters.
				LoadRetailJobTask task = new LoadRetailJobTask(activity, (byte) 0);
				Integer[] params = new Integer[0];
				task.execute(params);
			} else {
				this.activity.buildCeitHardwareView();
			}
		}
	}

	public final void onNothingSelected(AdapterView<?> parent) {		
	}

}
