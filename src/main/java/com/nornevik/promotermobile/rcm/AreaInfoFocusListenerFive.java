/*
 * Recomputes the total through updateAdbTotal on the owning RCMAreaInfoActivity each time the
 * watched view loses focus. A focus gain leaves it untouched.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerFive implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerFive(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
