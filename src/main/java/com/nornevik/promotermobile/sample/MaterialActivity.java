/*
 * Shows the material samples of one shop for a month in a table, and lets the user set a sample's
 * arrival date and attach a photo of it. onCreate finds the shop code, either from the intent or
 * from the user session, and starts a MaterialLoadTask for page 1. paintLayout redraws the month
 * selector and the table, and rebuilds matlSampleMap keyed by material sequence. Clicks are routed
 * by the string tag on each view. The edit dialog is built once and reused, and photos from the
 * camera or gallery are shrunk, timestamped, written back and previewed in onActivityResult.
 */
package com.nornevik.promotermobile.sample;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.core.entity.MatlSample;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MaterialActivity extends BaseActivity {
	/**
	 * Shop code taken from the SHOP_CD extra, or from the session user when that extra is null or
	 * empty; if both are empty the activity shows an error and finishes.
	 */
	String shopId = null;
	/**
	 * Created on the first showUpdateDialog call and reused afterwards, so it keeps the arrival
	 * date and photo views across edits.
	 */
	AlertDialog editDialog = null;
	
	// 翻页对象
	int pageNo = 1;
	// 日期对象
	String yearMonth;		// 年月
	// 选中的物料
	String selectedMatlSeq;
	MatlSample selectedSample;
	// 物料图片
	String matlPicturePath;
	
	// 物料陈列到货日期对象
	EditText arrivalDateText;
	// 日历对话框对象
	int dateDialogId = 1000;
	// 日历对话框日期对象
	TextView dayCalendarText;
	// 物料map对象
	HashMap<String, MatlSample> matlSampleMap = new HashMap<String, MatlSample>();
	// 拍摄照片
	private ImageView matlImageView;
	/**
	 * Set only when the camera is launched. onActivityResult checks it for null to decide whether
	 * the picture path comes from the file URI or from a media query.
	 */
	private File photoFile;
	/**
	 * These defaults are replaced in onCreate by the intrinsic size of the placeholder drawable,
	 * so the thumbnail fills the same area as the placeholder it replaces.
	 */
	private int photoWidth = 157;
	private int photoHeight = 130;
	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() +"/DCIM/Camera");
	
	/**
	 * Both date listeners receive this activity when the activity instance is constructed.
	 */
	private OnDateSetListener arrivalDateListener = new MaterialArrivalDateListener(this);
	
	private OnDateSetListener yearMonthListener = new MaterialMonthListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("MARK0030");
		super.onCreate(savedInstanceState);
		// 接收传递参数-店铺编码
		Intent intent = getIntent();
		shopId = intent.getStringExtra("SHOP_CD");
		
		// nullToDefault turns null into "", so a missing extra and an empty extra are treated the
		// same way.
		if ("".equals(StringUtils.nullToDefault(shopId, ""))) {
			// 未传递店铺编码时取当前用户的店铺
			shopId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
		}
		
		// Checked again because the session may have no shop either; the else branch keeps setup
		// and loading from running on an activity that is finishing.
		if ("".equals(StringUtils.nullToDefault(shopId, ""))) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
		} else {
			Drawable backDrawable = getResources().getDrawable(R.drawable.shop_default);
			photoWidth = backDrawable.getIntrinsicWidth();
			photoHeight = backDrawable.getIntrinsicHeight();
			// 设置返回按钮
			ImageView btnReturn = new ImageView(this);
	        btnReturn.setTag("BTN_RETURN");
	        btnReturn.setImageResource(R.drawable.n_nav_backlist);
	        btnReturn.setOnClickListener(this);
	        MaterialActivity.this.btnOtherArea.addView(btnReturn);
			// 设置页面标题
			MaterialActivity.this.navTxt = "物料管理";
			MaterialActivity.this.navigatorText.setText(MaterialActivity.this.navTxt);
			// 初始化参数
			pageNo = 1;
			// Always starts from the first page; pageNo is reset just before so a reload begins at
			// page 1.
			new MaterialLoadTask(this).execute(new Integer[]{pageNo});
		}
	}

	@Override
	protected void paintLayout(Object result) {
		// Everything is rebuilt on each call, so the month selector and the table never stack up.
		this.panelLayout.removeAllViews();
		int padding = (int) getResources().getDimension(R.dimen.n_login_split_size_15);
		// 当年月
		TextView yearMonth = new TextView(this);
		yearMonth.setText("查询年月：");
		yearMonth.setGravity(Gravity.CENTER_VERTICAL);
		yearMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		// 日历
		dayCalendarText = new TextView(this);
		dayCalendarText.setTag("DAY_CALENDAR");
		dayCalendarText.setGravity(Gravity.CENTER_VERTICAL);
		dayCalendarText.setBackgroundResource(R.drawable.bg_calendar);
		// With no month chosen yet, the label falls back to the current month in yyyy-MM form;
		// onCreateDialog later parses this text back.
		if (this.yearMonth == null || "".equals(this.yearMonth)) {
			dayCalendarText.setText(DateUtil.getCurrentDate("yyyy-MM"));
		} else {
			dayCalendarText.setText(this.yearMonth);
		}
		dayCalendarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		dayCalendarText.setOnClickListener(this);
		LinearLayout dateLayout = new LinearLayout(this);
		dateLayout.setPadding(padding, padding, 0, padding);
		dateLayout.setOrientation(LinearLayout.HORIZONTAL);
		dateLayout.addView(yearMonth);
		dateLayout.addView(dayCalendarText);
		this.panelLayout.addView(dateLayout);
		
		List<MatlSample> resultList = (List<MatlSample>) result;
		// 清空物料Map对象
		this.matlSampleMap.clear();
		for (MatlSample sample : resultList) {
			this.matlSampleMap.put(sample.getMatlSeq(), sample);
		}
		// 创建表格对象
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		int no =  (int) getResources().getDimension(R.dimen.salesinput_column_no);
		int model =  (int) getResources().getDimension(R.dimen.model_column_smpl_qty);
		int commonColum = (int) getResources().getDimension(R.dimen.imei_column_grdate);
		
		table.addHeader(new HeaderItem("NO.", "no", no, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "productId", commonColum, Gravity.CENTER));
		// The "matlSeq" tag variable lines up with the "matlSeq_" prefix handled in onClick; this
		// column is three common widths wide.
		table.addHeader(new HeaderItem("物料种类", "matlName", true, "matlSeq", commonColum * 3, Gravity.CENTER));
		table.addHeader(new HeaderItem("发货日期", "retnYMD", commonColum, Gravity.CENTER));
		table.addHeader(new HeaderItem("到店日期", "shopGrYMD", commonColum, Gravity.CENTER));
		table.addHeader(new HeaderItem("数量", "arrivalCount", model, Gravity.RIGHT));
		HeaderItem matlPath = new HeaderItem("陈设照片", "matlPictureNm");
		matlPath.setItemType("ICON");
		matlPath.setIconResourceId(R.drawable.icon_image);
		// Lines up with the "matlPicturePath_" prefix in onClick, which opens the stored picture.
		matlPath.setTagVariable("matlPicturePath");
		matlPath.setClickable(true);
		table.addHeader(matlPath);
		
		// 将Table转换为表格视图
		this.panelLayout.addView(TableViews.buildTable(MaterialActivity.this, table, resultList));
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Untagged views were already handled by the base class and have nothing to do here.
		if (view.getTag() == null) {
			return;
		}
		String tagStr = view.getTag().toString();
		if (tagStr.equals("BTN_RETURN")) {
			finish();
			System.gc();
		} else if (tagStr.startsWith("matlSeq_")) {
			// 维护数据
			selectedMatlSeq = tagStr.substring(tagStr.indexOf('_') + 1);
			showUpdateDialog();
		} else if (tagStr.startsWith("IMAGE_")) {
			// 拍照
			if (this.matlImageView != null) {
				try {
					// 创建摄影的文件夹
					if (!cameraDir.exists()) {
						cameraDir.mkdirs();
					}
					String time_format = "yyyyMMddHHmmss";
					// The name has one-second resolution, so two shots in the same second would
					// share a file.
					String fileName = "v_" + DateUtil.getCurrentDate(time_format) + ".jpg";
					this.photoFile = new File(cameraDir, fileName);
					// 创建摄影的对象
					Intent cameraActivity = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					cameraActivity.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(this.photoFile));
					startActivityForResult(cameraActivity, Constant.PHOTO_CAMERA);
				} catch (ActivityNotFoundException anfe) {
					String errorMessage = "Result = " + anfe.getMessage();
					Log.e("item2", errorMessage);
				}
			}
		} else if (tagStr.startsWith("matlPicturePath_")) {
			// 查看照片
			matlPicturePath = tagStr.substring(tagStr.indexOf('_') + 1);
			// 缩略图地址
			if (StringUtils.nullToDefault(matlPicturePath, "").length() != 0 ) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ImageViewActivity.class);
				intent.putExtra("method", "loadIMG");
				// The stored path is appended directly to the host prefix, so it must carry its
				// own leading slash.
				intent.putExtra("url", "https://m.promoter.example" + matlPicturePath);
				startActivity(intent);
			}
		} else if (tagStr.startsWith("arrivalDate_")) {
			// The view id becomes the dialog id; any id other than 1000 makes onCreateDialog build
			// the arrival-date picker.
			showDialog(view.getId());
		} else if ("DAY_CALENDAR".equals(tagStr)) {
			// 1000 is the same value as dateDialogId and selects the month picker.
			showDialog(1000);
		}
	}
	
	/**
	 * 编辑物料的对话框
	 */
	public final void showUpdateDialog() {
		// The dialog is built once and reused, so its fields keep what was entered in earlier
		// edits; a date emptied by a save or cancel starts again from today's date.
		if (editDialog != null) {
			if ("".equals(arrivalDateText.getText().toString())) {
				arrivalDateText.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
			}
			editDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog layout is inflated once; the views pulled out below are kept in fields
			// for later edits and for onActivityResult.
			View matlsampleDialogLayout = inflater.inflate(R.layout.matlsample_update_dialog, (ViewGroup)findViewById(R.id.matlsample_update_dialog_layout_root));
			// 物料陈列到货日期文本框
			arrivalDateText = (EditText) matlsampleDialogLayout.findViewById(R.id.arrivalDate);
			// A freshly built dialog starts with today's date in yyyy-MM-dd form, which
			// onCreateDialog parses back.
			arrivalDateText.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
			arrivalDateText.setTag("arrivalDate_");
			arrivalDateText.setOnClickListener(this);
			// 物料图片
			matlImageView = (ImageView) matlsampleDialogLayout.findViewById(R.id.matlImage);
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    dialogBuilder.setTitle("市场信息-物料管理");
		    dialogBuilder.setView(matlsampleDialogLayout);
		    
		    // 设置照片
		    matlImageView.setImageResource(R.drawable.shop_default);
		    matlImageView.setBackgroundResource(R.drawable.bg_shopphoto);
		    matlImageView.setTag("IMAGE_");
		    matlImageView.setScaleType(ScaleType.CENTER_INSIDE);
		    matlImageView.setOnClickListener(this);
		    
		    dialogBuilder.setPositiveButton("确认", new MaterialSaveConfirmListener(this));
		    dialogBuilder.setNegativeButton("取消", new MaterialCancelListener(this));
		    
		    dialogBuilder.setOnKeyListener(new MaterialKeyListener(this));
		    editDialog = dialogBuilder.create();
		    editDialog.show();
		}
	}
	
	/**
	 * 提示上传物料信息照片
	 */
	void showPhotoRequiredAlert() {
		// setCancelable(false) means the dialog can only be closed through its button, which hands
		// control to MaterialRefreshListener.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("信息提示");
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		dialogBuilder.setMessage("请上传物料信息照片").setCancelable(false)
				.setPositiveButton("确定", new MaterialRefreshListener(this));
		dialogBuilder.create().show();
	}
	
	/**
	 * 处理拍照或相册返回的图片：压缩并加上时间戳后写回，同时显示缩略图
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmapOrg = null;
		Bitmap waterMarkPic = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		int angle = 0;
		// A cancelled capture or pick returns another result code and is ignored.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			if (requestCode == Constant.PHOTO_CAMERA && this.photoFile != null) {
				uri = Uri.fromFile(this.photoFile);
				// The EXIF rotation is read only for camera files; gallery images keep angle 0 and
				// are never rotated.
				angle = ImageUtils.readExifRotation(this.photoFile.getAbsolutePath());
			} else if (requestCode == Constant.PHOTO_GALLERY) {
				uri = data.getData();
			}
			// Any other request code, or a camera result after photoFile was lost, leaves uri
			// null, and the result is ignored.
			if (uri != null) {
				try {
					// 获取图片
					inputStream = getContentResolver().openInputStream(uri);
					bitmapOrg = BitmapFactory.decodeStream(
							inputStream, null, ImageUtils.createDecodeOptions());
					if (angle > 0) {
						bitmapOrg = ImageUtils.rotateBitmap(angle, bitmapOrg);
					}
					// 通知Android系统看到 新的媒体文件
					Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    scanIntent.setData(uri);
				    // Asks the media scanner to index the file so that it shows up in the gallery.
				    getApplicationContext().sendBroadcast(scanIntent);
				    
				    // 根据压缩宽高比临时重新设置压缩条件
					int[] scaled = ImageUtils.computeScaledSize(bitmapOrg.getWidth(),
						bitmapOrg.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
					
					// scaled holds the width and height computed from the photo limits; this
					// scaled copy is what gets stored.
					waterMarkPic = Bitmap.createScaledBitmap(bitmapOrg, scaled[0], scaled[1], true);
					
					// 打开图片输出流
					outputStream = getContentResolver().openOutputStream(uri);
					
					// 加上照片时间戳
					waterMarkPic = ImageUtils.addTimestamp(waterMarkPic);  
					
					// 将图片保存到SD卡中
					waterMarkPic.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, outputStream);
					
					// The preview is cut from the full-size bitmap, rotated if needed but without
					// the timestamp, at the placeholder's size.
					Bitmap thumbnail = ImageUtils.scaleAndCrop(bitmapOrg, this.photoWidth, this.photoHeight);
					
					// 设置图片
					matlImageView.setImageBitmap(thumbnail);
					
					// 获取图片路径
					if (this.photoFile != null) {
						// For a camera shot the URI path is the file path itself.
						matlPicturePath = uri.getPath();
					} else {
						// For a gallery pick the file path is read from the DATA column of the
						// first row of the media query.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

                        // 获取游标
                        Cursor cursor = this.managedQuery(uri, filePathColumn, null, null, null);

                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        cursor.moveToFirst();
                        matlPicturePath = cursor.getString(column_index);
					}
				} catch (Exception e) {
					// On any failure matlPicturePath is cleared and the user is told; the preview
					// stays as it was.
					matlPicturePath = "";
					Toast.makeText(this, "照片处理失败，请重新拍照", Toast.LENGTH_LONG).show();
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
				} finally {
					// Both bitmaps are recycled only after the thumbnail has been made, and only
					// if they were set before any failure.
					if (bitmapOrg != null) {
						bitmapOrg.recycle();
					}
					if (waterMarkPic != null) {
						waterMarkPic.recycle();
					}
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
				}
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		if (id == 1000) {
			// The month text is parsed as yyyy-MM, so the picker opens on day 1 of that month.
			// Calendar.MONTH is zero-based, the same as DatePickerDialog expects.
			Date dateInfo = DateUtil.parseDate(dayCalendarText.getText().toString(), "yyyy-MM");
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(dateInfo);
			// Activity calls onCreateDialog only the first time an id is shown and reuses that
			// dialog afterwards, so this start date comes from the text at that first opening.
			dialog = new DatePickerDialog(this, this.yearMonthListener, calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			// Needs arrivalDateText, which is set only once showUpdateDialog has built the edit
			// dialog.
			Date dateInfo = DateUtil.parseDate(this.arrivalDateText.getText().toString(), "yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(dateInfo);
			dialog = new DatePickerDialog(this, this.arrivalDateListener, calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}
	

	/**
	 * 设置当前页（重新加载前调用）
	 */
	void setCurrentPage(int page) {
		// Only stores the page number; nothing is reloaded here.
		pageNo = page;
	}

	/**
	 * 设置物料照片；传入 null 时清除照片（恢复默认图片，清空照片路径）
	 */
	void setSnapshot(Bitmap snapshot) {
		// With null, the path is cleared and the placeholder comes back; with a bitmap, only the
		// image changes and matlPicturePath keeps its value.
		if (snapshot == null) {
			matlPicturePath = "";
			matlImageView.setImageResource(R.drawable.shop_default);
		} else {
			matlImageView.setImageBitmap(snapshot);
		}
	}
}
