/*
 * Runs the shop sales screen as three tabs: a sale entry form, a sale cancel form, and a list of
 * sales waiting for batch upload. onCreate looks up the shop from the SHOP_CD intent extra and
 * closes the screen if no shop is found. Otherwise it builds both forms by inflating layouts and
 * registers the tabs. Scanner and photo results come back through onActivityResult, where the
 * request code tells them apart. Scanner results refill an IMEI field. A photo is decoded,
 * downscaled, timestamped and written as a JPEG, and its path is kept in photoPath. Fields such as
 * seqNo, photoFile and qrCode carry state between a click and the listener or result that handles
 * it later.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SRSalesInputActivity extends TabActivity {
	String shopCode;
	private Shop shop = null;
    int seqNo;

    String productId;
    String saleTypeCode;
    String serialNo;
    String digitalCode;
    String tagText, pendingCode;
    String extraText, hintText, captionText;
    
    private LinearLayout inputLayout;//tab01销售录入layout
    private LinearLayout cancelLayout;//tab02销售取消layout
    private LinearLayout listContainer;//tab03批量上报layout
    
	/**
	 * 销售提交
	 */
	Button saveButton;
	Button tempSaveButton;
	
    /**
     * 删除按钮
     */
    private Button deleteButton;

	ProgressBar progressBar;

	/**
	 * Folder for both camera output and the processed JPEGs; doTakePhoto and
	 * doPickPhotoFromGallery create it if it is missing.
	 */
	final static private File photoDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * Target file for the camera app; onActivityResult reads it back when the result intent
	 * carries no URI, and it is kept across instance-state saves.
	 */
	private File photoFile;

	private TextView shopNameView;
	private TextView cancelShopNameView;
	/**
	 * Reference to the IMEI field of the current entry form; showInputRow uses it to tell a first
	 * build from a later scan.
	 */
	EditText imeiInput;
	EditText priceInput;
	EditText saleDateInput;
	EditText qtyInput;

	EditText digitCodeInput;
	
	TextView qrStatusView;
	
	private EditText cancelImeiInput;
	String productTypes = "@CTV,REF,WM,DVD,HTS,VC,AC";
	ImageView photoView;
	/**
	 * Path of the last processed photo; when it is non-empty, the image menu offers a third "view"
	 * option.
	 */
	String photoPath = null;
	
	/**
	 * Thumbnail size in pixels; the thumbnail is cropped from the full decoded bitmap, not from
	 * the saved copy.
	 */
	private int thumbWidth = 157;
	private int thumbHeight = 130;

	/**
	 * Resize thresholds: a photo wider than 1376 or taller than 768 is rescaled so its longer side
	 * is at most 1376.
	 */
	private int maxImageSide = 1376;
	private int maxImageSideShort = 768;
	private int jpegQuality = 100;

	/**
	 * Width given to each form's container; it is re-read on configuration change.
	 */
	int legendWidth = 0;
	int paddingTop = 0;
	int fontColor = 0;

	/**
	 * Holds the last non-empty QR scan result; it stays empty until a scan returns content.
	 */
	String qrCode = "";
	String saleRemark = "";

	private DatePickerDialog.OnDateSetListener dateSetListener =  new SRDateSetListener(this);

	private AlertDialog dialog = null;
	private HashMap<String, EditText> fieldMap = new HashMap<String, EditText>();
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate so that the base class has it during its own
		// setup.
		super.setMenuId("INPT0002");
		super.onCreate(savedInstanceState);
		// Restores the camera target path so a photo taken while the activity was recreated can
		// still be found.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		shopCode = getIntent().getStringExtra("SHOP_CD");

		shop = new LocalDataRepository(SRSalesInputActivity.this).getShopById(shopCode);
		if(shop == null){
			this.finish();
		} else {
			ImageView image2 = new ImageView(this);
			image2.setTag("BTN_RETURN");
			image2.setImageResource(R.drawable.n_nav_backlist);
			image2.setOnClickListener(this);
			btnOtherArea.addView(image2);
			
			// These values must be read before showInputRow and showCancelRow, which use
			// legendWidth and paddingTop while adding the forms.
			legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
			paddingTop = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
			fontColor = getResources().getColor(R.color.n_report_condition_font_color);
			
			// An empty scan code forces a full build, because the quick refill path needs a code
			// of 1 to 15 characters; this creates inputLayout and cancelLayout, which addTab below
			// requires.
			showInputRow("");// 显示销售录入过滤条件界面
			showCancelRow("");// 显示销售取消过滤条件界面
			
			new QuerySecurityCodeTask(this, (byte) 0).execute();
			
			listContainer = new LinearLayout(this);
			listContainer.setOrientation(LinearLayout.VERTICAL);
			
			addTab("销售录入", inputLayout);
			addTab("销售取消", cancelLayout);
			addTab("批量上报",listContainer);

			// The upload tab starts as an empty container; refreshSaleList fills it when its tab
			// is clicked or the configuration changes.
			paintLayout(null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved, and onCreate rebuilds the File from it.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// The upload list is rebuilt so its container picks up the new legend width; the two forms
    	// keep their old width.
    	legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
    	refreshSaleList();
    }

	@Override
	public void onClick(final View v) {
		// The base class handles the click first; the checks below add this screen's own buttons
		// and tags.
		super.onClick(v);
		// The view id doubles as the request code, so onActivityResult knows which field a scan
		// result belongs to.
		if (R.id.srinputImeiScanner == v.getId() || R.id.srcancelImeiScanner == v.getId()) {
			Intent scanIntent = new Intent("com.nornevik.promotermobile.SCAN");
			scanIntent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(scanIntent, v.getId());
		} else if (R.id.srinputqrScanner == v.getId()) {
			Intent scanIntent = new Intent("com.nornevik.promotermobile.SCANQR");
			scanIntent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(scanIntent, v.getId());
		} else if (v.getId() == R.id.srsaleDate){
			// Opens the dialog built by onCreateDialog, seeded from the date already in the field.
			showDialog(v.getId());
		} else if (v.getTag() != null) {
			String tag = v.getTag().toString();
			if (tag.equals("BTN_RETURN")) {
				finish();
				System.gc();
			} else if(tag.startsWith("seq_")){
				// The serial-number column is declared with the "seq" prefix in refreshSaleList; a
				// tag such as seq_12 stores 12 in seqNo, where the confirm dialog's listener can
				// read it.
				seqNo = StringUtils.parseInt(tag.substring(tag.indexOf('_') + 1));
				
		        AlertDialog.Builder builder = new AlertDialog.Builder(SRSalesInputActivity.this);
		        builder.setTitle("信息提示");
		        builder.setMessage("您确定删除销量吗?").setCancelable(false).setPositiveButton("确定", new RetryDialogListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this));
		        AlertDialog alert = builder.create();
		        alert.show();
			} else {
				//数据刷新(销售上报)
				if(v.getTag().toString().equals("TAB_2")){
					refreshSaleList();
				}
				// The image menu always offers the camera and the gallery, and offers viewing only
				// once a photo has been processed.
				if (tag.startsWith("IMAGE_")) {
					List<CharSequence> items = new ArrayList<CharSequence>();
					items.add("相机拍摄");
					items.add("手机相册");
					if (StringUtils.defaultIfNull(photoPath, "").length() > 0) {
						items.add("查看图片");
					}

					CharSequence[] charSequences = items
							.toArray(new CharSequence[0]);

					new AlertDialog.Builder(SRSalesInputActivity.this)
							.setTitle("选择图片")
							.setItems(charSequences,
									new OptionDialogListener(this)).create()
							.show();
				}
			}
		}
	}
	
	protected final void doTakePhoto() {
		// 拍照获得图片
		try {
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}

			// The name carries a timestamp to the second.
			String fileName = "Sale_"
					+ DateUtil.formatNow("yyyyMMddHHmmss")
					+ ".jpg";
			photoFile = new File(photoDir, fileName);

			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight to photoFile, so the result intent may come back without
			// data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(intent, Constant.PHOTO_CAMERA);
		} catch (ActivityNotFoundException e) {
			Log.e("item2", "Result = " + e.getMessage());
		}
	}

	protected final void doPickPhotoFromGallery() {
		try {
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			// Cleared so onActivityResult uses the URI returned by the picker instead of an
			// earlier camera file; both paths share the PHOTO_CAMERA request code.
			photoFile = null;

			// Below KitKat ACTION_GET_CONTENT is used; from KitKat on, ACTION_OPEN_DOCUMENT with
			// the openable category is used.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						Constant.PHOTO_CAMERA);
			} else {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "选择图片"),
						Constant.PHOTO_CAMERA);
			}
		} catch (ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so a cancelled scan or photo leaves the
		// fields as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == R.id.srcancelImeiScanner) {
				String contents = data.getStringExtra("SCAN_RESULT");
				// A scan of 1 to 15 characters only refills the cancel IMEI field; any other
				// length rebuilds the cancel form.
				showCancelRow(contents);
			} else if (requestCode == R.id.srinputImeiScanner) {
				String contents = data.getStringExtra("SCAN_RESULT");
				showInputRow(contents);
			} else if (requestCode == R.id.srinputqrScanner){
				String contents = data.getStringExtra("SCAN_RESULT");
				// Empty or blank scans leave both qrCode and the status text unchanged.
				if (contents != null && contents.trim().length() > 0) {
						if ("".equals(contents)) {
							qrStatusView.setText("未 扫描二维码");
							qrCode="";
						} else {
							qrStatusView.setText("二维码扫描 完");
							qrCode=contents;
						}
				}
			} else if (requestCode == Constant.PHOTO_CAMERA) {//照片
				Uri uri = null;
				
				int orientation = 0;
				
				// A camera result without a data URI falls back to photoFile. Only this path reads
				// the EXIF rotation, so gallery picks are never rotated.
				if ((data == null || data.getData() == null) && photoFile != null) {
					uri = Uri.fromFile(photoFile);
					orientation = ImageUtils.readExifRotation(photoFile
							.getAbsolutePath());
				} else if (data != null) {
					uri = data.getData();
				}
				
				if (uri == null) {
					Toast.makeText(getApplicationContext(), "照片获取失败，请重试。",
							Toast.LENGTH_SHORT).show();
				} else {
					Bitmap bmp = null;
					Bitmap bmpOriginal = null;
					OutputStream outputStream = null;
					InputStream inputStream = null;
					try {
						ContentResolver cr = getContentResolver();
						inputStream = cr.openInputStream(uri);
						bmp = BitmapFactory.decodeStream(
								inputStream, null,
								ImageUtils.createDecodeOptions());
						
						// A rotation of 0 means none is needed; rotateBitmap is called only for a
						// positive value.
						if (orientation > 0) {
							bmp = ImageUtils.rotateBitmap(orientation, bmp);
						}

						// Asks the media scanner to index the source image URI.
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(uri);
						getApplicationContext().sendBroadcast(mediaScanIntent);

						int widthBmp = bmp.getWidth();
						int heightBmp = bmp.getHeight();

						int newWidthAndHeight[] = new int[2];

						// Example: 4000x3000 gives side = min(1376, 4000) = 1376, so the result is
						// 1376x1032. Portrait 3000x4000 gives 1032x1376. Example: 1000x800 passes
						// the test because 800 > 768, but side = 1000, so the size stays 1000x800.
						if (widthBmp > maxImageSide
								|| heightBmp > maxImageSideShort) {
							int side = Math.min(maxImageSide, Math.max(widthBmp, heightBmp));
							if (widthBmp > heightBmp) {
								newWidthAndHeight[0] = side;
								newWidthAndHeight[1] = (int) ((double) heightBmp / (double) widthBmp * (double) side);
							} else {
								newWidthAndHeight[0] = (int) ((double) widthBmp / (double) heightBmp * (double) side);
								newWidthAndHeight[1] = side;
							}
						} else {
							newWidthAndHeight[0] = widthBmp;
							newWidthAndHeight[1] = heightBmp;
						}

						// 按缩放系数，生成新图片
						bmpOriginal = Bitmap.createScaledBitmap(bmp,
								newWidthAndHeight[0], newWidthAndHeight[1],
								true);

						// The processed copy is written under a separate "Sales_" name next to the
						// "Sale_" camera original.
						String fileName = "Sales_"
								+ DateUtil
										.formatNow("yyyyMMddHHmmss")
								+ ".jpg";
						File file = new File(photoDir, fileName);

						outputStream = new FileOutputStream(file);

						// The timestamp is drawn onto the scaled bitmap before compression, so it
						// appears only in the saved JPEG and not in the thumbnail.
						bmpOriginal = ImageUtils.addTimestamp(bmpOriginal);
						
						bmpOriginal.compress(Bitmap.CompressFormat.JPEG, jpegQuality,
								outputStream);

						Bitmap thumbnail = ImageUtils.scaleAndCrop(bmp, thumbWidth,
								thumbHeight);

						photoView.setImageBitmap(thumbnail);

						// photoPath points to the processed copy, not to the source URI.
						photoPath = Uri.fromFile(file).getPath();
						
						Log.d("FILEPATH", uri.getPath());
						
					} catch (Exception e) {
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Bitmaps are recycled after the thumbnail has been made from bmp, and
						// streams are closed even when decoding or writing fails.
						if (bmp != null) {
							bmp.recycle();
						}

						if (bmpOriginal != null) {
							bmpOriginal.recycle();
						}

						if (outputStream != null) {
							try {
								outputStream.close();
							} catch (IOException e) {
							}
						}

						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}

		}
	}

	public final void refreshSaleList() {//批量上报tab
		// The whole tab is rebuilt on each call, so repeated refreshes do not stack views.
		listContainer.removeAllViews();

		LinearLayout toplayout = new LinearLayout(this);
		toplayout.setGravity(Gravity.CENTER_VERTICAL);
		toplayout.setOrientation(LinearLayout.HORIZONTAL);
		toplayout.setBackgroundResource(R.drawable.n_condition_bg);

		TextView shopName = new TextView(this);
		shopName.setText(shop.getShopName());
		shopName.setPadding(paddingLeft, 0, 0, 0);
		shopName.setTextColor(this.fontColor);
		shopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		toplayout.addView(shopName);
		
		listContainer.addView(toplayout);
		
		SalesInputManager mgr = new SalesInputManager(getApplicationContext());
		// Loads the pending sales for this shop; they fill the table, and the list size decides
		// whether the upload button appears.
		List<SaleInputCancelInfo> list = mgr.loadSalesByUser(shopCode);		

		int noWidth = (int) getResources().getDimension(R.dimen.salesinput_column_no);//序号列宽
		int colwidth = (int) getResources().getDimension(R.dimen.sample_column_model);//其他列宽
		int widthVal = (int) getResources().getDimension(R.dimen.salesinput_column_serial);//串号列宽
		int featureWidth = (int) getResources().getDimension(R.dimen.sr_column_memo);//备注列宽

		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("NO.", "rowNo", false, null, noWidth,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

		// 产品
		table.addHeader(new HeaderItem("产品", "productId", false, null,
				colwidth,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// 型号代码
		table.addHeader(new HeaderItem("型号代码", "digitalCode", false, null,
				colwidth, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// 销售日期
		table.addHeader(new HeaderItem("销售日期", "saleDate", false, null,
				colwidth, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// 系列号
		table.addHeader(new HeaderItem("IMEI/ESN/SN","serialNo", true, "seq", widthVal,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// 数量
		table.addHeader(new HeaderItem("数量", "saleQty",  false,null, colwidth,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		// 销售价格
		table.addHeader(new HeaderItem("销售价格", "price",  false,null, colwidth,
				Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
		
		// The remark column is the only one set to wrap and to use vertical-only centering.
		HeaderItem item = new HeaderItem("备注", "returnCode",  false,null, featureWidth, Gravity.CENTER_VERTICAL);
		item.setSingleLine(false);
		table.addHeader(item);

		Button btnSave = new Button(this);
		btnSave.setText("　批量上报　");
		btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave.setTextColor(btnColor);
		btnSave.setBackgroundResource(R.drawable.n_btn);
		btnSave.setGravity(Gravity.CENTER);

		btnSave.setOnClickListener(new BulkUploadClickListener(this));//批量上报销售的点击事件

		LinearLayout toplayout2 = new LinearLayout(this);
		toplayout2.setPadding(0, this.paddingTop, 0, this.paddingTop);
		toplayout2.setGravity(Gravity.CENTER);
		toplayout2.addView(btnSave);

		ViewGroup tableView = TableViews.buildTable(this, table, list);

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ll.addView(tableView);
		
		// The upload button is added only when there are rows; an empty list shows a blue notice
		// instead.
		if (list.size() > 0) {
			ll.addView(toplayout2);
		} else {
			TextView tv = new TextView(this);
			tv.setText("没有等待上传的销售数据");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					this.nDefaultTextSize);
			tv.setTextColor(Color.BLUE);
			tv.setPadding(0, 20, 0, 0);

			ll.addView(tv);
		}

		ScrollView sv = new ScrollView(this);
		sv.setVerticalScrollBarEnabled(true);
		sv.setHorizontalScrollBarEnabled(false);
		sv.addView(ll);

		listContainer.addView(sv);
		
	}

	/**
	 * 销售录入
	 */

	private void showInputRow(String scanCode) {
		// A scan of 1 to 15 characters only fills the existing IMEI field. Anything else,
		// including the empty code from onCreate or a 20-character code, inflates a fresh form and
		// drops any values already typed.
		if (imeiInput != null && scanCode != null	&& scanCode.trim().length() > 0 && scanCode.trim().length() <= 15) {
			imeiInput.setText(scanCode);
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View saleInputView = inflater.inflate(R.layout.sr_sales_input_detail, (ViewGroup) findViewById(R.id.sr_input_sales_layout_root), false);
			
			//销售日期
			saleDateInput = (EditText) saleInputView.findViewById(R.id.srsaleDate);
			// The sale date defaults to today in the yyyy-MM-dd form that onCreateDialog parses.
			saleDateInput.setText(DateUtil.formatNow("yyyy-MM-dd"));
			saleDateInput.setOnClickListener(this);
			
			//门店名称
			shopNameView = (TextView) saleInputView.findViewById(R.id.srSalesInputShopName);
			shopNameView.setText(shop.getShopName());
			
			//照片
			photoView = (ImageView) saleInputView.findViewById(R.id.shopImage);
			photoView.setTag("IMAGE_SALE");
			photoView.setOnClickListener(this);
			
			final EditText imeiET = (EditText) saleInputView.findViewById(R.id.srserialNoDialogIMEI);
			ImageView scanner = (ImageView) saleInputView.findViewById(R.id.srinputImeiScanner);
			ImageView qrscanner = (ImageView) saleInputView.findViewById(R.id.srinputqrScanner);
			
			// 产品
			final Spinner productAB = (Spinner) saleInputView.findViewById(R.id.serialNoDialogProductAB);
			final Spinner saleTypeAB=(Spinner) saleInputView.findViewById(R.id.saleTypeSpinner);
		
			final TableRow priceTableRow=(TableRow)saleInputView.findViewById(R.id.priceTableRow);
			final TableRow qtyTableRow=(TableRow)saleInputView.findViewById(R.id.qtyTableRow);
			final TableRow imeiTableRow=(TableRow)saleInputView.findViewById(R.id.imeitableRow);
			final TableRow digitTableRow=(TableRow)saleInputView.findViewById(R.id.digitTableRow);
			final TableRow saleTypeTableRow=(TableRow)saleInputView.findViewById(R.id.saleTypeTableRow);
			final TableRow qrTableRow=(TableRow)saleInputView.findViewById(R.id.qrTableRow);
			qrStatusView = (TextView) saleInputView.findViewById(R.id.serialNoDialogQR);
			final TableRow photoTableRow=(TableRow)saleInputView.findViewById(R.id.photoTableRow);
			
			// The photo row starts hidden; the listener attached to the product spinner receives
			// this row with the other rows.
			photoTableRow.setVisibility(View.GONE);
			if (qrCode=="" || qrCode==null) {
				qrStatusView.setText("未 扫描二维码");
			}
			qtyInput = (EditText) saleInputView.findViewById(R.id.inputQty);
			digitCodeInput = (EditText) saleInputView.findViewById(R.id.digitCode);
			
			priceInput= (EditText) saleInputView.findViewById(R.id.inputprice);

			imeiInput = imeiET;
			
			scanner.setOnClickListener(this);
			qrscanner.setOnClickListener(this);

			saveButton = (Button) saleInputView.findViewById(R.id.srsavebutton);
			tempSaveButton= (Button) saleInputView.findViewById(R.id.srtempbutton);
			progressBar=(ProgressBar)saleInputView.findViewById(R.id.insertProgressBar);

			// Products come from the shop code; the same list feeds the cancel form.
			List<MasterData> productList = new SalesInputManager(getApplicationContext()).getProductsBySr(shopCode+"");
			Log.d("---- itemProdCD -- "," -------------------- "+productList.size());
			ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, productList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			productAB.setAdapter(adapter);
			qtyInput.setText("1");
			
			productAB.setOnItemSelectedListener(new ModelSelectedListener(SRSalesInputActivity.this, productAB, qtyTableRow, digitTableRow,imeiTableRow,saleTypeTableRow,qrTableRow,photoTableRow,priceTableRow));
		    
			//合约机:  0001合约机
			//佣金:   0002佣金
			//裸机:   0003裸机
			List<MasterData> itemListFormDb = (new LocalDataRepository(this)).listMasterCodes("PROD_SALE_TP", null);
			
			MasterData tempMasterData = new MasterData();
			// When no PROD_SALE_TP master codes are stored, three built-in sale types are used
			// instead.
			if(itemListFormDb.size()== 0){
				tempMasterData.setCodeId( "0001");tempMasterData.setCodeCHN("合约机");	itemListFormDb.add(tempMasterData);
				tempMasterData = new MasterData();
				tempMasterData.setCodeId( "0002");tempMasterData.setCodeCHN("佣金");	itemListFormDb.add(tempMasterData);
				tempMasterData = new MasterData();
				tempMasterData.setCodeId( "0003");tempMasterData.setCodeCHN("裸机");	itemListFormDb.add(tempMasterData);
			}
			
			ArrayAdapter<MasterData> adapter2 = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, itemListFormDb);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			saleTypeAB.setAdapter(adapter2);
			// Preselects the third entry, which in the built-in list is code 0003.
			saleTypeAB.setSelection(2, true);
			
			saleTypeAB.setOnItemSelectedListener(new ProductSelectedListener(SRSalesInputActivity.this, saleTypeAB));
			
			// The submit and temporary-save buttons get the same spinners and IMEI field, so both
			// read the form's current values.
			saveButton.setOnClickListener(new SRSubmitClickListener(SRSalesInputActivity.this, productAB, saleTypeAB,imeiET));
			tempSaveButton.setOnClickListener(new SrSaleSubmitClickListener(SRSalesInputActivity.this,productAB,saleTypeAB,imeiET));
			
			// The container is reused across rebuilds so that the view already registered as a tab
			// stays valid.
			if (inputLayout == null) {
				inputLayout = new LinearLayout(this);
			} else {
				inputLayout.removeAllViews();
			}
			inputLayout.setPadding(0, this.paddingTop, 0, 0);

			LinearLayout layout = new LinearLayout(this);
			layout.setPadding(15, 0, 15, 15);
			layout.addView(saleInputView);
			
			inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			inputLayout.addView(layout, legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 销售取消
	 */
	private void showCancelRow(String scanCode) {
		// Same refill-or-rebuild rule as showInputRow, applied to the cancel form.
		if (cancelImeiInput != null && scanCode != null	&& scanCode.trim().length() > 0 && scanCode.trim().length() <= 15) {
			cancelImeiInput.setText(scanCode);
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View content = inflater.inflate(R.layout.sr_sales_cancel_detail, (ViewGroup) findViewById(R.id.sr_cancel_sales_layout_root), false);
			final EditText serialNo = (EditText) content.findViewById(R.id.srserialNoDialogIMEI);
			ImageView scanner = (ImageView) content.findViewById(R.id.srcancelImeiScanner);

			// Kept even when the form is not shown, because onActivityResult and later calls
			// compare against it.
			cancelImeiInput = serialNo;
			scanner.setOnClickListener(this);
			// 产品
			final Spinner productSpinner = (Spinner) content.findViewById(R.id.serialNoDialogProductAB);
			List<MasterData> itemListFormDb = (new SalesInputManager(getApplicationContext())).getProductsBySr(shopCode+"");
			ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(	this, android.R.layout.simple_spinner_item, itemListFormDb);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			productSpinner.setAdapter(adapter);
			productSpinner.setOnItemSelectedListener(new ProductSpinnerResetListener(SRSalesInputActivity.this));

			deleteButton = (Button) content.findViewById(R.id.srdeletebutton);
			cancelShopNameView = (TextView) content.findViewById(R.id.srSalesCancelShopName);
			cancelShopNameView.setText(shop.getShopName());
			deleteButton.setOnClickListener(new SerialNoSaveClickListener(SRSalesInputActivity.this, serialNo, productSpinner));
			
			if (cancelLayout == null) {
				cancelLayout = new LinearLayout(this);
			} else {
				cancelLayout.removeAllViews();
			}
			cancelLayout.setPadding(0, this.paddingTop, 0, 0);

			LinearLayout layout = new LinearLayout(this);
			layout.setPadding(15, 0, 15, 15);
			
			// Without products the form is replaced by a notice, so the delete button is not
			// reachable.
			if(itemListFormDb.size()==0){
				TextView tv = new TextView(this);
				tv.setText("没有可以进行删除的产品");
				tv.setTextColor(Color.BLUE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.nDefaultTextSize);
				tv.setPadding(10,20 , 0, 0);
				layout.addView(tv);
			}else{
				layout.addView(content);
			}
			cancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			cancelLayout.addView(layout, legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog picker = null;
		// The date text is parsed from yyyy-MM-dd. Calendar months and DatePickerDialog months are
		// both zero-based, so they pass through unchanged.
		Date dateTemp = DateUtil.parseDate(saleDateInput.getText().toString(), "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTemp);
		picker = new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return picker;
	}

}
