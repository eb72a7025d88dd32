/*
 * Lists RMI deduction records one page at a time and opens a chosen record in a detail screen.
 * RmiListLoadTask is started on create, on PREV and NEXT, and whenever the detail screen returns
 * RESULT_OK. paintLayout takes an RmiDataInfoResult, refills rmiDataMap by record key, copies the
 * returned page number and page count into the paging fields, and redraws the panel. In onClick, a
 * tag beginning with "key" names a record whose fields are sent to RmiInventoryActivity, while
 * PREV and NEXT move requestPage one step from currentPage before reloading.
 */
package com.nornevik.promotermobile.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.RmiDataInfo;
import com.nornevik.promotermobile.visit.entity.RmiDataInfoResult;

import java.util.HashMap;
import java.util.List;

/**
 * RMI扣分信息列表
 */
public class RmiActivity extends BaseActivity {

	private AlertDialog dialog = null;

	private String searchYw = "";
	private String ivalTypeFilter = "ALL";
	private String searchKeyword = "";
	private String statusFilter = "ALL";
	private String shopKeyword = "";

	String pageTitle = "";

	/**
	 * Maps each record's key to its record from the latest painted page, so a tapped row can be
	 * resolved back to its data.
	 */
	private HashMap<String, RmiDataInfo> rmiDataMap = new HashMap<String, RmiDataInfo>();

	int requestPage = 1;
	int pageSize = Constant.PAGEDATACOUNT;
	private int totalPages = 1;
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("VIST0005");
		super.onCreate(savedInstanceState);

		new RmiListLoadTask(this, (byte) 0).execute();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Object tag = v.getTag();

		if (tag != null) {

			String view_tag = (String) tag;

			if (view_tag.startsWith("key")) {

				// Takes the text after the first underscore: a tag key_A17 yields A17, and a tag
				// with no underscore yields the whole tag, as indexOf returns -1.
				String key = view_tag.substring(view_tag.indexOf("_") + 1);

				RmiDataInfo rmiData = this.rmiDataMap.get(key);

				Intent intent = new Intent();
				intent.putExtra("baseYw", rmiData.getBaseYw());
				intent.putExtra("rmvalNo", rmiData.getRmIvalNo());
				intent.putExtra("shopId", rmiData.getShopId());
				intent.putExtra("rmIvalDescTxt", rmiData.getRmIvalDescTxt());
				intent.putExtra("shopNm", rmiData.getShopNm());
				intent.putExtra("rmchklTp", rmiData.getRmChklTp());
				intent.putExtra("picPath", rmiData.getPicPath());
				intent.putExtra("descPicPath", rmiData.getDescPicPath());
				intent.putExtra("impvYn", rmiData.getImpvYn());
				intent.putExtra("prbmDescTxt", rmiData.getPrbmDescTxt());
				intent.setClass(RmiActivity.this, RmiInventoryActivity.class);
				// onActivityResult ignores the request code 111 and reloads the list on any
				// RESULT_OK reply.
				this.startActivityForResult(intent, 111);

			} else if (view_tag.equalsIgnoreCase("PREV")) {

				// Only requestPage changes here; paintLayout later overwrites both requestPage and
				// currentPage with the page number the result reports.
				requestPage = currentPage - 1;

				new RmiListLoadTask(this, (byte) 0).execute();

			} else if (view_tag.equalsIgnoreCase("NEXT")) {
				requestPage = currentPage + 1;

				new RmiListLoadTask(this, (byte) 0).execute();

			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			new RmiListLoadTask(this, (byte) 0).execute();
		}
	}

	@Override
	protected void paintLayout(Object result) {

		RmiDataInfoResult retailResult = (RmiDataInfoResult) result;

		// Cleared first so keys from the previous page can no longer be resolved; a duplicate key
		// keeps the later record.
		this.rmiDataMap.clear();

		List<RmiDataInfo> rmiDataInfoList = retailResult.getRmiDataInfoList();

		for (RmiDataInfo rmiDataInfo : rmiDataInfoList) {
			this.rmiDataMap.put(rmiDataInfo.getKey(), rmiDataInfo);
		}

		this.totalPages = retailResult.getPages();
		// Both fields take the server's page number: after NEXT from page 2 requestPage is 3, and
		// a reply for page 3 sets both to 3.
		this.requestPage = retailResult.getPageNo();
		this.currentPage = retailResult.getPageNo();

		// Each load redraws the whole panel, so the old table is removed before the new one is
		// added.
		panelLayout.removeAllViews();

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);

		int COL_SHOP = (int) getResources().getDimension(
				R.dimen.dailyreport_column_shop);
		int PRODUCT = (int) getResources().getDimension(
				R.dimen.sample_column_itemProd);
		int MODEL = (int) getResources().getDimension(
				R.dimen.dailyreport_column_model);
		int IMEI = (int) getResources().getDimension(
				R.dimen.dailyreport_column_imei);
		int COL_PRODUCT = (int) getResources().getDimension(
				R.dimen.model_column_product);
		int COL_ADDRESS = (int) getResources().getDimension(
				R.dimen.shoplist_column_address);

		table.addHeader(new HeaderItem("数据周", "baseYw", false, null, PRODUCT,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("扣分周", "ivalYw", false, null, PRODUCT,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("改善状态", "impvYn", false, null,
				COL_PRODUCT, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "rmChklTp", false, null, PRODUCT,
				Gravity.CENTER));
		table.addHeader(new HeaderItem("店面", "shopNm", false, null, COL_ADDRESS,
				Gravity.LEFT));
		// The only column built with true and the "key" prefix, matching the tag prefix onClick
		// checks before opening a record.
		table.addHeader(new HeaderItem("扣分内容", "rmIvalDescTxt", true, "key",
				COL_ADDRESS, Gravity.LEFT));
		table.addHeader(new HeaderItem("描述", "prbmDescTxt", false, null,
				COL_ADDRESS, Gravity.LEFT));

		View tv = TableViews.buildPagedTable(this, table, rmiDataInfoList,
				true, requestPage, totalPages);

		panelLayout.addView(tv);

		// An empty page still gets the table, with this notice added beneath it.
		if (retailResult.getRmiDataInfoList().size() == 0) {
			TextView text = new TextView(this);
			text.setPadding(0, 30, 0, 0);
			text.setText("暂时没有记录...");
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			text.setTextColor(Color.BLUE);
			panelLayout.addView(text, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}

	}

}
