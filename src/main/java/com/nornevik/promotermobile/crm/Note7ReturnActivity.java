/*
 * Builds a form with an IMEI field, a photo slot and a save button, and fills it from a scanner
 * activity and from the camera or an image picker. onCreate builds the form once through
 * paintLayout, and clicks start either the scanner or an image-source dialog. Each result comes
 * back through onActivityResult, which either passes the scanned text to paintLayout or turns the
 * chosen image into a scaled, timestamped JPEG plus an on-screen thumbnail. photoFile links
 * starting the camera to handling its result, and it is kept in the saved instance state so it
 * survives recreation of the activity.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码返回
 */
public class Note7ReturnActivity extends BaseActivity {
	/**
	 * Shared by every instance; the camera target and each saved JPEG are placed here, and the
	 * folder is created on demand before each camera or picker launch.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private String productTypes = "@CTV,REF,WM,DVD,HTS,VC,AC";
	Button saveButton;
	private ProgressBar progressBar;
	int layoutWidth = 0;
	int paddingTop = 0;
	/**
	 * Path of the last saved scaled JPEG; while null or empty, the image dialog offers no third
	 * option.
	 */
	String imagePath = null;
	/**
	 * Set by takePhoto, cleared by pickPhotoFromGallery and restored in onCreate, so
	 * onActivityResult can find a camera image when the result carries no data URI.
	 */
	private File photoFile;
	private int photoWidth = 157;
	private int photoHeight = 130;
	private EditText imeiEdit;
	private ImageView shopImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SCRM0100");
		super.onCreate(savedInstanceState);
		// The camera app may run while this activity is destroyed, so the target path written in
		// onSaveInstanceState is read back here.
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		// Both dimensions must be read before paintLayout(""), because it uses them to pad and
		// size the form; in the wrong order the form would be added with width 0.
		layoutWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		paddingTop = (int) getResources().getDimension(R.dimen.n_detail_input_padding_top3);
		paintLayout("");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The view id doubles as the request code, but onActivityResult only handles
		// inputImeiScanner, so a result for cancelImeiScanner is dropped.
		if(R.id.inputImeiScanner == v.getId() ||R.id.cancelImeiScanner == v.getId()){
			Intent intent = new Intent("com.nornevik.promotermobile.SCAN"); 
			intent.setPackage("com.nornevik.promotermobile");
			startActivityForResult(intent, v.getId());
		}
		else if(v.getTag() != null && v.getTag().toString().startsWith("IMAGE_")){
			List<String> items = new ArrayList<String>();
			items.add("相机拍摄");
			items.add("手机相册");
			
			// The option to view the image appears only once a photo has been saved, so the menu
			// has either two or three entries.
			if(StringUtils.valueOrDefault(imagePath, "").length() > 0)
				items.add("查看图片");
			
			CharSequence[] menus = items.toArray(new CharSequence[] {});
			AlertDialog.Builder builder = new AlertDialog.Builder(Note7ReturnActivity.this);
			builder.setTitle("选择图片").setItems(menus, new Note7ReturnDialogListener(Note7ReturnActivity.this)).create().show();
			
		}
	}
	
	protected final void takePhoto() {
		try {
			if (!cameraDir.exists()) cameraDir.mkdirs();
			String timestamp = DateUtil.formatNow("yyyyMMddHHmmss");
			// The camera writes its full-size image to this file; onActivityResult later saves a
			// separate, scaled copy.
			String filename = "Sale_" + timestamp + ".jpg";
			photoFile = new File(cameraDir, filename);
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(imageCaptureIntent, Constant.PHOTO_CAMERA);
		} catch (ActivityNotFoundException ex) {
			Log.e("item2", "Result = " + ex.getMessage());
		}
	}
	
	protected final void pickPhotoFromGallery() {
		try {
			if (!cameraDir.exists()) cameraDir.mkdirs();
			// Clearing the camera target makes a picker result that lacks a data URI end in the
			// failure toast, instead of reusing an older camera file.
			photoFile = null;
			
			int apiVersion = android.os.Build.VERSION.SDK_INT;
			// Below KitKat the GET_CONTENT chooser is used, and from KitKat on the document picker
			// is used; both share the PHOTO_CAMERA request code, so results are told apart only by
			// whether the intent carries a data URI.
			if(apiVersion < android.os.Build.VERSION_CODES.KITKAT){
				Intent imageCaptureIntent = new Intent(Intent.ACTION_GET_CONTENT);
				imageCaptureIntent.setType("image/*");
				
				startActivityForResult(Intent.createChooser(imageCaptureIntent, "选择图片"), 
						Constant.PHOTO_CAMERA);
			}else{
		        Intent i= new Intent(Intent.ACTION_OPEN_DOCUMENT);
		        i.addCategory(Intent.CATEGORY_OPENABLE);
		        i.setType("image/*");
		        startActivityForResult(Intent.createChooser(i, "选择图片"),Constant.PHOTO_CAMERA);
			}
		
		} catch (ActivityNotFoundException ex) {
			Log.e("doPickPhotoFromGallery", ex.getMessage());
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results of every kind are ignored, so the form and imagePath stay as
        // they were.
        if (resultCode != RESULT_OK) return;
       
        OutputStream os = null;
        if (requestCode == R.id.inputImeiScanner) {
        	String scanResult = intent.getStringExtra("SCAN_RESULT");
            paintLayout(scanResult);
            return;
        }
        
        if(requestCode == Constant.PHOTO_CAMERA){

			Bitmap temp = null;
			Bitmap resizedBitmap = null;
			int rotate = 0;
			Uri selectedImage = null;
			InputStream is = null;
			// With EXTRA_OUTPUT the camera may return a null intent or one without data; then the
			// saved file is used and its EXIF rotation applied. Gallery images are not rotated.
			if(intent == null || intent.getData() == null){
				if(photoFile != null){
					selectedImage = Uri.fromFile(photoFile);
					rotate = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
				}
					
			}else{
				selectedImage = intent.getData(); 
			}

			
			if(null == selectedImage){
				Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try{
				is = getContentResolver().openInputStream(selectedImage);
				// Only the camera branch sets rotate, so rotateBitmap runs only for EXIF-rotated
				// camera files.
				temp = BitmapFactory.decodeStream(is, null, ImageUtils.createDecodeOptions());
				if(rotate > 0)
					temp = ImageUtils.rotateBitmap(rotate, temp);
				
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(selectedImage);
				getApplicationContext().sendBroadcast(mediaScanIntent);
				 
				// The full decoded bitmap is scaled into the PHOTO_WIDTH by PHOTO_HEIGHT bounds
				// for the saved file, and the thumbnail below is cut from that same full bitmap,
				// not from the scaled one.
				int[] scaleSize = ImageUtils.computeScaledSize(temp.getWidth(), temp.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
				
				resizedBitmap = Bitmap.createScaledBitmap(temp, scaleSize[0], scaleSize[1], true);
				String timestamp = DateUtil.formatNow("yyyyMMddHHmmss");
				// yyyyMMddHHmmss gives 14 digits, so a name is Sales_, 14 digits and .jpg; two
				// saves within the same second get the same name, and FileOutputStream replaces
				// the earlier file.
				String filename = "Sales_" + timestamp + ".jpg";
				File selectedFile = new File(cameraDir,  filename);
				os = new FileOutputStream(selectedFile);
				
				resizedBitmap = ImageUtils.addTimestamp(resizedBitmap);
				resizedBitmap.compress(CompressFormat.JPEG, Constant.PHOTO_QUALITY, os);
				
				// The thumbnail is 157 by 130 and carries no timestamp, because it is taken from
				// temp rather than from the stamped bitmap.
				Bitmap newBitmap = ImageUtils.scaleAndCrop(temp, photoWidth, photoHeight);
			
                shopImageView.setImageBitmap(newBitmap);
				
				// imagePath is set only after the compress call returns, so an exception leaves
				// the previous path in place.
				imagePath = Uri.fromFile(selectedFile).getPath();
				
				Log.d("FILEPATH",selectedImage.getPath());
				// Returning here still runs finally, which recycles both bitmaps and closes the
				// streams.
				return;
				
			}catch(Exception ex){
				Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
				Log.e("onActivityResult", String.valueOf(ex.getMessage()));
				ex.printStackTrace();
			}finally{
				if(temp != null ){
					temp.recycle();
					temp = null;
				}
				if(resizedBitmap != null){
					resizedBitmap.recycle();
					resizedBitmap = null;
				}
				
				if(null != os){
					try{
						os.close();
					}catch(IOException ex){
						//nothing
					}
				}
				if(null != is){
					try{
						is.close();
					}catch(IOException ex){
						//nothing
					}
				}
			}
                
		}
    }
	
	/**
	 * 填入扫描到的IMEI，或构建输入界面
	 */
	@Override
	protected void paintLayout(Object params) {
		// A scanned value of 1 to 15 characters after trimming fills the existing field untrimmed.
		// Any other value is ignored once the form exists; before that, the "" sent by onCreate
		// inflates the form and appends it to panelLayout.
		if (imeiEdit != null) {
			if (params != null && params.toString().trim().length() > 0 && params.toString().trim().length() <= 15)
				imeiEdit.setText(params.toString());
		} else {  
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The root is passed only to supply layout parameters; with attachToRoot false, the
			// view is attached to panelLayout below, inside a padded wrapper.
			View imeiInputView = inflater.inflate(R.layout.note7_return_input, (ViewGroup) findViewById(R.id.note7_return_input_layout_root), false);
			EditText imeiEdit = (EditText) imeiInputView.findViewById(R.id.serialNoDialogIMEI);
			ImageView inputImeiScanner = (ImageView) imeiInputView.findViewById(R.id.inputImeiScanner);

			// Once this field is set, later paintLayout calls only fill the text and never inflate
			// the form a second time.
			this.imeiEdit = imeiEdit;

			inputImeiScanner.setOnClickListener(this);
			
			shopImageView = (ImageView)imeiInputView.findViewById(R.id.shopImage);
			shopImageView.setTag("IMAGE_SALE");
			shopImageView.setOnClickListener(this);
			
			saveButton = (Button) imeiInputView.findViewById(R.id.savebutton);
			progressBar = (ProgressBar) imeiInputView.findViewById(R.id.insertProgressBar);
			saveButton.setOnClickListener(new Note7ReturnClickListener(this));
			LinearLayout ll = new LinearLayout(this);
			ll.setPadding(15, 0, 15, 15);
			ll.addView(imeiInputView);
	
			panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			panelLayout.setPadding(0, paddingTop, 0, 0);
			// The wrapper takes layoutWidth, read from resources in onCreate, and its height wraps
			// its content.
			panelLayout.addView(ll, layoutWidth, LayoutParams.WRAP_CONTENT);
		}
	}

}
