/*
 * Empties the EditText given to the constructor each time the spinner it is attached to reports a
 * new selection; clearing nothing leaves the field as it is.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

final class ClearTextOnSelectListener implements OnItemSelectedListener
{
    
    ClearTextOnSelectListener(SalesInputCancelActivity activity, EditText textToClear)
    {
        super();
        this.activity = activity;
        this.textToClear = textToClear;
    }
    
    final SalesInputCancelActivity activity;
    private final EditText textToClear;
    
    public final void onNothingSelected(AdapterView<?> adapterview)
    {
    }

    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Only the text is reset; focus and enabled state are left unchanged.
        textToClear.setText("");
    }
}
