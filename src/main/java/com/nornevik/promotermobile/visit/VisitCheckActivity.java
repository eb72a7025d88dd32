/*
 * Runs one planned shop visit on a tabbed map screen. onCreate reads the plan day, plan week, shop
 * code and shop name from the intent, loads the visit's VisitProgress through VisitQuery, and
 * closes if no visit is found. A Baidu LocationClient tracks the position, and check-in goes
 * through a dialog where products are chosen. Until a check-in date exists, most tabs only show a
 * toast. The lack and training tabs build lists with add buttons, and the CheckOut tab shows
 * per-product counts. showCheckoutSummary fills selectedProducts, which the CHECKOUT_BTN branch
 * then checks for check-in time, photos, work checks, training and GPS before it asks to submit.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.MapTabActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.ModelGroup;
import com.nornevik.promotermobile.system.MasterDataRepository;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.GeoUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.HiDispPicYw;
import com.nornevik.promotermobile.visit.entity.HiRmChklYw;
import com.nornevik.promotermobile.visit.entity.MarketInfo;
import com.nornevik.promotermobile.visit.entity.NewProduct;
import com.nornevik.promotermobile.visit.entity.PriceChange;
import com.nornevik.promotermobile.visit.entity.Promotion;
import com.nornevik.promotermobile.visit.entity.TerminalInfo;
import com.nornevik.promotermobile.visit.entity.VisitEdu;
import com.nornevik.promotermobile.visit.entity.VisitLack;
import com.nornevik.promotermobile.visit.entity.VisitProduct;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitStockInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses the base class's mapView, baiduMap, gpsMarker, menuName, navigationText, text sizes, the
 * enabled flag and addTab/buildTabs directly. Every view that registers this activity as its click
 * listener ends up in onClick, which branches on the view's tag.
 */
public class VisitCheckActivity extends MapTabActivity {

    /**
     * photoLayout, sceneLayout and extraLayout are never filled in this class; their tabs open
     * other activities from onClick instead.
     */
    private LinearLayout photoLayout = null;

    /**
     * Looked up in the inflated layout in onCreate, unlike the other tab containers, which are
     * created in code.
     */
    private LinearLayout checkinLayout = null;
    private LinearLayout mainLayout = null;
    private LinearLayout sceneLayout = null;

    private LinearLayout extraLayout = null;

    /**
     * lackListLayout is the inner list area under the add row. showLackList empties and refills
     * only this area, so the spinner row above it stays in place.
     */
    private LinearLayout lackLayout = null;
    private LinearLayout lackListLayout = null;

    private LinearLayout checkoutLayout = null;

    /**
     * eduListLayout is replaced on every setupEduSection call, and showEduList fills whichever
     * instance is current.
     */
    private LinearLayout eduLayout = null;
    private LinearLayout eduListLayout = null;

    Map<String, String> extraParams = new HashMap<String, String>();
    /**
     * Plan day and plan week come from the PLAN_YMD and PLAN_YW extras. They are passed unchanged
     * to the child screens and to the VisitQuery lookups.
     */
    String planYmd = "";
    String planYw = "";
    String shopCode;
    private String shopName;
    /**
     * Compared in isWithinShopRange against the GeoUtils distance multiplied by 1000.
     */
    private int distanceLimit = 1000;

    /**
     * Loaded in onCreate. Every tab gate, the check-out rules and the summary read it, so it is
     * non-null everywhere once onCreate has returned normally.
     */
    VisitProgress visitProgress = null;// 需要收集的明细信息

    /**
     * Stock inputs are keyed as product code, underscore, model code. validateStockInputs splits
     * each key at the first underscore and reads the quantity and description fields stored under
     * that same key.
     */
    private HashMap<String, EditText> quantityFields = new HashMap<String, EditText>();
    private HashMap<String, EditText> descriptionFields = new HashMap<String, EditText>();
    private HashMap<String, TableRow> stockRows = new HashMap<String, TableRow>();
    /**
     * Cleared and refilled on every validateStockInputs call. It holds only the rows where a
     * quantity was entered.
     */
    List<VisitStockInfo> stockInfoList = new ArrayList<VisitStockInfo>();
    private TableLayout stockTable = null;

    Map<String, String> pendingParams = new HashMap<String, String>();

    // GPS相关变量
    public LocationClient mLocClient = null;
    /**
     * Created with this activity when the object is constructed, then registered with mLocClient
     * in onCreate.
     */
    public BDLocationListener locationListener = new VisitLocationListener(this);
    BDLocation lastLocation = null;

    /**
     * Visits that have not been checked out yet, loaded once in onCreate.
     */
    List<VisitProgress> visitProgressList;
    private int defaultLegendWidth;
    /**
     * Only showCheckoutSummary fills this list, putting the COMM pseudo-product first. The
     * CHECKOUT_BTN branch reads it, so its product-based rules see an empty list until the summary
     * has been shown at least once.
     */
    private List<VisitProduct> selectedProducts = new ArrayList<VisitProduct>();//已经选择的产品
    /**
     * Products returned by listExecutedProducts when the lack tab is first built; the same list is
     * also stored in visitProgress.
     */
    private List<VisitProduct> productList = new ArrayList<VisitProduct>();// 已经选择的产品
    /**
     * Holds the check-in dialog's product checkboxes. collectVisitProducts finds them here by tag.
     */
    LinearLayout dialogContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class has the menu code while its own onCreate
        // runs. The same code is looked up in MenuRegistry further down.
        super.setMenuCode("VIST0001");
        super.onCreate(savedInstanceState);

        // The dimension resource is cast to int, so any fractional pixel part is dropped.
        defaultLegendWidth = (int) (getResources().getDimension(R.dimen.default_legend_width));

        //左上角返回
        ImageView otherImage = new ImageView(this);
        // The BTN_RETURN tag sends taps to the finish branch of onClick.
        otherImage.setTag("BTN_RETURN");
        otherImage.setImageResource(R.drawable.n_nav_backlist);
        otherImage.setOnClickListener(this);
        this.otherAreaLayout.addView(otherImage);

        photoLayout = new LinearLayout(this);
        photoLayout.setOrientation(LinearLayout.VERTICAL);

        checkinLayout = (LinearLayout) findViewById(R.id.checkinLinearLayout);
        // 初始化各个Tab的布局
        mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        lackLayout = new LinearLayout(this);
        lackLayout.setOrientation(LinearLayout.VERTICAL);

        eduLayout = new LinearLayout(this);
        eduLayout.setOrientation(LinearLayout.VERTICAL);

        sceneLayout = new LinearLayout(this);

        extraLayout = new LinearLayout(this);

        checkoutLayout = new LinearLayout(this);
        checkoutLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        checkoutLayout.setOrientation(LinearLayout.VERTICAL);

        stockTable = new TableLayout(this);
        stockTable.setGravity(Gravity.CENTER_HORIZONTAL);

