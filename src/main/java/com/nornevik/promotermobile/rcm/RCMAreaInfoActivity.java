/*
 * Android screen that collects and uploads trading-area information across three tabs: basic area
 * data, shopping-mall data, and outdoor banner counts with one photo. onCreate builds the tabs,
 * fills two spinners from local master codes, starts McsDataQueryTask and starts a Baidu location
 * client. showAreaInfo copies a loaded RCMAreaInfoForm into the widgets. Each Next button copies
 * every widget into the shared areaInfoForm through collectFormData, checks its own tab, then
 * moves to the next tab; the upload button checks all tabs in order before starting
 * AreaInfoSaveTask. Tapping the photo opens the camera on a file under DCIM/Camera, and
 * onActivityResult shrinks that file in place and records its path on the form.
 */
package com.nornevik.promotermobile.rcm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.rcm.entity.RCMAreaInfoForm;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 商圈信息采集画面
 * <ul>
 * <li>{@link McsDataQueryTask} 查询和修改前数据</li>
 * <li>{@link AreaInfoSaveTask} 保存数据</li>
 * </ul>
 * 
 */

public class RCMAreaInfoActivity extends TabActivity {
	
	/** 菜单ID */
	protected String menuId = "SRCM0020";

	
	/** 是否有Shopping Mall */
	Spinner mallYnSpinner = null;
	/** 控区级别 */
	Spinner ctrlAreaLvSpinner = null;
	
	/** 地点名称 */
	EditText areaNmInput = null;
	/** 地点ID */
	EditText areaIdInput = null;
	/** 运营状态 */
	EditText useYnInput = null;
	/** 分公司名称 */
	EditText brncNmInput = null;
	/** 省名称 */
	EditText provinceNmInput = null;
	/** 市名称*/
	EditText cityNmInput = null;
	/** 城市级别*/
	EditText cityLevelNmInput = null;
	/** 市场商圈类型一级*/
	EditText mktAreaCtgr1Input = null;
	/** 市场商圈类型二级*/
	EditText mktAreaCtgr2Input = null;
    /** 商圈类型  */
	EditText mktAreaTpInput = null;
	/** 周末traffic(人/日) */
	EditText trffCustCntInput = null;
	/** 周边环境描述 */
	EditText envDescInput = null;
	/** 商圈内零售终端 数量(A) */
	EditText shopCntTtlInput = null;
	/** 商圈内旗舰供货客户所有门店(含竞品) 数量(B) */
	EditText allShopCntInput = null;
	/** 商圈内旗舰供货客户有自有品牌销售的门店数量(C) */
	EditText saleShopCntInput = null;
	/** 旗舰供货门店进驻该商圈门店数量（含SES）(D) */
	EditText samShopCntInput = null;
	/** 旗舰供货门店进驻该商圈SES/SES_L数量(E) */
	EditText sesShopCntInput = null;
	/** TOP1 Shopping Mall名称 */
	EditText mallNm1Input = null;
	/** TOP1 Shopping Mall隶属集团（客户） */
	EditText mallCustNm1Input = null;
	/** TOP2 Shopping Mall名称 */
	EditText mallNm2Input = null;
	/** TOP2 Shopping Mall隶属集团（客户） */
	EditText mallCustNm2Input = null;
	/** TOP3 Shopping Mall名称 */
	EditText mallNm3Input = null;
	/** TOP3 Shopping Mall隶属集团（客户） */
	EditText mallCustNm3Input = null;
	/** 户外手机行业所有广告大牌个数 */
	EditText allAdbCntInput = null;
	/** 自有品牌 */
	EditText adbCnt1Input = null;
	/** 苹果 */
	EditText adbCnt2Input = null;
	/** 华为 */
	EditText adbCnt3Input = null;
	/** OPPO */
	EditText adbCnt4Input = null;
	/** Vivo */
	EditText adbCnt5Input = null;
	/** 小米 */
	EditText adbCnt6Input = null;
	/** 荣耀 */
	EditText adbCnt7Input = null;
	/** 其他手机品牌 */
	EditText adbCnt8Input = null;
	/** 各品牌广告大牌个数合计 */
	EditText adbCntTtlInput = null;
	/** 商圈ID */
	String mktAreaId = "";
	/**
	 * Base value taken from the launching intent, replaced by showAreaInfo, and copied onto the
	 * form by collectFormData, which may blank it depending on mappingYn.
	 */
	String baseYh = "";
	/** 关联状态 */
	private String mappingYn = "";
	/** load pre-saved value */
	McsDataQueryTask areaLoadTask = null;
	/** upload value */
	AreaInfoSaveTask areaUploadTask = null;
	/** container of visit form */
	private LinearLayout areaLayout = null;
	/**
	 * Holds the shopping-mall tab, the second tab added, so selectTab(1) shows it.
	 */
	private LinearLayout shopMallLayout = null;
	/**
	 * Holds the outdoor banner tab, the third tab added and reached by selectTab(2), which also
	 * carries the photo and the upload button.
	 */
	private LinearLayout bannerLayout = null;
	/**
	 * Created with this activity, registered on locationClient in onCreate and unregistered in
	 * onDestroy.
	 */
	public BDLocationListener locationReceiver = new AreaLocationListener(this);
	/**
	 * Name of the most recent capture file, built when the camera is opened.
	 */
	private String photoFileName = null;
	/** image width */
	private int photoWidth = 157;
	/** image height */
	private int photoHeight = 130;
	/** camera action code */
	private int cameraRequestCode = 9001;
	/** camera file directory */
	private final static File cameraDir = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera");
	/** photo file */
	private File photoFile;
	/** location client */
	public LocationClient locationClient = null;
	/**
	 * Set true when the camera returns RESULT_OK; after a failed photo it is reset to whether the
	 * form already holds a photo path.
	 */
	boolean photoTaken = false;
	boolean submitted = false;
	/** whether the photo view may open the camera */
	boolean cameraEnabled = true;
	/** local data access */
	private LocalDataRepository codeProvider = new LocalDataRepository(this);
	/**
	 * The single form shared by collectFormData, both validators, the upload checks in onClick and
	 * onActivityResult, which writes the photo path into it.
	 */
	RCMAreaInfoForm areaInfoForm = new RCMAreaInfoForm();
	/** photo view */
	ProgressImageView photoView = null;

