// Stand-in for com.baidu.mapapi.map.MyLocationConfiguration of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

/** How the location dot is shown; the stand-in draws none, so nothing is kept. */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
