/*
 * Runs the clock-in or clock-out screen: checkType from the intent picks the title, and
 * CheckWorkTask uses it to pick which CheckWorkDetail fields to fill ("START" means clock-in, any
 * other value, null included, means clock-out). LocationClient delivers a fix every 5 seconds to
 * MyLocationListener, which stores it in locData and calls updateWithNewLocation to move the
 * marker and centre the map. The check button starts a CheckWorkTask, which reads locData,
 * checkType and checkWorkDetail straight from this activity's fields. The date and time labels are
 * refreshed once a minute by a Runnable that reposts itself until onDestroy removes it.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;

/**
 * 上下班打卡
 */
public class CheckWorkActivity  extends Activity implements View.OnClickListener{
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;

	public LocationClient mLocClient = null;
	/**
	 * Built when the field is initialised, so the listener holds this activity before onCreate
	 * runs.
	 */
	public BDLocationListener myListener = new MyLocationListener(this);

	/**
	 * Latest accepted fix. It stays null until the first usable fix arrives, and CheckWorkTask
	 * refuses to submit while it is null.
	 */
	BDLocation locData = null;
	
	int lastMapLevel = -1;

	int top = 51;
	
	boolean autoAnimateTo = true;

	DisplayMetrics metric = new DisplayMetrics();
	
	ImageView btnHome = null; //首页
	ImageView btnReturnPanel = null; //返回上一页
	
	protected ProgressDialog progressDialog = null;
	/**
	 * Set on each button press; the progress dialog's cancel handler cancels it and sets it back
	 * to null.
	 */
	protected CheckWorkTask  checkWorkTask = null;
	
	Button checkworkBtn = null;	

	protected CheckWorkDetail checkWorkDetail = null;
	
	/**
	 * Stays "" until onCreate, where it is replaced by the intent extra, which may be null;
	 * "START".equals(null) is false, so a missing extra acts as clock-out.
	 */
	String checkType = "";
	
	TextView dateTextView = null;
	TextView timeTextView = null;

	BitmapDescriptor locationMarker = null;
	/**
	 * The single marker on the map; updateWithNewLocation removes it before adding the next one,
	 * so fixes do not pile up.
	 */
	Marker marker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_check_work);		
		mMapView = (MapView) this.findViewById(R.id.checkworkmapview);
        
        mBaiduMap = mMapView.getMap();
        
        checkType = getIntent().getStringExtra(Constant.CHECK_WORK_TP);
        
        checkworkBtn = (Button) findViewById(R.id.checkworkBtn);
        
        TextView navigationTextView = (TextView) findViewById(R.id.textNavigation);
        navigationTextView.setText( ("START".equals(checkType) ? "上班" : "下班") + "打卡" );
        
        dateTextView = (TextView) this.findViewById(R.id.dateTextView);
        timeTextView = (TextView) this.findViewById(R.id.timeTextView);

        dateTextView.setText(DateUtil.format("yyyy-MM-dd"));
        timeTextView.setText(DateUtil.format("HH:mm"));
		
        // 导航栏按钮
		btnHome = (ImageView) findViewById(R.id.btnHome);
		btnReturnPanel = (ImageView) findViewById(R.id.btnReturnPanel);

		btnHome.setOnClickListener(this);
		btnReturnPanel.setOnClickListener(this);
		checkworkBtn.setOnClickListener(this);

		// Reuses the detail held by UserSessionStore when there is one, otherwise a fresh one;
		// either way the current check type is stamped on it before any submit.
		checkWorkDetail = UserSessionStore.getInstance(getApplicationContext()).getCheckWorkDetail();

		if (checkWorkDetail == null) {
			checkWorkDetail = new CheckWorkDetail();
		}

		checkWorkDetail.setCheckType(checkType);
		
		getWindowManager().getDefaultDisplay().getMetrics( metric );
		
		// 定位初始化
		mLocClient = new LocationClient(this.getApplicationContext());
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a repeated fix every 5000 ms rather than a single one.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// 自定义定位图标
		locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_mark);
		
		// Only requests an immediate fix if the client has already started; otherwise the periodic
		// updates provide the first fix.
		focusCurrentLocation();		

		// 启动定时器刷新时间本地时间
		timerHandeler.postDelayed(synchRunnable,
				60000);
	}
    
	@Override
	public void onClick(View view) {
		if (btnHome.getId() == view.getId()) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PanelActivity.class);
			// CLEAR_TOP reuses an existing PanelActivity in the back stack and removes the
			// activities above it, so finishing here leaves the panel on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			System.gc();
		} else if (btnReturnPanel.getId() == view.getId()) {
			finish();
			System.gc();
		} else if (checkworkBtn.getId() == view.getId()) {
			// A new task is created on every press because an AsyncTask instance can be executed
			// only once.
			checkWorkTask = new CheckWorkTask(this);
			checkWorkTask.execute();
		}		
	}

	/**
	 * 聚焦当前位置
	 */
	private void focusCurrentLocation() {
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.requestLocation();
		}		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onDestroy();
		// Removing the pending callback stops the Runnable from writing to the labels after the
		// activity is gone.
		timerHandeler.removeCallbacks(synchRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop while the screen is hidden; onResume starts them again.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mLocClient != null) {
			mLocClient.start();
		}
		mMapView.onResume();
	}	

	/**
	 * 根据定位数据更新地图中的位置
	 * 
	 * @param location
	 *            新的位置
	 */
	protected void updateWithNewLocation(BDLocation location) {
		if (marker != null) {
			marker.remove();
		}		

		// add marker overlay
		LatLng llA = new LatLng(location.getLatitude(), location.getLongitude());
		MarkerOptions ooA = new MarkerOptions().position(llA).icon(locationMarker);
		marker = (Marker) (mBaiduMap.addOverlay(ooA));

		// Centres the map on the new fix without changing the zoom level.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(	location.getLatitude(), location.getLongitude())));
	}    
	
    Handler timerHandeler = new Handler();
	Runnable synchRunnable = new Runnable() {

		@Override
		public void run() {

			dateTextView.setText(DateUtil.format("yyyy-MM-dd"));
			timeTextView.setText(DateUtil.format("HH:mm"));

			// Reposts itself, so the labels refresh every minute until onDestroy removes the
			// callback.
			timerHandeler.postDelayed(synchRunnable,
					60000);
		}

	};	
}
