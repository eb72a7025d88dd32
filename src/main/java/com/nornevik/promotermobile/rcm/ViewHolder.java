/*
 * Holds a list row's TextView together with a reference to a CityAdapter.
 */
package com.nornevik.promotermobile.rcm;

import android.widget.TextView;

/**
 * 列表项的视图持有类
 */
final class ViewHolder {

	// 列表项文本
	TextView textView;

	final CityAdapter adapter;

	ViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}

}
