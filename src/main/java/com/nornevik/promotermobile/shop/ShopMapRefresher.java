/*
 * Polls the map every 10 seconds and starts a ShopListLoader when the view has zoomed out or
 * moved. It reposts itself through activity.handler as activity.pollTask. It compares against the
 * zoom and point that ShopListLoader recorded when its last load started.
 */
package com.nornevik.promotermobile.shop;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.util.GeoUtils;

final class ShopMapRefresher implements Runnable {

	final ShopMapActivity activity;
	
	ShopMapRefresher(ShopMapActivity shopMapActivity) {
		this.activity = shopMapActivity;
	}

	@Override
	public final void run() {
		// Without a map view this returns before postDelayed, so polling stops until pollTask is
		// posted again elsewhere. Without a projection yet, it tries again on the next poll.
		if (activity.mapView == null || activity.baiduMap.getProjection() == null) {
			if (activity.mapView != null) {
				activity.handler.postDelayed(activity.pollTask, 10000);
			}
			return;
		}
		float currentMapLevel = activity.baiduMap.getMapStatus().zoom;
		Log.d("zoom", "currentMapLevel=" + currentMapLevel + ", lastMapLevel=" + activity.heading);
		
		LatLng startLatLng = activity.baiduMap.getProjection().fromScreenLocation(new Point(0, activity.defaultZoom));
		double distance = 0d;
		if (activity.lastLatLng != null && startLatLng != null) {
			// The distance is 0 when either point is missing, so an unknown position alone never
			// causes a load.
			distance = Math.abs(GeoUtils.distance(startLatLng.latitude, startLatLng.longitude, activity.lastLatLng.latitude, activity.lastLatLng.longitude, 'M'));
			Log.d("distance", startLatLng.latitude + "," + startLatLng.longitude + "; " + activity.lastLatLng.latitude + "," + activity.lastLatLng.longitude + " = " + distance);
		}
		// A load starts only while the progress bar is not visible, and only if no load has yet
		// been recorded (heading -1), the zoom is below the recorded one, or the distance exceeds
		// 100. For example, after a load at zoom 15, zoom 14 reloads, but zoom 16 does not unless
		// the point has also moved.
		if (activity.progressBar.getVisibility() != View.VISIBLE && (activity.heading == -1 || currentMapLevel < activity.heading || distance > 100)) {
			new ShopListLoader(activity, (byte) 0).execute(new String[0]);
		}
		// The run is rescheduled whether or not a load started.
		activity.handler.postDelayed(activity.pollTask, 10000);		
	}

}
