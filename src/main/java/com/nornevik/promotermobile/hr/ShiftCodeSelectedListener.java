/*
 * Spinner selection handler that loads the shift table's workdays for the shift code at the chosen
 * position.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class ShiftCodeSelectedListener implements AdapterView.OnItemSelectedListener {
	
	private final List items;
	final ShiftTableActivity activity;
	
	ShiftCodeSelectedListener(final ShiftTableActivity ShiftTableActivity, List items) {
		this.activity = ShiftTableActivity;
		this.items = items;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// items must line up with the spinner's entries and hold MasterData; each selection,
		// including the first one reported, starts a new request.
		String shiftClass = ((MasterData)this.items.get(position)).getCodeId();
		new WorkdayListTask(this.activity, (byte) 0).execute(new String[]{shiftClass});
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
