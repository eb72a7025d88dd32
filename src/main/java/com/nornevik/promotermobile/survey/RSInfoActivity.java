/*
 * Shows one survey as a form, takes the answers and photos, checks them and hands them to the save
 * task. onCreate puts the survey, shop and type ids into rsResult and starts RSInfoLoadTask with
 * it. paintLayout turns the loaded RSInfoResult into widgets and adds one RSResultData per
 * question to that same rsResult, which the listeners then fill in. A tap on a photo view sets
 * imageKey and photoFile before the camera starts, and onActivityResult reads them back to store
 * the picture under that key in photoPaths. On save, onClick checks every answer against
 * photoPaths, base64-encodes the photos and starts RSInfoSaveTask. paintReadOnlyLayout draws
 * answers that were already given, without inputs or a save button.
 */
package com.nornevik.promotermobile.survey;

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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.survey.entity.RSInfoData;
import com.nornevik.promotermobile.survey.entity.RSInfoItem;
import com.nornevik.promotermobile.survey.entity.RSInfoResult;
import com.nornevik.promotermobile.survey.entity.RSResult;
import com.nornevik.promotermobile.survey.entity.RSResultData;
import com.nornevik.promotermobile.survey.entity.RSResultItem;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Survey Info
 * 
 */
public class RSInfoActivity extends BaseActivity {

	/**
	 * Holds the request ids set in onCreate and, after paintLayout, one RSResultData per question
	 * in display order; the answer listeners, the save check and RSInfoSaveTask all work on this
	 * one object.
	 */
	private RSResult rsResult;
	/**
	 * Camera output folder on external storage; onClick creates it on the first photo request if
	 * it does not exist yet.
	 */
	private static final File photoDirectory = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");;
	/**
	 * Key of the photo view that is waiting for a camera or gallery result, for example "P52".
	 * onClick sets it and onActivityResult uses it to find the view in itemViews and the entry in
	 * photoPaths, so only one photo request can be pending at a time.
	 */
	private String imageKey = "";
	/**
	 * File handed to the camera as EXTRA_OUTPUT; onActivityResult reads the EXIF rotation and the
	 * path from it for PHOTO_CAMERA results.
	 */
	private File photoFile;
	/**
	 * Pixel size of the on-screen thumbnail that onActivityResult builds with
	 * ImageUtils.scaleAndCrop; the stored file is scaled to the Constant sizes instead.
	 */
	private int photoWidth = 157;
	private int photoHeight = 130;
	/**
	 * "SHOP" fills in a missing shop id from the session and adds a shop-name row to both layouts.
	 */
	private String infoType;

	private ImageView backButton;
	private String shopName;
	/**
	 * Built again on each paintLayout call; it is the only view with the "SAVE_SERVER" tag, so
	 * onClick touches it only after paintLayout has run.
	 */
	Button saveButton;

	/**
	 * Hidden per-option widgets, keyed by "P" or "D" plus contNO plus itemID; for contNO "5" and
	 * itemID "2" the photo view is "P52" and the description field is "D52".
	 */
	final Map<String, View> itemViews = new HashMap<String, View>();
	/**
	 * Path of the photo taken or picked for each option, keyed like the photo entries of itemViews
	 * ("P52"). An entry is added only when onActivityResult finishes without an exception.
	 */
	private final Map<String, String> photoPaths = new HashMap<String, String>();
	/**
	 * Looked up by contNO plus photo sequence, or by contNO plus itemID, while views are built; a
	 * missing key gives null, or the shop_default image in the read-only layout.
	 */
	private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SURV0001");
		super.onCreate(savedInstanceState);
		// Back arrow placed in the inherited btnOtherArea; a click on it reaches the last branch
		// of onClick, which closes this screen and opens RSListActivity.
		backButton = new ImageView(this);
		backButton.setTag("backRSListButton");
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		btnOtherArea.addView(backButton);

		Intent intent = getIntent();
		String infoID = intent.getStringExtra("infoID");
		String shopID = intent.getStringExtra("shopID");
		shopName = intent.getStringExtra("shopNM");
		infoType = intent.getStringExtra("infoTP");

		// Without a survey id there is nothing to load, so the activity closes before any view or
		// task is created.
		if (infoID == null || "".equals(infoID)) {
			finish();
			return;
		}

		// A shop survey opened without a shop id falls back to the shop of the signed-in user from
		// UserSessionStore.
		if ("SHOP".equals(infoType)
				&& (shopID == null || "".equals(shopID))) {
			shopID = UserSessionStore.getInstance(getApplicationContext())
					.getUserInfo().getShopId();
		}

		// The same object is passed to the load task and later receives the answers, so its ids
		// must be set before execute.
		rsResult = new RSResult();
		rsResult.setInfoID(infoID);
		rsResult.setShopID(shopID);
		rsResult.setRmrsTP(infoType);

		// load survey data task
		new RSInfoLoadTask(this, (byte) 0).execute(rsResult);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The view tag selects the action; nvl turns a null tag into "", so untagged views match
		// neither prefix branch.
		String action = StringUtils.nvl((String) view.getTag(), "");

