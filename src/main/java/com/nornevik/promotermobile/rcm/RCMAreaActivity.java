/*
 * Shows market areas as a paged table under two tabs, "已上传" at index 0 and "未上传" at index 1, and
 * checks first that GPS is on. Clicks arrive in onClick, which sets currentPage and then starts
 * AreaQueryTask for tab 0 or AreaLoadTask for tab 1. The two paint methods take a paging result,
 * copy its page numbers back into the activity's fields and rebuild the matching tab's table.
 * Clicking a row's area name opens RCMAreaInfoActivity for a result, and its return in
 * onActivityResult triggers another reload.
 */
package com.nornevik.promotermobile.rcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

public class RCMAreaActivity extends TabActivity {
	/**
	 * Given to setMenuId before super.onCreate, so the id is already set while the base class's
	 * onCreate runs.
	 */
	protected String menuId="SRCM0020";
	
	/**
	 * Content containers for the two tabs; each paint method clears its own container and refills
	 * it on every load.
	 */
	LinearLayout uploadedLayout = null;
	LinearLayout unuploadedLayout = null;
	
	private AlertDialog searchDialog = null;  //搜索窗口
	String   searchType=null ;//查询条件
	   
	
	  private String listTag  =null; 
	  private String listTagAlt  =null; 
	  AreaQueryTask listTask=null;  
	  
	  
	  AreaLoadTask listTaskAlt=null;
	  
	  
	  /**
	   * currentPage is the page the next query asks for; pageNo is the page the last result
	   * reported, and PREV/NEXT always step from pageNo, so pageNo 3 with NEXT sets currentPage to
	   * 4.
	   */
	  int currentPage = 1; //当前页
		int pageSize = Constant.PAGEDATACOUNT;  //每页行数
		int totalPages = 1; //总页数 
		int pageNo = 1;     //返回的页号 
		private int unusedCount = 0; // 未使用
		int total = 0;      //总数 
		 
