/*
 * Shows one deduction item from a store visit for follow-up, lets the user mark it improved with a
 * new photo or not improved with a reason, and submits the result. onCreate copies the item's
 * fields from the launching Intent into rmIval, builds the whole screen in code, and presets the
 * radio choice from the "impvYn" extra. Tapping the photo opens a camera-or-album dialog handled
 * by RmiInventoryDialogListener. openCamera and openGallery start the matching activity for
 * result, and onActivityResult writes a resized, timestamped JPEG and records its path in rmIval.
 * The submit button checks the photo or reason against the chosen state, then hands rmIval to
 * RmiSaveTask.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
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
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.HiRmIval;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RmiInventoryActivity extends BaseActivity {
	/**
	 * Both the camera's full-size capture and the resized "Sales_" copy written in
	 * onActivityResult go into this folder on external storage.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private ImageView btnReturn;
	EditText reasonEdit = null;
	/**
	 * Only the name is kept, not the File, because onSaveInstanceState stores the name and
	 * onCreate rebuilds cameraFile from it.
	 */
	private String cameraFileName = null;
	private File cameraFile;
	/**
	 * Set only by a successful pick in onActivityResult. The submit check treats null as "no new
	 * photo", so a picture shown from the picPath extra alone does not count.
	 */
	private Uri imageUri;
	/**
	 * Size of the on-screen thumbnail passed to ImageUtils.scaleAndCrop, separate from the
	 * Constant.PHOTO_WIDTH/PHOTO_HEIGHT bounds used for the saved file.
	 */
	private int photoWidth = 157; // 设置显示图片宽高
	private int photoHeight = 130;
	ProgressImageView rmiImage;
	HiRmIval rmIval;
	private String descPicPath;
	private int maxCount = 9999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("VIST0005");
		super.onCreate(savedInstanceState);
		// After the activity is recreated while the camera is open, this restores the pending
		// capture file. Without it, cameraFile would be null when the PHOTO_CAMERA result arrives.
		if (savedInstanceState != null && savedInstanceState.getString("cameraFileName") != null) {
			cameraFileName = savedInstanceState.getString("cameraFileName");
			cameraFile = new File(cameraDir, cameraFileName);
		}
		int left = (int) getResources().getDimension(R.dimen.n_detail_padding_left);
		int top = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top);
		int top2 = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
		int top3 = (int) getResources().getDimension(R.dimen.n_detail_btn_split_padding);
		int color = getResources().getColor(R.color.n_detail_fontcolor);
		int color2 = getResources().getColor(R.color.n_bold_fontcolor);
		// 初始化按钮区
		btnReturn = new ImageView(this);
		// onClick dispatches on view tags, so each clickable view gets a distinct string tag.
		btnReturn.setTag("BTN_RETURN");
		btnReturn.setImageResource(R.drawable.n_nav_backlist);
		btnReturn.setOnClickListener(this);
		btnOtherArea.addView(btnReturn); 
		//初始化页面主要区
		TableLayout tbContent = new TableLayout(this);
		tbContent.setOrientation(TableLayout.VERTICAL);
		// Column 1 holds the values, so stretching it lets long text use the remaining width while
		// the labels in column 0 stay narrow.
		tbContent.setColumnStretchable(1, true);
		panelLayout.addView(tbContent);
		
		Intent intent = getIntent();
		rmIval = new HiRmIval();
		rmIval.setRmIvalDescTxt(intent.getStringExtra("rmIvalDescTxt"));
		// The item number arrives as a string extra and is parsed to a long for HiRmIval.
		rmIval.setRmIvalNo(Long.parseLong(intent.getStringExtra("rmvalNo")));
		rmIval.setPlanYW(intent.getStringExtra("baseYw"));
		rmIval.setShopId(intent.getStringExtra("shopId"));
		String shopName = intent.getStringExtra("shopNm");
		String chklpro = intent.getStringExtra("rmchklTp");
		String picPath = intent.getStringExtra("picPath");
		// "impvYn" decides the initial state below: "Y" means improved, and any other value,
		// including a missing extra, means not improved.
		String imageId = intent.getStringExtra("impvYn");
		String prbmDescTxt = intent.getStringExtra("prbmDescTxt");
		descPicPath = intent.getStringExtra("descPicPath");
		ImageView titleView = new ImageView(this);
		titleView.setImageResource(R.drawable.n_ic_title);
		Drawable dr = getResources().getDrawable(R.drawable.btn_radio_on); // 获取radiobutton的宽度
		// Left padding equals the radio drawable's intrinsic width plus 5 px, so the label clears
		// the custom button image set by setButtonDrawable.
		int radioLeftPadding = dr.getIntrinsicWidth() + 5; // padding
		TextView t1, t2;
		TableLayout timeGrid = new TableLayout(this);
		timeGrid.setOrientation(TableLayout.VERTICAL);
		TableRow row = null;
		//第一行
		row = new TableRow(this);
		row.setPadding(left * 2, top, 0, 0);
		t1 = new TextView(this);
		t1.setText("店面：");
		t1.setPadding(0, 0, 5, 0);
		t1.setTextColor(color2);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2 = new TextView(this);
		t2.setText(shopName);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// The multi-line flags, together with setSingleLine(false) and no horizontal scrolling,
		// let a long value wrap onto several lines.
		t2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		t2.setSingleLine(false);
		t2.setHorizontallyScrolling(false);
		row.addView(t1);
		row.addView(t2); 

		//第二行
		TableRow row2 = new TableRow(this);
		row2.setPadding(left * 2, top, 0, 0);
		t1 = new TextView(this);
		t1.setText("扣分内容：");
		t1.setPadding(0, 0, 5, 0);
		t1.setTextColor(color2);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2 = new TextView(this);  
		t2.setText(rmIval.getRmIvalDescTxt());
		t1.setGravity(Gravity.LEFT);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		t2.setSingleLine(false);
		t2.setHorizontallyScrolling(false); 
		row2.addView(t1); 
		row2.addView(t2);
		
		//第三行
		TableRow row3 = new TableRow(this);
		row3.setPadding(left * 2, top, 0, 0);
		t1 = new TextView(this);
		t1.setText("扣分周：");
		t1.setPadding(0, 0, 5, 0);
		t1.setTextColor(color2);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2 = new TextView(this);
		t2.setText(rmIval.getPlanYW());
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		t2.setSingleLine(false);
		t2.setHorizontallyScrolling(false);
		row3.addView(t1);
		row3.addView(t2); 
		
		//第四行
		TableRow row4 = new TableRow(this);
		row4.setPadding(left * 2, top, 0, 0);
		t1 = new TextView(this);
		t1.setText("产品：");
		t1.setPadding(0, 0, 5, 0);
		t1.setTextColor(color2);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2 = new TextView(this);
		t2.setText(chklpro);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		t2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		t2.setSingleLine(false);
		t2.setHorizontallyScrolling(false);
		row4.addView(t1);
		row4.addView(t2); 
		 
		timeGrid.addView(row);
		timeGrid.addView(row2);  
		timeGrid.addView(row3);
		timeGrid.addView(row4); 
		tbContent.addView(timeGrid);

		// 图片
		if (descPicPath != null && descPicPath.length() > 0) {
			LinearLayout picLineLayout0 = new LinearLayout(this);
			picLineLayout0.setPadding(left * 2, top, 0, 0);
			picLineLayout0.setGravity(Gravity.LEFT);
			TextView t5 = new TextView(this);
			t5.setText("现场图片：");
			t5.setPadding(0, 0, 5, 0);
			t5.setTextColor(color2);
			t5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);  
			ProgressImageView descPicImage = new ProgressImageView(this);
			descPicImage.setTag("DESC_PIC_PATH");
			descPicImage.setImageResource(R.drawable.shop_default);
			descPicImage.setOnClickListener(this);

			picLineLayout0.addView(t5);
			picLineLayout0.addView(descPicImage);
			tbContent.addView(picLineLayout0);
			// The view shows shop_default until ImageLoadTask fetches the URL built from
			// descPicPath.
			descPicImage.setImageUrl(organizeImageUrl(descPicPath));
			ImageLoadTask imageLoadTask = new ImageLoadTask(getApplicationContext());
			imageLoadTask.execute(descPicImage);
		}

		// 已改善
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		row = new TableRow(this);
		row.setPadding(left * 2, top, 0, 0);
		RadioGroup radioGroup = new RadioGroup(this);
		RadioButton rdoList = new RadioButton(this);
		rdoList.setPadding(radioLeftPadding, 0, 0, 0);
		rdoList.setButtonDrawable(R.drawable.radio_selector);
		rdoList.setText("已改善");
		rdoList.setId(1);
		rdoList.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		RadioButton rdoCall = new RadioButton(this);
		rdoCall.setPadding(radioLeftPadding, 0, 0, 0);
		rdoCall.setButtonDrawable(R.drawable.radio_selector);
		rdoCall.setText("未改善");
		rdoList.setId(2);
		rdoCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		radioGroup.addView(rdoList);
		radioGroup.addView(rdoCall);
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		row.addView(radioGroup);
		linearLayout.addView(row);
		tbContent.addView(linearLayout);

		// 未改善原因
		LinearLayout linearlayout = new LinearLayout(this);
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		reasonEdit = new EditText(this);
		reasonEdit.setBackgroundResource(R.drawable.n_input_bg);
		reasonEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		reasonEdit.setHint("未改善原因/预计改善时间");
		// The reason is capped at 30 characters and starts hidden. Its visibility is set by the
		// initial state below and afterwards by RmiImpvCheckListener.
		reasonEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		reasonEdit.setVisibility(View.GONE);  
		reasonEdit.setLayoutParams(layparams);
		linearlayout.addView(reasonEdit);
		tbContent.addView(linearlayout);

		// 图片
		LinearLayout picLineLayout = new LinearLayout(this);
		picLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 增加容器
		row = new TableRow(this);
		row.setPadding(left * 2, top, 0, 0);
		// 图片
		rmiImage = new ProgressImageView(this);
		rmiImage.setImageResource(R.drawable.shop_default);
		rmiImage.setBackgroundResource(R.drawable.bg_shopphoto);
		rmiImage.setTag("IMAGE_RMI_1");
		rmiImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rmiImage.setOnClickListener(this); 
		// 图片 & 按钮
		if ("Y".equals(imageId)) {
			rdoList.setChecked(true);
			rmIval.setImpvYn("Y");
			rmiImage.setVisibility(View.VISIBLE);
			reasonEdit.setVisibility(View.GONE);
			rmiImage.setImageUrl(organizeImageUrl(picPath));
			ImageLoadTask imageLoadTask = new ImageLoadTask(getApplicationContext());
			imageLoadTask.execute(rmiImage);
		} else {
			rdoCall.setChecked(true);
			rmIval.setImpvYn("N");
			rmiImage.setVisibility(View.GONE);
			reasonEdit.setVisibility(View.VISIBLE);
			reasonEdit.setText(prbmDescTxt);
		}
		row.addView(rmiImage);
		picLineLayout.addView(row);
		tbContent.addView(picLineLayout);
		// 已改善未改善单选按钮监听
		radioGroup.setOnCheckedChangeListener(new RmiImpvCheckListener(this)); 

		LinearLayout footerLine = new LinearLayout(this);
		footerLine.setPadding(10, 10, 10, 10);
		footerLine.setOrientation(LinearLayout.HORIZONTAL);
		footerLine.setGravity(Gravity.CENTER_HORIZONTAL);
		// 上传按钮
		LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpa.setMargins(20, 0, 0, 0);
		Button btnUpload = new Button(this);
		// onClick matches this tag with startsWith rather than equals.
		btnUpload.setTag("SAVE_LOCAL");
		btnUpload.setText("　提交到服务器　");
		btnUpload.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
		btnUpload.setTextColor(btnColor);
		btnUpload.setBackgroundResource(R.drawable.n_btn);
		btnUpload.setOnClickListener(this);
		footerLine.addView(btnUpload);
		btnUpload.setLayoutParams(lpa); 
		tbContent.addView(footerLine);

	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click, then this method handles its own tags. The
		// cast below assumes every tag set on a clickable view is a String.
		super.onClick(v);
		Object obj = v.getTag();
		if (obj != null) {
			String strTag = (String) obj;
			if (obj.equals("BTN_RETURN")) { 
				setResult(RESULT_CANCELED);
				this.finish();
				// finish() runs before the GC hint, so the result is already set when the activity
				// closes.
				System.gc();
			} else if ("IMAGE_RMI_1".equalsIgnoreCase(strTag)) {
				List<String> listItems = new ArrayList<String>();
				listItems.add("相机拍摄");
				listItems.add("手机相册");
				CharSequence[] items = listItems.toArray(new CharSequence[] {});
				// Item 0 is the camera and item 1 is the album. The chosen index goes to
				// RmiInventoryDialogListener.
				AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片").setItems(items, new RmiInventoryDialogListener(this)).create();
				dlg.show();
			} else if (strTag.startsWith("SAVE_LOCAL")) {
				// The reason is read even when its field is hidden. For an improved item, the next
				// step overwrites it with an empty string, so stale text is never saved.
				String detailContent = StringUtils.defaultIfNull(reasonEdit.getText().toString(), "");
				String atchPicPath = ""; // 照片保存地址
				// imageUri is used only as a presence check here. For a camera shot, its path is
				// the original capture, while rmIval carries the resized "Sales_" file path set in
				// onActivityResult.
				if (imageUri != null) { 
					atchPicPath = StringUtils.defaultIfNull(imageUri.getPath(), "");
				}
				// 未改善原因
				rmIval.setPrbmDescTxt(detailContent);
				if ("Y".equals(rmIval.getImpvYn())) { 
					rmIval.setPrbmDescTxt("");
				}
				HashMap<String, HiRmIval> tempMap = new HashMap<String, HiRmIval>();
				tempMap.put("rmi", rmIval);
				// Improved needs a newly picked photo in this session, and not improved needs
				// non-empty reason text. Only when the check passes does the map, keyed "rmi", go
				// to RmiSaveTask.
				if ("Y".equals(rmIval.getImpvYn()) && "".equals(atchPicPath)) {
					Toast.makeText(getApplicationContext(), "请添加改善图片", Toast.LENGTH_LONG).show();
				} else if ("N".equals(rmIval.getImpvYn()) && "".equals(detailContent)) {
					Toast.makeText(getApplicationContext(), "请填写未改善原因", Toast.LENGTH_LONG).show();
				} else {
					RmiSaveTask rmiSaveTask = new RmiSaveTask(RmiInventoryActivity.this, (byte) 0);
					rmiSaveTask.execute(tempMap);
				}
			} else if ("DESC_PIC_PATH".equals(strTag)) {
				// 查看大图
				if (descPicPath != null && !"".equals(descPicPath)) {
					// The row shows descPicPath as given, while the viewer gets the name with a
					// leading "S_APP_" changed to "APP_".
					String picPathUrl = StringUtils.replacePrefix(descPicPath, "S_APP_", "APP_");
					Intent intent = new Intent(this, ImageViewActivity.class);
					intent.putExtra("url", organizeImageUrl(picPathUrl));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 功能：拍照 -- 传入图片地址cameraFile.getAbsolutePath()
	 */
	protected final void openCamera() {
		// The file name has one-second resolution, e.g. "v_20240101093015.jpg", so two shots in
		// the same second reuse one name. With EXTRA_OUTPUT, the camera writes to this file, which
		// is why onActivityResult builds imageUri from cameraFile rather than from the returned
		// Intent.
		try {
			if (!cameraDir.exists())
				cameraDir.mkdirs();
			// 相机图片
			cameraFileName = "v_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
			cameraFile = new File(cameraDir, cameraFileName);
			// 启动拍照界面
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, Constant.PHOTO_CAMERA);
		} catch (ActivityNotFoundException e) {
			// If no camera app can handle the Intent, only a log entry is written, and the view
			// keeps its current image.
			Log.e("item2", "Result = " + e.getMessage());
		}
	}

	/**
	 * 功能：图库 -- Android 4.4兼容
	 */
	protected final void openGallery() {
		// The folder is created even here because onActivityResult writes the resized copy into
		// cameraDir for album picks too.
		try {
			if (!cameraDir.exists())
				cameraDir.mkdirs();
			cameraFile = null;
			// Below API 19 the generic GET_CONTENT picker is used, and from 19 on the document
			// picker with CATEGORY_OPENABLE. Either way the returned content URI is read later
			// through the ContentResolver.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				String title = "选择图片";
				startActivityForResult(Intent.createChooser(intent, title), Constant.PHOTO_GALLERY);
			} else {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				String title = "选择图片";
				startActivityForResult(Intent.createChooser(intent, title), Constant.PHOTO_GALLERY);
			}
		} catch (android.content.ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent photoIntent) {
		// Cancelled or failed results leave imageUri and the displayed photo untouched. A
		// successful result first clears imageUri, so an unknown request code ends with no photo
		// recorded.
		if (RESULT_OK == resultCode) {
			int rotation = 0;
			Bitmap photoBitmap = null;
			Bitmap photoScaledBitmap = null;
			OutputStream bosScaledView = null;
			// 重新设置图片路径
			imageUri = null;
			if (requestCode == Constant.PHOTO_CAMERA) {
				imageUri = Uri.fromFile(cameraFile);
				// Only camera shots are rotated by their EXIF orientation, so an album image is
				// used as decoded.
				rotation = ImageUtils.readExifRotation(cameraFile.getAbsolutePath());
			} else if (Constant.PHOTO_GALLERY == requestCode) {
				imageUri = photoIntent.getData();
			} 
			// 存在图片地址 - null表示没拍照或者从相册查询不到数据
			if (imageUri != null) {
				try {
					// 读取图片
					BitmapFactory.Options decodeOpts = ImageUtils.createDecodeOptions();
					// Reading through the ContentResolver works for both the file URI of a camera
					// shot and the content URI of an album pick. The stream is closed in finally
					// even if decoding throws.
					InputStream photoInput = getContentResolver().openInputStream(imageUri);
					try {
						photoBitmap = BitmapFactory.decodeStream(photoInput, null, decodeOpts);
					} finally {
						photoInput.close();
					}
					// 相机拍照旋转，相册不会
					if (rotation > 0) {
						photoBitmap = ImageUtils.rotateBitmap(rotation, photoBitmap);
					}
					// 图库增加图片
					Intent intentGallery = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					intentGallery.setData(imageUri);
					getApplicationContext().sendBroadcast(intentGallery);
					// 计算缩放尺寸
					int[] scaledSize = ImageUtils.computeScaledSize(photoBitmap.getWidth(), photoBitmap.getHeight(), Constant.PHOTO_WIDTH,
							Constant.PHOTO_HEIGHT);
					// computeScaledSize fits the photo within Constant.PHOTO_WIDTH by
					// Constant.PHOTO_HEIGHT, and the bitmap is resized to that before the
					// timestamp is drawn on it.
					photoScaledBitmap = Bitmap.createScaledBitmap(photoBitmap, scaledSize[0], scaledSize[1], true);
					// 新图片路径
					String outputImageFileName = "Sales_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
					// The output name uses the same per-second timestamp as openCamera, with a
					// "Sales_" prefix, so it does not clash with the capture file.
					File outputImageFile = new File(cameraDir, outputImageFileName);
					bosScaledView = new FileOutputStream(outputImageFile);
					photoScaledBitmap = ImageUtils.addTimestamp(photoScaledBitmap);
					// The timestamped, scaled bitmap is written as JPEG at Constant.PHOTO_QUALITY
					// to the new file. This file, not the original capture, becomes the item's
					// attachment.
					photoScaledBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, bosScaledView);
					// 显示缩略图
					Bitmap bitmap = ImageUtils.scaleAndCrop(photoBitmap, photoWidth, photoHeight);
					rmiImage.setImageBitmap(bitmap);
					// 新图片文件路径
					String localFilePath = Uri.fromFile(outputImageFile).getPath();
					 // 设置本地图片路径
                	rmIval.setAtchPicPath(localFilePath);
                	 
				} catch (Exception e) {
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
					// Any failure clears imageUri, so submitting an improved item is blocked until
					// a new photo is processed.
					imageUri = null;
				} finally {
					// Both working bitmaps are recycled on every path once the thumbnail and file
					// are done. The output stream is closed last, and a close error is ignored.
					if (photoBitmap != null) { 
						photoBitmap.recycle();
					}
					if (photoScaledBitmap != null) { 
						photoScaledBitmap.recycle();
					}
					if (null != bosScaledView) {
						try {
							bosScaledView.close();
						} catch (IOException e) { 
						}
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// cameraFileName may be null when no shot was started. onCreate then skips restoring it.
		outState.putString("cameraFileName", cameraFileName);
	}

	// ********* 页面绘制部分 ********* //
	@Override
	protected void paintLayout(Object navData) {
	}

}
