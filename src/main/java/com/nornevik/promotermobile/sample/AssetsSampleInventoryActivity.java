/*
 * Records an inventory check of one sample device at a shop: the launching intent supplies shop,
 * model and approval identifiers, and a table form is built in code over a scroll view. The user
 * either confirms the device by serial number and photo, or flags a difference and gives a reason
 * type, date and type-specific details, after which InventorySaveTask2 submits the shared
 * assetsSample. A LocationClient runs for the whole screen, and save is refused until assetsSample
 * holds a latitude and longitude. Photo picking, the difference checkbox, the reason spinner and
 * the date picker are handled by separate listener classes that are given this activity.
 */
package com.nornevik.promotermobile.sample;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.nornevik.promotermobile.sample.entity.AssetsSample;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * IMEI INVENTORY ACTIVITY
 */
public class AssetsSampleInventoryActivity extends BaseActivity {
	/**
	 * Public camera folder on external storage. It is created on demand before a camera or gallery
	 * request, and every processed photo copy is written here as well.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera"); // 카메라사진 저장하는 폴더 이름
	
	// Widget
	private ImageView photoView = null; // 사진
	/**
	 * Package-visible, as are several rows and labels below, and the location listener is
	 * constructed with this activity.
	 */
	ImageView locationIcon = null; // 위치 아이콘		
	private EditText serialNoEdit = null;  // 섀리얼 입력 필드
	private EditText differentReasonEdit = null; // 상세 차이 사유 입력 필드
	/**
	 * Holds the date as yyyy-MM-dd text. It cannot take focus, so it is filled only through the
	 * date picker opened from onClick.
	 */
	EditText dateEdit = null; // 날짜 입력 필드(판매/분실/반납/대여/이동/수리 일자) 
	/**
	 * Serves two meanings depending on the difference type: the rental customer name for code
	 * 0010, or the sample's current location for the other codes.
	 */
	private EditText nameEdit = null; // 대여 고객 이름 / 샘플 소재지 입력 필드
	/**
	 * Like nameEdit, its meaning depends on the difference type: a phone number for code 0010, an
	 * address otherwise.
	 */
	private EditText addressEdit = null; // 대여 고객 연락처 / 주소 입력 필드
	TextView dateLabel = null;
	TextView nameLabel = null; // 이름/소재지 레이블
	TextView addressLabel = null; // 연락처/주소 레이블

	// Different Check
	private CheckBox differentCheckBox = null; // 차이가 있다 체크박스
	/**
	 * Hidden when first built, as are the date, name, address and detail-reason rows; the serial,
	 * photo and location rows start visible.
	 */
	TableRow reasonRow = null; // 차이 원인 테이블 행
	TableRow differentReasonRow = null; // 상세 차이 원인 테이블 행
	private TableRow locationRow = null; //위치 정보 테이블 행
	TableRow serialRow = null; // 섀리얼 테이블 행
	TableRow photoRow = null; // 사진 테이블 행
	TableRow dateRow = null; // 날짜 테이블 행
	TableRow nameRow = null; // 이름/소재지 테이블 행
	TableRow addressRow = null; // 연락처/주소 테이블 행
	
	// ETC
	AssetsSample assetsSample = new AssetsSample(); // 실사 오브젝트
	
	/**
	 * Target file for a camera capture. It is null after a gallery request, which lets
	 * onActivityResult tell the two sources apart, and it survives recreation through the saved
	 * instance state.
	 */
	private File photoFile; // 사진
	private String fileName = null; // 파일명
	/**
	 * Initial thumbnail size only; onCreate replaces both values with the intrinsic size of the
	 * default shop drawable.
	 */
	private int photoWidth = 157; //사진 넓이
	private int photoHeight = 130; //사진 높이
	/**
	 * Width of the whole form table, read from a dimension resource in onCreate.
	 */
	private int legendWidth; 
	
	// SCAN ACTIVITY
	private int scanRequestCode = 9999; // 스캔요청코드
	
