/*
 * Shows a shop's photo slots in tabs and lets the user replace the current week's photos before
 * uploading them. onCreate works out the shop code, builds one general tab plus one tab per entry
 * from listUserProductCodes, and puts a spinner of the current and three previous weeks into the
 * general tab. Clicking a tab clears the current tab, switches mCurrentTabId and runs
 * PhotoLoadTask; showPhotoResult then builds the slot grid for that tab. Tapping a slot opens a
 * source dialog, and onActivityResult turns the chosen image into a saved JPEG plus a thumbnail,
 * recording it in photoTypeArray and photoFileMapArray. The upload button starts PhotoUploadTask.
 */
package com.nornevik.promotermobile.shop;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.shop.entity.ShopPhotoResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All slot state is keyed by "<tabId>_<displayImageType>", and all per-tab views are keyed by tab
 * id.
 */
public class ShopPhotoActivity extends TabActivity {

	/**
	 * Camera captures and processed JPEGs are written here; startCamera and pickFromGallery create
	 * it when it is missing.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Set by startCamera and cleared by pickFromGallery; onActivityResult treats a non-null value
	 * with no returned data URI as a camera capture.
	 */
	private File mCurrentPhotoFile;
	private List<MasterData> weekList;
	final List<MasterData> dataList = null;
	LinearLayout weekLayout;
	/**
	 * Slot image views by slot key, rebuilt on every showPhotoResult call.
	 */
	HashMap<String, ImageView> photoImviews = new HashMap<String, ImageView>();
	/**
	 * Last non-null result given to showPhotoResult, reused when it is called with null.
	 */
	private Object photoResult = null;
	/**
	 * Maps a slot key to its activity request code (3000 plus its list position); onActivityResult
	 * searches it in reverse to find the slot.
	 */
	private HashMap<String, Integer> mRequestCodeArray = new HashMap<String, Integer>();
	/**
	 * Thumbnail size; onCreate overwrites both values with the intrinsic size of the shop_default
	 * placeholder.
	 */
	int PHOTO_WIDTH = 157;
	int PHOTO_HEIGHT = 130;
	/**
	 * Slot key mapped to "INSERT" for each processed photo; the upload click also adds a
	 * "baseWeek" entry. An empty map stops the upload with a toast.
	 */
	Map<String, String> photoTypeArray = new HashMap<String, String>();
	/**
	 * Slot key mapped to the path of the processed JPEG saved for it.
	 */
	Map<String, String> photoFileMapArray = new HashMap<String, String>();
	private LinearLayout uploadLayout = null;
	/**
	 * Selected week; only a value equal to DateUtil.format("yyyyww") makes slots tappable and the
	 * upload row visible.
	 */
	String baseWeekStr = null;
	String shopCode = null;
	private Shop shop = null;
	HashMap<String, Bitmap> photoBitmapMap = new HashMap<String, Bitmap>();
	/**
	 * Per-tab view tree, nested as container > scroll > frame > table; showPhotoResult and
	 * clearCurrentTab only touch the entries for mCurrentTabId.
	 */
	HashMap<String, LinearLayout> mapContainerArray = new HashMap<String, LinearLayout>();
	private HashMap<String, TableLayout> mapTableArray = new HashMap<String, TableLayout>();
	private HashMap<String, LinearLayout> mapFrameArray = new HashMap<String, LinearLayout>();
	private HashMap<String, ScrollView> mapScrollArray = new HashMap<String, ScrollView>();
	/**
	 * Maps a tab tag "TAB_n" to a tab id; TAB_0 is the general tab and TAB_1 onward follow the
	 * order of weekList.
	 */
	private HashMap<String, String> mapTabIdArray = new HashMap<String, String>();
	/**
	 * onCreate extends this with the suffix of the first weekList code id, so a code id "A_B"
	 * gives "COMM_B".
	 */
	String mCurrentTabId = "COMM";
	private String baseWeekCode = "";
	PhotoUploadTask qaTask = null;

	final Handler mImageHandler = new PhotoImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SPIC0001");
		super.onCreate(savedInstanceState);


