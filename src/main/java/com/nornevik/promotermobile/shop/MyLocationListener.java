/*
 * Receives location fixes and drops any fix whose latitude or longitude is the minimum double
 * value. A valid fix is stored as activity.lastLocation and pushed to the map's my-location
 * overlay. The camera is recentred on the fix only while activity.followLocation is true, which
 * MapTouchListener clears when the user touches the map.
 */
package com.nornevik.promotermobile.shop;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图当前位置监听器
 *
 */
public  final class MyLocationListener implements BDLocationListener {

	final ShopMapActivity activity;
	
	public MyLocationListener(ShopMapActivity shopMapActivity) {
		this.activity = shopMapActivity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
	    if (null != location ){
	    	String lat = String.valueOf(location.getLatitude());//获得纬度
	    	String lng = String.valueOf(location.getLongitude());//获得经度
	    	
	    	// The string comparison matches only that exact value, and it runs before any state is
	    	// changed, so a rejected fix leaves lastLocation and the overlay untouched.
	    	if("4.9E-324".equals(lat) || "4.9E-324".equals(lng)) return;//无效坐标，值为Double.MIN_VALUE	    	
	    	
	    	activity.lastLocation = location;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
		        .accuracy(location.getRadius())
		        .direction(100)
		        .latitude(location.getLatitude())
		        .longitude(location.getLongitude()).build();
			// 设置定位数据
			activity.baiduMap.setMyLocationData(locData);
			if (activity.followLocation) {
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
				activity.baiduMap.animateMapStatus(u);
			}
	    }		
	}	
}
