/*
 * Shows a map that follows the device's position and lets the user start a visit to the shop
 * passed in the intent. A location client sends a fix every five seconds to MyLocationListener,
 * which keeps the last valid fix in locData and moves the single marker and the map centre to it.
 * Pressing the start button runs StartVistTask. It fills visitStartDetail with the check-in time
 * and coordinates and sends it through VIPVisitHelper. A submit made before any valid fix has
 * arrived is answered locally with a prompt. On success the task list screen opens with the same
 * shop extras and this screen closes.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.other.MapOverlay;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;

/**
 * 开始拜访
 */
public class VisitStartActivity extends Activity implements OnClickListener {

	/**
	 * Looked up in MenuRegistry in onCreate to set the navigation title; if no menu matches, the
	 * title from the layout stays.
	 */
	private String MENU_ID = "VIST0002";//开始拜访主菜单ID
	
	private TextView dateTextView,timeTextView,shopTextView;
	
	MapView mMapView = null ;
	private BaiduMap mBaiduMap;
	public LocationClient mLocClient = null ;
	/**
	 * Built when the field is set up and holds this activity; it is registered with the location
	 * client in onCreate.
	 */
	public BDLocationListener myListener = new MyLocationListener(this);
	BitmapDescriptor locationMarker = null ;
	/**
	 * The only position marker on the map; updateWithNewLocation removes it and adds a new one on
	 * each fix.
	 */
	Marker marker = null;
	/**
	 * Null until the first valid fix; StartVistTask reads it to decide whether a check-in can be
	 * sent.
	 */
	BDLocation locData = null ;
	int lastMapLevel = -1;
	int top = 51 ;
	boolean autoAnimateTo = true;
	DisplayMetrics metric = new DisplayMetrics();  
	
	ImageView btnHome,btnReturnPanel;
	
	String shopId,shopName,planYMD;
	
	Button startVisitBtn;
	
	protected ProgressDialog progressDialog;
	
	protected StartVistTask startVistTask = null ; 
	
	/**
	 * The shop id is set in onCreate; the check-in date, coordinates and work date are filled in
	 * by StartVistTask just before sending.
	 */
	CheckWorkDetail visitStartDetail = new CheckWorkDetail();

	MapOverlay itemizedOverlay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// These extras are passed on unchanged to VisitTaskListActivity after a successful start.
		shopId = intent.getStringExtra("SHOP_CD");
		shopName = intent.getStringExtra("SHOP_NM");
		planYMD = intent.getStringExtra("PLAN_YMD");
		this.visitStartDetail.setShopId(shopId);
		
		setContentView(R.layout.map_visit_start);
		
		mMapView = (MapView) findViewById(R.id.startvisitmapview);
		
		mBaiduMap = mMapView.getMap();
		
