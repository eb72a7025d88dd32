/*
 * Lists a shop's mock display samples in a table and lets the user record how many arrived, using
 * a dialog with one count field. onCreate settles the shop code and starts MockSampleLoadTask,
 * whose result goes to paintLayout. A tap on a model cell stores selectedMockSampleId and opens
 * the dialog, whose confirm, cancel and key listeners receive this activity and read
 * arrivalCountText. isNumeric is a static pattern check on input text.
 */
package com.nornevik.promotermobile.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.List;
import java.util.regex.Pattern;

public class MockSampleActivity extends BaseActivity {
	/**
	 * Taken from the SHOP_CD extra, or from the user session when the extra is missing or empty.
	 */
	String shopId = null;
	private AlertDialog editDialog = null;
	// 翻页对象
	int pageNo = 1;
	// 选中的机模
	String selectedMockSampleId;
	// 对话框ID
	int dialogId = 1000;
	// 到货数量对象
	EditText arrivalCountText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("MARK0020");
		super.onCreate(savedInstanceState);
		// 接收传递参数-店铺编码
		Intent intent = getIntent();
		shopId = intent.getStringExtra("SHOP_CD");
		
		if ("".equals(StringUtils.nullToDefault(shopId, ""))) {
			// 未传递店铺编码时取当前用户的店铺
			shopId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
		}
		
		// With no shop code from either source, a message is shown and the activity finishes
		// without loading.
		if ("".equals(StringUtils.nullToDefault(shopId, ""))) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
		} else {
			// 设置返回按钮
			ImageView btnReturn = new ImageView(this);
	        btnReturn.setTag("BTN_RETURN");
	        btnReturn.setImageResource(R.drawable.n_nav_backlist);
	        btnReturn.setOnClickListener(this);
	        MockSampleActivity.this.btnOtherArea.addView(btnReturn);
			// 设置页面标题
	        MockSampleActivity.this.navTxt = "机模管理";
	        MockSampleActivity.this.navigatorText.setText(MockSampleActivity.this.navTxt);
			// 初始化参数
			pageNo = 1;
			new MockSampleLoadTask(this).execute(new Integer[]{pageNo});
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// A view without a tag is only logged; nothing is opened.
		if (view.getTag() == null) {
			// 控件的TAG属性不存在
			Log.d("TAG_NOT_EXIST", "Tag not exist.");
		} else {
			String clickTag = view.getTag().toString();
			if (clickTag.equals("BTN_RETURN")) {
				finish();
				System.gc();
			} else if (clickTag.startsWith("mockSampleId_")) {
				// The id is the text after the first underscore, so "mockSampleId_M_7" yields
				// "M_7".
				selectedMockSampleId = clickTag.substring(clickTag.indexOf('_') + 1);
				showUpdateDialog();
			}
		}
	}

	/**
	 * 组织查询视图
	 * @param result 查询结果列表
	 */
	@Override
	protected void paintLayout(Object result) {
		this.panelLayout.removeAllViews();
		
		// Each call clears and rebuilds the whole panel from the loaded list.
		List resultList = (List) result;
		// 创建表格对象
		Table table = new Table(true);
		
		table.setTextSize(this.defaultTextSize);
		int no =  (int) getResources().getDimension(R.dimen.salesinput_column_no);
		int commonColum = (int) getResources().getDimension(R.dimen.model_column_product);
		int model =  (int) getResources().getDimension(R.dimen.model_column_model);
		// 数量
		int smplQty =  (int) getResources().getDimension(R.dimen.model_column_smpl_qty);
		// 到货数量
		int imeiQty =  (int) getResources().getDimension(R.dimen.model_column_imeiQty);
		
		table.addHeader(new HeaderItem("NO.", "no", no, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "productId", commonColum, Gravity.CENTER));
		// The model column is clickable and linked to mockSampleId, which onClick matches by the
		// "mockSampleId_" prefix.
		table.addHeader(new HeaderItem("型号", "gerpModlCd", true, "mockSampleId", model, Gravity.LEFT));
		table.addHeader(new HeaderItem("数量", "uploadCount", smplQty, Gravity.RIGHT));
		table.addHeader(new HeaderItem("到店数量", "arrivalCount", imeiQty , Gravity.RIGHT));
		
		this.panelLayout.addView(TableViews.buildTable(MockSampleActivity.this, table, resultList));
	}
	
	/**
	 * The pattern allows an optional sign followed by digits with an optional fraction, or by a
	 * fraction alone, which may also be absent. "12.5", ".5", "-" and "" all match, while "1." and
	 * "1e3" do not. A null argument throws from matcher.
	 */
	public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
        return pattern.matcher(str).matches();
    }

	/**
	 * 编辑机模的对话框
	 */
	public final void showUpdateDialog() {
		// The dialog is built once and reused, and the count field is not reset, so it shows the
		// last value entered.
		if (editDialog != null) {
			editDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mocksampleDialogLayout = inflater.inflate(R.layout.mocksample_update_dialog, (ViewGroup)findViewById(R.id.mocksample_update_dialog_layout_root));
			arrivalCountText = (EditText) mocksampleDialogLayout.findViewById(R.id.arrivalCount);
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    dialogBuilder.setTitle("市场信息-机模数量");
		    dialogBuilder.setView(mocksampleDialogLayout);
		    
		    dialogBuilder.setPositiveButton("确认", new MockSampleConfirmListener(this));
		    dialogBuilder.setNegativeButton("取消", new MockSampleCancelListener(this));
		    dialogBuilder.setOnKeyListener(new MockSampleKeyListener(this));
		    
		    editDialog = dialogBuilder.create();
		    editDialog.show();
		}
	}
	
	/**
	 * 提示输入到店机模数量
	 */
	void showArrivalCountAlert() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("信息提示");
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		// The alert cannot be dismissed, so closing it always runs MockSampleRefreshListener.
		dialogBuilder.setMessage("请输入到店机模数量").setCancelable(false)
				.setPositiveButton("确定", new MockSampleRefreshListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * 设置当前页（重新加载前调用）
	 */
	void setCurrentPage(int page) {
		// Only stores the page number; reloading is left to the caller.
		pageNo = page;
	}
}
