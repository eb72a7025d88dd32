/*
 * Runs a fresh product search when the search dialog is confirmed. It reads the category, feature
 * and type spinners and the model text, then stores a new ProInfoSearchForm on ProductListActivity
 * as searchForm. Finally it starts a ProductListLoadTask with that form and dismisses the dialog.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.other.entity.ProInfoSearchForm;
import com.nornevik.promotermobile.other.entity.ProNameItem;

/**
 * 搜索回调监听
 */
final class SearchConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Constructor
     * 
     * @param categorySpinner
     * @param featureSpinner
     * @param typeSpinner
     * @param modelText
     */
    SearchConfirmListener(ProductListActivity context, Spinner categorySpinner, Spinner featureSpinner, Spinner typeSpinner, EditText modelText) {
        super();
        this.activity = context;
        this.categorySpinner = categorySpinner;
        this.featureSpinner = featureSpinner;
        this.typeSpinner = typeSpinner;
        this.modelText = modelText;
    }

    /**
     * Context
     */
    private final ProductListActivity activity;

    /**
     * 品类选择框控件
     */
    private final Spinner categorySpinner;

    /**
     * 程式选择框控件
     */
    private final Spinner featureSpinner;

    /**
     * 阶层选择框控件
     */
    private final Spinner typeSpinner;

    private final EditText modelText;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every confirmed search restarts at page 1. The form takes its page size from the
        // activity's pageSize.
        this.activity.pageNo = 1;
        // Each spinner must hold ProNameItem objects and have a selection, or the cast or the
        // getCategoryNm call fails. For all three filters, the item's categoryNm is what goes into
        // the form.
        ProNameItem category = (ProNameItem) this.categorySpinner.getSelectedItem();
        ProNameItem feature = (ProNameItem) this.featureSpinner.getSelectedItem();
        ProNameItem type = (ProNameItem) this.typeSpinner.getSelectedItem();
        String model = modelText.getText().toString();
        // 构建查询条件
        activity.searchForm = new ProInfoSearchForm();
        activity.searchForm.setCategory_nm(category.getCategoryNm());
        activity.searchForm.setPro_feat(feature.getCategoryNm());
        activity.searchForm.setPro_type(type.getCategoryNm());
        activity.searchForm.setPro_modl(model);

        activity.searchForm.setPageNo(activity.pageNo);
        activity.searchForm.setPageLine(activity.pageSize);

        (new ProductListLoadTask(this.activity)).execute(new ProInfoSearchForm[] { activity.searchForm });
        dialog.dismiss();
    }
}