		//设置标注点击事件监听
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			 @Override
			 public boolean onMarkerClick(Marker clickedMarker) {
				 return false;
			 }
		});
		//添加定位监听
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A 5000 ms span asks for repeated fixes, so the marker keeps moving while the screen is
		// shown.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_mark);
		//定位至中心位置
		focusCurrentLocation();
		
		//开始拜访按钮
		startVisitBtn =(Button) findViewById(R.id.startvisitBtn);
		//时间文本框
		timeTextView = (TextView) findViewById(R.id.timeTextView);		
		// Date and time are shown once at creation and are not refreshed; the submitted check-in
		// time is taken again at submit.
		timeTextView.setText(DateUtil.format("HH:mm:ss"));
		//日期文本框
		dateTextView =(TextView) findViewById(R.id.dateTextView);
		dateTextView.setText(DateUtil.format("yyyy-MM-dd"));
		
		shopTextView = (TextView) findViewById(R.id.shopTextView);
		shopTextView.setText(shopName);
		
		//定义导航栏
		TextView navigationTextview = (TextView) findViewById(R.id.visittextNavigation);
		//定义导航栏图标
		btnHome= (ImageView)findViewById(R.id.btnHome);
		btnReturnPanel= (ImageView)findViewById(R.id.btnReturnPanel);
	 
		//为导航栏图标绑定事件
		btnHome.setOnClickListener(this);
		btnReturnPanel.setOnClickListener(this);
		startVisitBtn.setOnClickListener(this);
		//重新设定导航栏的名称
		MenuRegistry registry = MenuRegistry.getInstance(getApplicationContext());
		MobileMenu mobileMenu = registry.getMenuById(MENU_ID);
		if(mobileMenu!=null){
			navigationTextview.setText(mobileMenu.getMenuCHN());
		}
		
	}
	@Override
	public void onClick(View v) {
		
		// The three clickable views are told apart by comparing view ids.
		if(btnHome.getId()==v.getId())
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
							PanelActivity.class);
			// 清空退回桌面前打开的所有窗口
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//启动面板Activity
			startActivity(intent) ;
		    finish();
		    System.gc();		
		}
		else if( btnReturnPanel.getId() == v.getId())
		{
			finish() ;
			System.gc(); 
		}
		else if( startVisitBtn.getId() == v.getId())
		{
			// A new task is made on every press, because an AsyncTask instance can be executed
			// only once.
			startVistTask = new StartVistTask(this) ; 
			startVistTask.execute() ; 				
		}
		
	}
	
	/**
	 * 定位到当前位置
	 */
	private void focusCurrentLocation() { 
		// Asks for an immediate fix, but only when the client reports that it has started.
		if (mLocClient!=null&&mLocClient.isStarted())
		   mLocClient.requestLocation();
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is stopped on pause and started again in onResume, so no fixes arrive while
		// the screen is hidden; the map view gets each lifecycle call as well.
		if (mLocClient != null) 
		    mLocClient.stop();
		mMapView.onDestroy();
	}
	@Override
	protected void onPause() {		
		super.onPause();
		if (mLocClient != null) 
		    mLocClient.stop();
		mMapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时必须调用mMapView. onResume ()
		if (mLocClient != null) 
			 mLocClient.start();
		mMapView.onResume() ;

	}

	protected void updateWithNewLocation(BDLocation location) 
	{
		// Removing the old marker first keeps exactly one position marker on the map.
		if(marker!=null)
		{
			marker.remove();
		}
		
		MarkerOptions ooA = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(locationMarker);

		marker = (Marker) mBaiduMap.addOverlay(ooA);

		//给地图设置状态  
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));

		
	}
	/**
	 * 监听位置变化
	 *
	 */
	static class MyLocationListener implements BDLocationListener
	{
		final VisitStartActivity activity;
		
		public MyLocationListener(VisitStartActivity activity)
		{
			this.activity = activity; 
		}

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if (location == null ) 
				return ;
			
			// The coordinates are turned into text so they can be compared with the invalid value;
			// "4.9E-324" is how String.valueOf prints Double.MIN_VALUE.
			String latitude = String.valueOf(location.getLatitude());
			String longitude = String.valueOf(location.getLongitude());
	
			// 4.9E-324 表示定位失败的无效坐标
			if("4.9E-324".equals(latitude) || "4.9E-324".equals(longitude))
				return ;

			// The fix is stored before the map is updated, so a submit started afterwards uses
			// this newest position.
			activity.locData = location;
			activity.updateWithNewLocation(location);
		}

		public void onReceivePoi(BDLocation location)
		{
			
		}
		
	}
	
	static class StartVistTask extends AsyncTask<String, String, Message> {
		
		final VisitStartActivity activity ;
		
		StartVistTask(VisitStartActivity activity) {
			this.activity = activity ; 
		}	
		
		@Override
		protected void onPreExecute() {			
			
			//进度对话框
			activity.progressDialog = ProgressDialog.show(activity,
					"", "提交数据到服务器...", true);
			// 设置对话框是可取消的
			activity.progressDialog.setCancelable(true);
			//外部区域不可取消
			activity.progressDialog.setCanceledOnTouchOutside(false);
			//取消监听器
			activity.progressDialog.setOnCancelListener(new OnCancelListener() {
				// 用户取消请求对话框事件
				@Override
				public void onCancel(DialogInterface dialog) {
					// 如果载入任务未完成，则取消后台载入任务
					if (activity.startVistTask  != null
							&& activity.startVistTask.getStatus() == AsyncTask.Status.RUNNING) {
						// cancel(true) interrupts the background work, and AsyncTask then skips
						// onPostExecute; the reference is cleared so a later press starts clean.
						activity.startVistTask .cancel(true);
						activity.startVistTask = null;
					}
				}
			});
			
		}
		
		@Override
		protected Message doInBackground(
				String... params) {					
				
			VIPVisitHelper visitHelper = new VIPVisitHelper(activity.getApplicationContext());
			/*通过后台开始拜访，样本签到数据
			 * */
			activity.visitStartDetail.setCheckInClientDate(DateUtil.format("yyyy-MM-dd HH:mm:ss"));
			Message msg = null ; 
			// With no fix yet the server is not contacted; a local message with code 9000 and a
			// prompt text is returned instead.
			if(activity.locData==null)
			{
				msg = Message.obtain();
				msg.what = 9000;
				msg.obj = "请获取位置后再进行提交操作";				
			}
			else 
			{
				activity.visitStartDetail.setCheckInLatitude(String.valueOf(activity.locData.getLatitude()));
				activity.visitStartDetail.setCheckInLongitude(String.valueOf(activity.locData.getLongitude()));
				// The work date is formatted as eight digits, year then month then day, from the
				// device clock.
				activity.visitStartDetail.setWorkDate(DateUtil.format("yyyyMMdd"));
				msg = visitHelper.startVisit(activity.visitStartDetail);
			}
			
			return msg ; 
			
		}
		
		@Override
		protected void onPostExecute(Message msg) {

			if(activity.progressDialog!=null)
			{
				activity.progressDialog.dismiss();
				activity.progressDialog=null;
			}				
						
			// Only code 1000 moves on to the task list; in both branches msg.obj is shown as a
			// String in a long toast.
			if (msg.what != 1000) {				
				Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG)
						.show();
			} else 
			{
				Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_LONG).show(); 
				
				// RESULT_OK is set before finishing, so an activity that started this one for a
				// result receives it.
				activity.setResult(Activity.RESULT_OK);
				//跳转到任务列表
				Intent intent = new Intent(activity.getApplicationContext(),VisitTaskListActivity.class);
                intent.putExtra("SHOP_CD", activity.shopId);
                intent.putExtra("SHOP_NM", activity.shopName);
                intent.putExtra("PLAN_YMD", activity.planYMD);
				// The task list gets the same shop extras. This screen then finishes, so pressing
				// back does not return to it.
				activity.startActivityForResult(intent,1111);
				activity.finish() ;
				System.gc(); 
				
			}
						
		}
		
	}
	
}
