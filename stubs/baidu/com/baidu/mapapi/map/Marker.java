// Stand-in for com.baidu.mapapi.map.Marker of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker the BaiduMap keeps until remove() or BaiduMap.clear(). */
public class Marker {

	private final BaiduMap map;
	private final LatLng position;
	private final Bundle extraInfo;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.extraInfo = options.extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		map.getMarkers().remove(this);
	}
}
