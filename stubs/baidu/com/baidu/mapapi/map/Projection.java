// Stand-in for com.baidu.mapapi.map.Projection of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Screen points to map positions: a flat projection around the map's centre, at the centre of the
 * view, with 360 / (256 * 2^zoom) degrees per pixel.
 */
public class Projection {

	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public LatLng fromScreenLocation(Point point) {
		double degreesPerPixel = 360d / (256d * Math.pow(2, status.zoom));
		return new LatLng(status.target.latitude - (point.y - height / 2) * degreesPerPixel,
				status.target.longitude + (point.x - width / 2) * degreesPerPixel);
	}
}
