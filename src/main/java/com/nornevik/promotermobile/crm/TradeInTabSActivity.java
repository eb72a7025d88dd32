/*
 * Shows one sales record for a trade-in. It lets the promoter scan a recycling barcode, photograph
 * the old device and pick an old-product type and a gift, then submits them. onCreate starts a
 * load task with the IMEI from the intent, and paintLayout fills the form from the
 * CRMAndSaleDataResult it receives, keeping that record's IMEI for the submission. Scan and camera
 * replies come back through onActivityResult, which shrinks and stamps the camera file in place
 * and records its path. The submit click checks that a barcode and a path exist, Base64-encodes
 * the file and hands everything to a submit task, while photoFile survives activity recreation
 * through the saved instance state.
 */
package com.nornevik.promotermobile.crm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.crm.entity.CRMAndSaleDataResult;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TradeInTabSActivity extends BaseActivity {
	
	/** 平板拍照 */
	private static final File cameraDir = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/** 返回列表按钮 */
	private ImageView backButton;

	/** 照片路径 */
	private String imagePath = null;

	/** 条行回收码 */
	private EditText collIdEditText = null;

	/** 照片IMG */
	private ImageView phoneImage = null;

	/** 提交按钮 */
	private Button submitButton = null;

	/**
	 * Holds the old-product codes from the MRS_EV01_PROD_CD master list; its selection becomes the
	 * submitted product type.
	 */
	Spinner productSpinner = null;

	/**
	 * Starts on the gift codes that begin with H; its selected item supplies both the gift code
	 * and its Chinese name on submit.
	 */
	Spinner giftSpinner = null;

	/** 照片宽度 */
	private int photoWidth = 157;

	/** 照片高度 */
	private int photoHeight = 130;

	/**
	 * Taken from the loaded record in paintLayout, not from the intent, and attached to the
	 * submission.
	 */
	private String imei = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Same menu id as the trade-in list screen.
		super.setMenuId("SCRM0030");
		super.onCreate(savedInstanceState);
		// Restores the camera target so onActivityResult can still find the file the camera wrote
		// if the activity was recreated while the camera app was in front.
		if (savedInstanceState != null
				&& savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		// The back-to-list button is built in code and placed in the base layout's extra button
		// area; clicking it closes this screen.
		backButton = new ImageView(this);
		backButton.setTag("backRSListButton");
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);
		// The IMEI extra selects which sales record the load task fetches.
		String imei = getIntent().getStringExtra("imei");
		new UserDataLoadTask(this, (byte) 0).execute(imei);
	}

	@Override
	protected void paintLayout(Object result) {
		// 首先清空主Panel中的全部内容
		panelLayout.removeAllViews();
		CRMAndSaleDataResult rsResult = (CRMAndSaleDataResult) result;
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 构造页面布局
		View vselect = factory.inflate(R.layout.trade_in_tabs_detail,
				(ViewGroup) findViewById(R.id.trade_in_tabs_layout_root), false);
		// 显示产品型号，IMEI，客户名称，联系电话
		TextView prodCD = (TextView) vselect.findViewById(R.id.prodTextView);
		TextView imei = (TextView) vselect.findViewById(R.id.imeiTextView);
		TextView custNM = (TextView) vselect.findViewById(R.id.custTextView);
		TextView mobileNO = (TextView) vselect.findViewById(R.id.mobileTextView);

		prodCD.setText(rsResult.getProdCD());
		imei.setText(rsResult.getImei());
		custNM.setText(rsResult.getCustNM());
		mobileNO.setText(rsResult.getMoblNO());

		// Kept in a field so the submit click can attach the IMEI without reading it back from the
		// view.
		this.imei = rsResult.getImei();

		// 以上取值显示字段取自参数rsResult

		// 品名，赠品的下拉框，条形码输入框，照片图片按钮，确定按钮
		productSpinner = (Spinner) vselect.findViewById(R.id.productSpinner);

		collIdEditText = (EditText) vselect
				.findViewById(R.id.collIDEditText);
		ImageView inputScanner = (ImageView) vselect
				.findViewById(R.id.inputCollIDScanner);
		phoneImage = (ImageView) vselect.findViewById(R.id.mobileImage);
		giftSpinner = (Spinner) vselect.findViewById(R.id.giftSpinner);
		submitButton = (Button) vselect.findViewById(R.id.submitButton);

		inputScanner.setOnClickListener(this);
		phoneImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		LocalDataRepository repository = new LocalDataRepository(
				getApplicationContext());

		// Product choices and gift choices come from two master code lists in the repository.
		List<MasterData> collList = repository.listMasterCodes(
				"MRS_EV01_PROD_CD", null);
		List<MasterData> giftList = repository.listMasterCodes("MRS_EV01_GIFT_CD", null);
		List<MasterData> hGiftList = new ArrayList<MasterData>(); 	
		List<MasterData> otherGiftList = new ArrayList<MasterData>();
		// 按代码是否以H开头拆分赠品列表
        for (MasterData oData: giftList) {
        	String holdMasterData=oData.getCodeId();
        	if(holdMasterData.startsWith("H"))
        		hGiftList.add(oData);
        	else
        		otherGiftList.add(oData);
        }
		
		ArrayAdapter<MasterData> collAdapter = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, collList);
		collAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<MasterData> gift1Adapter = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, hGiftList);
		gift1Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<MasterData> gift2Adapter = new ArrayAdapter<MasterData>(
				this, android.R.layout.simple_spinner_item, otherGiftList);
		gift2Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		productSpinner.setAdapter(collAdapter);
		// The gift spinner starts on the H list; both gift adapters are handed to the product
		// spinner's listener, which is called on each product selection.
		giftSpinner.setAdapter(gift1Adapter);
		productSpinner.setOnItemSelectedListener(new TradeInTabSSpinnerListener(
				this, gift1Adapter, gift2Adapter));

		panelLayout.addView(vselect);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 当用户点击输入条行码输入框的扫描键时，这里会监听到点击事件，并用Intent实现扫描与获取扫描数字的功能
		if (R.id.inputCollIDScanner == v.getId()) {

			// The scan screen is addressed by action and limited to this app's own package; the
			// clicked view's id doubles as the request code so onActivityResult can recognise the
			// barcode reply.
			Intent in = new Intent("com.nornevik.promotermobile.SCAN");
			in.setPackage("com.nornevik.promotermobile");
			startActivityForResult(in, v.getId());

		} else if (R.id.submitButton == v.getId()) {
			// Checks run in order, barcode first and photo path second, so only the first missing
			// item is reported.
			if (StringUtils.isEmpty(collIdEditText.getText()
					.toString())) {
				Toast toast = Toast.makeText(this, "请输入条形回收码", Toast.LENGTH_SHORT);
				toast.show();
				return;
			} else if (StringUtils.isEmpty(this.imagePath)) {
				Toast toast = Toast.makeText(this, "请拍摄旧机器的唯一号", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}

			else {
				com.nornevik.promotermobile.crm.entity.TradeInTabSInfoData rsInfo = new com.nornevik.promotermobile.crm.entity.TradeInTabSInfoData();
				rsInfo.setImgPath(this.imagePath);
				// The image is read from disk at submit time, so it is the shrunk, time-stamped
				// version written back in onActivityResult.
				rsInfo.setImgFile(encodeImageFile(this.imagePath));
				rsInfo.setCollID(collIdEditText.getText()
						.toString());
				// The spinners hold MasterData objects, so each selection is cast back to read its
				// code.
				MasterData collmasterData = (MasterData) productSpinner
						.getSelectedItem();
				rsInfo.setProdTP(collmasterData.getCodeId());
				MasterData giftmasterData = (MasterData) giftSpinner
						.getSelectedItem();
				rsInfo.setGiftTP(giftmasterData.getCodeId());
				rsInfo.setGiftNM(giftmasterData.getCodeCHN());
				rsInfo.setImei(this.imei);
				new TradeInTabSSubmitTask(this, (byte) 0).execute(rsInfo);
			}
		} else if (R.id.mobileImage == v.getId()) {
			try {
				// File names carry a timestamp to the second: tabs_ followed by 14 digits and
				// .jpg.
				if (!cameraDir.exists())
					cameraDir.mkdirs();
				String photoNm = "";
				photoNm = "tabs_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
				photoFile = new File(cameraDir, photoNm);
				// EXTRA_OUTPUT makes the camera write the full image into photoFile, which is why
				// the result is later read from that file rather than from the returned intent.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = Uri.fromFile(photoFile);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, Constant.PHOTO_CAMERA);
			} catch (ActivityNotFoundException e) {
				Log.e("photo", "Result = " + e.getMessage());
			}
		} else if (backButton.getId() == v.getId()) {
			finish();
			System.gc();
		} else if (null == v.getTag()) {

		}
	}

	/**
	 * File the camera was told to write: set before the camera starts, saved in
	 * onSaveInstanceState and read again in onActivityResult.
	 */
	private File photoFile;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			// The key must match the one read back in onCreate.
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled replies are ignored, leaving the barcode field and imagePath unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == R.id.inputCollIDScanner) {
					// The scan reply carries the code under SCAN_RESULT, and it replaces whatever
					// was typed.
					String barcode = data.getStringExtra("SCAN_RESULT");
					collIdEditText.setText(barcode);
				} else if (requestCode == Constant.PHOTO_CAMERA) {
					Uri imageUri = null;
					int rotate = 0;
					if (requestCode == Constant.PHOTO_CAMERA) {
						imageUri = Uri.fromFile(photoFile);
						// Rotation is read from the file's EXIF before decoding, because the
						// bitmap is re-encoded below and Bitmap.compress writes no EXIF tag.
						rotate = ImageUtils.readExifRotation(photoFile
								.getAbsolutePath());
					} else if (requestCode == Constant.PHOTO_GALLERY) {
						imageUri = data.getData();
					}

					if (imageUri != null) {
						Bitmap bitmap = null;
						Bitmap bitmapCopy = null;
						OutputStream os = null;
						InputStream is = null;
						try {

							is = getContentResolver().openInputStream(imageUri);
							bitmap = BitmapFactory.decodeStream(
									is, null,
									ImageUtils.createDecodeOptions());

							// Only a positive angle triggers a rotation; 0 means the image is
							// already upright.
							if (rotate > 0) {
								bitmap = ImageUtils.rotateBitmap(rotate, bitmap);
							}

							// A media scan broadcast lets the gallery index the new file.
							Intent b = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

							b.setData(imageUri);
							getApplicationContext().sendBroadcast(b);

							// sizes[0] is used as the target width and sizes[1] as the target
							// height for the stored copy.
							int[] sizes = ImageUtils.computeScaledSize(
									bitmap.getWidth(), bitmap.getHeight(),
									Constant.PHOTO_WIDTH,
									Constant.PHOTO_HEIGHT);
							bitmapCopy = Bitmap.createScaledBitmap(bitmap,
									sizes[0], sizes[1], true);

							// The stamped, scaled copy overwrites the camera's file at the same
							// URI, so the full-size original is not kept. The preview is then cut
							// from the full decoded bitmap rather than the stamped copy, at 157 by
							// 130.
							os = getContentResolver().openOutputStream(
									imageUri);
							bitmapCopy = ImageUtils
									.addTimestamp(bitmapCopy);
							bitmapCopy.compress(Bitmap.CompressFormat.JPEG,
									Constant.PHOTO_QUALITY, os);
							// 调整尺寸
							Bitmap resizedBitmap = ImageUtils.scaleAndCrop(
									bitmap, photoWidth, photoHeight);
							// 上面创建新的位图，大小调整为设定的值，利用scaleAndCrop
							this.phoneImage.setImageBitmap(resizedBitmap);

							// imagePath is assigned only after every step above has succeeded; on
							// an exception it keeps its earlier value, so a first photo that fails
							// leaves submit blocked.
							if (requestCode == Constant.PHOTO_CAMERA) {
								imagePath = imageUri.getPath();
							} else {
								String[] proj = { MediaStore.Images.Media.DATA };
								@SuppressWarnings("deprecation")
								Cursor actualimagecursor = this.managedQuery(
										imageUri, proj, null, null, null);
								int actual_image_column_index = actualimagecursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								actualimagecursor.moveToFirst();
								imagePath = actualimagecursor
										.getString(actual_image_column_index);
							}
						} catch (Exception e) {
							Log.e("onActivityResult", String.valueOf(e.getMessage()));
							e.printStackTrace();
						} finally {
							// Both working bitmaps are recycled, but the preview bitmap is not,
							// because the ImageView still shows it.
							if (bitmap != null) {
								bitmap.recycle();
							}

							if (bitmapCopy != null) {
								bitmapCopy.recycle();
							}

							if (os != null) {
								try {
									os.close();
								} catch (IOException e) {
									// pass
								}
							}

							if (is != null) {
								try {
									is.close();
								} catch (IOException e) {
									// pass
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将图片文件编码为Base64字符串
	 */
	private static String encodeImageFile(String path) {
		// Returns the empty string for a null or empty path, and also when opening or reading
		// fails, since file is only replaced after a successful encode.
		String file = "";
		if (path == null || "".equals(path)) {
			return "";
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] b = new byte[fis.available()];
			fis.read(b);
			file = Base64Utils.encode(b);
		} catch (Exception e) {
			Log.e("base64ImageFile", path + ":" + e.getMessage());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// pass
				}
			}
		}
		return file;
	}
}
