/*
 * Feeds location fixes to VisitCheckActivity: each usable fix becomes the activity's lastLocation
 * and is drawn on the Baidu map as the user's position, and the map recenters on it when the
 * activity's enabled flag is set.
 */
package com.nornevik.promotermobile.visit;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public final class VisitLocationListener implements BDLocationListener {
	final VisitCheckActivity activity;

	public VisitLocationListener(VisitCheckActivity activity) {
		this.activity=activity;
	}

	public final void onReceiveLocation(BDLocation location) {
		if(location!=null){
			String lat=String.valueOf(location.getLatitude());
			String lon=String.valueOf(location.getLongitude());
			// Coordinates that print as 4.9E-324, the string form of Double.MIN_VALUE, are dropped
			// before any state changes, so lastLocation keeps the previous fix.
			if("4.9E-324".equals(lat)||"4.9E-324".equals(lon)){
				return;
			}
			activity.lastLocation=location;
			// Direction is fixed at 100 rather than taken from the fix; accuracy uses the fix's
			// radius in metres.
			MyLocationData data=new MyLocationData.Builder().accuracy(
					location.getRadius()//定位数据的精度半径，以米为单位
			).direction(  //方向
					100.0F
			).latitude(
					location.getLatitude()	//纬度
			).longitude(
					location.getLongitude()	//经度
			).build();
			activity.baiduMap.setMyLocationData(data);	//显示用户当前所在的位置
			if(activity.enabled){
				MapStatusUpdate update=MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
				activity.baiduMap.animateMapStatus(update);
			}
		}
	}
}
