/*
 * Calls updateAdbTotal on the owning RCMAreaInfoActivity whenever the watched view loses focus, so
 * leaving the field refreshes the total. Gaining focus has no effect.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerOne implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerOne(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