	// Location
	public LocationClient locationClient = null; // 위치 서비스 객체
	/**
	 * Built at construction with this activity, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	public BDLocationListener locationListener = new PictureLocationListener(this); // 위치 리스너

	// 실사 데이터 저장
	InventorySaveTask2 saveTask = null; // 센드 태스크
	private LinearLayout contentLayout; // 레이아웃

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate, so it is already in place while the base class
		// creates the screen.
		super.setMenuId("SMPL0002");
		super.onCreate(savedInstanceState);
		// Restores the pending camera file after recreation, so a capture result that arrives
		// later can still be read from the path the camera wrote to.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		
		// INITIALIZE LOCATION SERVICE
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The address type, coordinate system and scan span are Baidu location options; the span
		// is the interval in milliseconds between fixes while the client runs.
		option.setAddrType("all"); //반환되는 주소
		option.setCoorType("bd09ll"); //좌표계 설정
		option.setScanSpan(5000); //위치 요청 간격 설정
		locationClient.setLocOption(option);
		
		// LOCATION SERVICE START UP
		locationClient.start();
		
		// BACK BUTTON
		ImageView backButton = new ImageView(this);
		backButton.setTag("BTN_RETURN");
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);
		
		// Thumbnails are cropped to the default drawable's size, so a taken photo occupies the
		// same space as the placeholder.
		Drawable drawable = getResources().getDrawable(R.drawable.shop_default);
		photoWidth = drawable.getIntrinsicWidth();
		photoHeight = drawable.getIntrinsicHeight();
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		
		ScrollView panelRoot = new ScrollView(this);
		panelLayout.addView(panelRoot);
		
		// CONTENT
		contentLayout = new LinearLayout(this);
		contentLayout.setPadding(0, 10, 0, 10);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The content layout fills the scroll view's width but wraps its height, so the form
		// scrolls when it is taller than the screen.
		panelRoot.addView(contentLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		Intent intent = getIntent();
		String shopName = intent.getStringExtra("shopName");
		String shopTp = intent.getStringExtra("shopTp");
		String paName = intent.getStringExtra("productName");
		String model = intent.getStringExtra("modelName");
		String approvalNo = intent.getStringExtra("approvalNo");
		String approvalDetailNo = intent.getStringExtra("approvalDetailNo");
		String inputType = intent.getStringExtra("serialInputType");

		// Both approval numbers are required; without either one the screen shows a toast and
		// closes without building the form.
		if(approvalDetailNo != null && approvalNo!=null){
			assetsSample.setShopName(shopName);
			assetsSample.setProductName(paName);
			assetsSample.setModelName(model);
			assetsSample.setApprovalNo(approvalNo);
			assetsSample.setApprovalDetailNo(approvalDetailNo);
			assetsSample.setInputType(inputType);
			assetsSample.setShopTp(shopTp);
			// The layout must be built only after assetsSample holds the intent values, because
			// paintLayout reads the shop name, model, detail number, shop type and input type from
			// it.
			paintLayout(null);
			// Asks for an immediate fix instead of waiting for the first periodic one.
			if (locationClient!= null && locationClient.isStarted()) {
				locationClient.requestLocation(); // GET LOCATION INFO
			}
		}else{
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
			System.gc();
		}
	}



	@Override
	protected void onDestroy() {
		// Unregisters and stops the client so no further location callbacks reach a destroyed
		// activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the camera target path is kept; the form values and assetsSample are not saved
		// here.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		Object tagObject = v.getTag();
		// Views without a tag are ignored; every clickable view built here carries a string tag.
		if (tagObject == null) {
			return;
		}
		String tag = (String) tagObject;
		
		// FINISH ACTIVITY
		if (tagObject.equals("BTN_RETURN")) {
			setResult(RESULT_CANCELED);
			finish();
			System.gc();
			
		// OPEN BARCODE SCAN ACTIVITY
		} else if ("IMEI_SCAN".equalsIgnoreCase(tag)) { // 시리얼 스캔 버튼 클릭
			// An implicit scan action limited to this app's own package; its result returns
			// through onActivityResult under scanRequestCode.
			Intent intent = new Intent("com.nornevik.promotermobile.SCAN");
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(intent, scanRequestCode);

		// PICTURE
		} else if ("ASSETS_IMAGE".equalsIgnoreCase(tag)) {
			List<String> list = new ArrayList<String>();
			list.add("相机拍摄");
			list.add("手机相册");
			// The order of the two items fixes the index that InventoryChoiceListener receives.
			String[] strPhotoArray = (String[]) list.toArray(new String[0]);
			new AlertDialog.Builder(this)
			.setTitle("选择图片")
			.setItems(strPhotoArray, new InventoryChoiceListener(this))
			.create().show();

		// REGISTER INVENTORY
		} else if ("SAVE_BTN".equalsIgnoreCase(tag)) {
			
			// CHECK REQUIRE Properties
			Boolean isPossibleSave = false;
			// Serial is upper-cased before validation. With the 15-character input filter and the
			// 11-character minimum below, an accepted serial is 11 to 15 characters, so "abc123"
			// (6 characters) is rejected.
			String serialNo = StringUtils.defaultIfNull(this.serialNoEdit.getText().toString(), "").toUpperCase();;
			String differentReason = StringUtils.defaultIfNull(this.differentReasonEdit.getText().toString(), "");
			String inputDate = StringUtils.defaultIfNull(this.dateEdit.getText().toString(), ""); 
			String inputUserName = StringUtils.defaultIfNull(this.nameEdit.getText().toString(), ""); 
			String inputPhone = StringUtils.defaultIfNull(this.addressEdit.getText().toString(), ""); 
			
			// Checks run in order and stop at the first failure, which shows a toast and leaves
			// isPossibleSave false; the serial and photo rules apply only when no difference is
			// flagged.
			if (AssetsSample.DIFFERENT_N.equals(assetsSample.getCheckDifferentYN()) && serialNo.length() < 11) {
				Toast.makeText(this.getApplicationContext(), "序列号必须填写，最少11位。", Toast.LENGTH_SHORT).show();
			} else if (AssetsSample.DIFFERENT_N.equals(assetsSample.getCheckDifferentYN()) && StringUtils.defaultIfNull(assetsSample.getFilePath(), "").length() == 0) {
				Toast.makeText(this.getApplicationContext(), "照片必须拍摄.", Toast.LENGTH_SHORT).show();
			} else if (StringUtils.defaultIfNull(assetsSample.getPictureLatitude(), "").length() == 0 || StringUtils.defaultIfNull(assetsSample.getPictureLongitude(), "").length() == 0 ) {

				// Missing coordinates trigger a fresh location request, and the user has to tap
				// save again once a fix has arrived.
				if (locationClient!= null && locationClient.isStarted()) {
					locationClient.requestLocation(); // GET LOCATION INFO
				}

				Toast.makeText(this.getApplicationContext(), "未能获取到经纬度，请稍等...", Toast.LENGTH_SHORT).show();
			} else {
				// The confirm path clears every difference field, so values from an earlier
				// attempt with the checkbox ticked are not sent with a plain check.
				if (AssetsSample.DIFFERENT_N.equals(assetsSample.getCheckDifferentYN())) {
					assetsSample.setSerialNo(serialNo);
					
					assetsSample.setCheckDifferentType("");
					assetsSample.setCheckDescription("");
					assetsSample.setCheckSaleDate("");
					assetsSample.setCheckMissDate("");
					assetsSample.setCheckReturnDate("");
					assetsSample.setCheckRentDate("");
					assetsSample.setCheckRentPhone("");
					assetsSample.setCheckMoveDate("");
					assetsSample.setCheckFixDate("");
					assetsSample.setCheckCurrentPosition("");
					assetsSample.setCheckCurrentAddress("");
					isPossibleSave = true;
				} else {
					if ("".equals(differentReason)) {
						Toast.makeText(this.getApplicationContext(), "详细差异理由 必须选择", Toast.LENGTH_SHORT).show();
					} else {
						assetsSample.setCheckDescription(differentReason);
						// A flagged difference is saved without a serial number.
						assetsSample.setSerialNo("");

						// The picker text in yyyy-MM-dd form is re-emitted as yyyyMMdd; an empty
						// or unparsable date ends up as an empty string and is rejected below.
						String formattedDate = StringUtils.defaultIfNull(DateUtil.formatDate("yyyyMMdd",
								DateUtil.parseDate(inputDate, "yyyy-MM-dd")), "");
						if(formattedDate.length() <= 0){
							Toast.makeText(this.getApplicationContext(), "日期必须选择", Toast.LENGTH_SHORT).show();
						}else {
							// All type-specific fields are reset first, so only the field matching
							// the chosen type carries a value.
							assetsSample.setCheckSaleDate("");
							assetsSample.setCheckMissDate("");
							assetsSample.setCheckReturnDate("");
							assetsSample.setCheckRentDate("");
							assetsSample.setCheckRentPhone("");
							assetsSample.setCheckMoveDate("");
							assetsSample.setCheckFixDate("");
							assetsSample.setCheckCurrentPosition("");
							assetsSample.setCheckCurrentAddress("");
							// The reason type code held on assetsSample chooses which date field
							// receives the date and how the name and address inputs are used.
							String differentType = assetsSample.getCheckDifferentType();
							// Code 0001 stores the date as a sale date and, unlike the other
							// codes, still requires a photo.
							if ("0001".equals(differentType)) {
								assetsSample.setCheckSaleDate(formattedDate);
								isPossibleSave = true;
								if (StringUtils.defaultIfNull(assetsSample.getFilePath(), "").length() == 0) {
									Toast.makeText(this.getApplicationContext(), "照片 必须添加", Toast.LENGTH_SHORT).show();
									isPossibleSave = false;
								}
							} else if ("0009".equals(differentType)) {
								assetsSample.setCheckMissDate(formattedDate);
								isPossibleSave = true;
							} else if ("0004".equals(differentType)) {
								assetsSample.setCheckReturnDate(formattedDate);
								isPossibleSave = true;
							} else if ("0010".equals(differentType)) {
								// Code 0010 stores the date as a rent date and needs both a
								// customer name and a phone number.
								isPossibleSave = true;
								assetsSample.setCheckRentDate(formattedDate);
								assetsSample.setCheckRentName(inputUserName);
								assetsSample.setCheckRentPhone(inputPhone);
								if (inputUserName.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "顾客姓名 必须填写", Toast.LENGTH_SHORT).show();
								} else if (inputPhone.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "顾客联系电话 必须填写", Toast.LENGTH_SHORT).show();
								}
							} else if ("0003".equals(differentType)) {
								isPossibleSave = true;
								assetsSample.setCheckFixDate(formattedDate);
								assetsSample.setCheckCurrentPosition(inputUserName);
								assetsSample.setCheckCurrentAddress(inputPhone);
								if (inputUserName.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "样机所在地 必须填写", Toast.LENGTH_SHORT).show();
								} else if (inputPhone.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "地址 必须填写", Toast.LENGTH_SHORT).show();
								}
							} else {
								assetsSample.setCheckMoveDate(formattedDate);
								assetsSample.setCheckCurrentPosition(inputUserName);
								assetsSample.setCheckCurrentAddress(inputPhone);
								isPossibleSave = true;
								if (inputUserName.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "样机所在地 必须填写", Toast.LENGTH_SHORT).show();
								} else if (inputPhone.length() <= 0) {
									isPossibleSave = false;
									Toast.makeText(this.getApplicationContext(), "地址 必须填写", Toast.LENGTH_SHORT).show();
								}
							}
						}

					}
				}
			}

			// Reached after every branch above; the task runs only when a branch set the flag and
			// no later check cleared it.
			if (isPossibleSave) {
				saveTask = new InventorySaveTask2(this);
				saveTask.execute();
			}
		// DATE
		} else if ("DATE".equalsIgnoreCase(tag)) {
			// Activity.showDialog caches the dialog per id, so onCreateDialog runs only the first
			// time that id is shown.
			showDialog(v.getId());
		}
	}
	
	/**
	 * PHOTO - CAMERA
	 */
	protected final void openCamera() {
		try {
			// CREATE FOLDER			
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			
			// Name is stamped to the second, so two captures within the same second map to the
			// same file.
			fileName = "v_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
			photoFile = new File(cameraDir, fileName);
			
			// CALL CAMERA
			final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// With EXTRA_OUTPUT the camera writes the full image to photoFile, and its result
			// intent may carry no data URI.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, Constant.PHOTO_CAMERA);
		} catch (ActivityNotFoundException e) {
			Log.e("item2", "Result = " + e.getMessage());
		}
	}
	
