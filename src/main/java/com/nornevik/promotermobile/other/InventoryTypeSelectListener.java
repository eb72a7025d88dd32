/*
 * Rebuilds the warehouse and product spinners whenever the stock type spinner changes, and both
 * lists start with an ALL entry whose code id is empty. The EStore type also offers the activity's
 * selected location when master data exists and loads EStore products. Any other type offers only
 * ALL for warehouses and loads CEND products.
 */
package com.nornevik.promotermobile.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.ArrayList;
import java.util.List;

final class InventoryTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final BrshInventoryActivity activity;
    private final MasterDataRepository query;

    InventoryTypeSelectListener(final BrshInventoryActivity activity, final MasterDataRepository query) {
        super();

        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        MasterData invType = (MasterData)adapterView.getSelectedItem();
        String result = invType.getCodeId();

        ArrayList<MasterData> wareHouses = new ArrayList<MasterData>();
        MasterData woItem;
        List<MasterData> productNames = new ArrayList<MasterData>();

        // The branch keys on the type's code id, not its displayed name.
        if (result.equals("EStore")) {
            if (activity.masterDataList.size() > 0) {
                woItem = new MasterData();
                woItem.setCodeId(activity.selectedCode);
                woItem.setCodeCHN(activity.selectedName);
                wareHouses.add(woItem);
            }

            woItem = new MasterData();
            woItem.setCodeId("");
            woItem.setCodeCHN("ALL");
            // Inserting at index 0 keeps ALL first, ahead of the selected location.
            wareHouses.add(0, woItem);

            productNames = query.loadProductData("EStore");
            woItem = new MasterData();
            woItem.setCodeId("");
            woItem.setCodeCHN("ALL");
            // Adding at index 0 needs the repository to return a list that allows insertion.
            productNames.add(0, woItem);
        } else {
            woItem = new MasterData();
            woItem.setCodeId("");
            woItem.setCodeCHN("ALL");
            wareHouses.add(0, woItem);

            productNames =  query.loadProductData("CEND");

            woItem = new MasterData();
            woItem.setCodeId("");
            woItem.setCodeCHN("ALL");
            productNames.add(0, woItem);
        }

        ArrayAdapter<MasterData> locAdapter = new ArrayAdapter<MasterData>(this.activity, android.R.layout.simple_spinner_item, wareHouses);
        locAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activity.whLocSpinner.setAdapter(locAdapter);
        // More than one entry means a real location sits after ALL, so [ALL, selected] moves the
        // selection to selectedCode; with only ALL the spinner keeps its first item.
        if (wareHouses.size() > 1) {
            activity.selectSpinnerItem(activity.whLocSpinner, activity.selectedCode);
        }

        ArrayAdapter<MasterData> prodAdapter = new ArrayAdapter<MasterData>(this.activity, android.R.layout.simple_spinner_item, productNames);
        prodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activity.productSpinner.setAdapter(prodAdapter);
        if (productNames.size() > 1) {
            // The first real product is preselected instead of ALL, so with [ALL, P1, P2] the
            // spinner moves to P1's code.
            activity.selectSpinnerItem(activity.productSpinner, productNames.get(1).getCodeId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
