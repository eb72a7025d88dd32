package com.nornevik.promotermobile.survey;

import android.text.Editable;
import android.text.TextWatcher;

import com.nornevik.promotermobile.survey.entity.RSResultData;

/**
 * Copies the edit text into the RSResultData given at construction: after each change, the whole
 * current text replaces the description through setDescTXT, so the data always holds the latest
 * text. The before and on-change callbacks do nothing.
 */
final class RSDescTextWatcher implements TextWatcher {

    private final RSResultData data;
    final RSInfoActivity activity;

    RSDescTextWatcher(RSInfoActivity invent, RSResultData data) {
        this.activity = invent;
        this.data = data;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    	data.setDescTXT(s.toString());	
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
