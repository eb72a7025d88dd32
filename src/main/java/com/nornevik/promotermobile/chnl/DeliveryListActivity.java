/*
 * Lists delivery documents page by page, optionally filtered by a keyword from a search dialog
 * that is built on first use. loadDeliveries builds a DeliverySearchForm from that keyword and a
 * clamped page number, then runs DeliverySearchTask. paintLayout takes a DeliveryListResult,
 * stores the paging state it reports and draws a paged table with a totals row, or an empty
 * message. Toolbar buttons refresh, search or start shop selection. Paging and document links are
 * matched by tag, and a result code of 1000 from a launched activity triggers a reload.
 */
package com.nornevik.promotermobile.chnl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryListData;
import com.nornevik.promotermobile.chnl.result.DeliveryListResult;
import com.nornevik.promotermobile.shop.ChanlShopListActivity;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

public class DeliveryListActivity extends BaseActivity {

	private ImageView searchButton;
	private ImageView refreshButton;
	private ImageView addButton;

	// 查询对话框
	private AlertDialog searchDialog = null;
	private EditText keywordInput = null;
	boolean searched = false;

	/**
	 * pageNo is the page to request; pageCount and currentPage are overwritten from each result,
	 * and pageCount starts at 1 so the first load asks for page 1.
	 */
	int pageNo = 1;
	private int pageSize = Constant.PAGEDATACOUNT;
	private int pageCount = 1;
	private int currentPage = 1;

	DeliverySearchTask loadTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("DELV0001");
		super.onCreate(savedInstanceState);
		// 刷新
		refreshButton = new ImageView(this);
		refreshButton.setTag("REFRESH");
		refreshButton.setImageResource(R.drawable.n_nav_refresh);
		refreshButton.setOnClickListener(this);
		btnOtherArea.addView(refreshButton);

		// 查询
		searchButton = new ImageView(this);
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		// 添加
		addButton = new ImageView(this);
		addButton.setId(2);
		addButton.setImageResource(R.drawable.n_nav_addnew);
		addButton.setOnClickListener(this);
		btnOtherArea.addView(addButton);

