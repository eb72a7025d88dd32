/*
 * Lets the user search delivery detail lines by keyword, tick some of them, and return the ticked
 * IMEIs to the calling activity. onCreate adds search and return buttons with ids 1 and 2 and
 * opens the search dialog at once. The dialog's buttons and key handling go to listener classes
 * that receive this activity. searchDeliveries builds a DeliverySearchForm and runs
 * SerialDeliverySearchTask. paintLayout shows either a no-records message or a confirm link above
 * a list backed by SerialListAdapter2, and confirm returns the checked IMEIs under SCAN_RESULT
 * with RESULT_OK.
 */
package com.nornevik.promotermobile.chnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryDetailListData;
import com.nornevik.promotermobile.chnl.result.DeliveryDetailListResult;

import java.util.ArrayList;
import java.util.List;

public class SerialForDeliveryActivity extends BaseActivity {
	private ImageView searchButton;
	private ImageView returnButton;
	private AlertDialog searchDialog = null;

	private SerialListAdapter2 deliveryAdapter;
	
	boolean searchActive = false;
	/**
	 * Requested page; searchDeliveries clamps it into the range 1 to pageCount.
	 */
	int pageNo = 1;					// 第一页
	int pageRows = 100;				// 每页行数
	/**
	 * Upper bound for that clamp; it starts at 1, so the first request asks for page 1.
	 */
	int pageCount = 1;				// 总页数
	private int startPage = 1;

	EditText keywordEdit = null;
	SerialDeliverySearchTask searchTask = null;
	
	/**
	 * Rows of the latest result; confirm reads each row's checked flag from here.
	 */
	private List<DeliveryDetailListData> deliveryDetails = null;	// 出货单明细

	/**
	 * Sets searchActive to true; the active argument is not read.
	 */
	static void activateSearch(SerialForDeliveryActivity activity, boolean active) {
		activity.searchActive = true;
	}

	/**
	 * Puts the activity back on page 1 whatever pageNo is passed.
	 */
	static void resetPageNo(SerialForDeliveryActivity activity, int pageNo) {
		activity.pageNo = 1;
	}

	static void clearSearchTask(SerialForDeliveryActivity activity, SerialDeliverySearchTask task) {
		activity.searchTask = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//当前功能代码
		super.setMenuId("DELV0001");
		super.onCreate(savedInstanceState);
		
		this.searchButton = new ImageView(SerialForDeliveryActivity.this);
		// onClick tests for ids 1 and 2 to recognise these two buttons.
		this.searchButton.setId(1);
		this.searchButton.setImageResource(R.drawable.n_nav_search);
		this.searchButton.setOnClickListener(this);
		this.btnOtherArea.addView(this.searchButton);

		this.returnButton = new ImageView(SerialForDeliveryActivity.this);
		this.returnButton.setId(2);
		this.returnButton.setImageResource(R.drawable.n_nav_return);
		this.returnButton.setOnClickListener(this);
		this.btnOtherArea.addView(this.returnButton);

		showSearchDialog();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Buttons are matched by id first; only other views fall through to the tag test.
		if (view.getId() == 1) {
			this.showSearchDialog();
		} else if (view.getId() == 2){
			finish();
		} else if (view.getTag() != null) {
			String tag = view.getTag().toString();
			if (tag.equals("CONFIRM")) {	// 确认
				// 返回被选中的条码
				ArrayList<String> sel = new ArrayList<String>();
				// Before any search result arrives, confirm returns an empty list.
				if (deliveryDetails != null) {
					for (DeliveryDetailListData data : deliveryDetails) {
						if (data.isChecked())
							sel.add(data.getImei());
					}
				}
				// The launching intent is reused to carry the result, and the caller reads it
				// under SCAN_RESULT.
				Intent intent = getIntent();
				intent.putStringArrayListExtra("SCAN_RESULT", sel);
				setResult(RESULT_OK, intent);	//通过Intent返回结果
				finish();
			}
		}
	}

