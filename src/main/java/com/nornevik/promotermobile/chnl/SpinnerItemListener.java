/*
 * Records the option a row's spinner has chosen, keyed by the serial's real index rather than the
 * row's display position.
 */
package com.nornevik.promotermobile.chnl;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
	final SerialListAdapter parent;
	private final int position;
	SpinnerItemListener(SerialListAdapter adapter, int position) {
		this.parent = adapter;
		this.position = position;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The parameter position is the chosen spinner index, while this.position is the bound
		// row. A row with no serial mapped in positionSerials is ignored.
		if (this.parent.positionSerials.containsKey(this.position)) {
			String imei = this.parent.positionSerials.get(this.position);
			int realPosition = this.parent.serialPositions.get(imei).intValue();
			this.parent.selectedIndexes.put(realPosition, position);
			Log.d("onItemSelected",
					"position=" + this.position + ",realPosition= " + realPosition
							+ ",imei= " + imei);
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
