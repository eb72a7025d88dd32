/*
 * Shows two tabs for one shop, found by the "SHOP_CD" intent extra: an input tab where the user
 * picks a job type, enters a description, takes a photo and confirms the upload, and a list tab of
 * paged records with a "more" button. onCreate builds both tabs, then starts a RetailJobLoadTask
 * with searchKeyword. paintLayout takes a Paginator and either rebuilds the list (pageNo 1) or
 * adds another page table above the more button. onClick routes every action by the clicked view's
 * String tag. The camera flow keeps its target file in photoFile across activity recreation;
 * onActivityResult then rewrites that image and stores its path on jobInfo.
 */
package com.nornevik.promotermobile.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Paginator;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobDetail;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端业务管理
 */
public class VisitRetailJobActivity extends TabActivity {
    /**
     * Camera output folder under the external storage root, resolved once per class; the photo
     * click branch creates it when it is missing, before each capture.
     */
    private static final File cameraDir = new File(Environment
            .getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Handed to the base class before its onCreate and used again to look up the MobileMenu whose
     * names form the navigator title.
     */
    protected String menuId = "VIST0001";
    //商场编码
    String shopCode;
    //访问日期
    private String visitYmd;
    //商场信息
    private Shop shop = null;
    /**
     * Holds the pending upload and is filled in stages: onActivityResult sets the picture file and
     * path, then the SAVE_BTN branch sets description, type, dates, shop and status just before
     * the confirm dialog.
     */
    VisitRetailJobInfo jobInfo;
    private ImageView searchButton;
    ImageView shopPhoto = null;

    EditText jobDescInput;
    private Spinner jobTypeSpinner;

    //按钮
    private Button saveButton;
    private Button moreButton;

    private LinearLayout listTabLayout;
    private LinearLayout inputTabLayout;
    private ScrollView listScroll;
    private LinearLayout listContent;

    /**
     * Holds only the rows of the most recent page; each non-null paintLayout call replaces it with
     * paginator.getRecords(), so earlier pages survive only as views.
     */
    private List<VisitRetailJobDetail> records = new ArrayList<>();
    /**
     * Last page result received; its page count against its current page decides whether the more
     * button is shown.
     */
    private Paginator paginator;

    //录入框的宽度
    int legendWidth = 0;

    /**
     * Holds one table per loaded page followed by the more-button row, plus a tip when the first
     * page is empty; null means the next paint builds a fresh container.
     */
    private LinearLayout recordsLayout = null;

    /**
     * Defaults only: onCreate overwrites both with the shop_default drawable's intrinsic size, so
     * the photo thumbnail is cropped to the same size as the placeholder it replaces.
     */
    private int photoWidth = 157;
    private int photoHeight = 130;

    /**
     * Built on the first SEARCH_BTN click and reused afterwards, so its status spinner keeps the
     * last selection between searches.
     */
    private AlertDialog searchDialog = null;
    /**
     * Target file of the current camera capture; restored from the "photoFile" key in onCreate so
     * onActivityResult can still find the image if the activity was recreated while the camera was
     * open.
     */
    private File photoFile;

    /**
     * Sent unchanged with every load task; pageNo is 1-based and goes up by one on each MORE
     * click.
     */
    String searchKeyword = "";
    int pageNo = 1;

    /** Sets the page the next load paints; 1 makes paintLayout rebuild the list. */
    static void setLoadMode(VisitRetailJobActivity activity, int pageNo) {
        activity.pageNo = pageNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The menu id must reach the base class before its onCreate runs, which is why it is set
        // first.
        super.setMenuId(menuId);
        super.onCreate(savedInstanceState);
        // Recreation path: rebuilds photoFile from the path saved in onSaveInstanceState, so a
        // capture that was still pending can be processed.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }


        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.shop_default);
        photoWidth = drawable.getIntrinsicWidth();
        photoHeight = drawable.getIntrinsicHeight();

        ImageView btnReturn = new ImageView(this);
        btnReturn.setTag("BTN_RETURN");
        btnReturn.setImageResource(R.drawable.n_nav_backlist);
        btnReturn.setOnClickListener(this);
        btnOtherArea.addView(btnReturn);

        searchButton = new ImageView(this);
        searchButton.setTag("SEARCH_BTN");
        searchButton.setId(1);
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);

        // Fixed width of the input form, applied when the form table is added to the input tab.
        legendWidth = (int) this.getResources().getDimension(R.dimen.default_legend_width);


