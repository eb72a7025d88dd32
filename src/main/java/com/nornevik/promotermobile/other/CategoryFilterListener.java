/*
 * Cascades a category spinner into a dependent spinner. Each selection's category code is looked
 * up with LocalDataRepository.listProductCatalog, and the rows become the dependent spinner's new
 * adapter. A null or empty result is replaced by a one-entry list whose category name is ALL, so
 * the dependent spinner always has an item to select.
 */
package com.nornevik.promotermobile.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.other.entity.ProNameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类选择改变事件
 */
final class CategoryFilterListener implements AdapterView.OnItemSelectedListener {

    CategoryFilterListener(ProductListActivity context, Spinner brandSpinner) {
        this.activity = context;
        this.brandSpinner = brandSpinner;
    }

    /**
     * Context
     */
    private final ProductListActivity activity;

    /**
     * 联动的选择框控件
     */
    private final Spinner brandSpinner;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is read from the parent rather than by position; the parent's adapter
        // must hold ProNameItem objects or this cast fails.
        ProNameItem item = (ProNameItem) parent.getSelectedItem();
        LocalDataRepository repository = new LocalDataRepository(this.activity);
        List<ProNameItem> list = repository.listProductCatalog(item.getCategoryCd());
        // Example: a category with no catalog rows yields the single entry ALL. A product type of
        // ALL is later sent as an empty proType by ProductInfoRepository.
        if (list == null || list.size() <= 0) {
            list = new ArrayList<ProNameItem>();
            ProNameItem all = new ProNameItem();
            all.setCategoryNm("ALL");
            list.add(all);
        }
        ArrayAdapter<ProNameItem> apapter = new ArrayAdapter<ProNameItem>(this.activity, android.R.layout.simple_spinner_item, list);
        apapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.brandSpinner.setAdapter(apapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
