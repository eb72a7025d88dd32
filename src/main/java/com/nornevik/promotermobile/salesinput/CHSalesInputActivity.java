/*
 * Builds a two-tab screen for one channel shop: a form for entering a single sale, and a list of
 * locally stored sales that can be uploaded together. onCreate looks up the shop from the SHOP_CD
 * intent extra and closes the screen if none is found. It then builds the form through
 * showInputDialog, starts SecurityCodeTask and registers both tabs. Scanner buttons launch scan
 * activities whose results return through onActivityResult, either filling the IMEI field or
 * recording a QR code. The batch tab is rebuilt from SalesInputManager whenever buildSalesListView
 * runs, which happens when that tab is selected or the configuration changes. Form widgets and
 * chosen values live in fields shared across these methods, and the listener and task objects are
 * each handed the activity itself.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 渠道销售录入与批量上报界面
 */
public class CHSalesInputActivity extends TabActivity {
	String channelCodes = "@CTV,REF,WM,DVD,HTS,VC,AC";

	// 定义靠左表头的宽度
	int legendWidth = 0;

	// 定义布局控件的坐顶高度
	int paddingTop = 0;

	// 定义字体颜色
	int fontColor = 0;

	/**
	 * Channel shop loaded in onCreate; later code calls shop.getShopName() without a null check,
	 * so it must be non-null once onCreate continues.
	 */
	private Shop shop = null;

	// QR码
	String qrCode = "";

	String extraCode = "";

	private AlertDialog dialog = null;

	// 各项信息输入框的映射表
	private HashMap<String, EditText> editTextMap = new HashMap<String, EditText>();

	/**
	 * Parsed from the tag of the view whose deletion is being confirmed; it is set before the
	 * confirmation dialog is shown and its positive-button listener receives this activity.
	 */
	int selectedSeqId;

	// 销售录入界面
	private LinearLayout inputLayout;

	// 批量上报布局
	private LinearLayout batchLayout;

	EditText digitCodeInput; // --- 型集代码 ---------

	EditText priceInput;

	// ------ 保存按钮 -------------
	Button saveButton;
	Button tempSaveButton;

	EditText saleDateInput;

	EditText qtyInput;

	TextView qrStatusText; // 二维码扫描状态

	EditText imeiInput;

	ProgressBar progressBar;

	Spinner promotionSpinner; // 促销
	String saleType;
	String promotionCode;
	String selectedProductCode;
	String saleSecurityCode;
	String saveMessage;
	String saveMode;
	String productCode;
	String modelCode;

	String shopCode;

	private TextView shopNameView;

	// 选择销售日期事件
	private DatePickerDialog.OnDateSetListener dateSetListener = new SalesDateListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the parent's onCreate
		// runs.
		setMenuId("INPT0005");
		super.onCreate(savedInstanceState);

		shopCode = this.getIntent().getStringExtra("SHOP_CD");

		LocalDataRepository localDataRepository = new LocalDataRepository(this);

		shop = localDataRepository.getChannelShop(shopCode);
		// Without a shop the form and list cannot be labelled, so the activity finishes and
		// returns before any view is built.
		if (shop == null) {
			finish();
			return;
		}

		// 设置RETURN按钮
		ImageView return_btn = new ImageView(this);
		return_btn.setTag("BTN_RETURN");
		return_btn.setImageResource(R.drawable.n_nav_backlist);
		return_btn.setOnClickListener(this);
		this.btnOtherArea.addView(return_btn);

		// 初始化
		legendWidth = (int) this.getResources().getDimension(
				R.dimen.default_legend_width);
		// 设置统一的Padding值
		paddingTop = (int) this.getResources().getDimension(
				R.dimen.n_detail_input_padding_top3);
		// 设置统一的文字颜色
		fontColor = this.getResources().getColor(
				R.color.n_report_condition_font_color);

		// 显示销售录入界面
		showInputDialog("");

		new SecurityCodeTask(this).execute();

		batchLayout = new LinearLayout(this);
		batchLayout.setOrientation(LinearLayout.VERTICAL);
		// 添加标签页
		this.addTab("销售录入", inputLayout);
		this.addTab("批量上报", batchLayout);

		this.paintLayout(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Dimensions can differ per configuration, so the width is re-read and the list redrawn;
		// the already built input form keeps the width it was created with.
		this.legendWidth = (int) this.getResources().getDimension(
				R.dimen.default_legend_width);

		// 重新生成批量上报列表
		this.buildSalesListView();
	}

