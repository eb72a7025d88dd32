package com.nornevik.promotermobile.other;

import android.view.KeyEvent;
import android.view.View;

/**
 * Dismisses the popup when the back key is pressed.
 */
final class BackKeyDismissListener implements View.OnKeyListener {
    PromoterInfoActivity activity = null;

    BackKeyDismissListener(PromoterInfoActivity activity) {
        super();
        this.activity = activity;
    }


    /* (non-Javadoc)
     * @see android.view.View.OnKeyListener#
     * onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // activity.eduPopup must be non-null whenever this listener is attached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.eduPopup.dismiss();
        }
        // Returns false, so the back key event still reaches other handlers after the popup is
        // dismissed.
        return false;
    }

}