        jobInfo = new VisitRetailJobInfo();

        /* "查看列表" - begin */
        listTabLayout = new LinearLayout(this);
        listTabLayout.setOrientation(LinearLayout.VERTICAL);
        listTabLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 列表样式的滚动条
        listContent = new LinearLayout(this);
        listContent.setOrientation(LinearLayout.VERTICAL);
        listContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        listScroll = new ScrollView(this);
        listScroll.setVerticalScrollBarEnabled(true);
        listScroll.setHorizontalScrollBarEnabled(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        listScroll.setLayoutParams(params);
        listScroll.addView(listContent);
        listTabLayout.addView(listScroll);


        /* "上传图片" - begin */
        inputTabLayout = new LinearLayout(this);

        // Getting the intent
        final Intent intent = getIntent();

        // Today's date as an eight-digit year-month-day string; it is used as the visit date of an
        // upload and of a delete request.
        visitYmd = DateUtil.format("yyyyMMdd");


        shopCode = intent.getStringExtra("SHOP_CD");

        //获得商场信息
        LocalDataRepository repository = new LocalDataRepository(this);
        // Without a shop the activity finishes and returns before any tab or load is set up.
        shop = repository.getShopById(shopCode);

        //商场信息为空时关闭页面
        if (shop == null) {
            finish();
            System.gc();
            return;
        }

        MenuRegistry menuRegistry = MenuRegistry.getInstance(getApplicationContext());

        MobileMenu menu = menuRegistry.getMenuById(menuId);

        if (menu != null) {
            // Title rule: one name when division and menu names match, otherwise "division -
            // menu"; the shop name is always appended, e.g. division "A", menu "B", shop "S" gives
            // "A - B - S".
            if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {
                navTxt = menu.getMenuCHN();
            } else {
                navTxt = menu.getMenuDivisionCHN() + " - " + menu.getMenuCHN();
            }
            navTxt += " - " + shop.getShopName();
            navigatorText.setText(navTxt);
        }

        // Input tab is added before the list tab. The super.paintLayout call runs the base class
        // version, not this class's override, so no Paginator is needed yet.
        super.addTab("终端业务管理录入", inputTabLayout);
        super.addTab("终端业务管理列表", listTabLayout);
        super.paintLayout(null);


        /* <input page> */
        /* <!-- retail_job_input_begin --> */
        inputTabLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.visit_retail_job_input, (ViewGroup) this
                .findViewById(R.id.voc_retail_job_input_layout_root));
        jobTypeSpinner = (Spinner) view.findViewById(R.id.retailJobType);
        jobDescInput = (EditText) view.findViewById(R.id.retailJobDesc);
        shopPhoto = (ImageView) view.findViewById(R.id.shopRetailPhoto);


        repository = new LocalDataRepository(this);
        // Job type choices are the "RETAIL_JOB_TP" master codes; SAVE_BTN later reads the trimmed
        // codeId of the selected entry.
        List<MasterData> list = repository.listMasterCodes("RETAIL_JOB_TP", null);
        ArrayAdapter<MasterData> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jobTypeSpinner.setAdapter(adapter);

        // 初始化照片图标
        shopPhoto.setImageResource(R.drawable.shop_default);
        shopPhoto.setBackgroundResource(R.drawable.bg_shopphoto);
        // onClick matches this tag with startsWith("IMAGE_") to start the camera.
        shopPhoto.setTag("IMAGE_");
        shopPhoto.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        shopPhoto.setOnClickListener(this);

        LinearLayout linearLayout = new LinearLayout(this);
        ViewGroup.LayoutParams tmpParam = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(tmpParam);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // 初始化上传按钮
        saveButton = new Button(this);
        saveButton.setTag("SAVE_BTN");// 按钮Tag
        saveButton.setText("　立即上传　");
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
        saveButton.setTextColor(btnColor);
        saveButton.setBackgroundResource(R.drawable.n_btn);
        saveButton.setOnClickListener(this);
        linearLayout.addView(saveButton);

        ScrollView sv = new ScrollView(this);
        sv.setBackgroundResource(R.drawable.bg_legend);
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the button drawable's height plus 10, so the scrolling form
        // stops above the save button, which shares the same FrameLayout and sits at its bottom.
        frameParam.setMargins(0, 0, 0, getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight() + 10);
        sv.setLayoutParams(frameParam);
        sv.addView(view);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(sv);
        // Added after the scroll view, so the button row is drawn on top of it.
        frameLayout.addView(linearLayout);

