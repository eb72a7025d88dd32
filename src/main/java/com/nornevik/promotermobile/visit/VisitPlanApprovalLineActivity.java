/*
 * Shows the approval steps of one plan approval as a table. onCreate adds a return button, reads
 * approvalSeq from the Intent and starts a PlanApprovalLineLoadTask. paintLayout takes the loaded
 * list and lays it out with TableViews under seven headers.
 */
package com.nornevik.promotermobile.visit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;

/**
 * 计划禀议审批过程
 * 
 */
public class VisitPlanApprovalLineActivity extends BaseActivity {

	/**
	 * 禀议seq
	 */
	long approvalSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("NOTC0010");
		super.onCreate(savedInstanceState);
		
		ImageView returnButton = new ImageView(this);
		returnButton.setTag("BTN_RETURN");
		returnButton.setImageResource(R.drawable.n_nav_backlist);
		returnButton.setOnClickListener(this);
		super.btnOtherArea.addView(returnButton);
		
		// A missing extra yields 0, and any value of 0 or below shows an error and closes the
		// screen before loading.
		approvalSeq = this.getIntent().getLongExtra("approvalSeq", 0);
		if (approvalSeq <= 0) {
			Toast.makeText(this, "无禀义信息 或 参数错误", Toast.LENGTH_LONG).show();
			finish();
			System.gc();
			return;
		}
		
		PlanApprovalLineLoadTask task = new PlanApprovalLineLoadTask(this);
		task.execute(); //加载禀议审批过程
	}
    
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Closes the screen only for the return button's tag, after the base class has handled the
		// click.
		if (view.getTag() != null && "BTN_RETURN".equals((String) view.getTag())) {
			finish();
			System.gc();
		}
	}

	@Override
	protected void paintLayout(Object targetData) {
		panelLayout.removeAllViews();
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		//初始化画面的各项信息
		List approvalLines = (List) targetData;
		
		// Widths reuse the terminal column dimensions. NO. and 类型 share the status width; 审批ID,
		// 审批人 and 操作 use the ymd width; 日期 uses the type width; 备注 uses the shop-name width.
		float columnNO = getResources().getDimension(R.dimen.terminal_column_status);
		float columnName = getResources().getDimension(R.dimen.terminal_column_status);
		float columnDate = getResources().getDimension(R.dimen.terminal_column_ymd);
		float columnYW = getResources().getDimension(R.dimen.terminal_column_ymd);
		float columnYMD = getResources().getDimension(R.dimen.terminal_column_type);
		float columnShopName = getResources().getDimension(R.dimen.terminal_column_shopnm);
		
		Table table = new Table(true);
		table.setTextSize(this.defaultTextSize);
		table.addHeader(new HeaderItem("NO.", "approvalLineNo", (int) columnNO, Gravity.CENTER));
		table.addHeader(new HeaderItem("审批ID", "approvalId", (int) columnYW, Gravity.CENTER));
		table.addHeader(new HeaderItem("审批人", "approvalName", (int) columnDate, Gravity.CENTER));
		table.addHeader(new HeaderItem("类型", "approvalTypeName", (int) columnName, Gravity.CENTER));
		table.addHeader(new HeaderItem("操作", "approvalHndlTypeName", (int) columnYW, Gravity.CENTER));
		table.addHeader(new HeaderItem("日期", "approvalHndlDate", (int) columnYMD, Gravity.CENTER));
		table.addHeader(new HeaderItem("备注", "approvalText", (int) columnShopName, Gravity.CENTER));
		
		panelLayout.addView(TableViews.buildTable(this, table, approvalLines));
	}

}
