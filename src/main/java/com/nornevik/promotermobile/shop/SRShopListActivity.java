/*
 * Lists shops for the menu named by the MENU_DIV_CD and MENU_ID extras and opens the chosen screen
 * with SHOP_CD when a row is tapped. onCreate maps those extras to targetClass and then runs
 * SRShopLoadTask. paintLayout draws a List of shops as a name, code and address table. onClick
 * turns a shopId_ tag into an intent for targetClass. MARK and SMPL menus send any user who is not
 * Constant.SYS_SUPER directly to their own session shop, finishing this screen.
 */
package com.nornevik.promotermobile.shop;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.crm.CRMBookReportActivity;
import com.nornevik.promotermobile.crm.CRMBookSaleActivity;
import com.nornevik.promotermobile.psi.PsiNewActivity;
import com.nornevik.promotermobile.salesinput.SRSalesInputActivity;
import com.nornevik.promotermobile.sample.MaterialActivity;
import com.nornevik.promotermobile.sample.MockSampleActivity;
import com.nornevik.promotermobile.sample.SampleActivity;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.AddRetailJobActivity;
import com.nornevik.promotermobile.visit.VisitSTKActivity;

import java.util.List;

public class SRShopListActivity extends BaseActivity {
	/**
	 * Stays null when MENU_DIV_CD matches none of the branches below.
	 */
	private Class<?> targetClass = null;
	Object data = null;
	boolean keepMenu = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The menu id is set before super.onCreate runs.
		setMenuId(MENU_ID);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String menuDiv = intent.getStringExtra("MENU_DIV_CD");
		String menuId = intent.getStringExtra("MENU_ID");
		if ("INPT".equals(menuDiv))
		{
			targetClass = SRSalesInputActivity.class;
			keepMenu = false;
		} else
		if ("TRMN".equals(menuDiv))
		{
			targetClass = AddRetailJobActivity.class;
		} else
		if ("SPIC".equals(menuDiv))
		{
			targetClass = ShopPhotoActivity.class;
		} else
		// SMPL0001 (样机管理) takes the MARK default, SampleActivity
		if ("MARK".equals(menuDiv) || "SMPL".equals(menuDiv))
		{
			// MENU_ID decides the screen for both MARK and SMPL. An id outside the three listed,
			// or none, gives SampleActivity.
			if ("MARK0020".equals(menuId))
			{
				targetClass = MockSampleActivity.class;
			} else
			if ("MARK0030".equals(menuId))
			{
				targetClass = MaterialActivity.class;
			} else
			if ("MARK0040".equals(menuId))
			{
				targetClass = VisitSTKActivity.class;
			} else
			{
				targetClass = SampleActivity.class;
			}
			// non-super users go straight to their own shop
			if (!UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSysType().equals(Constant.SYS_SUPER))
			{
				intent.putExtra("SHOP_CD", UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId());
				intent.setClass(this, targetClass);
				// Returning here skips the title and the load task. The incoming intent,
				// re-targeted with the session shop id, opens the screen instead of a list.
				finish();
				startActivity(intent);
				return;
			}
		} else
		if ("BKSL".equals(menuDiv))
		{
			if ("BKSL0003".equals(menuId))
			{
				targetClass = CRMBookSaleActivity.class;
			} else
			{
				targetClass = CRMBookReportActivity.class;
			}
		} else
		if ("SPSI".equals(menuDiv))
		{
			// This extra lands on the incoming intent only. Row taps create a new intent carrying
			// the tapped shop's id.
			intent.putExtra("SHOP_CD", UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId());
			targetClass = PsiNewActivity.class;
		}
		navigatorText.setText("商场列表");
		SRShopLoadTask task = new SRShopLoadTask(this, (byte) 0);
		task.execute(new String[] {});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Repaints only when data has been set.
		if (data != null)
		{
			paintLayout(data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null)
		{
			String tag = v.getTag().toString();
			// Only tags starting with shopId_ open a shop. All views still pass through the base
			// onClick first.
			if (tag.startsWith("shopId_"))
			{
				// The text after the first underscore is the id, so shopId_S_9 gives S_9.
				String shopId = tag.substring(tag.indexOf('_') + 1);
				Intent intent = new Intent();
				intent.putExtra("SHOP_CD", shopId);
				intent.setClass(this, targetClass);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void paintLayout(Object obj) {
		// Clearing first keeps a repaint from adding a second table.
		panelLayout.removeAllViews();
		List shopList = (List) obj;
		Table table = new Table(true);
		table.setTextSize(nDefaultTextSize);
		float dimCol1 = getResources().getDimension(R.dimen.shoplist_column_name);
		float dimCol2 = getResources().getDimension(R.dimen.shoplist_column_grade);
		float dimCol3 = getResources().getDimension(R.dimen.shoplist_column_address);
		table.addHeader(new HeaderItem("名称", "shopName", true, "shopId",
				(int) dimCol1, Gravity.LEFT));
		// The int cast applies before doubling: 40.6 px becomes 40, then 80.
		table.addHeader(new HeaderItem("商场CODE", "shopId", (int) dimCol2 * 2, Gravity.CENTER));
		table.addHeader(new HeaderItem("地址", "address", (int) dimCol3,
				Gravity.LEFT));
		panelLayout.addView(TableViews.buildTable(this, table, shopList));
	}
}
