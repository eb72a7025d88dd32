/*
 * Filters the stock table when a product is chosen in a spinner. It clears the linked text field
 * and stores the chosen product's id in lower case on the activity. It then shows or hides each
 * row by whether its key contains that id, and refreshes the market data for the same id.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import java.util.Iterator;

/**
 * 产品选择事件
 */
final class VisitProductFilterListener implements AdapterView.OnItemSelectedListener {

	private final VisitSTKActivity activity;

	private final EditText text;

	VisitProductFilterListener(VisitSTKActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		text.setText("");
		// Both the id and each row key are lower-cased, which makes the containment test
		// case-insensitive.
		activity.productId = activity.products.get(position).getProductId().toLowerCase();
		TableRow row;
		String key;
		for (Iterator<String> it = activity.rowsByKey.keySet().iterator(); it.hasNext();) {
			key = it.next();
			row = activity.rowsByKey.get(key);
			// Keys that map to no row are skipped.
			if (row != null) {
				key = key.toLowerCase();
				// For example, with productId "p01", key "STK-P01-A" becomes "stk-p01-a" and stays
				// visible, while "STK-P02" is hidden. An empty id shows every row.
				if (activity.productId.length() != 0 && key.indexOf(activity.productId) == -1) {
					row.setVisibility(View.GONE);
				} else {
					row.setVisibility(View.VISIBLE);
				}
			}
		}
		activity.refreshMarkets(activity.productId);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
