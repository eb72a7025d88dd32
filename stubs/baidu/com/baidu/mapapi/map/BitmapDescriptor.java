// Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

/** A marker icon; the stand-in draws no markers, so nothing is kept. */
public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
