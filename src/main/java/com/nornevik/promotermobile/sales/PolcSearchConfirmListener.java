package com.nornevik.promotermobile.sales;

import android.content.DialogInterface;

import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.util.StringUtils;

final class PolcSearchConfirmListener implements DialogInterface.OnClickListener {
	final PolcActivity  a;
	
	PolcSearchConfirmListener( PolcActivity activity) {
		a = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// ym, item, product
		a.baseYm = a.ymEditText.getText().toString();
		// The fields are stored on the activity before the task starts, because doInBackground
		// reads them from there.
		a.searchCondition = a.itemEditText.getText().toString();
		Product product = (Product) a.productSpinner.getSelectedItem();
		// nvl turns a missing product id into an empty string. If the spinner has no selection,
		// the keyword is an empty string too.
		a.keyword = product == null ? "" : StringUtils.nvl(product.getProductId(), "");
				  			  
		new PolcListTask(a, (byte) 0).execute();
		dialog.cancel();
	}

}
