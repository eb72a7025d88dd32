package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ModelSelectedListener2
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        MasterData masterdata = (MasterData)spinner.getSelectedItem();
        // A product whose code is found at a position above zero in quantityProductCodes gets an
        // empty quantity for the user to fill in. Any other product gets a fixed quantity of 1,
        // and the IMEI field is cleared either way.
        if(activity.quantityProductCodes.indexOf(masterdata.getCodeId())>0){
            activity.qtyEdit.setText("");
            activity.digitCodeEdit.setText("");
            activity.imeiEdit.setText("");
        }else{ 
        	activity.imeiEdit.setText("");
            activity.qtyEdit.setText("1");
        }
        // Price and digit code are cleared after both branches.
        activity.priceEdit.setText("");
        activity.digitCodeEdit.setText("");
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    ModelSelectedListener2(SalesInputCancelActivity salesInputCancelActivity, Spinner spinner1)
    {
        activity = salesInputCancelActivity;
        spinner = spinner1;
    }
    final SalesInputCancelActivity activity;
    private final Spinner spinner;
}
