/*
 * Shows a paged list of business circles, with buttons to search, to add a circle and to open one
 * for editing, and checks first that GPS is on. CircleQueryTask runs on start, on PREV/NEXT, after
 * a search and on return from the info screen, and paintLayout rebuilds the table from the result
 * it receives. paintLayout also keeps the page's rows in circleInfoForms. A click on a name maps
 * the row number back into that list and sends the matching form to RCMCircleInfoActivity in "UPD"
 * mode. BTN_ADD opens the same screen in "ADD" mode.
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
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class RCMCircleActivity extends BaseActivity {
	
	private ImageView searchButton;
		  
	
	private AlertDialog searchDialog = null;  //搜索窗口

	 CircleQueryTask listTask=null;
   
	
	int currentPage = 1; //当前页
	int pageSize = Constant.PAGEDATACOUNT;  //每页行数
	private int totalPages = 1; //总页数 
	private int pageNo = 1;     //返回的页号 
	private int total = 0;      //总数

	String keyword = "";  //当前搜索关键字

	
	/**
	 * Holds only the rows of the page currently on screen; it is replaced in paintLayout, and the
	 * "NO" click indexes into it.
	 */
	private List<RCMCircleInfoForm> circleInfoForms = new ArrayList<RCMCircleInfoForm>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		// Set before super.onCreate, as in the area screen.
		super.setMenuId("SRCM0030");
		super.onCreate(savedInstanceState);
		
		
		//添加菜单按钮  
		searchButton = new ImageView(this);	 
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);		
		btnOtherArea.addView(searchButton);
	 
		
		ImageView btnAdd=new ImageView(this);
		btnAdd.setTag("BTN_ADD");
		btnAdd.setImageResource(R.drawable.n_nav_addnew);
		btnAdd.setOnClickListener(this);		
		btnOtherArea.addView(btnAdd);
		
		 
		 
	 
		 // The GPS prompt cannot be cancelled with back; the first query below starts without
		 // waiting for the user's choice.
		 LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		 	if(!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){//开启GPS
		 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 		builder.setTitle("信息提示");
		 		builder.setIcon(android.R.drawable.ic_dialog_alert);
		 		builder.setMessage("GPS未开启，RCM需要开启GPS \n现在进入设置").setCancelable(false).setPositiveButton("确定", new LocationSettingsClickListener2(this)).
		 			setNegativeButton("取消", new CircleExitClickListener (this));
		 		AlertDialog alertDialog = builder.create();
		 		alertDialog.show();
		 	}
		 	  
		
		 	CircleQueryTask circleQueryTask = new  CircleQueryTask(this);
		 	circleQueryTask.execute();
					
 
	}
	
	 @Override
	   public void onClick(View v)
	   {  
		   super.onClick(v);
		    
	    
		   if(v.getTag()!=null){
			   
			    
			    String tag = (String) v.getTag();  
			 
			   
			   // The search dialog is created on the first press and reused afterwards, keeping
			   // whatever was typed before.
			   if(tag.equals("SEARCH".trim()))
			   {
				
				   if(searchDialog !=null){
				        searchDialog.show();
				   }else{
					  
					    LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View searchView = layoutInflater.inflate(R.layout.rcmcircle_search_dialog, (ViewGroup) this.findViewById(R.id.rcmcircle_search_dialog_layout));
						final EditText dialogKeyword = (EditText)searchView.findViewById(R.id.rcmSearchKeyword);
						
				     	AlertDialog.Builder builder = new AlertDialog.Builder(RCMCircleActivity.this);
				      	builder.setTitle(this.navTxt);
						builder.setView(searchView);   
						builder.setPositiveButton("搜索",new CircleQueryClickListener(this,dialogKeyword));  
						builder.setNegativeButton("取消",new CancelClickListener2(this));
		                searchDialog = builder.create();
						searchDialog.show();
				   }
					 
				    
				 
				   
			   }else if("BTN_ADD".equals(tag)){
				   
				   
					// Started for a result, so coming back from an add reaches onActivityResult
					// and reloads the list.
					Intent intent = new Intent();
					intent.putExtra("gbn","ADD");     
				 
					intent.setClass(this,RCMCircleInfoActivity.class);
					
					startActivityForResult(intent  , 111);
					  
				   
			  }	else if(tag.equalsIgnoreCase("PREV")){
					
				 
						// Steps from the page the last result reported, so pageNo 2 requests page
						// 1 and NEXT from there requests page 3.
						currentPage = pageNo-1;   
						CircleQueryTask listTask = new  CircleQueryTask(this);
					    listTask.execute();		
				
				
			}else if(tag.equalsIgnoreCase("NEXT")){
			
				 
					currentPage = pageNo+1;   
					CircleQueryTask listTask = new  CircleQueryTask(this);
				    listTask.execute();		
				
				
			}else if(tag.startsWith("NO")){
			     
				 
				// The row number is taken from after the last underscore of the tag;
				// Integer.parseInt throws NumberFormatException if that text is not a whole
				// number.
				String idStr  = tag.substring(tag.lastIndexOf("_") + 1);
				  
				 int idIndex = Integer.parseInt(idStr);
				 // Turns a row number that runs across all pages, counting from 1, into an index
				 // within the current page; with pageSize 10, row 23 on page 3 gives 23 - 20 - 1 =
				 // 2, the third row. This holds only while currentPage matches the page stored in
				 // circleInfoForms, which paintLayout sets together.
				 int thispageIndex=idIndex-(currentPage-1)*pageSize-1;
				 
				RCMCircleInfoForm circleInfoForm  = circleInfoForms.get(thispageIndex) ;
				
				    
				Intent intent = new Intent();
				intent.putExtra("CircleInfoForm",circleInfoForm);    
				intent.putExtra("gbn","UPD");
				intent.setClass(this,RCMCircleInfoActivity.class);
				  
				startActivityForResult(intent  , 111);
		 
				
			}
		   
		  
		   }
	 	 
	 }
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	   {
	   	// OK clears the keyword and goes back to page 1; any other result, including a cancel,
	   	// reloads with the current page and keyword still in place.
	   	if( Activity.RESULT_OK == resultCode)
	   	{
	   	 this.keyword = ""; 
	   	 this.currentPage=1; 
	   	
		 
	   	 new  CircleQueryTask(this).execute();	 
	   	}
	   	else
	   	{
	   		new  CircleQueryTask(this).execute();	
				 
	   	}}

	 
				 
 
	@Override
	protected void paintLayout(Object rs)
	{
		// The result is cast unchecked; currentPage and pageNo both take the server's page number,
		// so the index math in onClick and PREV/NEXT use the page actually shown.
		RCMShopInfoResult shopInfo = (RCMShopInfoResult)rs;
 		totalPages = shopInfo.getPages(); //总页数
		currentPage = shopInfo.getPageNo(); //当前页号
		
		pageNo = shopInfo.getPageNo();    //返回的页号
		total=shopInfo.getTotal();
		
		
	    panelLayout.removeAllViews();	//清空
		float textSize = this.getResources().getDimension(R.dimen.n_default_textsize);
		int valueColor =  this.getResources().getColor(R.color.n_report_condition_font_color);
	     

 		Table table = new Table(true); 
 		table.setTextSize(defaultTextSize);
		int column1Len = (int) this.getResources().getDimension(R.dimen.dailyreport_column_model);
		int column2Len = (int) this.getResources().getDimension(R.dimen.shoplist_column_name);
		HeaderItem item1 = new HeaderItem( "商圈ID", "MKT_AREA_ID", false,null, column1Len, Gravity.CENTER);
 		// The "NO" click prefix matches the startsWith("NO") branch in onClick, which opens that
 		// row for editing.
 		HeaderItem item2 = new HeaderItem( "商圈名称", "MKT_AREA_NM", true,"NO", column2Len, Gravity.CENTER);
        HeaderItem item3 = new HeaderItem( "城市", "CITY_NM", false, null, column2Len, Gravity.CENTER);
        table.addHeader(item1);
        table.addHeader(item2);
        table.addHeader(item3);	           
        View tableLayout = TableViews.buildPagedTableWithCount(this, table, shopInfo.getRcmMgrList(), true, currentPage, totalPages, total);
        panelLayout.addView(tableLayout, LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);	
         
        
		// Replaced only after the table is built, so circleInfoForms always holds the same rows as
		// the table now on screen.
		circleInfoForms = shopInfo.getRcmMgrList();
		if(shopInfo.getRcmMgrList().size()==0){
			
			TextView tx=new TextView(this);			
	        tx.setPadding(0, 30, 0, 0);
			tx.setText("暂时没有记录..."); 
			tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize); 
			tx.setTextColor(Color.BLUE);
			
			panelLayout.addView(tx,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		}
		
	 	 
		
	  }
  
}
