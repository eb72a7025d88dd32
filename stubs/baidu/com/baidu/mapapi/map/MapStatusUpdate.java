// Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A move of the map's centre. */
public class MapStatusUpdate {

	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
