/*
 * Shows visit plans as a table of week, status, upload date and read state. onCreate starts
 * PlanApprovalLoadTask. paintLayout takes the plan list, sets each plan's notice state by
 * comparing it with its VisitExecuteM record, and rebuilds panelLayout with the table. Tapping a
 * view tagged "approvalSeq_<n>" opens VisitPlanApprovalLineActivity for that sequence.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.VisitExecuteM;
import com.nornevik.promotermobile.visit.entity.VisitPlan;

import java.util.Iterator;
import java.util.List;

public class VisitPlanApprovalActivity extends BaseActivity {

	/**
	 * Data that is repainted on a configuration change; nothing is redrawn while it is null.
	 */
	Object lastData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("NOTC0010");
		super.onCreate(savedInstanceState);
		
		PlanApprovalLoadTask task = new PlanApprovalLoadTask(this);
		task.execute();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//将Table数据重新绘制一遍
		if (lastData != null) {
			paintLayout(lastData);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view.getTag() != null) {
			String action = view.getTag().toString();
			if (action.startsWith("approvalSeq_")) {
				// Everything after the first underscore is taken as the sequence, so
				// "approvalSeq_42" sends the long 42 as the "approvalSeq" extra.
				String approvalSeq = action.substring(action.indexOf('_') + 1);
				Intent i = new Intent();
				i.setClass(this, VisitPlanApprovalLineActivity.class);
				i.putExtra("approvalSeq", StringUtils.toLong(approvalSeq));
				startActivity(i);
			}
		}
	}

	@Override
	protected void paintLayout(Object targetData) {
		// Clearing first makes a repaint replace the panel's views rather than add to them.
		panelLayout.removeAllViews();
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		panelLayout.setPadding(0, 10, 0, 0);

		VisitQuery query = new VisitQuery(this);
		
		List<VisitPlan> data = (List<VisitPlan>) targetData;
		//处理新消息的提示
		for (Iterator<VisitPlan> iter = data.iterator(); iter.hasNext(); ) {
			VisitPlan vp = iter.next();
			VisitExecuteM vem = query.getVisitExecuteM(vp.getPlanYW());
			// A plan with no VisitExecuteM for its week gets "-" as its notice.
			if (vem == null) {
				vp.setNewNotice("-");
			} else {
				//计划周最后被修改时间
				if (!"".equals(StringUtils.defaultString(vp.getLastReadTime(), ""))
						&&
						!DateUtil.parseDate(vem.getLastModifyDate(), "yyyy-MM-dd HH:mm:ss").after(
						DateUtil.parseDate(vp.getLastReadTime(), "yyyy-MM-dd HH:mm:ss"))) {
					// Read means a last-read time exists and the record's last modify date is not
					// after it, so equal timestamps count as read. Both strings are parsed with
					// the yyyy-MM-dd HH:mm:ss pattern.
					vp.setNewNotice("已读");
				} else {
					// An empty last-read time or a newer modify date marks the plan unread, and
					// updateLastReadTime is called for that week during the same pass.
					vp.setNewNotice("未读");
					//更新审批人读取计划周明细的时间
					query.updateLastReadTime(vp.getPlanYW());
				}
			}
		}
		
		//列宽
		float terminalColumnType = getResources().getDimension(R.dimen.visitplan_column_type);
		float terminalColumnStatus = getResources().getDimension(R.dimen.visitplan_column_status);
		// The week and submit-date columns both use the visitplan_column_date width.
		float terminalColumnOperation = getResources().getDimension(R.dimen.visitplan_column_date);

		Table table = new Table(true);
		table.setTextSize(this.defaultTextSize);
		table.addHeader(new HeaderItem("周", "planYW", true, "approvalSeq", (int) terminalColumnOperation, Gravity.CENTER));
		table.addHeader(new HeaderItem("状态", "planStatusName", (int) terminalColumnStatus, Gravity.CENTER));
		table.addHeader(new HeaderItem("提交日期", "uploadDate", (int) terminalColumnOperation, Gravity.CENTER));
		// The type column shows the notice state set in the loop above.
		table.addHeader(new HeaderItem("类型", "newNotice", (int) terminalColumnType, Gravity.CENTER));
		panelLayout.addView(TableViews.buildTable(this, table, data), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// For an empty list the table with its headers is still added, and the message goes below
		// it.
		if (data.size() == 0) {
			TextView messageTxt = new TextView(this);
			messageTxt.setPadding(0, 30, 0, 0);
			messageTxt.setText("暂时没有记录...");
			messageTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			messageTxt.setTextColor(Color.BLUE);
			panelLayout.addView(messageTxt, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

}
