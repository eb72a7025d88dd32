/*
 * Shows a balloon with a shop's details above a clicked map marker. The marker's extra Bundle
 * supplies the name, street address and phone, which are copied into a PoiInfo for the activity's
 * shared PoiBalloonView. That view is then placed in an InfoWindow at the marker, and the map
 * animates to centre on the marker's position.
 */
package com.nornevik.promotermobile.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 当您点击某个图标（Marker）时，可在bmapi.map.BaiduMap.OnMarkerClickListener的
 * onMarkerClick方法接口中请求到对应图标对象。为了方便管理，我们可以使用infoWindow在一个View Title
 * 的气泡窗口来表示一个marker.
 */
final class ShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    RepairShopMapActivity activity = null;

    ShopMarkerClickListener(RepairShopMapActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Every marker handled here needs an extra-info Bundle; a marker without one makes the
        // getString calls fail.
        Bundle extra = marker.getExtraInfo();
        String shopName = extra.getString("shopName");
        String streetAdress = extra.getString("streetAdress");
        String phone = extra.getString("phone");
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.name = shopName;
        poiInfo.address = streetAdress;
        poiInfo.phoneNum = phone;
        // One balloon view is created on the first click and reused on later clicks, when it is
        // made visible again.
        if (activity.shopListTask == null) {
            activity.shopListTask = new PoiBalloonView(activity.getApplicationContext(),
                    activity.baiduMap, activity.markerHeight);
        } else {
            activity.shopListTask.setVisibility(View.VISIBLE);
        }
        // showPoi fills the balloon with the PoiInfo fields before the balloon is wrapped in the
        // InfoWindow below.
        activity.shopListTask.showPoi(poiInfo);
        Log.d("viewOffset", "" + activity.markerHeight);
        /**
         * public InfoWindow(View v, LatLng pt, int yOffset)
         * 创建InfoWindow   
         * 参数：View类型的view，LatLng类型的地理坐标，int类型的偏移量单位px
         * 备注：通过view来构造一个要在地图上特定地理位置显示的窗口覆盖物，地理坐标为pt，坐标符合百度经纬度坐标体系，偏移量单位为像素。
         */
        InfoWindow infoWindow = new InfoWindow(activity.shopListTask, marker.getPosition(), 0);
        if (marker != null) {
            activity.baiduMap.showInfoWindow(infoWindow);
            MapStatusUpdate latLng = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            activity.baiduMap.animateMapStatus(latLng);
        }
        return false;
    }

}