	/**
	 * Sets up the three tabs and their widgets, then starts loading data and location, in that
	 * order, so every widget exists before the load task runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu ID is passed before super.onCreate so it is already set while the base activity
		// creates itself.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		// Restores the capture file path when the activity is recreated while the camera is open,
		// so onActivityResult can still find the file.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			this.photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		Intent intent = getIntent();
		// Missing intent extras become "" rather than null, so later equals calls such as
		// mappingYn.equals("N") cannot hit null.
		mktAreaId = StringUtils.defaultIfEmpty(intent.getStringExtra("mktAreaId"), "");
		mappingYn = StringUtils.defaultIfEmpty(intent.getStringExtra("mappingYn"), "");
		baseYh = StringUtils.defaultIfEmpty(intent.getStringExtra("baseYh"), "");
		// add tabs
		areaLayout = new LinearLayout(this);
		shopMallLayout = new LinearLayout(this);
		bannerLayout = new LinearLayout(this);
		ImageView buttonNavBack = new ImageView(this);
		buttonNavBack.setTag("BTN_RETURN");
		buttonNavBack.setImageResource(R.drawable.n_nav_backlist);
		buttonNavBack.setOnClickListener(this);
		// btnOtherArea comes from TabActivity; its tag BTN_RETURN is what onClick matches to close
		// the screen.
		btnOtherArea.addView(buttonNavBack);
		// Tabs are indexed in the order they are added, 0, 1 and 2, and onClick relies on these
		// indexes.
		addTab("基本信息", areaLayout);
		addTab("Shopping Mall信息", shopMallLayout);
		addTab("户外大牌", bannerLayout);

		paintLayout(null);

		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// prepare area info
		View rcmAreaInfo = inflater.inflate(R.layout.rcm_areainfo, (ViewGroup) findViewById(R.id.rcm_areainfo_layout));
		areaNmInput = (EditText) rcmAreaInfo.findViewById(R.id.areanm);
		areaIdInput = (EditText) rcmAreaInfo.findViewById(R.id.areaid);
		useYnInput = (EditText) rcmAreaInfo.findViewById(R.id.useYn);
		brncNmInput = (EditText) rcmAreaInfo.findViewById(R.id.brncNm);
		provinceNmInput = (EditText) rcmAreaInfo.findViewById(R.id.provinceName);
		cityNmInput = (EditText) rcmAreaInfo.findViewById(R.id.cityNm);
		cityLevelNmInput = (EditText) rcmAreaInfo.findViewById(R.id.cityLevelName);
		mktAreaCtgr1Input = (EditText) rcmAreaInfo.findViewById(R.id.mktAreaCtgr1);
		mktAreaCtgr2Input = (EditText) rcmAreaInfo.findViewById(R.id.mktAreaCtgr2);
		mktAreaTpInput = (EditText) rcmAreaInfo.findViewById(R.id.mktAreaTp);
		ctrlAreaLvSpinner = (Spinner) rcmAreaInfo.findViewById(R.id.ctrlAreaLv);
		// The spinner items are MasterData objects; collectFormData and selectSpinnerValue cast
		// them back and match on getCodeId.
		List<MasterData> list = codeProvider.listMasterCodes("CTRL_AREA_LV",null);
		ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ctrlAreaLvSpinner.setAdapter(adapter);
		trffCustCntInput = (EditText) rcmAreaInfo.findViewById(R.id.trffCustCnt);
		envDescInput = (EditText) rcmAreaInfo.findViewById(R.id.envDesc);
		shopCntTtlInput = (EditText) rcmAreaInfo.findViewById(R.id.shopCntTtl);
		allShopCntInput = (EditText) rcmAreaInfo.findViewById(R.id.allShopCnt);
		saleShopCntInput = (EditText) rcmAreaInfo.findViewById(R.id.saleShopCnt);
		samShopCntInput = (EditText) rcmAreaInfo.findViewById(R.id.samShopCnt);
		sesShopCntInput = (EditText) rcmAreaInfo.findViewById(R.id.sesShopCnt);
		Button areaInfoBottom1Next = (Button) rcmAreaInfo.findViewById(R.id.rcmAreaInfoNextBtn);
		areaInfoBottom1Next.setOnClickListener(this);
		areaLayout.addView(rcmAreaInfo);

		// prepare shopping mall info
		View rcmShopMall = inflater.inflate(R.layout.rcm_shopmall,(ViewGroup) findViewById(R.id.rcm_shopmall_layout));
		mallYnSpinner = (Spinner) rcmShopMall.findViewById(R.id.mallYn);
		// The same list variable and adapter variable are reused for the USE_DIV codes; the code
		// "Y" is the one that enables the mall name fields.
		list = codeProvider.listMasterCodes("USE_DIV",null);
		adapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mallYnSpinner.setAdapter(adapter);
		mallNm1Input = (EditText) rcmShopMall.findViewById(R.id.mallNm1);
		mallCustNm1Input = (EditText) rcmShopMall.findViewById(R.id.mallCustNm1);
		mallNm2Input = (EditText) rcmShopMall.findViewById(R.id.mallNm2);
		mallCustNm2Input = (EditText) rcmShopMall.findViewById(R.id.mallCustNm2);
		mallNm3Input = (EditText) rcmShopMall.findViewById(R.id.mallNm3);
		mallCustNm3Input = (EditText) rcmShopMall.findViewById(R.id.mallCustNm3);
		// Mall selection changes go to a listener that is given this activity.
		mallYnSpinner.setOnItemSelectedListener(new ToggleFieldsOnSelectListener(this));
		Button shopMallBottomNext = (Button) rcmShopMall.findViewById(R.id.rcmShopMallNextBtn);
		shopMallBottomNext.setOnClickListener(this);
		shopMallLayout.addView(rcmShopMall);
		shopMallLayout.setGravity(Gravity.CENTER);

		// prepare outdoor banner info
		View rcmCamera = inflater.inflate(R.layout.rcm_banner,(ViewGroup) findViewById(R.id.rcm_banner_layout));
		allAdbCntInput = (EditText) rcmCamera.findViewById(R.id.allAdbCnt);
		adbCnt1Input = (EditText) rcmCamera.findViewById(R.id.adbCnt1);
		// Each brand count field gets its own focus listener that is given this activity;
		// updateAdbTotal recomputes the total from all eight fields.
		adbCnt1Input.setOnFocusChangeListener(new AreaInfoFocusListenerOne(this));
		adbCnt2Input = (EditText) rcmCamera.findViewById(R.id.adbCnt2);
		adbCnt2Input.setOnFocusChangeListener(new AreaInfoFocusListenerTwo(this));
		adbCnt3Input = (EditText) rcmCamera.findViewById(R.id.adbCnt3);
		adbCnt3Input.setOnFocusChangeListener(new AreaInfoFocusListenerThree(this));
		adbCnt4Input = (EditText) rcmCamera.findViewById(R.id.adbCnt4);
		adbCnt4Input.setOnFocusChangeListener(new AreaInfoFocusListenerFour(this));
		adbCnt5Input = (EditText) rcmCamera.findViewById(R.id.adbCnt5);
		adbCnt5Input.setOnFocusChangeListener(new AreaInfoFocusListenerFive(this));
		adbCnt6Input = (EditText) rcmCamera.findViewById(R.id.adbCnt6);
		adbCnt6Input.setOnFocusChangeListener(new AreaInfoFocusListenerSix(this));
		adbCnt7Input = (EditText) rcmCamera.findViewById(R.id.adbCnt7);
		adbCnt7Input.setOnFocusChangeListener(new AreaInfoFocusListenerSeven(this));
		adbCnt8Input = (EditText) rcmCamera.findViewById(R.id.adbCnt8);
		adbCnt8Input.setOnFocusChangeListener(new AreaInfoFocusListenerEight(this));
		adbCntTtlInput = (EditText) rcmCamera.findViewById(R.id.adbCntTtl);
		TableRow rcmImageRow = (TableRow) rcmCamera.findViewById(R.id.photoTableRow1);
		// The photo view is built in code; its tag IMAGE is what sends a tap to the camera branch
		// of onClick.
		photoView = new ProgressImageView(this);
		photoView.setBackgroundResource(R.drawable.bg_shopphoto);
		photoView.setTag("IMAGE");
		photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoView.setOnClickListener(this);
		photoView.setImageResource(R.drawable.shop_default);
		rcmImageRow.addView(photoView);
		// bottom
		Button rcmSubmitButton = (Button) rcmCamera.findViewById(R.id.rcmUploadBtn);
		rcmSubmitButton.setOnClickListener(this);
		bannerLayout.addView(rcmCamera);
		// The thumbnail size replaces the 157 by 130 defaults with the intrinsic size of the
		// default shop image, so a new thumbnail matches the placeholder.
		Drawable mTagDrawable = getResources().getDrawable(R.drawable.shop_default);
		photoWidth = mTagDrawable.getIntrinsicWidth();
		photoHeight = mTagDrawable.getIntrinsicHeight();

		// The load task starts only after all widgets and spinner adapters exist.
		areaLoadTask = new McsDataQueryTask(this);
		areaLoadTask.execute();

		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption mOption = new LocationClientOption();

		// 使用GPS定位
		mOption.setOpenGps(true);
		// Requests full address data and Baidu bd09ll latitude and longitude coordinates.
		mOption.setAddrType("all");
		mOption.setCoorType("bd09ll");
		locationClient.setLocOption(mOption);
		locationClient.start();
		// locationClient was just assigned and cannot be null here; the isStarted check keeps the
		// request from going to a client that has not started.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered before the client stops, so no callback reaches this
		// activity after it is destroyed.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationReceiver);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the absolute path is saved; onCreate rebuilds the File from it.
		if (this.photoFile != null) {
			outState.putString("photoFile", this.photoFile.getAbsolutePath());
		}
	}

	/**
	 * Routes clicks by view ID for the three buttons, then by tag for the return button and the
	 * photo view.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// If validation fails the toast is already shown and control falls through to the tag
		// checks below.
		if (view.getId() == R.id.rcmAreaInfoNextBtn) {
			this.collectFormData();
			if (validateAreaInfo()) {
				super.selectTab(1);
				return;
			}
		} else if (view.getId() == R.id.rcmShopMallNextBtn) {
			this.collectFormData();
			if (validateShopMall()) {
				super.selectTab(2);
				return;
			}
		} else if (view.getId() == R.id.rcmUploadBtn) {
			// Upload checks the tabs in order and selects the first tab that fails, so the user
			// lands on the missing field.
			this.collectFormData();
			if (!validateAreaInfo()) {
				super.selectTab(0);
				return;
			} else {
				if (!validateShopMall()) {
					super.selectTab(1);
					return;
				} else {
					boolean isUpload = true;
					// All eight brand counts are required; only the first empty one, checked from
					// 1 to 8, is reported.
					if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT1()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "示例品牌 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT2()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "苹果 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT3()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "华为 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT4()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "OPPO 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT5()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "Vivo 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT6()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "小米 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT7()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "荣耀 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (StringUtils.defaultIfEmpty((areaInfoForm.getADB_CNT8()),"").length() == 0) {
						Toast.makeText(getApplicationContext(), "其他手机品牌 必填项", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}
					else if (Integer.parseInt(StringUtils.defaultIfEmpty(allAdbCntInput.getText().toString(),"0")) < Integer.parseInt(StringUtils.defaultIfEmpty(adbCntTtlInput.getText().toString(),"0"))) {
						Toast.makeText(getApplicationContext(), "户外手机行业所有广告大牌个数不能大于户外所有品牌广告大牌个数", Toast.LENGTH_SHORT).show();
						isUpload = false;
					}

					if (!isUpload) {
						super.selectTab(2);
						return;
					} else {
						// Reached only when all three tabs pass their checks.
						new AreaInfoSaveTask(this).execute(new String[] {});
					}
				}
			}
		}
		// Buttons handled above also reach this point; only the tags BTN_RETURN and IMAGE act
		// here.
		if (view.getTag() != null) {
			String event = (String) view.getTag();
			if (event.equals("BTN_RETURN")) {
				setResult(RESULT_CANCELED);
				finish();
				// Explicit garbage collection request after the screen is finished.
				System.gc();// 释放内存
			} else if ("IMAGE".equals(event)) {
				if (this.cameraEnabled) {
					// The camera opens only while cameraEnabled is true.
					int requestCode = cameraRequestCode;
					try {
						// Creates the DCIM/Camera directory if needed; the mkdirs result is not
						// checked.
						if (!RCMAreaInfoActivity.cameraDir.exists()) {
							RCMAreaInfoActivity.cameraDir.mkdirs();
						}
						// File name is v_ followed by a 14-digit timestamp to the second, so two
						// photos in the same second share one file.
						this.photoFileName = "v_"
								+ DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
						this.photoFile = new File(
								RCMAreaInfoActivity.cameraDir,
								this.photoFileName);
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera app write the full image into photoFile,
						// which onActivityResult then reads and overwrites.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(this.photoFile));
						startActivityForResult(intent, requestCode);
					} catch (ActivityNotFoundException e) {
						// With no camera app installed the failure is only logged; the user sees
						// nothing.
						Log.e("item2", "Result = " + e.getMessage());
					}
				}
			}
		}
	}

	// override onActivityResult to intercept the
	// return value of camera.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Turns a finished capture into a stored, shrunk JPEG and a thumbnail; cancelled or failed
		// captures leave everything unchanged.
		Bitmap bitmap = null;
		OutputStream os = null;
		InputStream is = null;
		Bitmap rotateBitmap = null;
		if (resultCode == RESULT_OK) {
			// photoTaken is set and a fresh location is requested before the request code is
			// checked.
			this.photoTaken = true;
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.requestLocation();
			}
			if (requestCode == cameraRequestCode) {
				Uri returnedUri = null;
				// photoFile can be null if it was never set or could not be restored, so the user
				// is asked to retry.
				if (this.photoFile == null) {
					Toast.makeText(getApplicationContext(),
							"照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
					return;
				}
				returnedUri = Uri.fromFile(this.photoFile);
				if (returnedUri != null) {
					// Orientation is read from the saved file, and the bitmap is rotated only when
					// the value is positive.
					int orientation = ImageUtils
							.readOrientation(this.photoFile.getAbsolutePath());
					try {
						is = getContentResolver().openInputStream(returnedUri);
						bitmap = BitmapFactory.decodeStream(is, null,
								ImageUtils.decodeOptions());
						if (orientation > 0) {
							bitmap = ImageUtils.rotate(orientation, bitmap);
						}
						// The media scanner is told about the file so it appears in the gallery.
						Intent sendIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						sendIntent.setData(returnedUri);
						getApplicationContext().sendBroadcast(sendIntent);
						// fitSize returns a width and height bounded by Constant.PHOTO_WIDTH and
						// Constant.PHOTO_HEIGHT, and the photo is rescaled to them.
						int[] wxh = ImageUtils.fitSize(bitmap.getWidth(),
								bitmap.getHeight(), Constant.PHOTO_WIDTH,
								Constant.PHOTO_HEIGHT);
						// set width and height
						rotateBitmap = Bitmap.createScaledBitmap(bitmap, wxh[0],wxh[1], true);
						// The output stream opens on the same URI, so the processed, scaled JPEG
						// at PHOTO_QUALITY replaces the camera's original file.
						os = this.getContentResolver().openOutputStream(returnedUri);
						rotateBitmap = ImageUtils.processPhoto(rotateBitmap);
						rotateBitmap.compress(Bitmap.CompressFormat.JPEG,Constant.PHOTO_QUALITY, os);
						// The thumbnail is made from the rotated full-size bitmap at the
						// placeholder image's size.
						Bitmap thumbnail = ImageUtils.createThumbnail(bitmap,this.photoWidth, this.photoHeight);
						String path = null;
						// photoFile was checked non-null above, so the path is the file URI's own
						// path.
						if (this.photoFile != null) {
							path = returnedUri.getPath();
						} else {
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = managedQuery(returnedUri, proj,null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							path = cursor.getString(column_index);
						}
						if (requestCode == cameraRequestCode) {
							this.areaInfoForm.setPHOTO_PATH_1(path);
							this.photoView.setImageBitmap(thumbnail);
						}
						Log.d("FILEPATH", returnedUri.getPath());
					} catch (Exception e) {
						// On failure photoTaken stays true only if an earlier photo path is
						// already on the form.
						this.photoTaken = StringUtils.defaultIfEmpty(this.areaInfoForm.getPHOTO_PATH_1(), "").length() > 0;
						Toast.makeText(getApplicationContext(),
								"照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Both working bitmaps are recycled; the thumbnail is not, because
						// photoView still shows it.
						if (bitmap != null) {
							bitmap.recycle();
						}
						if (rotateBitmap != null) {
							rotateBitmap.recycle();
						}
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								// ignore
							}
						}
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
								// ignore
							}
						}
					}
				}
			}
		}
	}

	/** 计算各品牌广告大牌个数合计 */
	void updateAdbTotal() {
		// Sums the eight brand counts into the total field. For example 1, 2, 0, 0, 3, 0, 0 and 4
		// give 10. An empty or non-numeric field makes parseInt throw NumberFormatException.
		adbCntTtlInput.setText(String.valueOf(Integer.parseInt(adbCnt1Input.getText().toString())
				+ Integer.parseInt(adbCnt2Input.getText().toString()) + Integer.parseInt(adbCnt3Input.getText().toString())
				+ Integer.parseInt(adbCnt4Input.getText().toString()) + Integer.parseInt(adbCnt5Input.getText().toString())
				+ Integer.parseInt(adbCnt6Input.getText().toString()) + Integer.parseInt(adbCnt7Input.getText().toString())
				+ Integer.parseInt(adbCnt8Input.getText().toString())));
	}

