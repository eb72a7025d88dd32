/*
 * Shows one delivery document's header values and its list of IMEI detail rows, and lets the user
 * delete a row, confirm or cancel the document, or open the scanning screen. onCreate reads the
 * header values from the launching Intent and calls loadDetail, which starts a background task
 * keyed by the document number. paintLayout then rebuilds the central panel from the
 * DeliveryDetailListResult it is given. Every click is routed through onClick by the view's tag; a
 * row-delete tag carries that row's keys, which are kept in fields until deleteDetail sends them.
 * When the status code is "COMP", a document with rows gets no action buttons and its IMEI column
 * is built without the delete key.
 */
package com.nornevik.promotermobile.chnl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryDetailListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

/**
 * 发货信息详细
 * 
 *
 */
public class DeliveryDetailActivity extends BaseActivity{
	
	/**
	 * Document number from the Intent; it is the key for loading, deleting, confirming and
	 * cancelling.
	 */
	String docNo = null;				//单号
	String shopId = null;
	private String shopName = null;				//商场
	private String statusName = null;			//状态
	/**
	 * Raw status code; paintLayout compares it with "COMP" to decide whether buttons and row
	 * deletion are offered. A null code counts as not "COMP".
	 */
	private String statusCode = null;		//状态CODE
	String amount = null;				//数量
	/**
	 * dataSeq, doNo, imei and upldNo hold the keys of the row whose delete link was tapped. They
	 * are set in onClick before the dialog opens, so deleteDetail can read them later.
	 */
	int dataSeq = 0;
	String doNo = "";
	String imei = "";
	int upldNo = 0;
	
	// 页面文字颜色
	int valueColor;
	/**
	 * Label and value colours are read from resources in onCreate and used for every header row
	 * paintLayout builds.
	 */
	int labelColor;

	private ImageView returnButton;		//返回按钮
	/**
	 * Each task field holds the most recently started task of that kind and is replaced on every
	 * new request.
	 */
	DeliveryDetailLoadTask loadTask = null;
	DeliveryDetailDeleteTask deleteTask = null;
	DeliveryConfirmTask confirmTask = null;
	DeliveryCancelTask cancelTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The menu id is set before super.onCreate so it is already in place when the base class's
		// creation code runs.
		super.setMenuId("DELV0001");

		super.onCreate(savedInstanceState);
		
		// Both colours must be read before loadDetail, since the rows painted from its result use
		// them.
		valueColor = getResources().getColor(R.color.n_report_condition_font_color);
		labelColor = getResources().getColor(R.color.n_bold_fontcolor);
		
		returnButton = new ImageView(this);
		returnButton.setTag("BTN_RETURN");
		returnButton.setImageResource(R.drawable.n_nav_backlist);
		returnButton.setOnClickListener(this);
		// btnOtherArea is inherited from BaseActivity; the back icon is added there and handled in
		// onClick by its tag.
		btnOtherArea.addView(returnButton);
		
		Intent intent = getIntent();
		// The extra keys ("docNO", "shopNM", "statusCD", and so on) must match those the launching
		// screen puts; a missing key leaves the field null.
		docNo = intent.getStringExtra("docNO");
		shopId = intent.getStringExtra("shopId");
		shopName = intent.getStringExtra("shopNM");
		statusName = intent.getStringExtra("statusNM");
		statusCode = intent.getStringExtra("statusCD");
		amount = intent.getStringExtra("amt");
		
