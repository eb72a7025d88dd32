/*
 * Keeps the adapter's check state in step with a row's check box. The box's tag serves as the
 * serial key, so the state follows the serial and not the reused row position.
 */
package com.nornevik.promotermobile.chnl;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final ViewHolder holder;
	private final int position;
	final SerialListAdapter parent;

	CheckedChangeListener(SerialListAdapter adapter, int position,
			ViewHolder holder) {
		this.parent = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton checkBox,
			boolean isChecked) {
		String imei = checkBox.getTag().toString();
		// The tag text maps through serialPositions to the serial's real index. The bound position
		// is only logged.
		int realPosition = this.parent.serialPositions.get(imei).intValue();
		Log.d("setOnCheckedChangeListener", "position=" + this.position
				+ ",realPosition= " + realPosition + ",imei= " + imei);
		// Checking stores the serial as checked, resets its saved option to index 0 and hides the
		// spinner. Unchecking removes the check entry and shows the spinner again.
		if (isChecked) {
			this.parent.checkedStates.put(realPosition, isChecked);
			this.parent.selectedIndexes.put(realPosition, 0);
			this.holder.options.setSelection(0);
			this.holder.options.setVisibility(View.GONE);
		} else {
			this.parent.checkedStates.remove(Integer.valueOf(realPosition));
			this.holder.options.setVisibility(View.VISIBLE);
		}

	}
}
