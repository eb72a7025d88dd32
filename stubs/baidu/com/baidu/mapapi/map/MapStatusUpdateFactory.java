// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}
}