	public void onClick(View v) {
		super.onClick(v);
		// Both IMEI scanner buttons start the same scan action, and the view id is passed as the
		// request code so onActivityResult can tell which button started the scan.
		if (R.id.chinputImeiScanner == v.getId()
				|| R.id.chcancelImeiScanner == v.getId()) {// 输入ime号扫描
			Intent intent = new Intent("com.nornevik.promotermobile.SCAN");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(intent, v.getId());
		} else if (R.id.chinputqrScanner == v.getId()) { // QR扫描
			Intent intent = new Intent("com.nornevik.promotermobile.SCANQR");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(intent, v.getId());
		} else if (v.getId() == R.id.chsaleDate) {
			// Android calls onCreateDialog only the first time a given id is shown and reuses that
			// dialog afterwards.
			showDialog(v.getId());
		} else if (v.getTag() != null) {
			String tag = v.getTag().toString();
			if (tag.equals("BTN_RETURN")) {
				this.finish();
				System.gc();
			} else if (tag.startsWith("seq_")) {// 判断是否删除
				// The text after the first underscore is the id, for example tag seq_12 gives 12
				// to parseSeqId.
				String seqString = tag.substring(tag.indexOf('_') + 1);
				selectedSeqId = StringUtils.parseSeqId(seqString);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setMessage("您确定删除销量吗?").setCancelable(false)
						.setPositiveButton("确定",
								new ProductQueryClickListener(this))// 确定删除事件
						.setNegativeButton("取消", new DismissClickListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else if (v.getTag().toString().equals("TAB_1")) {
				this.buildSalesListView();
			}
		}

	}

	/**
	 * 扫描成功后填充内容
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed scans are ignored; on success the intent is expected to carry
		// SCAN_RESULT.
		if (resultCode == RESULT_OK) {
			String scanResult = intent
					.getStringExtra("SCAN_RESULT");
			if (requestCode == R.id.chinputImeiScanner) {
				// 处理扫描物返回的结果
				if (scanResult != null && scanResult.trim().length() > 0
						&& scanResult.trim().length() <= 15) {
					this.showInputDialog(scanResult);
				}
			} else if (requestCode == R.id.chinputqrScanner) {
				// qr扫描返回
				if (scanResult == null || scanResult.trim().length() <= 0) {
					return;
				} else {
					if ("".equals(scanResult)) {
						qrStatusText.setText("未 扫描二维码");
						qrCode = "";
					} else {
						qrStatusText.setText("二维码扫描 完");
						// The scanned QR text is kept in qrCode and the status label switches to
						// the scanned message.
						qrCode = scanResult;
					}
				}
			}
		}
	}

	public final void buildSalesListView() {
		// Clearing first keeps repeated calls from stacking copies of the header, table and
		// button.
		this.batchLayout.removeAllViews();
		LinearLayout infoLinearLayout = new LinearLayout(this);
		infoLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		infoLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLinearLayout.setBackgroundResource(R.drawable.n_condition_bg);
		TextView chShopNameText = new TextView(this);
		chShopNameText.setText(shop.getShopName());
		chShopNameText.setPadding(paddingLeft, 0, 0, 0);
		chShopNameText.setTextColor(fontColor);
		chShopNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		infoLinearLayout.addView(chShopNameText);

		this.batchLayout.addView(infoLinearLayout);

		SalesInputManager service = new SalesInputManager(
				getApplicationContext());
		List<SaleInputCancelInfo> salesList = service
				.loadSalesByShop(this.shopCode);
		int columnNoWidth = (int) this.getResources().getDimension(
				R.dimen.salesinput_column_no);
		int columnModelWidth = (int) this.getResources().getDimension(
				R.dimen.sample_column_model);
		int columnSerialWidth = (int) this.getResources().getDimension(
				R.dimen.salesinput_column_serial);
		int columnMemoWidth = (int) this.getResources().getDimension(
				R.dimen.ch_column_memo);

		Table table = new Table(true);
		table.setTextSize(this.defaultTextSize);

		// 序号
		table.addHeader(new HeaderItem("NO.", "rowNo", false, null,
				columnNoWidth, Gravity.CENTER));

		table.addHeader(new HeaderItem("产品", "productId", false, null,
				columnModelWidth, Gravity.CENTER));
		// 添加表头标题
		table.addHeader(new HeaderItem("型号代码", "digitalCode", false, null,
				columnModelWidth, Gravity.CENTER));

		table.addHeader(new HeaderItem("销售日期", "saleDate", false, null,
				columnModelWidth, Gravity.CENTER));
		// 添加表头标题
		table.addHeader(new HeaderItem("IMEI/ESN/SN", "serialNo", true, "seq",
				columnSerialWidth, Gravity.CENTER));

		table.addHeader(new HeaderItem("数量", "saleQty", false, null,
				columnModelWidth, Gravity.CENTER));

		table.addHeader(new HeaderItem("销售价格", "price", false, null,
				columnModelWidth, Gravity.CENTER));

		// 添加表头标题
		HeaderItem memoHeader = new HeaderItem("备注", "returnCode", false, null,
				columnMemoWidth, Gravity.CENTER_VERTICAL);
		memoHeader.setSingleLine(false);// 多行显示
		table.addHeader(memoHeader);

		// 添加提交保存按钮
		Button batchSubmitButton = new Button(this);
        batchSubmitButton.setText("　批量上报　");
		batchSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				defaultTitleSize);
		batchSubmitButton.setTextColor(this.btnColor);
		batchSubmitButton.setBackgroundResource(R.drawable.n_btn);
		batchSubmitButton.setGravity(Gravity.CENTER);
		batchSubmitButton.setOnClickListener(new BatchUploadDialogClickListener(
				this));

		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setPadding(0, this.paddingTop, 0, this.paddingTop);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.addView(batchSubmitButton);

		ViewGroup tableLayout = TableViews
				.buildTable(this, table, salesList);

		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentLayout.addView(tableLayout);

		// The batch submit button is added only when at least one stored sale exists; an empty
		// list gets a blue notice instead.
		if (salesList.size() > 0) {
			// 可以批量上报
			contentLayout.addView(bottomLayout);
		} else {
			TextView tempTV = new TextView(this);
			tempTV.setText("没有等待上传的销售数据");
			tempTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tempTV.setTextColor(Color.BLUE);
			tempTV.setPadding(0, 20, 0, 0);
			contentLayout.addView(tempTV);
		}

		ScrollView contentScrollView = new ScrollView(this);
		contentScrollView.setVerticalScrollBarEnabled(true);
		contentScrollView.setHorizontalScrollBarEnabled(false);
		contentScrollView.addView(contentLayout);

		this.batchLayout.addView(contentScrollView);
	}

	/**
	 * Reloads the promotion choices from the channel product codes for this shop and the given
	 * sold type; promotionSpinner is assigned only inside showInputDialog, so that method must
	 * have built the form before this is called.
	 */
	public final void loadPromotionSpinner(String soldType) {

		SalesInputManager service = new SalesInputManager(
				getApplicationContext());
		List<MasterData> salesList = service.getChannelProductCodes(this.shopCode,
				soldType);

		ArrayAdapter<MasterData> spinnerAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, salesList);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		promotionSpinner.setAdapter(spinnerAdapter);

	}

	private void showInputDialog(String imeiString) {
		// With the form already built and a valid 1 to 15 character value, only the IMEI text is
		// updated; any other call inflates the whole form afresh and replaces inputLayout and
		// every widget field.
		if (imeiInput != null && imeiString != null
				&& imeiString.trim().length() > 0
				&& imeiString.trim().length() <= 15) {
			imeiInput.setText(imeiString);
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.ch_sales_input_detail,
					(ViewGroup) findViewById(R.id.ch_input_sales_layout_root), false);

			// 选择销售日期
			saleDateInput = (EditText) view.findViewById(R.id.chsaleDate);
			saleDateInput.setText(DateUtil.formatToday("yyyy-MM-dd"));
			saleDateInput.setOnClickListener(CHSalesInputActivity.this);

			shopNameView = (TextView) view
					.findViewById(R.id.chSalesInputShopName);
			shopNameView.setText(shop.getShopName());

			EditText serialNoIme = (EditText) view
					.findViewById(R.id.chserialNoDialogIMEI);

			ImageView imeiScanner = (ImageView) view
					.findViewById(R.id.chinputImeiScanner); // ime扫描
			ImageView qrScanner = (ImageView) view
					.findViewById(R.id.chinputqrScanner); //  qr扫描

			Spinner productTypeSpinner = (Spinner) view
					.findViewById(R.id.serialNoDialogProductAB);// 产品型号

			Spinner productSpinner = (Spinner) view
					.findViewById(R.id.saleTypeSpinner);

			promotionSpinner = (Spinner) view.findViewById(R.id.prmtDialog);

			TableRow priceRowTR = (TableRow) view
					.findViewById(R.id.priceTableRow); // 销售价格

			TableRow qtyRowTR = (TableRow) view.findViewById(R.id.qtyTableRow);
			TableRow imeiRowTR = (TableRow) view.findViewById(R.id.imeitableRow); // IMEI
																				// 行
			TableRow digitRowTR = (TableRow) view.findViewById(R.id.digitTableRow);
			TableRow saletypeRowTR = (TableRow) view
					.findViewById(R.id.saleTypeTableRow);
			TableRow qrRowTR = (TableRow) view.findViewById(R.id.qrTableRow);

			view.findViewById(R.id.prmtTableRow);
			// 二维码
			qrStatusText = (TextView) view.findViewById(R.id.serialNoDialogQR);
			// The status label is reset only while no QR code is stored, so a code scanned earlier
			// keeps the layout's own text.
			if (qrCode == null || "".equals(qrCode)) {
				qrStatusText.setText("未 扫描二维码");
			}

			qtyInput = (EditText) view.findViewById(R.id.inputQty); // 数量框

			digitCodeInput = (EditText) view.findViewById(R.id.digitCode);
			priceInput = (EditText) view.findViewById(R.id.inputprice);

			imeiInput = serialNoIme;
			imeiScanner.setOnClickListener(this);
			qrScanner.setOnClickListener(this);// QR事件

			saveButton = (Button) view.findViewById(R.id.chsavebutton);

			tempSaveButton = (Button) view.findViewById(R.id.chtempbutton);
			progressBar = (ProgressBar) view
					.findViewById(R.id.insertProgressBar);

			// 填充产品型号
			SalesInputManager localService = new SalesInputManager(
					getApplicationContext());

			List<MasterData> itemProdCD = localService
					.getProductsByChannelShop(this.shopCode + "");

			Log.d("---- itemProdCD -- ", " -------------------- "
					+ itemProdCD.size());

			ArrayAdapter<MasterData> spinnerAdapter = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item, itemProdCD);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			productTypeSpinner.setAdapter(spinnerAdapter);// 装入

			// The quantity field starts at 1 for each newly built form.
			qtyInput.setText("1");

			// “切换产品型号”事件
			productTypeSpinner
					.setOnItemSelectedListener(new ProductTypeSelectedListener(
							this, productTypeSpinner, qtyRowTR, digitRowTR,
							imeiRowTR, saletypeRowTR, qrRowTR, priceRowTR));

			// 促销选择事件
			promotionSpinner.setOnItemSelectedListener(new SecurityCodeSelectedListener(
					CHSalesInputActivity.this));

			// ---------------- 加载数据 ----------------
			LocalDataRepository ser = new LocalDataRepository(this);// 销售类型
			List<MasterData> itemProdSaleList = ser.listMasterCodes("PROD_SALE_TP",
					null);
			MasterData dt=new MasterData();
			// When the master table holds no PROD_SALE_TP codes, three fixed sale types 0001, 0002
			// and 0003 are added so the spinner is never empty.
			if(itemProdSaleList.size()==0){
				dt.setCodeId("0001");
				dt.setCodeCHN("合约机");
				itemProdSaleList.add(dt);
				
				dt=new MasterData();
				dt.setCodeId("0002");
				dt.setCodeCHN("佣金");
				itemProdSaleList.add(dt);
				
				dt=new MasterData();
				dt.setCodeId("0003");
				dt.setCodeCHN("裸机");
				itemProdSaleList.add(dt);
			}
			
			ArrayAdapter<MasterData> soldTypeSpinnerAdapter = new ArrayAdapter<MasterData>(
					this, android.R.layout.simple_spinner_item,
					itemProdSaleList);
			soldTypeSpinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			productSpinner.setAdapter(soldTypeSpinnerAdapter);

			// Preselects the third entry, which with the fallback list is code 0003; passing true
			// requests an animated change to that position.
			productSpinner.setSelection(2, true);

			productSpinner
					.setOnItemSelectedListener(new ProductSpinnerSelectedListener(
							this, productSpinner));

			// 销售录入“提交”事件
			saveButton.setOnClickListener(new ChSaleSubmitClickListener(this,
					productTypeSpinner, productSpinner, serialNoIme));

			tempSaveButton.setOnClickListener(new ChSaleSubmitClickListener2(
					this, productTypeSpinner, productSpinner, serialNoIme));

			this.inputLayout = new LinearLayout(this);
			inputLayout.setPadding(0, paddingTop, 0, 0);

			LinearLayout mockLayout = new LinearLayout(this);
			mockLayout.setPadding(15, 0, 15, 15);
			mockLayout.addView(view);

			inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The inflated form is wrapped with 15-pixel side and bottom padding and placed at
			// legendWidth width, centred horizontally.
			inputLayout.addView(mockLayout, legendWidth,
					LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * 选择销售日期
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Seeds the picker with the date currently in the field, which showInputDialog fills with
		// today in yyyy-MM-dd form; the chosen date is delivered to dateSetListener.
		Date chDate = DateUtil.parseDate(this.saleDateInput.getText()
				.toString(), "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(chDate);
		// Calendar.MONTH and DatePickerDialog both count months from zero, so the value passes
		// through unchanged.
		return new DatePickerDialog(this, dateSetListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

}
