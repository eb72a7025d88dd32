/*
 * Shows a paged table of off-balance assets and lets the user search, page through and record
 * serial numbers for them. onCreate adds a search button, warns if GPS is off and starts the first
 * OffBalanceAssetsLoadTask; that task's result reaches paintLayout, which rebuilds the lookup map,
 * page counters and table. Each click is routed by the view's tag: the search dialog, serial entry
 * for one asset, or the previous or next page. The page fields are shared: paintLayout writes them
 * from each result, and onClick and prepareSearch change requestedPage before a new load.
 */
package com.nornevik.promotermobile.sample;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssetsResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.HashMap;
import java.util.List;

/**
 * 账外资产盘点
 */
public class OffBalanceAssetsActivity extends BaseActivity {
    /**
     * Built in onCreate and tagged "SEARCH", so its clicks reach onClick through the activity's
     * listener.
     */
    private ImageView searchButton;
	/**
	 * Created on the first search click and then reused, so spinner and text choices stay the same
	 * between openings.
	 */
	private AlertDialog searchDialog = null;

	/**
	 * The three filters start empty, while productName and priorityName start as "ALL", the label
	 * shown in the condition bar until they change.
	 */
	String differenceFilter = "";
	String productName = "ALL";
	String shopNameFilter = "";
	String priorityName = "ALL";
	String serialNoFilter = "";
	/**
	 * Rebuilt on every paintLayout and keyed by asset number; if two rows share a number, the
	 * later row wins.
	 */
	HashMap<String, OffBalanceAssets> assetsByNo = new HashMap<String, OffBalanceAssets>();

	/**
	 * Page numbers start at 1; requestedPage is the page to load next, while currentPage is the
	 * page the last result reported.
	 */
	int requestedPage = 1;
	int pageSize = 30;
	private int pages = 1;
	private int currentPage = 1;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("OBAI0001");
		super.onCreate(savedInstanceState);

		searchButton = new ImageView(this);
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		// Only the GPS provider is checked; the other location providers do not affect the
		// warning.
		LocationManager locationManager = (LocationManager) getApplicationContext()
				.getSystemService(LOCATION_SERVICE);

		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// The dialog cannot be dismissed without a button, so the user must pick either the
			// settings action or cancel.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("信息提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);

			builder.setMessage("GPS未开启，帐外资产盘点需要开启GPS \n现在进入设置")
					.setCancelable(false)
					.setPositiveButton("确定",
							new LocationSettingsListener(
									this))
					.setNegativeButton("取消",
							new DismissAndFinishListener(this));

