/*
 * Shows a paged list of online products. onCreate adds a search icon and opens the search dialog
 * at once; the dialog's confirm listener and the footer "more" button both work from the shared
 * searchForm, and ProductListLoadTask is started for further pages. paintLayout takes a
 * ProInfoListResult, replaces or extends proInfoItems, builds the list view on first use, starts
 * ProductImageLoader and shows or hides the footer from the total count. Tapping a row opens that
 * item's intro URL, and downloadDrawable fetches an image over HTTP, returning null on any
 * failure.
 */
package com.nornevik.promotermobile.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.other.entity.ProInfoItem;
import com.nornevik.promotermobile.other.entity.ProInfoListResult;
import com.nornevik.promotermobile.other.entity.ProInfoSearchForm;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线产品资料列表
 * 
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	protected String menuId = "PROT0001";
	
	private ImageView searchIcon;
	
	private LinearLayout moreFooter;
	
	ListView listView;
	
	ProductListAdapter adapter;
	
	ProInfoSearchForm searchForm;
	
	private AlertDialog searchDialog = null;
	
	int pageNo = 1;
	
	int pageSize = Constant.PAGEDATACOUNT;
	
	List<ProInfoItem> proInfoItems = new ArrayList<ProInfoItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The menu id is set before super.onCreate so it is already in place when the base class's
		// onCreate runs.
		super.setMenuId(this.menuId);
		super.onCreate(savedInstanceState);
		
		searchIcon = new ImageView(this);
		// onClick recognises the icon by this id of 1, so any other clicked view with id 1 would
		// also reopen the dialog.
		searchIcon.setId(1);
		searchIcon.setImageResource(R.drawable.n_nav_search);
		searchIcon.setOnClickListener(this);
		btnOtherArea.addView(searchIcon);
		
		this.showSearchDialog();	// 启动时显示查询条件
	}

	@Override
    public void onClick(View view) {
	    super.onClick(view);
	    if(this.searchIcon.getId() == view.getId()){
	    	this.showSearchDialog();
	    }else if(view.getTag()!=null && "MORE_BTN".equalsIgnoreCase(view.getTag().toString())){
	    	// Asks for the page after the last one shown. pageNo only advances in paintLayout, so
	    	// taps made before that page arrives all request the same page.
	    	this.searchForm.setPageNo(this.pageNo+1);
	    	new ProductListLoadTask(this, (byte) 0).execute(this.searchForm);
	    }
    }
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes proInfoItems directly, which relies on the adapter listing
		// items in the same order.
		Uri uri = Uri.parse(this.proInfoItems.get(position).getIntro_url());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	 	startActivity(intent);
    }

	/**
	 * 显示查询条件
	 */
	private void showSearchDialog() {
		
		// The dialog is built once and then reused, so the spinner and model-number entries keep
		// their values between openings.
		if(this.searchDialog != null){
			this.searchDialog.show();
		}else{
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = inflater.inflate(R.layout.proinfo_search_dialog,
					(ViewGroup)findViewById(R.id.proinfo_search_dialog_layout_root));
			
			Spinner categorySpinner = (Spinner)dialogView.findViewById(R.id.proinfoDialog);
			Spinner categoryFilterSpinner = (Spinner)dialogView.findViewById(R.id.proinfoDialogFeat);
			Spinner categoryFilterSpinner2 = (Spinner)dialogView.findViewById(R.id.proinfoDialogType);
			
			LocalDataRepository repository = new LocalDataRepository(this);
			List categorySpinnerOptions = repository.listProductCatalog(null);
			ArrayAdapter categoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categorySpinnerOptions);
			categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			categorySpinner.setAdapter(categoryAdapter);
			
			// Each listener is given the next spinner in the chain, so a choice in one spinner can
			// act on the one after it.
			categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, categoryFilterSpinner));
			categoryFilterSpinner.setOnItemSelectedListener(new CategoryFilterListener(this, categoryFilterSpinner2));
			
			final EditText modelNo = (EditText)dialogView.findViewById(R.id.proinfoDialogModel);
			
			AlertDialog.Builder searchDialogBuilder = new AlertDialog.Builder(this);
	        searchDialogBuilder.setTitle(navTxt);
	        searchDialogBuilder.setIcon(R.drawable.icon_dialog_product);
	        searchDialogBuilder.setView(dialogView);
	        searchDialogBuilder.setPositiveButton("查询", new SearchConfirmListener(
	        		this, categorySpinner, categoryFilterSpinner, categoryFilterSpinner2, modelNo));
	        searchDialogBuilder.setNegativeButton("取消", new CancelDialogListener(this));
	        searchDialogBuilder.setOnKeyListener(new BackKeyListener(this));
	        this.searchDialog = searchDialogBuilder.create();
	        this.searchDialog.show();
		}
	}

	/**
	 * 展示用户界面
	 */
	@Override
	protected void paintLayout(Object result) {
		
		ProInfoListResult resultObj = (ProInfoListResult)result;
		
		// 第一页查询结果，覆盖
		if(resultObj.getProInfoSearchForm().getPageNo() == 1){
			// A page-1 result starts a new search and replaces the list. Any other page is
			// appended and moves pageNo forward by one.
			this.proInfoItems.clear();
		}else{
			// 新的页码
			this.pageNo++;
		}
		
		List<ProInfoItem> curDataList = resultObj.getProInfoList();
		
		// The list, footer and adapter are created only for the first result. Later results reuse
		// them and only change proInfoItems.
		if(this.listView == null){
			// FOOTER
			this.moreFooter = new LinearLayout(this);
			this.moreFooter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			this.moreFooter.setPadding(0, 15, 0, 0);
			
			Button btnMore = new Button(this);
			// onClick finds this button by its tag, compared without regard to case.
			btnMore.setTag("MORE_BTN");
			btnMore.setText("查看更多产品");
			btnMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
			btnMore.setTextColor(this.btnColor);
			btnMore.setBackgroundResource(R.drawable.n_btn);
			btnMore.setOnClickListener(this);
			this.moreFooter.addView(btnMore);
			
			listView = new ListView(this);
			listView.setClickable(true);
			listView.setOnItemClickListener(this);
			listView.addFooterView(this.moreFooter);
			
			adapter = new ProductListAdapter(this);
			listView.setAdapter(adapter);
			super.panelLayout.addView(listView);
		}
		
		// The items are added before notifyDataSetChanged, so the adapter sees the new rows when
		// it refreshes.
		this.proInfoItems.addAll(curDataList);
		
		// Async load product image
		new ProductImageLoader(this, (byte) 0).execute("");
		
		adapter.notifyDataSetChanged();
		
		
		if(curDataList.size() > 0){
			// The total match count is read from the first item of the page. For example, with a
			// total of 45 and a page size of 20, after page 2 (pageNo 2) 45 > 40 keeps the footer
			// shown. After page 3, 45 ≤ 60 hides it.
			int itemCount = StringUtils.toInt(curDataList.get(0).getTotal_cnt());
			
			if(itemCount > this.pageNo * this.pageSize){
				this.moreFooter.setVisibility(View.VISIBLE);
			}else if(itemCount == 0 || itemCount<=this.pageNo * this.pageSize){
				this.moreFooter.setVisibility(View.GONE);
			}
		}else{
			// An empty page hides the footer and tells the user that no record matched.
			this.moreFooter.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "没有符合条件的记录", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Load image.
	 */
	public static Drawable downloadDrawable(String imageHref) {
		
		// The image is read from the URL's connection stream in one call. Any exception gives null
		// rather than a partial drawable. The stream is closed in finally on every path, and
		// errors from close are ignored.
		Drawable drawable = null;
		InputStream in = null;
		try {
			URL url = new URL(imageHref);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			in = conn.getInputStream();
			drawable = Drawable.createFromStream(in, null);
		} catch (Exception e) {
			return null;
		} finally {
			if(in != null){
				try { in.close();
				} catch (IOException e) {}
			}
		}
		
		return drawable;
		
	}

}