		// The placeholder's size becomes the thumbnail size, so thumbnails built in
		// onActivityResult fill the slot exactly like the default image.
		Drawable df = getResources().getDrawable(R.drawable.shop_default);
		PHOTO_WIDTH = df.getIntrinsicWidth();
		PHOTO_HEIGHT = df.getIntrinsicHeight();

		// buttons bar
		LinearLayout buttonFrame = new LinearLayout(this);
		buttonFrame.setGravity(Gravity.CENTER_VERTICAL);
		buttonFrame.setBackgroundResource(R.drawable.n_condition_bg);

		UserSessionStore instance = UserSessionStore.getInstance(this
				.getApplicationContext());
		String sysTypeStr = instance.getUserInfo().getSysType();
		// Super users take the shop from the SHOP_CD extra, and other users take the session's
		// shop. A missing code finishes the activity and returns before any layout is built.
		if (Constant.SYS_SUPER.equals(sysTypeStr)) {
			Intent it = this.getIntent();
			shopCode = it.getStringExtra("SHOP_CD");
			if (shopCode == null || "".equals(shopCode)) {
				finish();
				System.gc();
				return;
			}
			this.shop = new LocalDataRepository(this)
					.getShopById(shopCode);
			// If the shop is not found locally, the navigator text is left as it is.
			if (shop != null)
				this.navigatorText.setText("门店形象-" + shop.getShopName());
		} else { // merchandiser
			shopCode = UserSessionStore.getInstance(this
					.getApplicationContext()).getUserInfo().getShopId();
			if (shopCode == null || "".equals(shopCode)) {
				finish();
				System.gc();
				return;
			}
		}

		ImageView img = new ImageView(this);
		img.setTag("BTN_RETURN");
		img.setImageResource(R.drawable.n_nav_backlist);
		img.setOnClickListener(this);
		btnOtherArea.addView(img);

		// 产品下列框（周选择）
		LocalDataRepository dao = new LocalDataRepository(
				this);
		weekList = dao.listUserProductCodes(shopCode);

		if (weekList != null && !weekList.isEmpty()) {
			// Only the first entry is used. The suffix after its first "_" is taken; with no "_",
			// indexOf gives -1, so the whole code id is kept.
			for (MasterData mData : weekList) {

				baseWeekCode = mData.getCodeId().substring(
						mData.getCodeId().indexOf("_") + 1);
				mCurrentTabId += "_" + baseWeekCode;
				break;
			}
		}

		weekLayout = new LinearLayout(this);
		weekLayout.setPadding(0, 10, 0, 0);
		weekLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		weekLayout.setOrientation(LinearLayout.HORIZONTAL);

		Spinner cbWeekSpinner = new Spinner(this);
		cbWeekSpinner.setBackgroundResource(R.drawable.bg_calendar);

