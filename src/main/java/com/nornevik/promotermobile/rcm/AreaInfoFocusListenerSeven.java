/*
 * Refreshes the total on the owning RCMAreaInfoActivity by calling updateAdbTotal once focus
 * leaves the watched view. Nothing is done when the view gains focus.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerSeven implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerSeven(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }

}
