/*
 * Click handler that ends the owning image viewer activity by calling its finish method.
 */
package com.nornevik.promotermobile.core;

import android.view.View;

// close按钮
final class CloseButtonListener implements View.OnClickListener {
	final ImageViewActivity activity;

	CloseButtonListener(ImageViewActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		activity.finish();
	}
}