		// Builds four entries for today and for 7, 14 and 21 days earlier, each with an "xxxxww"
		// code id and a label; selection is handled by PhotoSpinnerListener.
		List<MasterData> weeks = new ArrayList<MasterData>(4);
		Calendar c = Calendar.getInstance();
		MasterData weekCode;
		for (int i = 0; i < 4; i++) {
			c.setTime(new Date());
			c.add(Calendar.DAY_OF_YEAR, -i * 7);
			weekCode = new MasterData();
			weekCode.setCodeId(DateUtil.format("xxxxww", c.getTime()));
			weekCode.setCodeCHN(DateUtil.format("xxxx年第ww周", c.getTime()));
			weeks.add(weekCode);
		}

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, weeks);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cbWeekSpinner.setAdapter(adapter);
		cbWeekSpinner.setOnItemSelectedListener(new PhotoSpinnerListener(this,
				weeks));
		weekLayout.addView(cbWeekSpinner);

		LinearLayout tabContainer = new LinearLayout(this);
		tabContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout btnContainer = new LinearLayout(this);
		btnContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		btnContainer.setOrientation(LinearLayout.VERTICAL);
		ScrollView layScroll = new ScrollView(this);
		TableLayout layTable = new TableLayout(this);
		layTable.setGravity(Gravity.CENTER_HORIZONTAL);
		// The general tab's four views are registered under the id computed above, before that id
		// is recorded as TAB_0.
		mapContainerArray.put(mCurrentTabId, tabContainer);
		mapTableArray.put(mCurrentTabId, layTable);
		mapFrameArray.put(mCurrentTabId, btnContainer);
		mapScrollArray.put(mCurrentTabId, layScroll);
		super.addTab("通用", tabContainer);

		if (weekList != null && !weekList.isEmpty()) {
			int index = 1;
			// Each entry gets its own view set keyed by its code id, and index starts at 1 so that
			// TAB_1, TAB_2 and so on follow list order. An entry with a duplicate code id
			// overwrites the earlier one's map entries.
			for (final MasterData week : weekList) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout dynamicLayout = new LinearLayout(this);
				dynamicLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				dynamicLayout.setOrientation(LinearLayout.VERTICAL);
				ScrollView scrollView = new ScrollView(this);
				TableLayout dynamicTable = new TableLayout(this);
				dynamicTable.setGravity(Gravity.CENTER_HORIZONTAL);

				mapContainerArray.put(week.getCodeId(), linearLayout);
				mapTableArray.put(week.getCodeId(), dynamicTable);
				mapFrameArray.put(week.getCodeId(), dynamicLayout);
				mapScrollArray.put(week.getCodeId(), scrollView);
				super.addTab(week.getCodeCHN(), linearLayout);

				mapTabIdArray.put("TAB_" + index++, week.getCodeId());
			}
		}

		mapTabIdArray.put("TAB_0", mCurrentTabId);

		// The week spinner starts in the general tab. A tab switch first detaches it through
		// clearCurrentTab, because a view with a parent cannot be added again.
		mapContainerArray.get(mCurrentTabId).addView(weekLayout);
		super.paintLayout(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Tags are cast to String, so any tagged view handled here must carry a string tag.
		if (v.getTag() == null)
			return;
		String tagName = (String) v.getTag();
		if (tagName.equals("BTN_RETURN")) {
			finish();
			System.gc();
		} else if (tagName.startsWith("UPLOAD_PHOTO_")) {
			if (this.photoTypeArray.size() == 0) {
				Toast.makeText(this, "没有选择任何照片，不需要上传", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// The selected week travels to the upload task inside the same map as the photo
			// entries.
			this.photoTypeArray.put("baseWeek", this.baseWeekStr);
			this.qaTask = new PhotoUploadTask(this);
			this.qaTask.execute(new String[] { "" });

		} else if (tagName.startsWith("IMAGE_")
				&& (DateUtil.format("yyyyww").equals(baseWeekStr))) {

			// Tags look like "IMAGE_<tabId>_<type>", so the text after the first "_" is the slot
			// key used by photoImviews and mRequestCodeArray.
			final String imageType = tagName.substring(tagName.indexOf("_") + 1);
			ImageView imgView = photoImviews.get(imageType);

			if (imgView == null)
				return;
			// showPhotoResult sets this tag from getAllowCopy; the third dialog option appears
			// only when it is positive. PhotoDialogListener acts on the chosen index.
			int allowCopy = (Integer) imgView.getTag(R.id.shop_photo_allowcopy);

			List<CharSequence> items = new ArrayList<CharSequence>();
			items.add("相机拍摄");
			items.add("手机相册");
			if (allowCopy > 0)
				items.add("自动复制");

			CharSequence[] item = items.toArray(new CharSequence[] {});
			new AlertDialog.Builder(this)
					.setTitle("选择图片")
					.setItems(
							item,
							new PhotoDialogListener(
									this, imageType)).create().show();

		} else {
			// images of past weeks cannot be changed
			if ((tagName.startsWith("IMAGE_") && !(DateUtil.format("yyyyww")
					.equals(baseWeekStr)))) {
				return;
			}
			// clearCurrentTab must run while mCurrentTabId still names the old tab. The spinner is
			// then moved to the new tab, and photos are loaded for the selected week.
			if (this.mapTabIdArray.containsKey(tagName)) {

				clearCurrentTab();

				mCurrentTabId = this.mapTabIdArray.get(tagName);
				mapContainerArray.get(mCurrentTabId).addView(weekLayout);
				PhotoLoadTask task = new PhotoLoadTask(this);
				task.execute(new String[] { baseWeekStr });
			}
		}
	}

	/**
	 * Builds the current tab's slot grid from the result, or from the stored one when result is
	 * null, so photoResult must already hold a ShopPhotoResult. The tab's views must be empty (see
	 * clearCurrentTab), since table, frame and scroll are re-added to their parents at the end.
	 */
	public final void showPhotoResult(Object result) {
		mapContainerArray.get(mCurrentTabId).setGravity(Gravity.CENTER_HORIZONTAL);
		// 查询时清空已上传图片
		mapTableArray.get(mCurrentTabId).setPadding(0, 10, 0, 0);

		// Slot registries are rebuilt from scratch, so keys from the previous tab or week no
		// longer resolve to views or request codes.
		photoImviews.clear();
		mRequestCodeArray.clear();
		photoBitmapMap.clear();

		uploadLayout = new LinearLayout(this);
		uploadLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		uploadLayout.setPadding(0, 10, 0, 0);

		Button imgBtn = new Button(this);
		imgBtn.setTag("UPLOAD_PHOTO_" + mCurrentTabId);
		imgBtn.setText("　上传图片　");
		imgBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		imgBtn.setTextColor(this.btnColor);
		imgBtn.setBackgroundResource(R.drawable.n_btn);
		imgBtn.setOnClickListener(this);
		uploadLayout.addView(imgBtn);


		// For past weeks the upload row is INVISIBLE, not GONE, so it still takes up its space.
		boolean bUpdate = (DateUtil.format("yyyyww").equals(baseWeekStr));
		if (bUpdate)
			uploadLayout.setVisibility(View.VISIBLE);
		else {
			uploadLayout.setVisibility(View.INVISIBLE);
		}

		LinearLayout imgLayout = null;
		ImageView imgView = null;
		TextView txt = null;
		if (result != null) {
			photoResult = result;
		}

		List<ShopPhotoResult> storeImageInfoList = ((ShopPhotoResult) photoResult)
				.getStoreImageInfoList();
		// The column count comes from a dimension resource truncated to int.
		int colNum = (int) getResources().getDimension(
				R.dimen.shopphoto_columns);
		TableRow row = null;
		for (int index = 0; index < storeImageInfoList.size(); index++) {

			final ShopPhotoResult imgInfo = storeImageInfoList.get(index);
			// Past weeks show only slots that already have an uploaded image.
			if (!bUpdate) {
				String imgTilte = StringUtils.defaultIfEmpty(
						imgInfo.getImageTitle(), "");
				if (imgTilte.length() == 0)
					continue;
			}

			// The code uses the list index, so skipped slots still use up a number and codes stay
			// unique per list position.
			mRequestCodeArray.put(mCurrentTabId + "_"
					+ imgInfo.getDisplayImageType(), 3000 + index);

			// 分行显示图片
			if (index % colNum == 0 || row == null) {
				// A row starts at each multiple of colNum or when none exists yet. With colNum 3
				// and index 0 skipped, index 1 starts a row that index 3 then closes, so that row
				// holds only two slots.
				row = new TableRow(this);
				mapTableArray.get(mCurrentTabId).addView(row);
			}

			// 每个门店图片列表布局
			imgLayout = new LinearLayout(this);

			imgLayout.setPadding(20, 10, 20, 10);
			imgLayout.setOrientation(LinearLayout.VERTICAL);
			imgLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// 门店图片布局
			imgView = new ProgressImageView(this);
			if (photoBitmapMap.containsKey(mCurrentTabId + "_"
					+ imgInfo.getDisplayImageType())) {
				imgView.setImageBitmap(photoBitmapMap.get(mCurrentTabId + "_"
						+ imgInfo.getDisplayImageType()));
			} else {
				imgView.setImageResource(R.drawable.shop_default);
			}

			imgView.setBackgroundResource(R.drawable.bg_shopphoto);
			// onClick parses this tag to recover the slot key.
			imgView.setTag("IMAGE_" + mCurrentTabId + "_"
					+ imgInfo.getDisplayImageType());
			imgView.setTag(R.id.shop_photo_allowcopy, imgInfo.getAllowCopy());

			imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgView.setOnClickListener(this);
			imgLayout.addView(imgView);

			photoImviews.put(mCurrentTabId + "_"
					+ imgInfo.getDisplayImageType(), imgView);

			// 门店图片标签
			txt = new TextView(this);

			txt.setPadding(0, 10, 0, 0);
			txt.setGravity(Gravity.CENTER);

			txt.setTag("TYPE_" + imgInfo.getDisplayImageType());
			// Drops the literal "(必拍)" marker from the label; the parentheses are escaped because
			// the argument is a regex.
			txt.setText(imgInfo.getDisplayImageTypeName().replaceAll("\\(必拍\\)",
					""));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			imgLayout.addView(txt);

			row.addView(imgLayout);

			// 门店已上传图片
			if (StringUtils.defaultIfEmpty(imgInfo.getImageTitle(), "").length() > 0) {

				((ProgressImageView) imgView).setImageUrl(organizeImageUrl(imgInfo
						.getImageTitle()));
				new ImageLoadTask(this.getApplicationContext())
						.execute(new ProgressImageView[] { (ProgressImageView) imgView });
			}
		}

		// If no slot was added, for example because a past week has no uploads, a placeholder
		// message takes the table's place.
		if (this.photoImviews.isEmpty()) {
			TextView tv = new TextView(this);
			tv.setText("暂时没有记录");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
			tv.setPadding(20, 20, 20, 20);
			mapTableArray.get(mCurrentTabId).addView(tv);
		}

		// Assembles the tree: table and upload row into the frame, the frame into the scroll view,
		// and the scroll view into the tab container, filling it.
		mapFrameArray.get(mCurrentTabId).addView(mapTableArray.get(mCurrentTabId), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mapFrameArray.get(mCurrentTabId).addView(uploadLayout);

		mapScrollArray.get(mCurrentTabId).addView(
				mapFrameArray.get(mCurrentTabId));
		mapContainerArray.get(mCurrentTabId).setGravity(
				Gravity.CENTER_HORIZONTAL);
		mapContainerArray.get(mCurrentTabId).addView(
				mapScrollArray.get(mCurrentTabId), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	// 打开照相机
	protected final void startCamera(final String imageType) {
		// The file is named from the slot key and a second-precision timestamp and is remembered
		// for onActivityResult, because the camera writes to EXTRA_OUTPUT and returns no URI. The
		// request-code lookup is unboxed, so the slot key must be in mRequestCodeArray.
		try {
			if (!PHOTO_DIR.exists())
				PHOTO_DIR.mkdirs();

			final String fileName = imageType + "_"+DateUtil.format("yyyyMMddHHmmss")  + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));

			startActivityForResult(intent, mRequestCodeArray.get(imageType));
		} catch (ActivityNotFoundException e) {
			// A device with no camera app only gets a log entry.
			Log.e("item2", "Result = " + e.getMessage());
		}
	}

	protected final void pickFromGallery(String imageType) {
		try {
			if (!PHOTO_DIR.exists())
				PHOTO_DIR.mkdirs();

			// Cleared so that onActivityResult does not mistake this pick for an earlier camera
			// capture.
			mCurrentPhotoFile = null;
			Intent chooserIntent;
			// Below KITKAT, ACTION_GET_CONTENT is used, otherwise ACTION_OPEN_DOCUMENT limited to
			// openable items; both go through a chooser with the slot's request code.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				chooserIntent = Intent.createChooser(intent, "选择图片");
				startActivityForResult(chooserIntent,
						mRequestCodeArray.get(imageType));
			} else {
				chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
				chooserIntent.setType("image/*");
				chooserIntent = Intent.createChooser(chooserIntent, "选择图片");
				startActivityForResult(chooserIntent,
						mRequestCodeArray.get(imageType));
			}
		} catch (final ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful results whose code belongs to a current slot are handled; the loop
		// recovers the slot key from the code. The Integer is unboxed, so the comparison is by
		// value.
		if (resultCode == RESULT_OK
				&& mRequestCodeArray.containsValue(requestCode)) {
			Uri imageUri = null;
			Bitmap photoBitmap = null;
			ContentResolver cr = this.getContentResolver();
			int exifRotation = 0;
			String pickKind = null;
			for (String key : mRequestCodeArray.keySet()) {
				if (mRequestCodeArray.get(key) == requestCode) {
					pickKind = key;
					break;
				}
			}
			if (pickKind == null)
				return;

			// No data (or no image URI) plus a remembered file means a camera capture. Only then is EXIF rotation
			// applied.
			if ((data == null || data.getData() == null) && mCurrentPhotoFile != null) {
				imageUri = Uri.fromFile(mCurrentPhotoFile);
				exifRotation = ImageUtils.readExifRotation(mCurrentPhotoFile.getAbsolutePath());
			} else if (data != null) {
				imageUri = data.getData();
			}

			if (null == imageUri) {
				return;
			}
			try {
				// The source stream is closed in finally even when decoding throws.
				final BitmapFactory.Options options = ImageUtils
						.createDecodeOptions();
						final InputStream source = cr.openInputStream(imageUri);
						try {
							photoBitmap = BitmapFactory.decodeStream(
									source, null, options);
						} finally {
							if (source != null)
								source.close();
						}
			
						// Rotation is applied only for a positive EXIF angle, which is set only
						// for camera captures.
						if (exifRotation > 0)
							photoBitmap = ImageUtils.rotateBitmap(exifRotation, photoBitmap);


						// Notify About Changes
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(imageUri);
						this.getApplicationContext().sendBroadcast(mediaScanIntent);
						
						// The upload copy is scaled to fit the bounds from Constant as computed by
						// computeScaledSize, stamped with a timestamp, and saved in PHOTO_DIR as
						// "Sales_<yyyyMMddHHmmss>.jpg" at PHOTO_QUALITY.
						int[] scaleSize = ImageUtils.computeScaledSize(photoBitmap.getWidth(), photoBitmap.getHeight(), Constant.PHOTO_WIDTH,
								Constant.PHOTO_HEIGHT);
						
						Bitmap rotateScaleImage = Bitmap.createScaledBitmap(photoBitmap, scaleSize[0], scaleSize[1], true);
						rotateScaleImage = ImageUtils.addTimestamp(rotateScaleImage);

						String newFileName = "Sales_" + DateUtil.format("yyyyMMddHHmmss")
								+ ".jpg";
						final File newFile = new File(PHOTO_DIR, newFileName);
						final OutputStream destination = new FileOutputStream(newFile);
						rotateScaleImage.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, destination);
						destination.close();

						// The slot thumbnail is cut from the rotated original at placeholder size,
						// shown at once, and cached by slot key.
						Bitmap thumbBitmap = ImageUtils.scaleAndCrop(photoBitmap, PHOTO_WIDTH,
								PHOTO_HEIGHT);
						this.photoImviews.get(pickKind).setImageBitmap(thumbBitmap);
						
						photoBitmapMap.put(pickKind, thumbBitmap);
						
						// A later pick for the same slot replaces both the type entry and the file
						// path.
						this.photoTypeArray.put(pickKind, "INSERT");
						String t = Uri.fromFile(newFile).getPath();
						this.photoFileMapArray.put(pickKind, t);

				} catch (final Exception e) {
					// Any failure before this point leaves the slot's recorded entries as they
					// were and shows a toast.
					Log.e("onActivityResult", "Result = " + e.getMessage(), e);
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} finally {
					// The decoded original is recycled whether processing succeeded or not.
					if (photoBitmap != null)
						photoBitmap.recycle();
				}

		}
	}

	/**
	 * Empties all four views of the current tab. This detaches the week spinner and each child
	 * from its parent, so the next addView calls do not throw.
	 */
	public final void clearCurrentTab() {

		mapScrollArray.get(mCurrentTabId).removeAllViews();
		mapFrameArray.get(mCurrentTabId).removeAllViews();
		mapContainerArray.get(mCurrentTabId).removeAllViews();
		mapTableArray.get(mCurrentTabId).removeAllViews();
	}
}
