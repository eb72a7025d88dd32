package com.nornevik.promotermobile.other;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * location listener for Baidu Map.
 */
public final class MapLocationListener implements BDLocationListener {

	final RepairShopMapActivity mapActivity;
	
	public MapLocationListener(RepairShopMapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}
	
	/**
     * if location success, show current location on map
     */
	@Override
	public final void onReceiveLocation(BDLocation location) {
		// Receive Location   
	    if (location == null) {
	    	return;
	    }
	    	
	    // The check below compares text forms, so a coordinate is skipped only when it prints
	    // exactly as that string.
	    String latitude = String.valueOf(location.getLatitude());
	    String longitude = String.valueOf(location.getLongitude());
	    		
	    // skip invalid coordinates
	    if ("4.9E-324".equals(latitude) || "4.9E-324".equals(longitude)) {
	    	return;
        }

	    // This is stored only after both checks, so lastLocation only ever holds a location that
	    // passed them.
	    mapActivity.lastLocation = location;
	    		
	    // if location success, show it on baidu map.
	    MyLocationData locData = new MyLocationData.Builder()
	        .accuracy(location.getRadius())
	        .direction(100).latitude(location.getLatitude())
	        .longitude(location.getLongitude()).build();
	    // The location dot is updated on every accepted fix, whether or not the camera follows.
	    mapActivity.baiduMap.setMyLocationData(locData);
	    		
	    // check whether need follow the location
        if (mapActivity.followLocation) {
        	// The camera recenters only while followLocation is set.
        	LatLng desLL = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(desLL);
            mapActivity.baiduMap.animateMapStatus(u);
        }
	}
}
