/*
 * Shows a shop's demo-unit samples in three tabs: a per-model summary table, a per-IMEI table, and
 * a form for registering an IMEI with category, arrival date and status. onCreate gets the shop
 * code from the launching Intent or the logged-in user, builds the three layouts and starts a
 * background search for the model table. The search results are drawn by showModelTable and
 * showImeiTable, which rebuild the tables and cache rows for later lookups. onClick dispatches on
 * view tags to open the scanner, the date picker, the per-IMEI edit/delete choices or the
 * per-model photo choices. A photo taken by camera or picked from the gallery comes back through
 * onActivityResult, where it is scaled, passed through ImageUtils.addTimestamp, saved as a JPEG,
 * Base64-encoded and handed to ImageUploadTask with the model code stored when the photo action
 * began.
 */
package com.nornevik.promotermobile.sample;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.salesinput.SalesInputManager;
import com.nornevik.promotermobile.sample.entity.SampleResults;
import com.nornevik.promotermobile.sample.entity.SampleSearchForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.Base64Utils;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleActivity extends TabActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The camera and gallery request codes are view ID values, used here only as distinct numbers
     * to tell results apart in onActivityResult.
     */
    private final int cameraRequestCode = R.id.imei_register_display_picture;

    private final int galleryRequestCode = R.id.imei_select_photo_from_gallery;

    /**
     * The scanner icon's click starts the scan with its own view ID, R.id.imeiRegImeiScanner, so
     * this field matches that request without being passed to it.
     */
    private final int scannerRequestCode = R.id.imeiRegImeiScanner;

    /**
     * Containers for the three tabs; the model and IMEI ones are created lazily by the load
     * methods and are emptied and refilled each time a table is shown.
     */
    private LinearLayout modelLayout = null;
    private LinearLayout imeiLayout = null;
    private LinearLayout registerLayout;

    /**
     * Form widgets of the register tab, assigned only inside createRegisterView; clearInputs and
     * onActivityResult check for that before touching them.
     */
    EditText dateField = null;
    EditText imeiField = null;
    Spinner statusSpinner = null;

    /**
     * Set from the tapped IMEI row's tag in onClick and read by showStatusDialog through
     * findResultByImei.
     */
    String selectedImei = null;

    /**
     * Last item reported by onItemSelected from any spinner that has this activity as its
     * listener.
     */
    MasterData selectedStatus = null;

    /**
     * Model code to attachment path, refilled by showModelTable; only models present here get the
     * extra view-photo option.
     */
    HashMap<String, String> photoPaths = new HashMap<String, String>();

    private Bitmap photoBitmap = null;

    private ImageView backButton;

    String subsidiaryId;

    String shopCode;

    String userId;

    private String encodedPhoto = "";

    Map<String, String> pictureMap = new HashMap<String, String>();

    /**
     * Model code for the photo in progress, cut from the clicked tag; it is saved across
     * recreation because the camera or gallery may run while this activity is destroyed.
     */
    private String currentModelCd = null;

    /**
     * Year-and-week string computed once in onCreate and sent with every photo upload.
     */
    private String yearWeek = "";

    /**
     * Resolved once at class load; both the camera output file and the scaled copy written after
     * each capture or pick are placed here.
     */
    private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /**
     * Target file for a camera capture, or null after pickPhoto; onActivityResult uses null versus
     * non-null to tell the two sources apart.
     */
    private File photoFile;

    /**
     * Rows of the last IMEI table, searched by findResultByImei; showModelTable does not change
     * it.
     */
    private List<SampleResults> sampleResults = null;

    SampleService2 sampleStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Menu ID is set before the base class's onCreate runs.
        setMenuId("SMPL0001");

        super.onCreate(savedInstanceState);
        // Restore the pending capture file and model code so a result delivered to a recreated
        // activity can still be matched to its model.
        if (savedInstanceState != null) {
            String photoPath = savedInstanceState.getString("photoFile");
            if (photoPath != null) {
                photoFile = new File(photoPath);
            }
            currentModelCd = savedInstanceState.getString("currentModelCd");
        }

        sampleStore = new SampleService2(getApplicationContext());

        subsidiaryId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getSubsidiaryId();
        userId = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();

        Intent currentIntent = getIntent();
        // Shop code from the Intent wins; an absent or empty extra falls back to the logged-in
        // user's shop.
        shopCode = currentIntent.getStringExtra("SHOP_CD");
        if ("".equals(StringUtils.defaultString(shopCode, ""))) {
            shopCode = UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getShopId();
        }

        // With no shop code from either source nothing is built: a toast is shown and the activity
        // finishes.
        if ("".equals(StringUtils.defaultString(shopCode, ""))) {

            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
            this.finish();
        } else {

            yearWeek = DateUtil.format("yyyyww");

            backButton = new ImageView(this);
            backButton.setTag("BTN_RETURN");
            backButton.setImageResource(R.drawable.n_nav_backlist);
            backButton.setOnClickListener(this);
            btnOtherArea.addView(backButton);

            // Only the model list is fetched now; an empty key makes loadImeiList just create its
            // empty container, and IMEI data loads when that tab is refreshed through onClick.
            loadModelList(shopCode);
            loadImeiList("");

            // All three layouts must exist before addTab, since each is passed straight in.
            createRegisterView();

            addTab("型号别", modelLayout);
            addTab("IMEI别", imeiLayout);
            addTab("IMEI录入", registerLayout);

            paintLayout(null);
        }
    }

    /**
     * Creates the model container on first call, then, for a non-empty shop code, starts
     * SampleSearchTask2 with a form carrying that code. An empty key builds or keeps the container
     * and fetches nothing; the table itself is drawn by showModelTable.
     */
    private void loadModelList(String key) {
        if (modelLayout == null) {
            modelLayout = new LinearLayout(this);
            modelLayout.setOrientation(LinearLayout.HORIZONTAL);
            modelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }

        if (key.length() != 0) {
            final SampleSearchForm form = new SampleSearchForm();
            form.setShopID(key);
            new SampleSearchTask2(this, (byte) 0).execute(form);
        }
    }

    /**
     * Same pattern as loadModelList for the IMEI tab, but the search runs through
     * SampleSearchTask; the rows are drawn by showImeiTable.
     */
    final void loadImeiList(String key) {
        if (imeiLayout == null) {
            imeiLayout = new LinearLayout(this);
            imeiLayout.setOrientation(LinearLayout.HORIZONTAL);
            imeiLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }

        if (key.length() != 0) {
            final SampleSearchForm form = new SampleSearchForm();
            form.setShopID(key);
            new SampleSearchTask(this).execute(new SampleSearchForm[]{form});
        }
    }

    /**
     * Builds the register form once; later calls, such as refreshing the register tab, return at
     * once because registerLayout is already set. Inflating with attachToRoot false returns the
     * form itself so it can be added to registerLayout.
     */
    private void createRegisterView() {
        if (registerLayout == null) {
            LayoutInflater inflater = (LayoutInflater) SampleActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.imei_register_dialog,
                    (ViewGroup) findViewById(R.id.imei_register_dialog_root), false);

            LocalDataRepository ldr = new LocalDataRepository(this);

            Spinner categorySpinner = (Spinner) layout.findViewById(R.id.imeiRegCategory);
            SalesInputManager manager = new SalesInputManager(
                    getApplicationContext());

            // The category spinner lists the products SalesInputManager returns for this shop
            // code, which onCreate has already checked is non-empty.
            List productInfo = manager.getProductsBySr(shopCode + "");

            final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, productInfo);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(adapter);
            categorySpinner.setSelection(0);
            categorySpinner.setOnItemSelectedListener(this);

            // init spinner
            List<MasterData> codeList = new ArrayList<MasterData>();
            // Register status choices are limited to three master codes of the SMPL_HNDL_DET_ST
            // group; the status editor in showStatusDialog offers only the first two.
            String[] statusCodes = new String[]{"0003", "0004", "0005"};
            List<MasterData> masters = ldr.listMasterCodes("SMPL_HNDL_DET_ST", statusCodes);
            for (MasterData master : masters) {
                codeList.add(master);
            }

            // This spinner, like the category one, reports selections to onItemSelected.
            statusSpinner = (Spinner) layout.findViewById(R.id.imeiRegStatus);
            final ArrayAdapter<MasterData> arrayAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, codeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            statusSpinner.setAdapter(arrayAdapter);
            statusSpinner.setSelection(0);
            statusSpinner.setOnItemSelectedListener(this);

            imeiField = (EditText) layout.findViewById(R.id.imeiRegIMEI);
            ImageView imei_input_scan = (ImageView) layout.findViewById(R.id.imeiRegImeiScanner);
            imei_input_scan.setTag("IMEI_REG_SCANNER");
            imei_input_scan.setOnClickListener(this);

            // The date field defaults to today as yyyy-MM-dd and opens the date picker on click;
            // the picker parses this same format back.
            dateField = (EditText) layout.findViewById(R.id.imeiRegGrDate);
            dateField.setTag("IMEI_REG_DATE_TEXT");
            dateField.setText(DateUtil.format("yyyy-MM-dd"));
            dateField.setOnClickListener(this);

            saveButton = (Button) layout.findViewById(R.id.imeiRegsavebutton);

            // The save listener receives the category spinner directly because that spinner is not
            // kept in a field.
            saveButton.setOnClickListener(new SampleSubmitClickListener(this, categorySpinner));

            registerLayout = new LinearLayout(this);
            registerLayout.setOrientation(LinearLayout.HORIZONTAL);
            registerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            registerLayout.addView(layout);
        }
    }

    /**
     * Rebuilds the IMEI tab from a search result and keeps its rows in sampleResults, which
     * findResultByImei later scans when an IMEI row is tapped. Column widths come from dimension
     * resources, and each header pairs a title with the row property it shows.
     */
    protected final void showImeiTable(SampleResults results) {
        imeiLayout.removeAllViews();

        sampleResults = results.getListSampleResults();

        int CmpModelWidth = (int) getResources().getDimension(R.dimen.model_column_product);
        int CmpShopCountWdith = (int) getResources().getDimension(R.dimen.model_column_model);
        int CmpVisitCountWdith = (int) getResources().getDimension(R.dimen.imei_column_imei);
        int CmpImeiDateWdith = (int) getResources().getDimension(R.dimen.imei_column_grdate);
        int CmpImeiStatusWdith = (int) getResources().getDimension(R.dimen.imei_column_status);

        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        table.addHeader(new HeaderItem("产品", "productId", CmpModelWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "modelCD", CmpShopCountWdith, Gravity.LEFT));
        table.addHeader(new HeaderItem("IMEI", "imei", true, "imei", CmpVisitCountWdith, Gravity.CENTER));
        table.addHeader(new HeaderItem("到货日期", "smplGrDate", CmpImeiDateWdith, Gravity.CENTER));
        table.addHeader(new HeaderItem("状态", "imeiStatusName", CmpImeiStatusWdith, Gravity.CENTER));

        ViewGroup imeiTableLayout = TableViews.buildTable(this, table,
                sampleResults);
        imeiLayout.addView(imeiTableLayout);
    }

    /**
     * Rebuilds the model tab; the local list shadows the sampleResults field, so model rows never
     * replace the IMEI rows used for lookups. Besides the count columns it adds a clickable icon
     * column keyed by modelCD for the photo actions.
     */
    protected final void showModelTable(SampleResults results) {
        modelLayout.removeAllViews();

        List<SampleResults> sampleResults = results.getListSampleResults();

        int CmpModelWidth = (int) getResources().getDimension(R.dimen.model_column_product);
        int CmpShopCountWdith = (int) getResources().getDimension(R.dimen.model_column_model);
        int CmpVisitCountWdith = (int) getResources().getDimension(R.dimen.model_column_smpl_qty);
        int CmpImeiDateWdith = (int) getResources().getDimension(R.dimen.model_column_normal);
        int CmpImeiStatusWdith = (int) getResources().getDimension(R.dimen.model_column_repair);
        int CmpImeiExistWdith = (int) getResources().getDimension(R.dimen.model_column_noexist);
        int CmpImeiQtyWdith = (int) getResources().getDimension(R.dimen.model_column_imeiQty);

        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        table.addHeader(new HeaderItem("产品", "productId", CmpModelWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "modelCD", CmpShopCountWdith, Gravity.LEFT));
        table.addHeader(new HeaderItem("数量", "sampleQty", CmpVisitCountWdith, Gravity.RIGHT));
        table.addHeader(new HeaderItem("正常", "normalQty", CmpImeiDateWdith, Gravity.RIGHT));
        table.addHeader(new HeaderItem("维修", "repairQty", CmpImeiStatusWdith, Gravity.RIGHT));
        table.addHeader(new HeaderItem("丢失", "noexistQty", CmpImeiExistWdith, Gravity.RIGHT));
        table.addHeader(new HeaderItem("有IMEI数量", "imeiQty", CmpImeiQtyWdith, Gravity.RIGHT));
        HeaderItem headerItem = new HeaderItem("陈设照片", "modelCD");
        headerItem.setItemType("ICON");
        headerItem.setIconResourceId(R.drawable.icon_image);
        headerItem.setTagVariable("modelCD");
        headerItem.setClickable(true);
        table.addHeader(headerItem);

        ViewGroup modelTableLayout = TableViews.buildTable(this, table,
                sampleResults);
        modelLayout.addView(modelTableLayout);
        // Cleared first so models missing from the new result, or now without a path, lose the
        // view-photo option. Example: a row with modelCD A and path /x.jpg adds A to /x.jpg; a row
        // with a null or empty path adds nothing.
        photoPaths.clear();
        for (SampleResults result : sampleResults) {
            if (StringUtils.defaultString(result.getAtchFilePath(), "").length() > 0) {
                photoPaths.put(result.getModelCD(), StringUtils.defaultString(result.getAtchFilePath(), ""));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first; afterwards only tagged views are handled here, by their
        // tag text.
        super.onClick(v);

        if (v.getTag() != null) {
            String tag = v.getTag().toString();
            if (tag.equals("IMEI_REG_SCANNER")) {
                final Intent intent = new Intent("com.nornevik.promotermobile.SCAN");
                intent.setPackage("com.nornevik.promotermobile");
                // The view's ID is the request code, which equals scannerRequestCode for the
                // scanner icon.
                startActivityForResult(intent, v.getId());
            } else if (tag.equals("IMEI_REG_DATE_TEXT")) {
                // The date field's ID doubles as the dialog ID that onCreateDialog and
                // onPrepareDialog switch on.
                showDialog(v.getId());
            } else if (tag.equals("BTN_RETURN")) {
                finish();
                System.gc();
            } else if (tag.startsWith("imei_")) {
                // Text after the last underscore is the IMEI, so the tag imei_12345 gives 12345.
                selectedImei = tag.substring(tag.lastIndexOf("_") + 1);

                CharSequence[] operations = {"修改", "删除"};

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("操作选择");
                // Index 0 is edit and 1 is delete, the index ConfirmActionListener receives for
                // the tapped item.
                builder.setItems(operations, new ConfirmActionListener(this));
                final AlertDialog alert = builder.create();
                alert.show();
            } else if (tag.startsWith("modelCD_")) {
                // Text after the first underscore is the model code, so modelCD_AB_1 gives AB_1;
                // takePicture and pickPhoto cut the same tag the same way.
                final String key = tag.substring(tag.indexOf("_") + 1);

                List<String> items = new ArrayList<String>();
                items.add("相机拍摄");
                items.add("手机相册");
                // The third option appears only when photoPaths holds a path for this model, so
                // indexes 0 and 1 stay camera and gallery either way.
                if (photoPaths.containsKey(key)) {
                    items.add("查看图片");
                }

                CharSequence[] opArray = items.toArray(new CharSequence[0]);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择图片");
                builder.setItems(opArray, new PhotoOptionClickListener(this, tag, key));
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Any other tagged view reloads the data of the visible tab; on the register tab
                // this does nothing once the form exists.
                int currentTab = getCurrentTab();
                if (currentTab == 0) {
                    loadModelList(shopCode);
                } else if (currentTab == 1) {
                    loadImeiList(shopCode);
                } else if (currentTab == 2) {
                    createRegisterView();
                }
            }
        }
    }

    /**
     * Asks the user to confirm a deletion; setCancelable(false) keeps back and outside taps from
     * closing it, so one of the two buttons must be chosen.
     */
    public final void confirmDelete() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("信息提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        String alterMessage = "您确定要删除该记录吗?";
        builder.setMessage(alterMessage).setCancelable(false)
                .setPositiveButton("确定", new ImeiDeleteConfirmListener(this))
                .setNegativeButton("取消", new DismissClickListener(this));

        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the state that onCreate restores; currentModelCd is stored even when null.
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
        outState.putString("currentModelCd", currentModelCd);
    }

    /**
     * Remembers the model code, then starts the camera writing to a new timestamped file in
     * cameraDir. When no activity can handle ACTION_IMAGE_CAPTURE a toast is shown, and
     * currentModelCd is still updated.
     */
    protected final void takePicture(String tag) {
        // Everything after the first underscore becomes the model code for the upload.
        currentModelCd = tag.substring(tag.indexOf("_") + 1);
        PackageManager pm = getApplicationContext().getPackageManager();
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resInfos = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // queryIntentActivities with MATCH_DEFAULT_ONLY lists the camera apps an implicit start
        // could reach; an empty list means starting the capture would find no handler.
        boolean canHandle = (resInfos.size() > 0) ? true : false;
        if (canHandle == false) {
            Toast.makeText(this, "未发现拍照程序", Toast.LENGTH_LONG).show();
        } else {
            try {
                if (cameraDir.exists() == false) {
                    cameraDir.mkdirs();
                }
                // File name is SHOP_SHOW_ followed by a yyyyMMddHHmmss timestamp.
                String imageFileName = "SHOP_SHOW_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
                photoFile = new File(cameraDir, imageFileName);
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes to photoFile and returns no Uri.
                // onActivityResult relies on that to choose the file path.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, cameraRequestCode);
            } catch (ActivityNotFoundException anfe) {
                Log.e("item2", "Result = " + anfe.getMessage());
            }
        }
    }

    /**
     * Remembers the model code and opens an image chooser whose result comes back under
     * galleryRequestCode.
     */
    protected final void pickPhoto(String tag) {
        currentModelCd = tag.substring(tag.indexOf("_") + 1);
        try {
            if (cameraDir.exists() == false) {
                cameraDir.mkdirs();
            }
            // Clearing photoFile makes onActivityResult read the picked image from the returned
            // Uri instead of the last camera file.
            photoFile = null;
            // ACTION_OPEN_DOCUMENT exists from API 19; older releases use ACTION_GET_CONTENT. Both
            // go through a chooser and share galleryRequestCode.
            if (Build.VERSION.SDK_INT < 19) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), galleryRequestCode);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), galleryRequestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("doPickPhotoFromGallery", e.getMessage());
        }
    }

    /**
     * Receives the date picked in the dialog built by onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new SampleDateSetListener(
            this);
    private Button saveButton;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case R.id.imeiRegGrDate:
                Calendar c = Calendar.getInstance();

                String dateStr = dateField.getText().toString();
                if (dateStr != null && !dateStr.trim().equals("")) {
                    Date date = DateUtil.parse(dateStr, "yyyy-MM-dd");
                    c.setTime(date);
                }
                dialog = new DatePickerDialog(this, dateSetListener,
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are created once and reused, so each later showing resets the picker
        // here to the field's current date, or to today for a blank field.
        super.onPrepareDialog(id, dialog);
        if (id == R.id.imeiRegGrDate) {
            Calendar c = Calendar.getInstance();
            String dateStr = dateField.getText().toString();
            if (!dateStr.trim().equals("")) {
                c.setTime(DateUtil.parse(dateStr, "yyyy-MM-dd"));
            }
            ((DatePickerDialog) dialog).updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }

    // Shows the status editor for the IMEI selected in the list
    static void showStatusDialog(SampleActivity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.imei_status_dialog,
                (ViewGroup) activity.findViewById(R.id.imei_status_dialog_layout));
        Spinner statusView = (Spinner) layout.findViewById(R.id.imeiStatus);

        LocalDataRepository ldr = new LocalDataRepository(activity);
        List<MasterData> codeList = new ArrayList<MasterData>();
        // Nothing is shown when the selected IMEI is not among the IMEI table rows. Otherwise the
        // row's status is matched against codes 0003 and 0004 to preselect it: if the list comes
        // back as 0003, 0004 and the status is 0004, index is 1; a status outside those two leaves
        // -1 and selects position 0.
        SampleResults result = activity.findResultByImei(activity.selectedImei);
        if (result != null) {
            MasterData current = new MasterData();
            current.setCodeId(result.getImeiStatus());

            String[] statusCodes = new String[]{"0003", "0004"};
            List<MasterData> masters = ldr.listMasterCodes("SMPL_HNDL_DET_ST", statusCodes);
            int index = -1;
            for (MasterData master : masters) {
                if (master.getCodeId().equals(current.getCodeId())) {
                    index = masters.indexOf(master);
                }
                codeList.add(master);
            }
            int selection = index == -1 ? 0 : index;

            final ArrayAdapter<MasterData> arrayAdapter = new ArrayAdapter<MasterData>(activity, android.R.layout.simple_spinner_item, codeList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            statusView.setAdapter(arrayAdapter);
            statusView.setSelection(selection);
            statusView.setOnItemSelectedListener(activity);

            // One listener serves both OK and Cancel and receives the row's status as it was
            // before editing.
            ImeiStatusChangeListener listener = new ImeiStatusChangeListener(activity, current);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.navTxt + "样机状态");
            builder.setView(layout);
            builder.setPositiveButton(R.string.dlg_ok, listener);
            builder.setNegativeButton(R.string.dlg_cancel, listener);
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Linear scan of the last IMEI table rows for an exact IMEI match; returns the first match, or
     * null when none matches.
     */
    final SampleResults findResultByImei(String imei) {
        for (SampleResults result : sampleResults) {
            if (result.getImei().equals(imei)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Casts the chosen item to MasterData and stores it; the item comes from the adapter of
        // whichever spinner fired.
        selectedStatus = (MasterData) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Resets the register form to an empty IMEI, today's date and the first status; the guard
     * matters because these fields are assigned only when the form is built.
     */
    final void clearInputs() {
        if (registerLayout != null) {
            imeiField.setText("");
            dateField.setText(DateUtil.format("yyyy-MM-dd"));
            statusSpinner.setSelection(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or chooser, are ignored,
        // leaving photoFile and currentModelCd as they were.
        if (resultCode == RESULT_OK) {
            // A scan fills the IMEI field only while the register tab (index 2) is showing and the
            // text is not blank; the early return keeps scans out of the photo handling below.
            if (requestCode == scannerRequestCode) {
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if (imeiField != null && scanResult != null
                        && !scanResult.trim().equals("")) {
                    int currentTab = this.getCurrentTab();
                    if (currentTab == 2) {
                        imeiField.setText(scanResult);
                    }
                }
                return;
            }

            // If any step below throws, savedImagePath stays empty, encodeImageFile then returns
            // an empty string, and the upload still runs with both values empty.
            String savedImagePath = "";
            Uri photoUri = null;

            int degree = 0;
            // A result without a Uri means a camera capture to photoFile, and its EXIF orientation
            // is applied. Gallery picks arrive as a Uri in the Intent and are not rotated.
            if ((data == null || data.getData() == null) && photoFile != null) {
                photoUri = Uri.fromFile(photoFile);
                degree = ImageUtils.readExifRotation(photoFile.getAbsolutePath());
            } else if (data != null) {
                photoUri = data.getData();
            }

            if (photoUri != null) {
                Bitmap oldbitmap = null;
                try {
                    // The inner finally closes the stream even when decoding throws, before the
                    // outer handler runs.
                    InputStream is = getContentResolver().openInputStream(photoUri);
                    try {
                        oldbitmap = BitmapFactory.decodeStream(is, null, ImageUtils.createDecodeOptions());
                    } finally {
                        is.close();
                    }
                    // A degree of 0 skips rotation; for a camera file whose EXIF gives 90, the
                    // bitmap is turned before its width and height are read, so scaling sees the
                    // rotated sides.
                    if (degree > 0) {
                        oldbitmap = ImageUtils.rotateBitmap(degree, oldbitmap);
                    }

                    // computeScaledSize is given the source size and Constant.PHOTO_WIDTH and
                    // PHOTO_HEIGHT; index 0 of its result is used as the new width and index 1 as
                    // the new height.
                    int sizes[] = ImageUtils.computeScaledSize(oldbitmap.getWidth(), oldbitmap.getHeight(), Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
                    Bitmap resultBitmap = Bitmap.createScaledBitmap(oldbitmap, sizes[0], sizes[1], true);

                    // The upload copy is a new Sales_ timestamped JPEG in cameraDir, written at
                    // Constant.PHOTO_QUALITY; the camera's own file is left in place.
                    String photoFileName = "Sales_" + DateUtil.format("yyyyMMddHHmmss") + ".jpg";
                    File photoFile1 = new File(cameraDir, photoFileName);
                    FileOutputStream fos = new FileOutputStream(photoFile1);
                    try {
                        Bitmap finalBitmap = ImageUtils.addTimestamp(resultBitmap);
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, fos);
                    } finally {
                        fos.close();
                    }
                    // getPath of a file Uri gives the file system path used for encoding and sent
                    // in the upload.
                    savedImagePath = Uri.fromFile(photoFile1).getPath();

                    // The media-scan broadcast is sent for the source Uri, not for the new Sales_
                    // file.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    localIntent.setData(photoUri);
                    getApplicationContext().sendBroadcast(localIntent);
                } catch (Exception e) {
                    Log.e("onActivityResult", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                } finally {
                    // oldbitmap is the rotated bitmap when rotation ran, since it was reassigned
                    // above.
                    if (oldbitmap != null) {
                        oldbitmap.recycle();
                    }
                }

                encodedPhoto = encodeImageFile(savedImagePath);

                // Positional, untyped list: shop code, model code, Base64 photo, user ID, saved
                // path and year-week at indexes 0 to 5; reordering it changes what ImageUploadTask
                // finds at each index.
                List pictureDetails = new ArrayList();
                pictureDetails.add(shopCode);
                pictureDetails.add(currentModelCd);
                pictureDetails.add(encodedPhoto);
                pictureDetails.add(userId);
                pictureDetails.add(savedImagePath);
                pictureDetails.add(yearWeek);
                new ImageUploadTask(this).execute(new List[]{pictureDetails});
            }
        }
    }

    /**
     * Reads the file into one buffer sized by available() and returns it as Base64 text from
     * Base64Utils. A null or empty path returns an empty string without touching the file system,
     * and any exception is logged and also yields an empty string. The stream is closed in
     * finally, ignoring close errors.
     */
    private static String encodeImageFile(String imagePath) {
        String result = "";
        if (imagePath != null && !"".equals(imagePath)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imagePath);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                result = Base64Utils.encode(buffer);
            } catch (Exception ee) {
                Log.e("base64ImageFile", imagePath + ":" + ee.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }
}
