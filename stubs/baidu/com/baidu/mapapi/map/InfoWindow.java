// Stand-in for com.baidu.mapapi.map.InfoWindow of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown over the map at a position; the stand-in keeps only the view. */
public class InfoWindow {

	private final View view;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
