/*
 * Recomputes the total by calling updateAdbTotal on the owning RCMAreaInfoActivity when the
 * watched view loses focus. A focus gain triggers nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerTwo implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    /**
     * Class constructor
     * 
     * @param activity
     */
    AreaInfoFocusListenerTwo(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
