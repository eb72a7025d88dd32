/*
 * On click, builds a SaleInputCancelInfo from the selected product and the upper-cased serial
 * text, with a sale date at a zero day offset, and starts a CancelSaleTask with it. The serial
 * field is emptied right after the task starts. The record already holds the serial read before
 * that, so emptying the field does not change what the task sends.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SerialQueryClickListener implements android.view.View.OnClickListener {

	final ChannelSalesInputActivity activity;
	private final Spinner productSpinner;
	private final EditText serialText;

	SerialQueryClickListener(ChannelSalesInputActivity activity1,
			Spinner spinner, EditText edittext) {
		activity = activity1;
		productSpinner = spinner;
		serialText = edittext;
	}

	@Override
	public final void onClick(View view) {
		MasterData masterdata1 = (MasterData) productSpinner.getSelectedItem();
		SaleInputCancelInfo saleinputcancelinfo = new SaleInputCancelInfo();
		saleinputcancelinfo.setInputType("0011");
		saleinputcancelinfo.setSerialNo(serialText.getText().toString()
				.toUpperCase());
		saleinputcancelinfo.setProductId(masterdata1.getCodeId());
		// Unlike ChannelSubmitClickListener, the division and English code are set as returned,
		// with no nvl fallback.
		saleinputcancelinfo.setDisplayId(masterdata1.getCodeDivision());
		saleinputcancelinfo.setDistributeChannelDivision(masterdata1
				.getCodeENG());
		saleinputcancelinfo.setSaleDate(DateUtil.getDateString("yyyyMMdd", Calendar.DAY_OF_MONTH, 0));
		(new CancelSaleTask(activity))
				.execute(new SaleInputCancelInfo[] {
					saleinputcancelinfo
				});
		serialText.setText("");
	}
}
