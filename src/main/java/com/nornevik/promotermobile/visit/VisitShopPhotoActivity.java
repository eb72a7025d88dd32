/*
 * Shows a shop's display photos in tabs, with one shared tab keyed COMM and one tab for each
 * product executed at the visit, and lets the user replace a photo by taking a new one with the
 * camera. onCreate reads the visit keys from the intent, loads the visit progress, builds an empty
 * set of views for each tab and starts ShopPhotoLoadTask. renderPhotos rebuilds one tab's grid and
 * registers a view and a request code for each photo type. A tap on a photo launches the camera,
 * and onActivityResult maps the code back to its slot, rescales and stamps the image, shows a
 * thumbnail and saves a photo record.
 */
package com.nornevik.promotermobile.visit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.shop.entity.ShopPhotoResult;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.HiDispPicYw;
import com.nornevik.promotermobile.visit.entity.VisitProduct;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitShopPhotoActivity extends TabActivity
{
    String                   shopCode;

    private VisitProgress    visitProgress         = null;

    /**
     * Photo views of the rendered tab, keyed productId_imageType; renderPhotos clears and refills
     * this map, so it only holds one tab's views at a time.
     */
    private HashMap<String, ImageView> imageViews  = new HashMap<String, ImageView>();

    /**
     * Camera request code for each productId_imageType key, set to 3000 plus the photo's list
     * position, so the third photo gets 3002; onActivityResult searches this map by value to find
     * the slot.
     */
    private HashMap<String, Integer>   requestCodes = new HashMap<String, Integer>();

    /**
     * Thumbnails of newly captured photos, keyed like imageViews and cleared whenever a tab is
     * rendered.
     */
    HashMap<String, Bitmap> bitmaps;

    /**
     * File path of each newly captured photo, keyed by slot and filled in after a capture.
     */
    Map<String, String>      imagePaths;

    /**
     * A slot is marked INSERT once its new photo has been processed.
     */
    Map<String, String>      imageActions          = new HashMap<String, String>();

    /**
     * Thumbnail size; onCreate replaces it with the intrinsic size of the default shop image.
     */
    private int              photoWidth            = 157;

    private int              photoHeight           = 130;

    private String           planYmd               = "";

    String                   visitPlanWeek         = "";

    /**
     * Camera output folder on external storage; it is created on the first capture if it does not
     * exist.
     */
    private static final File cameraDir            = new File(
                                                           Environment.getExternalStorageDirectory()
                                                                   + "/DCIM/Camera");

    /**
     * Output file chosen at the last camera launch; onActivityResult reads it when the camera
     * returns no data URI.
     */
    private File             photoFile;

    private String           shopName;

    /**
     * Last non-null photo list given to renderPhotos, reused when renderPhotos is called with
     * null.
     */
    private Object           listData              = null;

    /**
     * The four view maps share one key per tab: COMM for the shared tab, otherwise the product id.
     */
    private HashMap<String, LinearLayout> tabContainers;

    private HashMap<String, TableLayout> tables;

    private HashMap<String, LinearLayout> rowContainers;

    private HashMap<String, ScrollView> scrollViews;

    private List<VisitProduct> products;

    /**
     * Maps the tab tags TAB_0, TAB_1 and so on to their tab key, in the order addTab is called.
     */
    private HashMap<String, String> tabKeys;

    /**
     * Key of the tab whose photos are shown; it is also saved as the product code of each new
     * photo record.
     */
    String                   currentProductId      = "COMM";

    public VisitShopPhotoActivity()
    {

        bitmaps = new HashMap<String, Bitmap>();

        imagePaths = new HashMap<String, String>();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.setMenuId("VIST0001");

        super.onCreate(savedInstanceState);

        // Thumbnails take the size of the default image, so new photos fill the same slot it
        // occupies.
        Drawable drawable = getResources().getDrawable(R.drawable.shop_default);

        photoWidth = drawable.getIntrinsicWidth();
        photoHeight = drawable.getIntrinsicHeight();

        ImageView btnImage;

        btnImage = new ImageView(this);
        // onClick reacts to this tag by closing the activity.
        btnImage.setTag("BTN_RETURN");
        btnImage.setImageResource(R.drawable.n_nav_return);
        btnImage.setOnClickListener(this);

        btnOtherArea.addView(btnImage);

        Intent intent = getIntent();

        planYmd = intent.getStringExtra("PLAN_YMD");

        visitPlanWeek = intent.getStringExtra("PLAN_YW");

        shopCode = intent.getStringExtra("SHOP_CD");

        shopName = intent.getStringExtra("SHOP_NM");

        tabContainers = new HashMap<String, LinearLayout>();

        tables = new HashMap<String, TableLayout>();

        rowContainers = new HashMap<String, LinearLayout>();

        scrollViews = new HashMap<String, ScrollView>();

        tabKeys = new HashMap<String, String>();

        VisitQuery query = new VisitQuery(this);

        Message queryResult = query.getVisitExcuteDetail(planYmd, shopCode);

        // Without visit progress for this date and shop there is nothing to show, so the activity
        // closes before any tab is built.
        if (queryResult.obj == null) {

            finish();

            System.gc();

            return;
        }

        visitProgress = (VisitProgress) queryResult.obj;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollview = new ScrollView(this);

        TableLayout table = new TableLayout(this);
        table.setGravity(Gravity.CENTER_HORIZONTAL);

        // The shared tab is registered first, under COMM with tag TAB_0.
        tabContainers.put(currentProductId, layout);
        tables.put(currentProductId, table);
        rowContainers.put(currentProductId, linearLayout1);
        scrollViews.put(currentProductId, scrollview);
        super.addTab("通用", layout);
        tabKeys.put("TAB_" + 0, currentProductId);

        products = query.listExecutedProducts(planYmd, shopCode);

        if (products != null && !products.isEmpty()) {

            // The counter starts at 1 because TAB_0 belongs to the shared tab; with two products
            // the tags are TAB_1 and TAB_2.
            int i = 1;

            for (VisitProduct p : products) {

                layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);

                linearLayout1 = new LinearLayout(this);
                linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);

                scrollview = new ScrollView(this);

                table = new TableLayout(this);
                table.setGravity(Gravity.CENTER_HORIZONTAL);

                tabContainers.put(p.getProductId(), layout);
                tables.put(p.getProductId(), table);
                rowContainers.put(p.getProductId(), linearLayout1);
                scrollViews.put(p.getProductId(), scrollview);
                super.addTab(p.getProductAbbr(), layout);
                tabKeys.put("TAB_" + i, p.getProductId());

                i++;
            }
        }

        // The first load runs for currentProductId, which is still COMM at this point.
        ShopPhotoLoadTask loadTask = new ShopPhotoLoadTask(this);

        loadTask.execute(new String[0]);

        super.paintLayout(null);

        MobileMenu menu = MenuRegistry.getInstance(getApplicationContext()).getMenuById("VIST0001");

        if (menu != null) {

            // When the division and the menu name are the same, the name is shown once instead of
            // as a division - name pair.
            if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {

                navTxt = menu.getMenuCHN();
            }
            else {

                navTxt = menu.getMenuDivisionCHN() + " - " + menu.getMenuCHN();
            }
            navTxt += " - " + visitProgress.getShop().getShopName();

            navigatorText.setText(navTxt);
        }
        navTxt = "商场照片";

        navigatorText.setText(navTxt);
    }

    public void onClick(View view)
    {
        super.onClick(view);

        if (view.getTag() != null) {
            String tag = (String) view.getTag();

            if ("BTN_RETURN".equals(tag)) {

                finish();

                System.gc();
            }
            else if (tag.startsWith("IMAGE_")) {

                // A tag of the form IMAGE_P_T gives the key P_T, the same key renderPhotos used
                // for imageViews and requestCodes.
                String type = tag.substring(tag.indexOf("_") + 1);
                ImageView imageView = imageViews.get(type);

                if (imageView == null) {

                    return;
                }

                try {

                    if (!cameraDir.exists()) {

                        cameraDir.mkdirs();
                    }

                    // The name is the slot key followed by the capture time to the second, so
                    // shots taken in different seconds get different files.
                    String fName = type + "_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".jpg";

                    photoFile = new File(cameraDir, fName);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // EXTRA_OUTPUT asks the camera app to write the full-size image to photoFile.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                    // This request code is what lets onActivityResult tell which slot the photo is
                    // for.
                    startActivityForResult(intent, requestCodes.get(type));
                }
                catch (ActivityNotFoundException ex) {

                    Log.e("item2", "Result = " + ex.getMessage());
                }
            }
            else if (tag.startsWith("SHOP_INFO")) {

                Intent intent2ShopInfo = new Intent();

                intent2ShopInfo.setClass(getApplicationContext(), VisitShopInfoActivity.class);

                intent2ShopInfo.putExtra("shopId", this.visitProgress.getShop().getShopId());

                intent2ShopInfo.putExtra("visitPlanWeek", visitPlanWeek);
                startActivity(intent2ShopInfo);
            }
            else {

                // Any other tag is checked as a tab tag; a match switches currentProductId and
                // reloads the photos for that tab.
                if (tabKeys.containsKey(tag)) {

                    currentProductId = tabKeys.get(tag);

                    ShopPhotoLoadTask loadTask = new ShopPhotoLoadTask(this);

                    loadTask.execute(new String[0]);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed capture changes nothing.
        if (resultCode == Activity.RESULT_OK) {

            System.gc();

            String type = null;

            // Looks the request code up by value to find its slot key; a code not in requestCodes,
            // such as one whose entries a later renderPhotos cleared, is ignored.
            if (requestCodes.containsValue((Integer) requestCode)) {

                for (String k : requestCodes.keySet()) {

                    if (requestCodes.get(k).intValue() == requestCode) {

                        type = k;
                        break;
                    }
                }
            }
            else {

                return;
            }

            if (type == null) {

                return;
            }

            Uri uri = null;
            int orientation = 0;

            // No result Intent, or one without data, means the image is in photoFile. Only then is EXIF rotation read;
            // an image from a returned URI is used as decoded.
            if ((data == null || data.getData() == null) && photoFile != null) {

                uri = Uri.fromFile(photoFile);

                orientation = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
            }
            else if (data != null) {

                uri = data.getData();
            }

            if (uri == null) {

                return;
            }

            Bitmap bitmap = null;

            String path = "";

            try {

                // The decoded image is rotated if needed, rescaled by computeScaledSize against
                // the configured photo size, timestamped, and written back over the captured image
                // at the same URI.
                BitmapFactory.Options option = ImageUtils.createDecodeOptions();

                InputStream ins = getContentResolver().openInputStream(uri);

                try {

                    bitmap = BitmapFactory.decodeStream(ins, null, option);
                }
                finally {

                    ins.close();
                }

                if (orientation > 0) {

                    bitmap = ImageUtils.rotateBitmap(orientation, bitmap);
                }

                // Tells the media scanner about the image so the system indexes it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                getApplicationContext().sendBroadcast(mediaScanIntent);

                int[] newSize = ImageUtils.computeScaledSize(bitmap.getWidth(), bitmap.getHeight(),
                        Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);

                Bitmap exportBitmap = Bitmap.createScaledBitmap(bitmap, newSize[0], newSize[1],
                        true);

                OutputStream outs;

                outs = getContentResolver().openOutputStream(uri);
                exportBitmap = ImageUtils.addTimestamp(exportBitmap);
                exportBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, outs);
                outs.close();

                // The thumbnail is cut from the full decoded bitmap, before the finally block
                // recycles that bitmap.
                Bitmap smallBitmap = ImageUtils.scaleAndCrop(bitmap, photoWidth, photoHeight);

                imageViews.get(type).setImageBitmap(smallBitmap);

                bitmaps.put(type, smallBitmap);

                imageActions.put(type, "INSERT");

                // For a file URI the path comes from the URI itself. Otherwise it is read from
                // the MediaStore DATA column.
                if ("file".equals(uri.getScheme())) {

                    path = uri.getPath();

                    imagePaths.put(type, path);
                }
                else {

                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();

                    path = cursor.getString(columnIndex);

                    imagePaths.put(type, path);
                }
            }
            catch (Exception e) {

                Log.e("onActivityResult", String.valueOf(e.getMessage()));

                e.printStackTrace();

                return;
            }
            finally {

                // The full-size decode is released whether processing succeeded or failed.
                if (bitmap != null) {

                    bitmap.recycle();
                }
            }

            // the photo record is stored only when processing the image succeeded
            VisitQuery visitQuery = new VisitQuery(getApplicationContext());

            HiDispPicYw hiDispPic = new HiDispPicYw();

            // The record's keys are the plan week and shop from the intent plus the product of the
            // tab being shown.
            hiDispPic.setBaseYw(this.visitPlanWeek);
            hiDispPic.setShopId(this.shopCode);
            hiDispPic.setProdCD(currentProductId);
            // imgType drops everything up to the first underscore, so the key COMM_T gives T.
            String imgType = type.substring(type.indexOf("_") + 1);

            hiDispPic.setDispPicTP(imgType);
            hiDispPic.setAtchFilePath(path);
            visitQuery.saveShopImage(hiDispPic);
        }
    }

    /**
     * Rebuilds one tab's grid from a list of ShopPhotoResult. When data is null the previous list
     * in listData is used again. productId must be COMM or a product id registered in onCreate,
     * because all four view maps are read with it. imageViews, requestCodes and bitmaps are
     * cleared first, so only slots of the tab being rendered can be captured afterwards.
     */
    @SuppressWarnings("unchecked")
    public final void renderPhotos(Object data, String productId)
    {
        // Every container is emptied because the same table, row container and scroll view are
        // added again at the end, and adding a view that still has a parent throws.
        this.scrollViews.get(productId).removeAllViews();

        this.rowContainers.get(productId).removeAllViews();

        this.tabContainers.get(productId).removeAllViews();
        this.tabContainers.get(productId).setGravity(Gravity.CENTER_HORIZONTAL);

        this.tables.get(productId).removeAllViews();
        this.tables.get(productId).setPadding(0, 10, 0, 0);

        imageViews.clear();

        requestCodes.clear();

        bitmaps.clear();

        if (data != null) {

            listData = data;
        }

        List photos = (List) listData;

        LinearLayout tempLayout = new LinearLayout(this);

        tempLayout.setPadding(0, 10, 0, 0);

        tabContainers.get(productId).addView(tempLayout);

        tempLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btnInfo = new Button(this);

        btnInfo.setTag("SHOP_INFO");
        btnInfo.setText("　商场详细信息　");
        btnInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        btnInfo.setTextColor(btnColor);
        btnInfo.setBackgroundResource(R.drawable.n_btn);

        btnInfo.setOnClickListener(this);

        tempLayout.addView(btnInfo);

        // The column count comes from a dimension resource, so it can differ between screen
        // configurations.
        int columns = (int) getResources().getDimension(R.dimen.shopphoto_columns);

        TableRow tableRow = null;

        for (int i = 0; i < photos.size(); i++) {

            ShopPhotoResult photo = (ShopPhotoResult) photos.get(i);

            // The code is 3000 plus the list position, so the fourth photo gets 3003.
            requestCodes.put(productId + "_" + photo.getDisplayImageType(), 3000 + i);

            // A new row starts at each multiple of columns: with 3 columns, photos 0 to 2 share
            // the first row and photo 3 opens the second.
            if (i % columns == 0) {

                tableRow = new TableRow(this);

                this.tables.get(productId).addView(tableRow);
            }

            LinearLayout linearLayout = new LinearLayout(this);

            linearLayout.setPadding(20, 10, 20, 10);

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            ProgressImageView imageView = new ProgressImageView(this);

            if (bitmaps.containsKey(productId + "_" + photo.getDisplayImageType())) {

                imageView.setImageBitmap(bitmaps.get(productId + "_"
                        + photo.getDisplayImageType()));
            }
            else {

                imageView.setImageResource(R.drawable.shop_default);
            }

            imageView.setBackgroundResource(R.drawable.bg_shopphoto);

            // onClick routes a tap on a view with an IMAGE_ tag to the camera; the second, keyed
            // tag carries the photo's allow-copy flag.
            imageView.setTag("IMAGE_" + productId + "_" + photo.getDisplayImageType());
            imageView.setTag(R.id.shop_photo_allowcopy, Integer.valueOf(photo.getAllowCopy()));

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            imageView.setOnClickListener(this);

            linearLayout.addView(imageView);

            imageViews.put(productId + "_" + photo.getDisplayImageType(), imageView);

            TextView txtType = new TextView(this);

            txtType.setPadding(0, 10, 0, 0);

            txtType.setGravity(Gravity.CENTER);

            txtType.setTag("TYPE_" + photo.getDisplayImageType());
            txtType.setText(photo.getDisplayImageTypeName());

            txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

            linearLayout.addView(txtType);
            tableRow.addView(linearLayout);

            // Only photos that have a stored path get an image load.
            if (StringUtils.nvl(photo.getImagePath(), "").length() > 0) {

                // For a visit with status 0001 whose plan date is today or later, a stored path
                // whose file is missing is cleared and the default image stays. The dates are
                // compared as yyyyMMdd numbers, which puts them in date order. In every other case
                // a path not found on disk goes through organizeImageUrl and is loaded by
                // ImageLoadTask.
                if ("0001".equals(this.visitProgress.getVisitStatus())
                        && StringUtils.toNumber(planYmd) >= StringUtils.toNumber(DateUtil
                                .getCurrentTime("yyyyMMdd"))
                        && StringUtils.nvl(photo.getImagePath(), "").length() > 0
                        && !(new File(StringUtils.nvl(photo.getImagePath(), ""))).exists()) {

                    photo.setImagePath("");
                }
                else {

                    String imgPath = StringUtils.nvl(photo.getImagePath(), "");
                    if (imgPath.length() > 0 && !(new File(imgPath)).exists()) {
                        imgPath = organizeImageUrl(imgPath);
                    }
                    imageView.setImageUrl(imgPath);

                    ImageLoadTask imageLoadTask = new ImageLoadTask(getApplicationContext());

                    imageLoadTask.execute(imageView);
                }
            }
        }

        // The views are nested again from the inside out: the table into the row container, that
        // into the scroll view, and the scroll view into the tab's container.
        rowContainers.get(productId).addView(tables.get(productId),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        scrollViews.get(productId).addView(rowContainers.get(productId));

        tabContainers.get(productId).setGravity(Gravity.CENTER_HORIZONTAL);

        tabContainers.get(productId).addView(scrollViews.get(productId),
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

    }
}
