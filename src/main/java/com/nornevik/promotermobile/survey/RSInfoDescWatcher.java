/*
 * Copies a watched text field's full content into a result item's descTXT after every edit; the
 * activity reference is stored but not read here.
 */
package com.nornevik.promotermobile.survey;

import android.text.Editable;
import android.text.TextWatcher;

import com.nornevik.promotermobile.survey.entity.RSResultItem;

class RSInfoDescWatcher implements TextWatcher {
    
    private final RSResultItem item;
    final RSInfoActivity activity;

    RSInfoDescWatcher(RSInfoActivity rsinfoactivity, RSResultItem rsresultitem) {
	super();
	activity = rsinfoactivity;
	item = rsresultitem;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	// The whole text is stored, not the change, so clearing the field leaves descTXT as "".
	item.setDescTXT(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
