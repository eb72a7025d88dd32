/*
 * Builds a sales record from the typed serial number and the selected type, dated today, and hands
 * it to SrSaleSaveTask. The serial field is cleared right after the task starts, so the next entry
 * begins empty without waiting for the result.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * SR销量序列号提交监听
 */
 final class SerialNoSaveClickListener implements OnClickListener {

	private final EditText serialNoText;
	private final Spinner typeSpinner;

	final SRSalesInputActivity activity;

	SerialNoSaveClickListener(SRSalesInputActivity activity, EditText serialNoText,
			Spinner typeSpinner) {
		this.activity = activity;
		this.serialNoText = serialNoText;
		this.typeSpinner = typeSpinner;
	}

	public void onClick(final View v) {
		SaleInputCancelInfo sic = new SaleInputCancelInfo();
		sic.setInputType("0011");
		sic.setSerialNo(serialNoText.getText().toString().toUpperCase());
		sic.setShopId(activity.shopCode + "");
		// An offset of 0 days gives today's date in yyyyMMdd form.
		sic.setSaleDate(DateUtil.getDateWithOffset("yyyyMMdd", Calendar.DAY_OF_MONTH, 0));
		MasterData md = (MasterData) typeSpinner.getSelectedItem();
		sic.setProductId(md.getCodeId());
		// The chosen MasterData's description and English name fill the display id and the channel
		// division.
		sic.setDisplayId(md.getCodeDescription());
		sic.setDistributeChannelDivision(md.getCodeENG());
		new SrSaleSaveTask(activity).execute(sic);
		serialNoText.setText("");
	}

}