		// The button stays unclickable while the input is checked and saved. It is re-enabled when
		// validation fails or when the save task ends.
		if (action.startsWith("SAVE_SERVER")) { // 保存调查结果到server
			saveButton.setClickable(false);
			// 合法性校验（是否已填写结果）
			boolean valid = true;
			// Checks the questions in display order and stops at the first failure with a single
			// toast that shows contNO and title. ESSY questions need text, CHOC plus CERT
			// questions need their one radio item, and every other type is handled as multi-select
			// and needs at least one item.
			for (RSResultData rsResultData : rsResult.getRsResultDatas()) {
				if ("ESSY".equals(rsResultData.getContTP())) { // 问答题目
					if (StringUtils.isEmpty(rsResultData.getDescTXT())) {
						Toast.makeText(
								RSInfoActivity.this,
								rsResultData.getContNO() + "、"
										+ rsResultData.getTitleNM()
										+ "：必须填写题目内容",
								Toast.LENGTH_SHORT).show();
						valid = false;
						break;
					}
				} else if ("CHOC".equals(rsResultData.getContTP())
						&& "CERT".equals(rsResultData.getLimitTP())) { // 选择题（单选）
					// A single-choice question owns exactly one RSResultItem, created in
					// paintLayout, so index 0 is the answer; an empty itemNO means no radio button
					// has been checked yet.
					if (rsResultData.getRsResultItems() == null
							|| StringUtils.isEmpty(rsResultData.getRsResultItems()
									.get(0).getItemNO())) {
						Toast.makeText(
								RSInfoActivity.this,
								rsResultData.getContNO() + "、"
										+ rsResultData.getTitleNM()
										+ "：必须选择一个结果",
								Toast.LENGTH_SHORT).show();
						valid = false;
						break;
					} else {
						RSResultItem curItem = rsResultData.getRsResultItems()
								.get(0);
						// itemDP codes: "D" needs a description, "P" needs a photo and "W" needs
						// both, so a "W" item goes through this check and the photo check below.
						if ("D".equals(curItem.getItemDP())
								|| "W".equals(curItem.getItemDP())) { // 填写描述
							if (StringUtils.isEmpty(curItem.getDescTXT())) {
								Toast.makeText(
										RSInfoActivity.this,
										rsResultData.getContNO()
												+ "、"
												+ rsResultData.getTitleNM()
												+ "：必须填写题目内容",
										Toast.LENGTH_SHORT).show();
								valid = false;
								break;
							}
						}
						if ("P".equals(curItem.getItemDP())
								|| "W".equals(curItem.getItemDP())) { // 照相
							// The photo key is "P" + contNO + itemNO, for example "P52" for contNO
							// "5" and itemNO "2"; an absent or empty path fails the question.
							if (StringUtils.isEmpty(photoPaths.get("P"
									+ curItem.getContNO()
									+ curItem.getItemNO()))) {
								Toast.makeText(
										RSInfoActivity.this,
										rsResultData.getContNO() + "、"
												+ rsResultData.getTitleNM()
												+ "：必须进行照相",
										Toast.LENGTH_SHORT).show();
								valid = false;
								break;
							} else {
								// Copies the photo path onto the answer item while it is being
								// checked; the attach loop below sets it again before encoding.
								curItem.setAtchFilePath(photoPaths
										.get("P"
												+ curItem.getContNO()
												+ curItem.getItemNO()));
							}
						}
					}
				} else { // 选择题（多选）
					// This branch covers every question that is neither ESSY nor CHOC with CERT,
					// including CHOC with OPEN; a null or empty item list means no box is checked.
					if (rsResultData.getRsResultItems() == null
							|| rsResultData.getRsResultItems().size() == 0) {
						Toast.makeText(
								RSInfoActivity.this,
								rsResultData.getContNO() + "、"
										+ rsResultData.getTitleNM()
										+ "：必须选择结果",
								Toast.LENGTH_SHORT).show();
						valid = false;
						break;
					} else {
						for (RSResultItem curItem : rsResultData
								.getRsResultItems()) {
							// Every checked option is tested on its own, with the same D, P and W
							// rules as the single-choice branch.
							if (("D".equals(curItem.getItemDP())
									|| "W".equals(curItem.getItemDP()))
									&& StringUtils.isEmpty(curItem.getDescTXT())) { // 填写描述
								Toast.makeText(
										RSInfoActivity.this,
										rsResultData.getContNO()
												+ "、"
												+ rsResultData.getTitleNM()
												+ "：必须填写题目内容",
										Toast.LENGTH_SHORT).show();
								valid = false;
								break;
							}

							if (("P".equals(curItem.getItemDP())
									|| "W".equals(curItem.getItemDP()))) { // 照相
								if (StringUtils
										.isEmpty(photoPaths
												.get("P"
														+ curItem.getContNO()
														+ curItem.getItemNO()))) {
									Toast.makeText(
											RSInfoActivity.this,
											rsResultData.getContNO()
													+ "、"
													+ rsResultData
															.getTitleNM()
													+ "：必须进行照相",
											Toast.LENGTH_SHORT).show();
									valid = false;
									break;
								} else {
									curItem.setAtchFilePath(photoPaths
											.get("P"
													+ curItem.getContNO()
													+ curItem.getItemNO()));
								}
							}
						}
					}
				}

				// The breaks inside the per-item loop only leave that loop; this check carries the
				// failure out of the question loop, so only one toast appears.
				if (!valid) {
					break;
				}
			}

			// Validation failed, so the button is made clickable again and nothing is sent.
			if (!valid) {
				saveButton.setClickable(true);
				return;
			}

			// attach the photo files of all items that require a photo
			for (RSResultData rsResultData : rsResult.getRsResultDatas()) {
				// Only items with itemDP "P" or "W" (any letter case) get their path looked up
				// again and the file content stored as base64 in atchFile; an item without a path
				// gets "" from encodeImageFile.
				for (RSResultItem curItem : rsResultData.getRsResultItems()) {
					if (!"P".equalsIgnoreCase(curItem.getItemDP())
							&& !"W".equalsIgnoreCase(curItem.getItemDP())) {
						continue;
					}
					curItem.setAtchFilePath(photoPaths
							.get("P"
									+ curItem.getContNO()
									+ curItem.getItemNO()));
					curItem.setAtchFile(encodeImageFile(curItem
							.getAtchFilePath()));
				}
			}

			// The save task gets the same rsResult with its answers and encoded photos.
			new RSInfoSaveTask(this, (byte) 0).execute(rsResult);
		} else if (action.startsWith("IMAGE_")) { // 题目照片
			// Takes everything after the first underscore as the item key, so the tag "IMAGE_P52"
			// gives "P52", the key used by itemViews and photoPaths.
			String itemKey = action.substring(action.indexOf("_") + 1);
			try {
				if (!photoDirectory.exists()) {
					photoDirectory.mkdirs();
				}

				// imageKey and photoFile are stored before the camera starts because the result
				// comes back later in onActivityResult.
				imageKey = itemKey;
				// The file name is "rs_", the key, "_", a yyyyMMddHHmmss timestamp and ".jpg", so
				// two photos for one option taken in different seconds get different files.
				String folder = "rs_" + itemKey + "_"
						+ DateUtil.format("yyyyMMddHHmmss") + ".jpg";

				photoFile = new File(photoDirectory, folder);

				// With EXTRA_OUTPUT the camera writes the full picture into photoFile, and the
				// result comes back with request code PHOTO_CAMERA.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));

				startActivityForResult(intent,
						Constant.PHOTO_CAMERA);
			} catch (ActivityNotFoundException error) {
				Log.e("photo", "Result = " + error.getMessage());
			}
		} else if (backButton.getId() == view.getId()) {
			finish();
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), RSListActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		Bitmap addBitmap = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;