        // CheckOut页面放进一个ScrollView
        ScrollView scrollView = new ScrollView(this);
        // Only the CheckOut content is wrapped in a ScrollView, so the summary table and button
        // that showCheckoutSummary adds to checkoutLayout can scroll.
        scrollView.addView(checkoutLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Intent intent = getIntent();
        // A missing extra comes back as null. validateStockInputs later calls length() on shopName
        // and planYmd without a null guard, so both extras are expected.
        planYmd = intent.getStringExtra("PLAN_YMD");
        planYw = intent.getStringExtra("PLAN_YW");
        shopCode = intent.getStringExtra("SHOP_CD");
        shopName = intent.getStringExtra("SHOP_NM");

        VisitQuery visitQuery = new VisitQuery(this);
        // 获取当前所有未Check Out的拜访记录
        visitProgressList = (List<VisitProgress>) visitQuery.getVisitNonOutCheckList().obj;

        // 获取当前拜访的信息
        Message message = visitQuery.getVisitExcuteDetail(planYmd, shopCode);
        // With no visit detail the activity finishes before any tab, marker or location client
        // exists. On Android, finish() inside onCreate skips onResume and goes straight to
        // onDestroy, which is why onDestroy checks mLocClient for null.
        if (message.obj == null) {
            finish();
            System.gc();
            return;
        }
        visitProgress = (VisitProgress) message.obj;
        // 增加Tab
        super.addTab("CheckIn", checkinLayout);
        // The TAB_1 to TAB_7 branches in onClick handle photo, scene, lack, training, CheckOut,
        // terminal info and terminal business. That is the same order as these tabs after CheckIn,
        // so keep both in step when adding or reordering tabs.
        super.addTab("照片", photoLayout);
        super.addTab("现场", sceneLayout);
        super.addTab("缺货", lackLayout);
        super.addTab("培训记录", eduLayout);
        super.addTab("CheckOut", scrollView);
        super.addTab("终端信息", extraLayout);
        super.addTab("终端业务", new LinearLayout(this));

        // Called after all eight addTab calls, so every tab is registered when the base class
        // builds the tab bar.
        super.buildTabs();

        //上面显示当前门店的信息
        MobileMenu mobileMenu = MenuRegistry.getInstance(getApplicationContext()).getMenuById("VIST0001");
        // With a division name Sales and menu name Visit, the title becomes "Sales - Visit - "
        // plus the shop name. When the two names are equal, the name appears only once before the
        // shop name.
        if (mobileMenu != null) {
            if (mobileMenu.getMenuDivisionCHN().equals(mobileMenu.getMenuCHN())) {
                menuName = mobileMenu.getMenuCHN();
            } else {
                menuName = mobileMenu.getMenuDivisionCHN() + " - " + mobileMenu.getMenuCHN();
            }
            //营销门店简称
            menuName = menuName + " - " + visitProgress.getShop().getShopName();
            navigationText.setText(menuName);
        }

        // The options are applied and the client started before the map branch below, because that
        // branch calls requestLocation only on a started client.
        this.mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this.locationListener);
        // 定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks the Baidu location SDK for latitude and longitude in Baidu's own coordinate
        // system, the one the Baidu map markers use.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);// 每5秒拉取一次线上的最新位置
        this.mLocClient.setLocOption(option);
        this.mLocClient.start();
        getResources().getDrawable(R.drawable.icon_location);
        MapView mapView = this.mapView;
        this.visitProgressHolder = new VisitProgressDialogHolder(visitProgress);

        new VisitProgressLoadTask(this, (byte) 0).execute();

