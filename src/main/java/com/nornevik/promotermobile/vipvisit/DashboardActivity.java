/*
 * Shows a store dashboard: a refresh button, two link texts and a table of stores, plus a popup
 * that lists promoters for one store. onCreate starts a DashboardTask whose result comes back into
 * paintLayout, which clears and rebuilds the panel. Clicks go through onClick by view tag: a
 * store-name tag opens the store detail screen, a warning-count tag starts a WarningPromoterTask
 * whose result reaches showPopupWindow, and the refresh tag reruns the dashboard task. The popup
 * and its body layout are built once in initPopupWindow and refilled each time it is shown.
 */
package com.nornevik.promotermobile.vipvisit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vipvisit.entity.UserDashboard;
import com.nornevik.promotermobile.vipvisit.entity.UserDashboardResult;
import com.nornevik.promotermobile.vipvisit.entity.WarningPromoter;
import com.nornevik.promotermobile.visit.RmiActivity;
import com.nornevik.promotermobile.visit.VisitProgressActivity;
import com.nornevik.promotermobile.visit.VisitShopInfoActivity;

import java.util.List;

public class DashboardActivity extends BaseActivity {

	public static final String MENU_ID = "VIST0000";
	
	/**
	 * Holds the newest dashboard task; the task's cancel listener reads this field, so it must
	 * point at the running instance.
	 */
	DashboardTask dashboardTask = null;//后台任务
	/**
	 * Newest promoter task, read by that task's cancel listener in the same way.
	 */
	WarningPromoterTask warningPromoterTask = null;//后台任务
	/**
	 * Built once in initPopupWindow; showPopupWindow and onConfigurationChanged expect it to exist
	 * already.
	 */
	PopupWindow popupWindow;//弹出窗口
	private LinearLayout popupLinearLayout;//弹出窗口容器布局
	/**
	 * Body area whose children are replaced on every showPopupWindow call.
	 */
	private LinearLayout popupBodyLayout;//弹出窗口正文布局
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(MENU_ID);
		super.onCreate(savedInstanceState);
		//设置右上角的刷新按钮
		ImageView btnRefresh = new ImageView(this);
		// onClick matches this tag string; the activity itself is the listener.
		btnRefresh.setTag("BTN_REFRESH");
		btnRefresh.setImageResource(R.drawable.n_nav_refresh);
		btnRefresh.setOnClickListener(this);
		//添加按钮控件
		btnOtherArea.addView(btnRefresh);
		//启动后台任务获取数据
		dashboardTask = new DashboardTask(this);
		// Data loads asynchronously, and the panel is only filled when the task calls paintLayout.
		dashboardTask.execute();
		
