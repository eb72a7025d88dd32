/*
 * Base screen for map pages. onCreate inflates the shared map layout and takes the map object from
 * its map view. It also loads a GPS marker icon and a set of dimension and color resources as
 * pixel values, wires the home button, and titles the navigation bar from the menu registry entry
 * for menuCode. Clicks either return to the panel screen or place a phone call taken from a view
 * tag. The pause, resume and destroy callbacks are passed on to the map view so it follows the
 * activity lifecycle.
 */
package com.nornevik.promotermobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;

/**
 * 
 * Activity基类
 * 
 */
public abstract class MapBaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Default menu code, read once in onCreate to find the title shown in the navigation bar.
	 */
	protected String menuCode = "INPT0001";
	protected TextView navigationText;

	protected ImageView homeButton;

	protected LinearLayout otherAreaLayout;
	protected LinearLayout detailPanelLayout;
	public ProgressDialog progressDialog;
	/** 公用字号 */
	protected float defaultTextSize = 0f;
	/** 最小字号 */
	protected float minTextSize = 0f;
	/** 最大字号 */
	protected float maxTextSize = 0f;
	/** 导航栏字型 */
	protected float navigatorTextSize = 0f;
	protected float calendarTextSize = 0f;

	/** 报告显示区表头高度 */
	protected float reportHeaderHeight = 0f;
	protected float detailTitleTextSize = 0f;

	protected float nDefaultTextSize = 0f;

	protected int buttonColor = 0;

	public BaiduMap baiduMap;
	public MapView mapView = null;
	protected String menuName = "";

	protected BitmapDescriptor defaultMarker = null;
	public BitmapDescriptor gpsMarker = null;

	String pendingKey = null;
	int selectedIndex = -1;

	int requestCode = 51;
	public boolean enabled = true;
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * Changes the title only if called before MapBaseActivity.onCreate runs, because the menu
	 * lookup reads menuCode there just once.
	 */
	protected final void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_map);

		mapView = (MapView) this.findViewById(R.id.checkin_mapview);
		baiduMap = mapView.getMap();
		gpsMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_mark);
		// getDimension returns sizes already scaled to pixels for this display, so code using
		// these values must apply them with pixel units.
		defaultTextSize = getResources().getDimension(R.dimen.default_text_size);
		minTextSize = getResources().getDimension(R.dimen.min_text_size);
		maxTextSize = getResources().getDimension(R.dimen.max_text_size);

		reportHeaderHeight = getResources().getDimension(R.dimen.report_header_height);
		navigatorTextSize = getResources().getDimension(R.dimen.navigator_text_size);
		calendarTextSize = getResources().getDimension(R.dimen.calendar_text_size);

		detailTitleTextSize = this.getResources().getDimension(R.dimen.n_detail_title_textsize);
		nDefaultTextSize = this.getResources().getDimension(R.dimen.n_default_textsize);
		buttonColor = this.getResources().getColor(R.color.n_btn_color);
		navigationText = (TextView) this.findViewById(R.id.textNavigation);
		homeButton = (ImageView) findViewById(R.id.btnHome);

		otherAreaLayout = (LinearLayout) this.findViewById(R.id.btnOtherArea);
		this.detailPanelLayout = (LinearLayout) this.findViewById(R.id.detailPanelLinearLayout);

		homeButton.setOnClickListener(this);

		// When the registry has no menu for the code, menuName stays empty and the navigation bar
		// shows blank text.
		MobileMenu menu = MenuRegistry.getInstance(this.getApplicationContext()).getMenuById(menuCode);
		if (menu != null) {
			menuName = menu.getMenuCHN();
		}
		navigationText.setText(menuName);

	}

	@Override
	public void onClick(View view) {
		if (homeButton.getId() == view.getId()) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PanelActivity.class);
			// CLEAR_TOP brings an existing panel activity forward and drops the activities above
			// it; finish then also removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			System.gc();
		} else if (view.getTag() != null && view.getTag().toString().startsWith("MOBILE_")) {
			String mobile = view.getTag().toString();
			mobile = mobile.substring(mobile.indexOf('_') + 1);

			// ACTION_CALL dials at once without a confirmation screen and needs the call-phone
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view gets each lifecycle call after the activity's own, so its rendering pauses,
		// resumes and is released with the screen.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