		String keyword = "";  //当前搜索关键字
		String pendingKeyword=""; //搜索输入框记录的关键字
		 private  String savedKeyword="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		// The menu id must be set before super.onCreate, because the base setup runs inside that
		// call.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		
	   	 
		
		//添加菜单按钮
		uploadedLayout=new LinearLayout(this);
	   	unuploadedLayout=new LinearLayout(this);
	   	 
		
		ImageView  btnSearch = new ImageView(this);
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);		
		btnOtherArea.addView(btnSearch);
		
		// Tabs are added in this order, so getCurrentTab() == 0 means the uploaded list everywhere
		// else in this class.
		super.addTab("已上传", uploadedLayout);  
		super.addTab("未上传", unuploadedLayout);
		 super.paintLayout(null);
		 
	 
		 LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		 	// The prompt cannot be dismissed with back, so the user must press one of its two
		 	// buttons; show() does not block, so the first query below starts while the dialog is
		 	// still open.
		 	if(!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){//开启GPS
		 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 		builder.setTitle("信息提示");
		 		builder.setIcon(android.R.drawable.ic_dialog_alert);
		 		builder.setMessage("GPS未开启，RCM需要开启GPS \n现在进入设置").setCancelable(false).setPositiveButton("确定", new LocationSettingsClickListener(this)).
		 			setNegativeButton("取消", new FinishClickListener(this));
		 		AlertDialog alertDialog = builder.create();
		 		alertDialog.show();
		 	}
		 	  
		 	// First load, for tab 0, which is the tab shown after paintLayout.
		 	listTask  =new AreaQueryTask(this);
			listTask.execute();	 
    
			
						 
		 
	}
	
	 @Override
	   public void onClick(View v)
	   {  
		   super.onClick(v);
		   
		   // Views without a tag are ignored; every action below is chosen by the tag string
		   // alone.
		   if(v.getTag()!=null){
			   
			    int position = getCurrentTab();  
			    
			    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View currentView =inflater.inflate(R.layout.rcm_searchdialog5, (ViewGroup) this.findViewById(R.id.rcm_searchdialog_layout5));
				EditText rcmSearchKeyword = (EditText)currentView.findViewById(R.id.rcmSearchKeyword);
					 
			    String tag = (String) v.getTag();  
				
			  if("BTN_SEARCH".equals(tag))
			{
				searchType = "RCM"; 
				  //打开搜索框
				  if(searchDialog  !=null){
					   searchDialog.show();
				   }else{
					  
					 
					    LayoutInflater inflaterSearch = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View searchView = inflaterSearch.inflate(R.layout.rcm_searchdialog5, (ViewGroup) this.findViewById(R.id.rcm_searchdialog_layout5));
						EditText dialogKeyword = (EditText)searchView.findViewById(R.id.rcmSearchKeyword);
						
				     	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				      	builder.setTitle(this.navTxt);
						builder.setView(searchView);   
						builder.setPositiveButton("搜索",new CityInputConfirmListener(this,dialogKeyword));  
						builder.setNegativeButton("取消",new CancelClickListener(this));
		                searchDialog = builder.create();
						searchDialog.show();
				   }
				
			  
			}else if(tag.equalsIgnoreCase("PREV")){
				
				// The page is derived from the last reported pageNo rather than from currentPage;
				// for example, pageNo 2 asks for page 1.
				if(getCurrentTab() == 0)
				{
					 
					currentPage = pageNo-1;   
					listTask  =new AreaQueryTask(this);
					listTask.execute();	 
					
					
				}else{
					 
					currentPage = pageNo-1; 
					
					listTaskAlt =new AreaLoadTask(this);
					listTaskAlt.execute();	 
				 
				}
			}else if(tag.equalsIgnoreCase("NEXT")){
			
				if(getCurrentTab() == 0)
				{
					 
					currentPage = pageNo+1;   
					listTask = new AreaQueryTask(this);
					listTask.execute();	 
					
				}else{
					
					currentPage = pageNo+1; //下一页
				 
					listTaskAlt =new AreaLoadTask(this);
					listTaskAlt.execute();	 
				}
			
			
				
				
			}else if(tag.startsWith("MKT_AREA_KEY")){	
				//商圈主键
				  
				String temKey  = tag.substring(tag.lastIndexOf("_") + 1);
				 String mktAreaId=""; 
				 String baseYh=""; 
				 
				 String arr[]=temKey.split(":");
				 if(arr.length > 1){
					 mktAreaId=arr[0];
					 baseYh=arr[1];
				 }else{
					 mktAreaId=arr[0];
					  
				 }
				 
				  String arrKey[] = temKey.split(":");
				
		    	Intent intent = new Intent();
		    	// The flag follows the tab the row came from: "Y" for the uploaded tab, "N" for
		    	// the unuploaded one.
		    	if(getCurrentTab() == 0){
						intent.putExtra("mappingYn","Y");
				}else{
					intent.putExtra("mappingYn","N");
				}
				intent.putExtra("mktAreaId",mktAreaId);  
				intent.putExtra("baseYh",baseYh);    
				 
				
				
				
				intent.setClass(this,RCMAreaInfoActivity .class);
			 
			    
				// Started for a result, so when the detail screen closes onActivityResult runs and
				// reloads the list.
				startActivityForResult(intent  , 111);
		
			} else if(tag.equals("TAB_0".trim()))//已上传
			{
			   
			   // A tab click clears the keyword and returns to page 1 before querying, so a search
			   // made on one tab does not carry over to the other.
			   rcmSearchKeyword.setText("");
			    currentPage = 1;
				keyword = "";
				
			    listTask = new AreaQueryTask(this);
				listTask.execute();		

			
			}else if(tag.equals("TAB_1".trim())){//未上传

				  
				rcmSearchKeyword.setText("");
				currentPage=1;
				keyword = "";
				
				listTaskAlt =new AreaLoadTask(this);
				listTaskAlt.execute();
				 
				 
			}
		  
		   } 
	 }
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	   {
	   	// OK clears the search and returns to page 1. Any other result reloads with the current
	   	// paging through the current tab's task. The OK path reloads through AreaQueryTask.
	   	if( Activity.RESULT_OK == resultCode)
	   	{
	   	 this.keyword = ""; 
	   	 this.pendingKeyword = "";
	   	 this.currentPage=1; 
	   	
	   	 listTask  =new AreaQueryTask(this);
			listTask.execute();	
			
			new AreaQueryTask(this).execute();	 	 
	   	}
	   	else
	   	{
	   		if(getCurrentTab() == 0) new AreaQueryTask(this).execute(); else new AreaLoadTask(this).execute();
	   		 
	   	}
	   }
	 
	//已上传列表
	void paintUploadedLayout(Object rs)
	{
		// The result is cast without a check, so rs must be an RCMShopInfoResult. currentPage and
		// pageNo both take the page number the server returned, so later PREV/NEXT steps start
		// from the page actually shown.
		RCMShopInfoResult shopInfo = (RCMShopInfoResult)rs;
		totalPages = shopInfo.getPages(); //总页数
		currentPage = shopInfo.getPageNo(); //当前页号
		pageNo = shopInfo.getPageNo();    //返回的页号
		total=shopInfo.getTotal();
		
		// Clearing first keeps repeated loads from stacking tables on top of each other.
		uploadedLayout.removeAllViews();	//清空
		
		Table table = new Table(true); 
		table.setTextSize(defaultTextSize);
		int column1Len = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
		int column2Len = (int) this.getResources().getDimension(R.dimen.shoplist_column_name);
		table.addHeader(new HeaderItem( "商圈ID", "MKT_AREA_ID", false,null, column1Len, Gravity.CENTER));
		// The click prefix "MKT_AREA_KEY" is the one the onClick branch tests with startsWith, so
		// only this column opens the detail screen.
		table.addHeader(new HeaderItem( "商圈名称", "MKT_AREA_NM", true,"MKT_AREA_KEY", column2Len, Gravity.CENTER));
		table.addHeader(new HeaderItem( "城市", "CITY_NM", false, null, column2Len, Gravity.CENTER));
		View tableLayout = TableViews.buildPagedTableWithCount(this, table, shopInfo.getRcmAreaInfos(), true, currentPage, totalPages, total);
		uploadedLayout.addView(tableLayout, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		
		// For an empty result the paged table is still added, and the message is placed below it.
		if(shopInfo.getRcmAreaInfos().size()==0){
			TextView tx=new TextView(this);
			tx.setPadding(0, 30, 0, 0);
			tx.setText("暂时没有记录..."); 
			tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize); 
			tx.setTextColor(Color.BLUE);
			uploadedLayout.addView(tx,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}
	
	//未上传列表
	void paintUnuploadedLayout(Object rs)
	{
		// Same build as paintUploadedLayout, but it fills unuploadedLayout; the shared paging
		// fields are overwritten by whichever list was painted last.
		RCMShopInfoResult shopInfo = (RCMShopInfoResult)rs;
		totalPages = shopInfo.getPages(); //总页数
		currentPage = shopInfo.getPageNo(); //当前页号
		pageNo = shopInfo.getPageNo();    //返回的页号
		total=shopInfo.getTotal();
		
		unuploadedLayout.removeAllViews();	//清空
		
		Table table = new Table(true); 
		table.setTextSize(defaultTextSize);
		int column1Len = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
		int column2Len = (int) this.getResources().getDimension(R.dimen.shoplist_column_name);
		table.addHeader(new HeaderItem( "商圈ID", "MKT_AREA_ID", false,null, column1Len, Gravity.CENTER));
		table.addHeader(new HeaderItem( "商圈名称", "MKT_AREA_NM", true,"MKT_AREA_KEY", column2Len, Gravity.CENTER));
		table.addHeader(new HeaderItem( "城市", "CITY_NM", false, null, column2Len, Gravity.CENTER));
		View tableLayout = TableViews.buildPagedTableWithCount(this, table, shopInfo.getRcmAreaInfos(), true, currentPage, totalPages, total);
		unuploadedLayout.addView(tableLayout, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		
		if(shopInfo.getRcmAreaInfos().size()==0){
			TextView tx=new TextView(this);
			tx.setPadding(0, 30, 0, 0);
			tx.setText("暂时没有记录..."); 
			tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize); 
			tx.setTextColor(Color.BLUE);
			unuploadedLayout.addView(tx,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

}
