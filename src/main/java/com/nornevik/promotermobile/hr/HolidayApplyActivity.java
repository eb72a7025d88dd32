/*
 * Runs a two-tab leave screen: a records tab rebuilt by showHolidayResult, and an application form
 * with a leave-type spinner, two date fields, a remark and four photo slots. onCreate ties each
 * slot key, PIC_01 to PIC_04, to its ImageView and to a request code from 3001 to 3004. onClick,
 * capturePhoto or pickPhotoFromGallery, and onActivityResult pass a slot along by that key or
 * code. The camera's target file is held in pendingPhotoFile, which onSaveInstanceState stores and
 * onCreate restores, so a camera result still finds its file after the activity is recreated. Each
 * processed photo is saved under photoDir, and its path is kept in photoPaths.
 */
package com.nornevik.promotermobile.hr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.hr.entity.PromoterHoliday;
import com.nornevik.promotermobile.hr.entity.PromoterHolidayResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：请假申请页面
 * 
 */
public class HolidayApplyActivity extends TabActivity {

	// 照片保存目录
	private static final File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	
	/**
	 * detailLayout wraps the form tab; recordLayout is the records tab, which showHolidayResult
	 * clears and refills.
	 */
	private LinearLayout detailLayout, recordLayout;
	
	EditText dateFromInput, dateToInput, remarkInput;

	// 日期选择输入框
	EditText selectedDateInput = null;

	/**
	 * Pixel width of the form column, read from a dimension resource in onCreate.
	 */
	int legendWidth = 0;

	int paddingTop = 0;

	// 照片查看器
	ImageView photoView1, photoView2, photoView3, photoView4;

	// 照片查看器名称
	private HashMap<String, ImageView> photoViews = new HashMap<String, ImageView>();

	/**
	 * Slot key to request code. onActivityResult maps a code back to its key by scanning these
	 * values, so the codes must stay distinct.
	 */
	private HashMap<String, Integer> photoRequestCodes = new HashMap<String, Integer>();
	
	/**
	 * Slot key to the path of the last saved JPEG for that slot; a new photo for the same slot
	 * replaces the entry.
	 */
	Map<String, String> photoPaths = new HashMap<String, String>();

	/**
	 * File the camera was told to write. capturePhoto sets it and pickPhotoFromGallery clears it,
	 * so a result without data counts as a camera result only while it is set.
	 */
	private File pendingPhotoFile;

	
	// 缩略图尺寸，onCreate中取shop_default图片的尺寸
	private int imageWidth = 157;

	/**
	 * Both defaults are replaced in onCreate by the intrinsic size of shop_default.
	 */
	private int imageHeight = 130;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("HRMG0010");
		super.onCreate(savedInstanceState);
		// Restores the camera target saved by onSaveInstanceState, so a result arriving after
		// recreation can still be read.
		if (savedInstanceState != null && savedInstanceState.getString("pendingPhotoFile") != null) {
			pendingPhotoFile = new File(savedInstanceState.getString("pendingPhotoFile"));
		}
		// getDimension returns pixels as a float; the cast truncates the fraction.
		legendWidth = (int)getResources().getDimension(R.dimen.default_legend_width);
		paddingTop = (int)getResources().getDimension(R.dimen.n_detail_input_padding_top3);
		Drawable shopDefautDrawable = this.getResources().getDrawable(R.drawable.shop_default);
		imageWidth = shopDefautDrawable.getIntrinsicWidth();
		imageHeight = shopDefautDrawable.getIntrinsicHeight();
		recordLayout = new LinearLayout(this);
		recordLayout.setOrientation(LinearLayout.VERTICAL);
		if(detailLayout != null) detailLayout.removeAllViews();	
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false so the inflated form stays detached and can be added to
		// childLayout below.
		View holidayDetail = inflater.inflate(R.layout.holiday_apply_detail, (ViewGroup) findViewById(R.id.holiday_apply_detail_layout), false);
		Spinner holidayTypeSpinner = (Spinner)holidayDetail.findViewById(R.id.applicationType);
		dateFromInput = (EditText)holidayDetail.findViewById(R.id.applyDateFrom);
		dateToInput = (EditText)holidayDetail.findViewById(R.id.applyDateTo);
		remarkInput = (EditText)holidayDetail.findViewById(R.id.remark);
		
