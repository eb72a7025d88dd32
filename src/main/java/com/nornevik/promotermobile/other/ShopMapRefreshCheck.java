/*
 * Decides whether the repair-shop map needs reloading. It compares the map location under screen
 * point (0, locationDirection) with the activity's currentLatLng, and compares the zoom with
 * locationAccuracy. It starts a RepairShopAroundTask when needed, then schedules the activity's
 * locationTimeoutRunnable ten seconds later.
 */
package com.nornevik.promotermobile.other;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.util.GeoUtils;

/**
 *  定时刷新
 */
final class ShopMapRefreshCheck implements Runnable {
    RepairShopMapActivity activity = null;

    ShopMapRefreshCheck(RepairShopMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Returning here also skips the final postDelayed, so this run schedules no follow-up.
        if (activity.mapView == null || activity.baiduMap.getProjection() == null) return;
        float zoom = activity.baiduMap.getMapStatus().zoom;
        LatLng lastLatLng = activity.baiduMap.getProjection()
                 .fromScreenLocation(new Point(0, activity.locationDirection));
        double distance = 0;
        if (activity.currentLatLng != null && lastLatLng != null) {
            distance =
                Math.abs(GeoUtils.getDistance(lastLatLng.latitude, lastLatLng.longitude,
                    activity.currentLatLng.latitude, activity.currentLatLng.longitude,
                    'M'));
            Log.d("distance", new StringBuilder(String.valueOf(lastLatLng.latitude))
                .append(",").append(lastLatLng.longitude).append("; ")
                .append(activity.currentLatLng.latitude).append(",")
                .append(activity.currentLatLng.longitude).append(" = ").append(distance).toString());
        }
        // No reload starts while the progress bar is visible. Otherwise a distance of 150 (over
        // 100) triggers one, as does zoom 14 with locationAccuracy 15, or a locationAccuracy of
        // -1.
        if (activity.progressBar.getVisibility() != View.VISIBLE && (
              activity.locationAccuracy == -1 || zoom < activity.locationAccuracy || distance > 100
            )) {
            new RepairShopAroundTask(activity).execute(new String[0]);
        }
        activity.handler.postDelayed(activity.locationTimeoutRunnable, 10000);
    }

}