	/** 将查询到的商圈信息显示到画面 */
	void showAreaInfo(RCMAreaInfoForm form) {
		// baseYh is replaced from the loaded form, so collectFormData later uses the loaded value,
		// not the intent extra.
		baseYh = form.getBASE_YH();
		areaIdInput.setText(form.getMKT_AREA_ID());
		areaNmInput.setText(form.getMKT_AREA_NM());
		// Any USE_YN other than "Y", including null, shows the deleted label.
		if ("Y".equals(form.getUSE_YN())) {
			useYnInput.setText("运营");
		} else {
			useYnInput.setText("删除");
		}
		brncNmInput.setText(form.getBRNC_NM());
		provinceNmInput.setText(form.getPROV_NM());
		cityNmInput.setText(form.getCITY_NM());
		cityLevelNmInput.setText(form.getCITY_LEVEL_NAME());
		mktAreaCtgr1Input.setText(form.getMKT_AREA_CTGR1());
		mktAreaCtgr2Input.setText(form.getMKT_AREA_CTGR2());
		mktAreaTpInput.setText(form.getMKT_AREA_TP());
		trffCustCntInput.setText(form.getTRFF_CUST_CNT());
		envDescInput.setText(form.getENV_DESC());
		shopCntTtlInput.setText(form.getSHOP_CNT_TTL());
		allShopCntInput.setText(form.getALL_SHOP_CNT());
		saleShopCntInput.setText(form.getSALE_SHOP_CNT());
		samShopCntInput.setText(form.getSAM_SHOP_CNT());
		sesShopCntInput.setText(form.getSES_SHOP_CNT());
		mallNm1Input.setText(form.getMALL_NM_1());
		mallCustNm1Input.setText(form.getMALL_CUST_NM_1());
		mallNm2Input.setText(form.getMALL_NM_2());
		mallCustNm2Input.setText(form.getMALL_CUST_NM_2());
		mallNm3Input.setText(form.getMALL_NM_3());
		mallCustNm3Input.setText(form.getMALL_CUST_NM_3());
		allAdbCntInput.setText(form.getALL_ADB_CNT());
		adbCnt1Input.setText(form.getADB_CNT1());
		adbCnt2Input.setText(form.getADB_CNT2());
		adbCnt3Input.setText(form.getADB_CNT3());
		adbCnt4Input.setText(form.getADB_CNT4());
		adbCnt5Input.setText(form.getADB_CNT5());
		adbCnt6Input.setText(form.getADB_CNT6());
		adbCnt7Input.setText(form.getADB_CNT7());
		adbCnt8Input.setText(form.getADB_CNT8());
		adbCntTtlInput.setText(form.getADB_TTL());
		// Spinners are set by code ID; a code that is missing or not found selects the first item.
		selectSpinnerValue(ctrlAreaLvSpinner, StringUtils.defaultIfEmpty(form.getCTRL_AREA_LV(), ""));
		selectSpinnerValue(mallYnSpinner, StringUtils.defaultIfEmpty(form.getMALL_YN(), ""));
		// The six mall name fields are editable only when the loaded MALL_YN is "Y".
		if ("Y".equals(form.getMALL_YN())) {
			mallNm1Input.setEnabled(true);
			mallCustNm1Input.setEnabled(true);
			mallNm2Input.setEnabled(true);
			mallCustNm2Input.setEnabled(true);
			mallNm3Input.setEnabled(true);
			mallCustNm3Input.setEnabled(true);
		} else {
			mallNm1Input.setEnabled(false);
			mallCustNm1Input.setEnabled(false);
			mallNm2Input.setEnabled(false);
			mallCustNm2Input.setEnabled(false);
			mallNm3Input.setEnabled(false);
			mallCustNm3Input.setEnabled(false);
		}
		// A stored photo path is shown from the local file when it still exists, otherwise from
		// the URL built by organizeImageUrl.
		String photoPath = StringUtils.defaultIfEmpty(form.getPHOTO_PATH_1(), "");
		if (photoPath.length() > 0) {
			// 本地文件不存在时从服务器加载
			String imageUrl = !new File(photoPath).exists() ? organizeImageUrl(photoPath) : photoPath;
			photoView.setImageUrl(imageUrl);
			new ImageLoadTask(getApplicationContext())
					.execute(new ProgressImageView[] { photoView });
		}
	}

