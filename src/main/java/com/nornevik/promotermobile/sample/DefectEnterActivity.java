/*
 * Records a defective item entering a dealer warehouse. The user picks a dealer and a product from
 * locally stored lists, gets a 15-character serial by typing or scanning, takes a photo, and needs
 * a location fix before saving to the server or locally. onCreate loads the lists, starts periodic
 * location requests and builds the form via paintLayout. onClick routes taps by view tag, and
 * onActivityResult fills the serial or processes the photo. The shared warehouse record gathers
 * each value, and validateInput checks it before either save task runs.
 */
package com.nornevik.promotermobile.sample;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.sample.entity.Dealer;
import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouse;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 残次录入
 */
public class DefectEnterActivity extends BaseActivity {
	// 外部存储空间(SD卡等)
	private static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * 串号输入框
	 */
	private EditText serialInput = null;
	/**
	 * 照片框
	 */
	private ImageView photoView = null;
	/**
	 * 定位图标
	 */
	ImageView locationIcon = null;
	/**
	 * 经销商(仓库)选择框
	 */
	private Spinner dealerSpinner = null;
	/**
	 * 产品选择框
	 */
	private Spinner productSpinner = null;
	/**
	 * 残次仓库
	 */
	DefectEnterWarehouse warehouse = new DefectEnterWarehouse();
	/**
	 * 经销商列表
	 */
	List<Dealer> dealers = null;
	/**
	 * 产品列表
	 */
	List<Product> products = null;
	/**
	 * 照片框默认宽/高
	 */
	private int photoWidth, photoHeight, legendWidth;
	/**
	 * 拍照名字
	 */
	private String photoName = null;
	/**
	 * 拍照文件
	 */
	private File photoFile;
	/**
	 * 扫描 回调常量
	 */
	private int scanRequestCode = 9999;
	/**
	 * Holds the form table. It is attached to the scroll view before paintLayout(null) runs,
	 * because paintLayout adds its table here.
	 */
	private LinearLayout formLayout;
	/**
	 * 定位
	 */
	public LocationClient locationClient = null;
	/**
	 * 定位监听器
	 */
	public BDLocationListener locationListener = new DefectLocationListener(this);

