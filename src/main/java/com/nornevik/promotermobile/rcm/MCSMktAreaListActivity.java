/*
 * Lists market areas and returns the chosen one to RCMShopInfoActivity as a filled
 * RCMShopInfoForm. onCreate reads keyword, focus, cityId, rcmId, mapping, shopMapping and the shop
 * form from the Intent, and takes the office id from the user session. It then adds a search icon
 * and starts a MktAreaLoadTask whether or not a keyword was given. paintLayout keeps the received
 * list in marketAreaList and draws it as a two-column table. onClick finds the tapped id in that
 * list and copies the area's id, names, type and both categories into mktAreaInfoForm. Back
 * returns an empty id with area fields copied from the shop form, and both ways out pass the same
 * extras.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class MCSMktAreaListActivity extends BaseActivity{
	
	protected String menuId ="SRCM0010";
	/**
	 * Never assigned after this initializer in the code shown, so onBackPressed always puts ""
	 * into the form's id.
	 */
	private String mktAreaId="";
	private String areaName="";
	String keyword="";// 画面传递参数关键字
	private String rcmId ="";
	private String officeId ="";
	 /**
	  * Sent back on a row click so that the shop screen has the city again.
	  */
	 String cityId="";//点击返回传递给shop
	private String mapping ="";
	private String focus ="";
	/**
	 * Mapping string for the shop screen, kept apart from mapping and returned unchanged.
	 */
	private String shopMapping ="";
	MktAreaLoadTask searchTask = null;
	
	private AlertDialog searchDialog = null;
	
	private RCMShopInfoForm shopInfoForm = new RCMShopInfoForm();//shop模型对象
	 
	/**
	 * Filled either from the tapped row or, on back, from shopInfoForm, and sent as
	 * "rcmMktAreaInfoForm".
	 */
	private RCMShopInfoForm mktAreaInfoForm = new RCMShopInfoForm();//mktArea模型对象
	
	/**
	 * Points at the list given to paintLayout, so onClick can resolve a tapped id to the full area
	 * record.
	 */
	private List<RCMShopInfoForm> marketAreaList;//市场区域列表信息
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 存储当前登录用户的menuId
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		keyword = StringUtils.nvl(intent.getStringExtra("keyword"), "");// 画面传递参数 
		focus =StringUtils.nvl(intent.getStringExtra("focus"), "");
		cityId = StringUtils.nvl(intent.getStringExtra("cityId"), "");// 画面传递参数 cityId
		rcmId =StringUtils.nvl(intent.getStringExtra("rcmId"), "");
		mapping =StringUtils.nvl(intent.getStringExtra("mapping"), "");
		shopMapping =StringUtils.nvl(intent.getStringExtra("shopMapping"), "");
		//网点信息form
		shopInfoForm = (RCMShopInfoForm)intent.getSerializableExtra("rcmShopInfoForm");
		
		officeId = UserSessionStore.getInstance(this).getUserInfo().getOfficeId();//取得登录用户的officeId

		// 追加右上角搜索按钮
		ImageView btnSearch = new ImageView(this);
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);
		btnOtherArea.addView(btnSearch);

		// Unlike the branch and city lists, this load runs even when the keyword is empty.
		searchTask = new MktAreaLoadTask(this);// 根据传递参数加载mktArea数据
		searchTask.execute();	
	}
	/*
	 * 单击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getTag()!=null){
			String tag = (String)view.getTag();
			if(tag.startsWith("MKT_AREA_ID")){//点击mktArea
				// The area id is the text after the last underscore; for example, tag
				// "MKT_AREA_ID_A7" gives "A7".
				String mktId = tag.substring(tag.lastIndexOf("_")+1);
				
				// Has no break, so a later entry with the same id overwrites an earlier one; if no
				// entry matches, the form keeps its earlier values.
				for(int i=0;i<this.marketAreaList.size();i++){
					if(mktId.equals(marketAreaList.get(i).getMKT_AREA_ID())){
						//所有的mktArea信息通过对象传值
						mktAreaInfoForm.setMKT_AREA_ID(mktId);
						mktAreaInfoForm.setMKT_AREA_NM(marketAreaList.get(i).getMKT_AREA_NM());
						mktAreaInfoForm.setMKT_AREA_TP(marketAreaList.get(i).getMKT_AREA_TP());
						mktAreaInfoForm.setMKT_AREA_TP_NM(marketAreaList.get(i).getMKT_AREA_TP_NM());
						mktAreaInfoForm.setMKT_AREA_CTGR1(marketAreaList.get(i).getMKT_AREA_CTGR1());
						mktAreaInfoForm.setMKT_AREA_CTGR2(marketAreaList.get(i).getMKT_AREA_CTGR2());
						mktAreaInfoForm.setMKT_AREA_CTGR1_NM(marketAreaList.get(i).getMKT_AREA_CTGR1_NM());
						mktAreaInfoForm.setMKT_AREA_CTGR2_NM(marketAreaList.get(i).getMKT_AREA_CTGR2_NM());
					}
				}
				Intent intent = new Intent();
				intent.putExtra("mktareaId", mktId);//传递mktArea id
				// Without cityId the shop screen would lack the city it needs when it reloads.
				intent.putExtra("cityId", cityId);//传递城市id，网点画面按它加载小区
				intent.putExtra("rcmId", rcmId);//传递网点id
				intent.putExtra("focus", this.focus);//传递grid域
				intent.putExtra("mapping", mapping);//grid对应的映射字符
				// 网点画面的映射字符
				intent.putExtra("shopMapping", shopMapping);
				//传递form对象，返回时用
				intent.putExtra("rcmMktAreaInfoForm", mktAreaInfoForm);
				intent.putExtra("rcmShopInfoForm", shopInfoForm);
				intent.setClass(this, RCMShopInfoActivity.class);
				// Request code 111, followed at once by finish(), so this list leaves the back
				// stack.
				startActivityForResult(intent, 111);
				finish();
			}else if ("BTN_SEARCH".equals(tag)) {
				// 点击右上角搜索图标
				if (null != this.searchDialog) {
					this.searchDialog.show();
				} else {
					// 设定自定义对话框的布局
					LayoutInflater factory = (LayoutInflater) this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view1 = factory.inflate(R.layout.rcm_mktareasearchdialog,
							(ViewGroup) this
									.findViewById(R.id.rcm_searchdialog_layout4));
					
					// 显示原搜索字符
					EditText edtKeyword = (EditText) view1
							.findViewById(R.id.rcmSearchKeyword);//获取搜索字符编辑框
					// Pre-fills the field with the keyword this screen was opened with.
					edtKeyword.setText(keyword);
					// 定义自定义对话框
					AlertDialog.Builder dialogFactory = new AlertDialog.Builder(this);
					dialogFactory.setTitle(this.navTxt);// 设置对话框标题
					dialogFactory.setView(view1);
					// The listener is given the EditText so it has the field holding the search
					// text.
					dialogFactory.setPositiveButton("搜索",
							new MktAreaSearchClickListener(this,edtKeyword));// 绑定搜索事件
					dialogFactory.setNegativeButton("取消",
							new MktAreaCancelListener(this));// 绑定取消事件
					// 打开对话框
					this.searchDialog = dialogFactory.create();
					this.searchDialog.show();
				}
			}
		}
		
	}
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  // 子画面正常返回时，本画面也一起关闭
	  if (RESULT_OK == resultCode) {
	   // RESULT_OK from the child is passed upward and this screen closes, unwinding the chain.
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
		//所有的mktArea信息通过对象传值
		mktAreaInfoForm.setMKT_AREA_ID(mktAreaId);
		mktAreaInfoForm.setMKT_AREA_NM(shopInfoForm.getMKT_AREA_NM());
		mktAreaInfoForm.setMKT_AREA_TP(shopInfoForm.getMKT_AREA_TP());
		mktAreaInfoForm.setMKT_AREA_TP_NM(shopInfoForm.getMKT_AREA_TP_NM());
		mktAreaInfoForm.setMKT_AREA_CTGR1(shopInfoForm.getMKT_AREA_CTGR1());
		mktAreaInfoForm.setMKT_AREA_CTGR2(shopInfoForm.getMKT_AREA_CTGR2());
		mktAreaInfoForm.setMKT_AREA_CTGR1_NM(shopInfoForm.getMKT_AREA_CTGR1_NM());
		mktAreaInfoForm.setMKT_AREA_CTGR2_NM(shopInfoForm.getMKT_AREA_CTGR2_NM());
		Intent intent = new Intent();
		// Same "mktareaId" key as a row click, with an empty value meaning that nothing was
		// picked.
		intent.putExtra("mktareaId", "");
		intent.putExtra("rcmId", rcmId);//传递网点id
		intent.putExtra("focus", focus);//焦点域，之前画面在此Activity打开时候传递的参数
		intent.putExtra("mapping",mapping);//画面对应的item项
		// 网点画面的映射字符
		intent.putExtra("shopMapping", shopMapping);
		//传递form对象，返回时用
		intent.putExtra("rcmMktAreaInfoForm", mktAreaInfoForm);
		intent.putExtra("rcmShopInfoForm", shopInfoForm);
		intent.setClass(this, RCMShopInfoActivity.class);
		startActivityForResult(intent, 111);
		finish();
		// Called after the explicit finish(); the base back handling finishes the activity as
		// well.
		super.onBackPressed();
	}
	@Override
	protected void paintLayout(Object obj) {
		// 强制转换加载的数据
		@SuppressWarnings("unchecked")
		List<RCMShopInfoForm> mktAreaDatas = (List<RCMShopInfoForm>) obj;
		//备份服务器数据
		marketAreaList = new ArrayList<RCMShopInfoForm>();
		// Overwrites the new ArrayList, so marketAreaList is the very list that was passed in.
		marketAreaList = mktAreaDatas;
		panelLayout.removeAllViews();
		
		float rcmTitlesize = this.getResources().getDimension(R.dimen.n_default_textsize);
        int title_textColor = this.getResources().getColor(R.color.n_report_condition_font_color);
        
        // mktArea信息显示
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		// The column width comes from a separate dimension resource rather than the one the branch
		// and city tables use.
		int width = (int) getResources().getDimension(R.dimen.smplinfo_width_prod);
		table.addHeader(new HeaderItem("MKT AREA ID", "MKT_AREA_ID", true, "MKT_AREA_ID", width, Integer.valueOf(Gravity.CENTER)));
		table.addHeader(new HeaderItem("MKT AREA 名称", "MKT_AREA_NM", false, null, width, Integer.valueOf(Gravity.CENTER)));
		// The table is added at full parent width, while the other list screens use the default
		// layout parameters.
		panelLayout.addView(TableViews.buildTable(this, table, mktAreaDatas, true), ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty list still shows the table header, followed by the "no records" text.
		if(mktAreaDatas.size()==0){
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
