/*
 * Shows a paged table of asset sample units to count and lets the user open the counting screen
 * for one of them. On creation it adds a search button to the header, reads the user type, warns
 * with a non-cancelable dialog when GPS is off, and starts AssetsSampleLoadTask. paintLayout takes
 * an AssetsSampleResult, fills assetsSampleMap by key, records the page numbers and rebuilds the
 * panel. onClick routes by button tag: SEARCH opens a filter dialog built once and reused, tags
 * starting with key open AssetsSampleInventoryActivity for the mapped sample, and PREV and NEXT
 * load the neighbouring page. A successful return from the counting screen reloads the list.
 */
package com.nornevik.promotermobile.sample;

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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.sample.entity.AssetsSample;
import com.nornevik.promotermobile.sample.entity.AssetsSampleResult;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.HashMap;
import java.util.List;

public class AssetsSampleActivity extends BaseActivity {
    private ImageView searchButton;
    private AlertDialog searchDialog = null;
    /**
     * Filter values; within this class priorityName and productName are only read to build the
     * condition line in paintLayout, and they begin as ALL.
     */
    String priorityCode = "";
    String priorityName = "ALL";
    String searchKeyword = "";
    String searchSerial = "";
    String productName = "ALL";
    private String userType = "";
    
    /**
     * requestedPage is the page to load next, currentPage the page last painted, and pageCount the
     * total from the last result; all begin at 1.
     */
    int requestedPage = 1;
    int pageSize = 30;
    private int pageCount = 1;
    private int currentPage = 1;

    /**
     * Samples from the last painted page by their key, so a key_ tag can be resolved back to its
     * row; cleared on each paint.
     */
    private HashMap<String, AssetsSample> assetsSampleMap = new HashMap<String, AssetsSample>(); 
    