		//初始化弹出窗口
		initPopupWindow();
	}
	
	/**
	 * 初始化弹出窗口
	 */
	private void initPopupWindow(){
		// A pixel value, later applied with COMPLEX_UNIT_PX so the dimension is not scaled a
		// second time.
		float textSize = getResources().getDimension(R.dimen.n_default_textsize);
		//弹出显示的布局
		popupLinearLayout = new LinearLayout(this);
		popupLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		popupLinearLayout.setOrientation(LinearLayout.VERTICAL);
		popupLinearLayout.removeAllViews();
		popupLinearLayout.setPadding(1,1,1,1);
		// The 1-pixel padding lets this background show as a thin border around the title table
		// and body.
		popupLinearLayout.setBackgroundColor(getResources().getColor(R.color.background_login));
		//弹出布局中第一个元素title
		TableLayout figureTable = new TableLayout(this);
		figureTable.setBackgroundColor(getResources().getColor(R.color.n_popup_tool_bgcolor));
		//第二列自动填充
		figureTable.setColumnStretchable(1, true);
		//图形标签行
		TableRow row = new TableRow(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		figureTable.addView(row);
	
		//图形标签内容文本控件
		TextView explain = new TextView(this);
		explain.setPadding(5, 5, 5, 5);
		explain.setText("不振导购员");
		explain.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		explain.setTextColor(Color.WHITE);
		explain.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		row.addView(explain);
		
		//关闭按钮
		LinearLayout tagLayout = new LinearLayout(this);
		tagLayout.setPadding(5, 5, 5, 5);
		// This cell is column 1, the stretchable one, so with right gravity the close icon sits at
		// the far right.
		tagLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		ImageView btnClose = new ImageView(this);
		btnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		btnClose.setOnClickListener(this);
		// onClick dismisses the popup when it sees this tag.
		btnClose.setTag("POP_CLOSE");
		tagLayout.addView(btnClose);
		row.addView(tagLayout);
		
		//添加图形标签表格布局
		popupLinearLayout.addView(figureTable);
		
		//创建弹出正文区域
		popupBodyLayout = new LinearLayout(this);
		// paddingLeft comes from the base class and is used for all four sides.
		popupBodyLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		popupBodyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popupBodyLayout.setLayoutParams(params);
		//添加到弹出布局
		popupLinearLayout.addView(popupBodyLayout);
		
		//计算提示框的尺寸
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
 		// The popup takes 90% of the display width and 80% of its height, truncated to whole
 		// pixels; a 1080x1920 display gives 972x1536.
 		int width = (int) (manager.getDefaultDisplay().getWidth() * 0.9);
 		int height = (int) (manager.getDefaultDisplay().getHeight() * 0.8);
		
		//生成弹出窗口实例
		popupWindow = new PopupWindow(popupLinearLayout, width, height, true);
	    //设置空的背景
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    //设置弹出窗口可触摸
	    popupWindow.setTouchable(true);
	    //设置弹出窗口外可点击
	    popupWindow.setOutsideTouchable(true);
	    
	    //监听按键事件
	    panelLayout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//按的是后退键
				if(keyCode==KeyEvent.KEYCODE_BACK){
					popupWindow.dismiss();
				}
				// Returning false leaves the key event unconsumed, so the normal back handling
				// still runs after the popup is dismissed.
				return false;
			}
		});	        
	}
	
	/**
	 * Calls the base handler first, then dispatches on the view's tag; views without a tag are
	 * ignored, and a tag that is not a String makes the cast throw.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getTag()!=null){
			String tag = (String)v.getTag();
			
			if("POP_CLOSE".equals(tag)){
				if(popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
			}else if(tag.startsWith("keyWarningPromoter_")){//调转至门店导购员不振信息显示
				// Keeps everything after the first underscore: keyWarningPromoter_S01 gives S01,
				// and a value such as A_B after the prefix stays A_B.
				tag = tag.substring(tag.indexOf('_')+1);
				//不是合计列才触发后台任务
				if(!"TTL".equalsIgnoreCase(tag)){
					//获取不振导购员信息
					warningPromoterTask = new WarningPromoterTask(this);
					// The extracted key becomes the task's only parameter.
					warningPromoterTask.execute(tag);
				}						
			}else if(tag.startsWith("shopId_")){//点击门店直接调转进入门店详情页面
				// Same split as above, using the shopId prefix from the name column.
				tag = tag.substring(tag.indexOf('_')+1);
				if(!"TTL".equalsIgnoreCase(tag)){
					Intent intent = new Intent();
					// The detail screen receives the id under the extra name shopId.
					intent.putExtra("shopId", tag);
					intent.setClass(getApplicationContext(), VisitShopInfoActivity.class);
					startActivity(intent);
				}							
			}else if(tag.equalsIgnoreCase("BTN_REFRESH")){
				//启动后台任务获取数据
				dashboardTask = new DashboardTask(this);
				// A new task is made on each click because an AsyncTask can be executed only once;
				// the field then points at the newest one.
				dashboardTask.execute();				
			}else if(tag.equalsIgnoreCase("LINK_VISIT")){//进入拜访页面
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), VisitProgressActivity.class);
				startActivity(intent);	
			}else if(tag.equalsIgnoreCase("LINK_RMI")){//进入RMI页面
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), RmiActivity.class);
				startActivity(intent);					
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (popupWindow!=null && popupWindow.isShowing()) {
			//计算提示框的尺寸
			WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	 		// Recomputes the same 90%/80% size from the display's current dimensions and applies
	 		// it to the open popup.
	 		int width = (int) (manager.getDefaultDisplay().getWidth() * 0.9);
	 		int height = (int) (manager.getDefaultDisplay().getHeight() * 0.8);
			popupWindow.update(width, height);
		}
	}
	
	/**
	 * 显示弹出窗口内容
	 * 
	 * @param obj
	 */
	protected void showPopupWindow(Object obj){
		//数据解析
		UserDashboardResult result = (UserDashboardResult)obj;
		// obj must be a UserDashboardResult, as WarningPromoterTask passes it; its promoter list
		// supplies the rows.
		List<WarningPromoter> warningPromoters = result.getPromoters();
		
		//表格列宽
		float columnWidth = getResources().getDimension(R.dimen.rcmreport_column_shopid);
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		//表格标题段数据
		HeaderItem userCode = new HeaderItem("导购员ID","userId",(int)columnWidth*2, Gravity.LEFT);
		HeaderItem userName = new HeaderItem("姓名","userName",(int)columnWidth, Gravity.LEFT);
		HeaderItem salePrevA = new HeaderItem("上月销量","before1SaleQty",(int)columnWidth, Gravity.RIGHT);
		HeaderItem salePrevB = new HeaderItem("上上月销量","before2SaleQty",(int)columnWidth, Gravity.RIGHT);
		table.addHeader(userCode);
		table.addHeader(userName);
		table.addHeader(salePrevA);
		table.addHeader(salePrevB);
		//创建表格
		ViewGroup listTable = TableViews.buildTable(this, table, warningPromoters);
		//显示表格
		popupBodyLayout.removeAllViews();
		// Clearing first makes each call replace the previous table instead of stacking under it;
		// the popup is then shown centred over the panel.
		popupBodyLayout.addView(listTable);
		//显示效果
		popupWindow.showAtLocation(panelLayout, Gravity.CENTER, 0, 0);		
	}
	
	/**
	 * Called with the DashboardTask result. Clears panelLayout so a refresh rebuilds the panel
	 * instead of appending to it, then adds a right-aligned link row and the store table below it.
	 */
	@Override
	protected void paintLayout(Object obj) {
		//清空画布
		panelLayout.removeAllViews();
		//进入拜访管理和现场管理RMI的链接行
		LinearLayout linkLayout = new LinearLayout(this);
		linkLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		linkLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView visitLink = new TextView(this);
		// LINK_VISIT and LINK_RMI are matched case-insensitively in onClick to open the visit and
		// RMI screens.
		visitLink.setTag("LINK_VISIT");
		visitLink.setText("拜访管理");
		visitLink.setTextColor(Color.BLUE);
		visitLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		visitLink.setOnClickListener(this);
		TextView rmiLink = new TextView(this);
		rmiLink.setTag("LINK_RMI");
		// Horizontal padding keeps the second link apart from the first and from the right edge.
		rmiLink.setPadding(20, 0, 20, 0);
		rmiLink.setText("现场管理(RMI)");
		rmiLink.setTextColor(Color.BLUE);
		rmiLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		rmiLink.setOnClickListener(this);
		linkLayout.addView(visitLink);
		linkLayout.addView(rmiLink);
		panelLayout.addView(linkLayout);
		
		//数据解析
		UserDashboardResult result = (UserDashboardResult)obj;
		// obj must be a UserDashboardResult; its dashboard list becomes the table rows.
		List<UserDashboard> shops = result.getUserDashboards();

		getResources().getDimension(R.dimen.shoplist_column_name);
		getResources().getDimension(R.dimen.shoplist_column_grade);
		//表格列宽
		float columnWidth = getResources().getDimension(R.dimen.rcmreport_column_shopid);
		//表格头部
		int headerHeight = (int) getResources().getDimension(R.dimen.report_header_height);
		//设置一个标准列宽度
		int defaultColumnWidth = (int) getResources().getDimension(R.dimen.shoplist_column_shopname);
		
		//生成表格数据
		Table table = new Table(true);		
		//设置表格文字大小
		table.setTextSize(defaultTextSize);
		//设置表格头部高度
		table.setHeaderHeight(headerHeight);
		//表格标题行
		table.addHeader(new HeaderItem("名称", "shopName", true, "shopId",defaultColumnWidth, Gravity.LEFT));
		//表格标题行
		//卖场
		HeaderItem retailInvestType = new HeaderItem("投资类型","retailInvestType",(int)columnWidth, Gravity.CENTER);
		HeaderItem shopGrade = new HeaderItem("等级","shopGrade",(int)columnWidth, Gravity.CENTER);
		HeaderItem[] headers_shopgrade={retailInvestType,shopGrade};
		// The child headers are bundled under a titled parent HeaderItem.
		table.addHeader(new HeaderItem("卖场", headers_shopgrade));
		//SO管理
		HeaderItem object_capaQTY=new HeaderItem("CAPA", "capaQTY", (int)columnWidth, Gravity.RIGHT);
		HeaderItem object_capaQTYCompare=new HeaderItem("前月比", "capaQTYCompare", (int)columnWidth, Gravity.CENTER);
		HeaderItem object_iss=new HeaderItem("ISS(%)", "iss", (int)columnWidth, Gravity.RIGHT);
		HeaderItem object_issCompare=new HeaderItem("前月比", "issCompare", (int)columnWidth, Gravity.CENTER);
		HeaderItem object_targetQty=new HeaderItem("目标", "targetQty", (int)columnWidth, Gravity.RIGHT);
		HeaderItem object_SaleQTY=new HeaderItem("SO", "saleQty", (int)columnWidth, Gravity.RIGHT);
		HeaderItem object_achieveRate=new HeaderItem("达成率(%)", "archiveRate", (int)columnWidth, Gravity.RIGHT);
		HeaderItem[] headers_SOManGerment={object_capaQTY,object_capaQTYCompare,object_iss,object_issCompare,object_targetQty,object_SaleQTY,object_achieveRate};
		table.addHeader(new HeaderItem("SO管理", headers_SOManGerment));		
		// Visit and RMI are single columns with no children.
		table.addHeader(new HeaderItem("拜访管理", "visitYN", (int)columnWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("现场管理", "rmiYN", (int)columnWidth, Gravity.CENTER));
		//人力管理
		HeaderItem object_promoterCnt=new HeaderItem("导购员", "promoterCnt", (int)columnWidth, Gravity.RIGHT);
		// Like the name column with its shopId key, this header passes true and a key,
		// keyWarningPromoter; onClick looks for tags that start with that key and an underscore,
		// so the two must change together.
		HeaderItem object_promoterWarningCnt=new HeaderItem("不振人数", "promoterWarningCnt", true, "keyWarningPromoter", (int)columnWidth, Gravity.RIGHT);
		HeaderItem[] headers_workforce={object_promoterCnt,object_promoterWarningCnt};
		table.addHeader(new HeaderItem("人力管理", headers_workforce));
		//WARNING
		HeaderItem object_advancedPromoter=new HeaderItem("高级导购员", "advancedPromoter", (int)columnWidth, Gravity.CENTER);
		HeaderItem object_generalPromoter=new HeaderItem("一般导购员", "generalPromoter", (int)columnWidth, Gravity.CENTER);
		HeaderItem object_infraWarning=new HeaderItem("INFRA", "infraWarning", (int)columnWidth, Gravity.CENTER);
		HeaderItem object_aobWarning=new HeaderItem("样机", "aobWarning", (int)columnWidth, Gravity.CENTER);
		HeaderItem[] headers_warning={object_advancedPromoter,object_generalPromoter,object_infraWarning,object_aobWarning};
		table.addHeader(new HeaderItem("WARNING", headers_warning));	
		//创建表格布局
		ViewGroup listTable = TableViews.buildFrozenColumnTable(this, table, shops);
		// 将表格布局加入画面
		panelLayout.addView(listTable);
	}
}
