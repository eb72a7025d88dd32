/*
 * Lists shops for creating a retail job. onCreate adds back and search buttons, fixes
 * AddRetailJobActivity as the next screen and starts ShopListLoadTask. paintLayout receives the
 * loaded list and rebuilds the panel as a two-column table of name and address. onClick either
 * closes the screen, opens the next screen with the chosen shop's code, or opens a search dialog
 * that is built once and then reused. openRetailJobList returns to the retail job list and ends
 * this screen.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;

// 终端业务流程的商店列表
public class VisitShopListActivity extends BaseActivity {
    
    /**
     * 选择商场后进入的画面Activity
     * 
     */
    private Class<?> activity = null;
    
    /**
     * 商场数据
     */
    Object shopData = null;
    /**
     * 搜索按钮
     */
    private ImageView searchButton;
    
    /**
     * 弹出对话框: 选择搜索商店条件。
     */
    private AlertDialog searchDialog = null;
    
    /**
     * 商场关键字
     */
    private String keyword = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.setMenuId(MENU_ID); // 设置画面菜单ID
    	super.onCreate(savedInstanceState);

        ImageView backImageView = new ImageView(this);
        backImageView.setTag("BTN_RETURN");
        backImageView.setImageResource(R.drawable.n_nav_backlist);
        backImageView.setOnClickListener(this);
        btnOtherArea.addView(backImageView);
        
        searchButton = new ImageView(this);
        searchButton.setTag("SEARCH_BTN");
        // onClick recognises the search button by this id rather than by its tag, and only after
        // the tag checks for the back and shop branches fail.
        searchButton.setId(1);
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);
        

        // Every shop selection opens this activity.
        activity = AddRetailJobActivity.class;
        
        // 画面名称
        navigatorText.setText("终端业务-商场列表");

        // 取得商场数据
        new ShopListLoadTask(this, (byte) 0).execute();
        
    }
    
    /**
     * Clears the whole panel first, so each call fully replaces the previous table.
     */
    @Override
    protected void paintLayout(Object data) {

        // 清空内容侧
        panelLayout.removeAllViews();

        List list = (List) data;

        Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		
        float c_column = getResources().getDimension(R.dimen.shoplist_column_name);
        float p_column = getResources().getDimension(R.dimen.shoplist_column_grade);
        float v_column = getResources().getDimension(R.dimen.shoplist_column_address);
        
		table
				.addHeader(new HeaderItem("名称", "shopName", true, "shopId",
						(int)c_column, Gravity.CENTER_HORIZONTAL
								| Gravity.LEFT));
 
        // The address column is given the combined width of the address and grade dimensions, so
        // the two columns together span the space of three.
        table.addHeader(new HeaderItem("地址", "address", (int)(v_column+p_column),
				Gravity.CENTER_HORIZONTAL | Gravity.LEFT));

        panelLayout.addView(TableViews.buildTable(this, table, list));
 
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repaints from shopData after a configuration change; when shopData is null nothing is
        // redrawn.
        if (shopData != null) {
            paintLayout(shopData);
        }
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);// 调用基类的方法
        String tag;
        Intent intent;
        if (view.getTag() != null) {
            tag = (String) view.getTag();
            if (tag.equals("BTN_RETURN")) { // 返回
                this.finish();
                System.gc();
            } else if (tag.startsWith("shopId_")) { // 选择了商场
                // 跳转到选择商场后的画面
            	String value = tag.substring(tag.indexOf('_') + 1);
				// The shop code is everything after the first underscore, so "shopId_S1_X" sends
				// "S1_X" as SHOP_CD.
				intent = new Intent();
				intent.putExtra("SHOP_CD", value);
				intent.setClass(this, activity);
				startActivity(intent);
            } else if (this.searchButton.getId() == view.getId()) {
                // 点击“店铺搜索”按钮，打开搜索对话框
				showSearchDialog();
            }

        }
    }
    
    /**
     * The dialog is built on first use and then cached, so later opens show the same dialog with
     * whatever was typed before.
     */
    final void showSearchDialog() {
		if (this.searchDialog != null) {
			this.searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");

			View layout = inflater.inflate(
					R.layout.shop_search_dialog,
					(ViewGroup) findViewById(R.id.shop_search_dialog_layout_root));

			TextView officeNameText = (TextView) layout.findViewById(R.id.officeName);
			EditText textKey = (EditText) layout.findViewById(R.id.shopNameKey);
			textKey.setHint("多个关键字以空格隔开");
			// The keyword box accepts at most 10 characters.
			textKey.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

			UserSessionStore us = UserSessionStore.getInstance(getApplicationContext());
			// The dialog shows the office name of the user in the current session.
			officeNameText.setText(us.getUserInfo().getOfficeName());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("商场查询");

			builder.setView(layout);

			// The listeners get this activity and the keyword field; what a search or cancel does
			// is decided in those listener classes.
			builder.setPositiveButton("查询", new ShopSearchDialogListener(this, textKey));

			builder.setNegativeButton("取消", new ShopListCancelListener(this));

			builder.setOnKeyListener(new ShopListKeyListener(this));

			this.searchDialog = builder.create();

			this.searchDialog.show();
		} 
	}

    // 关键字不足时的提示对话框
    static void showKeywordAlert(VisitShopListActivity activity) {
		// Non-cancelable, so the back key does not close it and only the "确定" button, with its
		// ShopListRefreshListener, dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("信息提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("关键字必须多于3个汉字").setCancelable(false)
				.setPositiveButton("确定", new ShopListRefreshListener(activity));
		builder.create().show();
	}

    public final void openRetailJobList() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), VisitRetailJobInfoListActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of the list in
		// the task, and finish() then closes this screen too.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		System.gc();
	}
    

    
}