        // A stored check-in position means check-in has already happened: the map then shows a
        // fixed marker there and live location stays off. Otherwise the live location layer is
        // enabled, and tapping it goes to CheckInLocationListener. Both coordinates must be
        // non-empty; if only one is set, the visit counts as not checked in.
        if (0 < StringUtils.nvl(visitProgress.getCheckinLongitude(), "").length() && 0 < StringUtils.nvl(visitProgress.getCheckinLantitude(), "").length()) {
            this.enabled = false;
            // LatLng takes latitude first, so the value from getCheckinLantitude is the first
            // argument.
            LatLng latLng = new LatLng(StringUtils.toDouble(visitProgress.getCheckinLantitude()), StringUtils.toDouble(visitProgress.getCheckinLongitude()));
            //构建Marker图标
            MarkerOptions option2 = new MarkerOptions().position(latLng).icon(this.gpsMarker);
            //在地图上添加Marker，并显示
            this.baiduMap.addOverlay(option2);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            this.baiduMap.animateMapStatus(msu);
        } else {
            this.baiduMap.setMyLocationEnabled(true);
            MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
            MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, null);
            this.baiduMap.setMyLocationConfigeration(configuration);
            baiduMap.setOnMyLocationClickListener(new CheckInLocationListener(this));
            // start() was called above. The isStarted test keeps requestLocation from being sent
            // to a client that did not start.
            if (this.mLocClient != null && this.mLocClient.isStarted()) {
                this.mLocClient.requestLocation();
            }
        }
    }

    /**
     * 显示CheckIn确认弹窗，列出门店产品供选择
     */
    void showCheckInDialog() {
        // The dialog and its checkboxes are built only on the first call and then reused. The
        // product list is therefore the one loaded the first time, and checked states carry over
        // between openings.
        if (checkInDialog != null) {
            checkInDialog.show();
        } else {
            dialogContent = new LinearLayout(getApplicationContext());
            dialogContent.setOrientation(LinearLayout.VERTICAL);
            dialogContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialogContent.setBackgroundColor(Color.WHITE);
            TableLayout productTable = new TableLayout(getApplicationContext());
            productTable.setColumnStretchable(1, true);
            // 复选框左边距按复选框图标宽度计算
            Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.n_check_off);
            // The icon is decoded only to read its width and is recycled right away. For example,
            // a 40-pixel-wide check-off icon gives 45 pixels of left padding, which moves each
            // label past the custom checkbox drawable.
            int paddingLeft = bitmap.getWidth() + 5;
            bitmap.recycle();
            // This also sets productCodes, which collectVisitProducts iterates over, so that
            // method needs this dialog to have been built first.
            productCodes = new LocalDataRepository(getApplicationContext()).listUserProductCodes(visitProgress.getShop().getShopId());
            if (productCodes != null && !productCodes.isEmpty()) {
                for (int i = 0; i < productCodes.size(); i++) {
                    MasterData masterData = productCodes.get(i);
                    CheckBox checkBox = new CheckBox(mapView.getContext());
                    checkBox.setPadding(paddingLeft, 0, 15, 0);
                    checkBox.setButtonDrawable(R.drawable.n_checkbox_selector);
                    // This tag is the key collectVisitProducts passes to findViewWithTag, so both
                    // places must build it the same way from the code id.
                    checkBox.setTag("checkBox_" + masterData.getCodeId());
                    checkBox.setText(masterData.getCodeCHN() + " 等级：" + masterData.getCodeDescription());
                    TableRow row = new TableRow(mapView.getContext());
                    row.addView(checkBox);
                    productTable.addView(row);
                }
            }
            dialogContent.addView(productTable);
            AlertDialog.Builder builder = new AlertDialog.Builder(mapView.getContext());
            builder.setTitle("你确定在当前位置 CheckIn 吗？");
            builder.setView(dialogContent);
            builder.setPositiveButton("是", new CheckInConfirmListener(this)).setNegativeButton("否", new CancelRetailJobListener(this));
            checkInDialog = builder.create();
            checkInDialog.show();
        }
    }

    /**
     * 保存CheckIn信息，并在地图上标记CheckIn位置
     */
    void saveCheckIn() {
        // The server check-in time is copied from checkOutTime, the same field that the 20-minute
        // check-out rule compares against.
        visitProgress.setServerChkInDt(checkOutTime);
        Message message = new VisitQuery(getApplicationContext()).saveVisitCheckIn(visitProgress);
        // The save result's obj is cast to String for the toast; any other type there would throw
        // ClassCastException.
        Toast.makeText(getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
        // Uses the check-in coordinates already set on visitProgress. The marker is placed at the
        // saved spot and the live location layer is switched off, the same state onCreate shows
        // for an earlier check-in.
        LatLng latLng = new LatLng(StringUtils.toDouble(visitProgress.getCheckinLantitude()), StringUtils.toDouble(visitProgress.getCheckinLongitude()));
        MarkerOptions option = new MarkerOptions().position(latLng).icon(this.gpsMarker);
        this.baiduMap.addOverlay(option);
        this.baiduMap.setMyLocationEnabled(false);
    }

    /**
     * 收集选择的产品数据
     * 如果没有选择产品，则给予提示
     *
     * @return 是否选择了产品
     */
    public final boolean collectVisitProducts() {
        // Iterates productCodes as built by showCheckInDialog; a null productCodes makes this loop
        // throw NullPointerException.
        List<VisitProduct> selectedPds = new ArrayList<VisitProduct>();

        for (MasterData masterData : productCodes) {
            // Each code id is split at its first underscore: CTV_A1 gives product CTV and display
            // id A1. An id with no underscore makes indexOf return -1, and substring(0, -1) then
            // throws.
            String productCode = masterData.getCodeId().substring(0, masterData.getCodeId().indexOf("_"));
            String productAbbr = masterData.getCodeId().substring(masterData.getCodeId().indexOf("_") + 1);

            // A checkbox that cannot be found is treated the same as an unchecked one.
            CheckBox checkBox = (CheckBox) dialogContent.findViewWithTag("checkBox_" + masterData.getCodeId());
            if (null != checkBox && checkBox.isChecked()) {
                VisitProduct vp = new VisitProduct();
                vp.setProductId(productCode);
                vp.setDisplayId(productAbbr);
                vp.setUserId(visitProgress.getUserId());
                selectedPds.add(vp);
            }
        }

        // The list is assigned before the emptiness check, so a failed call still leaves
        // visitProgress holding an empty product list.
        visitProgress.setVisitProducts(selectedPds);
        if (selectedPds.size() == 0) {
            Toast.makeText(getApplicationContext(), "请选择拜访产品", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    List<MasterData> productCodes;

    @Override
    public void onClick(View v) {
        // The base class handles every click first, including tab taps, before the tag dispatch
        // below.
        super.onClick(v);
        if (v.getTag() != null) {
            // Every tag on a view wired to this listener must be a String, or this cast throws
            // ClassCastException.
            String tag = (String) v.getTag();
            //退出
            if ("BTN_RETURN".equals(tag)) {
                finish();
                System.gc();
            } else if (tag.startsWith("SHOP_INFO")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), VisitShopInfoActivity.class);
                intent.putExtra("shopId", visitProgress.getShop().getShopId());
                intent.putExtra("visitPlanWeek", planYw);
                startActivity(intent);
            }
// 照片
            else if (v.getTag().toString().equals("TAB_1")) {
                // TAB_1 through TAB_6 all refuse to open until visitProgress has a check-in date;
                // nvl makes null and empty dates count the same. TAB_7 further down has no such
                // check.
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("PLAN_YMD", planYmd);
                    intent.putExtra("PLAN_YW", planYw);
                    intent.putExtra("SHOP_CD", shopCode);
                    intent.putExtra("SHOP_NM", shopName);
                    intent.setClass(getApplicationContext(), VisitShopPhotoActivity.class);
                    startActivity(intent);
                }
            }
// 现场
            else if (v.getTag().toString().equals("TAB_2")) {
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("PLAN_YMD", planYmd);
                    intent.putExtra("PLAN_YW", planYw);
                    intent.putExtra("SHOP_CD", shopCode);
                    intent.putExtra("SHOP_NM", shopName);
                    intent.setClass(getApplicationContext(), VisitFieldJobActivity.class);
                    startActivity(intent);
                }
            }
// 终端信息
            else if (v.getTag().toString().equals("TAB_6")) {
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    // The terminal-info screen uses different extra names (shopId, visitPlanDay,
                    // shopName) from the photo and scene screens.
                    intent.putExtra("shopId", shopCode);
                    intent.putExtra("visitPlanDay", planYmd);
                    intent.putExtra("shopName", shopName);
                    intent.setClass(getApplicationContext(), TerminalInfoCollectActivity.class);
                    startActivity(intent);
                }
            }
// 终端业务
            else if (v.getTag().toString().equals("TAB_7")) {
                Intent intent = new Intent();
                intent.putExtra("SHOP_CD", shopCode);
                intent.setClass(getApplicationContext(), VisitRetailJobActivity.class);
                startActivity(intent);
            }
// 缺货
            else if (v.getTag().toString().equals("TAB_3")) {
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else if (lackLayout.getChildCount() == 0) {

                    // This part is built only while lackLayout is empty, so the spinner and its
                    // product list are created once; later taps on the tab keep the existing views
                    // and query nothing.
                    VisitQuery visitQuery = new VisitQuery(VisitCheckActivity.this);
                    productList = visitQuery.listExecutedProducts(planYmd, shopCode);
                    // The visit's product list is replaced by the products stored as executed for
                    // this plan day and shop.
                    visitProgress.setVisitProducts(productList);
                    ArrayAdapter<VisitProduct> dataAdapter = new ArrayAdapter<VisitProduct>(VisitCheckActivity.this, android.R.layout.simple_spinner_item, productList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner productSpinner = new Spinner(VisitCheckActivity.this);
                    productSpinner.setAdapter(dataAdapter);

                    ImageView addImageView = new ImageView(VisitCheckActivity.this);
                    addImageView.setImageResource(R.drawable.btn_plus);
                    // The listener is given the spinner so it can read whichever product is
                    // selected at the moment of the tap.
                    addImageView.setOnClickListener(new AddLackClickListener(VisitCheckActivity.this, productSpinner));

                    LinearLayout productAddLayout = new LinearLayout(VisitCheckActivity.this);
                    productAddLayout.setOrientation(LinearLayout.HORIZONTAL);
                    productAddLayout.setGravity(Gravity.CENTER_VERTICAL);
                    productAddLayout.addView(productSpinner);
                    productAddLayout.addView(addImageView);

                    lackListLayout = new LinearLayout(VisitCheckActivity.this);
                    lackListLayout.setOrientation(LinearLayout.VERTICAL);

                    lackLayout.removeAllViews();
                    // For visit status 0002 the add row is left out and only the list is shown.
                    // The modelGroupId_ branch and setupEduSection apply the same status test.
                    if (!"0002".equals(visitProgress.getVisitStatus())) {
                        lackLayout.addView(productAddLayout);
                    }
                    lackLayout.addView(lackListLayout);

                    // lackListLayout has to exist before any call to showLackList, which clears it
                    // without checking for null.
                    new VisitCheckQueryTask(this, (byte) 0).execute();
                }
            }
// 培训记录
            else if (v.getTag().toString().equals("TAB_4")) {
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else {
                    // Unlike the lack tab, the training section is rebuilt on every tap.
                    setupEduSection();
                }
            }
// CheckOut
            else if (v.getTag().toString().equals("TAB_5")) {
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    Toast.makeText(getApplicationContext(), "请先进行Check In ", Toast.LENGTH_LONG).show();
                } else {
                    // A new VisitRefreshTask is created on every tap, and the field keeps a
                    // reference to the latest one.
                    stockLoadTask = new VisitRefreshTask(this, (byte) 0);
                    stockLoadTask.execute();
                }
            }
//          StockSave
            else if (v.getTag().toString().equals("STOCK_SAVE_BTN")) {
                // Validation shows its own toast and focuses the field at fault, so a failure
                // simply returns here without a dialog.
                if (!validateStockInputs()) {
                    return;
                } else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("信息提示");
                    builder2.setIcon(android.R.drawable.ic_dialog_alert);
                    builder2.setMessage("您需要保存吗？");
                    builder2.setPositiveButton("确定", new RefreshListClickListener(this))
                            .setNegativeButton("取消", new DismissVisitListener(this));
                    builder2.create().show();
                }
            }
