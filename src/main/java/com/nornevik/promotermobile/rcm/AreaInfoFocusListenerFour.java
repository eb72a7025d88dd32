/*
 * Calls updateAdbTotal on the owning RCMAreaInfoActivity only when focus leaves the watched view,
 * so the total reflects the value just edited. Focus gain is ignored.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerFour implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerFour(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