	/**
	 * Copies every editable widget into areaInfoForm, turning empty text into "". The validators
	 * read the form, not the widgets, so this must run before them.
	 */
	private void collectFormData() {
		areaInfoForm.setBASE_YH(baseYh);
		areaInfoForm.setMKT_AREA_ID(StringUtils.defaultIfEmpty(areaIdInput.getText().toString(), ""));
		areaInfoForm.setTRFF_CUST_CNT(StringUtils.defaultIfEmpty(trffCustCntInput.getText().toString(),""));
		areaInfoForm.setENV_DESC(StringUtils.defaultIfEmpty(envDescInput.getText().toString(),""));
		areaInfoForm.setSHOP_CNT_TTL(StringUtils.defaultIfEmpty(shopCntTtlInput.getText().toString(),""));
		areaInfoForm.setALL_SHOP_CNT(StringUtils.defaultIfEmpty(allShopCntInput.getText().toString(),""));
		areaInfoForm.setSALE_SHOP_CNT(StringUtils.defaultIfEmpty(saleShopCntInput.getText().toString(),""));
		areaInfoForm.setSAM_SHOP_CNT(StringUtils.defaultIfEmpty(samShopCntInput.getText().toString(),""));
		areaInfoForm.setSES_SHOP_CNT(StringUtils.defaultIfEmpty(sesShopCntInput.getText().toString(),""));
		// Both spinners need a selected item; with an empty code list getSelectedItem returns null
		// and getCodeId throws.
		MasterData selectedMD = (MasterData) ctrlAreaLvSpinner.getSelectedItem();
		areaInfoForm.setCTRL_AREA_LV(selectedMD.getCodeId());
		areaInfoForm.setMALL_NM_1(StringUtils.defaultIfEmpty(mallNm1Input.getText().toString(),""));
		areaInfoForm.setMALL_CUST_NM_1(StringUtils.defaultIfEmpty(mallCustNm1Input.getText().toString(),""));
		areaInfoForm.setMALL_NM_2(StringUtils.defaultIfEmpty(mallNm2Input.getText().toString(),""));
		areaInfoForm.setMALL_CUST_NM_2(StringUtils.defaultIfEmpty(mallCustNm2Input.getText().toString(),""));
		areaInfoForm.setMALL_NM_3(StringUtils.defaultIfEmpty(mallNm3Input.getText().toString(),""));
		areaInfoForm.setMALL_CUST_NM_3(StringUtils.defaultIfEmpty(mallCustNm3Input.getText().toString(),""));
		selectedMD = (MasterData) mallYnSpinner.getSelectedItem();
		areaInfoForm.setMALL_YN(selectedMD.getCodeId());
		areaInfoForm.setALL_ADB_CNT(StringUtils.defaultIfEmpty(allAdbCntInput.getText().toString(),""));
		// Each brand count is stored beside a fixed brand code, in the same 1 to 8 order as the
		// count fields.
		areaInfoForm.setADB_CD1("0001");
		areaInfoForm.setADB_CNT1(StringUtils.defaultIfEmpty(adbCnt1Input.getText().toString(),""));
		areaInfoForm.setADB_CD2("0061");
		areaInfoForm.setADB_CNT2(StringUtils.defaultIfEmpty(adbCnt2Input.getText().toString(),""));
		areaInfoForm.setADB_CD3("0278");
		areaInfoForm.setADB_CNT3(StringUtils.defaultIfEmpty(adbCnt3Input.getText().toString(),""));
		areaInfoForm.setADB_CD4("0063");
		areaInfoForm.setADB_CNT4(StringUtils.defaultIfEmpty(adbCnt4Input.getText().toString(),""));
		areaInfoForm.setADB_CD5("0280");
		areaInfoForm.setADB_CNT5(StringUtils.defaultIfEmpty(adbCnt5Input.getText().toString(),"")); 
		areaInfoForm.setADB_CD6("0290");
		areaInfoForm.setADB_CNT6(StringUtils.defaultIfEmpty(adbCnt6Input.getText().toString(),""));
		areaInfoForm.setADB_CD7("0291");
		areaInfoForm.setADB_CNT7(StringUtils.defaultIfEmpty(adbCnt7Input.getText().toString(),""));
		areaInfoForm.setADB_CD8("0269");
		areaInfoForm.setADB_CNT8(StringUtils.defaultIfEmpty(adbCnt8Input.getText().toString(),""));
		// The base value is cleared only when it differs from REAL_BASE_YH and mappingYn is "N";
		// for example baseYh "A", REAL_BASE_YH "B" and mappingYn "N" give "". In every other case
		// it is set back to baseYh.
		if(areaInfoForm.getBASE_YH() != null){
			if (!areaInfoForm.getBASE_YH().equals(areaInfoForm.getREAL_BASE_YH()) && mappingYn.equals("N")) {
				areaInfoForm.setBASE_YH("");
			} else {
				areaInfoForm.setBASE_YH(baseYh);
			}
		}else{
			areaInfoForm.setBASE_YH(baseYh);
		}
		
	}