// 底部的Check Out按钮
            else if ("CHECKOUT_BTN".equals(tag)) {

                // Each failed rule below adds one line to msg. All problems are shown together in
                // a single dialog, and only an empty msg lets check-out go ahead.
                String msg = "";
                // 检查下是否CheckIn。
                if ("".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
                    msg = msg + "请先进行Check In，然后再进行Check Out操作 \n";
                }

                // Check Out必须在Check In 20分钟之后
                //刷新上次CheckIn
                new VisitProgressLoadTask(this, (byte) 0).execute();
                //如果相差值小于20分钟
                String stCheckInTime = visitProgress.getServerChkInDt() != null && !"".equals(visitProgress.getServerChkInDt()) ? visitProgress.getServerChkInDt() : visitProgress.getCheckInDate();
                // The server check-in time is used when it is non-null and non-empty, otherwise
                // the device check-in date; both must parse with the same pattern as checkOutTime.
                // Example: check-in at 10:00:00 and check-out at 10:15:00 on the same day give 15
                // minutes, which is under 20, so the message is added; 10:20:00 gives 20 and
                // passes.
                Date dtCheckin = DateUtil.parse(stCheckInTime, "yyyyMMdd HH:mm:ss");
                Date dtCheckOut = DateUtil.parse(checkOutTime, "yyyyMMdd HH:mm:ss");
                if (DateUtil.minutesBetween(dtCheckin, dtCheckOut) < 20.0F) {
                    msg = msg + "Check In与Check Out时间间隔必须大于20分钟 \n";
                    // The message shows the server time even when the comparison used the device
                    // check-in date.
                    msg = msg + "Check In时间：" + visitProgress.getServerChkInDt() + " \n";
                }

                //判断照片
                List<HiDispPicYw> picList = visitProgress.getHiDispPicYws();
                // Photos are keyed by type code plus product code; for example, type 8002 and
                // product COMM give 8002COMM. A later photo with the same key replaces an earlier
                // one. getHiDispPicYws must not return null here, or the for-each throws.
                Map<String, String> photos = new HashMap<String, String>();
                for (HiDispPicYw hiDispPicYw : picList) {
                    photos.put(hiDispPicYw.getDispPicTP() + hiDispPicYw.getProdCD(), hiDispPicYw.getAtchFilePath());
                }
                // ce,lte
                List<String> ps = java.util.Arrays.asList("CTV", "DVD", "HTS", "REF", "WM", "VC", "AC");
                // The result is LTE whenever any selected product is LTE, because that case breaks
                // out of the loop and overwrites any earlier CE. Otherwise it is CE if some
                // product is in ps, or stays empty if none is, in which case no photo rule
                // applies. COMM is in neither group and never changes it.
                String productBigType = "";
                for (VisitProduct visitProduct : selectedProducts) {
                    String productCode = visitProduct.getProductId();
                    if (ps.contains(productCode)) {
                        productBigType = "CE";
                    } else if (productCode.equals("LTE")) {
                        productBigType = "LTE";
                        break;
                    }
                }
                if (productBigType.equals("CE")) {
                    for (VisitProduct visitProduct : selectedProducts) {
                        String productCode = visitProduct.getProductId();
                        String productAbbr = visitProduct.getProductAbbr();

                        // A photo counts as missing when its key is absent, its path is empty, or
                        // its path starts with /photos; the same three tests repeat for every
                        // required type below.
                        if (productCode.equals("COMM")) {

                            if (!photos.containsKey("8001" + productCode) || photos.get("8001" + productCode).length() == 0 || photos.get("8001" + productCode).startsWith("/photos")) {
                                msg = msg + "商场照片通用：门头(必拍) \n";
                            }

                            if (!photos.containsKey("8002" + productCode) || photos.get("8002" + productCode).length() == 0 || photos.get("8002" + productCode).startsWith("/photos")) {
                                msg = msg + "商场照片通用：店内全景(必拍) \n";
                            }
                        } else if (ps.contains(productCode) && !productCode.equals("REF") && !productCode.equals("WM")) {
                            if (!photos.containsKey("7001" + productCode) || photos.get("7001" + productCode).length() == 0 || photos.get("7001" + productCode).startsWith("/photos")) {
                                msg = msg + "商场照片" + productAbbr + "：展台门头(必拍) \n";
                            }
                        }
                    }
                } else if (productBigType.equals("LTE")) {
                    // 0003~0006 四类照片全部缺失时提示
                    int lackCount = 0;
                    // Only the LTE product's photos are checked. Types 0001 and 0002 each add
                    // their own message, while 0003 to 0006 only raise lackCount.
                    for (VisitProduct visitProduct : selectedProducts) {
                        String productCode = visitProduct.getProductId();
                        String productAbbr = visitProduct.getProductAbbr();

                        if (productCode.equals("LTE")) {
                            if (!photos.containsKey("0001" + productCode) || photos.get("0001" + productCode).length() == 0 || photos.get("0001" + productCode).startsWith("/photos")) {
                                msg = msg + "商场照片" + productAbbr + "：门头(必拍) \n";
                            }

                            if (!photos.containsKey("0002" + productCode) || photos.get("0002" + productCode).length() == 0 || photos.get("0002" + productCode).startsWith("/photos")) {
                                msg = msg + "商场照片" + productAbbr + "：店内全景(必拍) \n";
                            }

                            if (!photos.containsKey("0003" + productCode) || photos.get("0003" + productCode).length() == 0 || photos.get("0003" + productCode).startsWith("/photos")) {
                                lackCount++;
                            }
                            if (!photos.containsKey("0004" + productCode) || photos.get("0004" + productCode).length() == 0 || photos.get("0004" + productCode).startsWith("/photos")) {
                                lackCount++;
                            }
                            if (!photos.containsKey("0005" + productCode) || photos.get("0005" + productCode).length() == 0 || photos.get("0005" + productCode).startsWith("/photos")) {
                                lackCount++;
                            }
                            if (!photos.containsKey("0006" + productCode) || photos.get("0006" + productCode).length() == 0 || photos.get("0006" + productCode).startsWith("/photos")) {
                                lackCount++;
                            }
                        }
                    }
                    // The combined message appears only when all four of 0003 to 0006 are missing;
                    // if even one of them is present, no message is added.
                    if (lackCount == 4) {
                        msg = msg + "商场照片" + productBigType + "：请上传包含门头和店内全景的3张及以上照片  \n";
                    }
                }

                //判断工作检查 if
                if ((visitProgress.getHiRmChklYws() == null || visitProgress.getHiRmChklYws().size() == 0) &&
                        visitProgress.getMaRmChklYwCount() > 0) {
                    // Work-check entries are required only when none are recorded, with a null
                    // list counting as none, and getMaRmChklYwCount reports more than zero.
                    msg = msg + "现场工作检查的必须填写 \n";
                }

                //判断培训列表 if
                List<String> pps = java.util.Arrays.asList("LTE");
                boolean checkeduEdu = false;

                // Training records become required as soon as any selected product is in pps,
                // which here holds only LTE.
                Iterator<VisitProduct> iterator = selectedProducts.iterator();
                while (iterator.hasNext()) {
                    VisitProduct p = iterator.next();
                    String productCode = p.getProductId();
                    if (pps.contains(productCode)) {
                        checkeduEdu = true;
                        break;
                    }
                }
                if (checkeduEdu && (visitProgress.getVisitEdus() == null || visitProgress.getVisitEdus().size() == 0)) {
                    msg = msg + "培训记录必须填写 \n";
                }
                //判断位置是否有效
                if (mLocClient.getLastKnownLocation() == null) {
                    msg = msg + "GPS无法获取位置信息\n";
                }
                if (!"".equals(msg)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("信息提示");
                    builder2.setIcon(android.R.drawable.ic_dialog_alert);
                    builder2.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton("确定", new NoOpClickListener(this));
                    builder2.create().show();
                    return;
                }
                // These reads depend on the null check of getLastKnownLocation above having
                // passed. The coordinates are stored as decimal strings, so 31.2 becomes "31.2".
                // Submission then waits for the confirm button, which goes to ReloadClickListener.
                double latValue = mLocClient.getLastKnownLocation().getLatitude();
                double lngValue = mLocClient.getLastKnownLocation().getLongitude();
                visitProgress.setCheckoutLantitude(String.valueOf(latValue));
                visitProgress.setCheckoutLongitude(String.valueOf(lngValue));
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("信息提示");
                builder1.setIcon(android.R.drawable.ic_dialog_alert);
                builder1.setMessage("Check Out需要提交数据到服务器，请保持网络连通状态。");
                builder1.setPositiveButton("确定提交", new ReloadClickListener(this)).setNegativeButton("取消", new VisitCheckDismissListener(this));
                builder1.create().show();
            } else if (tag.startsWith("modelGroupId_")) {
                // The model group id is the text after the last underscore, so modelGroupId_A_7
                // gives 7.
                String modelGroupId = tag.substring(tag.lastIndexOf("_") + 1);
                // For a visit in status 0002 the tap does nothing, so its lack records cannot be
                // changed.
                if (!"0002".equals(visitProgress.getVisitStatus())) {
                    VisitLack visitLack = new VisitQuery(this).getVisitLack(planYmd, shopCode, modelGroupId);
                    if (visitLack == null) {
                        Toast.makeText(getApplicationContext(), "未找到对应的记录", Toast.LENGTH_LONG).show();
                    } else {
                        List<CharSequence> list = new ArrayList<CharSequence>();
                        list.add("修改");
                        list.add("删除");
                        // setItems reports the index of the tapped item to the listener: 0 for the
                        // modify entry and 1 for the delete entry, so this order must match
                        // VisitLackDialogListener.
                        CharSequence[] items = list.toArray(new CharSequence[0]);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setItems(items, new VisitLackDialogListener(this, visitLack));
                        builder1.create().show();
                    }
                }
            } else if (tag.startsWith("vistEduTp_")) {
                // Everything after the last underscore is the training type. The child screen is
                // opened with ADD set to MOD and is given the current visit status.
                String eduType = tag.substring(tag.lastIndexOf("_") + 1);
                Intent intent = new Intent();
                intent.putExtra("PLAN_YMD", planYmd);
                intent.putExtra("PLAN_YW", planYw);
                intent.putExtra("SHOP_CD", shopCode);
                intent.putExtra("VIST_EDU_TP", eduType);
                intent.putExtra("ADD", "MOD");
                intent.putExtra("VISIT_STATUS", visitProgress.getVisitStatus());
                intent.setClass(getApplicationContext(), VisitEduActivity.class);
                startActivity(intent);
            }
        }
    }

    List<VisitEdu> visitEduList = new ArrayList<VisitEdu>();

    /**
     * validateStockInputs upper-cases this value and checks only the stock keys whose product part
     * equals it, so "ctv" matches the key CTV_55A but not ctv_55A.
     */
    String currentProductId = "";

    /**
     * 确认是否删除 缺货记录
     *
     * @param visitLack 要删除的缺货记录
     */
    public final void confirmDeleteLack(VisitLack visitLack) {
        // setCancelable(false) means the back key and outside taps do not close the dialog, so one
        // of the two buttons must be chosen. The deletion itself is left to
        // DeleteLackClickListener with the given record.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("信息提示");
        builder1.setIcon(R.drawable.icon_dialog_quit);
        builder1.setMessage("您确定要删除该记录吗?")
                .setCancelable(false)
                .setPositiveButton("确定", new DeleteLackClickListener(this, visitLack))
                .setNegativeButton("取消", new DismissClickListener(this));
        builder1.create().show();
    }


    /**
     * 验证输入的库存数量，合法的输入收集到库存列表中
     * 如果库存输入非法（非数字或大于1000），则给出提示
     *
     * @return 输入是否有效
     */
    private boolean validateStockInputs() {
        // nvl protects against a null shopCode, but shopName and planYmd must be non-null here or
        // length() throws NullPointerException.
        if (0 == StringUtils.nvl(shopCode, "").length() || 0 >= shopName.length() || 0 >= planYmd.length()) {
            Toast.makeText(this, "拜访零售店或日期无效", Toast.LENGTH_SHORT).show();
            return false;
        }

        // stockInfoList is cleared before the loop, so an early false return leaves it with only
        // the rows accepted before the failing field.
        Iterator<String> iterator = quantityFields.keySet().iterator();
        stockInfoList.clear();
        while (iterator.hasNext()) {
            String key = iterator.next();
            //取出产品代码和机型
            String productCode = key.substring(0, key.indexOf("_"));
            String modelCode = key.substring(key.indexOf("_") + 1);
            if (!productCode.equals(currentProductId.toUpperCase())) {
                continue;
            }
            // 数量和说明输入框
            EditText qtyEditText = quantityFields.get(key);
            // descriptionFields needs an entry for every quantity key, otherwise getText is called
            // on null.
            EditText descEditText = descriptionFields.get(key);

            String qtyStr = StringUtils.nvl(qtyEditText.getText().toString(), "");
            String desc = StringUtils.nvl(descEditText.getText().toString(), "");
            if (0 >= shopName.length()) {
                Toast.makeText(this, "零售店信息加载错误", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Only the digits 0 to 9 are allowed, so signs, spaces and decimal points fail: 12a
            // and -3 are rejected. An empty string passes because the loop body never runs. 1200
            // passes this test but fails the limit of 1000 below, while 1000 itself is accepted.
            boolean noCharValue = true;
            for (int i = 0; i < qtyStr.length(); i++) {
                String NUMBERS = "0123456789";
                if (NUMBERS.indexOf(qtyStr.charAt(i)) == -1) {
                    noCharValue = false;
                    break;
                }
            }
            if (!noCharValue) {
                Toast.makeText(this, modelCode + "库存数量必须是整数", Toast.LENGTH_SHORT).show();
                qtyEditText.requestFocus();
                return false;
            } else if (1000 < StringUtils.toInt(qtyStr)) {
                Toast.makeText(this, modelCode + "库存数量不能大于1000", Toast.LENGTH_SHORT).show();
                qtyEditText.requestFocus();
                return false;
            }
            //若输入了库存数量
            if (!"".equals(qtyStr)) {
                VisitStockInfo vsi = new VisitStockInfo();
                vsi.setVisitPlanYMD(planYmd);
                vsi.setModelCode(modelCode);
                vsi.setShopCD(shopCode + "");
                vsi.setStockQty(qtyStr);
                vsi.setStockDesc(desc);
                vsi.setProductId(productCode);

                stockInfoList.add(vsi);
            }
        }
        return true;
    }

    /**
     * 初始化培训列表
     */
    private void setupEduSection() {
        // Each call throws away the previous add row and list and builds new ones, so repeated
        // calls from onResume and the training tab do not stack views.
        ImageView plusImageView = new ImageView(VisitCheckActivity.this);
        plusImageView.setImageResource(R.drawable.btn_plus);
        plusImageView.setOnClickListener(new AddEduClickListener(VisitCheckActivity.this));


        LinearLayout productAddLayout = new LinearLayout(VisitCheckActivity.this);
        productAddLayout.setOrientation(LinearLayout.HORIZONTAL);
        productAddLayout.setGravity(Gravity.CENTER_VERTICAL);
        productAddLayout.addView(plusImageView);

        eduListLayout = new LinearLayout(VisitCheckActivity.this);
        eduListLayout.setOrientation(LinearLayout.VERTICAL);

        eduLayout.removeAllViews();
        // Same status test as the lack tab: for 0002 no add button is shown.
        if (!"0002".equals(visitProgress.getVisitStatus())) {
            eduLayout.addView(productAddLayout);
        }
        eduLayout.addView(eduListLayout);

        // showEduList clears eduListLayout without a null check, so it relies on this method
        // having run at least once.
        VisitCheckListLoadTask ct = new VisitCheckListLoadTask(this, (byte) 0);
        ct.execute();
    }

    /**
     * 显示培训列表
     *
     * @param listData 培训记录
     */
    public final void showEduList(List<VisitEdu> listData) {

        eduListLayout.removeAllViews();
        Table table = new Table(true);
        table.setTextSize(defaultTextSize);

        // The copy is shallow: the truncation below changes the VisitEdu objects themselves, so
        // any other list holding the same objects also sees the shortened text.
        List<VisitEdu> data = new ArrayList<VisitEdu>();
        data.addAll(listData);
        for (int i = 0; i < data.size(); i++) {
            // Text longer than 15 characters keeps its first 15 plus "...", so a 20-character name
            // is shown as 18 characters. Both fields must be non-null, or length() throws.
            if (data.get(i).getVistEduHumnList().length() > 15) {
                data.get(i).setVistEduHumnList(data.get(i).getVistEduHumnList().substring(0, 15) + "...");
            }
            if (data.get(i).getVistEduTxt().length() > 15) {
                data.get(i).setVistEduTxt(data.get(i).getVistEduTxt().substring(0, 15) + "...");
            }
        }

        int productDimen = (int) (getResources().getDimension(R.dimen.sample_column_itemProd));
        int sampleDimen = (int) (getResources().getDimension(R.dimen.dailyreport_column_model));
        // The names column is given twice the width of the model column used for notes.
        table.addHeader(new HeaderItem("培训项目", "vistEduNm", true, "vistEduTp", productDimen, Gravity.CENTER));
        table.addHeader(new HeaderItem("培训人数", "vistEduHumnCnt", productDimen, Gravity.CENTER, true));
        table.addHeader(new HeaderItem("培训人名", "vistEduHumnList", false, null, sampleDimen * 2, Gravity.CENTER));
        table.addHeader(new HeaderItem("备注", "vistEduTxt", false, null, sampleDimen, Gravity.CENTER));

        View tableView = TableViews.buildMapTable(this, table, data);
        eduListLayout.addView(tableView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The table with its headers is still added when the list is empty; the "no records" text
        // is placed below it.
        if (null == listData || 0 == listData.size()) {
            TextView textView = new TextView(this);
            textView.setPadding(30, 30, 0, 0);
            textView.setText("暂时没有记录...");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
            textView.setTextColor(Color.BLUE);
            eduListLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * 显示缺货列表
     *
     * @param listData 缺货记录
     */
    public final void showLackList(List<VisitLack> listData) {
        // Only the list area is cleared; the product spinner and add button above it stay.
        lackListLayout.removeAllViews();
        Table table = new Table(true);
        table.setTextSize(defaultTextSize);
        int productDimen = (int) (getResources().getDimension(R.dimen.sample_column_itemProd));
        int sampleDimen = (int) (getResources().getDimension(R.dimen.dailyreport_column_model));
        table.addHeader(new HeaderItem("产品", "productName", false, null, productDimen, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "modelGroupId", true, "modelGroupId", sampleDimen, Gravity.CENTER));
        table.addHeader(new HeaderItem("缺货数量", "lackQTY", sampleDimen, Gravity.CENTER, true));

        View tableView = TableViews.buildMapTable(this, table, listData);
        lackListLayout.addView(tableView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (null == listData || 0 == listData.size()) {
            TextView textView = new TextView(this);
            textView.setPadding(30, 30, 0, 0);
            textView.setText("暂时没有记录...");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
            textView.setTextColor(Color.BLUE);
            lackListLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * 缺货记录 - 新增/修改 - 弹窗
     *
     * @param visitLack 缺货记录
     * @param addOrMod  "ADD" 为新增，否则为修改
     */
    public final void showLackDialog(VisitLack visitLack, String addOrMod) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.visit_add_lack_dialog, (ViewGroup) findViewById(R.id.visit_add_lack_layout));
        TextView productName = (TextView) addView.findViewById(R.id.addLackProductName);
        Spinner modelGroup = (Spinner) addView.findViewById(R.id.modelGroup);
        EditText quantity = (EditText) addView.findViewById(R.id.addLackAmount);

        productName.setText(visitLack.getProductName());

        // In ADD mode the spinner lists every model group of the product; the match ignores case.
        // In any other mode the list is emptied and holds only the record's own group, so the
        // model cannot be changed during a modify.
        List<ModelGroup> data = new MasterDataRepository(this).listModelGroups(visitLack.getProductId());
        if (!"ADD".equalsIgnoreCase(addOrMod)) {
            data.clear();
            data.add(new ModelGroup(visitLack.getProductId(), visitLack.getModelGroupId()));
        }

        ArrayAdapter<ModelGroup> dataAdapter = new ArrayAdapter<ModelGroup>(this, android.R.layout.simple_spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelGroup.setAdapter(dataAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(menuName);
        builder.setView(addView);
        // The listener receives the spinner, the amount field, the record and the mode, and reads
        // the entered values when the OK button is tapped.
        builder.setPositiveButton("确定", new LackQuantityDialogListener(this, modelGroup, quantity, visitLack, addOrMod));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * CheckOut页面信息显示
     */
    public final void showCheckoutSummary() {
        // The whole CheckOut tab is rebuilt on each call, so repeated calls do not stack tables or
        // buttons.
        checkoutLayout.removeAllViews();
        // This is only a warning, and the summary is still built. A null product list would throw
        // here.
        if (0 == visitProgress.getVisitProducts().size()) {
            Toast.makeText(getApplicationContext(), "请先选择产品，然后再进行Check Out操作", Toast.LENGTH_LONG).show();
        }
        List<TerminalInfo> data = new ArrayList<TerminalInfo>();
        VisitQuery visitQuery = new VisitQuery(this);
        // 根据各个列表信息获取详细各个产品型号的信息
        // CHeckIn单独处理
        String checkinPlaceStatus = StringUtils.nvl(visitProgress.getCheckinLantitude(), "").length() > 0 && StringUtils.nvl(visitProgress.getCheckinLongitude(), "").length() > 0 ? "√" : "-";
        // The CheckIn row shows √ when both check-in coordinates are non-empty and - otherwise.
        data.add(new TerminalInfo("CheckIn", checkinPlaceStatus, "", "通用"));

        VisitProduct vp = new VisitProduct();
        vp.setProductId("COMM");
        vp.setProductAbbr("通用");
        // The COMM pseudo-product holds the shop-wide rows: photos filed under COMM and work
        // checks with no product id.
        selectedProducts.clear();
        selectedProducts.add(vp);
        selectedProducts.addAll(visitQuery.listExecutedProducts(planYmd, shopCode));

        if (null != selectedProducts && !selectedProducts.isEmpty()) {

            for (VisitProduct product : selectedProducts) {
                String productCode = product.getProductId();
                String productAbbr = product.getProductAbbr();
                String productType = "-";
                // 照片数量，进行中的拜访只统计已上传的照片
                if ("0001".equals(visitProgress.getVisitStatus())) {
                    if (null != visitProgress.getHiDispPicYws()) {
                        long size = 0;
                        for (HiDispPicYw hiDispPicYw : visitProgress.getHiDispPicYws()) {
                            if (hiDispPicYw.getAtchFilePath().length() > 0 && !hiDispPicYw.getAtchFilePath().startsWith("/photos") && hiDispPicYw.getProdCD().equals(productCode)) {
                                size++;
                            }
                        }
                        productType = size + "";
                    }

                } else {
                    if (null != visitProgress.getHiDispPicYws()) {
                        long size = 0;
                        for (HiDispPicYw hiDispPicYw : visitProgress.getHiDispPicYws()) {
                            if (hiDispPicYw.getProdCD().equals(productCode)) {
                                size++;
                            }
                        }
                        productType = size + "";
                    }
                }
                data.add(new TerminalInfo("照片", productType, "", productAbbr));

                if (!productCode.equals("COMM")) {
                    // 库存数量（不显示）
                    if (null != visitProgress.getVisitStockInfos()) {
                        long size = 0;
                        for (VisitStockInfo visitStockInfo : visitProgress.getVisitStockInfos()) {
                            if (visitStockInfo.getProductId().equals(productCode) && !visitStockInfo.getModelCode().equals("TTL")) {
                                size++;
                            }
                        }
                    }
                }

                // 现场工作检查
                productType = "-";
                // Work-check entries with a null or blank product id are counted under COMM; every
                // other entry is counted under its own product.
                if (null != visitProgress.getHiRmChklYws()) {
                    long rmiCount = 0;
                    for (HiRmChklYw hiRmChklYw : visitProgress.getHiRmChklYws()) {
                        if (productCode.equals("COMM") && StringUtils.nvl(hiRmChklYw.getProductId(), "").equals("")) {
                            rmiCount++;
                        } else {
                            if (StringUtils.nvl(hiRmChklYw.getProductId(), "").equals(productCode)) {
                                rmiCount++;
                            }
                        }
                    }
                    productType = rmiCount + "";
                }
                data.add(new TerminalInfo("现场工作检查", productType, "", productAbbr));

                // New products, price changes, promotions and market infos are counted only for
                // real products; COMM gets none of these rows.
                if (!productCode.equals("COMM")) {
                    productType = "-";
                    if (null != visitProgress.getNewProducts()) {
                        long newProductCount = 0;
                        for (NewProduct newProduct : visitProgress.getNewProducts()) {
                            if (newProduct.getProductId().equals(productCode)) {
                                newProductCount++;
                            }
                        }
                        productType = newProductCount + "";
                    }
                    data.add(new TerminalInfo("新品", productType, "", productAbbr));

                    productType = "-";
                    if (null != visitProgress.getPriceChanges()) {
                        long priceChangeCount = 0;
                        for (PriceChange priceChange : visitProgress.getPriceChanges()) {
                            if (priceChange.getProductId().equals(productCode)) {
                                priceChangeCount++;
                            }
                        }
                        productType = priceChangeCount + "";
                    }
                    data.add(new TerminalInfo("调价", productType, "", productAbbr));

                    productType = "-";
                    if (null != visitProgress.getPromotions()) {
                        long promotion = 0;
                        for (Promotion p : visitProgress.getPromotions()) {
                            if (p.getProductId().equals(productCode)) {
                                promotion++;
                            }
                        }
                        productType = promotion + "";
                    }
                    data.add(new TerminalInfo("活动", productType, "", productAbbr));

                    productType = "-";
                    if (null != visitProgress.getMarketInfos()) {
                        long marketInfo = 0;
                        for (MarketInfo p : visitProgress.getMarketInfos()) {
                            if (p.getProductId().equals(productCode)) {
                                marketInfo++;
                            }
                        }
                        productType = marketInfo + "";
                    }
                    data.add(new TerminalInfo("畅销型号", productType, "", productAbbr));
                }
            }
        }

        // 缺货信息列表
        if (visitProgress.getVisitLacks() != null) {
            // Each lack record and each training record becomes its own row, with the lack
            // quantity or the trainee count as its number.
            for (VisitLack visitLack : visitProgress.getVisitLacks()) {
                data.add(new TerminalInfo("缺货", "" + visitLack.getLackQTY(), "", visitLack.getProductName()));
            }
        }

        // 培训记录
        if (null != visitProgress.getVisitEdus()) {
            for (VisitEdu visitEdu : visitProgress.getVisitEdus()) {
                data.add(new TerminalInfo("培训记录", "" + visitEdu.getVistEduHumnCnt(), "", visitEdu.getVistEduNm()));
            }
        }
        // 只显示数量大于0的记录
        List<TerminalInfo> nonZeroData = new ArrayList<TerminalInfo>();
        // A row is kept only when StringUtils.toInt gives a positive count, so every 0 is dropped;
        // for example, a product with no new products shows no 新品 row.
        for (TerminalInfo t : data) {
            if (0 < StringUtils.toInt(t.getModelCD())) {
                nonZeroData.add(t);
            }
        }

        int modelDimen = (int) (getResources().getDimension(R.dimen.terminal_column_type));
        int sampleDimen = (int) (getResources().getDimension(R.dimen.terminal_column_status));
        // 创建一个TableView
        Table table = new Table(false);
        table.setTextSize(defaultTextSize);
        table.addHeader(new HeaderItem("产品", "productId", false, null, sampleDimen, Gravity.CENTER));
        table.addHeader(new HeaderItem("类型", "type", false, null, modelDimen, Gravity.CENTER));
        table.addHeader(new HeaderItem("数量", "modelCD", false, null, sampleDimen, Gravity.CENTER));

        View tableView = TableViews.buildMapTable(this, table, nonZeroData);
        checkoutLayout.addView(tableView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        data.clear();

        // 未Check Out时显示Check Out按钮
        if ("0001".equals(visitProgress.getVisitStatus())) {
            // The button is added only for status 0001. Its CHECKOUT_BTN tag brings taps back to
            // onClick's check-out rules.
            LinearLayout checkoutBtnLayout = new LinearLayout(this);
            checkoutBtnLayout.setPadding(0, 10, 0, 10);
            Button checkoutBtn = new Button(this);
            new VisitProgressLoadTask(this, (byte) 0).execute();
            checkoutBtn.setTag("CHECKOUT_BTN");
            checkoutBtn.setText("　Check Out　");
            checkoutBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailTitleTextSize);
            checkoutBtn.setTextColor(buttonColor);
            checkoutBtn.setBackgroundResource(R.drawable.n_btn);
            checkoutBtn.setOnClickListener(this);
            checkoutBtnLayout.addView(checkoutBtn);
            checkoutLayout.addView(checkoutBtnLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * 是否在拜访店铺距离范围内
     *
     * @return 当前位置与店铺距离是否小于限制距离
     */
    public final boolean isWithinShopRange() {
        String lat = this.visitProgress.getShop().getShopLatitude();
        String lng = this.visitProgress.getShop().getShopLongitude();
        boolean result = false;

        try {
            // Shop coordinates that are missing or do not parse as doubles throw inside the try, and
            // the method then returns false.
            double shopLatitude = Double.parseDouble(lat);
            double shopLongitude = Double.parseDouble(lng);
            // Example: a GeoUtils result of 0.8 becomes 800 after multiplying by 1000, which is
            // under a distanceLimit of 1000, so the result is true; 1.2 becomes 1200 and gives
            // false. A null last-known location throws NullPointerException inside the try and
            // also yields false.
            double distance = Math.abs(GeoUtils.distance(mLocClient.getLastKnownLocation().getLatitude(),//latitude1
                    mLocClient.getLastKnownLocation().getLongitude(),//longitude1
                    shopLatitude,
                    shopLongitude, 'K')) * 1000;
            result = (distance < distanceLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is not in front and are started again in
        // onResume.
        if (this.mLocClient != null) {
            this.mLocClient.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 已Check In时刷新培训列表
        if (!"".equals(StringUtils.nvl(visitProgress.getCheckInDate(), ""))) {
            // onResume also runs right after onCreate, so when the visit is already checked in,
            // the training list is first built here. It is rebuilt each time the screen returns,
            // for example after VisitEduActivity closes.
            setupEduSection();
        }
        if (this.mLocClient != null) {
            this.mLocClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (this.mLocClient != null) {
            this.mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Holds the latest VisitRefreshTask started from the CheckOut tab.
     */
    VisitRefreshTask stockLoadTask = null;

    Date currentTime = new Date();
    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    /**
     * Used as the check-out time in the 20-minute rule and as the server check-in time in
     * saveCheckIn; it must follow yyyyMMdd HH:mm:ss for DateUtil.parse.
     */
    String checkOutTime = "";
    /**
     * Created on the first showCheckInDialog call and reused on every later call.
     */
    AlertDialog checkInDialog = null;
    VisitProgressDialogHolder visitProgressHolder;
}
