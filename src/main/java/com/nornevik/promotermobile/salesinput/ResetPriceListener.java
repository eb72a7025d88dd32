package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class ResetPriceListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    	// Only reset the invoice fields while no serial has been scanned
    	if(activity.scannedQr==null||"".equals(activity.scannedQr)){
	    	activity.invoiceCodeEdit.setText("");
	    	activity.invoiceNoEdit.setText("");
	    	activity.invoiceChkCodeEdit.setText("");
	    	// The invoice date is reset to today, formatted as yyyy-MM-dd and then passed through
	    	// DateUtil.normalizeDate.
	    	activity.invoiceDateEdit.setText(DateUtil.normalizeDate(DateUtil.format("yyyy-MM-dd", Calendar.getInstance().getTime())));
	    	activity.invoicePriceEdit.setText("");
	    	activity.taxAmountEdit.setText("");
	    	// The differential price resets to "0" rather than to an empty string, unlike the
	    	// other fields.
	    	activity.differentialPriceEdit.setText("0");
	    	activity.reasonEdit.setText("");
    	}
     }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
    ResetPriceListener(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }
    final SalesInputCancelActivity activity;
}
