package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

import com.nornevik.promotermobile.system.entity.MasterData;

final class PayTypeSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        MasterData masterdata = (MasterData)activity.saleTypeCeSpinner.getSelectedItem();
        MasterData masterdata1 = (MasterData)activity.productSpinner.getSelectedItem();
        // The panel row is made visible first so that a hide from an earlier selection never
        // carries over; only the check below can hide it again.
        rowPanel.setVisibility(View.VISIBLE);
        if("0001".equals(masterdata.getCodeId())){
        	rowSecondary.setVisibility(View.GONE);
        	rowPrimary.setVisibility(View.VISIBLE);
        	// The leading "@" puts any real match at index 1 or later, so "> 0" means the product
        	// code is contained in the text, e.g. CTV gives 1; an empty code gives 0 and does not
        	// match. The panel hides only for a match when payType is not HHP.
        	if(!activity.payType.equals("HHP") && ("@CTV").indexOf(masterdata1.getCodeId())>0)
            	rowPanel.setVisibility(View.GONE);
        }else{
        	rowSecondary.setVisibility(View.VISIBLE);
        	rowPrimary.setVisibility(View.GONE);       			
        }
        activity.priceEdit.setText("");
        activity.digitCodeEdit.setText("");
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    PayTypeSelectedListener(SalesInputCancelActivity salesInputCancelActivity, TableRow tablerow, TableRow tablerow1, TableRow tablerow2)
    {
        activity = salesInputCancelActivity;
        rowPanel = tablerow;
        rowSecondary = tablerow1;
        rowPrimary = tablerow2;
    }
    final SalesInputCancelActivity activity;
    private final TableRow rowPanel;
    private final TableRow rowSecondary;
    private final TableRow rowPrimary; 
    
}
