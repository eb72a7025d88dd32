package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;

final class PriceCalcSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    	activity.taxValue = StringUtils.toDouble(activity.invoicePriceEdit.getText().toString().trim());
    	// The first value is the price cut toward zero (99.7 gives "99"). It stays in
    	// taxAmountValue unless the branch for sale type 0001 below replaces it.
    	activity.taxAmountValue = Integer.toString((new Double(activity.taxValue.doubleValue())).intValue());
    	String codeId = ((MasterData)activity.taxRateSpinner.getSelectedItem()).getCodeId();
		String saleTypeCode = activity.saleTypeCode;
		// Only sale type code 0001 rewrites taxAmountEdit; for any other code the box is left as
		// it is.
		if ("0001".equals(saleTypeCode)){
			// Apply the tax rate selected by code to the invoice price
	    	if(codeId.equals("01")){
	    		activity.taxAmountValue = Integer.toString(new Double(Math.round(activity.taxValue.doubleValue())).intValue());
	    	}else if("02".equals(codeId)){
	    		// Codes 02, 03 and 04 scale the price by 1.06, 1.09 and 1.13 and then round. A
	    		// price of 100 with code 03 gives 109, and 99.5 gives 108.455, rounded to 108.
	    		// Code 01 and any unknown code round the price without scaling.
	    		activity.taxAmountValue = Integer.toString(new Double(Math.round(activity.taxValue.doubleValue()*1.06)).intValue());
	    	}else if("03".equals(codeId)){
	    		activity.taxAmountValue = Integer.toString(new Double(Math.round(activity.taxValue.doubleValue()*1.09)).intValue());
	    	}else if("04".equals(codeId)){
	    		activity.taxAmountValue = Integer.toString(new Double(Math.round(activity.taxValue.doubleValue()*1.13)).intValue());
	    	}else{
	    		activity.taxAmountValue = Integer.toString(new Double(Math.round(activity.taxValue.doubleValue())).intValue());
	    	}
	    	activity.taxAmountEdit.setText(activity.taxAmountValue);
		}
       	// These steps run for every sale type, so a tax rate change always clears the reason text
       	// after updateDifferentialReason.
       	activity.updateDifferentialReason();
       	activity.reasonEdit.setText("");

    }

    PriceCalcSelectedListener(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }

	final SalesInputCancelActivity activity;
}
