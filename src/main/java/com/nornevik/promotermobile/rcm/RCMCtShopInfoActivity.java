/*
 * Runs a two-photo sales-point entry screen on top of TabActivity. onCreate builds the input form
 * and, depending on whether an RCM_CT_SEQ extra is present, starts either a CtShopSaveTask or a
 * CtShopQueryTask with this activity; showShopInfo and showCityInfo then replace shopForm and fill
 * the screen. Both photo slots launch the camera through startCamera, and onActivityResult
 * shrinks, stamps and rewrites the captured file before recording its path in shopForm. A Baidu
 * LocationClient runs for the activity's lifetime and is asked for a fix on start, after each
 * photo and on submit. The upload button copies the inputs into shopForm, validates them in a
 * fixed order and, if all pass, sets submitted and shows a cancellable progress dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.rcm.entity.RCMCtShopInfoForm;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * 渠道视图销售点信息立项界面
 *
 */
public class RCMCtShopInfoActivity extends TabActivity {

	/**
	 * Shared capture folder under external storage; startCamera creates it on demand and puts
	 * every new photo file here.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	// Picture file
	private File photoFile;

	protected ProgressDialog progressDialog;

	/**
	 * Read into shopForm on each upload click and filled from a saved record by showShopInfo.
	 */
	EditText shopIdInput;
	EditText shopNameInput;
	EditText shopAddrInput;
	EditText channelIdInput;
	EditText channelNameInput;
	EditText ttlMonthSaleInput;
	EditText samMonthSaleInput;
	EditText ttlUpSaleInput;
	EditText samUpSaleInput;

	/**
	 * Passed to the base class through setMenuId at the start of onCreate.
	 */
	protected String menuId = "NRCM0001";

	private LinearLayout contentLayout = null;

	ProgressImageView photoView1 = null;
	ProgressImageView photoView2 = null;

	ImageView locationImage = null;

	TextView locationInfo = null;

	// 图片显示
	private int photoWidth = 157;
	private int photoHeight = 130;

	TextView cityText = null;
	/**
	 * Set true after a successful camera result and after a valid upload click respectively; no
	 * method here resets either.
	 */
	boolean photoTaken = false;
	boolean submitted = false;
	// 拍照按钮是否可用
	boolean clickEnabled = true;

	// 标准采集记录信息标识
	String rcmCtSeq = "";
	// 城市信息
	String cityId = "";
	/**
	 * Starts empty and only gets its prefix after cityText has already shown it, so the label
	 * stays blank until showCityInfo or showShopInfo appends the province, city and level.
	 */
	String cityLabel = "";

	CtShopSaveTask shopInfoTask = null;
	SaveShopInfoTask saveTask = null;
	CtShopQueryTask cityInfoTask = null;

	// 实体类
	RCMCtShopInfoForm shopForm = new RCMCtShopInfoForm();

	// 照片文件名
	private String photoFileName = null;
	// Picture info
	private int REQUEST_CODE_PHOTO_1 = 9001;
	/**
	 * Distinguish the two camera launches, so onActivityResult knows which slot (PHOTO_PATH_1 or
	 * PHOTO_PATH_2) the returned file belongs to.
	 */
	private int REQUEST_CODE_PHOTO_2 = 9002;

