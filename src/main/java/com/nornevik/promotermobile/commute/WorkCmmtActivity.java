/*
 * Shows today's commute record and lets the user clock in or out from the current GPS position.
 * onCreate builds the date header, a status line and a content area, warns when GPS is off, starts
 * a Baidu LocationClient, and queries today's record. paintLayout draws a WorkCmmtResult as a
 * table with clock-in, clock-out and location buttons. submitCommute reads the shop row from the
 * stored result and the client's last fix. The distance helpers read that same fix, and the
 * lifecycle methods stop the client while paused.
 */
package com.nornevik.promotermobile.commute;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtResult;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtRsltData;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.GeoUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkCmmtActivity extends BaseActivity {
	protected String menuId = "PRMT0002";

	String dateText = "";								/* 日期 */
	String statusMessage = "";

	private ImageView searchIcon;
	
	private Button saveButton;
	
	private Button tempSaveButton;
	
	private Button actionButton;
	
	TextView statusText;
	
	private ProgressBar insertProgressBar; 

	private String currentDate = "";

	private AlertDialog searchDialog = null;


	private TextView headerText = null;

	private TextView titleText = null;
	private TextView infoText = null;
	private TextView labelText = null;
	private LinearLayout contentLayout = null;			/* 主要内容 */
	private TextView dateView = null;

	EditText dateInput = null;				/* 搜索日期 */

	/**
	 * Kept between paints: paintLayout called with null redraws this stored result, and
	 * submitCommute reads row 0 of it for the shop's coordinates.
	 */
	WorkCmmtResult result = null;						/* 当前结果页面 */

	private QueryTask loadTask = null;
	
	public LocationClient locationClient = null;
	
	/**
	 * This same instance is registered in onCreate and unregistered in onDestroy, so it must not
	 * be replaced in between.
	 */
	public BDLocationListener locationListener  = new LocationListener(this);

	

	/**
	 * Handed to every DatePickerDialog that onCreateDialog builds.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new WorkCmmtDateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		searchIcon = new ImageView(this);
		searchIcon.setImageResource(R.drawable.n_nav_search);
		searchIcon.setOnClickListener(this);
		btnOtherArea.addView(searchIcon);
		
		float textSize = getResources().getDimension(R.dimen.n_default_textsize);
		int textColor = getResources().getColor(R.color.n_report_condition_font_color);

		LinearLayout dateLayout = new LinearLayout(this);
		dateLayout.setGravity(Gravity.CENTER_VERTICAL);
		dateLayout.setPadding(paddingLeft, 0, 0, 0);
		dateLayout.setOrientation(LinearLayout.HORIZONTAL);
		dateLayout.setBackgroundResource(R.drawable.n_condition_bg);
		ImageView dateIcon = new ImageView(this);
		dateIcon.setImageResource(R.drawable.n_ic_condition);
		WorkCmmtForm form = new WorkCmmtForm();		/* 查询参数  */
		// The query uses compact yyyyMMdd, while the header uses yyyy-MM-dd.
		form.setDayFr(DateUtil.getCurrentDate("yyyyMMdd"));			/* 默认查询当天 */

		// Later copied into currentDate and the header each time paintLayout draws a result.
		dateText = DateUtil.getCurrentDate("yyyy-MM-dd");			/* 头日期 */
		dateView = new TextView(this);
		dateView.setText(dateText);
		dateView.setTextColor(textColor);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		dateLayout.addView(dateIcon);
		dateLayout.addView(dateView);
		panelLayout.addView(dateLayout);
		
		//状态信息
		LinearLayout statusLayout = new LinearLayout(this);
		statusText = new TextView(this);
		statusText.setText("");
		statusText.setTextColor(textColor);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		statusLayout.addView(statusText);
		panelLayout.addView(statusLayout);
		
		contentLayout = new LinearLayout(this);
		panelLayout.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);   
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);   
		
		// The dialog cannot be dismissed without choosing. The location client is still started
		// below whether or not GPS is on.
		if(!gps) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("信息提示");
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialogBuilder
			.setMessage("GPS未开启，帐外资产盘点需要开启GPS \n现在进入设置")
			.setCancelable(false)
			.setPositiveButton("确定",new LocationSettingsListener(this))
			.setNegativeButton("取消",new ExitListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			
			alertDialog.show();
			
		}
		
		
		locationClient = new LocationClient(getApplicationContext()); 
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		// Fixes arrive in Baidu's bd09ll coordinates, and GeoUtils.distance compares them directly
		// with the shop's stored latitude and longitude.
		option.setCoorType("bd09ll");
		// Requests a fresh fix every 5000 ms while the client runs.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		
		locationClient.start();
		
		// An immediate fix is requested only if start actually left the client running.
		if(locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}

		// Loads today's record using the form built above.
		new QueryTask(this, (byte) 0).execute(form);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the client that onPause stopped, so fixes resume when the screen returns.
		if(locationClient != null && !locationClient.isStarted()) {
			locationClient.start();
		}
	}

	@Override
	protected void onPause() {
		// Stops location updates while the screen is not in front; onResume starts them again.
		if(locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(locationClient != null) {
			// Unregistering before stopping means no further fixes reach this screen once it is
			// destroyed.
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 创建日期选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on the date in dateInput, which must parse as yyyy-MM-dd.
		// Calendar.MONTH is zero-based, and DatePickerDialog expects it that way.
		Date s = DateUtil.parseDate(dateInput.getText().toString(), "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(s);
		return new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
	}

	/**
	 * Overwrite AC click callback
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);				/* 调用基类功能 */

		// The search dialog is built once and then reused, so whatever was entered in it stays
		// there between openings.
		if(searchIcon == v) {
			if(searchDialog != null) {
				searchDialog.show();
			} else {
				LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
				View entryView = factory.inflate(R.layout.cmmt_search_dialog, (ViewGroup) findViewById(R.id.booksale_search_dialog_layout), false);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(navTxt);
				builder.setView(entryView);

				builder.setPositiveButton("查询", new QueryDateRangeListener(this));

				/* 设置取消按钮 */
				builder.setNegativeButton("取消", new DialogForceCancelListener(this));

				searchDialog = builder.create();
				searchDialog.show();
			}
		} 
	}
	
	@Override
	protected void paintLayout(Object data) {
		contentLayout.removeAllViews();		/* 清空内容 */

		// With null data the previous result is kept and drawn again.
		if(data != null) result = (WorkCmmtResult) data;

		if(result != null) {
			currentDate = dateText;
			dateView.setText(currentDate);       /* 显示日期 */

			Table table = new Table(true);
			table.setTextSize(minTextSize);
			table.setHeaderHeight((int) reportHeaderHeight);
			// Three fixed-width columns; the second field of each HeaderItem names the property
			// each row supplies.
			table.addHeader(new HeaderItem("区分", "workTp", false, "workTp", 250, Gravity.CENTER));
			table.addHeader(new HeaderItem("上班時間", "workInTime", false, "workInTime", 400, Gravity.CENTER));
			table.addHeader(new HeaderItem("下班时间", "workOutTime", false, "workOutTime", 400, Gravity.CENTER));
			WebView webView = new WebView(this);
			// Scale 1 shows the whole table, and the built-in zoom controls let the user enlarge
			// it. The page loaded is empty, with its base in the app's html assets, and serves
			// only as a host for child views.
			webView.setInitialScale(1);
			webView.getSettings().setBuiltInZoomControls(true);	/* 添加缩放控制 */
			webView.loadDataWithBaseURL("file:///android_asset/html/", "", "text/html", "utf-8", null);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.addView(TableViews.buildTable(this, table, result.getPrmtInfos()));

			// Software rendering is set only on API level 11 and above, where setLayerType exists.
			if (Build.VERSION.SDK_INT >= 11) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			
			LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View entryView = factory.inflate(R.layout.cmmt_prmt_work_info, (ViewGroup) findViewById(R.id.cmmt_prmt_work_info), false);
			saveButton = (Button)entryView.findViewById(R.id.srsavebutton);
			tempSaveButton = (Button)entryView.findViewById(R.id.srtempbutton);
			statusText.setText(statusMessage);
			insertProgressBar = (ProgressBar)entryView.findViewById(R.id.insertProgressBar);
			actionButton = (Button)entryView.findViewById(R.id.srlocationbutton);
			// Row 1 controls the buttons and must exist with a non-null workInTime. If workInTime
			// is not "-" and workOutTime is non-null, clock-in is disabled and clock-out enabled.
			// Otherwise clock-in is enabled and clock-out disabled; for example, a workInTime of
			// "-" gives that second case.
			if (!result.getPrmtInfos().get(1).getWorkInTime().equals("-") && result.getPrmtInfos().get(1).getWorkOutTime() != null) {
				if(!result.getPrmtInfos().get(1).getWorkInTime().equals("-")) {
					saveButton.setEnabled(false);
					tempSaveButton.setEnabled(true);
				}
			} else {
				saveButton.setEnabled(true);
				tempSaveButton.setEnabled(false);
			}
			saveButton.setOnClickListener(new ClockInClickListener(this));
			tempSaveButton.setOnClickListener(new ClockOutClickListener(this));
			actionButton.setOnClickListener(new LocationClickListener(this));
			
			webView.addView(entryView );
			contentLayout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}
	
	/**
	 * Distance is computed in kilometres and compared as metres. For example, 0.85 km becomes 850,
	 * which is less than 1000, so the result is true; exactly 1 km gives 1000, which is not less,
	 * so the result is false.
	 */
	public final boolean isWithinRange(String lat,String lon){   
		  double targetLat = Double.parseDouble(lat);
		  double targetLon = Double.parseDouble(lon);
		  
		  // This uses the last known fix, not a new one. Before the first fix it is out of range, and
		  // the lat and lon strings must parse as numbers.
		  if(locationClient.getLastKnownLocation() == null) return false;
		  double myLat = locationClient.getLastKnownLocation().getLatitude();
		  double myLon = locationClient.getLastKnownLocation().getLongitude();
		  
		  double jl = Math.abs(GeoUtils.distance(myLat, myLon, targetLat, targetLon, 'M')) ;
		  double jlKM = Math.abs(GeoUtils.distance(myLat, myLon, targetLat, targetLon, 'K')) ;
		  
		
		  // Within range when closer than 1000 meters, as WorkCmmtHisNewActivity decides it.
	        return jlKM * 1000 < 1000;
	}
	
	/**
	 * Records a clock-in ("I") or clock-out ("O") at the last known fix, sent as
	 * WorkCmmtHisNewActivity sends it (WorkCmmtRemote.insertCommute), then shows the day again.
	 */
	final void submitCommute(String inOutTp) {
		// Row 0 supplies the shop's stored latitude and longitude, which the distance is measured
		// from.
		WorkCmmtRsltData shop = result.getPrmtInfos().get(0);
		WorkCmmtForm form = new WorkCmmtForm();
		form.setWorkYn("Y");
		form.setInOutTp(inOutTp);
		// Needs a last known fix. The position sent is that stored fix, not a new reading.
		form.setGpsLat(String.valueOf(locationClient.getLastKnownLocation().getLatitude()));
		form.setGpsLong(String.valueOf(locationClient.getLastKnownLocation().getLongitude()));
		// the distance in meters only, as WorkCmmtHisNewActivity sends it
		form.setGpsDist(getDistanceText(shop.getGpsLat(), shop.getGpsLong()).replace(" Meters", ""));
		// The record is sent through the same QueryTask path used for the first load.
		new QueryTask(this, (byte) 0).execute(form);
	}
	
	/**
	 * Parses both strings as doubles and measures from the last known fix, which must exist. For
	 * example, 0.12345 km times 1000 is 123.45, returned as "123.45 Meters".
	 */
	public final String getDistanceText(String lat,String lon){   
		   //返回距离
		   //单位是KM, 如果是M，则为乘以1000
		  double targetLat = Double.parseDouble(lat);
		  double targetLon = Double.parseDouble(lon);
		  
		  double myLat = locationClient.getLastKnownLocation().getLatitude();
		  double myLon = locationClient.getLastKnownLocation().getLongitude();
		  
		  double jlKM = Math.abs(GeoUtils.distance(myLat, myLon, targetLat, targetLon, 'K')) ;
		  
		  double jl = Math.abs(jlKM) * 1000.0;     
		  // The pattern always keeps two decimals and at least one integer digit, so 0.5 m prints
		  // as "0.50".
		  DecimalFormat df = new DecimalFormat("####0.00"); 
		  return df.format(jl)+" Meters";
	}
}
