/*
 * Computes the great-circle distance between two latitude/longitude points in degrees with the
 * spherical law of cosines. The result is first in statute miles, then converted by unit.
 */
package com.nornevik.promotermobile.util;

public final class GeoUtils {
	/**
	 * 计算两个经纬度坐标之间的距离
	 * 
	 * @param unit
	 *            ( 'K' is kilometers, 'N' is nautical miles, any other value is miles)
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		double theta = lon1 - lon2;
		double dist = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));
		// Clamping stops rounding for identical points, such as 1.0000000000000002, from making
		// acos return NaN.
		dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
		// Each degree of arc is 60 nautical miles; 1.1515 converts that to statute miles.
		dist = (dist * 180 / Math.PI) * 60 * 1.1515;
		if (unit == 'K') {
			dist *= 1.609344;
		} else if (unit == 'N') {
			dist *= 0.8684;
		}
		return (dist);
	}

	public static double distanceKm(double lat1, double lon1, double lat2, double lon2, char unit) {
		return distance(lat1, lon1, lat2, lon2, unit);
	}

	public static double getDistance(double lat1, double lon1, double lat2, double lon2, char unit) {
		return distance(lat1, lon1, lat2, lon2, unit);
	}

	private static double toRadians(double deg) {
		return (deg * Math.PI / 180.0);
	}
}
