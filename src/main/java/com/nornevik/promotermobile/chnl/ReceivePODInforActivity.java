/*
 * Shows one receive order's header and its serial numbers so each serial can be marked as received
 * (POD flag "Y") or given a return reason, then saved or confirmed. onCreate reads the order
 * number from the launching Intent and starts PodQueryTask with it. paintLayout rebuilds the whole
 * screen from a ReceiveOrderListResult and fills rowDataList and a new SerialListAdapter with one
 * row per serial. The scan link opens a scanner whose results flag matching serials in
 * receiveOrderResult and repaint the screen. The confirm and save links read the adapter's per-row
 * choices back into podSerials, refresh the matched count and start PodConfirmTask or PodSaveTask.
 */
package com.nornevik.promotermobile.chnl;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.result.ReceiveOrderListData;
import com.nornevik.promotermobile.chnl.result.ReceiveOrderListResult;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.SerialNo;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceivePODInforActivity extends BaseActivity {
	/**
	 * Text colors read from resources in onCreate; value cells use valueColor and header labels
	 * use labelColor.
	 */
	int valueColor;
	int labelColor;
	
	/**
	 * Recreated on every paintLayout, so confirm and save write the count into the view currently
	 * on screen.
	 */
	private TextView matchedCountView;
	/**
	 * Number of serials whose POD flag is "Y": counted from the data in paintLayout, and recounted
	 * from the adapter's checked rows when confirm or save is pressed.
	 */
	private int matchedCount = 0;

	/**
	 * Handles to the background tasks; each is reset to null by the matching static clear method
	 * below.
	 */
	PodQueryTask loadTask = null;
	PodSaveTask saveTask = null;
	PodConfirmTask confirmTask = null;
	
	private SerialListAdapter serialAdapter;
	String receiveOrderNo;
	/**
	 * Serial entries for confirm or save, rebuilt from scratch on each press just before the task
	 * is started.
	 */
	List<SerialNo> podSerials = null;
	/**
	 * Order data the scan link filters on and the scan result updates; onClick and
	 * onActivityResult dereference it, so it must be set before the scan link is used.
	 */
	ReceiveOrderListResult receiveOrderResult = null;
	/**
	 * One map per serial in paintLayout's order, with keys serial, modelcd, checked,
	 * receivePodState, spinner and selectIdx; onClick looks up the adapter's selection maps with
	 * the same row index i.
	 */
	private ArrayList<HashMap<String, Object>> rowDataList = null;
	
	//收货单状态
	String receiveOrderStateCode;
	/** 返回按钮 */
	private ImageView returnButton;

	/**
	 * Static helpers that reset the matching task field to null; the task argument is not
	 * consulted, so whichever task is stored is dropped.
	 */
	static void clearLoadTask(ReceivePODInforActivity activity, PodQueryTask task) {
		activity.loadTask = null;
	}

	static void clearSaveTask(ReceivePODInforActivity activity, PodSaveTask task) {
		activity.saveTask = null;
	}

	static void clearConfirmTask(ReceivePODInforActivity activity, PodConfirmTask task) {
		activity.confirmTask = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//当前功能代码
		super.setMenuId("RECV0001");
		super.onCreate(savedInstanceState);

		Resources r = getResources();
		valueColor = r.getColor(R.color.n_report_condition_font_color);
		labelColor = r.getColor(R.color.n_bold_fontcolor);
		
		//返回按钮
		this.returnButton = new ImageView(ReceivePODInforActivity.this);
		// The tag BTN_RETURN is how onClick recognises this button; it shares the activity's click
		// listener with the links built in paintLayout.
		this.returnButton.setTag("BTN_RETURN");
		this.returnButton.setImageResource(R.drawable.n_nav_backlist);
		
		this.returnButton.setOnClickListener(this);
		this.btnOtherArea.addView(this.returnButton);
		// The session id comes from the stored user info, and receiveOrderNo from the Intent extra
		// of the same name, which is the only argument handed to the query task.
		this.sessionId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSessionId();
		this.receiveOrderNo = getIntent().getStringExtra("receiveOrderNo");
		this.loadTask = new PodQueryTask(ReceivePODInforActivity.this, (byte) 0);

		this.loadTask.execute(new String[]{this.receiveOrderNo});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Id 1 is the id paintLayout gives the scan link; it is tested before the tag, so the scan
		// link never reaches the tag branches below.
		if(1 == view.getId()) {
			// The scanner receives a filter list: a fixed literal as the first entry, followed by
			// every serial number of the current order in order.
			Intent it = new Intent("com.nornevik.promotermobile.SCANXP");
			it.setPackage("com.nornevik.promotermobile");
			ArrayList<String> arrayList01 = new ArrayList<String>();
			arrayList01.add("123456789012345");
			for (int i = 0; i < receiveOrderResult.getSerialNo().size(); i++) {
				arrayList01.add(receiveOrderResult.getSerialNo().get(i).getSerialNo());
			}
			
			it.putStringArrayListExtra("FILTER_DATA", arrayList01);
			// The view id 1 doubles as the request code that onActivityResult tests for.
			startActivityForResult(it, view.getId());
			return;
		}
		// Views without a tag, other than the scan link, are ignored.
		if (view.getTag()==null) {
			return;
		}
		
		//返回按钮
		if (view.getTag().toString().equals("BTN_RETURN")) {
			finish();
			System.gc();
		}
		else if(view.getTag().toString().equalsIgnoreCase("CONFIRM")) {	
			// Confirm: a row whose selected reason has a non-empty code adds an "N" entry carrying
			// that code, and a checked row adds a "Y" entry with an empty code, so one row can add
			// zero, one or two entries. Index 0 is the placeholder reason with an empty code.
			matchedCount =0 ;
			podSerials = new ArrayList<SerialNo>();
			HashMap<Integer, Integer> mapposition = serialAdapter.selectedIndexes;
			HashMap<Integer, Boolean> state = serialAdapter.checkedStates;
			// 遍历所有行
			for (int i = 0; i < rowDataList.size(); i++) {
				// The value is unboxed to int, so selectedIndexes must hold an entry for every row
				// index.
				int index = mapposition.get(i);
				HashMap<String, Object> rowData = rowDataList.get(i);
				String serialNo = rowData.get("serial").toString();
				List<MasterData> reasons = (List<MasterData>) rowData.get("spinner");
				if (!"".equals(reasons.get(index).getCodeId()
						.toString())) {
					SerialNo serial = new SerialNo();
					serial.setSerialNo(serialNo);
					serial.setPodreturnCd(reasons.get(index)
							.getCodeId().toString());
					serial.setPodYn("N");
					podSerials.add(serial);
				}
				if (state.get(i) != null) {
					SerialNo serial = new SerialNo();
					serial.setSerialNo(serialNo);
					serial.setPodreturnCd("");
					serial.setPodYn("Y");
					podSerials.add(serial);
					matchedCount++;
				}
			}
			matchedCountView.setText(matchedCount + "");
			// Confirmation goes ahead only when the entry count equals the adapter's row count;
			// e.g. 3 rows with 2 checked and 1 given a reason make 3 entries and proceed, while 2
			// checked and 1 untouched make 2 and show the toast.
			if(podSerials.size() != serialAdapter.getCount()){
				Toast.makeText(ReceivePODInforActivity.this, "需要全部进行确认", Toast.LENGTH_LONG).show();
				return;
			}
			// The task gets a single empty string; the serial data is left in podSerials.
			confirmTask = new PodConfirmTask(ReceivePODInforActivity.this, (byte) 0);
			confirmTask.execute(new String[]{""});
		}
		else if(view.getTag().toString().equalsIgnoreCase("SAVE")) {	
			// Save: unlike confirm, each row adds exactly one entry and there is no completeness
			// check. The entry starts as "N" with the selected reason code, which is empty when
			// the placeholder is chosen, and a checked row overrides it to "Y" with an empty code;
			// e.g. 4 rows with 1 checked give 4 entries and a matched count of 1.
			matchedCount =0 ;
			podSerials = new ArrayList<SerialNo>();
			HashMap<Integer, Integer> mapposition = serialAdapter.selectedIndexes;
			HashMap<Integer, Boolean> state = serialAdapter.checkedStates;
			// 遍历所有行
			for (int i = 0; i < rowDataList.size(); i++) {
				int index = mapposition.get(i);
				Log.d("onclick :: SAVE", i+" = "+index);
				HashMap<String, Object> rowData = rowDataList.get(i);
				String serialNo = rowData.get("serial").toString();
				Log.d("onclick :: SAVE", "serial = "+serialNo);
				List<MasterData> reasons = (List<MasterData>) rowData.get("spinner");
					SerialNo serial = new SerialNo();
					serial.setSerialNo(serialNo);
					serial.setPodreturnCd(reasons.get(index)
							.getCodeId().toString());
					serial.setPodYn("N");
					Log.d("onclick :: SAVE", "state = "+state.get(i));
				if (state.get(i) != null) {
					serial.setPodreturnCd("");
					serial.setPodYn("Y");
					matchedCount++;
				}
				podSerials.add(serial);
			}
			matchedCountView.setText(matchedCount + "");
			saveTask = new PodSaveTask(ReceivePODInforActivity.this, (byte) 0);
			saveTask.execute(new String[]{""});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed scan leaves the data and the screen unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		if(1 == requestCode) {
			ArrayList<String> sid = data.getStringArrayListExtra("SCAN_RESULT");
			// Each order serial is compared with every scanned string; matches are set to "Y" in
			// place, scanned values not in the order are ignored and earlier "Y" flags are kept.
			// E.g. order A, B, C with scan B, X marks only B.
			for (int i = 0; i < receiveOrderResult.getSerialNo().size(); i++) {
				for (int j = 0; j < sid.size(); j++) {
					String serialNo = sid.get(j);
					if(receiveOrderResult.getSerialNo().get(i).getSerialNo().equals(serialNo)){
						receiveOrderResult.getSerialNo().get(i).setPodYn("Y");
					}
				}
			}
			// Repainting builds a new adapter from the updated result, so choices held by the
			// previous adapter are no longer read by confirm or save.
			paintLayout(receiveOrderResult);
		}
	}
	@Override
	protected void paintLayout(Object dataModel) {
		// 清除页面
		panelLayout.removeAllViews();

		//当前布局
		LinearLayout currentLayout = new LinearLayout(ReceivePODInforActivity.this);
		currentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Only the first ReceiveOrderListData feeds the header; the serial rows come from
		// result.getSerialNo().
		ReceiveOrderListResult result = (ReceiveOrderListResult)dataModel;
		ReceiveOrderListData receiveOrder = result.getReceiveOrderListDatas().get(0);

		//添加数据行
		TableLayout tableLayout = new TableLayout(this);
		tableLayout.setPadding(paddingLeft, paddingLeft, 0, paddingLeft);
		TableRow tableRow = null;
		TextView labelTextView = null;
		TextView valueTextView = null;

		//添加第一行
		tableRow = new TableRow(this);
		// Three label/value rows follow: order number, customer and state, with labels
		// right-aligned.
		labelTextView = new TextView(this);
		labelTextView.setSingleLine(true);
		labelTextView.setText("收货单号：");
		labelTextView.setTextColor(labelColor);
		labelTextView.setGravity(android.view.Gravity.RIGHT);
		//字体大小
		labelTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		valueTextView = new TextView(this);
		valueTextView.setSingleLine(true);
		valueTextView.setText(receiveOrder.getReceiveOrderNo());
		valueTextView.setTextColor(valueColor);
		//字体大小
		valueTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow.addView(labelTextView);
		tableRow.addView(valueTextView);
		tableLayout.addView(tableRow);

		tableRow = new TableRow(this);
		labelTextView = new TextView(this);
		labelTextView.setSingleLine(true);
		labelTextView.setText("客户：");
		labelTextView.setTextColor(labelColor);
		labelTextView.setGravity(android.view.Gravity.RIGHT);

		//字体大小
		labelTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		valueTextView = new TextView(this);
		valueTextView.setSingleLine(true);
		valueTextView.setText(receiveOrder.getChannleName());
		valueTextView.setTextColor(valueColor);
		//字体大小
		valueTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow.addView(labelTextView);
		tableRow.addView(valueTextView);
		tableLayout.addView(tableRow);

		//添加第三行
		tableRow = new TableRow(this);
		labelTextView = new TextView(this);
		labelTextView.setSingleLine(true);
		labelTextView.setText("状态：");
		labelTextView.setTextColor(labelColor);
		labelTextView.setGravity(android.view.Gravity.RIGHT);
		labelTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		valueTextView = new TextView(this);
		valueTextView.setSingleLine(true);
		valueTextView.setText(receiveOrder.getReceiveOrderStateName());
		valueTextView.setTextColor(valueColor);
		//字体大小
		valueTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		tableRow.addView(labelTextView);
		tableRow.addView(valueTextView);
		tableLayout.addView(tableRow);
		
		// Summary line: total quantity, a separator, the matched label and matchedCountView, then
		// a right-gravity container holding the confirm, save and scan links.
		LinearLayout hzll = new LinearLayout(ReceivePODInforActivity.this);
		hzll.setPadding(paddingLeft, 0, paddingLeft, 10);
		LinearLayout.LayoutParams hzllpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hzll.setLayoutParams(hzllpp);
		hzll.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv2 = new TextView(ReceivePODInforActivity.this);
		tv2.setText("总数：" + receiveOrder.getReceiveOrderQuantity());
		tv2.setTextColor(labelColor);
		tv2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		hzll.addView(tv2);
		TextView tv = new TextView(ReceivePODInforActivity.this);
		tv.setText(" | ");
		tv.setTextColor(labelColor);
		tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		hzll.addView(tv);
		TextView tv3 = new TextView(ReceivePODInforActivity.this);
		tv3.setText("已匹配：");
		tv3.setTextColor(labelColor);
		tv3.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		hzll.addView(tv3);
		
		matchedCountView = new TextView(ReceivePODInforActivity.this);
		matchedCountView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		hzll.addView(matchedCountView);
		
		LinearLayout ophzll = new LinearLayout(ReceivePODInforActivity.this);
		ophzll.setLayoutParams(hzllpp);
		ophzll.setGravity(android.view.Gravity.RIGHT);
		hzll.addView(ophzll);
		// Each link is an underlined blue TextView whose tag selects its branch in onClick.
		SpannableString confrimString = new SpannableString("√确认");
		UnderlineSpan conrirmSpan = new UnderlineSpan();
		confrimString.setSpan(conrirmSpan, 0, confrimString.length(), 0);

		TextView confrimText = new TextView(ReceivePODInforActivity.this);
		confrimText.setTextColor(Color.BLUE);
		confrimText.setTag("CONFIRM");
		confrimText.setText(confrimString);
		confrimText.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
		confrimText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		confrimText.setOnClickListener(this);
		ophzll.addView(confrimText);
		SpannableString saveString = new SpannableString("○保存");
		UnderlineSpan saveSpan = new UnderlineSpan();
		saveString.setSpan(saveSpan, 0, saveString.length(), 0);

		TextView saveText = new TextView(ReceivePODInforActivity.this);
		saveText.setTextColor(Color.BLUE);
		saveText.setPadding(10, 0, 0, 0);
		saveText.setTag("SAVE");
		saveText.setText(saveString);
		saveText.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
		saveText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		saveText.setOnClickListener(this);
		ophzll.addView(saveText);
		SpannableString ss = new SpannableString("＋扫码");
		UnderlineSpan us = new UnderlineSpan();
		ss.setSpan(us, 0, ss.length(), 0);

		TextView tv6 = new TextView(ReceivePODInforActivity.this);
		tv6.setTextColor(Color.BLUE);
		tv6.setPadding(10, 0, 0, 0);
		tv6.setTag("SCAN");
		// Id 1 ties this link to the scan branch of onClick and to the request code handled in
		// onActivityResult.
		tv6.setId(1);
		tv6.setText(ss);
		tv6.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
		tv6.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tv6.setOnClickListener(this);
		// Orders in state POD, WAIT or WAIC get no confirm, save or scan links; any other state,
		// null included, shows all three.
		receiveOrderStateCode = receiveOrder.getReceiveOrderStateCode();
		//若收货单状态为POD, WAIT，WAIC，则隐藏操作按钮
		if("POD".equals(receiveOrderStateCode) || "WAIT".equals(receiveOrderStateCode) || "WAIC".equals(receiveOrderStateCode)){
			tv6.setVisibility(View.GONE);
			saveText.setVisibility(View.GONE);
			confrimText.setVisibility(View.GONE);
		} else {
			tv6.setVisibility(View.VISIBLE);
			saveText.setVisibility(View.VISIBLE);
			confrimText.setVisibility(View.VISIBLE);
		}
		ophzll.addView(tv6);
		
		// Replaced on every repaint so it stays in step with the new adapter built below.
		rowDataList = new ArrayList<HashMap<String, Object>>();
		// 生成下拉列表
		LocalDataRepository localDataRepository = new LocalDataRepository(ReceivePODInforActivity.this);
		// Return reasons come from the local master codes of type POD_RETN_CD; a placeholder with
		// an empty code is inserted at position 0, which is the default selection and the value
		// confirm treats as no reason.
		List<MasterData> errorItem = localDataRepository.listMasterCodes("POD_RETN_CD", null);
		MasterData mm = new MasterData();
		mm.setCodeId("");
		mm.setCodeCHN("选择具体原因");
		errorItem.add(0, mm);
		matchedCount = 0;
		for (int i = 0; i < result.getSerialNo().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("serial", result.getSerialNo().get(i).getSerialNo());
			map.put("modelcd", result.getSerialNo().get(i).getModelId());
			map.put("checked", result.getSerialNo().get(i).getPodYn());
			map.put("receivePodState", receiveOrderStateCode);
			// All rows share this one reason list instance.
			map.put("spinner", errorItem);
			map.put("selectIdx", 0);
			// selectIdx becomes the position of the item whose code equals the serial's return
			// code, the last match winning; with no match it stays 0, and an empty return code
			// matches the placeholder at 0. getPodreturnCd() is dereferenced, so it must not be
			// null.
			for (int j = 0; j < errorItem.size(); j++) {
				if (result.getSerialNo().get(i).getPodreturnCd().equals(errorItem.get(j).getCodeId())) {
					map.remove("selectIdx");
					map.put("selectIdx", j);
				}
			}
			if("Y".equals(result.getSerialNo().get(i).getPodYn())){
				matchedCount++;
			}
			rowDataList.add(map);
		}
		matchedCountView.setText(matchedCount + "");
		
		// A new adapter on each repaint; onClick reads its selectedIndexes and checkedStates.
		serialAdapter = new SerialListAdapter(ReceivePODInforActivity.this, rowDataList);
		
		ListView returnDetails = new ListView(ReceivePODInforActivity.this);
		returnDetails.setAdapter(serialAdapter);
		
		currentLayout.addView(tableLayout);
		currentLayout.addView(hzll);
		// The list is added last so it sits below the header table and the summary line.
		currentLayout.addView(returnDetails);
		panelLayout.addView(currentLayout);
	}
}