		// A cancelled or failed capture leaves the thumbnail and photoPaths unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		Uri photoURI = null;
		int photoDegree = 0;

		// A camera result takes its URI and EXIF rotation from photoFile. A gallery result takes
		// its URI from the returned intent and keeps rotation 0.
		if (requestCode == Constant.PHOTO_CAMERA && photoFile != null) { // 拍照
			photoURI = Uri.fromFile(photoFile);
			photoDegree = ImageUtils.readExifRotation(photoFile
					.getAbsolutePath());
		} else if (requestCode == Constant.PHOTO_GALLERY) { // 从相册获取照片
			photoURI = data.getData();
		}

		if (photoURI == null) {
			return;
		}

		// A result is ignored when the pending key has no photo view.
		if (!itemViews.containsKey(imageKey)) {
			return;
		}

		ImageView itemPhotoView = (ImageView) itemViews.get(imageKey);

		try {
			// get original bitmap
			inputStream = this.getContentResolver().openInputStream(photoURI);
			// Steps in order: decode with ImageUtils options, rotate when the EXIF angle is
			// positive, ask the media scanner to index the URI, then scale to fit
			// Constant.PHOTO_WIDTH by PHOTO_HEIGHT.
			bitmap = BitmapFactory
					.decodeStream(
							inputStream,
							null, ImageUtils.createDecodeOptions());

			if (photoDegree > 0) {
				bitmap = ImageUtils.rotateBitmap(photoDegree, bitmap);
			}

			// 更新媒体库
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaScanIntent.setData(photoURI);
			this.getApplicationContext().sendBroadcast(mediaScanIntent);

			// 指定新的宽和高
			int[] scaledSize = ImageUtils.computeScaledSize(bitmap.getWidth(),
					bitmap.getHeight(), Constant.PHOTO_WIDTH,
					Constant.PHOTO_HEIGHT);

			addBitmap = Bitmap.createScaledBitmap(bitmap,
					scaledSize[0], scaledSize[1], true);

			// The scaled and time-stamped JPEG is written back to the same URI, so the stored file
			// is the scaled picture rather than the one the camera wrote.
			outputStream = this.getContentResolver().openOutputStream(photoURI);
			// set timestamp to bitmap
			addBitmap = ImageUtils.addTimestamp(addBitmap);
			addBitmap.compress(Bitmap.CompressFormat.JPEG,
					Constant.PHOTO_QUALITY, outputStream);
			// update view
			itemPhotoView
					.setImageBitmap(ImageUtils.scaleAndCrop(bitmap,
							photoWidth, photoHeight));

			String photoPath = "";
			// A camera photo's path comes from its file URI; a gallery photo's path comes from the
			// MediaStore DATA column of the first row of the query.
			if (requestCode == Constant.PHOTO_CAMERA) {
				photoPath = photoURI.getPath();
			} else {
				String[] cols = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(photoURI, cols, null, null, null);
				int index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				photoPath = cursor.getString(index);
			}

			// The path is stored only if every step above succeeded; after an exception the key
			// has no entry, so the save check still asks for a photo.
			photoPaths.put(imageKey, photoPath);

		} catch (Exception e) {
			Log.e("onActivityResult", String.valueOf(e.getMessage()));
			e.printStackTrace();
		} finally {
			// Both bitmaps are recycled and both streams closed on every path, success or failure.
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (addBitmap != null) {
				addBitmap.recycle();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignore) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	@Override
	protected void paintLayout(Object retValues) {
		// Builds the editable form from the loaded RSInfoResult and, as a side effect, adds one
		// RSResultData per question to rsResult in the same order the questions are shown.
		int fontcolor = getResources().getColor(R.color.n_detail_fontcolor);
		int boldColor = getResources().getColor(R.color.n_bold_fontcolor);
		int padding_left = (int) getResources().getDimension(
				R.dimen.n_detail_padding_left);
		int padding_top = (int) getResources().getDimension(
				R.dimen.n_detail_input_padding_top);
		int padding_top3 = (int) getResources().getDimension(
				R.dimen.n_detail_input_padding_top3);
		int btnSplitPadding = (int) getResources().getDimension(
				R.dimen.n_detail_btn_split_padding);
		int itemWidth = (int) getResources().getDimension(
				R.dimen.rsList_width_item);
		// Both sizes read rsList_width_item, so each question image is drawn in a square box.
		int itemHeight = (int) getResources().getDimension(
				R.dimen.rsList_width_item);

		// Clears the panel first so that drawing again does not stack a second form.
		panelLayout.removeAllViews();
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		RSInfoResult result = (RSInfoResult) retValues;
		// With no questions only a notice is added; the save button line below is still built, and
		// its check then passes with zero questions.
		if (result.getRsInfoDatas() == null
				|| result.getRsInfoDatas().size() == 0) {
			TextView emptyDataLabel = new TextView(this);
			emptyDataLabel.setText("暂时没有调研题目数据");
			emptyDataLabel.setTextColor(android.graphics.Color.BLUE);
			emptyDataLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nDefaultTextSize);
			emptyDataLabel.setPadding(10, 20, 0, 0);
			panelLayout.addView(emptyDataLabel);
		} else {
			LinearLayout queArea = new LinearLayout(this);
			queArea.setPadding(padding_left, padding_top3, padding_left,
					padding_top3);
			queArea.setOrientation(LinearLayout.VERTICAL);

			TableLayout queLayout = new TableLayout(this);
			queLayout.setColumnStretchable(1, true);
			queLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// Indents option text by the width of the radio drawable plus 5 pixels so the text
			// clears the custom button image.
			int leftPadding = getResources()
					.getDrawable(R.drawable.btn_radio_on).getIntrinsicWidth() + 5;

			TableRow.LayoutParams tableParam = new TableRow.LayoutParams();
			// Span 2 lets a view cover both table columns.
			tableParam.span = 2;

			if ("SHOP".equals(infoType)) {
				LinearLayout shopNMLayout = new LinearLayout(this);
				shopNMLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
				shopNMLayout.setOrientation(LinearLayout.HORIZONTAL);
				TableRow shopNMRow = new TableRow(this);
				TextView shopNMLabel = new TextView(this);
				shopNMLabel.setPadding(btnSplitPadding, 0, 0, 0);
				shopNMLabel.setText(shopName);
				shopNMLabel.setTextColor(fontcolor);
				shopNMLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				shopNMLayout.addView(shopNMLabel);
				shopNMLayout.setLayoutParams(tableParam);
				shopNMRow.addView(shopNMLayout);
				queLayout.addView(shopNMRow);
			}

			TableRow titleRow = new TableRow(this);
			queLayout.addView(titleRow);

			LinearLayout titleLayout = new LinearLayout(this);
			titleLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView itemIcon = new ImageView(this);
			itemIcon.setImageResource(R.drawable.n_ic_title);

			TextView itemTitle = new TextView(this);
			itemTitle.setPadding(btnSplitPadding, 0, 0, 0);
			itemTitle.setText(result.getRsInfoTitle());
			itemTitle.setTextColor(fontcolor);
			itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);

			titleLayout.addView(itemIcon);
			titleLayout.addView(itemTitle);
			titleRow.addView(titleLayout);
			titleLayout.setLayoutParams(tableParam);

			for (RSInfoData rsInfoData : result.getRsInfoDatas()) {
				TableRow curTableRow = new TableRow(this);
				curTableRow.setPadding(padding_left, padding_top, 0, 0);
				TextView contTitle = new TextView(this);
				contTitle.setSingleLine(false);

				// The suffix depends on the limit type: CERT for single choice, OPEN for open
				// choice, and any other value, including empty, for the third label.
				if (!StringUtils.isEmpty(rsInfoData.getLimitTP())
						&& "CERT".equalsIgnoreCase(rsInfoData.getLimitTP())) {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(单选)");
				} else if ("OPEN".equalsIgnoreCase(rsInfoData.getLimitTP())) {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(不定项)");
				} else {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(主观题)");
				}

				contTitle.setTextColor(boldColor);
				contTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						nDefaultTextSize);
				contTitle.setPadding(5, 5, 5, 5);
				contTitle.setLayoutParams(tableParam);
				curTableRow.addView(contTitle);
				queLayout.addView(curTableRow);

				// prepare result data
				RSResultData curResultData = new RSResultData();
				// Every question adds exactly one result entry, essay questions included; the save
				// check walks these entries.
				curResultData.setContNO(rsInfoData.getContNO());
				curResultData.setContTP(rsInfoData.getContTP());
				curResultData.setLimitTP(rsInfoData.getLimitTP());
				curResultData.setTitleNM(rsInfoData.getTitleNM());
				rsResult.getRsResultDatas().add(curResultData);

				TableRow contItemRow = new TableRow(this);
				contItemRow.setPadding(padding_left * 2, padding_top, 0, 0);

				android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				LinearLayout questionLayout = new LinearLayout(this);
				questionLayout.setOrientation(LinearLayout.VERTICAL);
				questionLayout.setLayoutParams(param);

				// show question item photo
				if (!"".equals(rsInfoData.getPhotoFileSeq())) {
					ProgressImageView questionImageView = new ProgressImageView(
							this);
					questionImageView.setImageBitmap(bitmapCache
							.get(rsInfoData.getContNO()
									+ rsInfoData.getPhotoFileSeq()));
					questionImageView.setBackgroundResource(R.drawable.bg_shopphoto);
					questionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					questionImageView
							.setImageUrl(organizeImageUrl(rsInfoData
									.getPhotoFileUrl()));
					new ImageLoadTask(getApplicationContext())
							.execute(questionImageView);
					questionLayout.addView(questionImageView, itemWidth,
							itemHeight);
				}

				// The text watcher writes typed text into this question's RSResultData, which the
				// save check reads as descTXT.
				if ("ESSY".equals(rsInfoData.getContTP())) { // 问答，显示一个输入框
					EditText descText = new EditText(this);
					descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							nDefaultTextSize);
					descText.setBackgroundResource(R.drawable.bg_edittext);
					descText.setLayoutParams(tableParam);
					descText.addTextChangedListener(new RSDescTextWatcher(this,
							curResultData));
					questionLayout.addView(descText);
				} else if ("CHOC".equals(rsInfoData.getContTP())
						&& "CERT".equals(rsInfoData.getLimitTP())) { // single-choice, show radio
													// buttons, each button could
													// have optional description
													// and photo input widget

					RSResultItem curResultItem = new RSResultItem();
					// One RSResultItem is shared by the whole radio group; the check listener
					// writes the chosen option into it.
					curResultData.getRsResultItems().add(curResultItem);

					RadioGroup radioGroup = new RadioGroup(this);
					Map<String, View> hiddenViews = new HashMap<String, View>();

					curResultItem.setContNO(rsInfoData.getContNO());

					for (RSInfoItem selection : rsInfoData.getRsInfoItems()) {
						RadioButton curSelection = new RadioButton(this);
						curSelection.setPadding(leftPadding, 0, 0, 0);
						curSelection.setButtonDrawable(R.drawable.radio_selector);
						curSelection.setText(selection.getTitleNM());
						curResultItem.setItemTP("R");
						// Each setTag replaces the one before: the plain tag is contNO plus
						// itemID, "D" is added for a description, "P" for a photo, and "W" when
						// both apply. contNO "5" and itemID "2" with both flags give "W52".
						curSelection.setTag(rsInfoData.getContNO()
								+ selection.getItemID());
						if ("Y".equalsIgnoreCase(selection.getDescYN())) {
							curSelection.setTag("D"
									+ rsInfoData.getContNO()
									+ selection.getItemID());
						}
						if ("Y".equalsIgnoreCase(selection.getPhotoYN())) {
							curSelection.setTag("P"
									+ rsInfoData.getContNO()
									+ selection.getItemID());
						}

						if ("Y".equalsIgnoreCase(selection.getDescYN())
								&& "Y".equalsIgnoreCase(selection.getPhotoYN())) {
							curSelection.setTag("W"
									+ rsInfoData.getContNO()
									+ selection.getItemID());
						}
						curSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						radioGroup.addView(curSelection);

						// The photo view starts hidden (GONE). Its tag "IMAGE_P52" sends clicks to
						// the camera branch of onClick, and it is registered under "P52" in the
						// local map and in itemViews.
						if ("Y".equalsIgnoreCase(selection.getPhotoYN())) { // this
																			// RadioButton
																			// has
																			// photo
							ImageView photoView = new ImageView(this);
							photoView.setImageResource(R.drawable.shop_default);
							photoView.setBackgroundResource(R.drawable.bg_shopphoto);
							photoView.setTag("IMAGE_"
									+ "P"
									+ rsInfoData.getContNO()
									+ selection.getItemID());
							photoView
									.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							photoView.setOnClickListener(this);
							photoView.setVisibility(View.GONE);
							hiddenViews
									.put("P"
											+ rsInfoData.getContNO()
											+ selection.getItemID(), photoView);
							itemViews.put("P"
									+ rsInfoData.getContNO()
									+ selection.getItemID(), photoView);
						}

						// The hidden description field's watcher writes into the shared
						// radio-group item, so all options of a question write to the same item.
						if ("Y".equalsIgnoreCase(selection.getDescYN())) { // this
																			// RadioButton
																			// has
																			// description
																			// input
							EditText descText = new EditText(this);
							descText.setLayoutParams(tableParam);
							descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							descText.setBackgroundResource(R.drawable.bg_edittext);
							descText.setVisibility(View.GONE);
							hiddenViews
									.put("D"
											+ rsInfoData.getContNO()
											+ selection.getItemID(), descText);
							itemViews.put("D"
									+ rsInfoData.getContNO()
									+ selection.getItemID(), descText);
							descText.addTextChangedListener(new RSInfoDescWatcher(
									this, curResultItem));
						}
					}

					radioGroup.setOrientation(RadioGroup.VERTICAL);
					// The listener gets the shared item, which it uses to record the selection.
					radioGroup
							.setOnCheckedChangeListener(new RSRadioGroupCheckListener(
									this, curResultItem));

					questionLayout.addView(radioGroup);
					// hiddenViews is a HashMap, so the hidden views follow hash order, not option
					// order, and all of them come after the whole radio group.
					for (String key : hiddenViews.keySet()) {
						questionLayout.addView(hiddenViews.get(key));
					}
				} else { // multiple-choice, show check boxes, each check box
							// could have optional description and photo input
							// widget
					for (RSInfoItem selection : rsInfoData.getRsInfoItems()) {
						// Each checkbox gets its own RSResultItem with itemDP "D", "P" or "W"
						// (both wins), and its listener also gets the question's RSResultData.
						RSResultItem curResultItem = new RSResultItem();
						CheckBox curSelection = new CheckBox(this);
						curSelection.setPadding(leftPadding, 0, 0, 0);
						curSelection.setButtonDrawable(R.drawable.checkbox_selector);
						curSelection.setText(selection.getTitleNM());
						curSelection.setTag(rsInfoData.getContNO()
								+ selection.getItemID());
						curResultItem.setItemTP("C");
						curResultItem.setContNO(rsInfoData.getContNO());

						if ("Y".equalsIgnoreCase(selection.getDescYN())) {
							curResultItem
									.setItemDP("D");
						}

						if ("Y".equalsIgnoreCase(selection.getPhotoYN())) {
							curResultItem
									.setItemDP("P");
						}

						if ("Y".equalsIgnoreCase(selection.getDescYN())
								&& "Y".equalsIgnoreCase(selection.getPhotoYN())) {
							curResultItem
									.setItemDP("W");
						}
						curSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						RSCheckBoxSelectListener checkboxListener = new RSCheckBoxSelectListener(
								this, curResultItem, curResultData);
						curSelection.setOnCheckedChangeListener(checkboxListener);
						questionLayout.addView(curSelection);

						// Unlike the radio case, the hidden photo view and description field go
						// directly under their checkbox.
						if ("Y".equalsIgnoreCase(selection.getPhotoYN())) { // this
																			// CheckBox
																			// has
																			// photo
							ImageView photoView = new ImageView(this);
							photoView.setImageResource(R.drawable.shop_default);
							photoView.setBackgroundResource(R.drawable.bg_shopphoto);
							photoView.setTag("IMAGE_"
									+ "P"
									+ rsInfoData.getContNO()
									+ selection.getItemID());
							photoView
									.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							photoView.setOnClickListener(this);
							photoView.setVisibility(View.GONE);
							itemViews.put("P"
									+ rsInfoData.getContNO()
									+ selection.getItemID(), photoView);
							questionLayout.addView(photoView);
						}

						if ("Y".equalsIgnoreCase(selection.getDescYN())) { // this
																			// CheckBox
																			// has
																			// description
																			// input
							EditText descText = new EditText(this);
							descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									nDefaultTextSize);
							descText.setBackgroundResource(R.drawable.bg_edittext);
							descText.setLayoutParams(tableParam);
							descText.setVisibility(View.GONE);
							descText.addTextChangedListener(new RSResultItemDescWatcher(
									this, curResultItem));
							itemViews.put("D"
									+ rsInfoData.getContNO()
									+ selection.getItemID(), descText);
							questionLayout.addView(descText);
						}
					}
				}
				contItemRow.addView(questionLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				queLayout.addView(contItemRow);
			}

			queArea.addView(queLayout);
			mainLayout.addView(queArea);
		}

		// The button line is added whether or not there are questions.
		LinearLayout buttonLine = new LinearLayout(this);
		buttonLine.setPadding(10, 10, 10, 10);
		buttonLine.setOrientation(LinearLayout.HORIZONTAL);
		buttonLine.setGravity(android.view.Gravity.CENTER);

		android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(20, 0, 0, 0);

		// The save button is created here, so onClick can only see it after a paint.
		saveButton = new Button(this);
		saveButton.setTag("SAVE_SERVER");
		saveButton.setText("　保存到服务器　");
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		saveButton.setTextColor(btnColor);
		saveButton.setBackgroundResource(R.drawable.n_btn);
		saveButton.setOnClickListener(this);
		buttonLine.addView(saveButton);
		saveButton.setLayoutParams(buttonParams);
		mainLayout.addView(buttonLine);

		ScrollView mainScrollView = new ScrollView(this);
		mainScrollView.setVerticalScrollBarEnabled(true);
		mainScrollView.setHorizontalScrollBarEnabled(false);
		mainScrollView.addView(mainLayout);
		panelLayout.addView(mainScrollView);
	}

	/**
	 * Shows a survey that was already answered, read-only: options whose RitemID is set appear
	 * checked, with their stored description and photo. No save button is built and rsResult is
	 * not changed.
	 */
	protected final void paintReadOnlyLayout(Object retValues) {
		int fontcolor = getResources().getColor(R.color.n_detail_fontcolor);
		int boldColor = getResources().getColor(R.color.n_bold_fontcolor);
		int padding_left = (int) getResources().getDimension(
				R.dimen.n_detail_padding_left);
		int padding_top = (int) getResources().getDimension(
				R.dimen.n_detail_input_padding_top);
		int padding_top3 = (int) getResources().getDimension(
				R.dimen.n_detail_input_padding_top3);
		int btnSplitPadding = (int) getResources().getDimension(
				R.dimen.n_detail_btn_split_padding);
		int itemWidth = (int) getResources().getDimension(
				R.dimen.rsList_width_item);
		int itemHeight = (int) getResources().getDimension(
				R.dimen.rsList_width_item);

		panelLayout.removeAllViews();
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		RSInfoResult result = (RSInfoResult) retValues;
		// With no questions only a notice is added to the panel, before the scroll view.
		if (result.getRsInfoDatas() == null
				|| result.getRsInfoDatas().size() == 0) {
			TextView emptyDataLabel = new TextView(this);
			emptyDataLabel.setText("暂时没有调研题目数据");
			emptyDataLabel.setTextColor(android.graphics.Color.BLUE);
			emptyDataLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					nDefaultTextSize);
			emptyDataLabel.setPadding(10, 20, 0, 0);
			panelLayout.addView(emptyDataLabel);
		} else {
			LinearLayout queArea = new LinearLayout(this);
			queArea.setPadding(padding_left, padding_top3, padding_left,
					padding_top3);
			queArea.setOrientation(LinearLayout.VERTICAL);

			TableLayout queLayout = new TableLayout(this);
			queLayout.setColumnStretchable(1, true);
			queLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			int leftPadding = getResources()
					.getDrawable(R.drawable.btn_radio_on).getIntrinsicWidth() + 5;
			TableRow.LayoutParams tableParam = new TableRow.LayoutParams();
			tableParam.span = 2;

			if ("SHOP".equals(infoType)) {
				LinearLayout shopNMLayout = new LinearLayout(this);
				shopNMLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
				shopNMLayout.setOrientation(LinearLayout.HORIZONTAL);
				TableRow shopNMRow = new TableRow(this);
				TextView shopNMLabel = new TextView(this);
				shopNMLabel.setPadding(btnSplitPadding, 0, 0, 0);
				shopNMLabel.setText(shopName);
				shopNMLabel.setTextColor(fontcolor);
				shopNMLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						defaultTitleSize);
				shopNMLayout.addView(shopNMLabel);
				shopNMRow.addView(shopNMLayout);
				shopNMLayout.setLayoutParams(tableParam);
				queLayout.addView(shopNMRow);
			}

			TableRow titleRow = new TableRow(this);
			queLayout.addView(titleRow);

			LinearLayout titleLayout = new LinearLayout(this);
			titleLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView itemIcon = new ImageView(this);
			itemIcon.setImageResource(R.drawable.n_ic_title);
			TextView itemTitle = new TextView(this);
			itemTitle.setPadding(btnSplitPadding, 0, 0, 0);
			itemTitle.setText(result.getRsInfoTitle());
			itemTitle.setTextColor(fontcolor);
			itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
			titleLayout.addView(itemIcon);
			titleLayout.addView(itemTitle);
			titleRow.addView(titleLayout);
			titleLayout.setLayoutParams(tableParam);

			for (RSInfoData rsInfoData : result.getRsInfoDatas()) {
				TableRow curTableRow = new TableRow(this);
				curTableRow.setPadding(padding_left, padding_top, 0, 0);
				TextView contTitle = new TextView(this);
				contTitle.setSingleLine(false);
				if (!StringUtils.isEmpty(rsInfoData.getLimitTP())
						&& "CERT".equalsIgnoreCase(rsInfoData.getLimitTP())) {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(单选)");
				} else if ("OPEN".equalsIgnoreCase(rsInfoData.getLimitTP())) {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(不定项)");
				} else {
					contTitle.setText(rsInfoData.getSeq() + "、"
							+ rsInfoData.getTitleNM() + "(主观题)");
				}
				contTitle.setTextColor(boldColor);
				contTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						nDefaultTextSize);
				contTitle.setPadding(5, 5, 5, 5);
				contTitle.setLayoutParams(tableParam);
				curTableRow.addView(contTitle);
				queLayout.addView(curTableRow);

				TableRow contItemRow = new TableRow(this);
				contItemRow.setPadding(padding_left * 2, padding_top, 0, 0);

				LinearLayout questionLayout = new LinearLayout(this);
				questionLayout.setOrientation(LinearLayout.VERTICAL);

				// show question item photo
				if (!"".equals(rsInfoData.getPhotoFileSeq())) {
					ProgressImageView questionImageView = new ProgressImageView(
							this);
					questionImageView.setImageBitmap(bitmapCache
							.get(rsInfoData.getContNO()
									+ rsInfoData.getPhotoFileSeq()));
					questionImageView.setBackgroundResource(R.drawable.bg_shopphoto);
					questionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					questionImageView
							.setImageUrl(organizeImageUrl(rsInfoData
									.getPhotoFileUrl()));
					new ImageLoadTask(getApplicationContext())
							.execute(questionImageView);
					questionLayout.addView(questionImageView, itemWidth,
							itemHeight);
				}

				// Essay answers appear as plain text taken from the question data.
				if ("ESSY".equals(rsInfoData.getContTP())) { // 问答，显示已填写的内容
					TextView descText = new TextView(this);
					descText.setPadding(btnSplitPadding, 0, 0, 0);
					descText.setText(rsInfoData.getDescTXT());
					descText.setTextColor(fontcolor);
					descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							defaultTitleSize);
					questionLayout.addView(descText);
				} else if ("CHOC".equals(rsInfoData.getContTP())
						&& "CERT".equals(rsInfoData.getLimitTP())) { // single-choice, show radio
													// buttons, the chosen one
													// with its description
													// and photo

					Map<String, View> hiddenViews = new TreeMap<String, View>();

					for (RSInfoItem selection : rsInfoData.getRsInfoItems()) {
						RadioButton curSelection = new RadioButton(this);
						curSelection.setPadding(leftPadding, 0, 0, 0);
						curSelection.setButtonDrawable(R.drawable.radio_selector);
						curSelection.setText(selection.getTitleNM());
						curSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);

						// An option counts as answered when RitemID is not empty. The buttons are
						// not inside a RadioGroup, so every answered option shows checked.
						if (!StringUtils.isEmpty(selection.getRitemID())) {
							curSelection.setChecked(true);

							if ("Y".equalsIgnoreCase(selection.getPhotoYN())) { // this
								// RadioButton
								// has
								// photo
								ProgressImageView rPhotoView = new ProgressImageView(
										this);
								if (bitmapCache
										.containsKey(rsInfoData.getContNO()
												+ selection.getItemID())) {
									rPhotoView.setImageBitmap(bitmapCache
											.get(rsInfoData.getContNO()
													+ selection.getItemID()));
								} else {
									rPhotoView
											.setImageResource(R.drawable.shop_default);
								}
								rPhotoView.setBackgroundResource(R.drawable.bg_shopphoto);
								// No click listener is attached here, so this IMAGE_ tag does not
								// start the camera; the stored photo loads from PhotoURL.
								rPhotoView
										.setTag("IMAGE_"
												+ rsInfoData.getContNO()
												+ selection.getItemID());
								rPhotoView
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								rPhotoView
										.setImageUrl(organizeImageUrl(selection
												.getPhotoURL()));
								new ImageLoadTask(getApplicationContext())
										.execute(rPhotoView);
								hiddenViews
										.put("1P"
												+ rsInfoData.getContNO()
												+ selection.getItemID(),
												rPhotoView);
							}

							if ("Y".equalsIgnoreCase(selection.getDescYN())) { // this
								// RadioButton
								// has
								// a description
								TextView descText = new TextView(this);
								descText.setPadding(btnSplitPadding, 0, 0, 0);
								descText.setText(selection.getDescTXT());
								descText.setTextColor(fontcolor);
								descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										defaultTitleSize);
								
								hiddenViews.put(
										"2D"
										+ rsInfoData.getContNO()
										+ selection.getItemID(), descText);
							}
						}
						// Buttons are made unclickable so the shown answers cannot be changed.
						curSelection.setClickable(false);
						questionLayout.addView(curSelection);
					}

					for (String key : hiddenViews.keySet()) {
						questionLayout.addView(hiddenViews.get(key));
					}
				} else { // multiple-choice, show check boxes, each chosen
							// check box with its description and photo

					for (RSInfoItem selection : rsInfoData.getRsInfoItems()) {
						CheckBox curSelection = new CheckBox(this);
						curSelection.setPadding(leftPadding, 0, 0, 0);
						curSelection.setButtonDrawable(R.drawable.checkbox_selector);
						curSelection.setText(selection.getTitleNM());
						curSelection.setTag(selection.getItemID());
						curSelection.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								nDefaultTextSize);
						questionLayout.addView(curSelection);

						// An answered checkbox is marked checked and followed directly by its
						// photo and description.
						if (!StringUtils.isEmpty(selection.getRitemID())) {
							curSelection.setChecked(true);
							if ("Y".equalsIgnoreCase(selection.getPhotoYN())) { // this
								// CheckBox
								// has
								// photo
								ProgressImageView rPhotoView = new ProgressImageView(
										this);
								if (bitmapCache
										.containsKey(rsInfoData.getContNO()
												+ selection.getItemID())) {
									rPhotoView.setImageBitmap(bitmapCache
											.get(rsInfoData.getContNO()
													+ selection.getItemID()));
								} else {
									rPhotoView
											.setImageResource(R.drawable.shop_default);
								}
								rPhotoView.setBackgroundResource(R.drawable.bg_shopphoto);
								rPhotoView
										.setTag("IMAGE_"
												+ rsInfoData.getContNO()
												+ selection.getItemID());
								rPhotoView
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

								rPhotoView
										.setImageUrl(organizeImageUrl(selection
												.getPhotoURL()));
								new ImageLoadTask(getApplicationContext())
										.execute(rPhotoView);
								questionLayout.addView(rPhotoView);
							}

							if ("Y".equalsIgnoreCase(selection.getDescYN())) { // this
								// CheckBox
								// has
								// a description
								TextView descText = new TextView(this);
								descText.setPadding(btnSplitPadding, 0, 0, 0);
								descText.setText(selection.getDescTXT());
								descText.setTextColor(fontcolor);
								descText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										defaultTitleSize);
								questionLayout.addView(descText);
							}
						}
						curSelection.setClickable(false);
					}
				}
				contItemRow.addView(questionLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				queLayout.addView(contItemRow);
			}

			queArea.addView(queLayout);
			mainLayout.addView(queArea);
		}

		ScrollView mainScrollView = new ScrollView(this);
		mainScrollView.setVerticalScrollBarEnabled(true);
		mainScrollView.setHorizontalScrollBarEnabled(false);
		mainScrollView.addView(mainLayout);
		panelLayout.addView(mainScrollView);
	}

	/**
	 * Reads the whole file into a buffer sized by available() and returns its Base64Utils
	 * encoding; a null or empty path, or any exception, gives "".
	 */
	private static String encodeImageFile(String photoPath) {
		String strBase64 = "";
		FileInputStream inputStream = null;
		if (photoPath != null && !"".equals(photoPath)) {

			try {
				inputStream = new FileInputStream(photoPath);
				byte[] data = new byte[inputStream.available()];
				inputStream.read(data);
				strBase64 = Base64Utils.encode(data);
			} catch (Exception e) {
				Log.e("base64ImageFile", photoPath + ":" + e.getMessage());
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ignore) {
					}
				}
			}
		}

		return strBase64;
	}
}
