/*
 * Enables or disables the three pairs of mall name and mall customer name inputs on
 * RCMAreaInfoActivity based on mallYnSpinner. It reads the spinner's own selected item id rather
 * than the position passed in, so the result does not depend on which view fired the event.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggle fields when mall select option is changed
 * 
 * 
 */
final class ToggleFieldsOnSelectListener implements AdapterView.OnItemSelectedListener {
    final RCMAreaInfoActivity activity;

    /**
     * Constructor
     * 
     * @param activity
     */
    ToggleFieldsOnSelectListener(RCMAreaInfoActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only item id 0 enables the six inputs. Any other id, for example 1, disables all of
        // them.
        if (activity.mallYnSpinner.getSelectedItemId() == 0L) {
            activity.mallNm1Input.setEnabled(true);
            activity.mallCustNm1Input.setEnabled(true);
            activity.mallNm2Input.setEnabled(true);
            activity.mallCustNm2Input.setEnabled(true);
            activity.mallNm3Input.setEnabled(true);
            activity.mallCustNm3Input.setEnabled(true);
        } else {
            activity.mallNm1Input.setEnabled(false);
            activity.mallCustNm1Input.setEnabled(false);
            activity.mallNm2Input.setEnabled(false);
            activity.mallCustNm2Input.setEnabled(false);
            activity.mallNm3Input.setEnabled(false);
            activity.mallCustNm3Input.setEnabled(false);
        }
    }

    /**
     * When the selection is cleared, the inputs keep whatever enabled state they last had.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