		loadDetail();
	}

	@Override
	public void onClick(View view) {

		// The base class sees every click first; the branches below only act on tags this screen
		// sets.
		super.onClick(view);
		
		if (view.getTag() != null) {
			// 返回按钮
			if (view.getTag().toString().equals("BTN_RETURN")) {
				
				finish();
				System.gc();
			}
			// 删除发货IMEI信息
			else if (view.getTag().toString().startsWith("dataKey_")) {
				
				String tag = view.getTag().toString();
				// Only the text after the first '_' is kept. For example, "dataKey_3&D01&7&X1"
				// becomes "3&D01&7&X1".
				tag = tag.substring(tag.indexOf('_') + 1);
				tag = StringUtils.defaultString(tag, "");
				
				// An empty key opens no dialog, and the stored row keys keep their earlier values.
				if (!StringUtils.isEmpty(tag)){
					
					// The key must have four '&'-separated parts, with the first and third
					// numeric. In the example, dataSeq becomes 3, doNo "D01", upldNo 7 and imei
					// "X1".
					String[] tags = tag.split("&");
					dataSeq = Integer.valueOf(tags[0]);
					doNo = tags[1];
					upldNo = Integer.valueOf(tags[2]);
					imei = tags[3];
					AlertDialog.Builder builder = new AlertDialog.Builder(DeliveryDetailActivity.this);
					builder.setTitle("信息提示");
					builder.setIcon(R.drawable.icon_dialog_quit);
					// The dialog cannot be dismissed by tapping outside it, so one of the two
					// listeners always handles the answer.
					builder.setMessage("您确认删除该记录吗？")
					.setCancelable(false)
					.setPositiveButton("是", new DismissDialogListener(this))
					.setNegativeButton("否",new DeliveryDetailDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			// 发货确认
			else if (view.getTag().equals("CONFIRM")){
				DeliverySearchForm conditionForm = new DeliverySearchForm();
				// Confirm sends the document number as the keyword, the same way loading does.
				conditionForm.setKeyword(docNo);
				confirmTask = new DeliveryConfirmTask(this, (byte) 0);
				confirmTask.execute(new DeliverySearchForm[]{conditionForm});
			}
			// 扫码
			else if (view.getTag().equals("SCAN")){
				Intent intent = new Intent(); 
		        // The shop code and name are passed so the scanning screen knows which shop it
		        // works for; this screen then finishes.
		        intent.putExtra("SHOP_CD", shopId); 
		        intent.putExtra("SHOP_NM", shopName);
		        intent.setClass(this.getApplicationContext(), DeliveryIMEIActivity.class);
		        super.startActivityForResult(intent, 1000);
		        this.finish();
			}
			else if (view.getTag().equals("CANCEL")){
				DeliverySearchForm conditionForm = new DeliverySearchForm();
				// Cancel sends the document number as the delivery number, not as the keyword used
				// by confirm and load.
				conditionForm.setDoNO(docNo);
				cancelTask = new DeliveryCancelTask(this, (byte) 0);
				cancelTask.execute(new DeliverySearchForm[]{conditionForm});
			}
		}		
	}
	

	
	/**
	 * 载入页面主要数据
	 */
	final void loadDetail(){
		
		// Only the keyword is set; the other form fields keep their defaults.
		DeliverySearchForm conditionForm = new DeliverySearchForm();
		conditionForm.setKeyword(docNo);
		loadTask = new DeliveryDetailLoadTask(this, (byte) 0);
		loadTask.execute(new DeliverySearchForm[]{conditionForm});
	}

	/**
	 * 删除选中的发货IMEI信息
	 */
	void deleteDetail(){
		
		// All row keys and the shop id come from fields that onClick filled from the tapped row's
		// tag, so this must run after that parse.
		DeliverySearchForm conditionForm = new DeliverySearchForm();
		conditionForm.setKeyword(docNo);
		conditionForm.setDataSEQ(dataSeq);
		conditionForm.setDoNO(doNo);
		conditionForm.setUpldNO(upldNo);
		conditionForm.setImei(imei);
		conditionForm.setShopId(shopId);
		deleteTask = new DeliveryDetailDeleteTask(this, (byte) 0);
		deleteTask.execute(new DeliverySearchForm[]{conditionForm});
	}

	/**
	 * 页面绘制
	 */
	@Override
	protected void paintLayout(Object resultForm) {
		
		// The cast assumes the result object is a DeliveryDetailListResult; any other type would
		// fail here.
		DeliveryDetailListResult result = (DeliveryDetailListResult)resultForm; 
		// 清空中心面板
		panelLayout.removeAllViews();
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.TOP);
		
		// 发货信息表
		TableLayout infoTable = new TableLayout(this);
		// paddingLeft is used for both the left and top padding of the header table.
		infoTable.setPadding(paddingLeft, paddingLeft, 0, 0);
		// 单号
		TableRow docRow = new TableRow(this);
		TextView docTextL = new TextView(this); 
		docTextL.setSingleLine(true);
		docTextL.setText("发货单号：");
		docTextL.setTextColor(labelColor);
		docTextL.setGravity(Gravity.RIGHT);
		docTextL.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView docTextV = new TextView(this); 
		docTextV.setSingleLine(true);
		docTextV.setText(docNo);
		docTextV.setTextColor(valueColor);
		docTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		docRow.addView(docTextL);
		docRow.addView(docTextV);
		infoTable.addView(docRow);
		// 商场
		TableRow shopRow = new TableRow(this);
		TextView shopTextL = new TextView(this); 
		shopTextL.setSingleLine(true);
		shopTextL.setText("商场：");
		shopTextL.setTextColor(labelColor);
		shopTextL.setGravity(Gravity.RIGHT);
		shopTextL.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView shopTextV = new TextView(this); 
		shopTextV.setSingleLine(true);
		shopTextV.setText(shopName);
		shopTextV.setTextColor(valueColor);
		shopTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		shopRow.addView(shopTextL);
		shopRow.addView(shopTextV);
		infoTable.addView(shopRow);
		// 状态
		TableRow statusRow = new TableRow(this);
		TextView statusTextL = new TextView(this); 
		statusTextL.setSingleLine(true);
		statusTextL.setText("状态：");
		statusTextL.setTextColor(labelColor);
		statusTextL.setGravity(Gravity.RIGHT);
		statusTextL.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView statusTextV = new TextView(this); 
		statusTextV.setSingleLine(true);
		statusTextV.setText(statusName);
		statusTextV.setTextColor(valueColor);
		statusTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		statusRow.addView(statusTextL);
		statusRow.addView(statusTextV);
		infoTable.addView(statusRow);
		// 数量
		TableRow amountRow = new TableRow(this);
		TextView amountTextL = new TextView(this); 
		amountTextL.setSingleLine(true);
		amountTextL.setText("数量：");
		amountTextL.setTextColor(labelColor);
		amountTextL.setGravity(Gravity.RIGHT);
		amountTextL.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView amountTextV = new TextView(this); 
		amountTextV.setSingleLine(true);
		amountTextV.setText(amount);
		amountTextV.setTextColor(valueColor);
		amountTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		amountRow.addView(amountTextL);
		amountRow.addView(amountTextV);
		infoTable.addView(amountRow);
		// 绘制发货信息表
		mainLayout.addView(infoTable);
		
		// 如果没有发货明细
		if (result.getDatas() == null || result.getDatas().size() == 0) {
			LinearLayout buttonLayout = new LinearLayout(this);
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			buttonLayout.setGravity(Gravity.RIGHT);
			// 扫码按钮
			SpannableString ref1 = new SpannableString("※扫码");
			ref1.setSpan(new UnderlineSpan(), 0, ref1.length(), 0);
			TextView text1 = new TextView(this); 
			text1.setTextColor(Color.BLUE);
			text1.setTag("SCAN");
			text1.setText(ref1);
			text1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			text1.setOnClickListener(this);
			buttonLayout.addView(text1);
			// 取消按钮
			SpannableString ref3 = new SpannableString("∅取消");
			ref3.setSpan(new UnderlineSpan(), 0, ref3.length(), 0);
			TextView text3 = new TextView(this); 
			text3.setTextColor(Color.BLUE);
			text3.setTag("CANCEL");
			text3.setText(ref3);
			text3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			text3.setOnClickListener(this);
			buttonLayout.addView(text3);
			mainLayout.addView(buttonLayout);
			
			TextView hintView = new TextView(this);
			hintView.setText("暂时没有符合条件的数据");
			hintView.setTextColor(Color.BLUE);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			hintView.setPadding(10, 20, 0, 0);
			
			mainLayout.addView(hintView);
		}
		else{
			// With rows present, the scan, cancel and confirm links appear only when the status is
			// not "COMP".
			if(!"COMP".equals(statusCode)){
				LinearLayout buttonLayout = new LinearLayout(this);
				buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				buttonLayout.setGravity(Gravity.RIGHT);
				// 扫码按钮
				SpannableString ref1 = new SpannableString("※扫码");
				ref1.setSpan(new UnderlineSpan(), 0, ref1.length(), 0);
				TextView text1 = new TextView(this); 
				text1.setTextColor(Color.BLUE);
				text1.setTag("SCAN");
				text1.setText(ref1);
				text1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				text1.setOnClickListener(this);
				buttonLayout.addView(text1);
				// 取消按钮
				SpannableString ref3 = new SpannableString("∅取消");
				ref3.setSpan(new UnderlineSpan(), 0, ref3.length(), 0);
				TextView text3 = new TextView(this); 
				text3.setTextColor(Color.BLUE);
				text3.setTag("CANCEL");
				text3.setText(ref3);
				text3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				text3.setOnClickListener(this);
				buttonLayout.addView(text3);
				TextView text2 = new TextView(this); 
				text2.setTextColor(Color.BLUE);
				// Only the confirm link gets side padding, which separates it from the cancel
				// link.
				text2.setPadding(10, 0, 10, 0);
				text2.setTag("CONFIRM");
				text2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				text2.setOnClickListener(this);
				SpannableString ref2 = new SpannableString("√确认");
				ref2.setSpan(new UnderlineSpan(), 0, ref2.length(), 0);
				text2.setText(ref2);
				buttonLayout.addView(text2);
				// 绘制按钮区域
				mainLayout.addView(buttonLayout);
			}
			// 绘制明细表
			Table detailTable = new Table(true);
			detailTable.setTextSize(defaultTextSize);
			
			// Column widths come from dimension resources and are cast to whole pixels.
			int imeiWidth = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
			int tpWidth = (int) getResources().getDimension(R.dimen.rebate_width_tp);
			int tpNMWidth = (int) getResources().getDimension(R.dimen.rebate_width_tpnm);
			
			if(!"COMP".equals(statusCode)){
				// For open documents, the IMEI header is built with a true flag and the key name
				// "dataKey", the same prefix onClick parses when a row is tapped. For "COMP", it
				// gets false and no key.
				detailTable.addHeader(new HeaderItem("IMEI", "imei", true, "dataKey", imeiWidth, Gravity.CENTER));
			}
			else{
				detailTable.addHeader(new HeaderItem("IMEI", "imei", false, null, imeiWidth, Gravity.CENTER));
			}
			// The ITEM column reuses the IMEI width.
			detailTable.addHeader(new HeaderItem("ITEM", "item", false, null, imeiWidth, Gravity.CENTER));
			detailTable.addHeader(new HeaderItem("状态", "tpNM", false, null, tpWidth, Gravity.CENTER));
			// The error column is twice the tpNM width and left-aligned, to leave room for longer
			// messages.
			detailTable.addHeader(new HeaderItem("错误类型", "errMSG", false, null, tpNMWidth*2, Gravity.LEFT));
			
			// 绘制报表
			mainLayout.addView(TableViews.buildTable(this, detailTable, result.getDatas()));
		}

		// The new layout is attached only after it is fully built.
		panelLayout.addView(mainLayout);
	}
}
