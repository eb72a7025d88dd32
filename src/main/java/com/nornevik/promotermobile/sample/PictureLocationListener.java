/*
 * Receives Baidu location fixes. For a valid fix, it stores latitude and longitude as strings on
 * the inventory sample and switches the location icon to the finished image.
 */
package com.nornevik.promotermobile.sample;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nornevik.promotermobile.R;

public final class PictureLocationListener implements BDLocationListener {

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// 更新定位
		if (location != null) {
			String lat = String.valueOf(location.getLatitude());
			String lng = String.valueOf(location.getLongitude());
			// 4.9E-324 (Double.MIN_VALUE) 表示定位无效
			if (!"4.9E-324".equals(lat) && !"4.9E-324".equals(lng)) {
				// The sample and the icon are updated independently, and each is skipped while
				// null.
				if (activity.assetsSample != null) {
					activity.assetsSample.setPictureLatitude(lat);
					activity.assetsSample.setPictureLongitude(lng);
				}
				if (activity.locationIcon != null) {
					activity.locationIcon.setImageResource(R.drawable.icon_visitstatus_finished);
				}
			}
		}
	}

	public PictureLocationListener(AssetsSampleInventoryActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleInventoryActivity activity;
}
