/*
 * Records serial numbers for one shop and plan date, keeps them locally and sends them to a
 * server. onCreate reads the shop, plan date and stockCheckType from the Intent, then draws an
 * instruction screen whose action buttons depend on stockCheckType. Numbers arrive in three ways:
 * the manual dialog, a single scan that fills that dialog, or a batch scan list. Each is stored
 * through VIPVisitHelper under shopID and planYMD, and listDatas redraws the list. Submitting runs
 * StockSubmitTask, and handleDatas applies its result to the local store; the refusal action runs
 * UpdateCheckListStatusTask instead, and both close the screen with RESULT_OK on success.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKData;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 库存扫描
 */
public class StockScanActivity extends BaseActivity {
	
	/**
	 * shopID and planYMD together key every local record this screen reads, adds, updates or
	 * deletes, and shopID goes with each server call; both come from the starting Intent and stay
	 * null if those extras are absent.
	 */
	String shopID = null;
	private String shopName = null;
	String planYMD = null;
	/**
	 * Falls back to "" when the extra is missing: "" shows all three action buttons on the first
	 * screen, "0001", "0002" or "0003" shows only its matching button, and any other value shows
	 * none.
	 */
	private String stockCheckType = "";
	
	/**
	 * Built once by showSingleIMEIDialog and reused on later openings; imeiEditText belongs to
	 * that dialog and stays null until it is first built.
	 */
	private AlertDialog  singleAlertDialog = null;
	EditText imeiEditText = null;
	
	/**
	 * Kept as fields so each progress dialog's cancel listener can find and cancel its running
	 * task; every click creates a new task and replaces the previous reference.
	 */
	StockSubmitTask stockSubmitTask = null;
	UpdateCheckListStatusTask updateCheckListStatusTask = null;
	
