// Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which cannot be had.
package com.baidu.location;

/**
 * A position fix. A failed fix carries Double.MIN_VALUE ("4.9E-324") in both coordinates, which
 * is what the app's listeners check for.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The stand-in's fixes carry no accuracy radius. */
	public float getRadius() {
		return 0f;
	}
}
