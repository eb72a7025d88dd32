/*
 * Filters the stock table when a market category is chosen. It shows or hides TableRows held in
 * the activity's maps. Choosing a category also clears the search box used by
 * StkSearchKeyListener.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import java.util.Iterator;

final class StkCategorySelectListener implements AdapterView.OnItemSelectedListener {

	private final EditText txtProdKeySth;
	final VisitSTKActivity activity;

	StkCategorySelectListener(VisitSTKActivity activity, EditText text) {
		this.activity = activity;
		txtProdKeySth = text;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int selectedIndex, long id) {
		TableRow row;
		String value;
		// The category name is lowercased so that it can be compared with the lowercased row keys
		// below.
		activity.selectedMarketName = activity.marketOptions
				.get(selectedIndex).getCodeCHN().toLowerCase();
		txtProdKeySth.setText("");
		// "all" walks rowsByKey. A row stays visible when productId is empty or is found inside
		// the lowercased key. productId itself is compared as stored.
		if (activity.selectedMarketName.equals("all")) {
			Iterator i = activity.rowsByKey.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				row = activity.rowsByKey.get(key);
				// Keys mapped to null are skipped and their rows are left unchanged.
				if (row != null) {
					value = key.toLowerCase();
					if (activity.productId.length() == 0
							|| value.indexOf(activity.productId) != -1) {
						row.setVisibility(View.VISIBLE);
					} else {
						row.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// Any other category walks rowsByMarketModel and shows only the rows whose key
			// contains the category name.
			Iterator i = activity.rowsByMarketModel.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				row = activity.rowsByMarketModel.get(key);
				if (row != null) {
					value = key.toLowerCase();
					// The category "-" never matches through this test; it falls to the next
					// branch instead.
					if (value
							.indexOf(activity.selectedMarketName) != -1
							&& !activity.selectedMarketName.equals("-")) {
						row.setVisibility(View.VISIBLE);
					} else if (activity.selectedMarketName
							.equals("-")) {
						// For "-", only keys whose part before the first underscore is exactly "-"
						// stay visible. So "-_x1" is shown and "lcd_x1" is hidden.
						String keyType = value.split("_")[0];
						if (keyType.equals("-")) {
							row.setVisibility(View.VISIBLE);
						} else {
							row.setVisibility(View.GONE);
						}
					} else {
						row.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
