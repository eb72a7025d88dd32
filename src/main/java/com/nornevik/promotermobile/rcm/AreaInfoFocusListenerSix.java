/*
 * Calls updateAdbTotal on the owning RCMAreaInfoActivity when the watched view loses focus. Focus
 * gains are ignored.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;

final class AreaInfoFocusListenerSix implements View.OnFocusChangeListener {
    final RCMAreaInfoActivity activity;

    AreaInfoFocusListenerSix(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            activity.updateAdbTotal();
        }
    }
}
