/*
 * Any touch on the map clears the activity's followLocation flag and switches the location
 * button's image to the n_nav_map_point drawable. It runs for every touch event the map delivers,
 * not just taps.
 */
package com.nornevik.promotermobile.other;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.nornevik.promotermobile.R;

/**
 * Stops following the current location when the map is touched.
 */
final class ShopMapTouchListener implements BaiduMap.OnMapTouchListener {
    RepairShopMapActivity activity = null;

    ShopMapTouchListener(RepairShopMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTouch(MotionEvent event) {
        activity.followLocation = false;
        activity.locationButton.setImageResource(R.drawable.n_nav_map_point);
    }
    

}
