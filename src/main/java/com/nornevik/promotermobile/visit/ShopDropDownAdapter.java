/*
 * Adapter for the shop spinner. The closed spinner uses the platform's simple spinner item. Each
 * drop-down row is inflated from custom_spinner_item and labelled with toShowInSelected of the
 * shop at that position.
 */
package com.nornevik.promotermobile.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.entity.Shop;

import java.util.List;

/** 计划制定页面的弹出列表Adapter */
final class ShopDropDownAdapter extends ArrayAdapter<Shop> {

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	ShopDropDownAdapter(VisitProgressActivity activity, Context context, int textViewResourceId, List objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.activity = activity;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		convertView = activity.getLayoutInflater().inflate(R.layout.custom_spinner_item, parent, false);
		TextView txt = (TextView) convertView.findViewById(R.id.shopName);
		convertView.setPadding(10, 10, 0, 0);
		// Labels come from activity.shops rather than the adapter's own list, so both must hold
		// the same shops in the same order.
		txt.setText(activity.shops.get(position).toShowInSelected());
		return convertView;
	}

}
