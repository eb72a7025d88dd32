/*
 * Runs a serial-number lookup screen. On create it adds a search icon to the toolbar area and
 * opens a search dialog; the dialog is built once and reused. The dialog holds a product spinner,
 * an IMEI field and a scanner icon, and a scan result is written back into that field. Confirm,
 * key and cancel handling go to listener objects that receive this activity. paintLayout turns a
 * SerialNoInfoResult into tabs: a history table, plus a sales tab drawn from the first sales
 * record.
 */
package com.nornevik.promotermobile.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.other.entity.SerialNoHistoryInfo;
import com.nornevik.promotermobile.other.entity.SerialNoInfoResult;
import com.nornevik.promotermobile.other.entity.SerialNoSalesInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SerialNoInfoActivity extends TabActivity {

	/**
	 * Built lazily on the first showSearchDialog call and kept for reuse; null means it has not
	 * been built yet.
	 */
	private AlertDialog searchDialog = null;

	private ImageView searchButton;

	/**
	 * Assigned only while the dialog is first built, so it stays null until then; onActivityResult
	 * and showSearchDialog check for that.
	 */
	private EditText imeiInput;

	boolean dialogShown = false;

	SerialNoSearchTask helper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("PROT0001");
		super.onCreate(savedInstanceState);

		// 注册查询按钮
		this.searchButton = new ImageView(this);
		// onClick matches this id against the clicked view, so it must not equal R.id.imeiScanner.
		this.searchButton.setId(1);
		this.searchButton.setImageResource(R.drawable.n_nav_search);
		this.searchButton.setOnClickListener(this);
		btnOtherArea.addView(this.searchButton);

		// The dialog opens as soon as the screen is created; the empty string is ignored on this
		// first call.
		this.showSearchDialog("");

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; only then are the two local buttons checked.
		super.onClick(v);
		if (searchButton.getId() == v.getId()) {
			showSearchDialog("");
		} else if (R.id.imeiScanner == v.getId()) {
			Intent barCodeIntent = new Intent("com.nornevik.promotermobile.SCAN");
			barCodeIntent.setPackage("com.nornevik.promotermobile");
			// Request code 0 is the only code onActivityResult responds to.
			startActivityForResult(barCodeIntent, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			// A cancelled scan or another request code leaves the IMEI field unchanged.
			if (resultCode == RESULT_OK) {
				String barCode = data.getStringExtra("SCAN_RESULT");
				if (this.imeiInput != null) {
					this.imeiInput.setText(barCode);
				}
			}
		}
	}

	/**
	 * The first call builds and shows the dialog and ignores imei. Later calls reuse the dialog
	 * and prefill imei only when its trimmed length is 1 to 15. For example, a 15-digit IMEI is
	 * set, while a blank or 16-character value leaves the field as it is.
	 */
	private void showSearchDialog(String imei) {
		if (searchDialog == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.imei_search_dialog,
					(ViewGroup) findViewById(R.id.serialNo_search_dialog_layout_root));
			final Spinner productSpinner = (Spinner) layout.findViewById(R.id.serialNoDialogProductAB);
            this.imeiInput = (EditText) layout.findViewById(R.id.serialNoDialogIMEI);
			ImageView imeiScanner = (ImageView) layout.findViewById(R.id.imeiScanner);
			// The scanner icon shares this activity's click handler, which starts the scan intent.
			imeiScanner.setOnClickListener(this);

			LocalDataRepository dao = new LocalDataRepository(this);
			List<Product> products = dao.listProducts();
			List<Product> filteredProducts = new ArrayList<Product>();
			for (Product product : products) {
                // Membership is a substring test on the comma-separated list. For example, "GSM"
                // is found at index 0 and kept, while an id not in the text returns -1 and is
                // dropped.
                if ("GSM, CDMA, LTE, TABLET, DSC, DGC, MNT, NPC".indexOf(product.getProductId()) != -1) {
					filteredProducts.add(product);
				}
			}

			// Spinner positions follow the filtered list, not the full product list.
			ArrayAdapter<Product> adapter = new ArrayAdapter<Product>(this,android.R.layout.simple_spinner_item, filteredProducts);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			productSpinner.setAdapter(adapter);

	        SharedPreferences settings = getSharedPreferences("MCS", 0);
			// The stored value is a spinner position; with no saved value it defaults to 0, the
			// first filtered product.
			int selectedProduct = settings.getInt("SERIAL_NO_SEARCH_PRODUCT_SELECTED", 0);
			productSpinner.setSelection(selectedProduct);

			final EditText remarkText = this.imeiInput;

			AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(navTxt);
			ab.setIcon(R.drawable.icon_dialog_product);
			ab.setView(layout);

			// The listener gets the spinner and the text field so it can read the chosen product
			// and the entered number when the user confirms.
			ab.setPositiveButton("搜索",
					new SerialNoConfirmListener(this, productSpinner, remarkText));
			// Key events on the dialog go to a separate listener that also holds this activity.
			ab.setOnKeyListener(new SerialNoKeyListener(this));

			ab.setNegativeButton("取消", new SerialNoCancelListener(this));

			searchDialog = ab.create();
			searchDialog.show();
		} else {
			if (this.imeiInput != null && imei != null && imei.trim().length()>0 && imei.trim().length()<=15){
				this.imeiInput.setText(imei);
			}
			// Any exception from the reflective access is swallowed, so the dialog is shown again
			// either way.
			try {
				Field field = searchDialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(false);
				field.set(searchDialog, true);
			} catch (Exception e1) {
			}
			searchDialog.show();
		}
	}

	@Override
	protected void paintLayout(Object result) {
		// Old tabs are cleared first so that repeated searches replace the tabs rather than add to
		// them.
		super.clearTabs();
		SerialNoInfoResult sr = (SerialNoInfoResult) result;
		List<SerialNoHistoryInfo> serialNoHistoryInfos = sr.getSerialNoHistoryInfos();
		// With no history, only a toast appears: no tabs are added and super.paintLayout is not
		// called.
		if (serialNoHistoryInfos==null || serialNoHistoryInfos.size() == 0){
			Toast.makeText(getApplicationContext(), "未找到相关信息", Toast.LENGTH_LONG).show();
		} else {
			// Dimension values come back as floats and are truncated by the int casts below.
			final float titleWidth = getResources().getDimension(R.dimen.imei_info_width_title);
			final float contentWidth = getResources().getDimension(R.dimen.imei_info_width_content);
			Table historyTable = new Table(true);
			historyTable.setTextSize(defaultTextSize);
			historyTable.addHeader(new HeaderItem("类别", "dataDivision", false, null, (int)titleWidth, Gravity.CENTER|Gravity.CENTER_VERTICAL));
			HeaderItem histContent = new HeaderItem("信息", "dataContent", false, null, (int)contentWidth,Gravity.CENTER_VERTICAL);
			histContent.setSingleLine(false);
			historyTable.addHeader(histContent);
			// Each header's second argument names the property read from every history item, such
			// as "dataDivision".
			ViewGroup historyView = TableViews.buildTable(this, historyTable, serialNoHistoryInfos);
			super.addTab("历史信息", historyView);

			final float subTitleWidth = getResources().getDimension(R.dimen.imei_detail_width_title);
			final float subContentWidth = getResources().getDimension(R.dimen.imei_detail_width_content);
			List<SerialNoSalesInfo> rows = sr.getSerialNoSalesInfos();
			// A null sales list adds no sales tab, while an empty list adds a placeholder tab with
			// a blue message.
			if (rows != null){
				if (rows.size() == 0){
					LinearLayout layd = new LinearLayout(this);
					layd.setGravity(Gravity.CENTER);
					TextView tv = new TextView(this);
					tv.setText("无销售信息");
					tv.setTextColor(Color.BLUE);
					tv.setTextSize(defaultTextSize);
					layd.addView(tv);
					super.addTab("销售信息", layd);
				} else {
					// The label on the serial field depends on the searched product: "HHP" shows
					// IMEI and anything else shows the other label.
					final String flag = ("HHP".equals(sr.getSerialNoSearchForm().getProductId()))?"IMEI":"序列号";
					Table table = new Table(true);
					table.setTextSize(defaultTextSize);
					HeaderItem serialno = new HeaderItem(flag,"serialNo", (int)subContentWidth, Gravity.CENTER_VERTICAL);
						serialno.setHighLight(true);
						serialno.setDetailTitleWidth((int)subTitleWidth);
					HeaderItem productId = new HeaderItem("产品","productId", (int)subContentWidth, Gravity.CENTER_VERTICAL);
						productId.setHighLight(true);
						productId.setDetailTitleWidth((int)subTitleWidth);

					HeaderItem province = new HeaderItem("支社","subsidiaryName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
						province.setDetailTitleWidth((int)subTitleWidth);
					HeaderItem district = new HeaderItem("省","provinceName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
						district.setDetailTitleWidth((int)subTitleWidth);

					HeaderItem office = new HeaderItem("办事处","officeName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem area = new HeaderItem("城市","cityName", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					HeaderItem mktshop = new HeaderItem("商场","shopName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
						// A span of 3 lets the shop name use a full row of its own.
						mktshop.setSpan(3);

					HeaderItem itemProdCD = new HeaderItem("产品类型","itemProdCD", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					HeaderItem modelType = new HeaderItem("型号","model", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem itemName = new HeaderItem("项目","item", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					HeaderItem saleDate = new HeaderItem("销售日期","saleDate", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem price = new HeaderItem("价格","price", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					HeaderItem agentName = new HeaderItem("导购员","promoterName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem agentPhone = new HeaderItem("导购员电话","promoterMobileNo", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem businessName = new HeaderItem("业务员","salesManName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem businessPhone = new HeaderItem("业务员电话","salesManMobileNo", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem superpName = new HeaderItem("督导","cmomanageName", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem superpPhone = new HeaderItem("督导电话","cmomanageMobileNo", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					HeaderItem registerDate = new HeaderItem("注册时间","registerDate", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem registerName = new HeaderItem("注册用户","registerUser", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem registerPhone = new HeaderItem("","registerMobileNo", (int)subContentWidth, Gravity.CENTER_VERTICAL);
					HeaderItem registerPartition = new HeaderItem("注册区分","registerPartition", (int)subContentWidth, Gravity.CENTER_VERTICAL);

					// 工作地点
					table.addRow(serialno, productId);
					table.addRow(province, district);
					table.addRow(office, area);
					table.addRow(mktshop);
					// 销售信息
					table.addRow(itemProdCD);
					table.addRow(modelType, itemName);
					table.addRow(saleDate, price);
					table.addRow(agentName, agentPhone);
					table.addRow(businessName, businessPhone);
					table.addRow(superpName, superpPhone);
					// 注册信息
					table.addRow(registerDate);
					table.addRow(registerName, registerPhone);
					table.addRow(registerPartition);
					// Only the first sales record is shown; any further records in rows are not
					// displayed.
					ViewGroup detailView = TableViews.buildDetailView(this, table, rows.get(0));
					super.addTab("销售信息", detailView);
				}
			}
			// Runs only after the tabs are added, and only on the branch where history exists.
			super.paintLayout(null);
		}
	}

	/**
	 * Shows a short toast on this activity, for callers that hold a reference to the screen.
	 */
	public final void showToast( String msg ) {
		Toast.makeText( SerialNoInfoActivity.this , msg , Toast.LENGTH_SHORT ).show( ) ;
	}
}
