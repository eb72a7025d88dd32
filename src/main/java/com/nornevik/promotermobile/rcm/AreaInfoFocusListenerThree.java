/*
 * Calls updateAdbTotal on the owning RCMAreaInfoActivity whenever focus leaves the watched view,
 * so the total is refreshed after editing. Gaining focus does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerThree implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerThree(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
