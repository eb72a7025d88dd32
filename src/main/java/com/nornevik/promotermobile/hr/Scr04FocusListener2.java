/*
 * When its EditText loses focus, hands the view and its key_position tag to
 * EducationAdapter.saveFieldValue, which stores the text in that row.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;

final class Scr04FocusListener2 implements View.OnFocusChangeListener {

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			/** focus가 없어질 때 입력값을 저장 */
			String idx = (String) v.getTag();
			adapter.saveFieldValue(v, idx);
		}
	}

	final EducationAdapter adapter;

	Scr04FocusListener2(final EducationAdapter adapter1) {
		adapter = adapter1;
	}
}
