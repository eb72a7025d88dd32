/*
 * Copies a row checkbox's state into the checked flag of the row at a fixed list position, so
 * removeCheckedItems can later drop that row.
 */
package com.nornevik.promotermobile.hr;

import android.widget.CompoundButton;

final class EducationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final EducationAdapter adapter;

    EducationCheckedListener(final EducationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.educationList.get(position).setChecked(isChecked);
    }
}
