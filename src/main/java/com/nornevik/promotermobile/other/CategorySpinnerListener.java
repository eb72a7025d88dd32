/*
 * Does the same category-to-dependent-spinner cascade as CategoryFilterListener. The difference is
 * that the list from listProductCatalog is passed straight into the new adapter, with no ALL
 * placeholder added.
 */
package com.nornevik.promotermobile.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.other.entity.ProNameItem;

import java.util.List;

/**
 * 品类选择改变事件
 */
final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    CategorySpinnerListener(ProductListActivity context, Spinner brandSpinner) {
        this.context = context;
        this.brandSpinner = brandSpinner;
    }

    /**
     * Context
     */
    private final ProductListActivity context;

    /**
     * 联动的选择框控件
     */
    private final Spinner brandSpinner;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter must hold ProNameItem objects for this cast. A fresh
        // LocalDataRepository is built on every selection, and the lookup runs inside this
        // UI-thread callback.
        ProNameItem item = (ProNameItem) parent.getSelectedItem();
        LocalDataRepository repository = new LocalDataRepository(this.context);

        List<ProNameItem> list = repository.listProductCatalog(item.getCategoryCd());
        ArrayAdapter<ProNameItem> apapter = new ArrayAdapter<ProNameItem>(this.context, android.R.layout.simple_spinner_item, list);
        apapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces all of the dependent spinner's items with the rows for
        // the chosen category.
        this.brandSpinner.setAdapter(apapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
