/*
 * Shows a Baidu map that follows the device location and marks shops on it. onCreate sets up the
 * map, starts a LocationClient that reports a location in bd09ll every 5 s, and adds a marker for
 * the shop passed in the intent if it has both coordinates. addShopMarkers clears the map and adds
 * one marker per shop, and each marker's bundle carries that shop's details. The home button
 * returns to the panel screen, and the locate button turns on following and asks for a new
 * location. pollTask is posted 5 s after creation and removed in onDestroy.
 */
package com.nornevik.promotermobile.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.other.PoiBalloonView;
import com.nornevik.promotermobile.shop.entity.ShopListItem;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

public class ShopMapActivity extends Activity implements View.OnClickListener {

	TextView titleView;
	ImageView locateButton;
	ImageView homeButton;

	/**
	 * Looked up in MenuRegistry for the screen title; if no menu matches, the title stays the
	 * empty string.
	 */
	private String menuId = "SMAP0001";
	MapView mapView = null;
	BitmapDescriptor locationIcon = null;
	BitmapDescriptor gpsMarkerIcon = null;
	ProgressBar progressBar;
	public LocationClient locationClient = null;
	/**
	 * Built when the field is initialised and bound to this activity; onCreate registers it with
	 * the client.
	 */
	public BDLocationListener locationListener = new MyLocationListener(this);
	BDLocation lastLocation = null;
	LatLng lastLatLng = null;
	BaiduMap baiduMap;

	String shopId = null;
	int iconHeight;

	float heading = -1;
	int defaultZoom = 51;
	/**
	 * Starts true, so the locate button first shows the navigation icon.
	 */
	boolean followLocation = true;
	PoiBalloonView shopDataHelper;
	private String title = "";

	Handler handler = new Handler();
	Runnable initTask = new ShopMapStartRunnable(this);
	/**
	 * Posted once, 5000 ms after onCreate; onDestroy removes it if it is still pending.
	 */
	Runnable pollTask = new ShopMapRefresher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_map);

		mapView = ((MapView) findViewById(R.id.repairmapview));
		baiduMap = mapView.getMap();
		locationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_location);
		gpsMarkerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gps_mark);
		// Pixel height of the marker drawable.
		iconHeight = getResources().getDrawable(R.drawable.icon_gps_mark)
				.getIntrinsicHeight();
		baiduMap.setMyLocationEnabled(true);
		
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(config);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll matches the Baidu map's own coordinates; setScanSpan(5000) asks for a location
		// every 5 s.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
		progressBar = (ProgressBar) findViewById(R.id.shopArroundProgressBar);
		titleView = (TextView) findViewById(R.id.textNavigation);

		homeButton = (ImageView) findViewById(R.id.btnHome);
		locateButton = (ImageView) findViewById(R.id.btnShowMyLocation);

		homeButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);

		MobileMenu menu = MenuRegistry.getInstance(
				getApplicationContext()).getMenuById(menuId);
		if (menu != null) {
			title = menu.getMenuCHN();
		}

		titleView.setText(title);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		String shopName = intent.getStringExtra("shopName");
		// A missing extra becomes "", so the length checks skip the marker when either coordinate
		// is absent.
		String lng = StringUtils.valueOrDefault(intent.getStringExtra("longitude"), "");
		String lat = StringUtils.valueOrDefault(intent.getStringExtra("latitude"), "");
		if (lng.length() > 0 && lat.length() > 0) {
			// LatLng takes latitude first
			LatLng latLng = new LatLng(StringUtils.toDouble(lat),
					StringUtils.toDouble(lng));
			MarkerOptions markerOption = new MarkerOptions()
					.position(latLng).icon(gpsMarkerIcon);
			// The bundle travels with the marker, so a marker click can tell which shop it belongs
			// to.
			Bundle bundle = new Bundle();
			bundle.putString("shopId", shopId);
			bundle.putString("shopName", shopName);
			markerOption.extraInfo(bundle);
			baiduMap.addOverlay(markerOption);
		}
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		if (followLocation) {
			locateButton.setImageResource(R.drawable.n_nav_map_nav);
		} else {
			locateButton.setImageResource(R.drawable.n_nav_map_point);
		}
		handler.postDelayed(pollTask, 5000);
	}

	@Override
	public void onClick(View view) {
		if (homeButton.getId() == view.getId()) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PanelActivity.class);
			// CLEAR_TOP removes activities above an existing PanelActivity, and finish also
			// removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			System.gc();
		} else if (locateButton.getId() == view.getId()) {
			// A press always leaves following on; a new location is requested only when the client
			// has started.
			if (!followLocation) {
				followLocation = true;
				locateButton.setImageResource(R.drawable.n_nav_map_nav);
			}
			if (followLocation && locationClient != null
					&& locationClient.isStarted()) {
				locationClient.requestLocation();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The pending poll is removed first, so it cannot run after the map is destroyed below.
		handler.removeCallbacks(pollTask);
		if (locationClient != null) {
			locationClient.stop();
		}
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Nulling the field after onDestroy means the map view is not used again.
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The Baidu MapView needs the activity's pause and resume calls passed on to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	protected final void addShopMarkers(Object obj) {
		// obj must be a List<ShopListItem>; null changes nothing, while an empty list clears every
		// marker.
		List<ShopListItem> shopList = (List<ShopListItem>) obj;
		if (shopList != null) {
			// Clearing also removes the marker for the shop passed in the intent.
			baiduMap.clear();
			PoiSearch poiSearch = PoiSearch.newInstance();
			for (ShopListItem shop : shopList) {
				Log.d("shop -", shop.getShopId() + " : " + shop.getLatitude()
						+ ", " + shop.getLongitude());
				LatLng latLng = new LatLng(StringUtils.toDouble(shop.getLatitude()),
						StringUtils.toDouble(shop.getLongitude()));
				MarkerOptions markerOption = new MarkerOptions()
						.position(latLng).icon(gpsMarkerIcon);
				Bundle bundle = new Bundle();
				bundle.putString("shopId", shop.getShopId());
				bundle.putString("shopName", shop.getShopName());
				// The key is spelled "streetAdress", so anything reading it must use that
				// spelling.
				bundle.putString("streetAdress", shop.getStreetAdress());
				bundle.putString("phone", shop.getPhone());
				markerOption.extraInfo(bundle);
				baiduMap.addOverlay(markerOption);
			}
			poiSearch.destroy();
		}
	}
}
