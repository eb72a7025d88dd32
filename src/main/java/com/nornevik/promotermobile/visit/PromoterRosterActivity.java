/*
 * Shows a weekly roster of promoters, with each row's entries laid out from Monday to Sunday.
 * onCreate sets the title from menu PMRT0001, stores the current year and week in weekKey, and
 * starts LoadShopInfoTask with the signed-in user's id. If that id is empty, onCreate closes the
 * screen instead. paintLayout takes a ShopInfoResult and adds a condition bar naming the year and
 * week from weekKey. Below that it adds the roster table built from the result's workday list,
 * then a notice when that list is null or empty.
 */
package com.nornevik.promotermobile.visit;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.hr.entity.PromoterWorkday;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.ShopInfoResult;

import java.util.List;

/**
 * 人员排班查询
 */
public class PromoterRosterActivity extends TabActivity {

	/**
	 * Holds four year digits followed by two week digits, formatted as yyyyww in onCreate;
	 * paintLayout splits it at index 4, so it must be set before painting.
	 */
	private String weekKey = "";
	String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setMenuId runs ahead of super.onCreate so the id is already in place while the base
		// setup runs.
		super.setMenuId("PMRT0001");
		super.onCreate(savedInstanceState);

		MobileMenu menu = MenuRegistry.getInstance(getApplicationContext())
				.getMenuById("PMRT0001");

		if (menu != null) {
			// The menu's own Chinese name is used only when it equals its division name; otherwise
			// the fixed roster title is shown, and with no menu found navTxt keeps the value it
			// already had.
			if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {
				navTxt = menu.getMenuCHN();
			} else {
				navTxt = "排班表";
			}
		}
		navigatorText.setText(navTxt);

		weekKey = DateUtil.formatNow("yyyyww");
		userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo()
				.getUserId();

		// An empty user id leaves nothing to query, so the screen closes instead of loading.
		if (userId.length() > 0) {
			new LoadShopInfoTask(this, (byte) 0).execute(userId);
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getTag() != null) {

		}

	}

	@Override
	protected void paintLayout(Object result) {
		ShopInfoResult shopResult = (ShopInfoResult) result;
		// 查询条件
		List<PromoterWorkday> promoterRosterResultList = shopResult
				.getPromoterWorkdays();

		int COL_PROMOTER = (int) getResources().getDimension(
				R.dimen.hrworkday_column_promotername);
		int COL_PRODUCT = (int) getResources().getDimension(
				R.dimen.report_column_product);
		int item_w = (int) getResources().getDimension(
				R.dimen.shopinfo_width_prmtid);

		int colorGray = getResources().getColor(
				R.color.n_report_condition_font_color);

		LinearLayout lay = new LinearLayout(this);
		lay.setGravity(Gravity.CENTER_VERTICAL);
		lay.setPadding(paddingLeft, 0, 0, 0);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		lay.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView iconCondition = new ImageView(this);
		iconCondition.setImageResource(R.drawable.n_ic_condition);

		// year is the first four characters and week the rest, which keeps the zero padding of ww,
		// so week nine reads as 09.
		String year = weekKey.substring(0, 4);
		String week = weekKey.substring(4);

		TextView textYm = new TextView(this);
		textYm.setText("拜访周：" + year + "年" + week + "周");
		textYm.setTextColor(colorGray);
		textYm.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

		lay.addView(iconCondition);
		lay.addView(textYm);

		panelLayout.addView(lay);

		// ==================================================
		// /////////////////Define Table View///////////////////
		// ==================================================
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("姓名", "promoterName", COL_PROMOTER, Gravity.LEFT));
		table.addHeader(new HeaderItem("ID", "promoterId", COL_PRODUCT, Gravity.LEFT));
		// The seven weekday columns, Monday to Sunday, share the width item_w and centred text.
		table.addHeader(new HeaderItem("星期一", "monWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期二", "tueWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期三", "wedWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期四", "thuWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期五", "friWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期六", "satWorkStr", item_w,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("星期日", "sunWorkStr", item_w,
				Gravity.CENTER));

		// The table is added before the emptiness check below, so a null or empty list still gets
		// the table with the notice placed beneath it.
		View tv = TableViews.buildHighlightTable(this, table,
				promoterRosterResultList, true, "休息");

		panelLayout.addView(tv);

		if (promoterRosterResultList == null
				|| promoterRosterResultList.size() == 0) {
			TextView text = new TextView(this);
			text.setText("没有符合条件的记录...");
			text.setTextColor(Color.BLUE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			text.setPadding(10, 20, 0, 0);
			panelLayout.addView(text);
		}

	}

}
