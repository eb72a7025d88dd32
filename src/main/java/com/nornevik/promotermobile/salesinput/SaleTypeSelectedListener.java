/*
 * Reacts to a new choice in the category spinner by showing or hiding the sale-entry table rows
 * and clearing related inputs on the owning activity. Categories found in the activity's
 * productTypes get quantity and price rows, and a fixed subset of codes also gets serial, digital
 * and detail rows. Other categories switch to a count row with the quantity preset to one. Both
 * branches end by clearing the price and digital-code inputs.
 */
package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableRow;

import com.nornevik.promotermobile.system.entity.MasterData;

final class SaleTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ChannelSalesInputActivity activity;
    private final Spinner categorySpinner;
    private final TableRow typeRow;
    private final TableRow detailRow;
    private final TableRow quantityRow;
    private final TableRow priceRow;
    private final TableRow countRow;
    private final TableRow serialRow;
    private final Spinner subCategorySpinner;

    SaleTypeSelectedListener(ChannelSalesInputActivity activity, Spinner categorySpinner,
                             TableRow typeRow, TableRow detailRow, TableRow quantityRow, TableRow priceRow,
                             TableRow countRow, TableRow serialRow, TableRow digitalRow, Spinner subCategorySpinner) {
        this.activity = activity;
        this.categorySpinner = categorySpinner;
        this.typeRow = typeRow;
        this.detailRow = detailRow;
        this.quantityRow = quantityRow;
        this.priceRow = priceRow;
        this.countRow = countRow;
        this.serialRow = serialRow;
        this.digitalRow = digitalRow;
        this.subCategorySpinner = subCategorySpinner;
    }

    private final TableRow digitalRow;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("%%%%%%%%%1", categorySpinner.getSelectedItem().toString() + "");
        MasterData md = (MasterData) categorySpinner.getSelectedItem();

        // The type and detail rows start hidden on each selection, and only the fixed-subset
        // branch below turns the detail row back on.
        typeRow.setVisibility(View.GONE);
        detailRow.setVisibility(View.GONE);

        if (activity.productTypes.indexOf(md.getCodeId()) > 0) {
            quantityRow.setVisibility(View.VISIBLE);
            priceRow.setVisibility(View.VISIBLE);
            countRow.setVisibility(View.GONE);
            activity.qtyInput.setText("");
            activity.digitCodeInput.setText("");
            activity.imeiInput.setText("");
            // The leading "@" puts every listed code at index one or later, so a listed code
            // passes the > 0 test; for example "DVD" is found at index 5.
            if ("@CTV,DVD,HTS,REF,WM,VC,AC".indexOf(md.getCodeId()) > 0) {
                serialRow.setVisibility(View.VISIBLE);
                digitalRow.setVisibility(View.VISIBLE);
                detailRow.setVisibility(View.VISIBLE);


                // The serial row was just made visible but is hidden again when the sub-category
                // spinner currently holds code "0001". Its final state therefore depends on that
                // spinner at the moment the category changes.
                if ("0001".equals(((MasterData) subCategorySpinner
                        .getSelectedItem()).getCodeId())) {

                    serialRow.setVisibility(View.GONE);
                } else {
                    serialRow.setVisibility(View.VISIBLE);
                }
            } else {
                serialRow.setVisibility(View.GONE);
                digitalRow.setVisibility(View.GONE);
            }
        } else {

            // Categories outside productTypes are counted per unit: all item-detail rows are
            // hidden, the count row is shown and the quantity is preset to "1".
            serialRow.setVisibility(View.GONE);
            digitalRow.setVisibility(View.GONE);
            quantityRow.setVisibility(View.GONE);
            priceRow.setVisibility(View.GONE);
            countRow.setVisibility(View.VISIBLE);
            activity.imeiInput.setText("");
            activity.qtyInput.setText("1");

        }
        // Cleared on every selection so that a price typed for the previous category does not
        // carry over.
        activity.priceInput.setText("");
        activity.digitCodeInput.setText("");
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