	/**
	 * Adds the back button, reads the visit extras and draws the instruction screen; the record
	 * list first appears only after a save, delete or batch scan calls listDatas.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
        imageView.setTag("BTN_RETURN");
        imageView.setImageResource(R.drawable.n_nav_backlist);
        imageView.setOnClickListener(this);
        super.btnOtherArea.addView(imageView);
        
        this.navTxt = "库存扫描";
		super.navigatorText.setText(navTxt);
		final Intent it = this.getIntent();
		shopID = it.getStringExtra("SHOP_CD");
		shopName = it.getStringExtra("SHOP_NM");
		planYMD = it.getStringExtra("PLAN_YMD");
		
		stockCheckType = StringUtils.valueOrDefault(it.getStringExtra("stockCheckType"), "");
		
		paintInitLayout();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (R.id.serlNOScanner == v.getId()) {
			// Request code 1 marks a single scan, whose result onActivityResult writes into the
			// manual-entry field rather than storing it directly.
			final Intent it = new Intent("com.nornevik.promotermobile.SCAN");
			it.setPackage("com.nornevik.promotermobile");
			startActivityForResult(it, 1);
		} else {
			if (v.getTag() == null) {
				return;
			}
			final String VTag = (String) v.getTag();
			if ("SCANXP_BTN".equals(VTag)){
				// Request code 2 starts a batch scan; onActivityResult treats any code other than
				// 1 as a list of scanned values.
				final Intent it = new Intent("com.nornevik.promotermobile.SCANXP");
				it.setPackage("com.nornevik.promotermobile");
				startActivityForResult(it, 2);
			} else if(VTag.toString().startsWith("imei_")) {
				// Takes everything after the first underscore as the number to delete, so tag
				// "imei_3579" gives "3579"; a bare "imei_" tag gives an empty string.
				String imeiNO = VTag.substring(VTag.indexOf('_') + 1);
				imeiNO = StringUtils.valueOrDefault(imeiNO, "");
				popupDeleteDialog(imeiNO);
			} else if("MANUAL".equals(VTag)) {
				showSingleIMEIDialog();
			} else if("SUBMIT".equals(VTag)) {
				// The list's submit link sends type "0001"; the COMP_BTN confirmation below sends
				// "0002" through the same task, so both share the result handling in
				// onPostExecute.
				stockSubmitTask = new StockSubmitTask();
				stockSubmitTask.execute("0001");
			} else if ("BTN_RETURN".equals(VTag)) {
				// Returning always reports RESULT_OK, whether or not anything was submitted.
				this.setResult(Activity.RESULT_OK);
				finish();
			} else if("COMP_BTN".equals(VTag)) {
				// Confirmation comes first because a successful submit can finish the activity;
				// setCancelable(false) means only the two buttons close this prompt.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	    builder.setTitle("信息提示");
	    	    builder.setIcon(R.drawable.icon_dialog_quit);
	    	    builder.setMessage("您确认执行 暂无库存 操作吗？")
	    	       .setCancelable(false)
	    	       .setPositiveButton("是", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	                dialog.dismiss();
	    	                stockSubmitTask = new StockSubmitTask();
	    	                stockSubmitTask.execute("0002");
	    	           }
	    	       })
	    	       .setNegativeButton("否", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	                dialog.dismiss();
	    	           }
	    	       });
	    	    AlertDialog alert = builder.create();
	    	    alert.show();
			} else if("REFUSE_BTN".equals(VTag)) {
				// The refusal uses UpdateCheckListStatusTask rather than the submit task, so
				// handleDatas never runs for it and local records are left as they are.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setIcon(R.drawable.icon_dialog_quit);
				builder.setMessage("您确认执行 不同意盘库 操作吗？")
				.setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						updateCheckListStatusTask = new UpdateCheckListStatusTask();
						updateCheckListStatusTask.execute("0003");
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	/**
	 * popup Delete Dialog
	 */
	private void popupDeleteDialog(final String sNO) {
		// Nothing is deleted unless the user confirms; on confirmation the record is removed by
		// shop, number and plan date, then the whole list is redrawn.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("信息提示");
	    builder.setIcon(R.drawable.icon_dialog_quit);
	    builder.setMessage("您确认从本地删除该记录吗？")
	       .setCancelable(false)
	       .setPositiveButton("是", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	                delLocalData(sNO);
	                listDatas();
	           }
	       })
	       .setNegativeButton("否", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	           }
	       });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * SHOW SINGLE ITEM ENTER DIALOG
	 */
	private void showSingleIMEIDialog() {
		int maxWidth = 0;
		// Reuse path: clears the previous entry and shows the same dialog, so the layout and
		// listeners are created only once per activity instance.
		if (singleAlertDialog != null) {
			imeiEditText.setText("");
    		singleAlertDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    		View layout = inflater.inflate(R.layout.psi_item_add_dialog, (ViewGroup) findViewById(R.id.psi_item_add_root));
    		
    		imeiEditText = (EditText) layout.findViewById(R.id.serlNOEditText);
    		imeiEditText.clearFocus();
    		maxWidth = (int) getResources().getDimension(R.dimen.rcmshop_edittext_long);
    		imeiEditText.setWidth(maxWidth);
    		
    		ImageView serlNOScanner = (ImageView) layout.findViewById(R.id.serlNOScanner);
    		// Routes the scanner icon to this activity's onClick, which starts a single scan with
    		// request code 1.
    		serlNOScanner.setOnClickListener(this);
    		
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle(navTxt);
	    	builder.setIcon(R.drawable.icon_dialog_product);
			builder.setView(layout);
			builder.setCancelable(false);
			builder.setPositiveButton("本地保存", new  DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The text goes to addLocalIMEI exactly as typed; this listener makes no empty
					// or length check of its own.
					String imeiNOstr = imeiEditText.getText().toString();
					addLocalIMEI(imeiNOstr);
					try {
						// The save runs before the field lookup, so if the lookup throws, the entry
						// is still kept and the list still refreshed.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
	                    field.setAccessible(true);
	                    field.set(dialog, true);
	                    
	                    //关闭dialog
	                    dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Redraws from local storage so the new entry and the updated total appear,
					// even when the field lookup above failed.
					listDatas();
				}
			});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// On the first back-key event with no repeats, this cancels the dialog and
					// calls goPanel; returning false leaves the key event to normal handling.
					if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.cancel();
                        goPanel();
	                }
	                return false;
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Writes the dialog superclass's field by reflection; if the lookup
						// throws, the exception is only printed and the cancel call in this block
						// is not reached.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                        
                        //关闭dialog
                        dialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// Stored so the next MANUAL click takes the reuse branch above instead of inflating
			// again.
			singleAlertDialog = builder.create();
			singleAlertDialog.show();
			
		}
	}
	
	/**
	 * Only RESULT_OK results are handled. Request 1 puts its single value into the manual field;
	 * any other request code reads a String list, stores each entry and redraws, and a null list
	 * skips storing but still redraws.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
        	if(requestCode == 1) {
	            final String sNO = data.getStringExtra("SCAN_RESULT");
	            // Relies on imeiEditText already existing, which holds because request 1 is
	            // started only from the scanner icon inside the built dialog.
	            imeiEditText.setText(sNO);
        	} else {
        		final ArrayList<String> newResults = data.getStringArrayListExtra("SCAN_RESULT");
	        	if (newResults != null) {
	        		addLocalIMEIs(newResults);
	        	}
	        	listDatas();
        	}
        }
    }
	
	/**
	 * load dataList from local
	 */
	final void listDatas() {
		// Loads the records stored for this shop and plan date and hands them to paintLayout,
		// which replaces everything currently in the panel.
		VIPVisitHelper visitHelper = new VIPVisitHelper(this.getApplicationContext());
		final List<VisitSTKData> datas = visitHelper.listLocalIMEIDatas(shopID, planYMD);
		paintLayout(datas);
	}
	
	/**
	 * delete local data
	 */
	final void delLocalData(String sNO) {
		VIPVisitHelper visitHelper = new VIPVisitHelper(this.getApplicationContext());
		visitHelper.delLocalIMEIDatas(shopID, sNO, planYMD);
	}
	
	final void addLocalIMEI(String sNO) {
		final VIPVisitHelper visitHelper = new VIPVisitHelper(this.getApplicationContext());
		visitHelper.addLocalIMEIDatas(shopID, sNO, planYMD);
	}
	
	/**
	 * Stores each batch value in list order through one helper instance; duplicates are passed on
	 * as given, and any filtering is up to addLocalIMEIDatas.
	 */
	private void addLocalIMEIs(List<String> newResults) {
		final VIPVisitHelper visitHelper = new VIPVisitHelper(this.getApplicationContext());
		for (String sNO : newResults) {
			visitHelper.addLocalIMEIDatas(shopID, sNO, planYMD);
		}
	}
	
	/**
	 * Builds the first screen: the shop name, three requirement lines and the action buttons
	 * chosen by stockCheckType. Once paintLayout runs, all of this is removed.
	 */
	private void paintInitLayout() {
		LinearLayout contLayout = new LinearLayout(this);
		contLayout.setOrientation(LinearLayout.VERTICAL);
		final int fontColor = getResources().getColor(R.color.n_bold_fontcolor);
		
		TextView storeNameView = new TextView(this);
		storeNameView.setText(shopName);
		storeNameView.setTextColor(fontColor);
		storeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		TextView txtRedView = new TextView(this);
		txtRedView.setPadding(0, this.paddingLeft, 0, 0);
		txtRedView.setText("【工作要求】");
		txtRedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		
		TextView tximeiInfoView01 = new TextView(this);
		tximeiInfoView01.setText("1、请将门店内所有三星移动产品全部扫描");
		tximeiInfoView01.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		tximeiInfoView01.setPadding(0, this.paddingLeft, 0, 0);
		
		TextView tximeiInfoView02 = new TextView(this);
		tximeiInfoView02.setText("2、请扫描全部包装盒二维码");
		tximeiInfoView02.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		tximeiInfoView02.setPadding(0, this.paddingLeft, 0, 0);
		
		TextView tximeiInfoView03 = new TextView(this);
		tximeiInfoView03.setText("3、严格禁止伪造或者电子版二维码进行扫描");
		tximeiInfoView03.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		tximeiInfoView03.setPadding(0, this.paddingLeft, 0, this.paddingLeft);
		
		
		contLayout.addView(storeNameView);
		
		contLayout.addView(txtRedView);
		
		contLayout.addView(tximeiInfoView01);
		contLayout.addView(tximeiInfoView02);
		contLayout.addView(tximeiInfoView03);
		
		// No bottom padding here; paintLayout later resets the panel padding to zero.
		super.panelLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, 0);
		super.panelLayout.addView(contLayout);
		
		// The scan button appears only when stockCheckType is "" or "0001".
		if ("".equals(stockCheckType) || "0001".equals(stockCheckType) ) {
			Button scanBtn = new Button(this);
			scanBtn.setTag("SCANXP_BTN");
			scanBtn.setText("　启动扫描　");
			scanBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, super.defaultTitleSize);
			scanBtn.setTextColor(btnColor);
			scanBtn.setBackgroundResource(R.drawable.n_btn);
			scanBtn.setOnClickListener(this);
			super.panelLayout.addView(scanBtn);
		}
		
		// One LayoutParams object is shared by both lower buttons, giving each a top margin of
		// paddingLeft.
		final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(0, this.paddingLeft, 0, 0);
        
        if ("".equals(stockCheckType) || "0003".equals(stockCheckType)) {
        	Button btnView = new Button(this);
			btnView.setLayoutParams(param);
			btnView.setTag("REFUSE_BTN");
			btnView.setText("　不同意盘库　");
			btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, super.defaultTitleSize);
			btnView.setTextColor(btnColor);
			btnView.setBackgroundResource(R.drawable.n_btn);
			btnView.setOnClickListener(this);
			super.panelLayout.addView(btnView);
        }
        
        if ("".equals(stockCheckType) || "0002".equals(stockCheckType)) {
        	Button btnView = new Button(this);
			btnView.setLayoutParams(param);
			btnView.setTag("COMP_BTN");
			btnView.setText("　暂无库存　");
			btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, super.defaultTitleSize);
			btnView.setTextColor(btnColor);
			btnView.setBackgroundResource(R.drawable.n_btn);
			btnView.setOnClickListener(this);
			super.panelLayout.addView(btnView);
        }
		
	}
	
	/**
	 * Clears the panel and rebuilds it as the shop name, a bar with the count and three actions,
	 * then either a message or a table. datas is cast unchecked to a list of string maps, which
	 * the count and TableViews both read.
	 */
	protected void paintLayout(Object datas) {
		super.panelLayout.setPadding(0, 0, 0, 0);
		super.panelLayout.removeAllViews();
		final List<Map<String, String>> dataList = (List<Map<String, String>>)datas;
		final int fontColor = getResources().getColor(R.color.n_bold_fontcolor);
		final int conditionFontColor = getResources().getColor(R.color.n_report_condition_font_color);
		
		TextView storeNameView = new TextView(this);
		storeNameView.setPadding(paddingLeft, paddingLeft, 0, 0);
		storeNameView.setText(shopName);
		storeNameView.setTextColor(conditionFontColor);
		storeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		super.panelLayout.addView(storeNameView);

		
		LinearLayout resultBarLayout = new LinearLayout(this);
		resultBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		resultBarLayout.setPadding(this.paddingLeft, this.paddingLeft, this.paddingLeft,this.paddingLeft);
		
		// 总数：
		TextView countView = new TextView(this);
		final LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the count take all spare width, which pushes the three links to the right
		// end of the bar.
		lp.weight = 1.0f;
		countView.setLayoutParams(lp);
		// A null list shows "0", and five records show "总数：5".
		countView.setText("总数：" + (dataList == null ? "0" : dataList.size()));
		countView.setTextColor(fontColor);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		resultBarLayout.addView(countView);
		
		// ◇手功录入
		SpannableString ss1 = new SpannableString("◇手功录入");
		ss1.setSpan(new UnderlineSpan(), 0, ss1.length(), 0);
		TextView manualAdd = new TextView(this);
		LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		manualAdd.setLayoutParams(lp1);
		manualAdd.setTextColor(Color.BLUE);
		manualAdd.setTag("MANUAL");
		manualAdd.setText(ss1);
		manualAdd.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		manualAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		manualAdd.setOnClickListener(this);
		resultBarLayout.addView(manualAdd);
		
		// ◆批量扫描
		SpannableString ss2 = new SpannableString("◆批量扫描");
		ss2.setSpan(new UnderlineSpan(), 0, ss2.length(), 0);
		TextView scanresultView = new TextView(this);
		final LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// lp2 is shared by the batch-scan and submit links, giving each a 20-pixel left margin
		// from the view before it.
		lp2.setMargins(20, 0, 0, 0);
		lp.gravity = Gravity.RIGHT;
		scanresultView.setLayoutParams(lp2);
		scanresultView.setTextColor(Color.BLUE);
		// Reuses the SCANXP_BTN tag, so this link starts the batch scan with request code 2
		// through onClick, just like the first screen's button.
		scanresultView.setTag("SCANXP_BTN");
		scanresultView.setText(ss2);
		scanresultView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		scanresultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		scanresultView.setOnClickListener(this);
		resultBarLayout.addView(scanresultView);

		// √提交服务器
		SpannableString ss3 = new SpannableString("√提交服务器");
		ss3.setSpan(new UnderlineSpan(), 0, ss3.length(), 0);
		TextView submitView = new TextView(this);
		lp.gravity = Gravity.RIGHT;
		submitView.setLayoutParams(lp2);
		submitView.setTextColor(Color.BLUE);
		submitView.setTag("SUBMIT");
		submitView.setText(ss3);
		submitView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		submitView.setOnClickListener(this);
		resultBarLayout.addView(submitView);
		
		//结果条
		super.panelLayout.addView(resultBarLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//渲染TABLE
		if (dataList == null || dataList.size() == 0) {
			TextView noItemMsgView = new TextView(this);
			noItemMsgView.setText("暂时没有符合条件的记录");
			noItemMsgView.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
			noItemMsgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noItemMsgView.setTextColor(fontColor);
			super.panelLayout.addView(noItemMsgView);			
		} else {
			final Table table = new Table(true);
			table.setTextSize(super.defaultTextSize);
			// The No. column takes one width; the IMEI and result columns share the tblW_3 width.
			int tblW_1 = (int)getResources().getDimension(R.dimen.rebate_width_no);
			int tblW_3 = (int)getResources().getDimension(R.dimen.dailyreport_column_imei);
			table.addHeader(new HeaderItem("No.", "no", false, null, tblW_1, Gravity.CENTER));
			table.addHeader(new HeaderItem("IMEI", "imei", true, "imei", tblW_3, Gravity.CENTER));
			table.addHeader(new HeaderItem("保存结果", "result", false, null, tblW_3, Gravity.CENTER));
			super.panelLayout.addView(TableViews.buildTable(this, table, dataList));
		}
	}

	/**
	 * Applies the server results: failed records keep their message locally, successful ones are removed.
	 */
	final void handleDatas(VistSTKResult result) {
		final VIPVisitHelper visitHelper = new VIPVisitHelper(this.getApplicationContext());
		int safeCount = 0;
		int errCount = 0;
		// Each returned record is matched locally by its own shop id and number plus this screen's
		// planYMD. Only result code "0000" counts as success; any other code, including null,
		// keeps the record and saves its message.
		for (VisitSTKData data : result.getDatas()) {
			if (!"0000".equals(data.getResultCode())) {
				// update local results
				visitHelper.updateLocalIMEIData(data.getShopID(), data.getImei(),planYMD, data.getResultMessage());
				errCount++;
			} else {
				visitHelper.delLocalIMEIDatas(data.getShopID(), data.getImei(), planYMD);
				safeCount++;
			}
		}
		// For three records where two return "0000", the text becomes "结果：成功处理 2 条；失败 1 条；" and
		// the list is redrawn, because errCount is 1.
		String simpleTip = "结果：";
		//成功数量
		simpleTip += (safeCount>0 ? ("成功处理 " + safeCount + " 条；") : "");
		// 失败数量
		simpleTip += (errCount>0 ? ("失败 " + errCount + " 条；") : "");
		//最终结果
		simpleTip = (safeCount==0 && errCount==0) ? "操作成功" : simpleTip;
		
		Toast.makeText(this.getApplicationContext(),simpleTip,Toast.LENGTH_LONG).show();
		// Any failure keeps the screen open and redraws it so the failed records show their
		// messages; with no failures the screen closes with RESULT_OK.
		if (errCount > 0) {
			listDatas();			
		} else {
			this.setResult(Activity.RESULT_OK);
			finish();			
		}
	}
	
	
	/**
     * StockSubmitTask
     */
	class StockSubmitTask extends AsyncTask<String, String, Message> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(StockScanActivity.this, "", "正在请求数据...",true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);

			// Cancelling the progress dialog cancels a running task and clears the field; a
			// cancelled AsyncTask does not call onPostExecute, so no result is applied.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (stockSubmitTask!=null && stockSubmitTask.getStatus() == Status.RUNNING) {
						stockSubmitTask.cancel(true);
						stockSubmitTask = null;
					}
				}
			});
		}
		
		@Override
		protected Message doInBackground(String... arg0) {
			// Called with no argument, it sends an empty type string.
			String paramStr = arg0 == null || arg0.length <= 0 ? "" : arg0[0];
			final VIPVisitHelper visitHelper = new VIPVisitHelper(StockScanActivity.this.getApplicationContext());
			return visitHelper.submitStockIMEIDatas(shopID, planYMD, paramStr);
		}
		
		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// 8888 means no data to submit and any code but 1000 carries an error String in obj.
			// 1000 carries a VistSTKResult.
			if (msg.what == 8888) {
				Toast.makeText(StockScanActivity.this.getApplicationContext(),"无提交数据",Toast.LENGTH_LONG).show();
			} else if (msg.what != 1000) {
				String errMsg = (String)msg.obj;
				Toast.makeText(StockScanActivity.this.getApplicationContext(),errMsg,Toast.LENGTH_LONG).show();
			} else {
				StockScanActivity.this.handleDatas((VistSTKResult)msg.obj);
				// Recycled only after handleDatas has finished with obj, since that call runs
				// synchronously on this thread.
				msg.recycle();
			}
		}
	}
	/**
	 * UpdateCheckListStatusTask
	 */
	class UpdateCheckListStatusTask extends AsyncTask<String, String, Message> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(StockScanActivity.this, "", "正在更新任务状态...",true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (updateCheckListStatusTask!=null && updateCheckListStatusTask.getStatus() == Status.RUNNING) {
						updateCheckListStatusTask.cancel(true);
						updateCheckListStatusTask = null;
					}
				}
			});
		}
		
		@Override
		protected Message doInBackground(String... arg0) {
			String paramStr = arg0 == null || arg0.length <= 0 ? "" : arg0[0];
			final VIPVisitHelper visitHelper = new VIPVisitHelper(StockScanActivity.this.getApplicationContext());
			// Sends the shop id, the fixed value "0002" and the type from execute, which is "0003"
			// from the refusal confirmation; planYMD is not sent here.
			return visitHelper.updateVisitCheckListStatus(shopID, "0002", paramStr);
		}
		
		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Any code but 1000 counts as failure here; 1000 closes the screen with RESULT_OK.
			if (msg.what != 1000) {
				String errMsg = (String)msg.obj;
				Toast.makeText(StockScanActivity.this.getApplicationContext(),errMsg,Toast.LENGTH_LONG).show();
			} else {
				StockScanActivity.this.setResult(Activity.RESULT_OK);
				finish();
				msg.recycle();
			}
		}
	}
}
