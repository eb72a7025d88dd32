/*
 * Keeps the gift spinner in step with the product spinner by swapping between two gift adapters
 * supplied by the activity.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.nornevik.promotermobile.system.entity.MasterData;

/**
 * 品名改变时切换赠品列表: 以H开头的品名对应H开头的赠品, 其他品名对应其他赠品
 */
final class TradeInTabSSpinnerListener implements AdapterView.OnItemSelectedListener {

	private final TradeInTabSActivity activity;
	private final ArrayAdapter<MasterData> hGiftAdapter;
	private final ArrayAdapter<MasterData> otherGiftAdapter;

	TradeInTabSSpinnerListener (TradeInTabSActivity activity, ArrayAdapter<MasterData> hGiftAdapter,
			ArrayAdapter<MasterData> otherGiftAdapter) {
		this.activity = activity;
		this.hGiftAdapter = hGiftAdapter;
		this.otherGiftAdapter = otherGiftAdapter;
	}

	@Override
	public final void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
		// The product is read from the spinner rather than from the position argument; its codeId
		// must be non-null or startsWith throws.
		MasterData product = (MasterData) this.activity.productSpinner.getSelectedItem();
		ArrayAdapter<MasterData> adapter = product.getCodeId().startsWith("H") ? this.hGiftAdapter : this.otherGiftAdapter;
		// The adapter is only replaced when the group changes, so picking another product from the
		// same group keeps the current gift selection.
		if (this.activity.giftSpinner.getAdapter() != adapter) {
			this.activity.giftSpinner.setAdapter(adapter);
		}
	}

	@Override
	public final void onNothingSelected (AdapterView<?> parent) {
	}

}
