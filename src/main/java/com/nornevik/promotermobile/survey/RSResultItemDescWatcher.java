/*
 * Mirrors edits of a text field into a result item's descTXT, storing the full current text after
 * each change; the other two TextWatcher callbacks do nothing.
 */
package com.nornevik.promotermobile.survey;

import android.text.Editable;
import android.text.TextWatcher;

import com.nornevik.promotermobile.survey.entity.RSResultItem;

class RSResultItemDescWatcher implements TextWatcher {

    private final RSResultItem item;
    final RSInfoActivity activity;

    RSResultItemDescWatcher(RSInfoActivity rsinfoactivity, RSResultItem rsresultitem) {
	super();
	activity = rsinfoactivity;
	item = rsresultitem;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	// The whole content is stored on every change, so the last edit wins and an emptied field
	// stores "".
	item.setDescTXT(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
