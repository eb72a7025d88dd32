/*
 * Records an inventory check of one off-balance asset. onCreate copies the launching intent's
 * extras into an OffBalanceAssets record, starts a location client that reports every 5 seconds,
 * and calls paintLayout to build the form in code. The user marks whether there is a difference.
 * If there is, they pick a reason and describe it. If not, they scan or type a serial number and
 * tap the placeholder to take a photo; onActivityResult rotates, scales and timestamps the photo,
 * overwrites the file and shows a thumbnail. The save button runs the checks in onClick, then
 * hands the record to InventorySaveTask.
 */
package com.nornevik.promotermobile.sample;

import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 非入账资产盘点
 */
public class OffBalanceAssetsInventoryActivity extends BaseActivity
{

    /**
     * The one record shared by onCreate, paintLayout, the listeners given this activity, and the
     * save step. Its fields hold the form's state until InventorySaveTask runs.
     */
    OffBalanceAssets assets = new OffBalanceAssets();
    TableRow differenceReasonRow = null;
    TableRow detailReasonRow = null;
    private TableRow locationRow = null;
    TableRow serialRow = null;
    TableRow photoRow = null;
    private EditText serialInput = null;
    private EditText detailReasonInput = null;//详细差异
    private ImageView photoView = null;
    ImageView locationView = null;
    private CheckBox differenceCheck = null;
    private String photoName = null;
    /**
     * The default photo width and height are replaced in onCreate by the intrinsic size of the
     * shop_default drawable. The thumbnail therefore matches the placeholder it replaces.
     */
    private int photoWidth = 157;
    private int photoHeight = 130;
    /**
     * Request code for the barcode scanner. onActivityResult compares it with
     * Constant.PHOTO_CAMERA to tell the scan result from the camera result.
     */
    private int scanRequestCode = 9999;
    /**
     * Static, so the camera folder path is built once when the class loads, from the external
     * storage root. onClick creates the folder if it is missing.
     */
    private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Target file handed to the camera app. onSaveInstanceState keeps it, so onActivityResult can
     * still find the photo if the activity is recreated while the camera is open.
     */
    private File photoFile = null;
    private LinearLayout contentLayout;
    private int legendWidth;

    // 定位
    /** 经纬度定位 */
    public LocationClient locationClient = null;
    /** 经纬度监听 */
    public BDLocationListener locationListener = new InventoryLocationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The menu id is set before super.onCreate, so it is already in place when BaseActivity's
        // onCreate runs.
        super.setMenuId("OBAI0001");
        super.onCreate(savedInstanceState);
        // Restores the pending photo target written by onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // GPS is enabled, coordinates are requested as bd09ll, and a 5000 ms scan span asks for
        // repeated fixes every five seconds, not a single one.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();

        // Back button in the header area. Its BTN_RETURN tag is handled in onClick, which cancels
        // and finishes.
        ImageView btn = new ImageView(this);
        btn.setTag("BTN_RETURN");
        btn.setImageResource(R.drawable.n_nav_backlist);
        btn.setOnClickListener(this);
        btnOtherArea.addView(btn);

