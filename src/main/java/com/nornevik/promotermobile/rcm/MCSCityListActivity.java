/*
 * Lets the user search for a city and returns the chosen city id to RCMShopInfoActivity, or an
 * empty id when the user presses back. Every return also carries the rcmId, focus, mapping and
 * shop form that this screen was opened with. onCreate reads those extras and adds a search icon.
 * It then starts a CityListLoadTask if a keyword came in, or opens the search dialog at once.
 * showSearchDialog builds the dialog on first use with an auto-complete field and reuses it
 * afterwards. paintLayout draws a title row and a three-column table from the list it receives,
 * and onClick turns a tapped row's tag into the city id.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;

public class MCSCityListActivity extends BaseActivity{
	
	protected String menuId ="SRCM0010";
	String keyword="";
	String searchText ="";
	String rcmId ="";
	/**
	 * Received from the previous screen and handed back unchanged on every exit, so that screen
	 * knows which item the city belongs to.
	 */
	String mapping ="";
	/**
	 * Identifies the field that had focus on the previous screen; it is returned as-is on every
	 * exit.
	 */
	String focus ="";
	CityListLoadTask searchTask = null;
	AlertDialog searchDialog =null;
	/**
	 * Replaced in onCreate by the form from the Intent, then passed back so the shop screen keeps
	 * its unsaved values.
	 */
	RCMShopInfoForm shopInfoForm = new RCMShopInfoForm();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 存储当前登录用户的menuId
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		keyword =StringUtils.nvl(intent.getStringExtra("keyword"), "");
		rcmId =StringUtils.nvl(intent.getStringExtra("rcmId"), "");
		focus =StringUtils.nvl(intent.getStringExtra("focus"), "");
		mapping =StringUtils.nvl(intent.getStringExtra("mapping"), "");
		
		shopInfoForm = (RCMShopInfoForm)intent.getSerializableExtra("rcmShopInfoForm");
		
		// 追加右上角搜索按钮
		ImageView btnSearch = new ImageView(this);
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);
		btnOtherArea.addView(btnSearch);
		
		// A keyword loads results at once; without one, the user is asked for a search term first.
		if (keyword.length() > 0) {
			searchTask = new CityListLoadTask(this);// 加载城市列表数据
			searchTask.execute();
		} else {
			this.showSearchDialog();
		}
	}
	/*
	 * 单击事件
	 * @see com.nornevik.promotermobile.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getTag()!=null){
			String tag = (String)view.getTag();
			// The city id is the text after the last underscore; for example, tag "cityId_310100"
			// gives "310100".
			if(tag.startsWith("cityId")){//点击城市
				String cityId = tag.substring(tag.lastIndexOf("_")+1);
				Intent intent = new Intent();//单击城市后返回前一画面
				intent.putExtra("cityId", cityId);//cityId传递前画面
				intent.putExtra("focus", focus);//点击前画面的焦点域
				intent.putExtra("rcmId", rcmId);//传递rcmId
				intent.putExtra("mapping", mapping);//画面之间跳转的映射字符
				intent.putExtra("rcmShopInfoForm", shopInfoForm);//传递城市更新的模型对象
				intent.setClass(this, RCMShopInfoActivity.class);
				// Request code 111; finish() follows, so this screen does not stay under the shop
				// screen.
				startActivityForResult(intent, 111);
				finish();
			}else if ("BTN_SEARCH".equals(tag)) { // 点击搜索按钮	
				this.showSearchDialog();
			}
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 子画面正常返回时，本画面也一起关闭
		if (RESULT_OK == resultCode) {
			setResult(RESULT_OK);
			finish();
			System.gc();
		}
	}
	/**
	 * 点击系统后退键，取消select内容。
	 */
	@Override
	public void onBackPressed() {
		// 返回空的城市信息到之前的画面
		Intent intent = new Intent();
		// An empty cityId goes back in place of a chosen one, together with the same pass-through
		// extras as a row click.
		intent.putExtra("cityId", "");//cityId传递前画面
		intent.putExtra("rcmId", rcmId);//网点id，返回前传递过来的rcmId
		intent.putExtra("focus", focus);//焦点域，之前画面在此Activity打开时候传递的参数
		intent.putExtra("mapping",mapping);//画面对应的item项
		intent.putExtra("rcmShopInfoForm", shopInfoForm);//传递城市更新的模型对象
		intent.setClass(this, RCMShopInfoActivity.class);
		startActivityForResult(intent, 111);
		finish();
		// Runs after the explicit finish(); the base back handling also finishes the activity.
		super.onBackPressed();
	}
	/**
     * 显示城市搜索对话框
     */
	private void showSearchDialog(){
		// The dialog is built once, so repeat opens keep the previous text and adapter.
		if (null != this.searchDialog) {
			this.searchDialog.show();
		} else {
			// 设定自定义对话框的布局
			LayoutInflater factory = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogLayout = factory.inflate(
					R.layout.rcm_citysearchdialog, (ViewGroup) this
							.findViewById(R.id.rcm_citysearchdialog_layout));

			// 显示原搜索字符
			AutoCompleteTextView edtKeyword = (AutoCompleteTextView) dialogLayout
					.findViewById(R.id.rcmCitySearch);
			// The adapter gets the application context, not the activity, to serve the
			// auto-complete suggestions.
			edtKeyword.setAdapter(new CityAdapter(this
					.getApplicationContext()));
			// 注册自动完成列表的项被单击时的监听器。
			edtKeyword.setOnItemClickListener(new CityItemClickListener(this));
			// searchText is "" in the code shown, so the field starts empty.
			edtKeyword.setText(this.searchText);
			// 定义自定义对话框
			AlertDialog.Builder dialogFactory = new AlertDialog.Builder(this);
			dialogFactory.setTitle(this.navTxt);// 设置对话框标题
			dialogFactory.setView(dialogLayout);
			dialogFactory.setPositiveButton("搜索",
					new CityDialogOkListener(this));// 绑定搜索事件
			dialogFactory.setNegativeButton("取消",
					new CityDialogNoopListener(this));// 绑定取消事件
			// 打开对话框
			this.searchDialog = dialogFactory.create();
			// show() has to come before getButton, because an AlertDialog creates its buttons only
			// when it is first shown; before that getButton returns null.
			this.searchDialog.show();
			// 注册搜索按钮的单击时的监听器
			this.searchDialog.getButton(AlertDialog.BUTTON_POSITIVE)
					.setOnClickListener(
							new CitySearchClickListener(this, edtKeyword));
			// 为对话框的取消按钮注册监听
			this.searchDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
					.setOnClickListener(new LocalRcmOpenListener(this));
		}
	}
	@Override
	protected void paintLayout(Object obj) {
		// 强制转换加载的数据
		List cityDatas = (List) obj;
		panelLayout.removeAllViews();
		
		float rcmTitlesize = this.getResources().getDimension(R.dimen.n_default_textsize);
        int title_textColor = this.getResources().getColor(R.color.n_report_condition_font_color);
        // The title shows the keyword this screen was opened with, for example "城市：上海".
        String title_txt = "城市："+ this.keyword;// 城市关键字
        LinearLayout title_layout = new LinearLayout(this);
        title_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_layout.setPadding(paddingLeft, 0, 0, 0);
        title_layout.setOrientation(LinearLayout.HORIZONTAL);
        title_layout.setBackgroundResource(R.drawable.n_condition_bg);
        ImageView title_img = new ImageView(this);
        title_img.setImageResource(R.drawable.n_ic_condition);
        
        TextView title_txtV = new TextView(this);
        title_txtV.setSingleLine(true);
        title_txtV.setText(title_txt);
        title_txtV.setTextColor(title_textColor);
        title_txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, rcmTitlesize);
        
        title_layout.addView(title_img);
        title_layout.addView(title_txtV);        
        panelLayout.addView(title_layout);
		
		// 城市信息显示
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		int width = (int) getResources().getDimension(R.dimen.rcmreport_column_address);
		// Only this first column has a field name as its last text argument; the name and level
		// columns pass null there.
		table.addHeader(new HeaderItem("城市ID", "cityId", true, "cityId", width, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("城市名称", "cityName", false, null, width, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("城市级别名", "cityLevelName", false, null, width, Integer.valueOf(Gravity.CENTER)));
		panelLayout.addView(TableViews.buildTable(this, table, cityDatas, true));
		
		// An empty result keeps the header-only table and adds the "no records" text under it.
		if(cityDatas.size()==0){
			TextView tv =new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nDefaultTextSize);
			tv.setTextColor(Color.BLUE);
			panelLayout.addView(tv , ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 如果《处理中》标签还显示着的话,说明加载数据处理已经结束，应该关闭
		if (null != this.progressDialog) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		
	}
}
