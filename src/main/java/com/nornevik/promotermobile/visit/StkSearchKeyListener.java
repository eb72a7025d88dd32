/*
 * Filters the stock table while the user types in the search box. Each key event matches the box's
 * lowercased text against the lowercased keys of rowsByFullKey, showing matching rows and hiding
 * the rest. Enter also hides the soft keyboard.
 */
package com.nornevik.promotermobile.visit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableRow;

import com.nornevik.promotermobile.util.StringUtils;

import java.util.Iterator;

final class StkSearchKeyListener implements View.OnKeyListener {

	private final EditText txtProdKeySth;
	final VisitSTKActivity activity;

	StkSearchKeyListener(VisitSTKActivity activity, EditText text) {
		this.activity = activity;
		txtProdKeySth = text;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// View.OnKeyListener receives both key-down and key-up events, and the filter runs on each
		// one.
		String prodKeySth = StringUtils
				.defaultIfNull(txtProdKeySth.getText().toString(), "").toLowerCase();
		Iterator i = activity.rowsByFullKey.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			TableRow row = (TableRow) activity.rowsByFullKey
					.get(key);
			if (row != null) {
				String rowKey = key.toLowerCase();
				// An empty box changes nothing, so rows keep whatever visibility the category
				// filter gave them. For example, "ab" shows the row keyed "XAB-1" and hides the
				// one keyed "CD-2".
				if (prodKeySth.length() > 0) {
					if (rowKey.indexOf(prodKeySth) != -1) {
						row.setVisibility(View.VISIBLE);
					} else {
						row.setVisibility(View.GONE);
					}
				}
			}
		}
		boolean flag = false;
		// Enter key: hide the soft keyboard
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) v
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when the input method is active, using this view's
			// window token.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v
						.getApplicationWindowToken(), 0);
			}
			// Returning true only for KEYCODE_ENTER consumes Enter. Every other key still reaches the
			// text box.
			flag = true;
		}
		return flag;
	}
}
