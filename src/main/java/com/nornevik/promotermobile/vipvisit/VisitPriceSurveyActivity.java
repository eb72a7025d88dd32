/*
 * Shows a price survey screen for one shop and saves a lowest price for each model listed there.
 * onCreate reads the shop code, shop name and plan date from the intent, then listDatas runs
 * VistPriceListDataTask, whose result paintLayout draws as the shop name, a total, a confirm link
 * and a model table. A click on a view tagged "modlCD_" plus a model code opens the price dialog,
 * whose save button runs VistPriceSaveDataTask, and a successful save calls listDatas again to
 * repaint. The confirm link runs UpdateCheckListStatusTask, which finishes the screen with
 * RESULT_OK on success. All three tasks share the inherited progressDialog, and the dialog relies
 * on dtos having been filled by an earlier paint.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyDTO;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyData;
import com.nornevik.promotermobile.vipvisit.entity.VisitPriceSurveyForm;
import com.nornevik.promotermobile.vipvisit.entity.VistPriceSurveyResult;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class VisitPriceSurveyActivity extends BaseActivity {
	
	/**
	 * Taken from the session in onCreate and copied into every list form and every DTO.
	 */
	private String userId = null;
	
	/**
	 * Read from the SHOP_CD extra; also the only argument the status update sends that varies per
	 * screen.
	 */
	String shopID = null;
	
	private String shopNM = null;
	
	/**
	 * Read from the PLAN_YMD extra and copied into the list form and each DTO.
	 */
	private String baseYMD = null;
	
	/**
	 * Rebuilt on every paint that receives rows, one DTO per row in the same order; left as it was
	 * when the result is empty.
	 */
	private List<VisitPriceSurveyDTO> dtos = null;
	
	/**
	 * parse reads the leading number only, so "12.5" gives 12.5, "12abc" gives 12, and "abc" or ""
	 * throws ParseException, which callers turn into 0.
	 */
	final DecimalFormat decimalFormat = new DecimalFormat("0.##");

	/**
	 * Text after the first underscore of the clicked tag, e.g. "modlCD_A100" gives "A100" and
	 * "modlCD_X_1" gives "X_1".
	 */
	private String selectedModlCD = null;
	
	/**
	 * DTO whose price the dialog sets and saveData sends; when no entry in dtos matches, it keeps
	 * the previous selection.
	 */
	VisitPriceSurveyDTO selectedDTO = null;
	
	/**
	 * Each task reference is kept so the progress dialog's cancel listener can cancel the task
	 * that is running.
	 */
	VistPriceListDataTask vistPriceListDataTask = null;

	VistPriceSaveDataTask vistPriceSaveDataTask = null;
	
	UpdateCheckListStatusTask updateCheckListStatusTask = null;
	
	private AlertDialog inputAlertDialog = null;
	
	EditText priceEditText = null;
	
	private TextView descTextView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navTxt = "价格调查";
		// navTxt is reused as the price dialog's title.
		navigatorText.setText(navTxt);
		Intent intent = getIntent();
		shopID = intent.getStringExtra("SHOP_CD");
		shopNM = intent.getStringExtra("SHOP_NM");
		baseYMD = intent.getStringExtra("PLAN_YMD");
		// Back button; its tag is handled in onClick, which returns RESULT_OK like a successful
		// confirm.
		ImageView returnImg = new ImageView(VisitPriceSurveyActivity.this);
		returnImg.setTag("BTN_RETURN");
		returnImg.setImageResource(R.drawable.n_nav_backlist);
		returnImg.setOnClickListener(this);
		btnOtherArea.addView(returnImg);
		userId = UserSessionStore.getInstance(this).getUserInfo().getUserId();
		// Starts the first fetch; the screen shows no data until its task paints.
		listDatas();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the tag picks the action here.
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			if (tag.startsWith("modlCD_")){
				selectedModlCD = StringUtils.valueOrDefault(tag.substring(tag.indexOf('_')+1),"");
				showInputDialog();
			} else if ("CONFIRM".equals(tag)) {
				updateCheckListStatusTask = new UpdateCheckListStatusTask();
				updateCheckListStatusTask.execute();
			} else if ("BTN_RETURN".equals(tag)) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/**
	 * Builds the query from the three values read in onCreate and starts the fetch; also used to
	 * refresh after a save.
	 */
	final void listDatas() {
		VisitPriceSurveyForm form = new VisitPriceSurveyForm();
		form.setBaseYMD(baseYMD);
		form.setShopID(shopID);
		form.setUserId(userId);
		vistPriceListDataTask = new VistPriceListDataTask();
		vistPriceListDataTask.execute(form);
	}

	/**
	 * Sends selectedDTO, so the dialog must set its price before this runs.
	 */
	final void saveData() {
		vistPriceSaveDataTask = new VistPriceSaveDataTask();
		vistPriceSaveDataTask.execute(selectedDTO);
	}
	
	private void showInputDialog(){
		LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View vistPriceInputDialogView = factory.inflate(R.layout.vist_price_input_dialog,(ViewGroup) findViewById(R.id.vist_price_input_root));
		descTextView = (TextView)vistPriceInputDialogView.findViewById(R.id.descTextView);
		priceEditText = (EditText)vistPriceInputDialogView.findViewById(R.id.priceEditText);
		// Finds the DTO for the clicked model by exact code match; the first match wins.
		for(VisitPriceSurveyDTO dto : dtos){
			if(selectedModlCD.equals(dto.getModlCD())){
				selectedDTO = dto;
				break;
			}
		}
		descTextView.setText(selectedDTO.getModlCD());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(navTxt);
		builder.setIcon(R.drawable.icon_dialog_product);
		builder.setView(vistPriceInputDialogView);
		// Outside taps and the default cancel path are off; the key listener below handles back.
		builder.setCancelable(false);
		builder.setPositiveButton("保存至服务器",  new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					Number tmpPrice;
					try {
						// Example: "0" or "abc" both end as price 0 and are rejected below.
						tmpPrice = decimalFormat.parse(priceEditText.getText().toString());
						selectedDTO.setPrice(tmpPrice.floatValue());
					} catch (ParseException e) {
						selectedDTO.setPrice(0.0f);
					}
					// A zero price counts as missing, so "0", "0.00", empty or unparseable input
					// all show the toast and nothing is sent.
					if(selectedDTO.getPrice()==0.0f){
						Toast.makeText(getApplicationContext(), "请输入产品价格", Toast.LENGTH_LONG).show();
						// Setting the dialog's mShowing flag to false makes the dismissal that
						// follows a button click skip, so the dialog stays open for another try.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, false);
						return ;
					}
					// The save starts before the dialog closes; the list refresh happens later in
					// the task's onPostExecute.
					saveData();
					// the dialog's internal "mShowing" flag is set through reflection before dismissing
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back event of a press cancels; returning false still lets the
				// default key handling run.
				if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
					dialog.cancel();
				}
				return false;
			}
			
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				try { 
					// Restores the flag for the same reason as the save button, so cancel closes
					// the dialog after a rejected entry.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);  
					field.set(dialog, true); 
					dialog.cancel();
				} catch (Exception e) { 
					e.printStackTrace(); 
				} 
			}
		});
		inputAlertDialog = builder.create();
		inputAlertDialog.show();				
	}

	@Override
	protected void paintLayout(Object result) {
		// Clearing first makes each repaint, including the one after a save, replace the old views
		// rather than add to them.
		panelLayout.removeAllViews();
		VistPriceSurveyResult r = (VistPriceSurveyResult) result;
		// message 部分
		LinearLayout msgRootLayout = new LinearLayout(this);
		msgRootLayout.setOrientation(LinearLayout.VERTICAL);
		msgRootLayout.setGravity(Gravity.TOP);
		TableLayout msgTableLayout = new TableLayout(this);
		msgTableLayout.setPadding(paddingLeft, paddingLeft, 0, 0);
		// UI 颜色定义
		int black = getResources().getColor(R.color.n_report_condition_font_color); 
		int fuchsia = getResources().getColor(R.color.n_bold_fontcolor);
		// 第一行： 门店名
		TableRow row = new TableRow(this);
		
		TextView textView3 = new TextView(this);
		textView3.setSingleLine(true);
		textView3.setText(shopNM);
		textView3.setTextColor(black);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		row.addView(textView3);			
		msgTableLayout.addView(row);
		msgRootLayout.addView(msgTableLayout);
		panelLayout.addView(msgRootLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// 统计部分：总数、CONFIRM
		LinearLayout statisticsRootLayout = new LinearLayout(this);
		statisticsRootLayout.setOrientation(LinearLayout.HORIZONTAL);
		statisticsRootLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		TextView totalTextView = new TextView(this);
		totalTextView.setLayoutParams(params);
		// A null row list counts as 0.
		totalTextView.setText("总数：" + (r.getDatas() == null ? 0 : r.getDatas().size()));
		totalTextView.setTextColor(fuchsia);
		totalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		statisticsRootLayout.addView(totalTextView);

		SpannableString spStr = new SpannableString("√确认并提交");
		spStr.setSpan(new UnderlineSpan(), 0, spStr.length(), 0);

		TextView confirmTextView = new TextView(this);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(20, 0, 0, 0);
		params.gravity = Gravity.RIGHT;
		confirmTextView.setLayoutParams(params2);
		confirmTextView.setTextColor(Color.BLUE);
		// This tag routes taps to the status update in onClick.
		confirmTextView.setTag("CONFIRM");
		confirmTextView.setText(spStr);
		confirmTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		confirmTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		confirmTextView.setOnClickListener(this);
		statisticsRootLayout.addView(confirmTextView);
		panelLayout.addView(statisticsRootLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		// table 部分
		if(r.getDatas() == null || r.getDatas().size() == 0){
			TextView emptyDataTextView = new TextView(this);
			emptyDataTextView.setText("暂时没有型号数据");
			emptyDataTextView.setTextColor(Color.BLUE);
			emptyDataTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			emptyDataTextView.setPadding(10, 20, 0, 0);
			panelLayout.addView(emptyDataTextView);
		} else {
			dtos = new ArrayList<VisitPriceSurveyDTO>();
			for(VisitPriceSurveyData data : r.getDatas()){
				VisitPriceSurveyDTO dto = new VisitPriceSurveyDTO();
				dto.setBaseYMD(baseYMD);
				dto.setShopID(shopID);
				dto.setUserId(userId);
				dto.setModlCD(data.getModlCD());
				try {
					// Each row's price string goes through the same parser as dialog input, so an
					// unparseable price becomes 0.
					Number tmpPrice = decimalFormat.parse(data.getPrice());
					dto.setPrice(tmpPrice.floatValue());
				} catch (ParseException e) {
					dto.setPrice(0.0f);
				}
				dtos.add(dto);
			}
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			int columnWidth = (int) getResources().getDimension(R.dimen.dailyreport_column_amount);
			int colunmWidth1 = (int) getResources().getDimension(R.dimen.dailyreport_column_model);
			int colunmWidth2 = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
			table.addHeader(new HeaderItem("MKT Name", "mktNM", false, null, colunmWidth1, Gravity.CENTER));
			table.addHeader(new HeaderItem("型号", "modlCD", true, "modlCD", colunmWidth2, Gravity.CENTER));
			table.addHeader(new HeaderItem("容量", "memCard", false, null, columnWidth, Gravity.CENTER));
			table.addHeader(new HeaderItem("颜色", "color", false, null, columnWidth, Gravity.CENTER));
			table.addHeader(new HeaderItem("当日最低成交价", "price", false, null, colunmWidth2, Gravity.RIGHT));
			// The table is built from the raw rows, not from dtos; the two lists share order only.
			panelLayout.addView(TableViews.buildTable(this, table, r.getDatas(), true));
		}
	}

	class VistPriceListDataTask extends AsyncTask<VisitPriceSurveyForm, String, Message> {

		@Override
		protected void onPreExecute() {
			// The dialog can be cancelled by back, which stops the fetch through the listener
			// below, but not by an outside tap.
			progressDialog = ProgressDialog.show(VisitPriceSurveyActivity.this, "", "正在请求型号数据...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancels only a running task and drops the reference so a later cancel does
					// nothing.
					if (vistPriceListDataTask != null && vistPriceListDataTask.getStatus() == Status.RUNNING) {
						vistPriceListDataTask.cancel(true); 
						vistPriceListDataTask = null;
					}
				}
			});
		}

		@Override
		protected Message doInBackground(VisitPriceSurveyForm... params) {
			VisitPriceSurveyForm form = params[0];
			// Runs off the main thread; the helper's Message carries both status and payload.
			return new VIPVisitHelper(getApplicationContext()).getVistPriceListData(form);
		}

		@Override
		protected void onPostExecute(Message msg) {
			// Dismissed before the result is handled, so a toast or repaint never appears under
			// the spinner.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// what != 1000 marks a failure, and obj then holds the message text. Otherwise obj is
			// the VistPriceSurveyResult to paint.
			if(msg.what != 1000){
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			} else {
				paintLayout(msg.obj);
				// Recycled only after paintLayout has used obj.
				msg.recycle();
			}
		}
	}
	
	class VistPriceSaveDataTask extends AsyncTask<VisitPriceSurveyDTO, String, Message> {

		@Override
		protected void onPreExecute() {
			// Same cancel setup as the list task, but for the save reference.
			progressDialog = ProgressDialog.show(VisitPriceSurveyActivity.this, "", "正在保存价格数据...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (vistPriceSaveDataTask != null && vistPriceSaveDataTask.getStatus() == Status.RUNNING) {
						vistPriceSaveDataTask.cancel(true); 
						vistPriceSaveDataTask = null;
					}
				}
			});
		}

		@Override
		protected Message doInBackground(VisitPriceSurveyDTO... params) {
			VisitPriceSurveyDTO dto = params[0];
			// Sends the single DTO passed by saveData.
			return new VIPVisitHelper(getApplicationContext()).saveVistPriceData(dto);
		}

		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Only code 9000 is treated as a failure with a text in obj; any other code counts as
			// success.
			if(msg.what == 9000){
				Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			} else {
				// 如果保存成功，需要刷新表格
				listDatas();
				// Recycled after listDatas has started a new fetch, which does not use this
				// message.
				msg.recycle();
			}
		}
	}
	
	class UpdateCheckListStatusTask extends AsyncTask<VisitPriceSurveyDTO, String, Message> {
		
		@Override
		protected void onPreExecute() {
			// Same cancel setup, for the status update reference.
			progressDialog = ProgressDialog.show(VisitPriceSurveyActivity.this, "", "正在更新任务状态...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (updateCheckListStatusTask != null && updateCheckListStatusTask.getStatus() == Status.RUNNING) {
						updateCheckListStatusTask.cancel(true); 
						updateCheckListStatusTask = null;
					}
				}
			});
		}
		
		@Override
		protected Message doInBackground(VisitPriceSurveyDTO... params) {
			// Ignores its parameters and sends shopID with a fixed code and an empty string.
			return new VIPVisitHelper(getApplicationContext()).updateVisitCheckListStatus(shopID, "0003","");
		}

		@Override
		protected void onPostExecute(Message msg) {
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Here only 1000 counts as success, which closes the screen with RESULT_OK; any other
			// code shows obj as text.
			if(msg.what != 1000){
				Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
			} else {
				setResult(RESULT_OK);
				finish();
				msg.recycle();
			}
		}
	}
}
