/*
 * Lets the user search for and pick a shop, then hands that shop to the next screen chosen by the
 * menu that opened this one. A search dialog opens as soon as the screen is created and again from
 * the toolbar search button. paintLayout draws the shop table, and a tap on a shop row launches
 * the target screen with SHOP_CD and SHOP_NM. When that screen returns result code 1000, this
 * screen passes the same data back, opens the delivery detail screen with it and closes.
 */
package com.nornevik.promotermobile.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.DeliveryDetailActivity;
import com.nornevik.promotermobile.chnl.DeliveryIMEIActivity;
import com.nornevik.promotermobile.salesinput.ChannelSalesInputActivity;
import com.nornevik.promotermobile.shop.entity.ShopListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

public class ChanlShopListActivity extends BaseActivity {
	
	/**
	 * Result kept for repainting after a configuration change; while it is null, a configuration
	 * change redraws nothing.
	 */
	Object data = null;
	private Class<?> targetClass = null;
	EditText searchInput;
	private ImageView searchButton;
	private Dialog searchDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		searchButton = new ImageView(this);
		searchButton.setTag("BTN_SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		Intent intent = getIntent();
		String menuDiv = intent.getStringExtra("MENU_DIV_CD");
		intent.getStringExtra("MENU_ID");
		// Only "DELV" routes picks to the delivery IMEI screen; any other value, including a
		// missing extra, routes them to channel sales input.
		if ("DELV".equals(menuDiv))
		{
			targetClass = DeliveryIMEIActivity.class;
		}else
		{
			targetClass = ChannelSalesInputActivity.class;
		}
		navigatorText.setText("商场列表");
		// The dialog opens right away, so searching is the first step on this screen.
		showSearchDialog();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (data != null)
		{
			paintLayout(data);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Views with no tag, or with a tag other than these two, get only the base class handling.
		if (v.getTag() != null)
		{
			String tag = v.getTag().toString();
			if ("BTN_SEARCH".equals(tag))
			{
				showSearchDialog();
			}else if (tag.startsWith("shopIdName_"))
			{
				// tag format: shopIdName_<shopId>@<shopName>
				String idName = tag.substring(tag.indexOf('_') + 1);
				// For example, "shopIdName_S01@Main" gives idName "S01@Main" and temp ["S01",
				// "Main"]; the tag must contain an '@', and any text after a second '@' does not
				// reach SHOP_NM.
				String[] temp = idName.split("@");
				Intent intent = new Intent();
				intent.putExtra("SHOP_CD", temp[0]);
				intent.putExtra("SHOP_NM", temp[1]);
				intent.setClass(getApplicationContext(), targetClass);
				// The 1000 here is the request code; onActivityResult checks for 1000 as the
				// result code instead.
				super.startActivityForResult(intent, 1000);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData)
	{
		// Any other result, or a result with no data, leaves this list open so another shop can be
		// picked.
		if (1000 == resultCode && null != resultData) 
		{
			setResult(1000, resultData);
			// The intent that went back to the caller is also retargeted, so the detail screen
			// gets the extras the target screen returned.
			resultData.setClass(this, DeliveryDetailActivity.class);
			startActivity(resultData);
			finish();
		}
	}

	/**
	 * Builds a new dialog on each call and replaces searchInput, so searchInput always refers to
	 * the field in the most recent dialog; each of the three listeners is given this activity.
	 */
	private void showSearchDialog()
	{
		LinearLayout panel = new LinearLayout(this);
		panel.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		TextView srcText = new TextView(this);
		srcText.setText("关键字：");
		srcText.setGravity(Gravity.RIGHT);
		srcText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// A weight of 1.0 lets the input take all the width the label leaves.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		searchInput = new EditText(this);
		searchInput.setHint("商场名称");
		searchInput.setLayoutParams(params);
		panel.addView(srcText);
		panel.addView(searchInput);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("商场关键字");
		dlg.setView(panel);
		// Outside touches do not close the dialog; key events go to the key listener.
		dlg.setCancelable(false);
		DialogInterface.OnClickListener okHandler = new ChanlShopOkListener(this);
		dlg.setPositiveButton("搜索", okHandler);
		DialogInterface.OnKeyListener keyListener = new ChanlShopBackKeyListener(this);
		dlg.setOnKeyListener(keyListener);
		dlg.setNegativeButton("取消", new ChanlShopDismissListener(this));
		searchDialog = dlg.create();
		searchDialog.show();
	}
	
	@Override
	protected void paintLayout(Object obj)
	{
		// Clears the old table first, so a repaint after rotation does not stack a second table.
		panelLayout.removeAllViews();
		ShopListResult result = (ShopListResult) obj;
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		float dimCol1 = getResources().getDimension(R.dimen.shoplist_column_name);
		float dimCol2 = getResources().getDimension(R.dimen.shoplist_column_grade);
		float dimCol3 = getResources().getDimension(R.dimen.shoplist_column_address);
		// The name column spans the name and grade widths, and its "shopIdName" key matches the
		// tag prefix that onClick parses.
		table.addHeader(new HeaderItem("名称", "shopName", true, "shopIdName", (int) (dimCol1 + dimCol2), Gravity.LEFT));
		// The cast binds before the multiply, so a grade width of 40.6 px becomes 40 and then 80.
		table.addHeader(new HeaderItem("ID", "shopId", (int) dimCol2 * 2, Gravity.CENTER));
		panelLayout.addView(TableViews.buildTable(this, table, result.getShops()));
	}
}