		photoView1 = (ImageView)holidayDetail.findViewById(R.id.holidayImage01);
		photoView2 = (ImageView)holidayDetail.findViewById(R.id.holidayImage02);
		photoView3 = (ImageView)holidayDetail.findViewById(R.id.holidayImage03);
		photoView4 = (ImageView)holidayDetail.findViewById(R.id.holidayImage04);
		
		Button submitButton = (Button)holidayDetail.findViewById(R.id.applyButton);
		// The tag is "IMAGE_" plus the slot key; onClick strips everything up to the first
		// underscore to get the key back, for example "IMAGE_PIC_01" gives "PIC_01".
		photoView1.setTag("IMAGE_" + "PIC_" + "01");
		photoView1.setOnClickListener(this);
		photoView2.setTag("IMAGE_" + "PIC_" + "02");
		photoView2.setOnClickListener(this);
		photoView3.setTag("IMAGE_" + "PIC_" + "03");
		photoView3.setOnClickListener(this);
		photoView4.setTag("IMAGE_" + "PIC_" + "04");
		photoView4.setOnClickListener(this);

		photoViews.put("PIC_" + "01", photoView1);
		photoRequestCodes.put("PIC_" + "01", 3001);
		photoViews.put("PIC_" + "02", photoView2);
		photoRequestCodes.put("PIC_" + "02", 3002);
		photoViews.put("PIC_" + "03", photoView3);
		photoRequestCodes.put("PIC_" + "03", 3003);
		photoViews.put("PIC_" + "04", photoView4);
		photoRequestCodes.put("PIC_" + "04", 3004);
		
		// The form starts with today as the start date and tomorrow as the end date.
		dateFromInput.setText(DateUtil.formatNow("yyyy-MM-dd"));
		dateToInput.setText(DateUtil.addAndFormat(new java.util.Date(), Calendar.DATE, 1, "yyyy-MM-dd"));
		dateFromInput.setOnClickListener(this);
		dateToInput.setOnClickListener(this);
		
		LocalDataRepository dal = new LocalDataRepository(this);
		
