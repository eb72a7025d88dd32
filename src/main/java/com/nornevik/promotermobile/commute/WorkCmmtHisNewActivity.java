/*
 * Shows the current week's planned and actual start and end times and hosts the two buttons that
 * record attendance. onCreate builds the condition bar, prompts when GPS is off, starts a Baidu
 * LocationClient that rescans every 5000 ms, and runs HisQueryTask with workForm. paintLayout
 * builds the grouped table and decides which button is enabled from the first prmtInfo entry.
 * hisResult, workForm, locationClient and locationListener are visible to the package, so the
 * click listeners can read them. isWithinRange and calcDistanceText measure the last known fix
 * against given store coordinates.
 */
package com.nornevik.promotermobile.commute;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.GeoUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkCmmtHisNewActivity extends BaseActivity {

	protected String menuId = "PRMT0004";
	private String initialDateText = "";
	private String workTimeText = "";
	private String dateRangeText = "";
	private boolean gpsEnabled = false;
	/**
	 * Check-in radius in metres; isWithinRange needs the distance strictly below it, so exactly
	 * 1000 m counts as out of range.
	 */
	private int rangeMeters = 1000;
	private AlertDialog alertDialog = null;
	private EditText dateFromEdit = null;
	private EditText dateToEdit = null;
	private LinearLayout resultContainer = null;
	private TextView dateRangeView = null;
	private EditText activeDateEdit = null;
	/**
	 * Last result painted; CheckInClickListener reads the store coordinates from its first
	 * prmtInfo entry.
	 */
	WorkCmmtHisResult hisResult = null;
	/**
	 * Replaced by getLocationListener and by CheckInClickListener, so callers read this field
	 * afresh rather than keeping a reference.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new HisLocationListener(this);
	/**
	 * The same form is reused for every query; onCreate sets only dayTo, to today, and
	 * onConfigurationChanged sends it again.
	 */
	WorkCmmtForm workForm = new WorkCmmtForm();
	private ImageView searchButton;
	@SuppressLint("UseSparseArrays") 
	private DatePickerDialog.OnDateSetListener dateSetListener = new ToDateSetListener(this);
	private Button  saveButton;
	private TextView placeholderView;
	private Button tempSaveButton;
	private int screenWidth;
	@SuppressWarnings("unused")
	private int screenHeight;
	
	
	@SuppressLint("InflateParams") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set on the base activity before super.onCreate runs.
		this.setMenuId(menuId);
		super.onCreate(savedInstanceState);

		searchButton = new ImageView(this);
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		float textSize = getResources().getDimension(R.dimen.n_default_textsize);
		int fcolor = getResources().getColor(R.color.n_report_condition_font_color);
		LinearLayout conditionLayout = new LinearLayout(this);
		conditionLayout.setGravity(Gravity.CENTER_VERTICAL);
		conditionLayout.setPadding(paddingLeft, 0, 0, 0);
		conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
		conditionLayout.setBackgroundResource(R.drawable.n_condition_bg);
		conditionLayout.setOnClickListener(this);
		// 查询条件的标志图片
		ImageView conditionImgView = new ImageView(this);
		conditionImgView.setImageResource(R.drawable.n_ic_condition);
		// 查询条件的截止日期为今天
		workForm.setDayTo(DateUtil.formatToday("yyyyMMdd"));
		dateRangeView = new TextView(this);
    	dateRangeView.setText(initialDateText);
		dateRangeView.setTextColor(fcolor);
		dateRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The search button also has id 1, so a tap on either view matches onClick's first branch
		// and opens dialog 1.
		dateRangeView.setId(1);
		dateRangeView.setOnClickListener(this);
		
		conditionLayout.addView(conditionImgView);
		conditionLayout.addView(dateRangeView);
		
		LinearLayout conditionLayout1 = new LinearLayout(this);
		placeholderView = new TextView(this);
		placeholderView.setText("");
		placeholderView.setTextColor(fcolor);
		placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		conditionLayout1.addView(placeholderView);
		// 查询条件栏位
		panelLayout.addView(conditionLayout);
		// 查询结果区域，初始显示空内容
		resultContainer = new LinearLayout(this);
		panelLayout.addView(resultContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// 检查是否启动了GPS
		this.checkGpsEnabled();
		
		// 获取当前位置
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		locationClient.setLocOption(option);
		locationClient.start();
		// requestLocation is called only when start() left the client running; later fixes follow
		// the 5000 ms scan span.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
		// 查询结果
		new HisQueryTask(this, (byte) 0).execute(new WorkCmmtForm[]{workForm});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-runs the query with the same form so that paintLayout measures the new screen size
		// and recomputes the column widths.
		new HisQueryTask(this, (byte) 0).execute(new WorkCmmtForm[]{workForm});
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (searchButton.getId() == v.getId()) {

			this.showDialog(v.getId());
		} else if (dateRangeView.getId() == v.getId()) {
			this.showDialog(v.getId());
		} else if (v.getId() == R.id.DialogDateFrom || v.getId() == R.id.DialogDateTo) {
			if (v.getId() == R.id.DialogDateFrom) {
				activeDateEdit = dateFromEdit;
			} else if (v.getId() == R.id.DialogDateTo) {
				activeDateEdit = dateToEdit;
			}

			this.showDialog(v.getId());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker always opens on today, whatever id or field opened it; formatting today and
		// parsing it back drops the time of day.
		Date initialDate = DateUtil.parseDate(DateUtil.formatToday("yyyy-MM-dd"), "yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(initialDate);
		// API 24 and above gets the Material light dialog theme; older versions use the default
		// constructor.
		if (Build.VERSION.SDK_INT < 24){
			return new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			return new DatePickerDialog(this, android.R.style.Theme_Material_Light_Dialog, dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));			
		}

	}

	@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
	@Override
	protected void paintLayout(Object heInfo) {
		resultContainer.removeAllViews();
		// The screen size is read on every paint so column widths follow rotation.
		Display display = this.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
		if (heInfo != null) {
			hisResult = (WorkCmmtHisResult) heInfo;
		}
		// Everything below needs at least one prmtInfo entry; an empty list leaves the area blank
		// after the clear above.
		if (hisResult != null && hisResult.getPrmtInfos().size() != 0) {
			// The label shows the first entry's week, MonYmd to SunYmd, reformatted to yyyy-MM-dd.
			dateRangeText = DateUtil.reformatDate(hisResult.getPrmtInfos().get(0).getMonYmd(), "yyyyMMdd", "yyyy-MM-dd") + " ~ "
			+ DateUtil.reformatDate(hisResult.getPrmtInfos().get(0).getSunYmd(), "yyyyMMdd", "yyyy-MM-dd");
			dateRangeView.setText(dateRangeText);
			
            int FirstColumnWidth = (int) getResources().getDimension(R.dimen.cmmt_date_width);
            // The four time columns share the width left by the date column. Example: a 1080 px
            // screen and a 200 px date column give (1080 - 200) / 4 = 220 px each; integer
            // division drops any remainder.
            int SecondColumnWidth = (screenWidth - FirstColumnWidth) / 4;
            
            Table table = new Table(true);
            table.setTextSize(minTextSize);

            // Three header groups: the date under a blank parent, then plan and result, each with
            // OPEN and CLOSE columns.
            HeaderItem dateParentHeader = new HeaderItem("", new HeaderItem[]{new HeaderItem("日期", "workDy", FirstColumnWidth,Gravity.CENTER)});
            table.addHeader(dateParentHeader);
            
            HeaderItem intimeHeader = new HeaderItem("OPEN", "planWorkInTime", SecondColumnWidth,Gravity.CENTER);
            HeaderItem outtimeHeader = new HeaderItem("CLOSE", "planWorkOutTime", SecondColumnWidth,Gravity.CENTER);
            HeaderItem TimeParentHeader = new HeaderItem("计划", new HeaderItem[]{intimeHeader,outtimeHeader});
            table.addHeader(TimeParentHeader);
            
            HeaderItem RsltInHeader = new HeaderItem("OPEN", "rsltWorkInTime", SecondColumnWidth,Gravity.CENTER);
            HeaderItem RsltOutHeader = new HeaderItem("CLOSE", "rsltWorkOutTime", SecondColumnWidth,Gravity.CENTER);
            HeaderItem RsltParentHeader = new HeaderItem("实绩", new HeaderItem[]{RsltInHeader,RsltOutHeader});
            table.addHeader(RsltParentHeader);

			// 用于将整屏的UI显示到Scrollview中，使整个作业判定区域可以进行上下滚动
			LinearLayout scrollAllViewLayout = new LinearLayout(this);
			scrollAllViewLayout.setOrientation(LinearLayout.VERTICAL);
            scrollAllViewLayout.addView(TableViews.buildReportTable(this, table, hisResult.getPrmtWorkHisList()), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			@SuppressLint("InflateParams") 
			View dialogView = layoutInflater. inflate(R.layout.cmmt_prmt_work_info, (ViewGroup) findViewById(R.id.cmmt_prmt_work_info), false);
			
			saveButton = (Button) dialogView.findViewById(R.id.srsavebutton);
			tempSaveButton = (Button) dialogView.findViewById(R.id.srtempbutton);

			// With no recorded start time, only saveButton is usable. Otherwise saveButton is
			// disabled and tempSaveButton enabled, unless workInTime is "-", in which case both
			// keep their state from the layout.
			if (hisResult.getPrmtInfos().get(0).getRsltWorkInTime() == null || hisResult.getPrmtInfos().get(0).getRsltWorkInTime().equals("")) {
				saveButton.setEnabled(true);
		        tempSaveButton.setEnabled(false);
		        tempSaveButton.setBackgroundColor(Color.GRAY);
			} else {
				if (hisResult.getPrmtInfos().get(0).getWorkInTime().equals("-") == false){
					saveButton.setEnabled(false);
					saveButton.setBackgroundColor(Color.GRAY);
					tempSaveButton.setEnabled(true);
				}	
			}

			// New listeners are made on every paint, so each repaint gives CheckInClickListener a
			// new form.
			saveButton.setOnClickListener(new GpsCheckClickListener(this));
        
			tempSaveButton.setOnClickListener(new CheckInClickListener(this));
			scrollAllViewLayout.addView(dialogView);
		
			// Table and buttons sit in one ScrollView so the whole area scrolls vertically.
			ScrollView scroll = new ScrollView(this);
			scroll.setVerticalScrollBarEnabled(true);
			scroll.setHorizontalScrollBarEnabled(false);
			scroll.addView(scrollAllViewLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			resultContainer.addView(scroll, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	public final boolean isWithinRange(String targetLatitude, String targetLongitude) {
		boolean exitFlag = false;

		// Parsing happens outside the try, so a non-numeric coordinate throws to the caller; only
		// failures in the distance lookup are caught, and those leave false.
		double dTargetLatitude = Double.parseDouble(targetLatitude);
		double dTargetLongitude = Double.parseDouble(targetLongitude);

		try {
			double dis = GeoUtils.distanceKm(locationClient.getLastKnownLocation().getLatitude(), locationClient.getLastKnownLocation().getLongitude(), dTargetLatitude,dTargetLongitude, 'K');
			// The result is taken as kilometres. Example: 0.75 gives 750 m, below 1000, so true;
			// 1.2 gives 1200 m, so false.
			double dis_meters = Math.abs(dis) * 1000;
			exitFlag = dis_meters < rangeMeters;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exitFlag;
	}

	final void checkGpsEnabled() {
		LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Prompts only when the GPS provider is off; the dialog cannot be cancelled without
		// choosing a button.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("信息提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("未开启GPS，现在进入设置。").setCancelable(false)
					.setPositiveButton("确定", new HisLocationSettingsListener(this)).setNegativeButton("取消", new HisDismissListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Computes the same distance as isWithinRange, but catches nothing, so a failed lookup or a
	 * bad coordinate throws to the caller.
	 */
	public final String calcDistanceText(String targetLatitude, String targetLongitude) {
        double dTargetLatitude = Double.parseDouble(targetLatitude);
        double dTargetLongitude = Double.parseDouble(targetLongitude);
		double dis =           
				 GeoUtils.distanceKm(locationClient.getLastKnownLocation().getLatitude(), locationClient.getLastKnownLocation().getLongitude(), dTargetLatitude, dTargetLongitude, 'K');
		double dis_meters = Math.abs(dis) * 1000;

        // Always two decimals: 0.4 km gives "400.00", and 1.23456 km gives "1234.56".
        DecimalFormat df = new DecimalFormat("#####0.00");
        
        return df.format(dis_meters);
    }

	/**
	 * 重新获取当前位置(与onCreate相同), 下次判定使用新的定位
	 */
	final void getLocationListener() {
		// The old client is unregistered and stopped first, so only the new one delivers fixes to
		// locationListener; the options match onCreate.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	// 空值转为空字符串
	Object emptyIfNull(Object value) {
		// Any non-null value is returned unchanged.
		return value == null ? "" : value;
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and the listener is detached before the base class teardown runs.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}
}
