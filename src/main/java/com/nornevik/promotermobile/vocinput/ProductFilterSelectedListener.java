/*
 * Filters StockActivity's table rows by the product chosen in a spinner. The chosen id becomes the
 * activity's selectedProductId, which SearchKeyFilterListener also reads, and each row is shown or
 * hidden by whether its key contains that id.
 */
package com.nornevik.promotermobile.vocinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;


import java.util.Iterator;
import java.util.Set;

final class ProductFilterSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final EditText filterInput;
	final StockActivity activity;

	ProductFilterSelectedListener(final StockActivity activity,
			final EditText filterInput) {
		this.activity = activity;
		this.filterInput = filterInput;
	}

	@Override
	public final void onItemSelected(final AdapterView adapterView, final View v,
			final int index, final long id) {
		String keyword;

		// Clears the text filter so that the newly chosen product starts with no keyword applied.
		this.filterInput.setText("");
		this.activity.selectedProductId = this.activity.products.get(index)
				.getProductId().toLowerCase();

		keyword = this.activity.selectedProductId;
		
		Set<String> rowKeys = this.activity.stockRows.keySet();
		Iterator<String> iterRowKeys = rowKeys.iterator();
		while (iterRowKeys.hasNext()) {
			String modelIdStr = iterRowKeys.next();
			TableRow modelRow = this.activity.stockRows.get(modelIdStr);
			if (modelRow != null) {
	            modelIdStr = modelIdStr.toLowerCase();
				// Both sides are lowercased, so the match ignores case. With id ABC, row ABC_01
				// stays visible and XYZ_01 is hidden, and an empty id shows every row.
				if ((keyword.length() == 0) || (modelIdStr.indexOf(keyword) != -1)) {
					modelRow.setVisibility(View.VISIBLE);
				} else {
					modelRow.setVisibility(View.GONE);
				}
			}
		}
		
	}

	@Override
	public final void onNothingSelected(final AdapterView parent) {
	}
}