		// Leave types come from the master codes under "VACT_TP"; the adapter shows each item's
		// toString.
		List vactTypes = dal.listMasterCodes("VACT_TP", null);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,vactTypes);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holidayTypeSpinner.setAdapter(arrayAdapter);    
		submitButton.setOnClickListener(new HolidaySubmitListener(this, holidayTypeSpinner));

		
		
		detailLayout = new LinearLayout(this);
		detailLayout.setPadding(0, paddingTop, 0, 0);		
		LinearLayout childLayout = new LinearLayout(this);
		childLayout.setPadding(15, 0, 15, 15);
		childLayout.addView(holidayDetail);
		detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The form column is fixed at legendWidth wide and centred inside the tab.
		detailLayout.addView(childLayout, legendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Tabs are added records first, then the form, before paintLayout draws them.
		super.addTab("申请记录", recordLayout);
		super.addTab("请假申请", detailLayout);	
		super.paintLayout(null);
		
		// Starts loading the leave records in the background after both tabs exist.
		new HolidayLoadTask(this, (byte) 0).execute();		

	}
	
	/**
	 * 日期输入框打开日期对话框，图片打开选择图片对话框
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Remembers which date field was tapped so onCreateDialog can read its current date.
		// Android creates a managed dialog once per id and reuses it afterwards.
		if (v.getId() == R.id.applyDateFrom || v.getId() == R.id.applyDateTo) {
			if (v.getId() == R.id.applyDateFrom)
				selectedDateInput = dateFromInput;
			else if (v.getId() == R.id.applyDateTo)
				selectedDateInput = dateToInput;
			showDialog(v.getId());
		} else if(v.getTag() != null && ((String) v.getTag()).startsWith("IMAGE_")) {
			String tag = (String)v.getTag();
			// Example: "IMAGE_PIC_03" gives the slot key "PIC_03".
			String prmatCode = tag.substring(tag.indexOf("_") + 1);
			ImageView photoView = photoViews.get(prmatCode);
			if (photoView != null) {

				List<String> modes = new ArrayList<String>();

				modes.add("相机拍摄");
				modes.add("手机相册");
				CharSequence[] cs = modes.toArray(new CharSequence[0]);

				// The item order matters: index 0 is the camera and index 1 is the album, and the
				// chosen index goes to HolidayOptionListener together with the slot key.
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle("选择图片")
						.setItems(cs, new HolidayOptionListener(this, prmatCode)).create();
				dialog.show();
			}
		}
	}

		
	protected final void capturePhoto(String prmatCode) {
		try {
			if (!photoDir.exists()) {
				photoDir.mkdirs();
			}
			// 设置文件保存路径
			String photoFileName = prmatCode + "_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
			// The file name is the slot key, an underscore and a yyyyMMddHHmmss timestamp.
			pendingPhotoFile = new File(photoDir, photoFileName);
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full image to this file, so the result
			// intent may carry no data; onActivityResult falls back to pendingPhotoFile in that
			// case.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingPhotoFile));
			// prmatCode must be one of the four slot keys; any other key gives null, which fails
			// on intValue and is not caught by the handler below.
			startActivityForResult(intent, photoRequestCodes.get(prmatCode).intValue());
		} catch (ActivityNotFoundException e) {
			// Only a missing camera app is caught; pendingPhotoFile stays set even though no photo
			// is taken.
			Log.e("item2", "Result = " + e.getMessage());

		}
	}
	
	protected final void pickPhotoFromGallery(String prmatCode) {
		try {
			if (!photoDir.exists())
				photoDir.mkdirs();
			// Clearing the camera target makes onActivityResult use the returned content Uri
			// instead.
			pendingPhotoFile = null;
			Intent intent;
			// Below API 19 GET_CONTENT is used; from 19 onward OPEN_DOCUMENT with
			// CATEGORY_OPENABLE is used, so the returned Uri can be opened as a stream.
			if (Build.VERSION.SDK_INT < 19) {
				// Android版本号低于19
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), photoRequestCodes.get(prmatCode));
			} else {
				// Android版本号等于或高于19
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择图片"), photoRequestCodes.get(prmatCode));
			}
		} catch (ActivityNotFoundException e) {
			Log.e("doPickPhotoFromGallery", e.getMessage());
		}
	}
	  
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (pendingPhotoFile != null) {
			outState.putString("pendingPhotoFile", pendingPhotoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 处理图片
		if (resultCode == Activity.RESULT_OK
				&& photoRequestCodes.containsValue(requestCode)) {
			// 得到photoCode
			String photoCode = null;
			for (String key : photoRequestCodes.keySet()) {
				// Integer == int unboxes the map value, so the codes are compared by value.
				// Example: 3003 gives "PIC_03".
				if (photoRequestCodes.get(key) == requestCode) {
						photoCode = key;
					break;
				}
			}

			if (photoCode != null) {
				Uri sourceUri = null;
				int rotation = 0;
				// A null intent, or one without data, with a pending file means a camera result.
				// EXIF rotation is read only for that file.
				if ((intent == null || intent.getData() == null) && pendingPhotoFile != null) {
					// 来源诸如照相机，不使用getData()无法获取数据的
					sourceUri = Uri.fromFile(pendingPhotoFile);
					// EXIF rotation is read from the camera file only; gallery images are decoded
					// without rotation.
					rotation = ImageUtils.readExifRotation(pendingPhotoFile
							.getAbsolutePath());
				} else if (intent != null) {
					sourceUri = intent.getData();
				}

				if (sourceUri != null) {
					InputStream is = null;
					FileOutputStream fos = null;
					Bitmap bitmap = null;
					try {
						is = getContentResolver().openInputStream(sourceUri);
						bitmap = BitmapFactory.decodeStream(is, null,
								ImageUtils.createDecodeOptions());

						// The bitmap is rotated only when EXIF reports a positive rotation.
						if (rotation > 0) {
							bitmap = ImageUtils.rotateBitmap(rotation, bitmap);
						}
						// 保存图片到目录,通知图库更新
						
						int[] newSize = ImageUtils.computeScaledSize(bitmap.getWidth(),
								bitmap.getHeight(), Constant.PHOTO_WIDTH,
								Constant.PHOTO_HEIGHT);
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newSize[0],
								newSize[1], true);
						// save file
						String photoFileName = "Sales_"
								+ DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
						File targetFile = new File(photoDir, photoFileName);
						fos = new FileOutputStream(targetFile);

						// 输出到目标图片文件
						ImageUtils.addTimestamp(scaledBitmap).compress(Bitmap.CompressFormat.JPEG,
								Constant.PHOTO_QUALITY, fos);
						fos.close();
						// The media scanner broadcast makes the new file show up in the gallery.
						Intent updateIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						updateIntent.setData(Uri.fromFile(targetFile));
						getApplicationContext().sendBroadcast(updateIntent);

						// 显示缩略图
						Bitmap thumbnail = ImageUtils.scaleAndCrop(bitmap, imageWidth,
								imageHeight);
						photoViews.get(photoCode).setImageBitmap(thumbnail);

						// 设置新图
						Uri picUri = Uri.fromFile(targetFile);
						String picPath = picUri.getPath();
						photoPaths.put(photoCode, picPath);

					} catch (Exception e) {
						Log.e("onActivityResult", String.valueOf(e.getMessage()));
						e.printStackTrace();
					} finally {
						// Only the full decoded bitmap is recycled here.
						if (bitmap != null) {
							bitmap.recycle(); // 回收图片所占的内存
						}
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}

	}
	 
	 /**
	   * 创建日期选择对话框
	   */

	    @Override    
	    protected Dialog onCreateDialog(int id) {
	    	// Reads the date from whichever field onClick stored in selectedDateInput.
	    	java.util.Date mDate = DateUtil.parse(selectedDateInput.getText().toString(), "yyyy-MM-dd");
	        Calendar mCal = Calendar.getInstance(); 
	        mCal.setTime(mDate); 
	        int year = mCal.get(Calendar.YEAR);       
	        // Calendar months start at 0, which is also what DatePickerDialog expects, so no
	        // adjustment is needed.
	        int month = mCal.get(Calendar.MONTH);       
	        int day = mCal.get(Calendar.DAY_OF_MONTH);  
	        return new DatePickerDialog(this, dateSetListener, year, month, day);     
	    }
	    
	    /**
	     * This field is set when the object is constructed, before onCreate, so it exists before
	     * any date dialog is built.
	     */
	    private DatePickerDialog.OnDateSetListener dateSetListener = new HolidayDateSetListener(this);

	public final void showHolidayResult(Object obj){
		// The records tab is emptied first, so each call replaces what was shown before.
		recordLayout.removeAllViews();
		// A null result shows a blue "no records" message instead of a table.
		if(obj == null){
			TextView noMsg = new TextView(this);
			noMsg.setPadding(0, 30, 0, 0);
			noMsg.setText("暂时没有休假记录...");
			noMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			noMsg.setTextColor(Color.BLUE);
			recordLayout.addView(noMsg);		
			return;
		}
		PromoterHolidayResult holidayResult = (PromoterHolidayResult)obj;
		List<PromoterHoliday> records = holidayResult.getPromoterHolidays();

		int columnWidth1 = (int)getResources().getDimension(R.dimen.holiday_width_no);
		int columnWidth2 = (int)getResources().getDimension(R.dimen.holiday_width_date);
		int columnWidth3 = (int)getResources().getDimension(R.dimen.holiday_width_type);
		int columnWidth4 = (int)getResources().getDimension(R.dimen.holiday_width_desc);
		// The two approval-state columns both use this width.
		int columnWidth5 = (int)getResources().getDimension(R.dimen.hoilday_width_state);
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		// Each header pairs a column title with the key of the record value shown in that column.
		table.addHeader(new HeaderItem("NO.", "rowNo", false, null, columnWidth1, Gravity.CENTER));
		table.addHeader(new HeaderItem("日期", "holidayDate", false, null, columnWidth2, Gravity.CENTER));
		table.addHeader(new HeaderItem("休假类型", "holidayType", false, null, columnWidth3, Gravity.CENTER));
		table.addHeader(new HeaderItem("备注", "description", false, null, columnWidth4, Gravity.CENTER));
		table.addHeader(new HeaderItem("督导确认", "holidayApprovalState", false, null, columnWidth5, Gravity.CENTER));
		table.addHeader(new HeaderItem("禀议状态", "approvalStatus", false, null, columnWidth5, Gravity.CENTER));
		
		recordLayout.addView(TableViews.buildTable(this, table, records));
	}

}