	/**
	 * PHOTO - GALLERY
	 */
	protected final void openGallery() {
		try {
			// CREATE FOLDER
			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}
			// Clearing the camera target makes onActivityResult take the image URI from the result
			// intent.
			photoFile = null;
			
			// CALL GALLERY
			if (Build.VERSION.SDK_INT < 19) {
				// Below KITKAT
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");

				final Intent chooser = Intent.createChooser(intent, "选择图片");
				// Gallery picks use the same request code as the camera, so a single branch in
				// onActivityResult processes both sources.
				startActivityForResult(chooser, Constant.PHOTO_CAMERA);
			} else { 
				// KITKAT
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			    intent.addCategory(Intent.CATEGORY_OPENABLE);
			    intent.setType("image/*");
			    
			    final Intent chooser = Intent.createChooser(intent, "选择图片");
			    startActivityForResult(chooser, Constant.PHOTO_CAMERA);
			}
			
		} catch (ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Cancelled or failed results are ignored and leave any earlier photo and serial
		// untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == scanRequestCode) {
				// The scanned text goes straight into the serial field and is validated only when
				// saving.
				String scanResult = data.getStringExtra("SCAN_RESULT");
				this.serialNoEdit.setText(scanResult);
			} else if (requestCode == Constant.PHOTO_CAMERA) {
		        Uri pictureUri = null; 
		        int rotation = 0;
		        
		        // A result without an image URI together with a pending camera file means the
		        // camera wrote to photoFile. EXIF rotation is read only in that case, so gallery
		        // images keep rotation 0.
		        if ((data == null || data.getData() == null) && photoFile != null) {
			    	// EXIF rotation is read only for the camera file, so gallery images are used
			    	// unrotated.
			    	pictureUri = Uri.fromFile(photoFile);
			    	rotation = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
			     } else if (data != null) {
					pictureUri = data.getData();
				} 
			     
				Bitmap originalImage = null;
				Bitmap scaledImage = null;
				OutputStream out = null;
				InputStream in = null;
				// Reached when neither a data URI nor a camera file is available.
				if (pictureUri == null) {
					Toast.makeText(this.getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					in = this.getContentResolver().openInputStream(pictureUri);
					// Decoded with the options supplied by ImageUtils.
					originalImage = BitmapFactory.decodeStream(in, null,
							ImageUtils.createDecodeOptions());
					
					if (rotation > 0) {
						originalImage = ImageUtils.rotateBitmap(rotation, originalImage);
					}
					
					// Asks the media scanner to index the source image so it shows up in the
					// gallery.
					Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		        	scanFileIntent.setData(pictureUri);
		        	// send broadcast
		        	this.getApplicationContext().sendBroadcast(scanFileIntent);
					
					// Computes a width and height within Constant.PHOTO_WIDTH by
					// Constant.PHOTO_HEIGHT, returned at indexes 0 and 1.
					int[] sizes = ImageUtils.computeScaledSize(originalImage.getWidth(), originalImage.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
					scaledImage = Bitmap.createScaledBitmap(originalImage, sizes[0],  sizes[1], true);
					// A new file separate from the source image; this local name shadows the
					// fileName field, which keeps the camera file name.
					String fileName = "v_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
					File file = new File(cameraDir, fileName);
					out = new FileOutputStream(file);
					// The timestamp is drawn only on the saved copy; the on-screen thumbnail below
					// comes from the unstamped original.
					scaledImage = ImageUtils.addTimestamp(scaledImage);
					scaledImage.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, out);
					
					// SET IMAGEVIEW
					Bitmap clippedImage = ImageUtils.scaleAndCrop(originalImage, photoWidth, photoHeight);					
					this.photoView.setImageBitmap(clippedImage);

					Uri uri = Uri.fromFile(file);
					String uriString =  uri.getPath();
					Log.d("@@@ :: ", uriString);
					// The saved copy's path is what the save checks look for, so a photo counts as
					// taken only when this line is reached.
					assetsSample.setFilePath(uriString);
					Log.d("FILEPATH", pictureUri.getPath());
				} catch (Exception e) {
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
				} finally {
					// The bitmaps are recycled and the streams closed on both success and failure,
					// which frees the large decode buffers.
					if (originalImage!=null) originalImage.recycle();
					if (scaledImage!=null) scaledImage.recycle();
					try {
						if (out != null) out.close();
					} catch (IOException ignore) {
					}
					try {
						if (in != null) in.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
	}
	
	@Override
	protected void paintLayout(Object obj) {
		// 판넬에 테이블 추가
		TableLayout tbLayout = new TableLayout(this);
		// Column 1 holds the values and stretches, while column 0 keeps its labels at their
		// natural width.
		tbLayout.setColumnStretchable(1, true);
		// The table takes the fixed legendWidth and is centred by the content layout's horizontal
		// gravity.
		contentLayout.addView(tbLayout, legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// 상점
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 5, 0, 5);
		TextView tvShopTitle = new TextView(this);
		tvShopTitle.setPadding(0, 0, 10, 0);
		tvShopTitle.setText("商场");
		tvShopTitle.setGravity(Gravity.RIGHT);
		tvShopTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tvShopValue = new TextView(this);
		tvShopValue.setText(assetsSample.getShopName());
		tvShopValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tableRow.addView(tvShopTitle);
		tableRow.addView(tvShopValue);
		tbLayout.addView(tableRow);

		// 型号
		tableRow = new TableRow(this);
		tableRow.setPadding(0, 5, 0, 5);
		TextView tvModelTitle = new TextView(this);
		tvModelTitle.setPadding(0, 0, 10, 0);
		tvModelTitle.setText("型号");
		tvModelTitle.setGravity(Gravity.RIGHT);
		tvModelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tvModelValue = new TextView(this);
		tvModelValue.setText(assetsSample.getModelName());
		tvModelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tableRow.addView(tvModelTitle);
		tableRow.addView(tvModelValue);
		tbLayout.addView(tableRow);

		// 样机编码
		tableRow = new TableRow(this);
		tableRow.setPadding(0, 5, 0, 5);
		TextView tvApprovalDetailNoTitle = new TextView(this);
		tvApprovalDetailNoTitle.setPadding(0, 0, 10, 0);
		tvApprovalDetailNoTitle.setText("样机编码");
		tvApprovalDetailNoTitle.setGravity(Gravity.RIGHT);
		tvApprovalDetailNoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		TextView tvApprovalDetailNoValue = new TextView(this);
		tvApprovalDetailNoValue.setText(assetsSample.getApprovalDetailNo());
		tvApprovalDetailNoValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tableRow.addView(tvApprovalDetailNoTitle);
		tableRow.addView(tvApprovalDetailNoValue);
		tbLayout.addView(tableRow);

		// 有差异
		tableRow = new TableRow(this);
		tableRow.setGravity(Gravity.CENTER_VERTICAL);
		tableRow.setPadding(0, 5, 0, 5);
		TextView tvHasDifferentText = new TextView(this);
		tvHasDifferentText.setPadding(0, 0, 10, 0);
		tvHasDifferentText.setText("有差异");
		tvHasDifferentText.setGravity(Gravity.RIGHT);
		tvHasDifferentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		differentCheckBox = new CheckBox(this);
		differentCheckBox.setButtonDrawable(R.drawable.n_checkbox_selector);
		// The checkbox and assetsSample both start in the no-difference state, and this is done
		// before the listener is attached, so the initial setChecked does not trigger it.
		differentCheckBox.setChecked(false);
		assetsSample.setCheckDifferentYN(AssetsSample.DIFFERENT_N);
		differentCheckBox.setOnCheckedChangeListener(new DifferentCheckListener(this));
		tableRow.addView(tvHasDifferentText);
		tableRow.addView(differentCheckBox);
		tbLayout.addView(tableRow);

		// 差异原因
		reasonRow = new TableRow(this);
		reasonRow.setGravity(Gravity.CENTER_VERTICAL);
		reasonRow.setPadding(0, 5, 0, 5);
		TextView tv_list_inventory_inputtype_header = new TextView(this);
		tv_list_inventory_inputtype_header.setPadding(0, 0, 10, 0);
		tv_list_inventory_inputtype_header.setText("差异原因");
		tv_list_inventory_inputtype_header.setGravity(Gravity.RIGHT);
		tv_list_inventory_inputtype_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		Spinner spinner = new Spinner(this);
		LocalDataRepository ds = new LocalDataRepository(this);
		List reasonList = null;
		// SPVT shops pass a filter array holding "0001" to listMasterCodes, and all other shop
		// types pass an array holding an empty string.
		if(assetsSample.getShopTp().compareTo("SPVT") == 0){
			reasonList = ds.listMasterCodes("SMPL_SCHK_DIFF_CD", new String[]{"0001"});	
		}else{
			reasonList = ds.listMasterCodes("SMPL_SCHK_DIFF_CD", new String[]{""});	
		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, reasonList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The listener gets the same list as the adapter, so a selected position maps to the same
		// entry.
		spinner.setOnItemSelectedListener(new DifferentTypeSelectedListener(this, reasonList));
		spinner.setAdapter(adapter);

		reasonRow.addView(tv_list_inventory_inputtype_header);
		reasonRow.addView(spinner);
		tbLayout.addView(reasonRow);
		reasonRow.setVisibility(View.GONE);

		// 差异日期
		dateRow = new TableRow(this);
		dateRow.setGravity(Gravity.CENTER_VERTICAL);
		dateRow.setPadding(0, 5, 0, 5);
		dateLabel = new TextView(this);
		dateLabel.setPadding(0, 0, 10, 0);
		dateLabel.setText("日期");
		dateLabel.setGravity(Gravity.RIGHT);
		dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateEdit = new EditText(this);
		// Tagged DATE and not focusable, so a tap reaches onClick and opens the date dialog
		// instead of the keyboard.
		dateEdit.setTag("DATE");
		dateEdit.setCursorVisible(false);
		dateEdit.setFocusable(false);
		dateEdit.setFocusableInTouchMode(false);
		dateEdit.setOnClickListener(this);
		dateEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dateEdit.setBackgroundResource(R.drawable.bg_edittext);
		dateRow.addView(dateLabel);
		dateRow.addView(dateEdit);
		tbLayout.addView(dateRow);
		dateRow.setVisibility(View.GONE);
		
		// 姓名
		nameRow = new TableRow(this);
		nameRow.setGravity(Gravity.CENTER_VERTICAL);
		nameRow.setPadding(0, 5, 0, 5);
		nameLabel = new TextView(this);
		nameLabel.setPadding(0, 0, 10, 0);
		nameLabel.setText("名称");
		nameLabel.setGravity(Gravity.RIGHT);
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		nameEdit = new EditText(this);
		nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		nameEdit.setBackgroundResource(R.drawable.bg_edittext);
		nameRow.addView(nameLabel);
		nameRow.addView(nameEdit);
		tbLayout.addView(nameRow);
		nameRow.setVisibility(View.GONE);

		// 地址
		addressRow = new TableRow(this);
		addressRow.setGravity(Gravity.CENTER_VERTICAL);
		addressRow.setPadding(0, 5, 0, 5);
		addressLabel = new TextView(this);
		addressLabel.setPadding(0, 0, 10, 0);
		addressLabel.setText("地址");
		addressLabel.setGravity(Gravity.RIGHT);
		addressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		addressEdit = new EditText(this);
		addressEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		addressEdit.setBackgroundResource(R.drawable.bg_edittext);
		addressRow.addView(addressLabel);
		addressRow.addView(addressEdit);
		tbLayout.addView(addressRow);
		addressRow.setVisibility(View.GONE);

		// 详细差异理由
		differentReasonRow = new TableRow(this);
		differentReasonRow.setGravity(Gravity.CENTER_VERTICAL);
		differentReasonRow.setPadding(0, 5, 0, 5);
		TextView tvDifferentReasonText = new TextView(this);
		tvDifferentReasonText.setPadding(0, 0, 10, 0);
		tvDifferentReasonText.setText("详细差异理由");
		tvDifferentReasonText.setGravity(Gravity.RIGHT);
		tvDifferentReasonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		differentReasonEdit = new EditText(this);
		differentReasonEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		differentReasonEdit.setBackgroundResource(R.drawable.bg_edittext);
		differentReasonRow.addView(tvDifferentReasonText);
		differentReasonRow.addView(differentReasonEdit);
		tbLayout.addView(differentReasonRow);
		differentReasonRow.setVisibility(View.GONE);

		// 序列号（扫描）
		serialRow = new TableRow(this);
		serialRow.setGravity(Gravity.CENTER_VERTICAL);
		serialRow.setPadding(0, 5, 0, 5);
		TextView serialLabel = new TextView(this);
		serialLabel.setPadding(0, 0, 10, 0);
		serialLabel.setText("序列号(扫描)");
		serialLabel.setGravity(Gravity.RIGHT);
		serialLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		LinearLayout uiSerialLayout = new LinearLayout(this);
		uiSerialLayout.setOrientation(LinearLayout.HORIZONTAL);
		serialNoEdit = new EditText(this);
		serialNoEdit.setSingleLine();
		int nEditSize = (int)getResources().getDimension(R.dimen.rcmshop_edittext_long);
		serialNoEdit.setWidth(nEditSize);
		serialNoEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
		serialNoEdit.setBackgroundResource(R.drawable.bg_edittext);

		// Caps the serial at 15 characters; together with the 11-character minimum checked when
		// saving, this bounds its length.
		serialNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) }); //限制输入的字符的个数
		ImageView scanIcon = new ImageView(this);
		scanIcon.setImageResource(R.drawable.n_ic_camera);
		scanIcon.setTag("IMEI_SCAN");
		scanIcon.setOnClickListener(this);


		uiSerialLayout.addView(serialNoEdit);
		uiSerialLayout.addView(scanIcon);
		// SERIAL_INPUT_TYPE 일때는 SCAN 버튼 숨김, 아니면 직접 입력 불가
		if (OffBalanceAssets.SERIAL_INPUT_TYPE.equals(assetsSample.getInputType())) {
			scanIcon.setVisibility(View.GONE);
		} else {
			serialNoEdit.setCursorVisible(false);
			serialNoEdit.setFocusable(false);
			serialNoEdit.setFocusableInTouchMode(false);
			serialNoEdit.clearFocus();
		}
		serialRow.addView(serialLabel);
		serialRow.addView(uiSerialLayout);
		tbLayout.addView(serialRow);


		// 照片
		photoRow = new TableRow(this);
		photoRow.setPadding(0, 5, 0, 5);
		TextView tvPictureTitle = new TextView(this);
		tvPictureTitle.setPadding(0, 0, 10, 0);
		tvPictureTitle.setText("照片");
		tvPictureTitle.setGravity(Gravity.RIGHT);
		tvPictureTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		LinearLayout uiPictureLayout = new LinearLayout(this);
		photoView = new ImageView(this);
		uiPictureLayout.addView(photoView);
		photoView.setImageResource(R.drawable.shop_default);
		photoView.setBackgroundResource(R.drawable.bg_shopphoto);
		// The tag routes taps on the photo to the camera-or-album chooser in onClick.
		photoView.setTag("ASSETS_IMAGE");
		photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		photoView.setOnClickListener(this);
		photoRow.addView(tvPictureTitle);
		photoRow.addView(uiPictureLayout);
		tbLayout.addView(photoRow);
		
		// 位置信息
		locationRow = new TableRow(this);
		locationRow.setGravity(Gravity.CENTER_VERTICAL);
		locationRow.setPadding(0, 5, 0, 5);
		TextView tvPictureMemoTitle = new TextView(this);
		tvPictureMemoTitle.setPadding(0, 0, 10, 0);
		tvPictureMemoTitle.setText("位置信息");
		tvPictureMemoTitle.setGravity(Gravity.RIGHT);
		tvPictureMemoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		
		LinearLayout uiPictureMemoLayout = new LinearLayout(this);
		locationIcon = new ImageView(this);
		uiPictureMemoLayout.addView(locationIcon);
		// Starts with a fixed icon; the field is package-visible and the location listener is
		// given this activity.
		locationIcon.setImageResource(R.drawable.icon_visitstatus_plan);
		locationRow.addView(tvPictureMemoTitle);
		locationRow.addView(uiPictureMemoLayout);
		tbLayout.addView(locationRow);
		
		// BUTTON LAYOUT
		TableRow buttonRow = new TableRow(this);
		buttonRow.setPadding(0, 5, 0, 5);
		// Empty cell that keeps the save button in the value column.
		TextView tvEmptyTitle = new TextView(this);
		tvEmptyTitle.setText("");
		
		// SAVE BUTTON
		LinearLayout buttonLayout = new LinearLayout(this);
		Button btnSave = new Button(this);
		// The SAVE_BTN tag sends the tap into the validation chain in onClick.
		btnSave.setTag("SAVE_BTN");
		btnSave.setText("　提交保存　");
		btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnSave.setTextColor(btnColor);
		btnSave.setBackgroundResource(R.drawable.n_btn);
		btnSave.setOnClickListener(this);
		buttonLayout.addView(btnSave);
		buttonRow.addView(tvEmptyTitle);
		buttonRow.addView(buttonLayout);
		tbLayout.addView(buttonRow);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Defaults to today; a date already in the field is parsed with the same pattern the field
		// uses, so the picker opens on it.
		Calendar calendar = Calendar.getInstance();
		
		String tmpInputDate = StringUtils.defaultIfNull(this.dateEdit.getText().toString(), "");
		if (tmpInputDate.length() > 0) {
			calendar.setTime(DateUtil.parseDate(tmpInputDate, "yyyy-MM-dd"));
		}
		// Calendar.MONTH and DatePickerDialog both count months from 0, so the value passes
		// through without adjustment.
		DatePickerDialog dialog = new DatePickerDialog(this, 
				dateSetListener,
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		return dialog;
	}
	
	/**
	 * Built at construction with this activity and handed to each date dialog created above.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new InventoryDateSetListener(this);
}
