/*
 * Empties the given EditText whenever an item is selected in the spinner this listener is attached
 * to, so text typed for the previous choice does not carry over. When nothing is selected, the
 * text is left as it is.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class ClearInputSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final ChannelSalesInputActivity activity;
	private final EditText clearText;

	ClearInputSelectedListener(ChannelSalesInputActivity channelSalesInputActivity,
			EditText edittext) {
		activity = channelSalesInputActivity;
		clearText = edittext;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i,
			long l) {
		clearText.setText("");
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
