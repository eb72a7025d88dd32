// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
