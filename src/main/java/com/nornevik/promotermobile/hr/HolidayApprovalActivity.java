/*
 * Shows holiday applications to an approver in two tabs, pending and approved, and drives the
 * approval of a pending one. onCreate creates both tab pages and starts ApprovalListTask.
 * populateLists fills both pages from a PromoterHolidayResult, with one table per list. A click on
 * a view whose tag starts with promoterHolidayApplySeq stores the application number in applySeq
 * and starts ApprovalLineListTask with the shop number. showApprovalDialog builds the form of
 * action, approval line and comment; its state sits in fields rather than locals, and each
 * listener is given this activity.
 */
package com.nornevik.promotermobile.hr;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.hr.entity.PromoterHoliday;
import com.nornevik.promotermobile.hr.entity.PromoterHolidayResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;

public class HolidayApprovalActivity extends TabActivity {
	
	/**
	 * These hold the two tab pages; they are created once in onCreate and never replaced, while
	 * populateLists empties and refills both each time it runs.
	 */
	private LinearLayout approvedLayout = null;
	private LinearLayout unapprovedLayout = null;	
	
	/**
	 * Kept as a field so the dialog built by showApprovalDialog outlives that method.
	 */
	private AlertDialog approvalDialog;
	/* 输入意见 */
	EditText commentField;
	/* 申请单号 */
	String applySeq;
	/* 审批动作 */
	String approvalAction = "";
	/**
	 * 页面初始化。
	 *  @param savedInstanceState 参照Bundle定义
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The menu id is set before super.onCreate runs, the same order the other screens in this
		// package use; keep that order when editing.
		super.setMenuId("HRMG0020");
		super.onCreate(savedInstanceState);
		unapprovedLayout = new LinearLayout(this);
		unapprovedLayout.setOrientation(LinearLayout.VERTICAL);
		approvedLayout = new LinearLayout(this);
		approvedLayout.setOrientation(LinearLayout.VERTICAL);
		// Both layouts exist before the list request starts, so populateLists, which writes into
		// them, never meets null fields.
		new ApprovalListTask(this, (byte) 0).execute();
		// Tab order is pending first, then approved.
		super.addTab("未批", this.unapprovedLayout);
		super.addTab("已批", this.approvedLayout);
		super.paintLayout(null);
	}	
	
	/**
	 * getPromoterHolidaysNON feeds the pending tab and getPromoterHolidays the approved tab. Each
	 * page is cleared first, so a second call replaces the content rather than appending to it.
	 */
	public final void populateLists(Object result) {
		PromoterHolidayResult phr = (PromoterHolidayResult)result;
		List<PromoterHoliday> phsn = phr.getPromoterHolidaysNON();
		unapprovedLayout.removeAllViews();
		// A null list adds a blue "no records yet" notice; the table below is still built and
		// added after it, from the same null list.
		if ( phsn == null) {
			TextView tv = new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			tv.setTextColor(Color.BLUE);
			unapprovedLayout.addView(tv);
		}
		// Column widths come from dimension resources and are cast to int, dropping any fraction;
		// for example, 96.8 px becomes 96.
		int colWidthNo = (int)getResources().getDimension(R.dimen.holiday_approval_width_no);
		int colWidthPromoter = (int)getResources().getDimension(R.dimen.holiday_approval_width_promoter);
		int colWidthShop = (int)getResources().getDimension(R.dimen.holiday_approval_width_shop);
		int colWidthDate = (int)getResources().getDimension(R.dimen.holiday_approval_width_date);
		int colWidthType = (int)getResources().getDimension(R.dimen.holiday_approval_width_type);
		int colWidthDesc = (int)getResources().getDimension(R.dimen.holiday_approval_width_desc);
		int colWidthState = (int)getResources().getDimension(R.dimen.hoilday_approval_width_state);    		
		
		Table tb = new Table(true);
		tb.setTextSize(this.defaultTextSize);
		
		tb.addHeader(new HeaderItem("NO.", "rowNo", false, null, colWidthNo, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// Only this header carries true and the key promoterHolidayApplySeq, which is the prefix
		// onClick looks for; that is how a pending row starts the approval flow. The approved
		// table passes false and null here.
		tb.addHeader(new HeaderItem("导购员", 
				"promoterId", true, "promoterHolidayApplySeq", colWidthPromoter, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("商场",
				"shopName", false,null, colWidthShop, Gravity.LEFT));
		tb.addHeader(new HeaderItem("日期",
				"holidayDate", false,null, colWidthDate, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("休假类型",
				"holidayType", false,null, colWidthType,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("备注",
				"description", false,null, colWidthDesc, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("状态",
				"holidayApprovalState", false,null, colWidthState, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));		
		unapprovedLayout.addView(TableViews.buildTable(this, tb, phsn));
		
		List<PromoterHoliday> phsr = phr.getPromoterHolidays();
		approvedLayout.removeAllViews();
		if ( phsr == null) {
			TextView tv = new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
			tv.setTextColor(Color.BLUE);
			approvedLayout.addView(tv);
		}
		
		// The same resource ids are read again, so both tables get identical widths; only some
		// alignments differ (shop centred, holiday type left).
		colWidthNo = (int)getResources().getDimension(R.dimen.holiday_approval_width_no);
		colWidthPromoter = (int)getResources().getDimension(R.dimen.holiday_approval_width_promoter);
		colWidthShop = (int)getResources().getDimension(R.dimen.holiday_approval_width_shop);
		colWidthDate = (int)getResources().getDimension(R.dimen.holiday_approval_width_date);
		colWidthType = (int)getResources().getDimension(R.dimen.holiday_approval_width_type);
		colWidthDesc = (int)getResources().getDimension(R.dimen.holiday_approval_width_desc);
		colWidthState = (int)getResources().getDimension(R.dimen.hoilday_approval_width_state);   		
		
		tb = new Table(true);
		tb.setTextSize(this.defaultTextSize);
		
		tb.addHeader(new HeaderItem("NO.", "rowNo", false, null, colWidthNo, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("导购员", 
				"promoterId", false, null, colWidthPromoter, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("商场",
				"shopName", false,null, colWidthShop, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL ));
		tb.addHeader(new HeaderItem("日期",
				"holidayDate", false,null, colWidthDate, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL ));
		tb.addHeader(new HeaderItem("休假类型",
				"holidayType", false,null, colWidthType,Gravity.LEFT));
		tb.addHeader(new HeaderItem("备注",
				"description", false,null, colWidthDesc, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		tb.addHeader(new HeaderItem("状态",
				"holidayApprovalState", false,null, colWidthState,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));		
		approvedLayout.addView(TableViews.buildTable(this, tb, phsr));		

	}
	
/*==============================================================================================
按钮Click事件处理
==============================================================================================*/
	

	@Override
	public void onClick(View view) {
		/* 调用基础的点击事件处理 */
		super.onClick(view);
		// Views without a tag stop here, after the base class has handled the click.
		if (view.getTag() == null) return;
		String tag = view.getTag().toString();
		if(tag.startsWith("promoterHolidayApplySeq")) {
			// The tag is expected as key_seq@shop: the text after the first underscore is split on
			// '@'. For example, promoterHolidayApplySeq_A17@S05 gives applySeq A17 and shop S05.
			// parts[1] exists only if an '@' follows the underscore.
			String part = tag.substring(tag.indexOf('_') + 1);
			
			String[] parts = part.split("@");
			
			// The application number is kept on the activity; the task itself receives only the
			// shop number.
			this.applySeq = parts[ 0];
			String shopNo = parts[ 1];
			new ApprovalLineListTask(this, (byte) 0).execute(new String[]{shopNo});
		}
	}
	
	/**
	 * 显示审批对话框（同意/拒绝、审批路径、说明）
	 */
	public final void showApprovalDialog(Object result) {
		// The result is read as a PromoterHolidayResult whose getPromoterHolidays list supplies
		// the approval lines for the spinner; the form has three rows: action, approval line and
		// comment.
		LinearLayout dialogLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 10);
		dialogLayout.setLayoutParams(params);
		dialogLayout.setPadding(0, 10, 0, 10);
		dialogLayout.setGravity(Gravity.CENTER);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setBackgroundColor(Color.WHITE);
		
		TableLayout formTable = new TableLayout(this);
		// Column 1, holding the inputs, stretches to take the spare width; column 0 holds the
		// right-aligned labels.
		formTable.setColumnStretchable(1, true);
		dialogLayout.addView(formTable);
		
		//审批动作
		TableRow actionRow = new TableRow(this);
		actionRow.setGravity(Gravity.CENTER_VERTICAL);
		actionRow.setPadding(0, 10, 0, 5);
		formTable.addView(actionRow);
		TextView actionLabel = new TextView(this);
		actionLabel.setText("操作");
		actionLabel.setGravity(Gravity.RIGHT);
		actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
		RadioGroup actionGroup = new RadioGroup(this);
		actionGroup.setOrientation(LinearLayout.HORIZONTAL);
		RadioButton agreeButton = new RadioButton(this);
		// Ids 1 and 2 are the checkedId values the RadioGroup reports to ApprovalRadioListener
		// when the choice changes.
		agreeButton.setId(1);
		Log.v("agreeRadioButton", agreeButton.getId() + "^^^^");
		agreeButton.setText("同意");
		agreeButton.setChecked(true);
		agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
		RadioButton rejectButton = new RadioButton(this);
		rejectButton.setId(2);
		Log.v("agreeRadioButton", rejectButton.getId() + "^^^^");
		rejectButton.setText("拒绝");
		rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
		actionGroup.addView(agreeButton);
		actionGroup.addView(rejectButton);
		// approvalAction is set to Agree to match agreeButton, which is checked before the
		// listener is attached, so no change callback reports the default choice.
		this.approvalAction = "Agree";
		actionGroup.setOnCheckedChangeListener(new ApprovalRadioListener(this));
		actionRow.addView(actionLabel);
		actionRow.addView(actionGroup);
		
		//审批路径
		TableRow lineRow = new TableRow(this);
		lineRow.setGravity(Gravity.CENTER_VERTICAL);
		lineRow.setPadding(0, 10, 0, 5);
		formTable.addView(lineRow);
		TextView lineLabel = new TextView(this);
		lineLabel.setText("审批路径");
		lineLabel.setGravity(Gravity.RIGHT);
		lineLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
		Spinner lineSpinner = new Spinner(this);
		List approvalLines = ((PromoterHolidayResult) result).getPromoterHolidays();
		// The adapter shows each item's toString() as its spinner text.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, approvalLines);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lineSpinner.setAdapter(adapter);
		lineRow.addView(lineLabel);
		lineRow.addView(lineSpinner);
		
		//说明
		TableRow commentRow = new TableRow(this);
		commentRow.setGravity(Gravity.CENTER_VERTICAL);
		commentRow.setPadding(0, 10, 0, 5);
		formTable.addView(commentRow);
		TextView commentLabel = new TextView(this);
		commentLabel.setText("说明");
		commentLabel.setGravity(Gravity.RIGHT);
		commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
		// The comment field is a field, so the typed text stays reachable after this method
		// returns; it shows up to three lines and wraps instead of scrolling sideways.
		commentField = new EditText(this);
		commentField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		commentField.setSingleLine(false);
		commentField.setMaxLines(3);
		commentField.setHorizontallyScrolling(false);
		commentRow.addView(commentLabel);
		commentRow.addView(commentField);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("人事管理-休假审批");
		builder.setView(dialogLayout);
		// The confirm label sits on the negative button and cancel on the positive one; the
		// spinner goes to the confirm listener so it can read the chosen line. Move listeners
		// together with their labels if these are rearranged.
		builder.setNegativeButton("确认", new ApprovalSpinnerConfirmListener(this, lineSpinner));
		builder.setPositiveButton("取消", new ApprovalDismissListener(this));
		approvalDialog = builder.create();
		approvalDialog.show();
	}
	
}
