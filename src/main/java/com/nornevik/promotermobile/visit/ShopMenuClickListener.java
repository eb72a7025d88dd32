/*
 * Handles the long-press menu of a planned shop by matching the text of the chosen item. The visit
 * process entry either opens VisitCheckActivity with the plan date, week, shop code and shop name,
 * or starts VisitProgressOpenTask. The delete entry starts VisitPlanDeleteTask.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;
import com.nornevik.promotermobile.visit.entity.VisitProduct;

import java.util.List;

/**
 * 长按拜访点之后，弹出的拜访点操作菜单点击监听器接口实现
 * @see VisitPlanDeleteTask
 * @see VisitProgressOpenTask
 */
final class ShopMenuClickListener implements DialogInterface.OnClickListener {

	/** 宿主Activity */
	private final VisitProgressActivity activity;
	/** 选中的拜访点明细 */
	private final VisitPlanShop shop;
	/** 菜单操作项目 */
	private final CharSequence[] items;

	ShopMenuClickListener(VisitProgressActivity activity, CharSequence[] items, VisitPlanShop shop) {
		this.activity = activity;
		this.items = items;
		this.shop = shop;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CharSequence item = items[which];
		if ("拜访过程".equals(item.toString())) {
			// 跳转到拜访过程页面，要传递当前执行计划的相关参数
			Intent intent = new Intent();
			intent.putExtra("PLAN_YMD", shop.getPlanYMD());
			intent.putExtra("PLAN_YW", shop.getPlanYW());
			intent.putExtra("SHOP_CD", shop.getShop().getShopId());
			// 同时还要把门店的名称传递过去
			intent.putExtra("SHOP_NM", shop.getShop().getShopName());
			// 同时还要查询本计划已经执行的产品列表
			VisitQuery query = new VisitQuery(activity.getApplicationContext());
			// This query runs on the UI thread, inside the click, before the branch below is
			// chosen.
			List<VisitProduct> executedProducts = query.listExecutedProducts(shop.getPlanYMD(), shop.getShop().getShopId());
			// Opens VisitCheckActivity directly when the check-out date is null or empty, or when
			// products have already been executed. For example, a shop that is checked out with no
			// executed products goes through VisitProgressOpenTask instead.
			if ("".equals(StringUtils.defaultString(shop.getCheckOutDate(), "")) || (executedProducts != null && executedProducts.size() != 0)) {
				// 直接跳转
				intent.setClass(activity.getApplicationContext(), VisitCheckActivity.class);
				activity.startActivity(intent);
			} else {
				new VisitProgressOpenTask(activity, (byte) 0).execute(new VisitPlanShop[] { shop });
			}
		} else if ("删除".equals(item.toString())) {
			new VisitPlanDeleteTask(activity, (byte) 0).execute(new VisitPlanShop[] { shop });
		}
	}

}
