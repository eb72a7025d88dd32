/*
 * Spinner selection listener whose two callbacks take no action, so choosing an item or clearing
 * the selection changes nothing beyond the spinner's own state.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final RCMShopInfoActivity activity;

	EmptyItemSelectedListener(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