	/**
	 * Selects the first adapter item whose code ID equals myString. It keeps position 0 when
	 * nothing matches, and does nothing when the adapter is missing or empty.
	 */
	private static void selectSpinnerValue(Spinner spinner, String myString) {
		int count = 0;
		ArrayAdapter thisadapter = (ArrayAdapter) spinner.getAdapter();
		if (thisadapter == null || thisadapter.getCount() == 0) {
			return;
		}
		for (int i = 0; thisadapter != null && i < thisadapter.getCount(); i++) {
			MasterData cObj = (MasterData) thisadapter.getItem(i);
			if (myString.equals(cObj.getCodeId())) {
				count = i;
				break;
			}
		}
		spinner.setSelection(count);
	}

	/**
	 * Requires the seven basic count and description fields in a fixed order, reporting only the
	 * first empty one. It then requires A >= B >= C >= D >= E.
	 */
	private boolean validateAreaInfo() {
		if (StringUtils.defaultIfEmpty(areaInfoForm.getTRFF_CUST_CNT(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "周末traffic(人/日) 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getENV_DESC(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "周边环境描述 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getALL_SHOP_CNT(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "商圈内示例品牌旗舰供货客户所有门店(含竞品) 数量 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getSALE_SHOP_CNT(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "商圈内示例品牌旗舰供货客户有示例品牌销售的门店数量 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getSAM_SHOP_CNT(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "示例品牌旗舰供货门店进驻该商圈门店数量 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getSES_SHOP_CNT(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "示例品牌旗舰供货门店进驻该商圈SES/SES_L数量 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (StringUtils.defaultIfEmpty(areaInfoForm.getSHOP_CNT_TTL(),"").length() == 0) {
			Toast.makeText(getApplicationContext(), "商圈内零售终端 数量 必填项",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// Reached only when all five counts are non-empty; non-numeric text makes parseInt throw
		// NumberFormatException.
		int ATotal = Integer.parseInt(areaInfoForm.getSHOP_CNT_TTL());
		int BTotal = Integer.parseInt(areaInfoForm.getALL_SHOP_CNT());
		int CTotal = Integer.parseInt(areaInfoForm.getSALE_SHOP_CNT());
		int DTotal = Integer.parseInt(areaInfoForm.getSAM_SHOP_CNT());
		int ETotal = Integer.parseInt(areaInfoForm.getSES_SHOP_CNT());
		// For example A=10, B=8 and C=9 pass the first check and stop at "C 不能大于 B".
		if(ATotal < BTotal){
			Toast.makeText(getApplicationContext(),"B不能大于 A", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if(BTotal < CTotal){
			Toast.makeText(getApplicationContext(),"C 不能大于 B", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if(CTotal < DTotal){
			Toast.makeText(getApplicationContext(),"D 不能大于 C", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if(DTotal < ETotal){
			Toast.makeText(getApplicationContext(),"E 不能大于 D", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The six mall name fields are required only when MALL_YN is "Y"; for any other value the tab
	 * passes.
	 */
	private boolean validateShopMall() {
		if("Y".equals(StringUtils.defaultIfEmpty(areaInfoForm.getMALL_YN(),""))){
			if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_NM_1(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP1 Shopping Mall名称 必填项", Toast.LENGTH_SHORT).show();
				return false;
			}
			else if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_CUST_NM_1(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP1 Shopping Mall隶属集团（客户） 必填项", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			else if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_NM_2(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP2 Shopping Mall名称 必填项", Toast.LENGTH_SHORT).show();
				return false;
			}
			else if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_CUST_NM_2(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP2 Shopping Mall隶属集团（客户） 必填项", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			else if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_NM_3(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP3 Shopping Mall名称 必填项", Toast.LENGTH_SHORT).show();
				return false;
			}
			else if (StringUtils.defaultIfEmpty(areaInfoForm.getMALL_CUST_NM_3(),"").length() == 0) {
				Toast.makeText(getApplicationContext(),
						"TOP3 Shopping Mall隶属集团（客户） 必填项", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}
		return true;
	}
}