	public LocationClient locationClient = null;
	/**
	 * Built with this activity so the listener can reach its state; it is registered in onCreate
	 * and unregistered in onDestroy.
	 */
	public BDLocationListener locationListener = new CtShopLocationListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(this.menuId);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			// Restores the pending capture target after recreation, since onActivityResult needs
			// photoFile to find the picture the camera wrote.
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}

		// Null becomes "", so an empty sequence means a new entry and picks the query branch
		// further down.
		rcmCtSeq = StringUtils.nvl(getIntent().getStringExtra("RCM_CT_SEQ"), "");

		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// panelLayout and btnOtherArea are containers inherited from TabActivity.
		panelLayout.addView(contentLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置"返回"按钮背景
		ImageView imgButton = new ImageView(this);
		imgButton.setTag("BTN_RETURN");
		imgButton.setImageResource(R.drawable.n_nav_backlist);
		imgButton.setOnClickListener(this);
		btnOtherArea.addView(imgButton);

		LinearLayout layout2 = new LinearLayout(this);
		cityText = new TextView(this);
		cityText.setPadding(20, 15, 0, 0);
		cityText.setText(cityLabel);
		cityText.setTextColor(Color.BLUE);
		cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		layout2.addView(cityText);
		contentLayout.addView(layout2);

		cityLabel = "所属城市：";


		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showShopInfoLayout = inflater.inflate(R.layout.rcm_ct_shopinfo,
				(ViewGroup) this.findViewById(R.id.rcm_ct_shopinfo_layout));
		// 各种输入框
		shopNameInput = (EditText) showShopInfoLayout.findViewById(R.id.ctShopNm);
		shopIdInput = (EditText) showShopInfoLayout.findViewById(R.id.ctShopId);
		shopAddrInput = (EditText) showShopInfoLayout.findViewById(R.id.ctShopAddr);
		channelNameInput = (EditText) showShopInfoLayout.findViewById(R.id.ownrChnlNm);
		channelIdInput = (EditText) showShopInfoLayout.findViewById(R.id.ownrChnlId);
		ttlMonthSaleInput = (EditText) showShopInfoLayout.findViewById(R.id.ttlYmSaleQty);
		samMonthSaleInput = (EditText) showShopInfoLayout.findViewById(R.id.samYmSaleQty);
		ttlUpSaleInput = (EditText) showShopInfoLayout.findViewById(R.id.ttlUpSaleQty);
		samUpSaleInput = (EditText) showShopInfoLayout.findViewById(R.id.samUpSaleQty);


		TableRow row1 = (TableRow) showShopInfoLayout.findViewById(R.id.photoTableRow1);
		TableRow row2 = (TableRow) showShopInfoLayout.findViewById(R.id.photoTableRow2);

		locationInfo = (TextView) showShopInfoLayout.findViewById(R.id.rcmLocationInfo);

		locationImage = (ImageView) showShopInfoLayout.findViewById(R.id.rcmLocationImage);

		// 照片控件及对齐方式设置
		photoView1 = new ProgressImageView(this);
		photoView2 = new ProgressImageView(this);
		photoView1.setBackgroundResource(R.drawable.bg_shopphoto);
		photoView1.setTag("IMAGE_1");
		photoView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoView1.setOnClickListener(this);
		photoView1.setImageResource(R.drawable.shop_default);
		photoView2.setBackgroundResource(R.drawable.bg_shopphoto);
		photoView2.setTag("IMAGE_2");
		photoView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoView2.setOnClickListener(this);
		photoView2.setImageResource(R.drawable.shop_default);

		row1.addView(photoView1);
		row2.addView(photoView2);

		Button uploadBtn = (Button) showShopInfoLayout.findViewById(R.id.rcmUploadBtn);
		uploadBtn.setOnClickListener(this);

		contentLayout.addView(showShopInfoLayout);

		// A known sequence starts a CtShopSaveTask and otherwise a CtShopQueryTask; both receive
		// this activity, and the two show methods are the package-visible entry points that take a
		// form.
		if (rcmCtSeq != null && rcmCtSeq.length() > 0) {
			{
				shopInfoTask = new CtShopSaveTask(this);
				shopInfoTask.execute();
			}

		} else {
			cityInfoTask = new CtShopQueryTask(this);
			cityInfoTask.execute();
		}

		// 设置展示图片的宽度
		Drawable d = getResources().getDrawable(R.drawable.shop_default);
		// The thumbnail size follows the placeholder image, so a taken photo is cropped to exactly
		// the footprint of shop_default and replaces the 157x130 defaults.
		photoWidth = d.getIntrinsicWidth();
		photoHeight = d.getIntrinsicHeight();

		// 初始化百度地图服务
		locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
		locationClient.registerLocationListener(locationListener); //注册监听函数
		LocationClientOption option = new LocationClientOption();

		// GPS on, full address data, coordinates in the bd09ll system, and a 500 ms scan interval
		// while the client runs.
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		// 支持百度偏移坐标系统
		option.setScanSpan(500);

		locationClient.setLocOption(option);
		locationClient.start();
		// Asks for a first fix right away instead of waiting for the periodic scan.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bmp = null, bmpTemp = null;
		OutputStream os = null;
		InputStream is = null;
		// A cancelled or failed capture changes nothing: no flag, no location request, no form
		// update.
		if (resultCode == RESULT_OK) {
			photoTaken = true;
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.requestLocation();
			}
			if (requestCode == REQUEST_CODE_PHOTO_1 || requestCode == REQUEST_CODE_PHOTO_2) {
				// The target file is created by startCamera and restored from the saved state;
				// without it there is no way to locate the picture.
				if (photoFile == null) {
					Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
					return;
				}
				// Read image file
				Uri mUrl = Uri.fromFile(photoFile);
				if (mUrl != null) {
					// 读取图片的EXIF信息
					int degree = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
					try {
						is = this.getContentResolver().openInputStream(mUrl);
						bmpTemp = BitmapFactory.decodeStream(is, null,
								ImageUtils.createDecodeOptions());
						// 如果具有旋转角度则进行相应的旋转操作
						if (degree > 0) {
							bmpTemp = ImageUtils.rotateBitmap(degree, bmpTemp);
						}
						// Tells the media scanner about the file so it appears in the gallery.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(mUrl);
						getApplicationContext().sendBroadcast(intent);
						// Resize the image.
						int[] ary = ImageUtils.computeScaledSize(bmpTemp.getWidth(), bmpTemp.getHeight(),
								Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
						// The full image is scaled to the size computeScaledSize picks within
						// Constant.PHOTO_WIDTH by Constant.PHOTO_HEIGHT, stamped with the time,
						// and written back as JPEG over the same file, so the stored photo is
						// smaller than the camera original.
						bmp = Bitmap.createScaledBitmap(bmpTemp, ary[0], ary[1], true);

						// Store the resized picture.
						os = this.getContentResolver().openOutputStream(mUrl);
						// Add time stamp to picture.
						bmp = ImageUtils.addTimestamp(bmp);
						bmp.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, os);
						// Scale and crop displayed picture.
						Bitmap bmpShow = ImageUtils.scaleAndCrop(bmpTemp, photoWidth, photoHeight);

						String photoPath;
						if (photoFile != null) {
							photoPath = mUrl.getPath();
						} else {
							String[] projection = {
								MediaStore.Images.Media.DATA
							};

							Cursor cursor = managedQuery(mUrl, projection, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							photoPath = cursor.getString(column_index);
						}

						// 处理拍照后的结果图片
						if (requestCode == REQUEST_CODE_PHOTO_1) {
							// The path goes into the slot that matches the request code, and the
							// thumbnail is cut from the unscaled, rotated bitmap.
							shopForm.setPHOTO_PATH_1(photoPath);
							// 设置拍照第一张照片结果
							photoView1.setImageBitmap(bmpShow);

							// nvl turns a missing path into "", and a File on "" never exists, so
							// an empty or stale second slot is cleared to "" and its placeholder
							// restored; a path that names no local file, such as one loaded from
							// the server, is cleared the same way.
							File photo2 = new File(StringUtils.nvl(shopForm.getPHOTO_PATH_2(), ""));
							if (!photo2.exists()) {
								shopForm.setPHOTO_PATH_2("");
								photoView2.setImageResource(R.drawable.shop_default);
							}
						} else if (requestCode == REQUEST_CODE_PHOTO_2) {
							// 设置拍照第二张照片结果
							shopForm.setPHOTO_PATH_2(photoPath);
							photoView2.setImageBitmap(bmpShow);

							File photo1 = new File(StringUtils.nvl(shopForm.getPHOTO_PATH_1(), ""));
							if (!photo1.exists()) {
								shopForm.setPHOTO_PATH_1("");
								photoView1.setImageResource(R.drawable.shop_default);
							}
						}
						Log.d("FILEPATH", mUrl.getPath());
					} catch (Exception e) {
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Both bitmaps and both streams are released here on success and on
						// failure; close errors are ignored.
						if (bmpTemp != null) {
							bmpTemp.recycle();
						}
						if (bmp != null) {
							bmp.recycle();
						}
						if (os != null) {
							try {
								os.close();
							} catch (IOException ioe) {
							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException ioe) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		// Every field is copied into shopForm first, so the checks below run on the same values
		// that would be submitted.
		if (view.getId() == R.id.rcmUploadBtn) {
			shopForm.setRCM_CT_SEQ(rcmCtSeq);
			shopForm.setCITY_ID(cityId);

			shopForm.setCT_SHOP_ID(StringUtils.nvl(this.shopIdInput.getText().toString(), ""));
			shopForm.setCT_SHOP_NM(StringUtils.nvl(shopNameInput.getText().toString(), ""));
			shopForm.setCT_SHOP_ADDR(StringUtils.nvl(shopAddrInput.getText().toString(), ""));

			shopForm.setOWNR_CHNL_ID(StringUtils.nvl(channelIdInput.getText().toString(), ""));
			shopForm.setOWNR_CHNL_NM(StringUtils.nvl(channelNameInput.getText().toString(), ""));
			shopForm.setTTL_YM_SALE_QTY(StringUtils.nvl(ttlMonthSaleInput.getText().toString(), ""));
			shopForm.setSAM_YM_SALE_QTY(StringUtils.nvl(samMonthSaleInput.getText().toString(), ""));
			shopForm.setTTL_UP_SALE_QTY(StringUtils.nvl(ttlUpSaleInput.getText().toString(), ""));
			shopForm.setSAM_UP_SALE_QTY(StringUtils.nvl(samUpSaleInput.getText().toString(), ""));

			boolean valid = true;
			// Checks run in a fixed order and stop at the first failure, which gets one toast, so
			// the user sees one problem per click.
			if (StringUtils.nvl(shopForm.getCT_SHOP_NM(), "").length() == 0) {
				Toast.makeText(getApplicationContext(), "厅（店）名称 必须填写", Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (StringUtils.nvl(shopForm.getCT_SHOP_ID(), "").length() == 0) {
				Toast.makeText(getApplicationContext(), "渠道视图销售点编码 必须填写", Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (StringUtils.nvl(shopForm.getCT_SHOP_ID(), "").length() != 13
					|| !Pattern.compile("[0-9]*").matcher(StringUtils.nvl(shopForm.getCT_SHOP_ID(), "")).matches()) {
				Toast.makeText(getApplicationContext(), "渠道视图销售点编码 必须为13位数字", Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (StringUtils.nvl(shopForm.getCT_SHOP_ADDR(), "").length() == 0) {
				Toast.makeText(getApplicationContext(), "地址 必须填写", Toast.LENGTH_SHORT).show();
				valid = false;
			} else if (StringUtils.nvl(shopForm.getOWNR_CHNL_NM(), "").length() == 0) {
				Toast.makeText(getApplicationContext(), "所属客户（商）名称 必须填写", Toast.LENGTH_SHORT).show();
				valid = false;
			} else {
				String channelId = StringUtils.nvl(shopForm.getOWNR_CHNL_ID(), "");
				String endCode;
				if (channelId.length() == 0) {
					Toast.makeText(getApplicationContext(), "渠道视图经营主体编码 必须填写", Toast.LENGTH_SHORT).show();
					valid = false;
				} else if (channelId.length() != 12) {
					Toast.makeText(getApplicationContext(), "渠道视图经营主体编码 必须为12位", Toast.LENGTH_SHORT).show();
					valid = false;
				} else if (!channelId.substring(0, 1).toUpperCase().equals("J")) {
					Toast.makeText(getApplicationContext(), "渠道视图经营主体编码 格式必须为J开头+数字", Toast.LENGTH_SHORT).show();
					valid = false;
				} else {
					// Everything after the first character; the length check already guarantees 11
					// characters here, so the pattern cannot pass on an empty string.
					endCode = channelId.substring(1, channelId.length());
					boolean result = Pattern.compile("[0-9]*").matcher(endCode).matches();
					if (!result) {
						valid = false;
						Toast.makeText(getApplicationContext(), "渠道视图经营主体编码 格式必须为J开头+数字", Toast.LENGTH_SHORT).show();
					} else if (StringUtils.nvl(shopForm.getTTL_YM_SALE_QTY(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "月均手机总销量（台）必须填写", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getSAM_YM_SALE_QTY(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "月均三星销量（台）必须填写", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getTTL_UP_SALE_QTY(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "月均3500元以上总销量必须填写", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getSAM_UP_SALE_QTY(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "月均3500元以上三星总销量必须填写", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getPHOTO_PATH_1(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "卖场门头外景 必须拍摄", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getPHOTO_PATH_2(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "店内终端销售区全景 必须拍摄", Toast.LENGTH_SHORT).show();
						valid = false;
					} else if (StringUtils.nvl(shopForm.getCT_GPS_LAT(), "").length() == 0 || StringUtils.nvl(shopForm.getCT_GPS_LONG(), "").length() == 0) {
						Toast.makeText(getApplicationContext(), "请获取位置信息后, 再提交", Toast.LENGTH_SHORT).show();
						valid = false;
					}
				}

			}
			if (!valid) {
				return;
			}
			// Reached only after every check passed; a fresh fix is requested and a dialog is
			// shown in place of an immediate save.
			submitted = true;
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.requestLocation();
			}
			progressDialog = ProgressDialog.show(this, "", "正在获取位置信息...", true);
			// The back key closes the dialog but does not reset submitted.
			progressDialog.setCancelable(true); // 设置等待框可以用后退键取消
		}

		if (view.getTag() != null) {

			String tag = (String) view.getTag();
			// Buttons built in code are recognised by tag; the upload button is handled above by
			// its layout id.
			if (tag.equals("BTN_RETURN")) {
				setResult(RESULT_CANCELED);
				finish();
				System.gc();
			} else if ("IMAGE_1".equals(tag)) {
				// Capture starts only while clickEnabled is true; it starts out true.
				if (clickEnabled) {
					startCamera(REQUEST_CODE_PHOTO_1);
				}
			} else if ("IMAGE_2".equals(tag)) {
				if (clickEnabled) {
					startCamera(REQUEST_CODE_PHOTO_2);
				}
			}
		}
	}

	// 显示所属城市信息
	void showCityInfo(RCMCtShopInfoForm form) {
		// The received form becomes the working form, so any values the user typed are replaced on
		// the next upload click.
		shopForm = form;
		cityId = form.getCITY_ID();
		cityLabel = cityLabel + form.getPROV_NM() + "  " + form.getCITY_NM() + "  " + form.getCITY_LV();
		cityText.setText(cityLabel);
	}

	// 显示已保存的销售点信息
	void showShopInfo(RCMCtShopInfoForm form) {
		// Replaces the working form and fills every input; a photo path whose local file is gone
		// is turned into a server URL and fetched asynchronously by ImageLoadTask.
		shopForm = form;
		cityId = form.getCITY_ID();
		shopIdInput.setText(StringUtils.nvl(form.getCT_SHOP_ID(), ""));
		shopNameInput.setText(StringUtils.nvl(form.getCT_SHOP_NM(), ""));
		shopAddrInput.setText(StringUtils.nvl(form.getCT_SHOP_ADDR(), ""));
		channelIdInput.setText(StringUtils.nvl(form.getOWNR_CHNL_ID(), ""));
		channelNameInput.setText(StringUtils.nvl(form.getOWNR_CHNL_NM(), ""));
		ttlMonthSaleInput.setText(StringUtils.nvl(form.getTTL_YM_SALE_QTY(), ""));
		samMonthSaleInput.setText(StringUtils.nvl(form.getSAM_YM_SALE_QTY(), ""));
		ttlUpSaleInput.setText(StringUtils.nvl(form.getTTL_UP_SALE_QTY(), ""));
		samUpSaleInput.setText(StringUtils.nvl(form.getSAM_UP_SALE_QTY(), ""));

		cityLabel = cityLabel + form.getPROV_NM() + "  " + form.getCITY_NM() + "  " + form.getCITY_LV();
		cityText.setText(cityLabel);

		String photoPath1 = StringUtils.nvl(form.getPHOTO_PATH_1(), "");
		String photoPath2 = StringUtils.nvl(form.getPHOTO_PATH_2(), "");
		// 本地文件不存在时从服务器加载
		if (photoPath1.length() > 0) {
			if (!new File(photoPath1).exists()) {
				photoPath1 = organizeImageUrl(photoPath1);
			}
			photoView1.setImageUrl(photoPath1);
			new ImageLoadTask(getApplicationContext()).execute(new ProgressImageView[]{photoView1});
		}
		if (photoPath2.length() > 0) {
			if (!new File(photoPath2).exists()) {
				photoPath2 = organizeImageUrl(photoPath2);
			}
			photoView2.setImageUrl(photoPath2);
			new ImageLoadTask(getApplicationContext()).execute(new ProgressImageView[]{photoView2});
		}

		// The finished icon and the coordinates are shown only when both latitude and longitude
		// are present.
		if (StringUtils.nvl(form.getCT_GPS_LAT(), "").length() > 0
				&& StringUtils.nvl(form.getCT_GPS_LONG(), "").length() > 0) {
			locationImage.setImageResource(R.drawable.icon_visitstatus_finished);
			locationInfo.setText(" (" + form.getCT_GPS_LAT() + ", " + form.getCT_GPS_LONG() + ")");
		}
		if (StringUtils.nvl(form.getCT_GPS_LAT(), "").length() > 0
				&& StringUtils.nvl(form.getCT_GPS_LONG(), "").length() > 0 && photoPath1.length() > 0
				&& photoPath2.length() > 0) {
			StringUtils.nvl(form.getRCM_CT_SEQ(), "").length();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener and stops the client so periodic scans end with the activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending capture path across recreation; it is read back in onCreate.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	private void startCamera(int requestCode) {
		try {
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			// The name has one-second resolution, so two captures started within the same second
			// use the same file and the later one overwrites it.
			photoFileName = "v_" + DateUtil.getCurrentDate("yyyyMMddHHmmss") + ".jpg";
			photoFile = new File(cameraDir, photoFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			Uri uri = Uri.fromFile(photoFile);
			// With EXTRA_OUTPUT the camera writes the full image into photoFile, which is why
			// onActivityResult reads the file rather than the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 重新进入相机
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Log.e("item2", "Result = " + e.getMessage());
		}
	}

}