        // The placeholder drawable fixes the thumbnail size, and the legend dimension fixes the
        // width of the form table built in paintLayout.
        final Drawable drawable = getResources().getDrawable(R.drawable.shop_default);
        photoWidth = drawable.getIntrinsicWidth();
        photoHeight = drawable.getIntrinsicHeight();
        legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);

        ScrollView scrollView = new ScrollView(this);
        panelLayout.addView(scrollView);

        contentLayout = new LinearLayout(this);
        contentLayout.setPadding(0, 10, 0, 10);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The content layout fills the scroll view's width and grows with its content, so a long
        // form scrolls.
        scrollView.addView(contentLayout, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // 获得参数
        Intent intent = getIntent();
        String shopId = intent.getStringExtra("shopId");
        String shopName = intent.getStringExtra("shopName");
        String storeName = intent.getStringExtra("storeName");
        String productId = intent.getStringExtra("productId");
        String productAbbr = intent.getStringExtra("productAbbr");
        String modelName = intent.getStringExtra("modelName");
        String assetsNo = intent.getStringExtra("assetsNo");
        String serialNo = intent.getStringExtra("serialNo");
        String shopLatitude = intent.getStringExtra("shopLatitude");
        String shopLongitude = intent.getStringExtra("shopLongitude");
        String serialInputType = intent.getStringExtra("serialInputType");
        String aobST = intent.getStringExtra("aobST");
        String wareId = intent.getStringExtra("wareId");

        // Only assetsNo and serialNo are required. The other extras are stored as they are, even
        // when null. Without both required extras the screen shows "参数错误" and closes.
        if (assetsNo != null && serialNo != null) {
            assets.setShopId(shopId);
            assets.setShopName(shopName);
            assets.setStoreName(storeName);
            assets.setProductId(productId);
            assets.setProductAbbr(productAbbr);
            assets.setModelName(modelName);
            assets.setAssetsNo(assetsNo);
            assets.setSerialNo(serialNo);
            assets.setShopLatitude(shopLatitude);
            assets.setShopLongitude(shopLongitude);
            assets.setSerialInputType(serialInputType);
            assets.setAobST(aobST);
            assets.setWareId(wareId);

            // Builds the form, then asks for an immediate fix so location data can arrive before
            // the user taps save.
            paintLayout(null);
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.requestLocation();
            }
        }
        else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
            finish();
            System.gc();
        }
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first. Views without a tag stop here. Every tag used in
        // this activity is a String, which the cast below needs.
        super.onClick(v);
        final Object tag = v.getTag();
        if (tag == null) {
            return;
        }

        String actString = (String)tag;
        // BTN_RETURN is matched case-sensitively; the other tags are matched with
        // equalsIgnoreCase.
        if (tag.equals("BTN_RETURN")) {
            setResult(RESULT_CANCELED);
            finish();
            System.gc();
        }
        else if ("IMEI_SCAN".equalsIgnoreCase(actString)) {
            // The scan intent is restricted to this app's own package. Its result returns to
            // onActivityResult under scanRequestCode.
            Intent intent = new Intent("com.nornevik.promotermobile.SCAN");
            intent.setPackage("com.nornevik.promotermobile");
            startActivityForResult(intent, scanRequestCode);
        }
        else if ("ASSETS_IMAGE".equalsIgnoreCase(actString)) {
            try {
                if (!cameraDir.exists()) {
                    cameraDir.mkdirs();
                }
                // The name has second precision, like v_yyyyMMddHHmmss.jpg. Two photos taken in
                // the same second get the same file name.
                photoName = "v_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
                photoFile = new File(cameraDir, photoName);
                Intent item = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image into photoFile. For this
                // reason onActivityResult reads the file rather than the returned intent.
                item.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(item, Constant.PHOTO_CAMERA);
            }
            catch (ActivityNotFoundException e) {
                // When no camera app exists, the failure is only logged and the user gets no
                // message.
                Log.e("item2", "Result = " + e.getMessage());
            }

        }
        else if ("SAVE_BTN".equalsIgnoreCase(actString)) {
            // 保存
            String serialNo = StringUtils.nullToDefault(serialInput.getText().toString(), "");
            String description = StringUtils.nullToDefault(detailReasonInput.getText().toString(), "");
            // Example: no difference and serial "12345678" (8 chars) skips the photo and location
            // checks and saves at once. No difference with a 9+ char serial and no photo is
            // rejected. A checked difference, or no difference with a photo, saves only when both
            // picture latitude and longitude are non-empty.
            if (OffBalanceAssets.DIFFERENT_N.equals(assets.getHaveDifference()) && serialNo.length() < 9) {
                // 无差异且序列号不足9位时，不校验照片和经纬度
            }
            else if (OffBalanceAssets.DIFFERENT_N.equals(assets.getHaveDifference()) && StringUtils.nullToDefault(assets.getFilePath(), "").length() == 0) {
                // 照片必须拍摄
                Toast.makeText(getApplicationContext(), "照片必须拍摄.", Toast.LENGTH_SHORT).show();
                return;
            }
            // 经纬度
            else if (StringUtils.nullToDefault(assets.getPictureLatitude(), "").length() == 0 || StringUtils.nullToDefault(assets.getPictureLongitude(), "").length() == 0) {
                // Without coordinates, a fresh location request is made and the save is abandoned.
                // The user must tap save again once the coordinates are filled in.
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.requestLocation();
                }
                Toast.makeText(getApplicationContext(), "未能获取到经纬度，请稍等...", Toast.LENGTH_SHORT).show();
                return;
            }

            // For no difference, the reason code is forced to "0000", the description is cleared
            // and the entered serial is kept. For a difference, the serial and photo path are
            // blanked and the typed description is stored. The difference type set by the spinner
            // listener is left in place.
            if (OffBalanceAssets.DIFFERENT_N.equals(assets.getHaveDifference())) {
                // 无差异
                assets.setDifferenceType("0000");
                assets.setDescription("");
                assets.setSerialNo(serialNo);
            }
            else {
                assets.setDescription(description);
                assets.setSerialNo("");
                assets.setFilePath("");
            }
            // Saving runs as an async task with no arguments. The task works from this activity
            // and its record.
            new InventorySaveTask(this).execute(new String[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled. A cancelled scan or photo leaves the serial field and
        // filePath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.scanRequestCode) {
                // The scanner returns its text under SCAN_RESULT, and that text fills the serial
                // field directly.
                String barcode = data.getStringExtra("SCAN_RESULT");
                serialInput.setText(barcode);
            }
            else if (requestCode == Constant.PHOTO_CAMERA) {// 拍照
                // photoFile can be null when no camera launch was recorded.
                if (photoFile == null) {
                    Toast.makeText(getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri resultUri = Uri.fromFile(photoFile);
                if (resultUri == null) {
                    return;
                }
                // EXIF rotation is read before the file is overwritten. Bitmap.compress writes a
                // JPEG without the original EXIF orientation.
                int degree = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
                InputStream attachIs = null;
                Bitmap orig = null;
                Bitmap scaledBitmap = null;
                OutputStream pictureos = null;
                try {
                    attachIs = getContentResolver().openInputStream(resultUri);
                    orig = BitmapFactory.decodeStream(attachIs, null, ImageUtils.createDecodeOptions());
                    // 转换照片
                    if (degree > 0) {
                        orig = ImageUtils.rotateBitmap(degree, orig);
                    }

                    // 通知系统拍照文件已更新
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(resultUri);
                    getApplicationContext().sendBroadcast(mediaScanIntent);

                    // 按规定比例压缩
                    int[] newSize = ImageUtils.computeScaledSize(orig.getWidth(), orig.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
                    scaledBitmap = Bitmap.createScaledBitmap(orig, newSize[0], newSize[1], true);

                    // 获取照片数据输出流
                    pictureos = getContentResolver().openOutputStream(resultUri);
                    scaledBitmap = ImageUtils.addTimestamp(scaledBitmap);
                    // 覆盖保存原照片文件
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, pictureos);

                    // 小照片
                    Bitmap newphoto = ImageUtils.scaleAndCrop(orig, photoWidth, photoHeight);
                    photoView.setImageBitmap(newphoto);

                    String ppath = "";
                    if (photoFile != null) {
                        ppath = resultUri.getPath();
                    }
                    else {
                        Cursor cursor = managedQuery(resultUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        ppath = cursor.getString(column_index);
                    }
                    // The path is stored only after every step succeeds. Any exception skips this
                    // line, so the record keeps its previous filePath and save may then demand a
                    // photo.
                    assets.setFilePath(ppath);
                    Log.d("FILEPATH", resultUri.getPath());
                }
                catch (Exception e) {
                    Log.e("onActivityResult", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
                finally {
                    // Both bitmaps are recycled and both streams closed whether or not processing
                    // failed. Close errors are ignored.
                    if (orig != null) {
                        orig.recycle();
                    }
                    if (scaledBitmap != null) {
                        scaledBitmap.recycle();
                    }
                    if (pictureos != null) {
                        try {
                            pictureos.close();
                        }
                        catch (IOException e) {
                        }
                    }
                    if (attachIs != null) {
                        try {
                            attachIs.close();
                        }
                        catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The listener is unregistered and the client stopped, so location updates do not continue
        // after the screen is gone.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so onCreate can rebuild photoFile after recreation.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void paintLayout(Object data)
    {
        // Column 1, the value column, stretches to fill the legendWidth-wide table; column 0 holds
        // right-aligned labels.
        TableLayout tableLayout = new TableLayout(this);
        tableLayout.setColumnStretchable(1, true);
        contentLayout.addView(tableLayout, legendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 商场
        TableRow row = new TableRow(this);
        row.setPadding(0, 5, 0, 5);
        TextView textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("商场/仓库");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        textView = new TextView(this);
        textView.setText(assets.getStoreName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        tableLayout.addView(row);

        // 型号
        row = new TableRow(this);
        row.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("型号");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        textView = new TextView(this);
        textView.setText(assets.getModelName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        tableLayout.addView(row);

        // ControlNo
        row = new TableRow(this);
        row.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("Control No");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        textView = new TextView(this);
        textView.setText(assets.getAssetsNo());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        row.addView(textView);
        tableLayout.addView(row);

        // 是否有差异
        row = new TableRow(this);
        // Difference row. The checkbox starts unchecked and the record is set to DIFFERENT_N to
        // match, so save starts in no-difference mode. DifferenceToggleListener receives later
        // toggles.
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("有差异");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        differenceCheck = new CheckBox(this);
        differenceCheck.setButtonDrawable(R.drawable.n_checkbox_selector);
        differenceCheck.setChecked(false);
        assets.setHaveDifference(OffBalanceAssets.DIFFERENT_N);
        differenceCheck.setOnCheckedChangeListener(new DifferenceToggleListener(this));
        row.addView(textView);
        row.addView(differenceCheck);
        tableLayout.addView(row);

        // 差异原因
        differenceReasonRow = new TableRow(this);
        differenceReasonRow.setGravity(Gravity.CENTER_VERTICAL);
        differenceReasonRow.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("差异原因");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        final Spinner typeSpinner = new Spinner(this);
        // Loads master codes of category AOB_CK_DIFF from local data, passing the codes 0000, 0001
        // and 0009 as the filter argument.
        List codes = new LocalDataRepository(this).listMasterCodes("AOB_CK_DIFF", new String[]{"0000", "0001", "0009"});
        ArrayAdapter ssAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, codes);
        ssAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The selection listener gets the same list the adapter displays, so a selected item can
        // be read back from it.
        typeSpinner.setOnItemSelectedListener(new DifferenceTypeSelectListener(this, codes));
        typeSpinner.setAdapter(ssAdapter);
        differenceReasonRow.addView(textView);
        differenceReasonRow.addView(typeSpinner);
        tableLayout.addView(differenceReasonRow);
        differenceReasonRow.setVisibility(View.GONE);

        // 详细差异理由
        detailReasonRow = new TableRow(this);
        detailReasonRow.setGravity(Gravity.CENTER_VERTICAL);
        detailReasonRow.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("详细差异理由");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        detailReasonInput = new EditText(this);
        detailReasonInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        detailReasonInput.setBackgroundResource(R.drawable.bg_edittext);
        detailReasonRow.addView(textView);
        detailReasonRow.addView(detailReasonInput);
        tableLayout.addView(detailReasonRow);
        detailReasonRow.setVisibility(View.GONE);

        // 序列号(扫描)
        serialRow = new TableRow(this);
        serialRow.setGravity(Gravity.CENTER_VERTICAL);
        serialRow.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("序列号(扫描)");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        LinearLayout line = new LinearLayout(this);
        line.setOrientation(LinearLayout.HORIZONTAL);
        serialInput = new EditText(this);
        serialInput.setSingleLine();
        int iInputLength = (int)getResources().getDimension(R.dimen.rcmshop_edittext_long);
        serialInput.setWidth(iInputLength);
        serialInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        serialInput.setBackgroundResource(R.drawable.bg_edittext);
        ImageView ivScan = new ImageView(this);
        ivScan.setImageResource(R.drawable.n_ic_camera);
        ivScan.setTag("IMEI_SCAN");
        ivScan.setOnClickListener(this);
        line.addView(serialInput);
        line.addView(ivScan);
        // When the input type equals SERIAL_INPUT_TYPE, the user types the serial and the scan
        // icon is hidden. Otherwise the field cannot take focus, so only a scan result can fill
        // it.
        if (OffBalanceAssets.SERIAL_INPUT_TYPE.equals(assets.getSerialInputType())) {
            ivScan.setVisibility(View.GONE);
        }
        else {
            serialInput.setCursorVisible(false);
            serialInput.setFocusable(false);
            serialInput.setFocusableInTouchMode(false);
            serialInput.clearFocus();
        }
        serialRow.addView(textView);
        serialRow.addView(line);
        tableLayout.addView(serialRow);

        // 照片
        photoRow = new TableRow(this);
        photoRow.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("照片");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        LinearLayout photoLayout = new LinearLayout(this);
        photoView = new ImageView(this);
        photoLayout.addView(photoView);
        photoView.setImageResource(R.drawable.shop_default);
        photoView.setBackgroundResource(R.drawable.bg_shopphoto);
        // The ASSETS_IMAGE tag makes a tap on the placeholder launch the camera in onClick.
        photoView.setTag("ASSETS_IMAGE");
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setOnClickListener(this);
        photoRow.addView(textView);
        photoRow.addView(photoLayout);
        tableLayout.addView(photoRow);

        // 位置信息
        locationRow = new TableRow(this);
        locationRow.setGravity(Gravity.CENTER_VERTICAL);
        locationRow.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setPadding(0, 0, 10, 0);
        textView.setText("位置信息");
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        LinearLayout locationLayout = new LinearLayout(this);
        locationView = new ImageView(this);
        locationLayout.addView(locationView);
        // locationView has package visibility and starts with the plan icon, so code outside this
        // class in the same package can reach it.
        locationView.setImageResource(R.drawable.icon_visitstatus_plan);
        locationRow.addView(textView);
        locationRow.addView(locationLayout);
        tableLayout.addView(locationRow);

        // 按钮
        row = new TableRow(this);
        row.setPadding(0, 5, 0, 5);
        textView = new TextView(this);
        textView.setText("");

        LinearLayout line2 = new LinearLayout(this);
        Button bReg = new Button(this);
        bReg.setTag("SAVE_BTN");
        // The label is padded with full-width spaces to widen the button. Its SAVE_BTN tag routes
        // to the save checks in onClick.
        bReg.setText("　提交保存　");
        bReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        bReg.setTextColor(btnColor);
        bReg.setBackgroundResource(R.drawable.n_btn);
        bReg.setOnClickListener(this);
        line2.addView(bReg);
        row.addView(textView);
        row.addView(line2);
        tableLayout.addView(row);
    }
}
