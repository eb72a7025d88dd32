// Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/**
 * The map behind a MapView. It draws nothing; it keeps the markers, the info window, the centre
 * and zoom, the user's location data and the listeners, so they can be read back.
 */
public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow infoWindow = null;
	private MapStatus mapStatus = new MapStatus(new LatLng(0d, 0d), 15f);
	private boolean myLocationEnabled = false;
	private MyLocationData myLocationData = null;
	private OnMarkerClickListener markerClickListener = null;
	private OnMyLocationClickListener myLocationClickListener = null;
	OnMapTouchListener mapTouchListener = null;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** Moves the centre at once; there is no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = new MapStatus(update.target, mapStatus.zoom);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Projection getProjection() {
		return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		myLocationClickListener = listener;
	}

	public OnMyLocationClickListener getOnMyLocationClickListener() {
		return myLocationClickListener;
	}

	/** Touches on the MapView are passed to this listener. */
	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}
}