		loadDeliveries();

	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		// Ids 1 and 2 mark the search and add buttons; refresh has no id and is matched by its tag
		// below.
		if (1 == v.getId()) {
			if (null != searchDialog) {
				// The reused dialog keeps the previous keyword, so the next search starts from it.
				searchDialog.show();
			} else {
				// 弹出输入窗口
				LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = factory.inflate(R.layout.delivery_list_search_dialog,
						(ViewGroup) findViewById(R.id.delivery_list_search_root));
				keywordInput = (EditText) view.findViewById(R.id.keyEditText);
				keywordInput.setHint("发货单号/商场名称");

				android.app.AlertDialog.Builder StockBtnBuilder = new android.app.AlertDialog.Builder(this);
				StockBtnBuilder.setTitle(navTxt);
				StockBtnBuilder.setIcon(R.drawable.icon_dialog_product);
				StockBtnBuilder.setView(view);
				StockBtnBuilder.setCancelable(false);
				StockBtnBuilder.setPositiveButton("查询", new ShowingDismissClickListener(this));
				StockBtnBuilder.setOnKeyListener(new BackKeyCancelListener(this));
				StockBtnBuilder.setNegativeButton("取消", new ShowingCancelClickListener(this));
				searchDialog = StockBtnBuilder.create();
				// 显示
				searchDialog.show();
			}
		} else if (2 == v.getId()) {
			// 启动选择商场页面
			Intent intent = new Intent();
			intent.putExtra("MENU_DIV_CD", "DELV");
			intent.setClass(getApplicationContext(), ChanlShopListActivity.class);
			// Any result coming back with code 1000 and data reloads the list, whatever the
			// request code.
			super.startActivityForResult(intent, 1000);
		} else if (v.getTag() != null) {
			// 上一页
			if (v.getTag().toString().equalsIgnoreCase("PREV")) {
				// Paging is relative to the page last returned; loadDeliveries clamps out-of-range
				// values.
				pageNo = currentPage - 1;
				loadDeliveries();
			} else if (v.getTag().toString().equalsIgnoreCase("NEXT")) {
				pageNo = currentPage + 1;
				loadDeliveries();
			} else if (v.getTag().toString().startsWith("docKey_")) {
				String tagval = v.getTag().toString();
				String key = tagval.substring(tagval.indexOf('_') + 1);
				// The decoded key must hold at least six '&'-separated fields, in the order docNO,
				// shopNM, statusNM, statusCD, amt, shopId.
				String[] result = StringUtils.decode(key, "").split("&");

				// 启动详细页面
				Intent intent = new Intent();
				intent.setClass(this, DeliveryDetailActivity.class);
				intent.putExtra("docNO", result[0]);
				intent.putExtra("shopNM", result[1]);
				intent.putExtra("statusNM", result[2]);
				intent.putExtra("statusCD", result[3]);
				intent.putExtra("amt", result[4]);
				intent.putExtra("shopId", result[5]);
				startActivity(intent);
			} else if (v.getTag().toString().equalsIgnoreCase("REFRESH")) {
				loadDeliveries();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((1000 == resultCode) && (null != data)) {
			loadDeliveries();
		}
	}

	/**
	 * 加载发货单列表
	 */
	final void loadDeliveries() {
		DeliverySearchForm form = new DeliverySearchForm();
		// Before the dialog exists the keyword is empty, so the first load is unfiltered.
		if (keywordInput != null) {
			form.setKeyword(keywordInput.getText().toString());
		} else {
			form.setKeyword("");
		}
		// Clamps into 1..pageCount: with pageCount 4, pageNo 0 becomes 1 and pageNo 5 becomes 4.
		int realPageNo = (pageNo <= 0) ? 1 : ((pageNo > pageCount) ? pageCount : pageNo);
		form.setPageNo(realPageNo);
		form.setRows(pageSize);
		loadTask = new DeliverySearchTask(DeliveryListActivity.this, (byte) 0);
		loadTask.execute(new DeliverySearchForm[]{form});
	}

	@Override
	protected void paintLayout(final Object data) {
		DeliveryListResult result = (DeliveryListResult) data;
		panelLayout.removeAllViews();
		// Paging state comes only from the server result, so PREV and NEXT use the pages it
		// reports.
		pageCount = result.getPages();
		pageNo = result.getPageNo();
		currentPage = result.getPageNo();

		if ((result.getDatas() != null) && (result.getDatas().size() != 0)) {
			int total = 0;
			for (DeliveryListData rec : result.getDatas()) {
				// Every amt must parse as an integer; e.g. rows "3" and "5" give a total of 8.
				total = total + Integer.valueOf(rec.getAmt());
			}
			// The totals row sets only amt and is appended to the result's own list, so it is
			// drawn as the last row.
			DeliveryListData rec = new DeliveryListData();
			rec.setAmt(String.valueOf(total));
			result.getDatas().add(rec);
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			int docNO = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
			int status = (int) getResources().getDimension(R.dimen.rebate_width_tp);
			int shopNM = (int) getResources().getDimension(R.dimen.shoplist_column_name);
			int amt = (int) getResources().getDimension(R.dimen.psi_width_psi);

			// The link key "docKey" matches the "docKey_" tag prefix that onClick uses to open the
			// detail screen.
			table.addHeader(new HeaderItem("发货单号",
					"docNO",
					true,
					"docKey",
					docNO,
					Gravity.CENTER));
			table.addHeader(new HeaderItem("状态",
					"statusNM",
					false,
					null,
					status,
					Gravity.CENTER));
			table.addHeader(new HeaderItem("商场",
					"shopNM",
					false,
					null,
					shopNM,
					Gravity.LEFT));
			table.addHeader(new HeaderItem("数量",
					"amt",
					false,
					null,
					amt,
					Gravity.RIGHT));

			// The current page and page count are passed so the table can offer the PREV/NEXT
			// links handled in onClick.
			View tableView = TableViews.buildPagedTable(this, table, result.getDatas(), true, pageNo, pageCount);
			panelLayout.addView(tableView);

		} else {
			TextView emptyView = new TextView(this);
			emptyView.setText("暂时没有符合条件的数据");
			emptyView.setTextColor(Color.BLUE);
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			emptyView.setPadding(10, 20, 0, 0);
			panelLayout.addView(emptyView);
		}
	}
}
