/*
 * Calls updateAdbTotal on the owning RCMAreaInfoActivity whenever the watched view loses focus, so
 * the total is recomputed after an edit is left. Gaining focus does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerEight implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerEight(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