			AlertDialog alert = builder.create();
			alert.show();

		}

		// The load starts whether or not the GPS warning is showing, so data can arrive behind the
		// dialog.
		new OffBalanceAssetsLoadTask(this).execute();

	}

	/**
	 * View's click listener
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Object tag = v.getTag();
		// A view with no tag is ignored here. Any tag that is not a String would fail the cast
		// below.
		if (tag == null) {
			// null pointer exception prevent
		} else {
			String tagName = (String) tag;
			if (tagName.equals("SEARCH")) {
				// The dialog is built only once; later clicks show the same instance again.
				if (searchDialog != null) {
					searchDialog.show();
				} else {
					LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View view = li.inflate(
							R.layout.off_balance_assets_dialog,
							(ViewGroup) findViewById(R.id.assets_search_dialog_layout));

					Spinner sp = (Spinner) view
							.findViewById(R.id.assetsDialogDifference);
					Spinner spPrd = (Spinner) view
							.findViewById(R.id.assetsDialogProduct);

					EditText shopNameTxt = (EditText) view.findViewById(R.id.offAssetsShopName);

					LocalDataRepository localRepo = new LocalDataRepository(
							this);
					List<Product> productList = localRepo.listProducts();

					// A placeholder with an empty id and the label "ALL" goes at index 0, so the
					// first spinner choice means no product filter.
					Product prd = new Product();
					prd.setProductId("");
					prd.setProductAbbr("ALL");
					productList.add(0, prd);
					// ArrayAdapter shows each item's toString, so the labels depend on how Product
					// and MasterData render themselves.
					ArrayAdapter<Product> adp3 = new ArrayAdapter<Product>(
							this,
							android.R.layout.simple_spinner_item,
							productList);
					adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spPrd.setAdapter(adp3);

					List<MasterData> codeList = localRepo.listMasterCodes(
							"AOB_ORDER", null);

					// Same empty-id "ALL" placeholder as the product list, placed first for the
					// priority codes loaded under "AOB_ORDER".
					MasterData md = new MasterData();
					md.setCodeId("");
					md.setCodeCHN("ALL");
					codeList.add(0, md);

					ArrayAdapter<MasterData> adp = new ArrayAdapter<MasterData>(
							this, android.R.layout.simple_spinner_item,
							codeList);
					adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp.setAdapter(adp);

					AlertDialog.Builder selectDialogBuilder = new AlertDialog.Builder(
							this);
					selectDialogBuilder.setTitle(navTxt);
					selectDialogBuilder.setView(view);
					selectDialogBuilder.setPositiveButton("搜索",
							new ProductSelectListener(this, spPrd, sp, shopNameTxt));
					selectDialogBuilder.setNegativeButton("取消",
							new CancelClickListener(this));

					searchDialog = selectDialogBuilder.create();
					searchDialog.show();
				}
			} else if (tagName.startsWith("assetsNo")) {
				// Takes the text after the first underscore, e.g. "assetsNo_A17" gives "A17". With
				// no underscore, indexOf returns -1, so the whole tag is used.
				String assetsNo = tagName.substring(tagName.indexOf("_") + 1);

				// The listener receives the chosen index: 0 for scanning, 1 for manual input.
				CharSequence[] items = { "扫码", "手工输入" };

				AlertDialog.Builder pictureDialogBuilder = new AlertDialog.Builder(this);
				pictureDialogBuilder.setTitle("序列号录入方式");
				pictureDialogBuilder
						.setItems(
								items,
								new OffBalanceAssetsSelectListener(
										this, assetsNo));
				AlertDialog pictureDialog = pictureDialogBuilder.create();
				pictureDialog.show();
			} else if (tagName.equalsIgnoreCase("PREV")) {
				// The step is counted from currentPage, the page last painted, not from
				// requestedPage, which prepareSearch may have changed.
				requestedPage = currentPage - 1;
				new OffBalanceAssetsLoadTask(this).execute();
			} else if (tagName.equalsIgnoreCase("NEXT")) {
				requestedPage = currentPage + 1;
				new OffBalanceAssetsLoadTask(this).execute();
			}
		}
	}

	/**
	 * Get the result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new load runs only when the launched screen returns RESULT_OK; any other result leaves
		// the table as it is.
		if (RESULT_OK == resultCode) {
			new OffBalanceAssetsLoadTask(this).execute();
		}
	}

	/**
	 * Paint the output result
	 */
	@Override
	protected void paintLayout(Object results) {
		OffBalanceAssetsResult result = (OffBalanceAssetsResult) results;

		assetsByNo.clear();
		List<OffBalanceAssets> resultList = result.getOffBalancesAssetsList();
		for (OffBalanceAssets assets : resultList) {
			// A null or empty check date shows "-". Otherwise the day count is formatted with
			// grouping and gets " *" above 90 days, e.g. 1234 gives "1,234 *" and 90 gives "90".
			if ("".equals(StringUtils.defaultString(assets.getLastCheckYMD(), ""))) {
				assets.setDifferDays("-");
			} else {
				assets.setDifferDays(StringUtils.formatNumber(assets.getLastCheckDays(),
						"###,##0")
						+ (assets.getLastCheckDays() > 90 ? " *" : ""));
			}

			assetsByNo.put(assets.getAssetsNo(), assets);
		}

		// The page counters are taken from the result, so a later PREV or NEXT steps from the page
		// the server actually returned.
		this.pages = result.getPages();
		this.requestedPage = result.getPageNo();
		this.currentPage = result.getPageNo();

		// All earlier content is cleared, so each paint starts from an empty panel.
		panelLayout.removeAllViews();

		float textSize = getResources().getDimension(R.dimen.n_default_textsize);
		int textColor = getResources().getColor(
				R.color.n_report_condition_font_color);

		// Only the product and priority names appear in the condition text; the shop, difference
		// and serial filters are not shown.
		String conditionValue = "产品" + "（" + productName + "）" + " + "
				+ "优先级" + "（" + priorityName + "）";

		LinearLayout searchCondition = new LinearLayout(this);
		searchCondition.setGravity(Gravity.CENTER_VERTICAL);
		searchCondition.setPadding(paddingLeft, 0, 0, 0);
		searchCondition.setOrientation(LinearLayout.HORIZONTAL);
		searchCondition.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView conditionImage = new ImageView(this);
		conditionImage.setImageResource(R.drawable.n_ic_condition);
		TextView conditionText = new TextView(this);
		conditionText.setSingleLine(true);
		conditionText.setText(conditionValue);
		conditionText.setTextColor(textColor);
		conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		searchCondition.addView(conditionImage);
		searchCondition.addView(conditionText);
		panelLayout.addView(searchCondition);

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);

		int shopColMaxWidth = (int) getResources().getDimension(R.dimen.dailyreport_column_shop);
		int productMinWidth = (int) getResources().getDimension(R.dimen.sample_column_itemProd);
		int modelMinWidth = (int) getResources().getDimension(R.dimen.dailyreport_column_model);
		int IMEIMinWidth = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);
		int productMaxWidth = (int) getResources().getDimension(R.dimen.model_column_product);
		int addressMaxWidth = (int) getResources().getDimension(R.dimen.shoplist_column_address);

		// Only this column passes true and the "assetsNo" key, which matches the prefix onClick
		// looks for when serial entry starts.
		table.addHeader(new HeaderItem("Control No", "assetsNo", true, "assetsNo",
				modelMinWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("盘点优先级", "priorityName", false, null,
				productMaxWidth * 2, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("商场/仓库", "storeName", false, null,
				shopColMaxWidth, Gravity.LEFT));
		table.addHeader(new HeaderItem("产品", "productAbbr", false, null,
				productMinWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("型号", "modelName", false, null,
				modelMinWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		// The serial column is the IMEI width plus a fixed 150 pixels.
		table.addHeader(new HeaderItem("序列号", "serialNo", false, null,
				IMEIMinWidth + 150, Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("盘点结果", "haveDifference", false, null,
				productMaxWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("盘点方式", "inputTypeName", false, null,
				productMaxWidth, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("经纬度验证", "locationYN", false, null,
				productMaxWidth * 2, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("序列号验证 ", "serialNoYN", false, null,
				productMaxWidth * 2, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("差异原因", "differenceTypeName", false, null,
				IMEIMinWidth, Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("详细原因", "description", false, null,
				addressMaxWidth, Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("盘点日期", "lastCheckYMD", false, null,
				productMaxWidth * 2, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("盘点Aging", "differDays", false, null,
				productMaxWidth * 2, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL));
		table.addHeader(new HeaderItem("保管人", "lastKeepName", false, null,
				productMaxWidth, Gravity.CENTER_VERTICAL));
		table.addHeader(new HeaderItem("保管人电话", "lastKeepPhone", false, null,
				IMEIMinWidth, Gravity.CENTER_VERTICAL));
		// The table is built from the page counters set above, so its paging controls match this
		// result.
		panelLayout.addView(TableViews.buildPagedTable(this, table,
				resultList, true, requestedPage, pages));

		// An empty result still adds the table headers; the notice is placed below them.
		if (result.getOffBalancesAssetsList().size() == 0) {
			TextView noDataTxt = new TextView(this);
			noDataTxt.setPadding(0, 30, 0, 0);
			noDataTxt.setText("暂时没有记录...");
			noDataTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			noDataTxt.setTextColor(Color.BLUE);
			panelLayout.addView(noDataTxt, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 新的搜索条件：从指定页开始加载
	 */
	void prepareSearch(int page) {
		// Only sets the page for the next load; it does not start loading by itself.
		requestedPage = page;
	}
}
