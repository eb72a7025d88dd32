/*
 * Shows a four-tab screen for promotion gifts: a per-gift summary table, two entry forms for
 * recording gift quantities received and given out, and a detail list filtered by a date range.
 * One query result, cached in queryResult, drives every tab, and paintLayout rebuilds all four
 * from it. Clicks are routed through onClick by each view's string tag, so date fields, the range
 * dialog and the save buttons share one handler. A save first runs checkReceiveForm or
 * checkSendForm, which copy the typed quantities and the chosen date into receiveForm or sendForm,
 * and only then shows a confirm dialog. Date pickers are seeded from whichever view
 * selectedDateView points at when showDialog is called.
 */
package com.nornevik.promotermobile.gift;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.gift.entity.Gift;
import com.nornevik.promotermobile.gift.entity.GiftDetailResult;
import com.nornevik.promotermobile.gift.entity.GiftForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryForm;
import com.nornevik.promotermobile.gift.entity.GiftQueryResult;
import com.nornevik.promotermobile.gift.entity.GiftResult;
import com.nornevik.promotermobile.gift.entity.GiftSearchResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends TabActivity, which supplies the tab bar, the shared text sizes and paddings used below,
 * and a base onClick that runs before the tag dispatch here.
 */
public class GiftActivity extends TabActivity {
	
	/**
	 * Containers for the four tabs; each paint method empties its own container and rebuilds it
	 * from scratch on every repaint.
	 */
	private LinearLayout queryLayout;
	private LinearLayout detailLayout;
	private LinearLayout receiveLayout;
	private LinearLayout sendLayout;
	private Button receiveSaveButton;
	private Button sendSaveButton;
	private TextView receiveDateView;
	private TextView sendDateView;
	/**
	 * Maps each gift's prmatId to the quantity input built for it; put replaces an entry with the
	 * same key, so after a repaint the map points at the newest inputs.
	 */
	private HashMap<String,EditText> receiveQtyInputs = new HashMap<String,EditText>(); 
	private HashMap<String,EditText> sendQtyInputs = new HashMap<String,EditText>(); 
	/**
	 * Passed to every DatePickerDialog built in onCreateDialog, so all four date pickers share
	 * this one listener.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new GiftDateSetListener(this); 
	/**
	 * Built once on the first range-dialog request and reused afterwards, so its two inputs keep
	 * whatever text they last held.
	 */
	private AlertDialog dateDialog; 
	public EditText fromDateInput;
	public EditText toDateInput;
	/**
	 * The date view whose current text seeds the picker; onClick must set it before calling
	 * showDialog, because onCreateDialog reads it.
	 */
	TextView selectedDateView; 
	/**
	 * The range shown in the detail-tab header and used to prefill the range dialog inputs.
	 */
	String fromDate ; 
	String toDate ; 
	/**
	 * Last non-null result given to paintLayout, kept so a repaint with null can redraw without a
	 * new query; cast to GiftQueryResult when used.
	 */
	private Object queryResult = null;
	/**
	 * Filled only by a check method that passes, so a failed check leaves the previous contents of
	 * the form untouched.
	 */
	GiftForm receiveForm = new GiftForm();
	GiftForm sendForm = new GiftForm();
	/**
	 * Copied out of the query result in paintLayout; the two check methods read them to bound the
	 * chosen date and fill the forms.
	 */
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	private String promotionEndYMD;
	protected String menuId = "GIFT0001";
	
