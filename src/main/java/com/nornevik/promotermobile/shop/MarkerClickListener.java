/*
 * Handles a tap on a shop marker. It rebuilds a PoiInfo from the shop fields stored in the
 * marker's extra Bundle and shows it in one shared PoiBalloonView held on the activity. It then
 * anchors that view as an info window at the marker and pans the map there.
 */
package com.nornevik.promotermobile.shop;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nornevik.promotermobile.other.PoiBalloonView;

final class MarkerClickListener  implements BaiduMap.OnMarkerClickListener {
	final ShopMapActivity activity;
	
	MarkerClickListener(ShopMapActivity shopMapActivity) {
		this.activity = shopMapActivity;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		// The keys must match those used when the marker's Bundle was filled; a missing key gives
		// null for that field.
		String shopId = bundle.getString("shopId");
		String shopName = bundle.getString("shopName");
		String streetAdress = bundle.getString("streetAdress");
		String phone = bundle.getString("phone");
		PoiInfo info = new PoiInfo();
		info.uid = shopId;
		info.name = shopName;
		info.address = streetAdress;
		info.phoneNum = phone;
		// The balloon view is built lazily on the first tap and reused afterwards, so later taps
		// only set it VISIBLE again before showing the new shop.
		if (activity.shopDataHelper == null) {
			activity.shopDataHelper = new PoiBalloonView(activity.getApplicationContext(), activity.baiduMap, activity.iconHeight);
		} else {
			activity.shopDataHelper.setVisibility(android.view.View.VISIBLE);
		}
		activity.shopDataHelper.showPoi(info);
		Log.d("viewOffset", activity.iconHeight + "");
		
		InfoWindow mInfoWindow = new InfoWindow(activity.shopDataHelper,marker.getPosition(),0);
		if(marker !=null){
			activity.baiduMap.showInfoWindow(mInfoWindow);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
			activity.baiduMap.animateMapStatus(u);
		}
		
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

}
