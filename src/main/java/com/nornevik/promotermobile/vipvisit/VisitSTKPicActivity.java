/*
 * Shows a shop's stock spot-check list, lets the user photograph each listed IMEI, uploads each
 * photo and marks the task done. onCreate reads the shop code, shop name and plan date from the
 * launching Intent and calls listDatas, which starts STKListDataTask; its result is drawn by
 * paintLayout, which also records in picMap the IMEIs that already have a file sequence. Tapping
 * an "imei_" cell offers camera capture or viewing the stored image; doTakePhoto sets photoImei
 * and mCurrentPhotoFile, which onActivityResult uses to scale, timestamp, rewrite and
 * Base64-encode the photo before EncodedImageSaveTask uploads it and reloads the list. The
 * "PICBACK" link runs UpdateCheckListStatusTask, which closes the screen with RESULT_OK on
 * success. The three tasks share the inherited progressDialog and each treats Message.what 1000 as
 * success.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKData;
import com.nornevik.promotermobile.vipvisit.entity.VisitSTKForm;
import com.nornevik.promotermobile.vipvisit.entity.VistSTKResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class VisitSTKPicActivity extends BaseActivity {
	public final static String MENU_ID = "NOTC0010";
	private String userId = null;
	String shopID = null;
	private String shopNM = null;
	private String baseYMD = null;
	private STKListDataTask stkListDataTask = null;
	/**
	 * Maps IMEI to stored file sequence for rows that already have a photo; entries are only added
	 * or overwritten, never removed, and decide whether the view option appears.
	 */
	Map<String, String> picMap = new HashMap<String, String>();

	/**
	 * IMEI of the row being photographed; set in doTakePhoto, kept in saved state and sent with
	 * the upload.
	 */
	private String photoImei = null;
	// Camera folder on external storage
	private static final File photoDirectory = new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera");
	
	/**
	 * File passed to the camera as EXTRA_OUTPUT; kept in saved state so a result arriving after
	 * the activity is recreated still finds it.
	 */
	private File mCurrentPhotoFile;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private final int picTakenAction = R.id.imei_register_display_picture;
	/**
	 * Photo names are this prefix, an underscore, a yyyyMMddHHmmss timestamp and ".jpg".
	 */
	private static final String IMAGE_PHOTO_PREFIX = "VISTSTK_SHOW";
	/**
	 * Held in a field so the progress dialog's cancel listener can reach and cancel the running
	 * task.
	 */
	UpdateCheckListStatusTask updateCheckListStatusTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is in place when the base class's onCreate runs.
		super.setMenuId(MENU_ID);
		super.onCreate(savedInstanceState);
		navTxt = "在库抽查";
		navigatorText.setText(navTxt);
		
		Intent intent = getIntent();
		shopID = intent.getStringExtra("SHOP_CD");
		shopNM = intent.getStringExtra("SHOP_NM");
		baseYMD = intent.getStringExtra("PLAN_YMD");
		// Restores the photo path and IMEI written by onSaveInstanceState, so a camera result
		// after recreation can still be processed.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("photoFile");
			if (photoPath != null) {
				mCurrentPhotoFile = new File(photoPath);
			}
			photoImei = savedInstanceState.getString("photoImei");
		}
		userId = UserSessionStore.getInstance(this).getUserInfo().getUserId();
		// Tagged "BTN_RETURN"; onClick closes with RESULT_OK without updating the task status.
		ImageView btnBack = new ImageView(this);
		btnBack.setTag("BTN_RETURN");
		btnBack.setImageResource(R.drawable.n_nav_backlist);
		btnBack.setOnClickListener(this);
		btnOtherArea.addView(btnBack);
		
		listDatas();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("photoFile", mCurrentPhotoFile.getAbsolutePath());
		}
		outState.putString("photoImei", photoImei);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only tagged views are handled; the tag is cast to String, so a non-String tag would
		// throw ClassCastException.
		if(v.getTag() != null) {
			final String tag = (String) v.getTag();
			// "PICBACK" runs the status update first; "BTN_RETURN" finishes at once.
			if(v.getTag().toString().equals("PICBACK")){
				back();
			}else if("BTN_RETURN".equals(tag)) {
				setResult(RESULT_OK);
				finish();
			}
			// Separate check, not else-if: for tag "imei_356" the IMEI is "356", taken after the
			// first underscore.
			if(v.getTag().toString().startsWith("imei_")){
				final String imei = StringUtils.nullToDefault(tag.substring(tag.indexOf('_')+1), "");
				List<CharSequence> items = new ArrayList<CharSequence>();
				items.add("相机拍摄");
				// The view option is only listed when a file sequence is known, so which == 1 can
				// only arise then.
				if(picMap.containsKey(imei)){
					items.add("查看图片");
				}
				CharSequence[] arrayItems = items.toArray(new CharSequence[0]);
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("选择图片")
				.setItems(arrayItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the items list: 0 is camera capture, 1 is viewing the
						// stored image.
						if (which == 0) {
							doTakePhoto(tag);
						} else if (which == 1) {
							String imgId = picMap.get(imei);
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), ImageViewActivity.class);
							intent.putExtra("method", "loadIMG");

							// 转成系统能识别的图片链接
							String url = organizeImageUrl(imgId);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					}
				}).create();
				dialog.show();
			}
		} 

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful camera results are handled; a cancelled capture changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == picTakenAction) {
				// Image captured from camera and saved to file
				String filePath = null;
				Uri uri = null;
				int rotation = 0;
				// When the camera returns no Intent, or one without data, the photo is expected at mCurrentPhotoFile,
				// the path passed as EXTRA_OUTPUT in doTakePhoto. EXIF rotation is only read in
				// this branch; for a returned content Uri the rotation stays 0.
				if ((data == null || data.getData() == null) && mCurrentPhotoFile != null) {
					uri = Uri.fromFile(mCurrentPhotoFile);
					filePath = uri.getPath();
					
					// Gets rotation info of the photo
					rotation = ImageUtils
							.readExifRotation(mCurrentPhotoFile.getAbsolutePath());
				} else if (data != null) {
					// A content Uri was returned; its file path is looked up in the MediaStore
					// DATA column.
					uri = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, projection, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					filePath = cursor.getString(column_index);
				}
				// uri stays null when there is neither returned data nor a pending photo file, and
				// then nothing is uploaded.
				if(uri != null){
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeStream(getContentResolver()
								.openInputStream(uri), null, ImageUtils.createDecodeOptions());
						
						// Rotation is applied only for a positive EXIF angle.
						if(rotation > 0){
							bitmap = ImageUtils.rotateBitmap(rotation, bitmap);
						}
						// dimens[0] and dimens[1] hold the target width and height within
						// PHOTO_WIDTH by PHOTO_HEIGHT.
						int[] dimens = ImageUtils.computeScaledSize(bitmap.getWidth(),
								bitmap.getHeight(), Constant.PHOTO_WIDTH,
								Constant.PHOTO_HEIGHT);
						mImageBitmap = Bitmap.createScaledBitmap(bitmap, dimens[0],
								dimens[1], true);
						
						// The scaled, timestamped JPEG overwrites the image at the same uri, so
						// base64ImageFile later reads the processed file when writing succeeded.
						OutputStream os = getContentResolver().openOutputStream(uri);
						try {
							mImageBitmap = ImageUtils.addTimestamp(mImageBitmap);
							mImageBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY,
									os);
						} finally {
							// Closed in finally so the stream is released even if compress throws.
							os.close();
						}
						// Gallery broadcast to notify the media scanner
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(uri);
						getApplicationContext().sendBroadcast(mediaScanIntent);
					} catch (Exception ex) {
						// Failures are only logged; the code below still encodes and uploads
						// whatever is at filePath.
						Log.e("onActivityResult", String.valueOf(ex.getMessage()));
						ex.printStackTrace();
					} finally {
						// The decoded source bitmap is recycled whether or not processing
						// succeeded.
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
					// Overwrites the encodedImage field with the content of the just-written file.
					encodedImage = base64ImageFile(filePath);
					
					// Upload payload: shop, the IMEI chosen in doTakePhoto, user, plan date, file
					// path and Base64 content.
					VisitSTKData visitSTKData = new VisitSTKData();
					visitSTKData.setShopID(shopID);
					visitSTKData.setImei(photoImei);
					visitSTKData.setEncodedImage(encodedImage);
					visitSTKData.setUserID(userId);
					visitSTKData.setImagePath(filePath);
					visitSTKData.setBaseYMD(baseYMD);
					new EncodedImageSaveTask().execute(visitSTKData);
				}
			}
		}
	}

	/**
	 * Base64 text of the last processed photo.
	 */
	private String encodedImage = "";
	/**
	 * Last scaled and timestamped bitmap, written back to the photo file.
	 */
	private Bitmap mImageBitmap = null;
	/**
	 * Reads the whole file into a byte array and Base64-encodes it; a null or empty path returns
	 * "", and any exception is logged and yields "".
	 */
	private String base64ImageFile(String filePath){
		FileInputStream fis = null;
		String encodedImage = "";
		try{
			if(filePath != null && !"".equals(filePath)){
				fis = new FileInputStream(filePath);
				byte[] imgbyte = new byte[fis.available()];
				fis.read(imgbyte);
				encodedImage = Base64Utils.encode(imgbyte);
			}
			return encodedImage;
		}catch(Exception ex){
			Log.e("base64ImageFile", filePath+":"+ex.getMessage());
		}finally{
			// Closed in finally; an error while closing is ignored.
			if(fis != null){
				try{
					fis.close();
				}catch(IOException ex){}
			}
		}
		return encodedImage;
	}

	/**
	 * Takes the IMEI after the last underscore ("imei_356" gives "356") and stores it before
	 * checking for a camera app, so it is set even when capture cannot start.
	 */
	protected void doTakePhoto(String tag) {
		Integer imei_index = tag.lastIndexOf("_");
		photoImei = tag.substring(imei_index+1);
		if (!isIntentAvailable()) {
			Toast.makeText(this, "未发现拍照程序", Toast.LENGTH_LONG).show();
		} else {
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				// Create the folder if it doesn't exist
				if (!photoDirectory.exists()) {
					photoDirectory.mkdirs();
				}
				String imageFileName = IMAGE_PHOTO_PREFIX
						+ "_"
						+ DateUtil
								.format("yyyyMMddHHmmss")
						+ ".jpg";
				mCurrentPhotoFile = new File(photoDirectory, imageFileName);
				// The camera writes the full image to this file, which is why onActivityResult
				// falls back to mCurrentPhotoFile when no data comes back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCurrentPhotoFile));
				startActivityForResult(intent, picTakenAction);
			} catch (ActivityNotFoundException e) {
				Log.e("doTakePhoto", "Result = " + e.getMessage());
			}
		}
	}
	
	/**
	 * True when the package manager finds at least one activity handling ACTION_IMAGE_CAPTURE with
	 * MATCH_DEFAULT_ONLY.
	 */
	private boolean isIntentAvailable() {
		// Check if the appropriate Intent is available
		final PackageManager packageManager = getApplicationContext()
				.getPackageManager();
		final Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Starts the status update with no arguments; its doInBackground reads shopID from the field
	 * instead.
	 */
	private void back() {
		updateCheckListStatusTask = new UpdateCheckListStatusTask();
		updateCheckListStatusTask.execute(new VisitSTKForm[]{});
	}

	/**
	 * Queries the list for the current shop, plan date and user with picYN "Y" and stkTP "8888";
	 * called from onCreate and after each successful upload to refresh rows and picMap.
	 */
	final void listDatas(){
		VisitSTKForm visitSTKForm = new VisitSTKForm();
		visitSTKForm.setBaseYMD(baseYMD);
		visitSTKForm.setShopID(shopID);
		visitSTKForm.setUserID(userId);
		visitSTKForm.setPicYN("Y");
		visitSTKForm.setStkTP("8888");
		stkListDataTask = new STKListDataTask();
		stkListDataTask.execute(visitSTKForm);
	}
	@Override
	protected void paintLayout(Object obj) {
		panelLayout.removeAllViews();
		LinearLayout ll_Root = new LinearLayout(this);
		ll_Root.setOrientation(LinearLayout.VERTICAL);
		ll_Root.setGravity(Gravity.TOP);
		
		TableLayout tl_header = new TableLayout(this);
		tl_header.setPadding(paddingLeft, paddingLeft, 0, 0);
		
		int conditionfontColor = getResources().getColor(R.color.n_report_condition_font_color);
		int boldfontColor = getResources().getColor(R.color.n_bold_fontcolor);
		
		TableRow tblRow = new TableRow(this);
		TextView tx_shopNM = new TextView(this);
		tx_shopNM.setSingleLine(true);
		tx_shopNM.setText(shopNM);
		tx_shopNM.setTextColor(conditionfontColor);
		tx_shopNM.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		tblRow.addView(tx_shopNM);
		tl_header.addView(tblRow);
		ll_Root.addView(tl_header);
		VistSTKResult datas = (VistSTKResult) obj;
		// With no rows only the no-data text is added; ll_Root with the shop name is never
		// attached because the return comes before panelLayout.addView(ll_Root).
		if (datas.getDatas() == null || datas.getDatas().size() == 0) {
			TextView tx = new TextView(this);
			tx.setText("暂时没有数据");
			tx.setTextColor(Color.BLUE);
			tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tx.setPadding(10, 20, 0, 0);
			panelLayout.addView(tx);
			return;
		}
		// Rows with a non-empty file sequence are recorded so their view option appears.
		for(VisitSTKData d : datas.getDatas()){
			if(!StringUtils.isEmpty(d.getFileSeq())){
				picMap.put(d.getImei(), d.getFileSeq());
			}
		}
		LinearLayout ll_Header = new LinearLayout(this);
		ll_Header.setOrientation(LinearLayout.HORIZONTAL);
		ll_Header.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView titleText = new TextView(this);
		// Weight 1 lets the title take the spare width, pushing the return link to the right end.
		headerParams.weight = 1f;
		titleText.setLayoutParams(headerParams);
		titleText.setTextColor(boldfontColor);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// The count is the number of rows, e.g. three rows give "抽查数量:3".
		titleText.setText("抽查数量:"+datas.getDatas().size());
		ll_Header.addView(titleText);
		
		SpannableString spanString = new SpannableString("√拍摄完毕返回");
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		
		TextView returnText = new TextView(this);
		LinearLayout.LayoutParams returnPara = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerParams.gravity = Gravity.RIGHT;
		returnText.setLayoutParams(returnPara);
		returnText.setTextColor(Color.BLUE);
		// This tag routes a tap to back() in onClick.
		returnText.setTag("PICBACK");
		returnText.setText(spanString);
		returnText.setGravity(Gravity.RIGHT | Gravity.CENTER);
		returnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		returnText.setOnClickListener(this);
		ll_Header.addView(returnText);
		
		ll_Root.addView(ll_Header);
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		int width_model_imei = (int)getResources().getDimension(R.dimen.rebate_width_tpnm);
		int width_modl_cd = (int)getResources().getDimension(R.dimen.dailyreport_column_model);
		int width_imei = (int)getResources().getDimension(R.dimen.dailyreport_column_imei);
		
		HeaderItem headerImei = new HeaderItem("IMEI", "imei", false, null, width_imei, Gravity.CENTER);
		HeaderItem headerModel = new HeaderItem("型号", "modlCD", false, null, width_modl_cd, Gravity.CENTER);
		HeaderItem headerAction = new HeaderItem("上传照片", "actionNM", true, "imei", width_model_imei, Gravity.CENTER);
		
		table.addHeader(headerImei);
		table.addHeader(headerModel);
		table.addHeader(headerAction);
		
		// Added in order: header block, data table, sample image.
		panelLayout.addView(ll_Root);
		panelLayout.addView(TableViews.buildTable(this, table, datas.getDatas(), true));
		
		ImageView sampleView = new ImageView(this);
		sampleView.setImageResource(R.drawable.stk_pic_sample);
		panelLayout.addView(sampleView);
	}
	
	/**
	 * Loads the list on a background thread through VIPVisitHelper, shows a progress dialog
	 * meanwhile and paints the result on success.
	 */
	private class STKListDataTask extends AsyncTask<VisitSTKForm, String, Message> {
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VisitSTKPicActivity.this, "",
					"正在请求库存数据...", true);
		}

		@Override
		protected Message doInBackground(VisitSTKForm... args) {
			// Only the first form is used.
			VisitSTKForm visitSTKForm = args[0];
			return new VIPVisitHelper(getApplicationContext())
					.getVistSTKListData(visitSTKForm);
		}

		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// what != 1000 means obj holds a message string, shown as a toast. 1000 is taken as
			// success, with obj a VistSTKResult.
			if (msg.what != 1000) {
				String text = (String) msg.obj;
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
						.show();
			} else {
				paintLayout(msg.obj);
				// Recycled only after paintLayout has consumed msg.obj.
				msg.recycle();
			}
		}

	}
	/**
	 * Sends status "0004" for the shop; the dialog can be cancelled with the back key but not by
	 * touching outside it.
	 */
	private class UpdateCheckListStatusTask extends
			AsyncTask<VisitSTKForm, String, Message> {
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VisitSTKPicActivity.this, "",
					"正在更新任务状态...", true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

							// Cancels only a running task and clears the field; a task cancelled
							// this way gets onCancelled instead of onPostExecute, so the screen
							// stays open.
							if (updateCheckListStatusTask != null
									&& updateCheckListStatusTask.getStatus() == AsyncTask.Status.RUNNING) {
								updateCheckListStatusTask.cancel(true);
								updateCheckListStatusTask = null;
							}
						}
					});
		}

		@Override
		protected Message doInBackground(VisitSTKForm... args) {
		
			return new VIPVisitHelper(getApplicationContext())
					.updateVisitCheckListStatus(shopID, "0004", "");
		}

		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (msg.what != 1000) {
				String text = (String) msg.obj;
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
						.show();
			} else {
				// Only a successful update closes the screen, returning RESULT_OK to the caller.
				setResult(RESULT_OK);
				finish();
				msg.recycle();
			}
		}

	}

	/**
	 * Uploads one photo payload through saveSTKImage, then on success confirms with a toast and
	 * reloads the list.
	 */
	private class EncodedImageSaveTask extends
			AsyncTask<VisitSTKData, String, Message> {
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(VisitSTKPicActivity.this, "",
					"正在向服务器上传图片...", true);
		}

		@Override
		protected Message doInBackground(VisitSTKData... args) {
			VIPVisitHelper helper = new VIPVisitHelper(getApplicationContext());
			VisitSTKData visitSTKData = args[0];
			return helper.saveSTKImage(visitSTKData);
		}

		@Override
		protected void onPostExecute(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (msg.what != 1000) {
				String text = (String) msg.obj;
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(VisitSTKPicActivity.this, "图片上传成功",
						Toast.LENGTH_LONG).show();
				// Reloading refreshes the table and picMap so they reflect the upload.
				listDatas();
				msg.recycle();
			}
		}
	}

}
