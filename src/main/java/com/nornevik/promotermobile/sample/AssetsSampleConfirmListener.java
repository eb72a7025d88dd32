/*
 * Runs the search chosen in a filter dialog. On confirm it copies the selected status code, the
 * selected product and the typed keyword onto AssetsSampleActivity, resets the search through
 * prepareSearch(1), and starts an AssetsSampleLoadTask that the activity keeps in loadTask.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;

final class AssetsSampleConfirmListener implements DialogInterface.OnClickListener {
    AssetsSampleConfirmListener(AssetsSampleActivity activity, Spinner codeSpinner, Spinner productSpinner, EditText quantityEdit) {
        this.activity = activity;
        this.codeSpinner = codeSpinner;
        this.productSpinner = productSpinner;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither spinner selection is null-checked, so each spinner must have a selected item
        // when the dialog is confirmed.
        MasterData statusCode = (MasterData) codeSpinner.getSelectedItem();
        Product product = (Product) productSpinner.getSelectedItem();
        activity.searchSerial = product.getProductId();
        activity.productName = product.getProductAbbr();
        activity.priorityCode = statusCode.getCodeId();
        activity.priorityName = statusCode.getCodeCHN();
        activity.searchKeyword = StringUtils.nvl(quantityEdit.getText().toString(), "");
        // The search fields are written before prepareSearch and before the task starts, so the
        // load task works from the new filters.
        activity.prepareSearch(1);
        activity.loadTask = new AssetsSampleLoadTask(activity);
        activity.loadTask.execute(new String[0]);
    }

    final AssetsSampleActivity activity;
    private final Spinner codeSpinner;
    private final Spinner productSpinner;
    private final EditText quantityEdit;
}
