/*
 * Applies the difference type chosen in a spinner to the inventory form. It copies the chosen
 * item's code and Chinese name into the sample. From the code alone it then decides which of the
 * name, address and photo rows show and which texts their labels get.
 */
package com.nornevik.promotermobile.sample;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class DifferentTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list passed in at construction, so that list must be in the same
		// order as the spinner's adapter.
		MasterData selected = (MasterData) items.get(position);
		activity.assetsSample.setCheckDifferentType(selected.getCodeId());
		activity.assetsSample.setCheckDifferentTypeName(selected.getCodeCHN());
		String typeCode = selected.getCodeId();
		// The name and address rows show for every code except 0001, 0009 and 0004.
		if (!"0001".equals(typeCode) && !"0009".equals(typeCode) && !"0004".equals(typeCode)) {
			activity.nameRow.setVisibility(View.VISIBLE);
			activity.addressRow.setVisibility(View.VISIBLE);
		} else {
			activity.nameRow.setVisibility(View.GONE);
			activity.addressRow.setVisibility(View.GONE);
		}
		if ("0001".equals(typeCode)) { // 销售
			activity.photoRow.setVisibility(View.VISIBLE);
		} else {
			activity.photoRow.setVisibility(View.GONE);
		}
		// Any code not listed, including 0002, gets the last label. For example, code 0010 shows
		// the name and address rows, hides the photo row, and sets the labels 外借日期, 顾客姓名 and 联系电话.
		String dateLabelText = "0001".equals(typeCode) ? "销售日期" : "0009".equals(typeCode) ? "丢失日期" : "0004".equals(typeCode) ? "返品日期" : "0010".equals(typeCode) ? "外借日期" : "0003".equals(typeCode) ? "维修日期" : "转移日期";
		String nameLabelText = null;
		String addressLabelText = null;
		if ("0010".equals(typeCode)) { // 外借
			nameLabelText = "顾客姓名";
			addressLabelText = "联系电话";
		} else if ("0002".equals(typeCode)) { // 转移
			nameLabelText = "所在商场名称";
			addressLabelText = "地址";
		} else {
			nameLabelText = "所在地名称";
			addressLabelText = "地址";
		}
		activity.dateLabel.setText(dateLabelText);
		activity.nameLabel.setText(nameLabelText);
		activity.addressLabel.setText(addressLabelText);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	DifferentTypeSelectedListener(AssetsSampleInventoryActivity activity, List paramList) {
		this.activity = activity;
		items = paramList;
	}

	final AssetsSampleInventoryActivity activity;
	private final List items;
}
