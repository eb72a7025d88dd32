/*
 * Base for the app's detail screens. onCreate inflates a shared layout that has a navigation bar
 * and a content area, loads the shared text sizes, padding and colour from resources, and titles
 * the bar from the menu registered under menuId. It also reads the session id and system type of
 * the logged-in user. Subclasses call setMenuId before super.onCreate and then draw into
 * panelLayout through paintLayout. The home button returns to the main panel, and organizeImageUrl
 * builds attachment addresses from the session id read here.
 */
package com.nornevik.promotermobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.login.PanelActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.UserInfo;

import java.net.MalformedURLException;
import java.net.URLEncoder;

/**
 * 
 * Activity基类: 导航栏(主页按钮, 标题, 右侧按钮区)和内容区(panelLayout)
 * 
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** 缺省菜单ID(未登记的菜单) */
	protected static final String MENU_ID = "";
	/** 菜单ID, 子类须在super.onCreate之前调用setMenuId */
	private String menuId = MENU_ID;
	/** 导航栏标题 */
	protected String navTxt = "";
	protected TextView navigatorText;
	protected ImageView btnHome;
	/** 导航栏右侧的按钮区 */
	protected LinearLayout btnOtherArea;
	/** 内容区, paintLayout在此绘制 */
	public LinearLayout panelLayout;
	public ProgressDialog progressDialog;

	protected String sessionId;
	protected String sysType;

	/** 公用字号 */
	public float defaultTextSize = 0f;
	public float nDefaultTextSize = 0f;
	/** 最小字号 */
	protected float minTextSize = 0f;
	/** 导航栏字型 */
	protected float navigatorTextSize = 0f;
	protected float calendarTextSize = 0f;
	/** 报告显示区表头高度 */
	protected float reportHeaderHeight = 0f;
	/** 标题及按钮字号 */
	protected float defaultTitleSize = 0f;
	/** Tab字号 */
	protected float tabTextSize = 0f;
	/** 内容留白 */
	public int paddingLeft = 0;
	protected int btnColor = 0;
	/** WebView初始缩放 */
	protected int initScale = 0;

	/**
	 * This has to run before onCreate, because the title lookup there reads menuId only once; a
	 * later call leaves the bar title unchanged.
	 */
	protected final void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views looked up below belong to this layout, so it has to be set before any
		// findViewById call.
		setContentView(R.layout.detail);

		Resources rs = getResources();
		defaultTextSize = rs.getDimension(R.dimen.default_text_size);
		nDefaultTextSize = rs.getDimension(R.dimen.n_default_textsize);
		minTextSize = rs.getDimension(R.dimen.min_text_size);
		navigatorTextSize = rs.getDimension(R.dimen.navigator_text_size);
		calendarTextSize = rs.getDimension(R.dimen.calendar_text_size);
		reportHeaderHeight = rs.getDimension(R.dimen.report_header_height);
		defaultTitleSize = rs.getDimension(R.dimen.n_detail_title_textsize);
		tabTextSize = rs.getDimension(R.dimen.n_detail_tab_textsize);
		// getDimension returns pixels as a float, and the cast truncates, so a value of 12.75
		// becomes 12.
		paddingLeft = (int) rs.getDimension(R.dimen.n_detail_padding_left);
		initScale = (int) rs.getDimension(R.dimen.n_report_init_scale);
		btnColor = rs.getColor(R.color.n_btn_color);

		navigatorText = (TextView) findViewById(R.id.textNavigation);
		btnHome = (ImageView) findViewById(R.id.btnHome);
		btnOtherArea = (LinearLayout) findViewById(R.id.btnOtherArea);
		panelLayout = (LinearLayout) findViewById(R.id.detailPanelLinearLayout);
		btnHome.setOnClickListener(this);

		// 标题: 分类名与菜单名相同时只显示一次, 否则为 "分类 - 菜单"
		MobileMenu menu = MenuRegistry.getInstance(getApplicationContext()).getMenuById(menuId);
		if (menu != null) {
			if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {
				navTxt = menu.getMenuCHN();
			} else {
				navTxt = menu.getMenuDivisionCHN() + " - " + menu.getMenuCHN();
			}
		}
		navigatorText.setText(navTxt);

		// PanelActivity itself checks for a missing login after this call.
		UserInfo userInfo = UserSessionStore.getInstance(getApplicationContext()).getUserInfo();
		// Without a logged-in user, sessionId and sysType stay null, and organizeImageUrl then
		// puts "null" into the address.
		if (userInfo != null) {
			sessionId = userInfo.getSessionId();
			sysType = userInfo.getSysType();
		}
	}

	/**
	 * 根据数据绘制内容区(panelLayout)
	 */
	protected abstract void paintLayout(Object data);

	@Override
	public void onClick(View view) {
		// Only the home button is handled here; clicks on any other view registered with this
		// listener do nothing unless a subclass overrides onClick.
		if (btnHome.getId() == view.getId()) {
			goPanel();
		}
	}

	/**
	 * 回到主菜单: CLEAR_TOP关闭其上的所有画面
	 */
	public void goPanel() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PanelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// finish runs after startActivity so this screen also leaves the back stack.
		finish();
		System.gc();
	}

	/**
	 * 服务器上的图片路径转换为下载地址
	 */
	public String organizeImageUrl(String path) {
		// The path is split after its last slash: "a/b/c.jpg" gives cd "a/b/" and file "c.jpg",
		// and a path with no slash gives an empty cd and the whole path as file.
		int split = path.lastIndexOf('/') + 1;
		String url = "https://m.app-server.example/mobile.mcs?m=fetchAttachment&sessionId=" + sessionId
				+ "&cd=" + URLEncoder.encode(path.substring(0, split)) + "&file="
				+ URLEncoder.encode(path.substring(split));
		// 与其他请求一样发往promoter.server设定的地址
		try {
			// target replaces scheme, host and port when promoter.server is set; if the built
			// string cannot be parsed as a URL, it is returned unchanged.
			return HttpHelper.target(url).toString();
		} catch (MalformedURLException e) {
			return url;
		}
	}
}