    /**
     * Replaced by a new task for every load; the previous one is not cancelled here.
     */
    AssetsSampleLoadTask loadTask = null;

	
	@Override
	protected void onCreate(Bundle paramBundle) {
		// The menu id is set before super.onCreate, so it is already in place while the base class
		// sets up.
		super.setMenuId("SMPL0002");
		super.onCreate(paramBundle);
		
		//init search button
		searchButton = new ImageView(this);
		// onClick matches on this tag, and this activity is the listener.
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		this.btnOtherArea.addView(searchButton);
		
		
		userType = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserType();
		
		
	    LocationManager locationManager = (LocationManager)getApplicationContext()
	    		.getSystemService(Context.LOCATION_SERVICE);
	    // Only the GPS provider is checked; when it is off, the dialog cannot be dismissed with
	    // back, so the user must choose between the settings listener and the dismiss-and-finish
	    // listener.
	    boolean gpsFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		    if(!gpsFlag){
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage("GPS未开启，资产样机盘点需要开启GPS \n现在进入设置").setCancelable(false).setPositiveButton("确定",new LocationSettingsListener2(this))
													.setNegativeButton("取消",new DismissAndFinishListener2(this));
		
				AlertDialog alert=builder.create();
				alert.show();
		    }
		
		// The load starts whether or not the GPS dialog is showing, since show() does not wait for
		// the user.
		loadTask = new AssetsSampleLoadTask(this);				
		loadTask.execute();
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		Object localObject = view.getTag();
		// Views without a tag are ignored; the tag is cast to String, and that cast throws for any
		// other type.
		if (localObject != null) {
			String btnTag = (String) localObject;
			//search
			if (btnTag.equals("SEARCH")) {
				// The dialog and its spinner lists are built on the first tap only, so products
				// and master codes are read once per activity instance and earlier selections
				// remain when it is reopened.
				if (searchDialog != null) {
					searchDialog.show();
				} else {
					LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View view1 = li.inflate(R.layout.assets_sample_dialog,(ViewGroup) findViewById(R.id.assets_sample_search_dialog_layout));
					final Spinner priorityCodeChoice = (Spinner) view1.findViewById(R.id.assetsSamplePriority);
					final Spinner productNameChoice = (Spinner) view1.findViewById(R.id.assetsSampleProduct);
					final EditText keyword = (EditText) view1.findViewById(R.id.assetsSampleKeyword);

					
					// dropdown products select
					LocalDataRepository repository = new LocalDataRepository(this);
					List<Product> productList = repository.listProductsForAssets();
					// add ALL option
					Product all = new Product();
					all.setProductId("");
					all.setProductAbbr("ALL");
					productList.add(0, all);

					ArrayAdapter<Product> adapter = new ArrayAdapter<Product>(this, android.R.layout.simple_spinner_item,
							productList);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					productNameChoice.setAdapter(adapter);
					
					// dropdown priority select
					List<MasterData> md = repository.listMasterCodes("AOB_ORDER", null);
					// add ALL option
					MasterData mdall = new MasterData();
					mdall.setCodeId("");
					mdall.setCodeCHN("ALL");
					md.add(0, mdall);

					ArrayAdapter<MasterData> adapter1 = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item,
							md);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					priorityCodeChoice.setAdapter(adapter1);


					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(navTxt);
					builder.setView(view1);
					// The confirm listener gets both spinners and the keyword field so it can read
					// the choices when 搜索 is pressed; the cancel listener gets only the activity.
					builder.setPositiveButton("搜索",new AssetsSampleConfirmListener(this,priorityCodeChoice, productNameChoice, keyword));
					builder.setNegativeButton("取消", new CancelDialogListener(this));
					searchDialog = builder.create();
					searchDialog.show();

				}
				
			}else if(btnTag.startsWith("key")){

				
				// The map key is the text after the first underscore: key_A100 gives A100, while a
				// tag with no underscore such as keyA100 gives indexOf -1 + 1 = 0 and so the whole
				// tag.
				String assetsKey = btnTag.substring(btnTag.indexOf("_")+1);

				final CharSequence[] items={"扫码","手工输入"};

				
				// Looked up in the map from the last paint, so the row must be on the displayed
				// page; a key that is not there yields null.
				final AssetsSample assetsSample = assetsSampleMap.get(assetsKey);

				
				// The sample's identifiers, shop data and shop coordinates are passed to the
				// counting screen as extras.
				final Intent intent = new Intent();
				intent.putExtra("productId", assetsSample.getProductId());
				intent.putExtra("productName", assetsSample.getProductName());
				intent.putExtra("approvalNo", assetsSample.getApprovalNo());
				intent.putExtra("approvalDetailNo", assetsSample.getApprovalDetailNo());
				intent.putExtra("modelName", assetsSample.getModelName());
				intent.putExtra("shopId", assetsSample.getShopId());
				intent.putExtra("shopName", assetsSample.getShopName());
				intent.putExtra("shopTp", assetsSample.getShopTp());
				intent.putExtra("serialNo", assetsSample.getSerialNo());
				intent.putExtra("shopLatitude", assetsSample.getShopLatitude());
				intent.putExtra("shopLongitude", assetsSample.getShopLongitude());

				
				intent.setClass(this,AssetsSampleInventoryActivity.class);
				if(Constant.SYS_PRMT.equals(userType)){
//					对员工，限定用户录入序列号的方式为扫码; 对主管，可以自行选择输入方式
					intent.putExtra("serialInputType", OffBalanceAssets.SERIAL_INPUT__SCAN);
					// Request code 111 is not checked in onActivityResult; only the result code
					// matters there.
					startActivityForResult(intent, 111);
				}else{
					
					// Other user types choose between 扫码 (scan) and 手工输入 (manual input);
					// SerialTypeListener receives the prepared intent.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("序列号录入方式");
					
					
					
					builder.setItems(items, new SerialTypeListener(this,intent));
					builder.create().show();



				}
				
				

				
			}else if(btnTag.equalsIgnoreCase("PREV")){
				// Computed from currentPage, which changes only in paintLayout, so repeated taps
				// before the new page is painted request the same page again.
				this.requestedPage = currentPage - 1;
				loadTask = new AssetsSampleLoadTask(this);				
				loadTask.execute();
			}else if(btnTag.equalsIgnoreCase("NEXT")){
				this.requestedPage = currentPage + 1;
				loadTask = new AssetsSampleLoadTask(this);				
				loadTask.execute();

                
			}
		}

	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Any request code with RESULT_OK reloads requestedPage so the new count appears; other
        // results leave the list as it is.
        if( RESULT_OK == resultCode ){
    		loadTask = new AssetsSampleLoadTask(this);				
    		loadTask.execute();
        }

	}
	

	
	
	
	
	
	

	@Override
	protected void paintLayout(Object paramObject) {
		AssetsSampleResult result = (AssetsSampleResult) paramObject;
		
		//populate the hashmap
		assetsSampleMap.clear();
		List<AssetsSample>assetsSamples = result.getAssetsSamples();
		for(AssetsSample assetsSample : assetsSamples){
			
			// A sample with no check date, taken as empty after withDefault, shows - in the Aging
			// column.
			if("".equals(StringUtils.withDefault(assetsSample.getCheckDate(), ""))){
				assetsSample.setCheckDays("-");
			}else{
				// Otherwise the days since the last check are cast to int, with * added above 90:
				// 30 gives 30 and 120 gives 120 *. The test uses the uncast value, so 90.5, if the
				// type carries fractions, shows as 90 *.
				assetsSample.setCheckDays((int) assetsSample.getLastCheckDays() + (assetsSample.getLastCheckDays()>90?" *":""));
			}

			assetsSampleMap.put(assetsSample.getKey(), assetsSample);			
		}
		
		
		//page
		pageCount = result.getPages();
		this.requestedPage = result.getPageNo();
		currentPage = result.getPageNo();
		
        // The whole panel is rebuilt from scratch on each paint.
        this.panelLayout.removeAllViews();
        float fontSize =  getResources().getDimension(R.dimen.n_default_textsize);
        int fontColor =  getResources().getColor(R.color.n_report_condition_font_color);
        // The condition line uses the stored filter names, not values from the result.
        String conditionText = "优先级（"  + priorityName + "）+产品（" 
        		+ productName + "）";							
		
		
		
        
        LinearLayout condition_layout_txt = new LinearLayout(this);
        condition_layout_txt.setGravity(Gravity.CENTER_VERTICAL);
        condition_layout_txt.setPadding(paddingLeft, 0, 0, 0);
        condition_layout_txt.setOrientation(LinearLayout.HORIZONTAL);
        condition_layout_txt.setBackgroundResource(R.drawable.n_condition_bg);
        
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.n_ic_condition);
        TextView txtView = new TextView(this);
        txtView.setSingleLine(true);
        txtView.setText(conditionText);
        txtView.setTextColor(fontColor);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        
        condition_layout_txt.addView(imageView);
        condition_layout_txt.addView(txtView);
        
        this.panelLayout.addView(condition_layout_txt);        
        
        
        
        
        
		Table tb = new Table(true);
		tb.setTextSize(this.defaultTextSize);
		
		int shopCol =  (int) getResources().getDimension(R.dimen.dailyreport_column_shop);
		int productCol =  (int) getResources().getDimension(R.dimen.sample_column_itemProd);
		int modelCol =  (int) getResources().getDimension(R.dimen.dailyreport_column_model);
		int serialnoCol =  (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
		int productSmallCol =  (int) getResources().getDimension(R.dimen.model_column_product);
		int shopLocationCol =  (int) getResources().getDimension(R.dimen.shoplist_column_address);
		  
		
		// Only this first column is created with true and "key"; onClick opens the counting screen
		// for tags that start with key.
		tb.addHeader(new HeaderItem("编号", "approvalDetailNo", true, "key",modelCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("型号", "modelName", false, null,modelCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("商场", "shopName", false, null,shopCol, Gravity.LEFT));

		tb.addHeader(new HeaderItem("盘点优先级", "priorityName", false, null,modelCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("产品", "productName", false, null,productCol, Gravity.CENTER));

		


		tb.addHeader(new HeaderItem("序列号", "serialNo", false, null,serialnoCol, Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("盘点结果", "checkYN", false, null,productSmallCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("盘点方式", "inputType", false, null,productSmallCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("经纬度验证", "locationYN", false, null,modelCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("序列号验证 ", "serialNoYN", false, null,modelCol, Gravity.CENTER));
		tb.addHeader(new HeaderItem("差异原因", "checkDifferentTypeName", false, null,serialnoCol, Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("详细原因", "checkDescription", false, null,shopLocationCol, Gravity.CENTER_VERTICAL));

		tb.addHeader(new HeaderItem("盘点日期", "checkDate", false, null,modelCol, Gravity.CENTER));

		
		// Shows the checkDays text set in the loop above.
		tb.addHeader(new HeaderItem("盘点Aging", "checkDays", false, null,modelCol, Gravity.CENTER));

		tb.addHeader(new HeaderItem("盘点人", "userName", false, null,productSmallCol, Gravity.CENTER_VERTICAL));


		
		// The paged table gets requestedPage, which already equals the result's page, and
		// pageCount.
		this.panelLayout.addView(TableViews.buildPagedTable(this, tb, assetsSamples,true,
				this.requestedPage, pageCount));
		// With no rows the empty table is still added, and a blue 暂时没有记录 notice follows it.
		if (assetsSamples.size() == 0) {
			TextView textView1 = new TextView(this);
			textView1.setPadding(0, 30, 0, 0);
			textView1.setText("暂时没有记录...");
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.nDefaultTextSize);
			textView1.setTextColor(Color.BLUE);
			this.panelLayout.addView(textView1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		
	}
	

		

	
	

	/**
	 * 新的搜索条件：从指定页开始加载
	 */
	void prepareSearch(int page) {
		// Only records the page; no load is started here.
		requestedPage = page;
	}
}
