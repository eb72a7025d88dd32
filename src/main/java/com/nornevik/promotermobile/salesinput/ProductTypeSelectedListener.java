/*
 * Reconfigures the activity's entry form when a spinner selection changes, based on the product
 * code selected in modelSpinner. It reloads the promotion spinner for that code, switches which
 * table rows are visible, and resets the IMEI input, the QR status text and qrCode. Codes found
 * past position 0 in channelCodes get the serial and quantity rows. Every other code gets a
 * quantity of "1", the price row, and a GSM, LTE or other row chosen by the code.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TableRow;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ProductTypeSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final CHSalesInputActivity activity;
	private final Spinner modelSpinner;
	private final TableRow serialRow;
	private final TableRow quantityRow;
	private final TableRow priceRow;
	private final TableRow gsmRow;
	private final TableRow lteRow;
	private final TableRow otherRow;

	ProductTypeSelectedListener(CHSalesInputActivity activity1, Spinner spinner, TableRow tablerow, TableRow tablerow1, TableRow tablerow2, TableRow tablerow3, TableRow tablerow4, TableRow tablerow5) {
		activity = activity1;
		modelSpinner = spinner;
		serialRow = tablerow;
		quantityRow = tablerow1;
		priceRow = tablerow2;
		gsmRow = tablerow3;
		lteRow = tablerow4;
		otherRow = tablerow5;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// The code is taken from modelSpinner's current selection, not from the position i that
		// fired the event.
		MasterData masterdata1 = (MasterData) modelSpinner.getSelectedItem();
		activity.loadPromotionSpinner(masterdata1.getCodeId());
		// Codes past index 0 in channelCodes show serial and quantity entry and leave quantity
		// blank.
		if (activity.channelCodes.indexOf(masterdata1.getCodeId()) > 0) {
			serialRow.setVisibility(View.VISIBLE);
			quantityRow.setVisibility(View.VISIBLE);
			priceRow.setVisibility(View.GONE);
			gsmRow.setVisibility(View.GONE);
			lteRow.setVisibility(View.GONE);
			activity.qtyInput.setText("");
			activity.imeiInput.setText("");
			if (activity.qrStatusText.getVisibility() == View.VISIBLE) {
				activity.qrStatusText.setText("\u672a \u626b\u63cf\u4e8c\u7ef4\u7801");
			}
			activity.qrCode = "";
		} else {
			// Quantity is set to "1" while its row is hidden, so submissions for these codes carry
			// 1.
			activity.qtyInput.setText("1");
			serialRow.setVisibility(View.GONE);
			quantityRow.setVisibility(View.GONE);
			priceRow.setVisibility(View.VISIBLE);
			// which extra rows are shown depends on the product type code
			if ("GSM,CDMA".indexOf(masterdata1.getCodeId()) != -1) {
				otherRow.setVisibility(View.GONE);
				gsmRow.setVisibility(View.VISIBLE);
				lteRow.setVisibility(View.GONE);
			} else if ("LTE,TABLET".indexOf(masterdata1.getCodeId()) != -1) {
				// LTE and TABLET codes show both the GSM row and the LTE row.
				otherRow.setVisibility(View.GONE);
				gsmRow.setVisibility(View.VISIBLE);
				lteRow.setVisibility(View.VISIBLE);
			} else {
				otherRow.setVisibility(View.VISIBLE);
				gsmRow.setVisibility(View.GONE);
				lteRow.setVisibility(View.GONE);
			}
			activity.imeiInput.setText("");
			if (activity.qrStatusText.getVisibility() == View.VISIBLE) {
				activity.qrStatusText.setText("\u672a \u626b\u63cf\u4e8c\u7ef4\u7801");
			}
			// qrCode is cleared in both branches, so a scan made for the previous product is not
			// kept.
			activity.qrCode = "";
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