	/**
	 * 查询对话框
	 */
	private void showSearchDialog() {
		// The dialog is built once and then reused, so keywordEdit keeps the last keyword between
		// searches.
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View detailEngine = inflater.inflate(R.layout.delivery_list_search_dialog, (ViewGroup) findViewById(R.id.delivery_list_search_root));

			// 设置查询条件
			keywordEdit = (EditText) detailEngine.findViewById(R.id.keyEditText);
			keywordEdit.setHint("ITEM/序列号");

			AlertDialog.Builder builder = new AlertDialog.Builder(SerialForDeliveryActivity.this);
			builder.setTitle(navTxt);
			builder.setIcon(R.drawable.icon_dialog_product);
			builder.setView(detailEngine);
			// Back presses and outside taps do not close it; only its buttons and key listener act
			// on it.
			builder.setCancelable(false);

			builder.setPositiveButton("查询", new SerialDeliveryDismissListener(this));
			builder.setOnKeyListener(new SerialDeliveryKeyListener(this));
			builder.setNegativeButton("取消", new SerialDeliveryCancelListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}

	/**
	 * 按关键字和页码查询出货单明细
	 */
	static void searchDeliveries(SerialForDeliveryActivity activity) {
		DeliverySearchForm form = new DeliverySearchForm();
		// keywordEdit stays null until the dialog is built, and in that case an empty keyword is
		// sent.
		if (activity.keywordEdit != null) {
			form.setKeyword(activity.keywordEdit.getText().toString());
		} else {
			form.setKeyword("");
		}
		// 页码限制在 1 到总页数之间
		form.setPageNo(activity.pageNo <= 0 ? 1 : activity.pageNo > activity.pageCount ? activity.pageCount : activity.pageNo);
		form.setRows(activity.pageRows);
		// The field holds the running task until clearSearchTask resets it.
		activity.searchTask = new SerialDeliverySearchTask(activity, (byte) 0);
		activity.searchTask.execute(new DeliverySearchForm[]{form});
	}

	@Override
	protected void paintLayout(Object dataModel) {
		// 清除页面
		panelLayout.removeAllViews();

		int labelColor = getResources().getColor(R.color.n_bold_fontcolor);	// 标签字体颜色

		deliveryDetails = ((DeliveryDetailListResult)dataModel).getDatas();
		// Null and empty data both show the no-records message and add no confirm link.
		if (deliveryDetails == null || deliveryDetails.size() == 0) {
			TextView tv = new TextView(SerialForDeliveryActivity.this);
			tv.setText("暂时没有符合条件的记录");
			tv.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
			//字体大小
			tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tv.setTextColor(labelColor);
			panelLayout.addView(tv);
		} else {
			LinearLayout btnLayout = new LinearLayout(SerialForDeliveryActivity.this);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
			
			// Weighted label that takes the free width; it starts at "已选择：0" and is handed to the
			// adapter.
			TextView tv2 = new TextView(SerialForDeliveryActivity.this);
			LinearLayout.LayoutParams tv2pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv2pp.weight = 1;
			tv2.setLayoutParams(tv2pp);
			tv2.setText("已选择：0");
			tv2.setTextColor(labelColor);
			//字体大小
			tv2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			btnLayout.addView(tv2);
			
			SpannableString confrimString = new SpannableString("√确认");
			UnderlineSpan conrirmSpan = new UnderlineSpan();
			confrimString.setSpan(conrirmSpan, 0, confrimString.length(), 0);
						
			TextView confrimText = new TextView(SerialForDeliveryActivity.this);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv2pp.gravity = android.view.Gravity.RIGHT;
			confrimText.setLayoutParams(llp);
			confrimText.setTextColor(Color.BLUE);
			confrimText.setTag("CONFIRM");
			confrimText.setText(confrimString);
			confrimText.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
			confrimText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			confrimText.setOnClickListener(this);
			btnLayout.addView(confrimText);
			
			// The adapter gets the count label and the same list that confirm reads.
			deliveryAdapter = new SerialListAdapter2(SerialForDeliveryActivity.this, tv2, deliveryDetails);

			ListView data = new ListView(SerialForDeliveryActivity.this);
			data.setAdapter(deliveryAdapter);

			panelLayout.addView(btnLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			panelLayout.addView(data , LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
	}
}
