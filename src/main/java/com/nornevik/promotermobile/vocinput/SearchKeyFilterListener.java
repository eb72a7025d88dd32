/*
 * Re-filters StockActivity's rows on each key event in the search box, combining the typed keyword
 * with the product picked in the spinner, and hides the soft keyboard on Enter. It reads
 * selectedProductId and stockRows, the same state that ProductFilterSelectedListener writes and
 * filters.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableRow;

import com.nornevik.promotermobile.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

final class SearchKeyFilterListener implements View.OnKeyListener {
	private final EditText searchInput;
	final StockActivity activity;

	SearchKeyFilterListener(final StockActivity activity,
			final EditText searchInput) {
		this.activity = activity;
		this.searchInput = searchInput;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// The search text is lowercased to match the lowercased row keys, which makes the search
		// case-insensitive.
		String keyword = StringUtils.valueOrDefault(
				this.searchInput.getText().toString(), "").toLowerCase();
		
		Set<String> rowKeys = this.activity.stockRows.keySet();
		Iterator<String> iterRowKeys = rowKeys.iterator();
		while (iterRowKeys.hasNext()) {
			String modelIdStr = iterRowKeys.next();
			TableRow modelRow = this.activity.stockRows.get(modelIdStr);
			if (modelRow != null) {
	            // Example with product abc and keyword 01: rows abc_01 and abc_ttl stay visible,
	            // while abc_02 and xyz_01 are hidden.
	            modelIdStr = modelIdStr.toLowerCase();
				// a row stays visible only if it belongs to the selected product
				// and matches the keyword or is that product's total row
				if (((keyword.length() == 0) || modelIdStr.indexOf(keyword) != -1
						|| (modelIdStr.equals(this.activity.selectedProductId + "_ttl")))
						&& modelIdStr.indexOf(this.activity.selectedProductId) != -1) {
					modelRow.setVisibility(View.VISIBLE);
				} else {
					modelRow.setVisibility(View.GONE);
				}
			}
		}

		// Only Enter is consumed. Other keys return false, so the EditText still receives and
		// inserts them.
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			Context context = view.getContext();
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService("input_method");
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(view
						.getApplicationWindowToken(), 0);
			}
			isHandled = true;
		}

		return isHandled;
	}
}
