package com.nornevik.promotermobile.salesinput;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class SaleCodeSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The message is the selected item's toString(), so getSelectedItem() must not return null
        // when this runs.
        Log.d("%%%%%%%%%", (new StringBuilder()).append("").append(spinner.getSelectedItem().toString()).toString());
        MasterData masterdata = (MasterData)spinner.getSelectedItem();
        // A code found at a position above zero in quantityProductCodes leaves the quantity empty
        // for the user to fill in. Any other product gets quantity 1.
        if(activity.quantityProductCodes.indexOf(masterdata.getCodeId())>0){
            activity.qtyEdit.setText("");
            activity.digitCodeEdit.setText("");
            activity.imeiEdit.setText("");
        }else{ 
        	activity.imeiEdit.setText("");
            activity.qtyEdit.setText("1");
        }
        // These fields are cleared after both branches.
        activity.priceEdit.setText("");
        activity.digitCodeEdit.setText("");
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    SaleCodeSelectedListener(SalesInputCancelActivity salesInputCancelActivity, Spinner spinner1)
    {
        activity = salesInputCancelActivity;
        spinner = spinner1;
    }
    final SalesInputCancelActivity activity;
    private final Spinner spinner;
}
