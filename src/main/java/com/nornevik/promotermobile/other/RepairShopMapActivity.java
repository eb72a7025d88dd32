/*
 * Shows a Baidu map with the device's own position and repair-shop markers. onCreate wires up the
 * map and a LocationClient that asks for GPS-enabled fixes in bd09ll coordinates every 5 seconds.
 * It also registers touch and marker listeners, fills the title from the menu registry and posts a
 * check to run 10 seconds later. addRepairShopMarkers turns a RepairShopListResult into one marker
 * per shop, each carrying a Bundle with its name, address and phone. The lifecycle methods forward
 * pause, resume and destroy to the MapView and stop location updates on destroy.
 */
package com.nornevik.promotermobile.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.other.entity.RepairShopItem;
import com.nornevik.promotermobile.other.entity.RepairShopListResult;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

/**
 * 显示维修点的百度地图
 */
public class RepairShopMapActivity extends Activity implements View.OnClickListener{
    
    TextView navigationText;
    ImageView homeButton;
    ImageView locationButton;
    
    ProgressBar progressBar;
    
    BaiduMap baiduMap;
    int markerHeight;
    
    PoiBalloonView shopListTask;
    
	private String menuId = "BMAP0001";
    
    MapView mapView = null;
    //位置图标
    BitmapDescriptor locationIcon = null;
    //维修点图标Bitmap描述
	BitmapDescriptor gpsMarkIcon = null;
    // 定位相关
	public LocationClient locationClient = null;
	/**
	 * Created at field initialisation, before onCreate registers it on the client.
	 */
	public BDLocationListener locationListener = new MapLocationListener(this);

	BDLocation lastLocation = null;
	
	LatLng currentLatLng = null;
	String currentAddress = null;
	float locationAccuracy = -1;
	int locationDirection = 51;
	/**
	 * Starts true, so the location button shows the navigation icon at launch; the location button
	 * is the only place here that sets it back to true.
	 */
	boolean followLocation = true;
	
    private String menuName = "";
	
	Handler handler = new Handler();
	
	Runnable mapRefreshRunnable = new ShopMapLoadRunnable(this);
	//启动10秒后执行
	Runnable locationTimeoutRunnable = new ShopMapRefreshCheck(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_shop_map);
        
		// 获取地图控件引用
        mapView = (MapView) findViewById(R.id.repairmapview);
        baiduMap = mapView.getMap();
        
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
        gpsMarkIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_mark);
        
        Drawable markerDraw = getResources().getDrawable(R.drawable.icon_gps_mark);
        // Keeps the intrinsic height of the same drawable that gpsMarkIcon is built from.
        markerHeight = markerDraw.getIntrinsicHeight();
        
		baiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration locationConfig =
				new MyLocationConfiguration(LocationMode.NORMAL,
						true, null);
		baiduMap.setMyLocationConfigeration(locationConfig);
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// 5000 ms between location updates, with GPS allowed and coordinates in bd09ll.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
        
		baiduMap.setOnMapTouchListener(new ShopMapTouchListener(this));
		baiduMap.setOnMarkerClickListener(new ShopMarkerClickListener(this));
		
		this.progressBar = (ProgressBar) findViewById(R.id.shopArroundProgressBar);
        this.navigationText = (TextView) findViewById(R.id.textNavigation);
        this.homeButton = (ImageView) findViewById(R.id.btnHome);
        this.locationButton = (ImageView) findViewById(R.id.btnShowMyLocation);
        
        this.homeButton.setOnClickListener(this);
        this.locationButton.setOnClickListener(this);
        
        // menuName stays empty when the registry has no menu for BMAP0001.
        MobileMenu menu = MenuRegistry.getInstance(this.getApplicationContext()).getMenuById(menuId);
        if(menu != null) {
        	menuName = menu.getMenuCHN();
        }
        
        this.navigationText.setText(menuName);
        
        if(this.followLocation) {
        	this.locationButton.setImageResource(R.drawable.n_nav_map_nav);
        } else {
        	this.locationButton.setImageResource(R.drawable.n_nav_map_point);
        }
        
        // The check runs 10 seconds after creation unless onDestroy removes it first.
        handler.postDelayed(locationTimeoutRunnable, 10 * 1000);
    }

	@Override
	public void onClick(View v) {
        if (this.homeButton.getId() == v.getId()) {
			Intent intent = new Intent();
			intent.setClass(this.getApplicationContext(), PanelActivity.class);
			// CLEAR_TOP returns to an existing PanelActivity and drops the activities above it;
			// this activity also finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			System.gc();
		} else if (this.locationButton.getId() == v.getId()) {
			// 如果不再跟随位置传感器移动图标
			if(!this.followLocation) {
				this.followLocation = true;
				this.locationButton.setImageResource(R.drawable.n_nav_map_nav);
			}
			
			// A fix is requested only while the client exists and has started; followLocation is
			// always true by this point.
			if (followLocation && locationClient != null && locationClient.isStarted()) {
				locationClient.requestLocation();
			}
		}
    }
    
    @Override
    protected void onDestroy() {
    	// The pending check is removed first so it cannot fire after the activity is destroyed.
    	handler.removeCallbacks(this.locationTimeoutRunnable);
    	
    	if(locationClient != null) {
    		locationClient.stop();
    	}
        // The location layer is turned off before the MapView is destroyed, and mapView is then
        // nulled.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        // The MapView must receive the activity's pause and resume calls.
        mapView.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

	protected final void addRepairShopMarkers(Object data){
		// The data must be a RepairShopListResult; an empty shop list adds no markers, and markers
		// already on the map are left in place.
		RepairShopListResult result = (RepairShopListResult) data;
		
		List<RepairShopItem> shopList = result.getRepairShopList();
		LatLng latlng = null;
		
		for(RepairShopItem repairShopItem : shopList){
			latlng = new LatLng(StringUtils.toDouble(repairShopItem.getLatitude()), StringUtils.toDouble(repairShopItem.getLongitude()));
	        // 构建Marker图标
	        MarkerOptions overlayOptions = 
	        		new MarkerOptions().position(latlng)
	        		.icon(this.gpsMarkIcon);
	        
	        //放入额外参数
	        Bundle markerInfo = new Bundle();
	        // The bundle keys are shopName, streetAdress and phone, spelled exactly as here; code
	        // reading a marker's extra info must use the same keys.
	        markerInfo.putString("shopName", repairShopItem.getRepairShopName());
	        markerInfo.putString("streetAdress", repairShopItem.getShopAdress());
	        markerInfo.putString("phone", repairShopItem.getPhoneNo());
	        
	        overlayOptions.extraInfo(markerInfo);
	        
	        // 在地图上添加Marker，并显示
	        baiduMap.addOverlay(overlayOptions);
		}
    }
}
