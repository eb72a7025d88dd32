/*
 * Handles the confirm button of an inventory search dialog. It reads the chosen stock type,
 * warehouse location and product from spinners, plus free text. From their code ids it builds a
 * BrshInvtSearchForm and starts an InventorySearchTask with it. The chosen stock type and the new
 * task are written into fields of the owning activity. Whether the dialog closes is controlled
 * through the reflected mShowing flag: false keeps it open when masterDataList is empty, and true
 * lets dismiss close it once the search has started.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.other.entity.BrshInvtSearchForm;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.lang.reflect.Field;

final class InventorySearchDialogListener implements DialogInterface.OnClickListener {
    final BrshInventoryActivity activity;
    private final Spinner typeSpinner;
    private final EditText itemText;

    InventorySearchDialogListener(final BrshInventoryActivity activity, Spinner typeSpinner, EditText itemText) {
        super();

        this.activity = activity;
        this.typeSpinner = typeSpinner;
        this.itemText = itemText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The casts expect every one of the three spinners to hold MasterData items.
        MasterData typeItem = (MasterData)typeSpinner.getSelectedItem();
        MasterData locItem = (MasterData)activity.whLocSpinner.getSelectedItem();
        MasterData prodItem = (MasterData)activity.productSpinner.getSelectedItem();
        String item = itemText.getText().toString();

        // selectedStockType is updated before the masterDataList check, so it changes even when no
        // search runs.
        activity.selectedStockType = typeItem.getCodeCHN();

        try {
            // mShowing is looked up on the dialog class's superclass. If the lookup or set fails,
            // the catch shows the error in a toast and no search runs.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            // With an empty masterDataList only the fixed toast appears and the dialog stays open
            // for another try.
            if (activity.masterDataList.size() <= 0) {
                // prevent auto close dialog box
                field.setAccessible(true);
                field.set(dialog, false);
                Toast.makeText(activity, "你没有权限查看此数据", Toast.LENGTH_LONG).show();
            } else {
                BrshInvtSearchForm searchForm = new BrshInvtSearchForm();
                searchForm.setInvType(typeItem.getCodeId());
                searchForm.setWhLoc(locItem.getCodeId());
                searchForm.setProdCd(prodItem.getCodeId());
                searchForm.setItem(item);

                // Replacing resultLoadHelper drops the activity's reference to any earlier task.
                // The form goes in as a one-element array, which doInBackground reads at index 0.
                activity.resultLoadHelper = new InventorySearchTask(this.activity);
                activity.resultLoadHelper.execute(new BrshInvtSearchForm[]{searchForm});

                // allow close dialog box
                field.setAccessible(true);
                field.set(dialog, true);
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Toast.makeText(activity, String.valueOf(ex), Toast.LENGTH_LONG).show();
        }
    }
}
