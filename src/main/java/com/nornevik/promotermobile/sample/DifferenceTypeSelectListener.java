/*
 * Copies the code and display name of the picked difference type onto the asset being inventoried.
 */
package com.nornevik.promotermobile.sample;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class DifferenceTypeSelectListener implements AdapterView.OnItemSelectedListener {
    DifferenceTypeSelectListener(OffBalanceAssetsInventoryActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // position indexes items directly, so items must be in the same order as the spinner's
        // adapter; a shorter list throws here.
        MasterData selected = (MasterData) items.get(position);
        activity.assets.setDifferenceType(selected.getCodeId());
        activity.assets.setDifferenceTypeName(selected.getCodeCHN());
    }

    /**
     * Clearing the selection leaves the earlier type on the asset.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    private final List items;
    final OffBalanceAssetsInventoryActivity activity;
}