	/**
	 * Order matters here: dealers and products must be loaded before paintLayout, because the
	 * spinner adapters are built from those lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置菜单ID
		super.setMenuId("CPFR0001");
		super.onCreate(savedInstanceState);
		// Restores the camera target path written by onSaveInstanceState. If the activity is
		// recreated while the camera app is open, onActivityResult can still find the file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}

		// paintLayout reads this value to choose manual or scan entry. A missing extra gives null,
		// which never equals SERIAL_INPUT_TYPE, so the form falls back to scan mode.
		String inputType = getIntent().getStringExtra("inputType");
		warehouse.setInputType(inputType);

		LocalDataRepository repository = new LocalDataRepository(this);
		dealers = repository.listDealers();
		// 如果没有关联仓库
		if (dealers == null || dealers.size() == 0) {
			Toast.makeText(this, "没有关联仓库，您不能进行残次入库操作。", Toast.LENGTH_LONG).show();
			finish();
			System.gc();
			return;
		}

		products = repository.listProductsForDefect();

		// 定位
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 5000 ms for as long as the client runs, so coordinates can
		// arrive after the form is shown.
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		locationClient.setLocOption(option);
		locationClient.start();

		ImageView imgReturn = new ImageView(this);
		imgReturn.setTag("BTN_RETURN");
		imgReturn.setImageResource(R.drawable.n_nav_backlist);
		imgReturn.setOnClickListener(this);
		btnOtherArea.addView(imgReturn);

		// The intrinsic size of the default placeholder becomes the preview size that
		// onActivityResult crops the taken photo to.
		Drawable photo = getResources().getDrawable(R.drawable.shop_default);
		photoWidth = photo.getIntrinsicWidth();
		photoHeight = photo.getIntrinsicHeight();
		// Used by paintLayout as the width of the whole form table.
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);

		ScrollView outer = new ScrollView(this);
		panelLayout.addView(outer);

		formLayout = new LinearLayout(this);
		formLayout.setPadding(0, 10, 0, 10);
		formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		outer.addView(formLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paintLayout(null);

		// Asks for an immediate fix instead of waiting for the first 5000 ms interval.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	};

	@Override
	protected void onDestroy() {
		// Removes the listener before stopping the client, so no location callback reaches an
		// activity that is being destroyed.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is saved. It is restored at the start of onCreate.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. Tags must be Strings because of the cast below.
		// BTN_RETURN is compared case-sensitively and the other tags ignore case.
		super.onClick(v);

		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			// 退出
			if (v.getTag().equals("BTN_RETURN")) {
				this.setResult(BaseActivity.RESULT_CANCELED);
				finish();
				System.gc();
			} else if ("IMEI_SCAN".equalsIgnoreCase(tag)) {
				// The scan screen is resolved only inside this app's package. Its result returns
				// to onActivityResult under scanRequestCode.
				Intent localIntent = new Intent("com.nornevik.promotermobile.SCAN");
				localIntent.setPackage("com.nornevik.promotermobile");
				startActivityForResult(localIntent, this.scanRequestCode);
			} else if ("DEFECT_IMAGE".equalsIgnoreCase(tag)) {
				try {
					// 检查照片目录是否存在
					if (!photoDir.exists()) {
						photoDir.mkdirs();
					}
					// The name has one-second resolution, so two captures in the same second
					// target the same file. photoFile is set before the camera starts so that
					// onActivityResult and onSaveInstanceState can use it.
					photoName = "v_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
					photoFile = new File(photoDir, photoName);
					Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(photoFile);
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					this.startActivityForResult(intent2, Constant.PHOTO_CAMERA);
				} catch (ActivityNotFoundException e) {
					// The failure is only logged. photoFile keeps the new path, but nothing is
					// written to it.
					Log.e("item2", "Result = " + e.getMessage());
				}
			} else if ("SAVE_BTN_SERVER".equalsIgnoreCase(tag)) {
				// 如果输入数据都符合规定格式
				if (validateInput()) {
					new DefectServerSaveTask(this).execute();
				}
			} else if ("SAVE_BTN_LOCAL".equalsIgnoreCase(tag)) {
				// 如果输入数据都符合规定格式
				if (validateInput()) {
					new DefectLocalSaveTask(this).execute();
				}
			}
		}
	}

	/**
	 * Checks dealer, product, serial, photo and location in that order, and stops with a toast at
	 * the first failure. Values that pass are written into warehouse as it goes, so an earlier
	 * field can already be stored when a later check fails.
	 */
	private boolean validateInput() {
		boolean flag = false;
		// 验证仓库
		Dealer dealer = (Dealer) dealerSpinner.getSelectedItem();
		if (dealer != null && !"".equals(dealer.getDealerId())) {
			this.warehouse.setDealerId(dealer.getDealerId());
		} else {
			Toast.makeText(this, "仓库 必须选择", Toast.LENGTH_LONG).show();
			return false;
		}
		// 验证产品
		Product product = (Product) productSpinner.getSelectedItem();
		if (product != null && !"".equals(product.getProductId())) {
			this.warehouse.setProductId(product.getProductId());
		} else {
			Toast.makeText(this, "产品 必须选择", Toast.LENGTH_LONG).show();
			return false;
		}
		// 验证串号
		String serialNo = StringUtils.valueOrDefault(serialInput.getText().toString(), "");
		// The trimmed, lower-cased text must match the 11–15 character pattern, and the raw text
		// must also be exactly 15 long. For example, 14 digits match the pattern but fail the
		// length test.
		boolean validate = (serialNo == null) ? false : (serialNo.trim().toLowerCase().matches("^[_a-z0-9-*]{11,15}$"));
		if (!validate || serialNo.length() != 15) {
			Toast.makeText(this, "请输入 15位 有效序列号", Toast.LENGTH_LONG).show();
		} else {
			// Stored upper-case, whatever case the user typed or the scanner returned.
			this.warehouse.setSerialNo(serialNo.toUpperCase());
			flag = true;
		}

		if (flag) {
			// onActivityResult sets the path only after a photo is fully processed, so an empty
			// path means no usable photo yet.
			String photoPath = StringUtils.valueOrDefault(this.warehouse.getFilePath(), "");
			// 验证照片不为空
			if (photoPath.length() == 0) {
				Toast.makeText(getApplicationContext(), "照片 必拍", Toast.LENGTH_SHORT).show();
				flag = false;
			} else {
				String lat = StringUtils.valueOrDefault(this.warehouse.getLatitude(), "");
				String lon = StringUtils.valueOrDefault(this.warehouse.getLongitude(), "");
				if (lat.length() == 0 || lon.length() == 0) {
					// On a missing coordinate, asks for a fresh fix and returns false, so the user
					// has to tap save again once a fix has arrived.
					if (locationClient != null && locationClient.isStarted()) {
						locationClient.requestLocation();
					}
					Toast.makeText(getApplicationContext(), "未能获取到经纬度，请稍等...", Toast.LENGTH_SHORT).show();

					flag = false;
				}
			}
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled results are ignored. A cancelled camera leaves any earlier photo path and
		// preview unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == scanRequestCode) {

				// The scanner returns its text under SCAN_RESULT. Writing it with setText also
				// fills the field in scan mode, where the field cannot take focus.
				String imei = intent.getStringExtra("SCAN_RESULT");
				serialInput.setText(imei);

			} else if (requestCode == Constant.PHOTO_CAMERA) {
				// The photo pipeline reads the EXIF rotation, decodes and rotates the image, and
				// adds the file to the media library. It then scales the image to fit
				// PHOTO_WIDTH×PHOTO_HEIGHT, stamps the time and writes it back over the same file
				// as JPEG. Last, it shows a cropped preview and records the path.
				Bitmap bMap = null;
				Bitmap bScaledMap = null;
				OutputStream os = null;
				InputStream is = null;
				Uri uri = null;
				try {
					// 检查照片文件是否存在
					if (photoFile == null) {
						Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
					} else {
						// 将文件转换成URI
						uri = Uri.fromFile(photoFile);
						if (uri == null) {
							// Returning here still runs the finally block below.
							return;
						}

						// 获取图片旋转角度
						int rotate = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
						// 将文件解析为Bitmap
						is = getContentResolver().openInputStream(uri);
						bMap = BitmapFactory.decodeStream(is, null, ImageUtils.createDecodeOptions());
						// 如果需要旋转图片，则进行处理
						if (rotate > 0) {
							// Rotation happens before size calculations, so the width and height
							// used for scaling already reflect the upright orientation.
							bMap = ImageUtils.rotateBitmap(rotate, bMap);
						}
						// 扫描图片，添加文件到系统库
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(uri);
						getApplicationContext().sendBroadcast(mediaScanIntent);
						// 计算缩放后的大小
						int[] size = ImageUtils.computeScaledSize(bMap.getWidth(), bMap.getHeight(),
								Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
						// 压缩图片
						bScaledMap = Bitmap.createScaledBitmap(bMap, size[0], size[1], true);
						// 打开输出流
						os = getContentResolver().openOutputStream(uri);
						// 加入时间戳
						bScaledMap = ImageUtils.addTimestamp(bScaledMap);
						// 将图片保存到照片文件
						bScaledMap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, os);
						// 缩放原图以适合该控件
						Bitmap bCroppedMap = ImageUtils.scaleAndCrop(bMap, photoWidth, photoHeight);
						// 更新控件
						photoView.setImageBitmap(bCroppedMap);
						String imagePath = null;
						if (photoFile != null) {
							// Inside this branch photoFile is never null, so the stored path is
							// always the path of the uri built from photoFile.
							imagePath = uri.getPath();
						} else {
							String[] projection = { MediaStore.Images.Media.DATA };
							@SuppressWarnings("deprecation")
							Cursor cursor = managedQuery(uri, projection, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							imagePath = cursor.getString(column_index);
						}
						// This is reached only if every step above succeeded. If any exception
						// occurs, the previous path, or none, stays on the record.
						this.warehouse.setFilePath(imagePath);
						Log.d("FILEPATH", uri.getPath());
					}

				} catch (Exception e) {
					// Errors are logged only. The user sees no toast, and the photo stays
					// unrecorded.
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
				} finally {
					// 释放Bitmap内存
					if (bMap != null) {
						// Both bitmaps are recycled here whether processing succeeded or failed.
						bMap.recycle();
					}
					if (bScaledMap != null) {
						bScaledMap.recycle();
					}
					// 关闭输出流
					if (os != null) {
						try {
							// Close failures are swallowed so that the second stream is still
							// closed.
							os.close();
						} catch (IOException e) {
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	@Override
	protected void paintLayout(Object obj) {
		TableLayout form = new TableLayout(this);
		// Column 1, which holds the inputs, stretches to take the width left after the labels.
		form.setColumnStretchable(1, true);

		formLayout.addView(form, legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 经销商仓库
		TableRow tr1 = new TableRow(this);
		tr1.setPadding(0, 5, 0, 5);
		// 标签
		TextView tv1 = new TextView(this);
		tv1.setPadding(0, 0, 10, 0);
		tv1.setText("仓库");
		tv1.setGravity(Gravity.RIGHT);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 仓库选择框
		dealerSpinner = new Spinner(this);
		// ArrayAdapter labels each entry with its object's toString().
		ArrayAdapter<Dealer> adapter1 = new ArrayAdapter<Dealer>(this, android.R.layout.simple_spinner_item, dealers);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dealerSpinner.setAdapter(adapter1);

		tr1.addView(tv1);
		tr1.addView(dealerSpinner);
		form.addView(tr1);

		// 产品
		TableRow tr2 = new TableRow(this);
		tr2.setPadding(0, 5, 0, 5);
		// 标签
		TextView tv2 = new TextView(this);
		tv2.setPadding(0, 0, 10, 0);
		tv2.setText("产品");
		tv2.setGravity(Gravity.RIGHT);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 产品选择框
		productSpinner = new Spinner(this);
		ArrayAdapter<Product> adapter2 = new ArrayAdapter<Product>(this, android.R.layout.simple_spinner_item,
				products);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productSpinner.setAdapter(adapter2);

		tr2.addView(tv2);
		tr2.addView(productSpinner);
		form.addView(tr2);

		// IMEI行
		TableRow tr4 = new TableRow(this);
		tr4.setGravity(Gravity.CENTER_VERTICAL);
		tr4.setPadding(0, 5, 0, 5);

		// 标签
		TextView tv4 = new TextView(this);
		tv4.setPadding(0, 0, 10, 0);
		// The label tells the user which entry mode the intent selected.
		if (OffBalanceAssets.SERIAL_INPUT_TYPE.equals(this.warehouse.getInputType())) {
			tv4.setText("序列号(手工)");
		} else {
			tv4.setText("序列号(扫描)");
		}
		tv4.setGravity(Gravity.RIGHT);
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		// 父容器
		LinearLayout box = new LinearLayout(this);
		// 横向排列
		box.setOrientation(LinearLayout.HORIZONTAL);

		// 输入框
		serialInput = new EditText(this);
		serialInput.setSingleLine();
		// 输入框宽度
		int nTxtWidth = (int) getResources().getDimension(R.dimen.rcmshop_edittext_long);
		serialInput.setWidth(nTxtWidth);
		serialInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		serialInput.setBackgroundResource(R.drawable.bg_edittext);
		// 最大输入长度
		serialInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });

		// 条码扫描图标
		ImageView img2 = new ImageView(this);
		img2.setImageResource(R.drawable.n_ic_camera);
		img2.setTag("IMEI_SCAN");
		img2.setOnClickListener(this);

		box.addView(serialInput);
		box.addView(img2);
		if (OffBalanceAssets.SERIAL_INPUT_TYPE.equals(this.warehouse.getInputType())) {
			// Manual mode hides the scan icon. Scan mode makes the field unfocusable, so only a
			// scan result fills it.
			img2.setVisibility(View.GONE);
		} else {
			serialInput.setCursorVisible(false);
			serialInput.setFocusable(false);
			serialInput.setFocusableInTouchMode(false);
			serialInput.clearFocus();
		}

		tr4.addView(tv4);
		tr4.addView(box);
		form.addView(tr4);

		// 照片行
		TableRow tr5 = new TableRow(this);
		tr5.setPadding(0, 5, 0, 5);
		// 照片名称
		TextView tv5 = new TextView(this);
		tv5.setPadding(0, 0, 10, 0);
		tv5.setText("照片");
		tv5.setGravity(Gravity.RIGHT);
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout photoBg = new LinearLayout(this);
		photoView = new ImageView(this);
		photoBg.addView(photoView);
		// 缩放显示
		photoView.setImageResource(R.drawable.shop_default);
		photoView.setBackgroundResource(R.drawable.bg_shopphoto);
		// Tapping the photo starts the camera through onClick's DEFECT_IMAGE branch.
		photoView.setTag("DEFECT_IMAGE");
		photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoView.setOnClickListener(this);

		tr5.addView(tv5);
		tr5.addView(photoBg);
		form.addView(tr5);

		// 定位
		TableRow tr6 = new TableRow(this);
		tr6.setGravity(Gravity.CENTER_VERTICAL);
		tr6.setPadding(0, 5, 0, 5);

		// 经纬度标签
		TextView tv6 = new TextView(this);
		tv6.setPadding(0, 0, 10, 0);
		tv6.setText("位置信息");
		tv6.setGravity(Gravity.RIGHT);
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);

		LinearLayout locationBox = new LinearLayout(this);
		locationIcon = new ImageView(this);
		locationBox.addView(locationIcon);
		// The location row starts with this icon. Nothing in this class changes it afterwards.
		locationIcon.setImageResource(R.drawable.icon_visitstatus_plan);

		tr6.addView(tv6);
		tr6.addView(locationBox);
		form.addView(tr6);

		// 提交按钮
		TableRow tr7 = new TableRow(this);
		tr7.setPadding(0, 5, 0, 5);

		TextView tv7 = new TextView(this);
		// An empty cell keeps the buttons in the stretched second column, under the inputs.
		tv7.setText("");

		LinearLayout btnBox = new LinearLayout(this);
		btnBox.setOrientation(LinearLayout.VERTICAL);

		Button btnOK = new Button(this);
		// SAVE_BTN_SERVER runs DefectServerSaveTask and SAVE_BTN_LOCAL runs DefectLocalSaveTask,
		// both after validation.
		btnOK.setTag("SAVE_BTN_SERVER");
		btnOK.setText("　立即上报　");
		btnOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnOK.setTextColor(btnColor);
		btnOK.setBackgroundResource(R.drawable.n_btn);
		btnOK.setOnClickListener(this);
		btnBox.addView(btnOK, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 15-pixel top margin applies only to the second button, to separate it from the
		// first.
		p.setMargins(0, 15, 0, 0);

		// 保存按钮
		Button btnOK2 = new Button(this);
		btnOK2.setLayoutParams(p);
		btnOK2.setTag("SAVE_BTN_LOCAL");
		btnOK2.setText("　保存到本地　");
		btnOK2.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnOK2.setTextColor(btnColor);
		btnOK2.setBackgroundResource(R.drawable.n_btn2);
		btnOK2.setOnClickListener(this);
		btnBox.addView(btnOK2);

		tr7.addView(tv7);
		tr7.addView(btnBox);
		form.addView(tr7);
	}
}
