package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.core.entity.CeModel;

import java.util.List;

final class ModelItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes models directly, so the list must be in the same order as the adapter
        // that fills the dialog.
        CeModel cemodel = (CeModel)models.get(i);
        activity.digitCodeEdit.setText(cemodel.getModelCd());
        dialog.cancel();
    }

    ModelItemClickListener(SalesInputCancelActivity salesInputCancelActivity, List list, AlertDialog alertdialog)
    {
        activity = salesInputCancelActivity;
        models = list;
        dialog = alertdialog;
    }
    final SalesInputCancelActivity activity;
    private final List models;
    private final AlertDialog dialog;
}
