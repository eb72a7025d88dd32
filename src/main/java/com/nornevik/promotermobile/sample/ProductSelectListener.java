/*
 * Applies the filter dialog of OffBalanceAssetsActivity. The selected product, the selected code
 * and the typed text become the serial, difference and shop-name filters; the search is reset with
 * prepareSearch(1), and a new OffBalanceAssetsLoadTask fetches the list.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;

final class ProductSelectListener implements DialogInterface.OnClickListener {
    ProductSelectListener(OffBalanceAssetsActivity activity, Spinner productSpinner, Spinner codeSpinner, EditText quantityEdit) {
        this.activity = activity;
        this.productSpinner = productSpinner;
        this.codeSpinner = codeSpinner;
        this.quantityEdit = quantityEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both spinners need a selected item; a null product throws at the first getter call,
        // before any filter changes.
        Product product = (Product) productSpinner.getSelectedItem();
        MasterData statusCode = (MasterData) codeSpinner.getSelectedItem();
        activity.serialNoFilter = product.getProductId();
        activity.productName = product.getProductAbbr();
        activity.differenceFilter = statusCode.getCodeId();
        activity.priorityName = statusCode.getCodeCHN();
        // The text of quantityEdit becomes the shop-name filter, and it is an empty string when
        // nothing is typed.
        activity.shopNameFilter = StringUtils.nvl(quantityEdit.getText().toString(), "");
        activity.prepareSearch(1);
        new OffBalanceAssetsLoadTask(activity).execute(new String[0]);
    }

    private final Spinner productSpinner;
    private final Spinner codeSpinner;
    private final EditText quantityEdit;
    final OffBalanceAssetsActivity activity;
}