	/**
	 * Pixel sizes read from dimension resources; reread on each configuration change, since those
	 * resources may differ per configuration.
	 */
	int legendWidth = 0;
	int paddingTop = 0 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is handed to the base class before its onCreate runs.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		
		legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);
		paddingTop = (int) this.getResources().getDimension(R.dimen.n_detail_input_padding_top);
		
		GiftQueryForm giftQueryForm = new GiftQueryForm();
		
		// Calls DateUtil.formatDate with an offset of -2 on Calendar.DATE for the start of the
		// range and 0 for the end, both in yyyy-MM-dd form, the same format onCreateDialog parses.
		fromDate = DateUtil.formatDate(new Date(),Calendar.DATE,-2,"yyyy-MM-dd");	
		toDate = DateUtil.formatDate(new Date(),Calendar.DATE,0,"yyyy-MM-dd");
		
		giftQueryForm.setFromDate(fromDate);
		giftQueryForm.setToDate(toDate);
		
		// Tabs are registered in this order, and each container is filled later by paintLayout.
		queryLayout = new LinearLayout(this);
		receiveLayout = new LinearLayout(this);
		sendLayout = new LinearLayout(this);
		detailLayout = new LinearLayout(this);
		
		super.addTab("查询", queryLayout);
		super.addTab("点收", receiveLayout);
		super.addTab("发放", sendLayout);
		super.addTab("明细", detailLayout);
		
		super.paintLayout(null);
		// Starts the query with the default range; the forms built above stay in the fields
		// fromDate and toDate for the dialog and the header.
		new GiftListQueryTask(this).execute(new GiftQueryForm[] { giftQueryForm });
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Dimensions are reread before the repaint so the rebuilt views pick up sizes for the new
		// configuration.
		legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);
		paddingTop = (int) this.getResources().getDimension(R.dimen.n_detail_input_padding_top);
		
		// Passing null repaints from the cached result; the entry tabs are rebuilt, so their
		// inputs are recreated empty and their dates are reset to today.
		this.paintLayout(null);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Views without a tag, or with an empty one, get only the base class handling.
		if(v.getTag() != null && !"".equals(v.getTag().toString())){
			final String tag = v.getTag().toString();
			
			if ("FROM_TO_DATE".equals(tag)) {
				// The range dialog is inflated on first use; its two inputs are tagged so that
				// tapping them comes back into this method as FROM_DATE or TO_DATE.
				if (dateDialog == null) {
					LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
					View layout = inflater.inflate(R.layout.date_search_dialog,(ViewGroup) findViewById(R.id.date_search_dialog_layout_root)); 
					fromDateInput = (EditText) layout.findViewById(R.id.giftDialogFromDate);
					fromDateInput.setTag("FROM_DATE");
					fromDateInput.setCursorVisible(false);
					
					toDateInput = (EditText) layout.findViewById(R.id.giftDialogToDate);
					toDateInput.setTag("TO_DATE");
					toDateInput.setCursorVisible(false);
					
					fromDateInput.setText(fromDate);
					toDateInput.setText(toDate);
					
					// The inputs click back into this activity instead of opening a keyboard (the
					// cursor is hidden too), so every date is chosen through the picker.
					fromDateInput.setOnClickListener(GiftActivity.this);
					toDateInput.setOnClickListener(GiftActivity.this);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivity.this);
					builder.setTitle("日期");
					builder.setView(layout);
					
					builder.setPositiveButton("确定",new QueryGiftConfirmListener(this));
					builder.setNegativeButton("取消",new CancelDialogListener(this));
					
					builder.setOnKeyListener(new BackKeyDismissListener(this));
					
					dateDialog = builder.create();
					dateDialog.show();
				} else {
					dateDialog.show();
				}
				
			}
			
			// Each branch points selectedDateView at its own view before showDialog, and a
			// different dialog id per field lets Android keep a separate picker dialog for each of
			// the four fields.
			if ("FROM_DATE".equals(tag) || "TO_DATE".equals(tag)
					|| "RECEIVE_DATE".equals(tag) || "SEND_DATE".equals(tag)) {
				
				if ("FROM_DATE".equals(tag)) {
					selectedDateView = fromDateInput;
					this.showDialog(1);
				} else if ("TO_DATE".equals(tag)) {
					selectedDateView = toDateInput;
					this.showDialog(2);
				} else if ("RECEIVE_DATE".equals(tag)) {
					selectedDateView = receiveDateView;
					this.showDialog(3);
				} else if ("SEND_DATE".equals(tag)) {
					selectedDateView = sendDateView;
					this.showDialog(4);
				}
				
			}
			
			// Validation runs before the confirm dialog, so the dialog only appears once
			// receiveForm holds the entered quantities.
			if ("RECEIVE_SAVE_BTN".equals(tag)) {
				/*
				 * check form format
				 * save
				 */
				if(checkReceiveForm()){
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivity.this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要保存吗？");
					builder.setPositiveButton("确定",new SubmitGiftConfirmListener(this));
					
					builder.setNegativeButton("取消",new DismissDialogListener(this));
					
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
			
			// Same flow as the receive save, using checkSendForm and its own confirm listener.
			if ("SEND_SAVE_BTN".equals(tag)) {
				/*
				 * check form format
				 * save
				 */
				if(checkSendForm()){
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivity.this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要保存吗？");
					builder.setPositiveButton("确定",new SubmitSecondGiftListener(this));
					
					builder.setNegativeButton("取消",new CloseDialogListener(this));
					
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Reads the field in yyyy-MM-dd, the format every date field here is written in. Android
		// calls this only the first time each id is shown and reuses that dialog on later
		// showDialog calls.
		Date date = DateUtil.parseDate(selectedDateView.getText().toString(), "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// date select dialog
		DatePickerDialog dpd = new DatePickerDialog(this,this.dateSetListener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so the month
		// needs no adjustment.
		return dpd;
	}

	@Override
	protected void paintLayout(Object result){
		// A null argument keeps the cached result, which lets configuration changes repaint
		// without querying again.
		if(result != null){
			this.queryResult = result;
		}
		
		// Nothing is drawn until a result has arrived at least once.
		if(this.queryResult == null){
			return;
		}
		// The cast assumes every non-null result passed in is a GiftQueryResult.
		GiftQueryResult ret = (GiftQueryResult) this.queryResult;
		
		// PROMOTION
		PromotionResult promotionResult = ret.getPromotionResult();	
		// These fields must be set before the paint calls at the end, because paintReceive and
		// paintSend test them.
		promotionYY = promotionResult.getPromotionYY();
		promotionDegree = promotionResult.getPromotionDegree();
		promotionYMD = promotionResult.getPromotionYMD();
		promotionEndYMD = promotionResult.getPromotionEndYMD();
		
		List<GiftSearchResult> searchResults = ret.getGiftSearchResults();
		
		queryLayout.removeAllViews();
		queryLayout.setOrientation(LinearLayout.VERTICAL);
		// A promotion counts as present only when both the year and the period number are
		// non-empty; otherwise the summary shows only the no-promotion message.
		if(promotionYY.length() != 0 && promotionDegree.length() != 0){
			TextView search_promotion_yy = new TextView(this);
			search_promotion_yy.setPadding(paddingLeft, paddingTop, 0, paddingTop);
			search_promotion_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			search_promotion_yy.setText("促销期次：" + promotionYY + "年"+"第"+promotionDegree+"次");
			
			int gift_name = (int) getResources().getDimension(R.dimen.gift_search_name);
			int gift_qty = (int) getResources().getDimension(R.dimen.gift_search_amount);
			// The summary table has a gift-name column followed by two grouped headers, shop and
			// promoter, each with received, given-out and remaining columns keyed to fields of the
			// search results.
			Table table = new Table(true);
			
			
			table.setHeaderHeight((int)reportHeaderHeight);
			table.setTextSize(defaultTextSize);
			table.addHeader(new HeaderItem("礼品名称", "prmatName", gift_name,Gravity.LEFT));
			
			HeaderItem shop_recive = new HeaderItem("点收", "shopReceiveQty", gift_qty,Gravity.CENTER, true);
			HeaderItem shop_send = new HeaderItem("发放", "shopSendQty", gift_qty,Gravity.CENTER, true);
			HeaderItem shop_remain = new HeaderItem("剩余", "shopRemnantQty", gift_qty,Gravity.CENTER, true);
			HeaderItem[] shop_hi = new HeaderItem[] {shop_recive,shop_send,shop_remain};
			table.addHeader(new HeaderItem("零售店", shop_hi));

			HeaderItem emp_receive = new HeaderItem("点收","promoterReceiveQty", gift_qty,Gravity.CENTER, true);
			HeaderItem emp_send = new HeaderItem("发放", "promoterSendQty", gift_qty,Gravity.CENTER, true);
			HeaderItem emp_remain = new HeaderItem("剩余", "promoterRemnantQty", gift_qty,Gravity.CENTER, true);
			HeaderItem[] emp_hi = new HeaderItem[] {emp_receive,emp_send,emp_remain};
			table.addHeader(new HeaderItem("促销员", emp_hi));
			
			// The table is added even when the list is empty, so the header row stays visible
			// above the no-record message.
			ViewGroup detailView = TableViews.buildGroupedTable(this, table,searchResults);
			queryLayout.addView(search_promotion_yy);
			queryLayout.addView(detailView);
			if(searchResults == null || searchResults.size() == 0){
				TextView noRecord = new TextView(this);
				noRecord.setPadding(10, 20, 0, 0);
				noRecord.setText("暂无符合条件的记录");
				noRecord.setTextColor(Color.BLUE);
				noRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, navigatorTextSize);
				queryLayout.addView(noRecord);
			}
			
		} else {
			TextView noPromotion = new TextView(this);
			noPromotion.setPadding(10, 20, 0, 0);
			noPromotion.setText("暂无促销");
			noPromotion.setTextColor(Color.BLUE);
			noPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			queryLayout.addView(noPromotion);
		}
		// The detail tab is painted whether or not a promotion is present; the two entry tabs
		// check for the promotion themselves.
		paintDetail(ret);
		paintReceive(ret);
		paintSend(ret);
	}
	
	private void paintReceive(GiftQueryResult ret) {
		List<GiftResult> results = ret.getGiftResults();
		
		receiveLayout.removeAllViews();
		// Without a promotion the tab holds only a message and no inputs, so receiveDateView is
		// not rebuilt.
		if(promotionYY.length() != 0 && promotionDegree.length() != 0){

			TableLayout tbl = new TableLayout(this);
			tbl.setPadding(10,0,10,10);
			
			// date
			LinearLayout dateLayout = new LinearLayout(this);
			dateLayout.setPadding(0, 15, 0, 10);
			TextView dateText = new TextView(this);
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			dateText.setGravity(Gravity.CENTER_VERTICAL);
			dateText.setText("日期：");
			receiveDateView = new TextView(this);
			receiveDateView.setGravity(Gravity.CENTER_VERTICAL);
			receiveDateView.setBackgroundResource(R.drawable.bg_calendar);
			receiveDateView.setTag("RECEIVE_DATE");
			receiveDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			receiveDateView.setText(DateUtil.formatDate(new Date(),Calendar.DATE, 0,"yyyy-MM-dd"));
			receiveDateView.setOnClickListener(this);
			dateLayout.addView(dateText);
			dateLayout.addView(receiveDateView);
			
			// gift
			ScrollView giftScrollView = new ScrollView(this);
			
			FrameLayout.LayoutParams giftScrollViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			// The scroll view and the save bar share a FrameLayout, and the bar sits at its
			// bottom; the bottom margin, equal to the button background's height plus 10, keeps
			// the last rows from being hidden behind the button.
			giftScrollViewLP.setMargins(0,0,0,getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight()+10);
			giftScrollView.setLayoutParams(giftScrollViewLP);
			
			TableLayout giftLayout = new TableLayout(this);
			// Column 1 holds the inputs and stretches to fill the row, while the names keep their
			// own width.
			giftLayout.setColumnStretchable(1,true);
			TableLayout.LayoutParams tableRowLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
			tableRowLP.setMargins(0, 15, 0, 0);
			for(int i=0;i<results.size();i++){
				GiftResult result = results.get(i);
				String key = result.getPrmatId();
				String value = result.getPrmatName();
				TableRow row = new TableRow(this);
				row.setLayoutParams(tableRowLP);
				TextView name = new TextView(this);
				name.setGravity(Gravity.RIGHT);
				name.setText(value);
				name.setPadding(0, 0, 15, 0);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				row.addView(name);
				EditText qty = new EditText(this);
				qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				qty.setBackgroundResource(R.drawable.n_input_bg);
				qty.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
				// This key listener also accepts a sign and a decimal point, so isNumeric later
				// rejects entries such as "-3" or "1.5".
				qty.setKeyListener(new DigitsKeyListener(true,true));
				
				qty.setSingleLine(true);
				// Keyed by prmatId, so two results with the same id share one map entry and only
				// the later input is read on save.
				receiveQtyInputs.put(key, qty);
				row.addView(qty);
				giftLayout.addView(row);
			}
			
			LinearLayout saveLayout = new LinearLayout(this);
			saveLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			saveLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			receiveSaveButton = new Button(this);
			receiveSaveButton.setTag("RECEIVE_SAVE_BTN");
			receiveSaveButton.setText("　立即上报　");
			receiveSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			receiveSaveButton.setTextColor(btnColor);
			
			receiveSaveButton.setBackgroundResource(R.drawable.n_btn);
			
			receiveSaveButton.setOnClickListener(this);
			saveLayout.addView(receiveSaveButton);
			// With no gifts the save bar is hidden but still takes up its space, and a message row
			// takes the place of the inputs.
			if(results.size() == 0){
				saveLayout.setVisibility(View.INVISIBLE);
				TextView noRecord = new TextView(GiftActivity.this);
				noRecord.setText("暂无符合条件的记录");
				noRecord.setTextColor(Color.BLUE);
				noRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				giftLayout.addView(noRecord);
			}
			
			// Resulting structure: tbl holds the date row, then the frame with the scroll list and
			// the bottom-anchored save bar.
			giftScrollView.addView(giftLayout);
			tbl.addView(dateLayout);
			FrameLayout frameLayout = new FrameLayout(GiftActivity.this);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			frameLayout.addView(giftScrollView);
			frameLayout.addView(saveLayout);
			tbl.addView(frameLayout);
			
			receiveLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The form is given the fixed legendWidth and centered in the tab rather than
			// stretched to full width.
			receiveLayout.addView(tbl,legendWidth,ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			TextView noPromotion = new TextView(this);
			noPromotion.setText("暂无促销");
			noPromotion.setTextColor(Color.BLUE);
			noPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			receiveLayout.addView(noPromotion);
		}
	}
	
	/**
	 * Builds the give-out tab with the same structure as paintReceive, using sendDateView,
	 * sendQtyInputs and the SEND tags.
	 */
	private void paintSend(GiftQueryResult ret) {
		List<GiftResult> results = ret.getGiftResults();
		
		sendLayout.removeAllViews();
		if(promotionYY.length() != 0 && promotionDegree.length() != 0){
			TableLayout tbl = new TableLayout(this);
			tbl.setPadding(10,0,10,10);
			
			// date
			LinearLayout dateLayout = new LinearLayout(this);
			dateLayout.setPadding(0, 15, 0, 10);
			TextView dateText = new TextView(this);
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			dateText.setGravity(Gravity.CENTER_VERTICAL);
			dateText.setText("日期：");
			sendDateView = new TextView(this);
			sendDateView.setGravity(Gravity.CENTER_VERTICAL);
			sendDateView.setBackgroundResource(R.drawable.bg_calendar);
			sendDateView.setTag("SEND_DATE");
			sendDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			sendDateView.setText(DateUtil.formatDate(new Date(),Calendar.DATE, 0,"yyyy-MM-dd"));
			sendDateView.setOnClickListener(this);
			dateLayout.addView(dateText);
			dateLayout.addView(sendDateView);
			
			
			// gift
			ScrollView giftScrollView = new ScrollView(this);
			FrameLayout.LayoutParams giftScrollViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			giftScrollViewLP.setMargins(0,0,0,getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight()+10);
			giftScrollView.setLayoutParams(giftScrollViewLP);
			TableLayout giftLayout = new TableLayout(this);
			giftLayout.setColumnStretchable(1,true);
			TableLayout.LayoutParams tableRowLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
			tableRowLP.setMargins(0, 15, 0, 0);
			// One row per gift result, with the gift name right-aligned beside its quantity input.
			for(int i=0;i<results.size();i++){
				GiftResult result = results.get(i);
				String key = result.getPrmatId();
				String value = result.getPrmatName();
				TableRow row = new TableRow(this);
				row.setLayoutParams(tableRowLP);
				TextView name = new TextView(this);
				name.setGravity(Gravity.RIGHT);
				name.setText(value);
				name.setPadding(0, 0, 15, 0);
				name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				row.addView(name);
				EditText qty = new EditText(this);
				qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				qty.setBackgroundResource(R.drawable.n_input_bg);
				qty.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
				qty.setKeyListener(new DigitsKeyListener(true,true));
				// Keyed by prmatId like receiveQtyInputs; checkSendForm reads only this map.
				sendQtyInputs.put(key, qty);
				row.addView(qty);
				giftLayout.addView(row);
			}
			LinearLayout saveLayout = new LinearLayout(this);
			saveLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			sendSaveButton = new Button(this);
			sendSaveButton.setTag("SEND_SAVE_BTN");
			
			
			sendSaveButton.setText("　立即上报　");
			sendSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			sendSaveButton.setTextColor(btnColor);
			
			sendSaveButton.setBackgroundResource(R.drawable.n_btn);
			sendSaveButton.setOnClickListener(this);
			saveLayout.addView(sendSaveButton);
			// With no gifts the save bar is hidden and a message row takes the place of the
			// inputs.
			if(results.size() == 0){
				saveLayout.setVisibility(View.INVISIBLE);
				TextView noRecord = new TextView(this);
				noRecord.setText("暂无符合条件的记录");
				noRecord.setTextColor(Color.BLUE);
				noRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
				giftLayout.addView(noRecord);
			}
			
			giftScrollView.addView(giftLayout);
			tbl.addView(dateLayout);
			FrameLayout frameLayout = new FrameLayout(GiftActivity.this);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			frameLayout.addView(giftScrollView);
			frameLayout.addView(saveLayout);
			tbl.addView(frameLayout);
			
			sendLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			sendLayout.addView(tbl,legendWidth,ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			TextView noPromotion = new TextView(this);
			noPromotion.setText("暂无促销");
			noPromotion.setTextColor(Color.BLUE);
			noPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			sendLayout.addView(noPromotion);
		}
	}

	/**
	 * Rebuilds the detail tab from the result's detail list; unlike the other tabs it does not
	 * depend on the promotion fields.
	 */
	protected final void paintDetail(GiftQueryResult result){
		List<GiftDetailResult> detailResults = result.getGiftDetailResults();
		
		detailLayout.removeAllViews();
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		TextView search_promotion_yy = new TextView(this);
		search_promotion_yy.setPadding(paddingLeft, paddingTop, 0, paddingTop);
		search_promotion_yy.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		search_promotion_yy.setText("日期： " + fromDate + " ~ " + toDate);
		// The header doubles as a button: its tag makes onClick open the range dialog.
		search_promotion_yy.setTag("FROM_TO_DATE");
		search_promotion_yy.setOnClickListener(this);
		
		int gift_name = (int) getResources().getDimension(R.dimen.gift_detail_name);
		int promotion_yydegree = (int) getResources().getDimension(R.dimen.gift_detail_period);
		int promotion_ymd = (int) getResources().getDimension(R.dimen.gift_detail_date);
		int promoter_receive_qty = (int) getResources().getDimension(R.dimen.gift_detail_receive);
		int promoter_send_qty = (int) getResources().getDimension(R.dimen.gift_detail_send);
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("礼品名称", "prmatName", gift_name,Gravity.LEFT));
		table.addHeader(new HeaderItem("期次", "promotionYYDegree", promotion_yydegree,Gravity.CENTER));
		table.addHeader(new HeaderItem("日期", "promotionYMD", promotion_ymd,Gravity.CENTER));
		table.addHeader(new HeaderItem("点收", "promoterReceiveQty", promoter_receive_qty,Gravity.CENTER));
		table.addHeader(new HeaderItem("发放", "promoterSendQty", promoter_send_qty,Gravity.CENTER));
		

		// A flat five-column table, whereas the summary uses the grouped builder.
		ViewGroup detailView = TableViews.buildTable(this, table,detailResults);
		detailLayout.addView(search_promotion_yy);
		detailLayout.addView(detailView);
		
		// The table is still added above this message, so column headers stay visible when there
		// are no rows.
		if( detailResults == null || detailResults.size() == 0){
			TextView noRecord = new TextView(this);
			noRecord.setPadding(10, 30, 0, 0);
			noRecord.setText("暂无符合条件的记录");
			noRecord.setTextColor(Color.BLUE);
			noRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			detailLayout.addView(noRecord);
		}
	}

	/**
	 * Checks the receive tab and, only when every check passes, fills receiveForm.
	 */
	private boolean checkReceiveForm(){
		String formDate = receiveDateView.getText().toString();
		Date selectedDate = DateUtil.parseDate(formDate, "yyyy-MM-dd");
		Date start = DateUtil.parseDate(promotionYMD, "yyyy-MM-dd");
		Date end = DateUtil.parseDate(promotionEndYMD, "yyyy-MM-dd");
		
		// Both bounds are inclusive. With promotionYMD on the 1st and promotionEndYMD on the 10th,
		// the 1st through the 10th pass. A date outside that range gets the same "无促销期次" toast
		// as a missing period.
		if(promotionYY.length() > 0 && promotionDegree.length() > 0 
				&& !selectedDate.before(start) && !selectedDate.after(end)){
			// HashMap iteration order is unspecified, so the order of ids in prmatIdAll and of
			// items in giftList need not match the on-screen order.
			Iterator<Map.Entry<String, EditText>> iterator = receiveQtyInputs.entrySet().iterator();
			String prmatIdAll = "";
			List<Gift> giftList = new ArrayList<Gift>();
			while(iterator.hasNext()){
				Map.Entry<String, EditText> entry = iterator.next();
				String key = entry.getKey();
				EditText qtyInput = entry.getValue();
				String qty = qtyInput.getText().toString();
				
				// Blank inputs are skipped, so a gift can be left empty without failing the check.
				if(qty.length() > 0){
					// The first non-digit entry stops the check and takes focus, and nothing is
					// written to receiveForm.
					if(!isNumeric(qty)){
						Toast.makeText(this, "礼品数量必须是整数", Toast.LENGTH_SHORT).show();
						qtyInput.requestFocus();
							return false;
					}
					// Builds a comma-terminated id list; for example, inputs A1="3" and B2="" give
					// "A1," and a one-item giftList.
					prmatIdAll += (key + ","); 
					Gift gift = new Gift();
					gift.setPrmatId(key);
					gift.setQty(qty);
					giftList.add(gift);
				}
			}
			
			// An empty id list means every input was blank, so there is nothing to submit.
			if(prmatIdAll.length() == 0){
				Toast.makeText(this, "请录入礼品数量", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			// Stores the chosen date, not the promotion start date, as the form's date.
			receiveForm.setPrmatIdAll(prmatIdAll);
			receiveForm.setPromoterGiftType("0001");
			receiveForm.setPromotionYY(promotionYY);
			receiveForm.setPromotionDegree(promotionDegree);
			receiveForm.setPromotionYMD(formDate);
			receiveForm.setGiftlist(giftList);
			
			return true;
		}else{
			Toast.makeText(this, "无促销期次", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	/**
	 * Same checks as checkReceiveForm applied to the give-out tab, filling sendForm.
	 */
	private boolean checkSendForm(){
		String formDate = sendDateView.getText().toString();
		Date selectedDate = DateUtil.parseDate(formDate, "yyyy-MM-dd");
		Date start = DateUtil.parseDate(promotionYMD, "yyyy-MM-dd");
		Date end = DateUtil.parseDate(promotionEndYMD, "yyyy-MM-dd");
		
		// The same inclusive range applies: a date from promotionYMD through promotionEndYMD
		// passes.
		if(promotionYY.length() > 0 && promotionDegree.length() > 0 
				&& !selectedDate.before(start) && !selectedDate.after(end)){
			Iterator<Map.Entry<String, EditText>> iterator = sendQtyInputs.entrySet().iterator();
			String prmatIdAll = "";
			List<Gift> giftList = new ArrayList<Gift>();
			while(iterator.hasNext()){
				Map.Entry<String, EditText> entry = iterator.next();
				String key = entry.getKey();
				EditText qtyInput = entry.getValue();
				String qty = qtyInput.getText().toString();
				
				if(qty.length() > 0){
					if(!isNumeric(qty)){
						Toast.makeText(this, "礼品数量必须是整数", Toast.LENGTH_SHORT).show();
						qtyInput.requestFocus();
							return false;
					}
					prmatIdAll += (key + ","); 
					Gift gift = new Gift();
					gift.setPrmatId(key);
					gift.setQty(qty);
					giftList.add(gift);
				}
			}
			
			if(prmatIdAll.length() == 0){
				Toast.makeText(this, "请录入礼品数量", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			sendForm.setPrmatIdAll(prmatIdAll);
			// The two forms are filled the same way and differ only in this type code and their
			// source inputs.
			sendForm.setPromoterGiftType("0002");
			sendForm.setPromotionYY(promotionYY);
			sendForm.setPromotionDegree(promotionDegree);
			sendForm.setPromotionYMD(formDate);
			sendForm.setGiftlist(giftList);
			
			return true;
		}else{
			Toast.makeText(this, "无促销期次", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	// true when every character is one of 0-9
	private static boolean isNumeric(String str){
		// An empty string passes as numeric, but both callers check the length first; for example,
		// "12" passes while "-3" and "1.5" fail.
		for (int i = 0; i < str.length(); i++){
			   if ("0123456789".indexOf(str.charAt(i)) == -1){
			    return false;
			   }
		}
		return true;
	}

}
