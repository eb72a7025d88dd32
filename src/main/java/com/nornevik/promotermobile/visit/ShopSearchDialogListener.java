/*
 * Handles the search dialog's confirm button. Keys shorter than three characters raise a keyword
 * alert, while longer keys start a ShopSearchTask with a Shop whose name key is the search text.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.util.StringUtils;

final class ShopSearchDialogListener implements android.content.DialogInterface.OnClickListener {

	private final EditText txtSearchKey;
	final VisitShopListActivity activity;

	ShopSearchDialogListener(VisitShopListActivity activity, EditText text) {
		this.activity = activity;
		txtSearchKey = text;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String searchKey = StringUtils
				.defaultIfNull(txtSearchKey.getText().toString(), "");
		// E.g. "ab" is rejected and "abc" is searched. The dialog is dismissed on both paths.
		if (searchKey.length() < 3) {
			VisitShopListActivity.showKeywordAlert(activity);
			dialog.dismiss();
		} else {
			Shop shop = new Shop();
			shop.setShopNameKey(StringUtils.defaultIfNull(txtSearchKey
					.getText().toString(), ""));
			ShopSearchTask task = new ShopSearchTask(activity, (byte) 0);
			Shop shops[] = new Shop[1];
			shops[0] = shop;
			task.execute(shops);
			dialog.dismiss();
		}
	}
}
