/*
 * Starts adding a stock-lack record: builds a VisitLack from the product chosen in the spinner
 * plus the activity's plan date and shop code, then hands it to the activity's lack dialog.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.Spinner;

import com.nornevik.promotermobile.visit.entity.VisitLack;
import com.nornevik.promotermobile.visit.entity.VisitProduct;

final class AddLackClickListener implements View.OnClickListener {
	final VisitCheckActivity activity;
	private final Spinner spinner;

	AddLackClickListener(VisitCheckActivity paramVisitCheckActivity,
			Spinner paramSpinner) {
		activity = paramVisitCheckActivity;
		spinner = paramSpinner;
	}

	@Override
	public final void onClick(View paramView) {
		// The spinner must hold VisitProduct items; the selected one supplies both the product id
		// and its abbreviation, which becomes the lack's product name.
		VisitProduct localVisitProduct = (VisitProduct) this.spinner
				.getSelectedItem();
		String str1 = localVisitProduct.getProductId();
		String str2 = localVisitProduct.getProductAbbr();
		VisitLack localVisitLack = new VisitLack();
		localVisitLack.setVisitPlanYMD(activity.planYmd);
		localVisitLack.setShopId(activity.shopCode);
		localVisitLack.setProductId(str1);
		localVisitLack.setProductName(str2);
		// Quantity and model group are still unset here; "ADD" is the mode value
		// LackQuantityDialogListener checks to insert instead of update.
		activity.showLackDialog(localVisitLack, "ADD");
	}

}
