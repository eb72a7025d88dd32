/*
 * Any touch on the map stops the camera from following the device location and switches the locate
 * button to its non-following icon.
 */
package com.nornevik.promotermobile.shop;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.nornevik.promotermobile.R;

final class MapTouchListener implements BaiduMap.OnMapTouchListener {

	final ShopMapActivity activity;
	
	MapTouchListener(ShopMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTouch(MotionEvent event) {
		activity.followLocation = false;
		activity.locateButton.setImageResource(R.drawable.n_nav_map_point);
	}

}