        TableLayout tb = new TableLayout(this);
        tb.setPadding(10, 0, 10, 10);
        tb.addView(frameLayout);

        inputTabLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        inputTabLayout.addView(tb, legendWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        /* <!-- retail_job_input_end --> */

        //加载数据
        RetailJobLoadTask task = new RetailJobLoadTask(this, (byte) 0);
        // Initial load runs with an empty keyword and pageNo 1, so the first paint builds the list
        // from scratch.
        task.execute(searchKeyword);
    }


    @Override
    protected void paintLayout(Object obj) {

        // A null argument keeps the previous paginator and records.
        if (obj != null) {
            paginator = (Paginator) obj;
            records = paginator.getRecords();
        }

        // Page 1 means a fresh list: the old container is emptied and dropped, so the block below
        // creates a new one.
        if (recordsLayout != null && pageNo == 1) {
            recordsLayout.removeAllViews();
            recordsLayout = null;
        }

        // 设置列宽
        float DateWidth = getResources().getDimension(R.dimen.retail_date_width);
        float shopWith = getResources().getDimension(R.dimen.retail_shop_width);
        float typeWidth = getResources().getDimension(R.dimen.retail_type_width);
        float statusWith = getResources().getDimension(R.dimen.retail_status_width);
        float readWidth = getResources().getDimension(R.dimen.retail_read_width);


        //创建表格
        Table table = new Table(true);
        table.setTextSize(defaultTextSize);
        table.addHeader(new HeaderItem("日期", "visitPlanYmd", true, "key", (int) DateWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("商场", "shopName", (int) shopWith, Gravity.LEFT));
        table.addHeader(new HeaderItem("类型", "retailJobTPName", (int) typeWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("状态", "retailJobStatusName", (int) statusWith, Gravity.CENTER));
        table.addHeader(new HeaderItem("读状态", "newNotice", (int) readWidth, Gravity.CENTER));

        // The last argument is true only when the first page is painted.
        ViewGroup tableViews = TableViews.buildTable(this, table, records, pageNo == 1);

        // First paint: the container gets the table, then the more-button row, then the empty tip
        // when there are no records, and is appended to listContent.
        if (recordsLayout == null) {

            recordsLayout = new LinearLayout(this);
            recordsLayout.setOrientation(LinearLayout.VERTICAL);
            recordsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            recordsLayout.addView(tableViews);

            moreButton = new Button(this);
            moreButton.setTag("MORE");
            moreButton.setText("　查看更多　");
            moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            moreButton.setTextColor(btnColor);
            moreButton.setBackgroundResource(R.drawable.n_btn);
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setOnClickListener(this);

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.addView(moreButton);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(0, 10, 0, 0);
            recordsLayout.addView(linearLayout);

            if (records == null || records.size() == 0) {
                TextView tip = new TextView(this);
                tip.setPadding(0, 30, 0, 0);
                tip.setText("暂时没有记录...");
                tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                tip.setTextColor(Color.BLUE);
                recordsLayout.addView(tip, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            listContent.addView(recordsLayout);
        } else {
            // Later pages go in front of the last child. Example: after page 1 the children are
            // [table1, moreRow]; count 2 gives index 1, so page 2 yields [table1, table2,
            // moreRow].
            recordsLayout.addView(tableViews, recordsLayout.getChildCount() - 1);
        }

        // Example: 3 pages with current 2 shows the button; 2 pages with current 2 hides it.
        if (paginator.getPages() > paginator.getCurrent()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    //事件监听
    @Override
    public void onClick(View view) {
        // The base class sees every click first; views without a tag stop here, and every tag is
        // expected to be a String.
        super.onClick(view);

        if (view.getTag() == null) return;
        String tag = (String) view.getTag();

        if (tag.equals("BTN_RETURN")) {
            finish();
            System.gc();
        }
        //上传
        else if ("SAVE_BTN".equals(tag)) {

            boolean submit = true;
            String jobDesc = StringUtils.orDefault(jobDescInput.getText().toString(), "");

            //获取终端业务管理类型
            String jobType = ((MasterData) jobTypeSpinner.getSelectedItem()).getCodeId().trim();


            // An empty description only shows a toast: jobInfo is left untouched and no dialog
            // opens.
            if (jobDesc.length() <= 0) {
                submit = false;
                Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
            } else {

                jobInfo.setRetailJobDesc(jobDesc);
                jobInfo.setRetailJobTP(jobType);

                jobInfo.setVisitPlanYmd(visitYmd);
                // The visit date is parsed back as yyyyMMdd and formatted as yyyyww, the year
                // followed by the week number.
                jobInfo.setPlanYW(DateUtil.format("yyyyww", DateUtil.reformat(visitYmd, "yyyyMMdd")));
                jobInfo.setShop(shop);
                jobInfo.setRetailJobStatus("0001");
                // String concatenation turns a null shopCode into the text "null" instead of
                // throwing.
                jobInfo.setShopCode(shopCode + "");
            }

            // Nothing is uploaded from here; the confirm dialog's positive listener receives this
            // activity and acts on confirmation.
            if (submit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("信息提示").setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("您需要立即上传吗？");
                builder.setPositiveButton("确定", new RetailJobSubmitClickListener(this));
                builder.setNegativeButton("取消", new RetailJobCancelClickListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        // 照片
        else if (tag.startsWith("IMAGE_")) {
            if(shopPhoto == null) return;

            try {
                if (!cameraDir.exists()) {
                    cameraDir.mkdirs();
                }
                // get the system time
                String ymd = DateUtil.format("yyyyMMddHHmmss");
                // File name is "v_" plus a timestamp down to the second, so each capture gets its
                // own file unless two start within the same second.
                String fileName = "v_" + ymd + ".jpg";
                photoFile = new File(cameraDir, fileName);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image straight to photoFile, which
                // is why onActivityResult reads from that file and not from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, Constant.PHOTO_CAMERA);
            } catch (ActivityNotFoundException e) {
                // Without a camera app the failure is only logged; the user sees no message.
                Log.e("item2", "Result = " + e.getMessage());
            }
        }
        //列表
        //删除该类型的终端业务记录
        else if (tag.startsWith("retailJobTP_")) {
            // Text after the first underscore is the job type, e.g. "retailJobTP_01" gives "01". A
            // local jobInfo is built so a delete request never alters the pending upload in the
            // field.
            String jobType = tag.substring(tag.indexOf("_") + 1);
            VisitRetailJobInfo jobInfo = new VisitRetailJobInfo();
            jobInfo.setVisitPlanYmd(visitYmd);
            jobInfo.setShop(shop);
            jobInfo.setRetailJobTP(jobType);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("信息提示").setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("您需要删除该记录吗？");
            builder.setPositiveButton("确定", new RetailJobDeleteClickListener(this, jobInfo));
            builder.setNegativeButton("取消", new RetailJobDismissClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }else if (tag.startsWith("key_")) {

            // Everything after the first underscore is passed on, e.g. "key_a_b" sends "a_b" as
            // the "key" extra to the detail screen.
            String key = tag.substring(tag.indexOf('_') + 1);
            Intent intent = new Intent();

            intent.setClass(this, VisitRetailJobDetailActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);

        }
        // 查看更多
        else if ("MORE".equals(tag)) {
            // Requests the next page; since pageNo is now above 1, paintLayout appends the new
            // table rather than rebuilding.
            pageNo += 1;
            RetailJobLoadTask task = new RetailJobLoadTask(this, (byte) 0);
            task.execute(searchKeyword);
        }
        //高级查询
        else if ("SEARCH_BTN".equals(tag)) {

            if (searchDialog != null) {
                searchDialog.show();
            } else {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setBackgroundColor(Color.WHITE);
                TableLayout tableLayout = new TableLayout(this);
                tableLayout.setColumnStretchable(1, true);
                TableRow tableRow = new TableRow(this);
                tableRow.setGravity(Gravity.CENTER_VERTICAL);

                TextView statusText = new TextView(this);
                statusText.setText("状态：");
                statusText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                statusText.setPadding(5, 5, 5, 5);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.navigatorTextSize);

                Spinner statusSpinner = new Spinner(this);

                LocalDataRepository localDataRepository = new LocalDataRepository(this);

                // Status choices are the "RETAIL_JOB_PROC_ST" master codes, with an "ALL" entry
                // that has an empty codeId inserted at index 0 so it is the default selection.
                List<MasterData> masterDataList = localDataRepository.listMasterCodes("RETAIL_JOB_PROC_ST", null);
                MasterData data = new MasterData();
                data.setCodeCHN("ALL");

                data.setCodeId("");

                masterDataList.add(0, data);

                ArrayAdapter<MasterData> spinnerArrayAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, masterDataList);

                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                statusSpinner.setAdapter(spinnerArrayAdapter);

                tableRow.addView(statusText);
                tableRow.addView(statusSpinner);


                tableLayout.addView(tableRow);
                linearLayout.addView(tableLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("终端业务查询");
                builder.setView(linearLayout);
                // The query listener gets the spinner itself so it can read whatever status is
                // selected when the button is pressed.
                builder.setPositiveButton("查询", new RetailJobTerminalSelectListener(this, statusSpinner));
                builder.setNegativeButton("取消", new RetailJobExitListener(this));
                builder.setOnKeyListener(new RetailJobBackKeyListener(this));
                searchDialog = builder.create();
                searchDialog.show();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture target so it survives recreation while the camera app is in front.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {

        // Cancelled or failed results leave the thumbnail and jobInfo unchanged.
        if (resultCode == Activity.RESULT_OK) {

            Uri chosenImageUri = null;
            int rotate = 0;

            // Camera results read photoFile and its EXIF rotation; gallery results use the
            // returned data URI and keep rotation 0.
            if (requestCode == Constant.PHOTO_CAMERA) {
                chosenImageUri = Uri.fromFile(photoFile);
                rotate = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
            } else if (requestCode == Constant.PHOTO_GALLERY) {
                chosenImageUri = returnedIntent.getData();
            }

            if (chosenImageUri != null) {
                Bitmap inImg = null;
                Bitmap outImg = null;
                OutputStream ops = null;
                InputStream ins = null;
                
				try {
                    ins = getContentResolver().openInputStream(chosenImageUri);
                    inImg = BitmapFactory.decodeStream(ins, null, ImageUtils.createDecodeOptions());
		
                    // 根据Exif信息旋转图片
                    if (rotate > 0) {
                        inImg = ImageUtils.rotateBitmap(rotate, inImg);
                    }
                    
					// 通知媒体库更新
					Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					scanIntent.setData(chosenImageUri);
					// Asks the media scanner to index the image at this URI.
					getApplicationContext().sendBroadcast(scanIntent);

                    // Resize and Apply Timestamp
                    int[] scaledSize = ImageUtils.computeScaledSize(inImg.getWidth(), inImg.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
                    outImg = Bitmap.createScaledBitmap(inImg, scaledSize[0], scaledSize[1], true);

                    // The output stream opens the same URI that was read, so the scaled,
                    // timestamped JPEG replaces the original image in place.
                    ops = this.getContentResolver().openOutputStream(chosenImageUri);

                    outImg = ImageUtils.addTimestamp(outImg);
                    outImg.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, ops);
                    // init photo
                    Bitmap bitmap = null;
                    // The thumbnail is cut from the full decoded, rotated bitmap, not from the
                    // scaled and timestamped copy.
                    bitmap = ImageUtils.scaleAndCrop(inImg, photoWidth, photoHeight);
                    shopPhoto.setImageBitmap(bitmap);

                    String photoPath = null;

                    // While photoFile is set, the URI's own path is used; otherwise the file path
                    // is read from the DATA column of a MediaStore query.
                    if (photoFile != null) {

                        photoPath = chosenImageUri.getPath();

                    } else {
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(chosenImageUri, projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        photoPath = cursor.getString(column_index);
                    }

                    // The same path is stored as both picture file and picture path.
                    jobInfo.setShopPictureFile(photoPath);
                    jobInfo.setShopPicturePath(photoPath);
				} catch (Exception e) {
				    // Any failure while processing is logged and shown as a toast; jobInfo keeps
				    // whatever picture it had before.
				    Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
				    Toast.makeText(this, "照片处理失败", Toast.LENGTH_SHORT).show();
				} finally {
                    
					// Runs on success and failure alike: both bitmaps are recycled and both
					// streams closed, with close errors ignored.
					if (inImg != null) {
                        inImg.recycle();
                    }
                    
					if (outImg != null) {
                        outImg.recycle();
                    }
                    
					if (ops != null) {
						try {
							ops.close();
						} catch (IOException e) {
						}
					}
					if (ins != null) {
						try {
							ins.close();
						} catch (IOException e) {
						}
					}
				}
            }
        }
    }


}
