/*
 * Runs the sales entry screen with three tabs: entering a sale, cancelling a sale, and a
 * bulk-upload list of pending sales, filtered by the SHOP_CD extra when one is given. onCreate
 * builds the entry and cancel panels once, while the bulk tab is rebuilt by reloadSalesList each
 * time it is shown or the configuration changes. Scanner and photo requests go out through
 * startActivityForResult, and onActivityResult routes each result by request code into the
 * matching field or photo handling. The photoFile and photoPath fields connect a photo request to
 * its result, and the buttons and dialogs pass their work to listener classes that receive this
 * activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelSalesInputActivity extends TabActivity {
	/**
	 * Both the raw camera shot and the resized copy made in onActivityResult are written to this
	 * DCIM/Camera folder on external storage.
	 */
	private static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Set by launchCamera and cleared by pickPhotoFromGallery. onActivityResult uses a non-null
	 * value to tell a camera result from a gallery pick, and onSaveInstanceState keeps it so the
	 * check still works if the activity is recreated while the camera is open.
	 */
	private File photoFile;

	Button saveButton, tempButton;
	ImageView photoView;
	/**
	 * The leading "@" keeps every real code at index 1 or later, so the indexOf(...) > 0 test in
	 * onClick excludes both a miss (-1) and an empty product (indexOf("") is 0). For example,
	 * "REF" is found at 5 and "CTV" at 1. The search matches substrings, not whole list entries.
	 */
	String pendingSerial, pendingProduct, returnCode, productTypes = "@CTV,REF,WM,DVD,HTS,VC,AC";
	String pendingRemark;
	EditText imeiInput, priceInput, qtyInput, digitCodeInput;
	private EditText cancelImeiInput;
	ProgressBar insertProgress;
	private Button deleteButton;
	private AlertDialog editDialog = null;
	private AlertDialog cancelDialog = null;
	private LinearLayout inputPanel, cancelPanel, bulkLayout;
	/**
	 * Holds the "@"-separated record taken from the tag of the row clicked last, kept for the edit
	 * dialog.
	 */
	private String dataInfoValue;

	Field reflectField = null;
	private HashMap<String, EditText> editFieldMap = new HashMap<String, EditText>();
	/**
	 * legendWidth is the fixed width given to the input and cancel panels; paddingPx is the
	 * vertical padding used around the panels and the upload button.
	 */
	int legendWidth = 0, paddingPx = 0;

	/**
	 * Thumbnail size in pixels that is passed to ImageUtils.scaleAndCrop for the preview in
	 * photoView.
	 */
	private int photoWidth = 157;
	private int photoHeight = 130;

	/**
	 * An empty code means no shop filter: the title has no shop name and reloadSalesList loads all
	 * sales.
	 */
	String shopCd = "";
	private String shopName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate, so it is already in place while the base class
		// runs its own onCreate.
		super.setMenuId("INPT0003");
		super.onCreate(savedInstanceState);
		// Restores the pending camera file so that a result arriving after recreation still finds
		// the photo the camera wrote.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);
		paddingPx = (int) this.getResources().getDimension(R.dimen.n_detail_input_padding_top3);

		Intent intent = getIntent();
		this.shopCd = StringUtils.nullToDefault(intent.getStringExtra("SHOP_CD"), "");
		this.shopName = StringUtils.nullToDefault(intent.getStringExtra("SHOP_NM"), "");
		if (this.shopCd.length() > 0) {
			navigatorText.setText("销售录入:" + this.shopName);
		} else {
			navigatorText.setText("销售录入");
		}

		// An empty scan value skips each builder's early return, so both panels are built from
		// scratch here.
		this.buildInputPanel("");
		this.buildCancelPanel("");
		// The bulk tab starts empty and is filled only by reloadSalesList.
		this.bulkLayout = new LinearLayout(this);

		// Tabs are added in this order, so the bulk-upload tab is the third one.
		super.addTab("销售录入", inputPanel);
		super.addTab("销售取消", cancelPanel);
		super.addTab("批量上报", bulkLayout);

		super.paintLayout(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	// 屏幕旋转动作时
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The dimension is read again because it can differ after rotation. Only the bulk list is
		// rebuilt with it; the input and cancel panels keep the width they were added with.
		legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);
		this.reloadSalesList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both scanner icons start the same scan intent, and the view id doubles as the request
		// code so onActivityResult knows which IMEI field to fill.
		if (R.id.inputImeiScanner == v.getId() || R.id.cancelImeiScanner == v.getId()) {
			// IMEI扫描
			Intent i = new Intent("com.nornevik.promotermobile.SCAN");
			i.setPackage("com.nornevik.promotermobile");
			this.startActivityForResult(i, v.getId());
		} else {
			// 取得TAG的各类参数
			if (v.getTag() != null) {
				String tag = v.getTag().toString();

				// 打开销售退货编辑DIALOG
				if (tag.startsWith("dataInfo_")) {
					// Keeps everything after the first underscore. For a tag such as
					// "dataInfo_A@B@..." the stored value is "A@B@...", and any later underscores
					// stay in it.
					this.dataInfoValue = tag.substring(tag.indexOf('_') + 1);

					// 加载序列号列表DIALOG
					LayoutInflater serialLayout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View dialogSerialLayout = serialLayout.inflate(R.layout.sales_edit_dialog,
							(ViewGroup) findViewById(R.id.sales_edit_layout_root));
					EditText serialNoDialogProduct = (EditText) dialogSerialLayout
							.findViewById(R.id.serialNoDialogProduct);

					EditText editPrice = (EditText) dialogSerialLayout.findViewById(R.id.editPrice);
					final EditText editSerialNo = (EditText) dialogSerialLayout
							.findViewById(R.id.editSerialNo);
					final EditText eidtQty = (EditText) dialogSerialLayout.findViewById(R.id.eidtQty);
					final EditText digitCode = (EditText) dialogSerialLayout.findViewById(R.id.digitCode);
					TableLayout tableSaleQty = (TableLayout) dialogSerialLayout
							.findViewById(R.id.tableSaleQty);
					TableLayout tableDigit = (TableLayout) dialogSerialLayout.findViewById(R.id.tableDigit);
					TableLayout tableIMEI = (TableLayout) dialogSerialLayout.findViewById(R.id.IMEItableLayout);
					// Field 1 is the product code. It must exist, so the value needs at least one
					// "@". A listed code such as REF shows the quantity and digit-code tables and
					// hides the IMEI table; any other product does the reverse.
					if (this.productTypes.indexOf(this.dataInfoValue.split("@", -1)[1]) > 0) {
						tableSaleQty.setVisibility(View.VISIBLE);
						tableDigit.setVisibility(View.VISIBLE);
						tableIMEI.setVisibility(View.GONE);
					} else {
						tableSaleQty.setVisibility(View.GONE);
						tableDigit.setVisibility(View.GONE);
						tableIMEI.setVisibility(View.VISIBLE);
					}
					serialNoDialogProduct.setCursorVisible(false);
					editSerialNo.setCursorVisible(false);
					final EditText editPrice2 = editPrice;
					final EditText editSerialNo2 = editSerialNo;
					final EditText serialNoDialogProduct2 = serialNoDialogProduct;
					// Fields are 0 serial, 1 product, 2 price, 4 quantity, 5 digit code and 6
					// return code; field 3 is not read here. Seven fields are needed, and the
					// negative split limit keeps trailing empty fields, so an empty last field
					// still counts.
					String[] val = this.dataInfoValue.split("@", -1);
					serialNoDialogProduct2.setText(val[1]);
					editSerialNo2.setText(val[0]);
					editPrice2.setText(val[2]);
					eidtQty.setText(val[4]);
					digitCode.setText(val[5]);
					this.returnCode = val[6];

					AlertDialog.Builder saleEditDialog = new AlertDialog.Builder(this);
					saleEditDialog.setTitle(navTxt);
					saleEditDialog.setView(dialogSerialLayout);
					// 保存按钮处理
					DialogInterface.OnClickListener clickSave = new CancelDialogClickListener(this, editPrice2, serialNoDialogProduct2, eidtQty, editSerialNo2);
					saleEditDialog.setPositiveButton("保存", clickSave);
					// The delete button's listener is given only the activity.
					DialogInterface.OnClickListener clickDelete = new ReturnDialogClickListener(this);
					saleEditDialog.setNegativeButton("删除", clickDelete);

					// The dialog is kept in a field as well as shown.
					this.editDialog = saleEditDialog.create();
					this.editDialog.show();
				} else {
					// 切换到批量上报tab页时刷新
					if (v.getTag().toString().equals("TAB_2")) {
						this.reloadSalesList();
					}

					// 选择照相或者从系统相册
					if (tag.startsWith("IMAGE_")) {
						// The order of these two labels fixes their positions in the chooser: 0
						// for the camera and 1 for the gallery.
						List<String> listImage = new ArrayList<String>();
						listImage.add("相机拍摄");
						listImage.add("手机相册");
						final CharSequence[] pick = listImage.toArray(new CharSequence[0]);

						AlertDialog.Builder selectAlert = new AlertDialog.Builder(this);
						selectAlert.setTitle("选择图片")
								.setItems(pick, new PickSourceListener(this))
								.create().show();
					}
				}
			}
		}
	}

	// 通过相机照相
	protected final void launchCamera() {
		try {
			// 目录不存在，则创建目录
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			// The name has one-second resolution, and its "Sale_" prefix differs from the "Sales_"
			// prefix of the processed copy, so the two files never share a name.
			String fileName = "Sale_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
			// 照相生成的文件放入指定的文件夹
			photoFile = new File(photoDir, fileName);
			// Start the image capture intent to take photos
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image into photoFile, and the result
			// intent may carry no data. onActivityResult handles that case.
			capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// The camera and the gallery share this request code; photoFile is what tells them
			// apart on return.
			this.startActivityForResult(capture, Constant.PHOTO_CAMERA);
		} catch (android.content.ActivityNotFoundException ex) {
			// A missing camera app is only logged, and the user sees no message.
			Log.e("item2", "Result = " + ex.getMessage());
		}
	}

	// 选择系统相册的图片
	protected final void pickPhotoFromGallery() {
		try {
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}

			// Clearing the camera file makes onActivityResult read the picked image from the
			// result intent instead.
			photoFile = null;

			// Before KitKat the generic GET_CONTENT picker is used; from KitKat on, OPEN_DOCUMENT
			// with CATEGORY_OPENABLE is used. Both return under PHOTO_CAMERA.
			if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");// 选择图片
				// 调用系统的相册
				this.startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);
			} else {
			    // For KitKat and newer versions, use ACTION_OPEN_DOCUMENT
			    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			    intent.addCategory(Intent.CATEGORY_OPENABLE);
			    intent.setType("image/*");
			    // 调用系统的相册
				this.startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);
			}
		} catch (android.content.ActivityNotFoundException ex) {
			Log.e("doPickPhotoFromGallery", ex.getMessage());
		}
	}

	@Override
	public void onActivityResult(int pick_code, int result_code, Intent data) {
		// Declared before the try so the finally block can recycle the bitmaps and close both
		// streams whatever happens.
		Bitmap imageResize = null;
		Bitmap bitmapTmp = null;
		OutputStream stream = null;
		InputStream input = null;

		// 如果取消仍然退出
		if (result_code != RESULT_OK) return;

		// 调用扫描处理
		if (R.id.cancelImeiScanner == pick_code) {
			// The result only fills the cancel IMEI field of the panel already shown.
			final String scanValue = data.getStringExtra("SCAN_RESULT");
			this.cancelImeiInput.setText(scanValue);
		} else if (R.id.inputImeiScanner == pick_code) {
			final String scanValue = data.getStringExtra("SCAN_RESULT");
			// Fills the IMEI field of the input panel that buildInputPanel stored.
			this.imeiInput.setText(scanValue);
		} else if (pick_code == Constant.PHOTO_CAMERA) {
			Uri originalUri = null;
			int rotation = 0;
			// Camera and gallery share the PHOTO_CAMERA request code. A null intent, or one without
			// data, with photoFile set is taken as a camera shot written to EXTRA_OUTPUT, which is
			// why the gallery picker clears photoFile.
			if ((data == null || data.getData() == null) && this.photoFile != null) { // 拍照的时候
				originalUri = Uri.fromFile(photoFile);
				// 嘗試帶出EXIF的旋轉資訊
				rotation = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
			} else if (data != null) { // 获取相册图片时
				originalUri = data.getData();
			}
			// 获取不到照片
			if (originalUri == null) {
				Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// 使用解码选项解析图片
				input = getContentResolver().openInputStream(originalUri);
				bitmapTmp = BitmapFactory.decodeStream(
						input, null,
						ImageUtils.createDecodeOptions());
				// Rotation happens only for a positive angle, so images with no EXIF rotation skip
				// the extra bitmap work.
				if (rotation > 0) bitmapTmp = ImageUtils.rotateBitmap(rotation, bitmapTmp);
				// 把原始的图像文件添加到图片库中,不然在图片库中查看不到该图片
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(originalUri);
				getApplicationContext().sendBroadcast(intent);

				// 压缩照片
				int[] xy = ImageUtils.computeScaledSize(bitmapTmp.getWidth(),
						bitmapTmp.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
				imageResize = Bitmap.createScaledBitmap(bitmapTmp, xy[0], xy[1], true);
				// Each successful result writes a new "Sales_" file, so earlier processed photos
				// are kept and not overwritten.
				String fileName = "Sales_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
				File photo = new File(photoDir, fileName);
				stream = new FileOutputStream(photo);

				// add timestamp
				imageResize = ImageUtils.addTimestamp(imageResize);
				imageResize.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, stream);
				// 生成缩图显示到photoView
				Bitmap smallImage = ImageUtils.scaleAndCrop(bitmapTmp, photoWidth, photoHeight);
				photoView.setImageBitmap(smallImage);
				// 保存拍摄时的文件路径
				this.photoPath = Uri.fromFile(photo).getPath();
				Log.d("FILEPATH", originalUri.getPath());
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				Log.e("onActivityResult", String.valueOf(e.getMessage()));
				e.printStackTrace();
			} finally {
				if (bitmapTmp != null) {
					bitmapTmp.recycle();
				}
				if (imageResize != null) {
					imageResize.recycle();
				}
				// Close errors are swallowed so that closing the input stream still runs.
				if (null != stream) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
				if (null != input) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Stays null until a photo has been processed successfully.
	 */
	String photoPath = null;

	// 重新加载销售数据情报
	public final void reloadSalesList() {
		// Removing the old views first makes each call replace the list instead of adding a second
		// copy below it.
		this.bulkLayout.removeAllViews();

		// Table创建
		SalesInputManager salesManager = new SalesInputManager(getApplicationContext());
		List<SaleInputCancelInfo> saleList = null;
		// With a shop code only that shop's sales are listed; otherwise all pending sales are
		// listed.
		if (this.shopCd.length() > 0) {
			saleList = salesManager.loadSalesByUser(this.shopCd);
		} else {
			saleList = salesManager.loadAllSales();
		}

		// Column widths come from dimension resources, so they follow the current configuration
		// each time the list is rebuilt.
		int wordNo = (int) this.getResources().getDimension(R.dimen.salesinput_column_no);
		int wordProduct = (int) this.getResources().getDimension(R.dimen.salesinput_column_product);
		int wordSerial = (int) this.getResources().getDimension(R.dimen.salesinput_column_serial);
		int wordPrice = (int) this.getResources().getDimension(R.dimen.salesinput_column_price);
		int wordRemark = (int) this.getResources().getDimension(R.dimen.salesinput_column_memo);

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("NO.", "rowNo", false, null, wordNo, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "productId", false, null, wordProduct, Gravity.CENTER));
		table.addHeader(new HeaderItem("IMEI/ESN/SN", "serialNo", true, "dataInfo", wordSerial, Gravity.CENTER));
		// The quantity column reuses the product column width.
		table.addHeader(new HeaderItem("数量", "saleQty", false, null, wordProduct, Gravity.CENTER));
		// Price and memo columns may wrap onto several lines; the other columns use the HeaderItem
		// default.
		HeaderItem price = new HeaderItem("价格", "price", false, null, wordPrice, Gravity.RIGHT);
		price.setSingleLine(false);
		table.addHeader(price);
		HeaderItem memoCol = new HeaderItem("备注", "returnCode", false, null, wordRemark, Gravity.CENTER_VERTICAL);
		memoCol.setSingleLine(false);
		table.addHeader(memoCol);

		Button btnSubmit = new Button(this);
		btnSubmit.setText("　批量上报　");
		btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSubmit.setTextColor(btnColor);
		btnSubmit.setBackgroundResource(R.drawable.n_btn);
		btnSubmit.setGravity(Gravity.CENTER);
		// The bulk-upload listener gets only the activity, not the list built here.
		btnSubmit.setOnClickListener(new UploadConfirmClickListener(this));

		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setPadding(0, paddingPx, 0, paddingPx);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.addView(btnSubmit);

		ViewGroup tableLayout = TableViews.buildTable(this, table, saleList);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.addView(tableLayout);
		// 添加上传按钮
		if (saleList.size() > 0) {
			layout.addView(buttonLayout);
		} else {
			TextView textView = new TextView(this);
			textView.setText("没有等待上传的销售数据");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			textView.setTextColor(Color.BLUE);
			textView.setPadding(0, 20, 0, 0);
			layout.addView(textView);
		}

		// Scrolling is vertical only, so a wide table is not scrolled sideways.
		ScrollView scroll = new ScrollView(this);
		scroll.setVerticalScrollBarEnabled(true);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.addView(layout);
		this.bulkLayout.addView(scroll);
	}

	private void buildInputPanel(final String scanValue) {
		// Once the panel exists, a scan value of 1 to 15 characters after trimming only refills
		// the IMEI field, and untrimmed text is written. The empty string passed from onCreate
		// fails the length test, so the panel is built.
		if (this.imeiInput != null && scanValue != null && scanValue.trim().length() > 0 && scanValue.trim().length() <= 15) {
			this.imeiInput.setText(scanValue);
			return;
		}

		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so the returned view is the layout itself, which is added to
		// the padded wrapper below.
		View dialogNameLayout = layout.inflate(R.layout.sales_input_detail, (ViewGroup) findViewById(R.id.input_sales_layout_root), false);

		Spinner spinner = (Spinner) dialogNameLayout.findViewById(R.id.serialNoDialogProductAB);
		Spinner saleTpSpinner = (Spinner) dialogNameLayout.findViewById(R.id.saleTypeSpinner);
		Spinner saleSampleTpTpSpinner = (Spinner) dialogNameLayout.findViewById(R.id.saleSampleTypeSpinner);
		Spinner saleCESpinner = (Spinner) dialogNameLayout.findViewById(R.id.saleTypeCESpinner);

		EditText serialNoDialogIMEI = (EditText) dialogNameLayout.findViewById(R.id.serialNoDialogIMEI);
		this.priceInput = (EditText) dialogNameLayout.findViewById(R.id.inputprice);
		ImageView imeiScanner = (ImageView) dialogNameLayout.findViewById(R.id.inputImeiScanner);
		// 设置IMEI严控EDIT控件
		this.imeiInput = serialNoDialogIMEI;
		imeiScanner.setOnClickListener(this);
		// 取得拍照控件
		this.photoView = (ImageView) dialogNameLayout.findViewById(R.id.shopImage);
		// The IMAGE_ prefix of this tag is what makes onClick offer the camera or gallery choice.
		photoView.setTag("IMAGE_SALE");
		photoView.setOnClickListener(this);

		this.saveButton = (Button) dialogNameLayout.findViewById(R.id.savebutton);
		this.tempButton = (Button) dialogNameLayout.findViewById(R.id.tempbutton);
		this.insertProgress = (ProgressBar) dialogNameLayout.findViewById(R.id.insertProgressBar);

		TableRow tableRowQty = (TableRow) dialogNameLayout.findViewById(R.id.qtytableRow);
		TableRow tableRowIMEI = (TableRow) dialogNameLayout.findViewById(R.id.imeiTableRow);
		TableRow tableRowdigit = (TableRow) dialogNameLayout.findViewById(R.id.digitTableRow);
		TableRow tableRowSaleTp = (TableRow) dialogNameLayout.findViewById(R.id.saleTypeTableRow);
		TableRow tableRowSaleSampleTp = (TableRow) dialogNameLayout.findViewById(R.id.saleSampleTypeTableRow);
		TableRow tableRowSaleCETp = (TableRow) dialogNameLayout.findViewById(R.id.saleTypeCETableRow);

		TableRow tableRowImage = (TableRow) dialogNameLayout.findViewById(R.id.photoTableRow);
		TableRow tableRowProd = (TableRow) dialogNameLayout.findViewById(R.id.prodTableRow);

		this.qtyInput = (EditText) dialogNameLayout.findViewById(R.id.inputqty);
		this.digitCodeInput = (EditText) dialogNameLayout.findViewById(R.id.digitCode);

		LocalDataRepository localRepository = new LocalDataRepository(this);
		SalesInputManager salesInputManager = new SalesInputManager(this.getApplicationContext());
		// ArrayAdapter shows each MasterData by its toString. The list has to be modifiable,
		// because the fallback entries are added to it when it comes back empty.
		List<MasterData> cdList = salesInputManager.getUserProducts();
		MasterData masterData = new MasterData();
		if (cdList.size() == 0) {
			// 构造CD
			masterData.setCodeId("GSM");
			masterData.setCodeCHN("GSM");
			cdList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("CDMA");
			masterData.setCodeCHN("CDMA");
			cdList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("TABLET");
			masterData.setCodeCHN("TABLET");
			cdList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("LTE");
			masterData.setCodeCHN("LTE");
			cdList.add(masterData);
		}
		ArrayAdapter<MasterData> spinnerAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, cdList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		// 产品类别变更处理
		spinner.setOnItemSelectedListener(new SaleTypeSelectedListener(this, spinner,
				tableRowSaleTp, tableRowImage, tableRowQty, tableRowdigit, tableRowIMEI,tableRowSaleSampleTp,tableRowSaleCETp,saleCESpinner));

		// When the repository has no PROD_SALE_TP codes, three built-in sale types are used.
		List<MasterData> tpList = localRepository.listMasterCodes("PROD_SALE_TP", null);
		masterData = new MasterData();
		if (tpList.size() == 0) {
			masterData.setCodeId("0001");
			masterData.setCodeCHN("合约机");
			tpList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("0002");
			masterData.setCodeCHN("佣金");
			tpList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("0003");
			masterData.setCodeCHN("裸机");
			tpList.add(masterData);
		}
		ArrayAdapter<MasterData> spinnerSaleTpAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, tpList);
		spinnerSaleTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		saleTpSpinner.setAdapter(spinnerSaleTpAdapter);
		// 设置初始项
		saleTpSpinner.setSelection(2, true);
		saleTpSpinner.setOnItemSelectedListener(new ProductSpinnerListener(this, saleTpSpinner));
		// 添加CE销售方式的初始化
		 tpList = localRepository.listMasterCodes("SALE_TP",new String[]{new String("0002"),new String("0004")});
		 if (tpList.size() == 0) {
			MasterData itemCESaleType = new MasterData();
			itemCESaleType.setCodeId("0001");
			itemCESaleType.setCodeCHN("正常销售");
			tpList.add(itemCESaleType);

			itemCESaleType = new MasterData();
			itemCESaleType.setCodeId("0003");
			itemCESaleType.setCodeCHN("样机销售");
			tpList.add(itemCESaleType);
		}
		 Log.d("%%%%%%%%%itemCESaleType",""+tpList.size());
		 // These log lines read entries 1 and 0, so this list must hold at least two items at this
		 // point. The two-item fallback meets that.
		 Log.d("%%%%%%%%%itemCESaleType",""+tpList.get(1).getCodeCHN());
		 Log.d("%%%%%%%%%itemCESaleType",""+tpList.get(0).getCodeCHN());
		 ArrayAdapter<MasterData> spinnerCESaleTpAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, tpList);
		spinnerCESaleTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		saleCESpinner.setAdapter(spinnerCESaleTpAdapter);
		// The CE sale-type listener is given the sample-type row.
		saleCESpinner.setOnItemSelectedListener(new TableRowVisibilityListener(this, saleCESpinner, tableRowSaleSampleTp));
		// 添加offersamplingtype--样机的方式
		 tpList = localRepository.listMasterCodes("SMPL_AGNG_PRC_TP",new String[]{new String("0002"),new String("0004"),new String("0005"),new String("0006")});
		 if (tpList.size() == 0) {
			MasterData itemCESaleType = new MasterData();
			itemCESaleType.setCodeId("0001");
			itemCESaleType.setCodeCHN("厂商资产样机");
			tpList.add(itemCESaleType);

			itemCESaleType = new MasterData();
			itemCESaleType.setCodeId("0003");
			itemCESaleType.setCodeCHN("代理商折扣样机");
			tpList.add(itemCESaleType);
		}
		ArrayAdapter<MasterData> spinnerSaleSampleTpAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, tpList);
		spinnerSaleSampleTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		saleSampleTpTpSpinner.setAdapter(spinnerSaleSampleTpAdapter);
		saleSampleTpTpSpinner.setOnItemSelectedListener(new ProductSpinnerSilentListener(this, saleSampleTpTpSpinner));


		// 默认设置不可見
		tableRowProd.setVisibility(View.GONE);
		tableRowQty.setVisibility(View.GONE);
		tableRowdigit.setVisibility(View.GONE);
		tableRowSaleSampleTp.setVisibility(View.GONE);
		tableRowSaleTp.setVisibility(View.GONE);
		tableRowSaleCETp.setVisibility(View.GONE);
		tableRowImage.setVisibility(View.GONE);
		// The save and temporary buttons receive the same four spinners and IMEI field but use
		// different listener classes.
		this.saveButton.setOnClickListener(new SubmitSaleClickListener(this, spinner,saleTpSpinner,saleCESpinner,saleSampleTpTpSpinner, serialNoDialogIMEI));
		this.tempButton.setOnClickListener(new ChannelSubmitClickListener(this, spinner, saleTpSpinner, saleCESpinner,saleSampleTpTpSpinner, serialNoDialogIMEI));

		this.inputPanel = new LinearLayout(this);
		inputPanel.setPadding(0, paddingPx, 0, 0);
		LinearLayout dialogLayout_use = new LinearLayout(this);
		dialogLayout_use.setPadding(15, 0, 15, 15);
		dialogLayout_use.addView(dialogNameLayout);
		inputPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		// The width is fixed when the panel is built, so a later configuration change does not
		// resize it.
		inputPanel.addView(dialogLayout_use, legendWidth, LayoutParams.WRAP_CONTENT);
	}

	private void buildCancelPanel(final String scanValue) {
		// Same early-return rule as the input panel: an existing panel plus a scan value of 1 to
		// 15 trimmed characters only fills the cancel IMEI field.
		if (this.cancelImeiInput != null && scanValue != null && scanValue.trim().length() > 0 && scanValue.trim().length() <= 15) {
			this.cancelImeiInput.setText(scanValue);
			return;
		}

		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogNameLayout = layout.inflate(R.layout.sales_cancel_detail, (ViewGroup) findViewById(R.id.cancel_sales_layout_root));

		Spinner spinnerProduct = (Spinner) dialogNameLayout.findViewById(R.id.serialNoDialogProductAB);

		EditText editText = (EditText) dialogNameLayout.findViewById(R.id.serialNoDialogIMEI);
		ImageView imeiScanner = (ImageView) dialogNameLayout.findViewById(R.id.cancelImeiScanner);
		// 设置IMEI严控EDIT控件
		this.cancelImeiInput = editText;
		imeiScanner.setOnClickListener(this);

		// 取得删除控件
		this.deleteButton = (Button) dialogNameLayout.findViewById(R.id.deletebutton);

		LocalDataRepository localRepository = new LocalDataRepository(this);

		SalesInputManager salesInputManager = new SalesInputManager(this.getApplicationContext());
		// The cancel panel offers products from getUserProductsWithCtv, and falls back to the same
		// four codes used by the input panel.
		List<MasterData> cdList = salesInputManager.getUserProductsWithCtv();

		MasterData masterData = new MasterData();
		if (cdList.size() == 0) {
			// 构造CD
			masterData.setCodeId("GSM");
			masterData.setCodeCHN("GSM");
			cdList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("CDMA");
			masterData.setCodeCHN("CDMA");
			cdList.add(masterData);
			masterData = new MasterData();
			masterData.setCodeId("TABLET");
			masterData.setCodeCHN("TABLET");
			cdList.add(masterData);

			masterData = new MasterData();
			masterData.setCodeId("LTE");
			masterData.setCodeCHN("LTE");
			cdList.add(masterData);
		}
		ArrayAdapter<MasterData> spinnerAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, cdList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerProduct.setAdapter(spinnerAdapter);
		// 清空IMEI EDIT处理
		spinnerProduct.setOnItemSelectedListener(new ClearInputSelectedListener(this, editText));
		// The delete button's listener receives the product spinner and the IMEI field, so it can
		// use whichever product and IMEI are shown when it is pressed.
		this.deleteButton.setOnClickListener(new SerialQueryClickListener(this, spinnerProduct, editText));

		this.cancelPanel = new LinearLayout(this);
		cancelPanel.setPadding(0, paddingPx, 0, 0);
		LinearLayout dialogLayout_use = new LinearLayout(this);
		dialogLayout_use.setPadding(15, 0, 15, 15);
		if (cdList.size() == 0) {
			TextView txt = new TextView(this);
			txt.setText("没有可以进行删除的产品");
			txt.setTextColor(Color.BLUE);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			txt.setPadding(10, 20, 0, 0);
			dialogLayout_use.addView(txt);
		} else {
			dialogLayout_use.addView(dialogNameLayout);
		}
		cancelPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		// Like the input panel, this panel is added at the legendWidth that was current when it
		// was built.
		cancelPanel.addView(dialogLayout_use, legendWidth, LayoutParams.WRAP_CONTENT);
	}
}
