/*
 * Receives Baidu location fixes, drops unusable ones, and hands the rest to CheckWorkActivity,
 * which stores each fix in locData and redraws its marker.
 */
package com.nornevik.promotermobile.vipvisit;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class MyLocationListener implements BDLocationListener {
	final CheckWorkActivity activity;
	public MyLocationListener(CheckWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {				
			String longitude = String.valueOf( location.getLongitude() );
			String latitude = String.valueOf( location.getLatitude() );
			// A coordinate that prints as Double.MIN_VALUE ("4.9E-324") is ignored, so locData
			// keeps the previous fix, or stays null if no fix has been accepted yet.
			if ("4.9E-324".equals(latitude) || "4.9E-324".equals(longitude)) {
				return;
			}
			
			activity.locData = location;
			activity.updateWithNewLocation(activity.locData);
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
