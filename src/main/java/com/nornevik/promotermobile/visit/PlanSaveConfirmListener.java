/*
 * On confirm, copies the shop chosen in the spinner and the typed description into the activity's
 * planShop. It marks the plan as a draft that has not been uploaded and saves it with
 * VisitPlanSaveTask, then dismisses the dialog and clears the host's plan dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.visit.entity.VisitPlan;
import com.nornevik.promotermobile.visit.entity.VisitPlanShop;

/** 计划制定页面的保存确认按钮 */
final class PlanSaveConfirmListener implements DialogInterface.OnClickListener {

	/** 宿主Activity */
	private final VisitProgressActivity activity;
	/** Spinner选择控件的引用 */
	private final Spinner spinner;

	PlanSaveConfirmListener(VisitProgressActivity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Shop shop = (Shop) spinner.getSelectedItem();
		String planDesc = activity.planDescInput.getText().toString();
		activity.planShop.setShop(shop);
		activity.planShop.setPlanDescription(planDesc);
		activity.planShop.setPlanStatus(VisitPlan.VISIT_PLAN_ST_DRAFT);// 保存的计划置为草稿状态
		activity.planShop.setUploadYN(Constant.USGE_YN_NO);// 页面直接插入的数据没有上传到服务器
		// 在异步任务中保存计划明细
		new VisitPlanSaveTask(activity, (byte) 0).execute(new VisitPlanShop[] { activity.planShop });
		dialog.dismiss();
		activity.setPlanDialog(null);
	}

}
