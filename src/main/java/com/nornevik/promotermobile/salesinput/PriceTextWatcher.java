package com.nornevik.promotermobile.salesinput;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher
    implements TextWatcher
{
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void afterTextChanged(Editable editable)
    {
    	// The copied value is the untaxed price, and it stays until something else rewrites
    	// taxAmountEdit.
    	activity.taxAmountEdit.setText(activity.invoicePriceEdit.getText().toString().trim());
    	activity.reasonEdit.setText("");
    }

    PriceTextWatcher(SalesInputCancelActivity salesInputCancelActivity)
    {
        activity = salesInputCancelActivity;
    }
    final SalesInputCancelActivity activity;
}
