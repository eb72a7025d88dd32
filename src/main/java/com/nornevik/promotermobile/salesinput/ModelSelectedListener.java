/*
 * Shows and hides form rows to match the selected model and resets inputs that no longer apply. A
 * code found past index 0 in activity.productTypes shows the IMEI, quantity and QR rows, hides
 * price, digital code and extra, and leaves the LTE row as it was. Any other code hides IMEI and
 * quantity, fixes quantity at 1, shows price and picks the remaining rows by substring match. Both
 * branches clear IMEI and the scanned QR code.
 */
package com.nornevik.promotermobile.salesinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TableRow;

import com.nornevik.promotermobile.system.entity.MasterData;

final class ModelSelectedListener implements OnItemSelectedListener {
	final SRSalesInputActivity activity;
	private final TableRow digitalCodeRow;
	private final TableRow imeiRow;
	private final TableRow qtyRow;
	private final TableRow extraRow;
	private final TableRow priceRow;
	private final Spinner modelSpinner;
	private final TableRow lteRow;
	private final TableRow qrRow;

	ModelSelectedListener(SRSalesInputActivity activity, Spinner modelSpinner,TableRow imeiRow,TableRow qtyRow,TableRow priceRow,TableRow digitalCodeRow,TableRow extraRow,TableRow qrRow,TableRow lteRow) {
		this.activity = activity;
		this.modelSpinner = modelSpinner;
		this.imeiRow = imeiRow;
		this.qtyRow = qtyRow;
		this.priceRow = priceRow;
		this.digitalCodeRow = digitalCodeRow;
		this.extraRow = extraRow;
		this.qrRow = qrRow;
		this.lteRow = lteRow;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		MasterData md = (MasterData) modelSpinner.getSelectedItem();
		// 根据选中型号的不同，输入栏目也不同
		if (activity.productTypes.indexOf(md.getCodeId()) > 0) {
			imeiRow.setVisibility(View.VISIBLE);
			qtyRow.setVisibility(View.VISIBLE);
			priceRow.setVisibility(View.GONE);
			digitalCodeRow.setVisibility(View.GONE);
			extraRow.setVisibility(View.GONE);
			qrRow.setVisibility(View.VISIBLE);
			activity.qtyInput.setText(""); // 可修改/清空
			activity.imeiInput.setText(""); // 清空
			// The status text is reset only while its view is visible; qrCode is cleared either
			// way.
			if(activity.qrStatusView.getVisibility() == View.VISIBLE) {
				activity.qrStatusView.setText("未 扫描二维码");
			}
			activity.qrCode = "";
		} else {
			activity.qtyInput.setText("1");
			imeiRow.setVisibility(View.GONE);
			qtyRow.setVisibility(View.GONE);
			priceRow.setVisibility(View.VISIBLE);
			// A substring test on a literal: "CDMA" is found at 4 and "GSM" at 0, so both take
			// this branch, as would a fragment such as "SM".
			if ("GSM,CDMA".indexOf(md.getCodeId()) != -1) {
				lteRow.setVisibility(View.GONE);
				digitalCodeRow.setVisibility(View.VISIBLE);
				extraRow.setVisibility(View.GONE);
				qrRow.setVisibility(View.VISIBLE);
			} else if ("LTE,TABLET".indexOf(md.getCodeId()) != -1) {
				lteRow.setVisibility(View.VISIBLE);
				digitalCodeRow.setVisibility(View.VISIBLE);
				extraRow.setVisibility(View.VISIBLE);
				qrRow.setVisibility(View.VISIBLE);
			} else {
				lteRow.setVisibility(View.VISIBLE);
				digitalCodeRow.setVisibility(View.GONE);
				extraRow.setVisibility(View.GONE);
				qrRow.setVisibility(View.GONE);
			}
			activity.imeiInput.setText(""); // 清空
			if(activity.qrStatusView.getVisibility() == View.VISIBLE) {
				activity.qrStatusView.setText("未 扫描二维码");
			}
			activity.qrCode = "";
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
