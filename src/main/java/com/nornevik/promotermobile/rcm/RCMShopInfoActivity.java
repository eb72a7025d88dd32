/*
 * Collects one retail shop record across four tabs (basic info, CAPA, field info and photos) and
 * holds the working values in shopForm. onCreate builds every tab and spinner, then picks one load
 * path from the intent extras: a local draft, a server record, MCS shop data, a city lookup, a
 * branch pick, or a form handed back by a search screen. bindForm pushes a form into the widgets,
 * and collectShopForm copies the widgets back before any validation, temporary save or search
 * hand-off. Each search screen gets the current form and this activity then finishes, so edits
 * come back through the extras of the next launch. A location client runs for the activity's whole
 * life, and the upload button sets uploadPending, asks for a fix and shows a progress dialog.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.ImageLoadTask;
import com.nornevik.promotermobile.ProgressImageView;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.UserInfo;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Clicks and touches from every view registered with this go to the overridden onClick and
 * onTouch. The scroll-change callback works with onTouch to hold the vertical scroll position
 * still while a spinner is being touched.
 */
public class RCMShopInfoActivity extends TabActivity implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Passed to the base class through setMenuId before super.onCreate runs.
     */
    protected String menuId = "SRCM0010";
    private LinearLayout basicInfoLayout = null;
    private LinearLayout capaLayout = null;
    private LinearLayout fieldInfoLayout = null;
    private LinearLayout photoLayout = null;
    private ScrollView scrollView = null;
    private HorizontalScrollView horizontalScrollView = null;
    private Spinner retlInvsTpSpinner = null;
    private Spinner channelPolicySpinner = null;
    private Spinner mainBizPtnrSpinner = null;
    /**
     * Fields declared without private can be reached by the listener and task classes in this
     * package, which are all built with this activity as their argument.
     */
    Spinner samLocSpinner = null;
    private Spinner detlLocSpinner = null;
    private Spinner suppFlshSpinner = null;
    private Spinner coopShopTpSpinner = null;
    private Spinner samDispLocSpinner = null;
    Spinner samCtrcSpinner = null;
    private Spinner brshShopSpinner = null;
    private Spinner newShopSpinner = null;
    private Spinner mallShopSpinner = null;
    private Spinner distTpSpinner = null;
    private Spinner shopUseStSpinner = null;
    private Spinner smalAreaSpinner = null;
    private EditText mcsShopIdInput = null;
    private EditText shopNameInput = null;
    EditText branchNameInput = null;
    EditText provinceNameInput = null;
    EditText cityNameInput = null;
    EditText cityLevelNameInput = null;
    private EditText ownerCustIdInput = null;
    private EditText ownerCustNmInput = null;
    private EditText mainChnlCdInput = null;
    private EditText mainChnlEtcNmInput = null;
    private EditText mercIdInput = null;
    private EditText mercNmInput = null;
    private EditText shopProdGdInput = null;
    private EditText contactNameInput = null;
    private EditText contactPhoneInput = null;
    private EditText shopAddressInput = null;
    private EditText displaySizeInput = null;
    EditText opHourInput = null;
    EditText mallNmInput = null;
    EditText mallChnlNmInput = null;
    EditText capaQtyTtlInput = null;
    EditText capaAmtTtlInput = null;
    EditText capaQtyOv4000Input = null;
    EditText capaAmtOv4kInput = null;
    EditText capaQty2k4kInput = null;
    EditText capaAmt2k4kInput = null;
    EditText capaQtyUd2kInput = null;
    EditText capaAmtUd2kInput = null;
    private EditText bfCapaQtyOv4000Input = null;
    private EditText bfCapaQty2k4kInput = null;
    private EditText bfCapaQtyUd2kInput = null;
    private EditText bfCapaAmtOv4kInput = null;
    private EditText bfCapaAmt2k4kInput = null;
    private EditText bfCapaAmtUd2kInput = null;
    private EditText bfCapaQtyTtlInput = null;
    private EditText bfCapaAmtTtlInput = null;
    private EditText avgSale1Input = null;
    private EditText promoters1Input = null;
    private EditText normalPromoters1Input = null;
    private EditText dispCnt1Input = null;
    private EditText avgSale2Input = null;
    private EditText promoters2Input = null;
    private EditText normalPromoters2Input = null;
    private EditText dispCnt2Input = null;
    private EditText avgSale3Input = null;
    private EditText promoters3Input = null;
    private EditText normalPromoters3Input = null;
    private EditText dispCnt3Input = null;
    private EditText avgSale4Input = null;
    private EditText promoters4Input = null;
    private EditText normalPromoters4Input = null;
    private EditText dispCnt4Input = null;
    private EditText avgSale5Input = null;
    private EditText promoters5Input = null;
    private EditText normalPromoters5Input = null;
    private EditText dispCnt5Input = null;
    private EditText avgSale6Input = null;
    private EditText promoters6Input = null;
    private EditText normalPromoters6Input = null;
    private EditText dispCnt6Input = null;
    private EditText avgSale7Input = null;
    private EditText promoters7Input = null;
    private EditText normalPromoters7Input = null;
    private EditText dispCnt7Input = null;
    private EditText avgSale8Input = null;
    private EditText promoters8Input = null;
    private EditText normalPromoters8Input = null;
    private EditText dispCnt8Input = null;
    private EditText ttlPrmtCntInput = null;
    private EditText mktAreaIdInput = null;
    private EditText mktAreaNmInput = null;
    private EditText mktAreaCtgr1Input = null;
    private EditText mktAreaCtgr2Input = null;
    private EditText mktAreaTpInput = null;
    private EditText shopSizeInput = null;
    /**
     * The three photo slots are built in code instead of the layout and tagged IMAGE_1 to IMAGE_3,
     * so onClick sends their taps to capturePhoto through the tag branch.
     */
    private ProgressImageView photo1View = null;
    private ProgressImageView photo2View = null;
    private ProgressImageView photo3View = null;
    /**
     * Gets a finished-status icon, and locationInfoView gets the coordinates, when bindForm
     * receives a form that holds both latitude and longitude.
     */
    ImageView locationImageView = null;
    TextView locationInfoView = null;
    private ImageView shopIdSearchButton = null;
    ImageView cityIdSearchButton = null;
    ImageView mktAreaIdSearchButton = null;
    String userId = null;
    private String userName = null;
    String shopId = null;
    String rcmId = null;
    String baseYh = null;
    String localRcmId = null;
    String cityId = null;
    String cityName = null;
    /**
     * Only read in onCreate: a non-empty value skips the whole load-path chain, so no form is
     * bound at start.
     */
    private String gbn = null;
    String officeId = null;
    String subsidiaryId = null;
    String brncCodeNm = null;
    private String rcmsTp = null;
    /**
     * Nothing in this class assigns this field, but refreshDetlLocSpinner reads it, so the code
     * that sets it has to call that method afterwards to rebuild the detail-location list.
     */
    String detlLocGroup = null;
    String brncId = null;
    private String mktAreaId = null;
    String mapping = null;
    String shopMapping = null;
    /**
     * Read only by refreshChnlPolcSpinner, where "N" (in any case) gives the full channel-policy
     * list and any other value, null included, gives only "NA".
     */
    String chnlPolcYn = null;
    private String focus = null;
    private String mktUseYn = null;
    /**
     * The task fields below hold the background loader started by onCreate's load path; at most
     * one of them is started per launch.
     */
    LocalRcmLoadTask localRcmLoadTask = null;
    RcmDataFetchTask rcmDataFetchTask = null;
    McsDataSyncTask mcsDataSyncTask = null;
    McsDataFetchTask mcsDataFetchTask = null;
    SaveDataTask saveDataTask = null;
    /**
     * Working copy of the record being edited. bindForm replaces the reference, collectShopForm
     * overwrites its fields from the widgets, and onActivityResult writes photo paths into it
     * directly, because the photo paths have no input widget.
     */
    RCMShopInfoForm shopForm = new RCMShopInfoForm();
    /**
     * The field initialiser is overwritten in onCreate by the intent extra, so this is null
     * whenever the launching screen passed no form. Several load-path branches test for that null.
     */
    private RCMShopInfoForm rcmShopInfoForm = new RCMShopInfoForm();
    /**
     * Also overwritten from the intent; the brncId branch of onCreate reads it without a null
     * check, so a launch that sets brncId must also supply rcmBrncInfoForm.
     */
    RCMShopInfoForm brncInfoForm = new RCMShopInfoForm();
    /**
     * Comes from the intent and may be null. bindForm prefers it when it exists and rebuilds it
     * from the bound form when the form names a market area in use. collectShopForm copies its
     * category and type codes.
     */
    private RCMShopInfoForm mktAreaInfoForm = new RCMShopInfoForm();
    /**
     * Filled outside this class's shown methods; refreshSpinnerAdapters wraps this list and
     * distTpList in new adapters and reselects the form's codes.
     */
    List<MasterData> smalAreaList = new ArrayList<>();
    List<MasterData> distTpList = new ArrayList<>();
    /**
     * Source rows for the distribution-type spinner. bindForm turns each usable entry into a
     * MasterData item after a blank first entry.
     */
    List<RCMShopInfoForm> dispTypeForms = new ArrayList<>();
    private String photoFileName = null;
    /**
     * Taken from the shopId extra on the MCS paths. When non-empty and mapping is not "Y",
     * bindForm shows it as the shop id and leaves the shop name, address, size and contact widgets
     * as they are.
     */
    String mcsShopId = "";
    /**
     * The defaults are replaced in onCreate by the intrinsic size of the shop_default drawable, so
     * new thumbnails match the placeholder they replace.
     */
    private int photoWidth = 157;
    private int photoHeight = 130;
    /**
     * The three photo request codes tell onActivityResult which slot a capture belongs to; the
     * search screens use 111 instead.
     */
    private int photo1RequestCode = 9001;
    private int photo2RequestCode = 9002;
    private int photo3RequestCode = 9003;
    public LocationClient locationClient = null;
    /**
     * Created during field initialisation with this activity and registered with locationClient in
     * onCreate; onDestroy unregisters it.
     */
    public BDLocationListener locationListener = new GpsLocationReceiver(this);
    /**
     * Set on every RESULT_OK return. Nothing in this class reads it back, so any use belongs to
     * the classes that get this activity.
     */
    boolean photoTaken = false;
    boolean uploadPending = false;
    /**
     * Gates the three photo taps in onClick. It starts true and nothing in this class sets it to
     * false.
     */
    boolean photoClickEnabled = true;
    /**
     * The two step values choose how CityInfoLoadTask runs: step one when no form came with the
     * launch, step two when a form was passed back with the city.
     */
    private final int stepOne = 1;
    private final int stepTwo = 2;
    int cityInfoMode = stepOne;
    /**
     * Code filters handed to listMasterCodes; refreshDetlLocSpinner and refreshChnlPolcSpinner
     * replace them to change what their spinners list.
     */
    String[] detlLocCodes = null;
    private String[] chnlPolcCodes = null;
    /**
     * Built once here and again in onCreate before the first master-code query, so the activity
     * always uses the second instance.
     */
    private LocalDataRepository localRepo = new LocalDataRepository(this);
    /**
     * Resolved once when the class loads, from the external storage root plus DCIM/Camera;
     * capturePhoto creates the directory on demand.
     */
    private static final File CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * The file the camera is told to write. It is saved in onSaveInstanceState and restored in
     * onCreate, because Android may recreate this activity while the camera app is in front.
     */
    private File photoFile;
    /**
     * Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects, so
     * no adjustment is needed in onCreateDialog.
     */
    int currentYear;
    int currentMonth;
    DatePickerDialog.OnDateSetListener dateSetListener = new ShopDateSetListener(this);
    /**
     * Scroll pinning state: savedScrollY is the last Y seen while no spinner was touched,
     * touchingSpinner says whether the last touched registered view was a spinner, and touchedView
     * is that view.
     */
    private int savedScrollY = 0;
    private boolean touchingSpinner = false;
    private View touchedView = null;

    /**
     * Order matters: the extras and session values are read first, then the four tabs and their
     * widgets are built. applyFieldRestrictions runs after the basic-info widgets exist, the load
     * path starts last, and the location client starts after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setMenuId(this.menuId);
        super.onCreate(savedInstanceState);
        // Brings back the pending camera file so onActivityResult can still find the photo after
        // the activity was recreated.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            this.photoFile = new File(savedInstanceState.getString("photoFile"));
        }

        Intent intent = this.getIntent();
        // Every string extra defaults to "", so the later equals and length checks never see null.
        // The three form extras just below get no default and can be null.
        localRcmId = StringUtils.orDefault(intent.getStringExtra("localRcmId"), "");
        rcmId = StringUtils.orDefault(intent.getStringExtra("rcmId"), "");
        baseYh = StringUtils.orDefault(intent.getStringExtra("baseYh"), "");
        shopId = StringUtils.orDefault(intent.getStringExtra("shopId"), "");
        cityId = StringUtils.orDefault(intent.getStringExtra("cityId"), "");
        cityName = StringUtils.orDefault(intent.getStringExtra("cityName"), "");
        gbn = StringUtils.orDefault(intent.getStringExtra("gbn"), "");
        mapping = StringUtils.orDefault(intent.getStringExtra("mapping"), "");
        brncId = StringUtils.orDefault(intent.getStringExtra("brncId"), "");
        mktAreaId = StringUtils.orDefault(intent.getStringExtra("mktareaId"), "");
        focus = StringUtils.orDefault(intent.getStringExtra("focus"), "");
        shopMapping = StringUtils.orDefault(intent.getStringExtra("shopMapping"), "");
        rcmShopInfoForm = (RCMShopInfoForm) intent.getSerializableExtra("rcmShopInfoForm");
        brncInfoForm = (RCMShopInfoForm) intent.getSerializableExtra("rcmBrncInfoForm");
        mktAreaInfoForm = (RCMShopInfoForm) intent.getSerializableExtra("rcmMktAreaInfoForm");
        // Two separate Calendar instances are read; both take the current time, so the year and
        // month only disagree if the call straddles midnight at year end.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);

        // The session supplies officeId and subsidiaryId. collectShopForm writes subsidiaryId into
        // BRNC_ID, so the branch id saved comes from the logged-in user, not from the branch
        // search.
        UserInfo userInfo = UserSessionStore.getInstance(this).getUserInfo();
        officeId = userInfo.getOfficeId();
        subsidiaryId = userInfo.getSubsidiaryId();
        userId = userInfo.getUserId();
        userName = userInfo.getUserName();

        // Started before any widget exists. An AsyncTask posts its result to the main thread,
        // which stays busy until onCreate returns, so its completion code always runs after the
        // spinners below are built.
        AreaListLoadTask areaListLoadTask = new AreaListLoadTask(this, (byte) 0);
        areaListLoadTask.execute();

        basicInfoLayout = new LinearLayout(this);
        capaLayout = new LinearLayout(this);
        fieldInfoLayout = new LinearLayout(this);
        photoLayout = new LinearLayout(this);

        // The back button is identified by its tag; onClick's tag branch cancels with
        // RESULT_CANCELED and finishes.
        ImageView backButton = new ImageView(this);
        backButton.setTag("BTN_RETURN");
        backButton.setImageResource(R.drawable.n_nav_backlist);
        backButton.setOnClickListener(this);
        btnOtherArea.addView(backButton);
        // Tab order sets the indices used by selectTab: 0 basic info, 1 CAPA, 2 field info, 3
        // photos. The Next buttons and the validators depend on these numbers.
        super.addTab("基本信息", basicInfoLayout);
        super.addTab("CAPA", capaLayout);
        super.addTab("现场信息", fieldInfoLayout);
        super.addTab("照片", photoLayout);
        super.paintLayout(null);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout and returns that root instead of the
        // inflated view; the lookups below work either way because they search the returned tree.
        View shopInfoView = inflater.inflate(R.layout.rcm_shopinfo, (ViewGroup) findViewById(R.id.rcm_shopinfo_layout));

        this.scrollView = (ScrollView) shopInfoView.findViewById(R.id.scrollView1);
        // Registers the scroll callback that onScrollChanged uses to hold the vertical position
        // while a spinner is touched.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        this.horizontalScrollView = (HorizontalScrollView) shopInfoView.findViewById(R.id.horizontalScrollView1);
        this.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        this.shopIdSearchButton = (ImageView) shopInfoView.findViewById(R.id.rcmShopIdSearch);
        this.shopIdSearchButton.setOnClickListener(this);

        this.cityIdSearchButton = (ImageView) shopInfoView.findViewById(R.id.rcmCityIdSearch);
        this.cityIdSearchButton.setOnClickListener(this);

        this.mktAreaIdSearchButton = (ImageView) shopInfoView.findViewById(R.id.rmktAreaIdSearch);
        this.mktAreaIdSearchButton.setOnClickListener(this);

        this.localRepo = new LocalDataRepository(this);
        // One USE_DIV code list is shared by five yes/no spinners (supply flash, contract, brush
        // shop, new shop, mall shop), each with its own adapter over the same list.
        List localRcmList = this.localRepo.listMasterCodes("USE_DIV", null);

        this.mcsShopIdInput = (EditText) shopInfoView.findViewById(R.id.mcsShopId);
        this.shopNameInput = (EditText) shopInfoView.findViewById(R.id.rcmShopName);
        this.branchNameInput = (EditText) shopInfoView.findViewById(R.id.rcmBranchName);
        this.provinceNameInput = (EditText) shopInfoView.findViewById(R.id.rcmProvinceName);
        this.cityNameInput = (EditText) shopInfoView.findViewById(R.id.rcmCityName);
        this.cityLevelNameInput = (EditText) shopInfoView.findViewById(R.id.rcmCityLevelName);
        this.ownerCustIdInput = (EditText) shopInfoView.findViewById(R.id.shopOwnrCustId);
        this.ownerCustNmInput = (EditText) shopInfoView.findViewById(R.id.shopOwnrCustNm);
        this.mainChnlCdInput = (EditText) shopInfoView.findViewById(R.id.mainChnlCd01);
        this.mainChnlEtcNmInput = (EditText) shopInfoView.findViewById(R.id.mainChnlEtcNm01);
        this.mercIdInput = (EditText) shopInfoView.findViewById(R.id.mercId);
        this.mercNmInput = (EditText) shopInfoView.findViewById(R.id.mercNm);
        this.shopProdGdInput = (EditText) shopInfoView.findViewById(R.id.shopProdGd);
        this.contactNameInput = (EditText) shopInfoView.findViewById(R.id.rcmContactName);
        this.contactPhoneInput = (EditText) shopInfoView.findViewById(R.id.rcmContactPhone);
        this.shopAddressInput = (EditText) shopInfoView.findViewById(R.id.rcmShopAddress);
        this.displaySizeInput = (EditText) shopInfoView.findViewById(R.id.rcmDisplaySize);
        this.opHourInput = (EditText) shopInfoView.findViewById(R.id.rcmOpHour);
        // The CALENDAR tag makes a tap open the managed date dialog with id 0, built in
        // onCreateDialog.
        this.opHourInput.setTag("CALENDAR");
        this.opHourInput.setOnClickListener(this);

        this.shopSizeInput = (EditText) shopInfoView.findViewById(R.id.rcmShopSize);
        this.mallNmInput = (EditText) shopInfoView.findViewById(R.id.mallNm);
        this.mallChnlNmInput = (EditText) shopInfoView.findViewById(R.id.mallChnlNm);
        this.mktAreaCtgr1Input = (EditText) shopInfoView.findViewById(R.id.mktAreaCtgr1);
        this.mktAreaCtgr2Input = (EditText) shopInfoView.findViewById(R.id.mktAreaCtgr2);
        this.mktAreaTpInput = (EditText) shopInfoView.findViewById(R.id.mktAreaTp);
        this.mktAreaIdInput = (EditText) shopInfoView.findViewById(R.id.mktAreaId);
        this.mktAreaNmInput = (EditText) shopInfoView.findViewById(R.id.mktAreaNm);

        // Only the background colour changes here, to mark lookup-filled fields; enabling and
        // disabling are done later in applyFieldRestrictions, depending on mapping.
        this.provinceNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.cityLevelNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.ownerCustIdInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.mainChnlCdInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.shopProdGdInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.mktAreaIdInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.mktAreaCtgr1Input.setBackgroundColor(Color.parseColor("#cccccc"));
        this.mktAreaCtgr2Input.setBackgroundColor(Color.parseColor("#cccccc"));
        this.mktAreaTpInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.branchNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
        // Tapping the branch opens the branch search, which comes back here with brncId and rcmBrncInfoForm.
        this.branchNameInput.setTag("BRNC_SEARCH");
        // Not focusable, so a tap fires the click listener and opens the branch search instead of
        // placing a cursor for typing.
        this.branchNameInput.setFocusable(false);
        this.branchNameInput.setOnClickListener(this);
        this.retlInvsTpSpinner = (Spinner) shopInfoView.findViewById(R.id.rcmRetailInvestType);

        // Only this spinner and the main partner and channel policy spinners pass a code array;
        // the others pass null and take the whole code group.
        List retailInvestTypeList = this.localRepo.listMasterCodes("RETL_INVS_TP", new String[]{"0200", "0240", "0250", "0260", "ATIV", "0270"});
        ArrayAdapter retailInvestTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, retailInvestTypeList);
        retailInvestTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.retlInvsTpSpinner.setAdapter(retailInvestTypeAdapter);
        this.retlInvsTpSpinner.setOnItemSelectedListener(new NoOpSpinnerListener5(this));
        // No adapter is set here. bindForm and refreshSpinnerAdapters attach one built from
        // distTpList, which is why collectShopForm checks this spinner's selection for null.
        this.distTpSpinner = (Spinner) shopInfoView.findViewById(R.id.rcmsDistTp);
        this.distTpSpinner.setOnItemSelectedListener(new NoOpSpinnerListener6(this));
        this.shopUseStSpinner = (Spinner) shopInfoView.findViewById(R.id.shopUseSt);
        List shopUseStList = this.localRepo.listMasterCodes("SHOP_USE_ST", null);
        ArrayAdapter shopUseStAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, shopUseStList);
        shopUseStAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.shopUseStSpinner.setAdapter(shopUseStAdapter);
        this.shopUseStSpinner.setOnItemSelectedListener(new NoOpSpinnerListener7(this));
        this.samLocSpinner = (Spinner) shopInfoView.findViewById(R.id.rcmSamLoc);
        // Also left without an adapter; it gets one only in refreshDetlLocSpinner.
        this.detlLocSpinner = (Spinner) shopInfoView.findViewById(R.id.rcmDetlLoc);

        List samLocList = this.localRepo.listMasterCodes("SAM_LOC", null);
        ArrayAdapter samLocAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, samLocList);
        samLocAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.samLocSpinner.setAdapter(samLocAdapter);
        this.samLocSpinner.setOnItemSelectedListener(new ShopSpinnerListener(this));

        // Sets only the starting detlLocCodes array; refreshDetlLocSpinner maps the same group
        // values to its own arrays before it builds the adapter.
        if ("0001".equalsIgnoreCase(detlLocGroup)) {
            detlLocCodes = new String[]{"0001", "0002", "0008"};
        } else if ("0003".equalsIgnoreCase(detlLocGroup)) {
            detlLocCodes = new String[]{"0003", "0004", "0005", "0006", "0007", "0008"};
        } else if ("0004".equalsIgnoreCase(detlLocGroup)) {
            detlLocCodes = new String[]{"0008"};
        } else if ("0006".equalsIgnoreCase(detlLocGroup)) {
            detlLocCodes = new String[]{"0003", "0004", "0005", "0006", "0007", "0008"};
        } else if ("0005".equalsIgnoreCase(detlLocGroup)) {
            detlLocCodes = new String[]{"0003", "0004", "0005", "0006", "0007", "0008"};
        }

        // Both branches give the same icon and enabled state and differ only in the hint, and
        // applyFieldRestrictions then resets the hint and disables the button. Only its rule for
        // mapping "Y" with an empty rcmId brings the hint and button back.
        if (this.rcmId.equals("")) {
            this.shopIdSearchButton.setImageResource(R.drawable.icon_search);
            this.shopIdSearchButton.setEnabled(true);
            this.mcsShopIdInput.setHint("此处填写关键字后搜索");
        } else {
            this.shopIdSearchButton.setImageResource(R.drawable.icon_search);
            this.shopIdSearchButton.setEnabled(true);
            this.mcsShopIdInput.setHint("");
        }

        this.suppFlshSpinner = (Spinner) shopInfoView.findViewById(R.id.suppFlshYn);
        ArrayAdapter suppFlshArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, localRcmList);
        suppFlshArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.suppFlshSpinner.setAdapter(suppFlshArrayAdapter);
        this.suppFlshSpinner.setOnItemSelectedListener(new NoOpSpinnerListener8(this));
        // Like the distribution-type spinner, the small-area spinner gets its adapter from
        // refreshSpinnerAdapters, so collectShopForm checks its selection for null.
        this.smalAreaSpinner = (Spinner) shopInfoView.findViewById(R.id.smalAreaId);
        this.smalAreaSpinner.setOnItemSelectedListener(new NoOpSpinnerListener9(this));
        this.coopShopTpSpinner = (Spinner) shopInfoView.findViewById(R.id.coopShopTp);

        List<MasterData> coopShopTpList = this.localRepo.listMasterCodes("COOP_SHOP_TP", null);
        ArrayAdapter coopShopTpAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, coopShopTpList);
        coopShopTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.coopShopTpSpinner.setAdapter(coopShopTpAdapter);
        this.coopShopTpSpinner.setOnItemSelectedListener(new NoOpSpinnerListener10(this));
        this.mainBizPtnrSpinner = (Spinner) shopInfoView.findViewById(R.id.rcmMainBizPtnr);
        List<MasterData> mainBizPtnrList = this.localRepo.listMasterCodes("MAIN_BIZ_PTNR", new String[]{"KA", "TA", "SKA", "SESA"});
        ArrayAdapter mainBizPtnrAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mainBizPtnrList);
        mainBizPtnrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mainBizPtnrSpinner.setAdapter(mainBizPtnrAdapter);
        this.mainBizPtnrSpinner.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
        this.samDispLocSpinner = (Spinner) shopInfoView.findViewById(R.id.samDispLoc);
        List samDispLocList = this.localRepo.listMasterCodes("SAM_DISP_LOC", null);
        ArrayAdapter samDispLocArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, samDispLocList);
        samDispLocArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.samDispLocSpinner.setAdapter(samDispLocArrayAdapter);
        this.samDispLocSpinner.setOnItemSelectedListener(new NoOpSpinnerListener1(this));
        this.samCtrcSpinner = (Spinner) shopInfoView.findViewById(R.id.samCtrcYn);
        ArrayAdapter samCtrcArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, localRcmList);
        samCtrcArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.samCtrcSpinner.setAdapter(samCtrcArrayAdapter);
        this.samCtrcSpinner.setOnItemSelectedListener(new ShopCodeSpinnerListener(this));
        this.channelPolicySpinner = (Spinner) shopInfoView.findViewById(R.id.rcmDistributeProp);
        List chnlPolcList = this.localRepo.listMasterCodes("RCMS_CHNL_POLC_GD", new String[]{"CMCC", "CT", "CU", "ETC", "KA", "NKA", "SESA", "SKA", "TA"});

        ArrayAdapter chnlPolcAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, chnlPolcList);
        chnlPolcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.channelPolicySpinner.setAdapter(chnlPolcAdapter);
        this.channelPolicySpinner.setOnItemSelectedListener(new NoOpSpinnerListener2(this));
        this.brshShopSpinner = (Spinner) shopInfoView.findViewById(R.id.brshShopYn);
        ArrayAdapter brshShopArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, localRcmList);
        brshShopArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.brshShopSpinner.setAdapter(brshShopArrayAdapter);
        this.brshShopSpinner.setOnItemSelectedListener(new NoOpSpinnerListener3(this));
        this.newShopSpinner = (Spinner) shopInfoView.findViewById(R.id.newShopYn);
        ArrayAdapter newShopArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, localRcmList);
        newShopArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.newShopSpinner.setAdapter(newShopArrayAdapter);
        this.newShopSpinner.setOnItemSelectedListener(new NoOpSpinnerListener4(this));
        this.mallShopSpinner = (Spinner) shopInfoView.findViewById(R.id.mallShopYn);
        ArrayAdapter localArrayAdapter5 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, localRcmList);
        localArrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.mallShopSpinner.setAdapter(localArrayAdapter5);
        this.mallShopSpinner.setOnItemSelectedListener(new ShopTypeSpinnerListener(this));
        // Every spinner and both scroll views send touches to onTouch, which records whether the
        // touch is on a spinner; onScrollChanged uses that flag.
        this.retlInvsTpSpinner.setOnTouchListener(this);
        this.channelPolicySpinner.setOnTouchListener(this);
        this.mainBizPtnrSpinner.setOnTouchListener(this);
        this.samLocSpinner.setOnTouchListener(this);
        this.detlLocSpinner.setOnTouchListener(this);
        this.suppFlshSpinner.setOnTouchListener(this);
        this.coopShopTpSpinner.setOnTouchListener(this);
        this.samDispLocSpinner.setOnTouchListener(this);
        this.samCtrcSpinner.setOnTouchListener(this);
        this.brshShopSpinner.setOnTouchListener(this);
        this.newShopSpinner.setOnTouchListener(this);
        this.mallShopSpinner.setOnTouchListener(this);
        this.distTpSpinner.setOnTouchListener(this);
        this.shopUseStSpinner.setOnTouchListener(this);
        this.smalAreaSpinner.setOnTouchListener(this);
        this.scrollView.setOnTouchListener(this);
        this.horizontalScrollView.setOnTouchListener(this);
        ((Button) shopInfoView.findViewById(R.id.rcmShopInfoSaveBtn)).setOnClickListener(this);
        ((Button) shopInfoView.findViewById(R.id.rcmShopInfoNextBtn)).setOnClickListener(this);
        // Must come after all the basic-info widgets and search buttons exist, since it touches
        // every one of them. It reads mapping, rcmId and focus from the extras; bindForm calls it
        // again after binding.
        this.applyFieldRestrictions();
        this.basicInfoLayout.addView(shopInfoView);

        View capaInfoView = inflater.inflate(R.layout.rcm_channel, (ViewGroup) findViewById(R.id.rcm_channel_layout));
        // Both total fields are greyed because updateCapaTotals fills them. Each of the six band
        // inputs gets its own focus-loss listener.
        this.capaQtyTtlInput = (EditText) capaInfoView.findViewById(R.id.capaQtyTtl);
        this.capaQtyTtlInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.capaAmtTtlInput = (EditText) capaInfoView.findViewById(R.id.capaAmtTtl);
        this.capaAmtTtlInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.capaQtyOv4000Input = (EditText) capaInfoView.findViewById(R.id.capaQtyOv4000);
        this.capaQtyOv4000Input.setOnFocusChangeListener(new FocusLossListener1(this));
        this.capaAmtOv4kInput = (EditText) capaInfoView.findViewById(R.id.capaAmtOv4k);
        this.capaAmtOv4kInput.setOnFocusChangeListener(new FocusLossListener2(this));
        this.capaQty2k4kInput = (EditText) capaInfoView.findViewById(R.id.capaQty2k4k);
        this.capaQty2k4kInput.setOnFocusChangeListener(new FocusLossListener3(this));
        this.capaAmt2k4kInput = (EditText) capaInfoView.findViewById(R.id.capaAmt2k4k);
        this.capaAmt2k4kInput.setOnFocusChangeListener(new FocusLossListener4(this));
        this.capaQtyUd2kInput = (EditText) capaInfoView.findViewById(R.id.capaQtyUd2k);
        this.capaQtyUd2kInput.setOnFocusChangeListener(new FocusLossListener5(this));
        this.capaAmtUd2kInput = (EditText) capaInfoView.findViewById(R.id.capaAmtUd2k);
        this.capaAmtUd2kInput.setOnFocusChangeListener(new FocusLossListener6(this));
        // The eight bf* CAPA fields are greyed for display only; bindForm fills them from the form
        // and collectShopForm never reads them back.
        this.bfCapaQtyTtlInput = (EditText) capaInfoView.findViewById(R.id.bfCapaQtyTtl);
        this.bfCapaQtyTtlInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaAmtTtlInput = (EditText) capaInfoView.findViewById(R.id.bfCapaAmtTtl);
        this.bfCapaAmtTtlInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaQtyOv4000Input = (EditText) capaInfoView.findViewById(R.id.bfCapaQtyOv4000);
        this.bfCapaQtyOv4000Input.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaAmtOv4kInput = (EditText) capaInfoView.findViewById(R.id.bfCapaAmtOv4k);
        this.bfCapaAmtOv4kInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaQty2k4kInput = (EditText) capaInfoView.findViewById(R.id.bfCapaQty2k4k);
        this.bfCapaQty2k4kInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaAmt2k4kInput = (EditText) capaInfoView.findViewById(R.id.bfCapaAmt2k4k);
        this.bfCapaAmt2k4kInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaQtyUd2kInput = (EditText) capaInfoView.findViewById(R.id.bfCapaQtyUd2k);
        this.bfCapaQtyUd2kInput.setBackgroundColor(Color.parseColor("#cccccc"));
        this.bfCapaAmtUd2kInput = (EditText) capaInfoView.findViewById(R.id.bfCapaAmtUd2k);
        this.bfCapaAmtUd2kInput.setBackgroundColor(Color.parseColor("#cccccc"));
        ((Button) capaInfoView.findViewById(R.id.rcmChannelSaveBtn)).setOnClickListener(this);
        ((Button) capaInfoView.findViewById(R.id.rcmChannelNextBtn)).setOnClickListener(this);
        this.capaLayout.addView(capaInfoView);
        this.capaLayout.setGravity(Gravity.CENTER);

        View fieldInfoView = inflater.inflate(R.layout.rcm_investinfo, (ViewGroup) findViewById(R.id.rcm_investinfo_layout));
        // Eight rows of four inputs each: average sale, promoters, normal promoters and display
        // count. collectShopForm writes them to the form fields with suffix 1 to 8, next to a
        // fixed brand code for each row.
        this.avgSale1Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale1);
        this.promoters1Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters1);
        this.normalPromoters1Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters1);
        this.dispCnt1Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale1);
        this.avgSale2Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale2);
        this.promoters2Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters2);
        this.normalPromoters2Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters2);
        this.dispCnt2Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale2);
        this.avgSale3Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale3);
        this.promoters3Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters3);
        this.normalPromoters3Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters3);
        this.dispCnt3Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale3);
        this.avgSale4Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale4);
        this.promoters4Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters4);
        this.normalPromoters4Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters4);
        this.dispCnt4Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale4);
        this.avgSale5Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale5);
        this.promoters5Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters5);
        this.normalPromoters5Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters5);
        this.dispCnt5Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale5);
        this.avgSale6Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale6);
        this.promoters6Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters6);
        this.normalPromoters6Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters6);
        this.dispCnt6Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale6);
        this.avgSale7Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale7);
        this.promoters7Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters7);
        this.normalPromoters7Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters7);
        this.dispCnt7Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale7);
        this.avgSale8Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPAverageSale8);
        this.promoters8Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPPromoters8);
        this.normalPromoters8Input = (EditText) fieldInfoView.findViewById(R.id.rcmHHPNormalPromoters8);
        this.dispCnt8Input = (EditText) fieldInfoView.findViewById(R.id.rcmTABAverageSale8);
        this.ttlPrmtCntInput = (EditText) fieldInfoView.findViewById(R.id.rcmTtlPrmtCnt);

        ((Button) fieldInfoView.findViewById(R.id.rcmInvestInfoSaveBtn)).setOnClickListener(this);
        ((Button) fieldInfoView.findViewById(R.id.rcmInvestInfoNextBtn)).setOnClickListener(this);
        this.fieldInfoLayout.addView(fieldInfoView);

        View photoInfoView = inflater.inflate(R.layout.rcm_photo, (ViewGroup) findViewById(R.id.rcm_photo_layout));
        TableRow photoTableRow1 = (TableRow) photoInfoView.findViewById(R.id.photoTableRow1);
        TableRow photoTableRow2 = (TableRow) photoInfoView.findViewById(R.id.photoTableRow2);
        TableRow photoTableRow3 = (TableRow) photoInfoView.findViewById(R.id.photoTableRow3);
        this.locationInfoView = (TextView) photoInfoView.findViewById(R.id.rcmLocationInfo);
        this.locationImageView = (ImageView) photoInfoView.findViewById(R.id.rcmLocationImage);
        this.photo1View = new ProgressImageView(this);
        this.photo2View = new ProgressImageView(this);
        this.photo3View = new ProgressImageView(this);
        this.photo1View.setBackgroundResource(R.drawable.bg_shopphoto);
        this.photo1View.setTag("IMAGE_1");
        this.photo1View.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.photo1View.setOnClickListener(this);
        this.photo1View.setImageResource(R.drawable.shop_default);
        this.photo2View.setBackgroundResource(R.drawable.bg_shopphoto);
        this.photo2View.setTag("IMAGE_2");
        this.photo2View.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.photo2View.setOnClickListener(this);
        this.photo2View.setImageResource(R.drawable.shop_default);
        this.photo3View.setBackgroundResource(R.drawable.bg_shopphoto);
        this.photo3View.setTag("IMAGE_3");
        this.photo3View.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.photo3View.setOnClickListener(this);
        this.photo3View.setImageResource(R.drawable.shop_default);
        photoTableRow1.addView(this.photo1View);
        photoTableRow2.addView(this.photo2View);
        photoTableRow3.addView(this.photo3View);
        ((Button) photoInfoView.findViewById(R.id.rcmPhotoSaveBtn)).setOnClickListener(this);
        ((Button) photoInfoView.findViewById(R.id.rcmUploadBtn)).setOnClickListener(this);
        this.photoLayout.addView(photoInfoView);
        this.photoLayout.setGravity(Gravity.CENTER);

        // Runs alongside the load-path task chosen below; each posts its result to the main thread
        // on completion.
        UserBranchLoadTask userBranchLoadTask = new UserBranchLoadTask(this, (byte) 0);
        userBranchLoadTask.execute();

        // The chain below runs only when the gbn extra is empty. Its branches are tried in order
        // and only the first match runs: local draft id, then server rcmId without a passed form,
        // then shopId without a form, then cityId, then brncId, then mapping "Y" or "N".
        if ("".equals(this.gbn) && this.gbn.length() <= 0) {
            if (this.localRcmId != null && this.localRcmId.length() > 0) {
                this.localRcmLoadTask = new LocalRcmLoadTask(this, (byte) 0);
                this.localRcmLoadTask.execute();
            } else if (this.rcmId != null && this.rcmId.length() > 0 && this.rcmShopInfoForm == null) {
                this.mcsShopId = StringUtils.orDefault(this.getIntent().getStringExtra("shopId"), "");
                this.rcmDataFetchTask = new RcmDataFetchTask(this, (byte) 0);
                this.rcmDataFetchTask.execute();
            } else if (this.shopId != null && this.shopId.length() > 0 && this.rcmShopInfoForm == null) {
                this.mcsShopId = StringUtils.orDefault(this.getIntent().getStringExtra("shopId"), "");
                this.mcsDataSyncTask = new McsDataSyncTask(this, (byte) 0);
                this.mcsDataSyncTask.execute();
            } else if (this.cityId.length() > 0 && this.cityId != null) {
                if (this.rcmShopInfoForm == null) {
                    this.cityInfoMode = this.stepOne;
                    CityInfoLoadTask cityInfoLoadTask = new CityInfoLoadTask(this, (byte) 0);
                    cityInfoLoadTask.execute();
                } else {
                    this.cityInfoMode = this.stepTwo;
                    CityInfoLoadTask cityInfoLoadTask = new CityInfoLoadTask(this, (byte) 0);
                    cityInfoLoadTask.execute();
                }
            } else if (this.brncId.length() > 0 && this.brncId != null) {
                this.brncCodeNm = this.brncInfoForm.getBRNC_CODE_NM();
                this.brncId = this.brncInfoForm.getBRNC_CODE_CD();
            } else if (this.mapping.equals("Y")) {
                this.mcsShopId = StringUtils.orDefault(this.getIntent().getStringExtra("shopId"), "");

                if (!this.mcsShopId.equals("")) {
                    this.mcsDataFetchTask = new McsDataFetchTask(this, (byte) 0);
                    this.mcsDataFetchTask.execute();
                } else {
                    this.bindForm(this.rcmShopInfoForm);
                }
            } else if (this.mapping.equals("N")) {
                this.mcsShopId = StringUtils.orDefault(this.getIntent().getStringExtra("shopId"), "");

                if (!this.mcsShopId.equals("")) {
                    this.mcsDataFetchTask = new McsDataFetchTask(this, (byte) 0);
                    this.mcsDataFetchTask.execute();
                } else {
                    this.bindForm(this.rcmShopInfoForm);
                }
            }

            // Runs after whichever branch matched, so a passed form is always bound here. In the
            // mapping branches with no shop id it gets bound a second time, and on the city path
            // it is bound while CityInfoLoadTask is still running.
            if (this.rcmShopInfoForm != null) {
                this.mcsShopId = StringUtils.orDefault(intent.getStringExtra("shopId"), "");
                this.bindForm(this.rcmShopInfoForm);
            }
        }

        // Thumbnail size comes from the placeholder drawable, so a captured photo's thumbnail
        // takes the same space as the default image.
        Drawable photoDrawable = this.getResources().getDrawable(R.drawable.shop_default);
        this.photoWidth = photoDrawable.getIntrinsicWidth();
        this.photoHeight = photoDrawable.getIntrinsicHeight();
        this.locationClient = new LocationClient(this.getApplicationContext());
        this.locationClient.registerLocationListener(this.locationListener);
        // GPS is allowed, full address data is requested, coordinates use bd09ll, and the scan
        // span is 500 ms between location scans.
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setAddrType("all");
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(500);
        this.locationClient.setLocOption(locationOption);
        this.locationClient.start();

        // An immediate fix is requested only if the client already reports itself started;
        // otherwise the scan span covers the first reading.
        if (this.locationClient != null && this.locationClient.isStarted()) {
            this.locationClient.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the client stops, so the client no longer holds the
        // listener, which refers to this activity, once it is destroyed.
        if (this.locationClient != null) {
            this.locationClient.unRegisterLocationListener(this.locationListener);
            this.locationClient.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending camera file path; onCreate restores it from the same "photoFile" key.
        super.onSaveInstanceState(outState);
        if (this.photoFile != null) {
            outState.putString("photoFile", this.photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first, then this method checks view ids and, for
        // clicks that do not return early, view tags.
        super.onClick(view);

        // Save buttons start a temporary save right away, without collecting or validating, and
        // return before the tag branch.
        if (view.getId() == R.id.rcmShopInfoSaveBtn || view.getId() == R.id.rcmChannelSaveBtn || view.getId() == R.id.rcmInoutSaveBtn
                || view.getId() == R.id.rcmInvestInfoSaveBtn || view.getId() == R.id.rcmPhotoSaveBtn) {
            new TempSaveTask(this, (byte) 0).execute();
            return;
        } else if (view.getId() == R.id.rcmShopInfoNextBtn) {
            this.collectShopForm();

            if (this.validateShopInfo()) {
                new TempSaveTask(this, (byte) 0).execute();
                super.selectTab(1);
                return;
            }
        } else if (view.getId() == R.id.rcmChannelNextBtn) {
            this.collectShopForm();

            if (this.validateChannelInfo()) {
                new TempSaveTask(this, (byte) 0).execute();
                super.selectTab(2);
                return;
            }
        } else if (view.getId() == R.id.rcmInvestInfoNextBtn) {
            this.collectShopForm();

            if (this.validateInvestInfo()) {
                new TempSaveTask(this, (byte) 0).execute();
                super.selectTab(3);
                return;
            }
        } else if (view.getId() == R.id.rcmUploadBtn) {
            this.collectShopForm();

            // The validators run in tab order and stop at the first that fails, so only one tab's
            // toast appears.
            if (!this.validateShopInfo() || !this.validateChannelInfo() || !this.validateInvestInfo()) {
                return;
            }

            // Later checks overwrite msg, so with several problems the GPS message wins over photo
            // 2, which wins over photo 1. Photo 3 is optional.
            String msg = "";
            String photo1 = StringUtils.orDefault(this.shopForm.getPHOTO_PATH_1(), "");

            if (photo1.length() == 0) {
                msg = "卖场门头外景 必填项";
            }

            String photo2 = StringUtils.orDefault(this.shopForm.getPHOTO_PATH_2(), "");

            if (photo2.length() == 0) {
                msg = "营业区域全景 必填项";
            }

            String latitude = StringUtils.orDefault(this.shopForm.getGPS_LATITUDE(), "");
            String longitude = StringUtils.orDefault(this.shopForm.getGPS_LONGITUDE(), "");

            // 4.9E-324 is what the location service reports when it has no fix
            if (latitude.length() == 0 || longitude.length() == 0 || StringUtils.orDefault(this.shopForm.getGPS_LATITUDE(), "").equals("4.9E-324") || StringUtils.orDefault(this.shopForm.getGPS_LONGITUDE(), "").equals("4.9E-324")) {
                msg = "没有 GPS 信息";
            }

            boolean validated = true;

            if (!msg.equals("")) {
                super.selectTab(3);
                Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                validated = false;
            }

            if (!validated) {
                return;
            }

            // After validation passes, the upload asks for a fresh fix and shows a cancelable
            // progress dialog; uploadPending marks that an upload is waiting for that location.
            this.uploadPending = true;

            if (this.locationClient != null && this.locationClient.isStarted()) {
                this.locationClient.requestLocation();
            }

            this.progressDialog = ProgressDialog.show(this, "", "正在获取位置信息...", true);
            this.progressDialog.setCancelable(true);
        } else if (view.getId() == R.id.rcmShopIdSearch) {
            boolean validated = true;

            // With mapping "N", a city and a search keyword are both required; with any other
            // mapping the search opens right away, with whatever keyword is typed.
            if (this.mapping.equals("N")) {
                if (this.shopForm.getCITY_ID() == null) {
                    Toast.makeText(this.getApplicationContext(), "请先填写城市 必填项", Toast.LENGTH_SHORT).show();
                    validated = false;
                } else if ("".equals(this.mcsShopIdInput.getText().toString())) {
                    Toast.makeText(this.getApplicationContext(), "MCS门店ID 必填项", Toast.LENGTH_SHORT).show();
                    validated = false;
                }
            }

            if (validated) {
                this.collectShopForm();
                Intent mcsSearchIntent = new Intent();
                mcsSearchIntent.putExtra("cityId", this.shopForm.getCITY_ID());
                mcsSearchIntent.putExtra("focus", "shop");
                mcsSearchIntent.putExtra("cityName", this.cityNameInput.getText().toString());
                mcsSearchIntent.putExtra("rcmShopInfoForm", this.shopForm);
                mcsSearchIntent.putExtra("mapping", this.mapping);
                mcsSearchIntent.putExtra("keyword", this.mcsShopIdInput.getText().toString());
                // The current form, mapping and focus go in the extras, and this activity finishes
                // right after, so the edits survive only through what the search screen sends back
                // when it opens this screen again.
                mcsSearchIntent.setClass(this, MCSShopListActivity.class);
                this.startActivityForResult(mcsSearchIntent, 111);
                this.finish();
            }
        } else if (view.getId() == R.id.rcmCityIdSearch) {
            this.collectShopForm();
            Intent cityIntent = new Intent();
            cityIntent.putExtra("keyword", this.cityNameInput.getText().toString());
            cityIntent.putExtra("focus", "city");
            cityIntent.putExtra("rcmId", this.rcmId);
            cityIntent.putExtra("mapping", this.mapping);
            cityIntent.putExtra("rcmShopInfoForm", this.shopForm);
            cityIntent.setClass(this, MCSCityListActivity.class);
            this.startActivityForResult(cityIntent, 111);
            this.finish();
        } else if (view.getId() == R.id.rmktAreaIdSearch) {
            // A market area can only be searched once a city name is shown, because the search is
            // filtered by the form's CITY_ID.
            if ("".equals(this.cityNameInput.getText().toString())) {
                Toast.makeText(this.getApplicationContext(), "请先选择城市", Toast.LENGTH_SHORT).show();
                return;
            }

            this.collectShopForm();
            Intent mktIntent = new Intent();
            mktIntent.putExtra("focus", "mktArea");
            mktIntent.putExtra("rcmId", this.rcmId);
            mktIntent.putExtra("mapping", this.mapping);
            mktIntent.putExtra("shopMapping", this.shopMapping);
            mktIntent.putExtra("cityId", this.shopForm.getCITY_ID());
            mktIntent.putExtra("rcmShopInfoForm", this.shopForm);
            mktIntent.setClass(this, MCSMktAreaListActivity.class);
            this.startActivityForResult(mktIntent, 111);
            this.finish();
        }

        // Reached by tagged views such as the photo slots, the branch field, the date field and
        // the back button; the search buttons finish the activity before getting here.
        if (view.getTag() != null) {
            String viewTag = (String) view.getTag();

            if (viewTag.equals("BTN_RETURN")) {
                this.setResult(RESULT_CANCELED);
                this.finish();
                System.gc();
            } else if ("IMAGE_1".equals(viewTag) && this.photoClickEnabled) {
                this.capturePhoto(this.photo1RequestCode);
            } else if ("IMAGE_2".equals(viewTag) && this.photoClickEnabled) {
                this.capturePhoto(this.photo2RequestCode);
            } else if ("IMAGE_3".equals(viewTag) && this.photoClickEnabled) {
                this.capturePhoto(this.photo3RequestCode);
            } else if ("BRNC_SEARCH".equals(viewTag)) {
                this.collectShopForm();
                Intent brncIntent = new Intent();
                brncIntent.putExtra("keyword", this.branchNameInput.getText().toString());
                brncIntent.putExtra("rcmId", this.rcmId);
                brncIntent.putExtra("rcmShopInfoForm", this.shopForm);
                brncIntent.setClass(this, MCSBrncListActivity.class);
                this.startActivityForResult(brncIntent, 111);
                this.finish();
            } else if ("CALENDAR".equals(viewTag)) {
                // Managed dialogs are created once and then reused, so the year and month shown
                // come from the first time the dialog opens.
                showDialog(0);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0:
                // The picker opens on day 1 of the year and month read in onCreate; the chosen
                // date goes to dateSetListener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this.dateSetListener, this.currentYear, this.currentMonth, 1);
                dialog = datePickerDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * Makes sure the camera directory exists, names the file v_ plus a timestamp down to the
     * second, and asks the camera to write there. Two captures in the same second would get the
     * same name.
     */
    private void capturePhoto(int requestCode) {
        try {
            if (!RCMShopInfoActivity.CAMERA_DIR.exists()) {
                RCMShopInfoActivity.CAMERA_DIR.mkdirs();
            }

            this.photoFileName = "v_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
            this.photoFile = new File(RCMShopInfoActivity.CAMERA_DIR, this.photoFileName);
            // photoFile is set before launch so onActivityResult, or a recreated instance through
            // the saved state, can find the output. If no camera app exists the error is only
            // logged and photoFile still points at an unwritten file.
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra("output", Uri.fromFile(this.photoFile));
            this.startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException ae) {
            Log.e("item2", "Result = " + ae.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, not
        // only a photo, sets photoTaken and asks for a location fix.
        if (resultCode == RESULT_OK) {
            this.photoTaken = true;

            if (this.locationClient != null && this.locationClient.isStarted()) {
                this.locationClient.requestLocation();
            }

            // Search results also come back RESULT_OK but skip this block; only the three photo
            // codes process an image.
            if (requestCode == this.photo1RequestCode || requestCode == this.photo2RequestCode || requestCode == this.photo3RequestCode) {
                // A null photoFile means the capture target was lost, for example after recreation
                // with nothing saved, so the user is told to retry.
                if (this.photoFile == null) {
                    Toast.makeText(this.getApplicationContext(), "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri uri = Uri.fromFile(this.photoFile);

                if (uri != null) {
                    // The EXIF rotation is read from the file before it is overwritten below,
                    // because the rewritten JPEG would no longer carry that tag.
                    int rotation = ImageUtils.readExifRotation(this.photoFile.getAbsolutePath());
                    Bitmap original = null;
                    Bitmap scaled = null;
                    OutputStream outputStream = null;
                    InputStream inputStream = null;

                    try {
                        inputStream = this.getContentResolver().openInputStream(uri);
                        // Decoded with shared options from ImageUtils, then rotated upright, so
                        // both the stored image and the thumbnail face the right way.
                        original = BitmapFactory.decodeStream(inputStream, null, ImageUtils.createDecodeOptions());

                        if (rotation > 0) {
                            original = ImageUtils.rotateBitmap(rotation, original);
                        }

                        // A media-scan broadcast for the file so the gallery lists the new photo.
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        scanIntent.setData(uri);
                        this.getApplicationContext().sendBroadcast(scanIntent);

                        // computeScaledSize fits the image within Constant.PHOTO_WIDTH by
                        // PHOTO_HEIGHT; the scaled copy gets a timestamp and is written back over
                        // the captured file at Constant.PHOTO_QUALITY.
                        int[] scaledDimension = ImageUtils.computeScaledSize(original.getWidth(), original.getHeight(),
                                Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
                        scaled = Bitmap.createScaledBitmap(original, scaledDimension[0], scaledDimension[1], true);
                        outputStream = this.getContentResolver().openOutputStream(uri);
                        scaled = ImageUtils.addTimestamp(scaled);
                        scaled.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, outputStream);
                        // The thumbnail is cut from the rotated full-size bitmap at photoWidth by
                        // photoHeight, the placeholder's intrinsic size.
                        Bitmap thumbnail = ImageUtils.scaleAndCrop(original, this.photoWidth, this.photoHeight);
                        String path;

                        // photoFile was checked for null above, so the path always comes from the
                        // file Uri here.
                        if (this.photoFile != null) {
                            path = uri.getPath();
                        } else {
                            String[] static_images = new String[]{"_data"};
                            Cursor cursor = this.managedQuery(uri, static_images, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow("_data");
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                        }

                        // Only the slot matching the request code gets the path and the thumbnail;
                        // the other slots keep their earlier values.
                        if (requestCode == this.photo1RequestCode) {
                            this.shopForm.setPHOTO_PATH_1(path);
                            this.photo1View.setImageBitmap(thumbnail);
                        } else if (requestCode == this.photo2RequestCode) {
                            this.shopForm.setPHOTO_PATH_2(path);
                            this.photo2View.setImageBitmap(thumbnail);
                        } else if (requestCode == this.photo3RequestCode) {
                            this.shopForm.setPHOTO_PATH_3(path);
                            this.photo3View.setImageBitmap(thumbnail);
                        }

                        Log.d("FILEPATH", uri.getPath());
                    } catch (Exception e) {
                        Log.e("onActivityResult", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                    } finally {
                        // Both full-size bitmaps are recycled in every case, since only the
                        // thumbnail stays in use; close errors on the streams are ignored.
                        if (original != null) {
                            original.recycle();
                        }

                        if (scaled != null) {
                            scaled.recycle();
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ioe) {
                            }
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ioe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every call first locks the MCS shop id input and its search button. Mapping "Y" then locks
     * the shop identity fields and the city and market area searches, and "N" opens them. Any
     * other mapping value keeps only that first lock.
     */
    private void applyFieldRestrictions() {
        this.mcsShopIdInput.setHint("");
        this.mcsShopIdInput.setEnabled(false);
        this.mcsShopIdInput.setFocusable(false);
        this.shopIdSearchButton.setEnabled(false);
        this.shopIdSearchButton.setImageResource(R.drawable.icon_search_disabled);

        if ("Y".equals(this.mapping)) {
            this.shopNameInput.setEnabled(false);
            this.shopNameInput.setFocusable(false);
            this.shopNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.shopUseStSpinner.setEnabled(false);
            this.shopUseStSpinner.setFocusable(false);
            this.shopUseStSpinner.setBackgroundColor(Color.parseColor("#cccccc"));
            this.smalAreaSpinner.setEnabled(false);
            this.smalAreaSpinner.setFocusable(false);
            this.smalAreaSpinner.setBackgroundColor(Color.parseColor("#cccccc"));
            this.cityNameInput.setEnabled(false);
            this.cityNameInput.setFocusable(false);
            this.cityNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.ownerCustNmInput.setEnabled(false);
            this.ownerCustNmInput.setFocusable(false);
            this.ownerCustNmInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mainChnlEtcNmInput.setEnabled(false);
            this.mainChnlEtcNmInput.setFocusable(false);
            this.mainChnlEtcNmInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.retlInvsTpSpinner.setEnabled(false);
            this.retlInvsTpSpinner.setFocusable(false);
            this.retlInvsTpSpinner.setBackgroundColor(Color.parseColor("#cccccc"));
            this.distTpSpinner.setEnabled(false);
            this.distTpSpinner.setFocusable(false);
            this.distTpSpinner.setBackgroundColor(Color.parseColor("#cccccc"));
            this.contactNameInput.setEnabled(false);
            this.contactNameInput.setFocusable(false);
            this.contactNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.contactPhoneInput.setEnabled(false);
            this.contactPhoneInput.setFocusable(false);
            this.contactPhoneInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.shopAddressInput.setEnabled(false);
            this.shopAddressInput.setFocusable(false);
            this.shopAddressInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mktAreaNmInput.setEnabled(false);
            this.mktAreaNmInput.setFocusable(false);
            this.mktAreaNmInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mercIdInput.setEnabled(false);
            this.mercIdInput.setFocusable(false);
            this.mercIdInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mercNmInput.setEnabled(false);
            this.mercNmInput.setFocusable(false);
            this.mercNmInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mktAreaIdSearchButton.setEnabled(false);
            this.mktAreaIdSearchButton.setImageResource(R.drawable.icon_search_disabled);
            this.cityIdSearchButton.setEnabled(false);
            this.cityIdSearchButton.setImageResource(R.drawable.icon_search_disabled);

            // For a mapped shop the id search is opened again only on a new record, with an empty
            // rcmId, so an existing record cannot be linked to a different MCS shop.
            if ("".equals(this.rcmId)) {
                this.mcsShopIdInput.setEnabled(true);
                this.mcsShopIdInput.setFocusable(true);
                this.mcsShopIdInput.setHint("此处填写关键字后搜索");
                this.shopIdSearchButton.setEnabled(true);
                this.shopIdSearchButton.setImageResource(R.drawable.icon_search);
            }
        } else if ("N".equals(this.mapping)) {
            this.mcsShopIdInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.shopNameInput.setEnabled(true);
            this.shopNameInput.setFocusable(true);
            this.shopUseStSpinner.setEnabled(false);
            this.shopUseStSpinner.setFocusable(false);
            this.shopUseStSpinner.setBackgroundColor(Color.parseColor("#cccccc"));
            this.cityNameInput.setEnabled(true);
            this.cityNameInput.setFocusable(true);
            this.ownerCustNmInput.setEnabled(true);
            this.ownerCustNmInput.setFocusable(true);
            this.mainChnlEtcNmInput.setEnabled(true);
            this.mainChnlEtcNmInput.setFocusable(true);
            this.mercIdInput.setEnabled(false);
            this.mercIdInput.setFocusable(false);
            this.mercIdInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.mercNmInput.setEnabled(false);
            this.mercNmInput.setFocusable(false);
            this.mercNmInput.setBackgroundColor(Color.parseColor("#cccccc"));
            this.retlInvsTpSpinner.setEnabled(true);
            this.retlInvsTpSpinner.setFocusable(true);
            this.distTpSpinner.setEnabled(true);
            this.distTpSpinner.setFocusable(true);
            this.contactNameInput.setEnabled(true);
            this.contactNameInput.setFocusable(true);
            this.contactPhoneInput.setEnabled(true);
            this.contactPhoneInput.setFocusable(true);
            this.shopAddressInput.setEnabled(true);
            this.shopAddressInput.setFocusable(true);
            this.mktAreaNmInput.setEnabled(true);
            this.mktAreaNmInput.setFocusable(true);
            this.mktAreaIdSearchButton.setEnabled(true);
            this.mktAreaIdSearchButton.setImageResource(R.drawable.icon_search);
            this.cityIdSearchButton.setEnabled(true);
            this.cityIdSearchButton.setImageResource(R.drawable.icon_search);

            // An existing unmapped record keeps its city locked. A new one gets the logged-in user
            // as merchant id and name, which also overwrites whatever bindForm set just before
            // calling this.
            if (!"".equals(this.rcmId)) {
                this.cityNameInput.setEnabled(false);
                this.cityNameInput.setBackgroundColor(Color.parseColor("#cccccc"));
                this.cityIdSearchButton.setEnabled(false);
                this.cityIdSearchButton.setImageResource(R.drawable.icon_search_disabled);
            } else {
                this.mercIdInput.setText(this.userId);
                this.mercNmInput.setText(this.userName);
            }
        }

        // The focus extra comes back from a search screen, so the cursor lands on the field that
        // search filled; focus is never null because onCreate defaults it to "".
        if (this.focus.equals("mktArea")) {
            this.mktAreaNmInput.requestFocus();
        } else if (this.focus.equals("city")) {
            this.cityNameInput.requestFocus();
        } else if (this.focus.equals("shop")) {
            this.shopNameInput.requestFocus();
        }
    }

    /**
     * Maps detlLocGroup to the allowed detail-location codes. A group value not listed keeps the
     * previous array, which may still be null. Example: group "0005" gives codes 0001, 0002 and
     * 0009, and if the form's DETL_LOC is 0004 it is not in the list, so the selection falls to
     * the first entry.
     */
    public final void refreshDetlLocSpinner() {
        if ("0001".equalsIgnoreCase(this.detlLocGroup)) {
            this.detlLocCodes = new String[]{"0003", "0004", "0005", "0006", "0007", "0009"};
        } else if ("0005".equalsIgnoreCase(this.detlLocGroup)) {
            this.detlLocCodes = new String[]{"0001", "0002", "0009"};
        } else if ("0003".equalsIgnoreCase(this.detlLocGroup)) {
            this.detlLocCodes = new String[]{"0001", "0002", "0009"};
        } else if ("0004".equalsIgnoreCase(this.detlLocGroup)) {
            this.detlLocCodes = new String[]{"0001", "0002", "0003", "0004", "0005", "0006", "0007", "0009"};
        } else if ("0006".equalsIgnoreCase(this.detlLocGroup)) {
            this.detlLocCodes = new String[]{"0001", "0002", "0009"};
        }

        List detlLocList = this.localRepo.listMasterCodes("DETL_LOC", this.detlLocCodes);
        ArrayAdapter detlLocAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, detlLocList);
        detlLocAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.detlLocSpinner.setAdapter(detlLocAdapter);
        selectSpinnerItem(this.detlLocSpinner, StringUtils.orDefault(this.shopForm.getDETL_LOC(), ""));
    }

    /**
     * The "N" check ignores case, so "n" also gives the nine-code list; every other value, null
     * included, gives only "NA".
     */
    public final void refreshChnlPolcSpinner() {
        if ("N".equalsIgnoreCase(this.chnlPolcYn)) {
            this.chnlPolcCodes = new String[]{"CMCC", "CT", "CU", "ETC", "KA", "NKA", "SESA", "SKA", "TA"};
        } else {
            this.chnlPolcCodes = new String[]{"NA"};
        }

        List chnlPolcList = this.localRepo.listMasterCodes("RCMS_CHNL_POLC_GD", this.chnlPolcCodes);
        ArrayAdapter chnlPolcAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, chnlPolcList);
        chnlPolcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.channelPolicySpinner.setAdapter(chnlPolcAdapter);
        // Replaces the listener set in onCreate, so after the first refresh the channel policy
        // spinner uses ClearFocusSpinnerListener.
        this.channelPolicySpinner.setOnItemSelectedListener(new ClearFocusSpinnerListener(this));
        selectSpinnerItem(this.channelPolicySpinner, StringUtils.orDefault(this.shopForm.getCHNL_POLC_GD(), ""));
    }

    /**
     * CITY_ID and the tier code go only into shopForm. collectShopForm never overwrites them from
     * widgets, so they persist, while the three names shown here are read back from the text
     * fields.
     */
    final void applyCityInfo(RCMShopInfoForm form) {
        this.provinceNameInput.setText(StringUtils.orDefault(form.getPROV_NM(), ""));
        this.cityNameInput.setText(StringUtils.orDefault(form.getCITY_NM(), ""));
        this.cityLevelNameInput.setText(StringUtils.orDefault(form.getDETIL_CITY_TIER_NM(), ""));
        this.shopForm.setPROV_NM(form.getPROV_NM());
        this.shopForm.setCITY_NM(form.getCITY_NM());
        this.shopForm.setCITY_ID(form.getCITY_ID());
        this.shopForm.setDETIL_CITY_TIER_CD(form.getDETIL_CITY_TIER_CD());
        this.shopForm.setDETIL_CITY_TIER_NM(form.getDETIL_CITY_TIER_NM());
    }

    // Sums the three CAPA price bands into the read-only total fields.
    final void updateCapaTotals() {
        int qtyOv4000 = Integer.parseInt(StringUtils.orDefault(this.capaQtyOv4000Input.getText().toString(), "0"));
        int qty2k4k = Integer.parseInt(StringUtils.orDefault(this.capaQty2k4kInput.getText().toString(), "0"));
        int qtyUd2k = Integer.parseInt(StringUtils.orDefault(this.capaQtyUd2kInput.getText().toString(), "0"));
        int amtOv4k = Integer.parseInt(StringUtils.orDefault(this.capaAmtOv4kInput.getText().toString(), "0"));
        int amt2k4k = Integer.parseInt(StringUtils.orDefault(this.capaAmt2k4kInput.getText().toString(), "0"));
        int amtUd2k = Integer.parseInt(StringUtils.orDefault(this.capaAmtUd2kInput.getText().toString(), "0"));
        this.capaQtyTtlInput.setText(String.valueOf(qtyOv4000 + qty2k4k + qtyUd2k));
        this.capaAmtTtlInput.setText(String.valueOf(amtOv4k + amt2k4k + amtUd2k));
    }

    void bindForm(RCMShopInfoForm form) {
        // The activity keeps the passed reference itself, so later collectShopForm calls write
        // into the same object the caller or task supplied.
        this.shopForm = form;

        // A local draft brings its own mapping flag here, a server record in RcmDataFetchTask.
        // Records from other sources keep the mapping extra.
        if (!this.localRcmId.equals("")) {
            this.mapping = form.getMAPPING_YN();
        }

        // Branch name and officeId always come from the form; officeId falls back to "" when the
        // form has none.
        this.branchNameInput.setText(form.getBRNC_NM());
        this.officeId = StringUtils.orDefault(form.getOFFC_ID(), "");

        // When no MCS shop id came with the launch, or the shop is mapped, the form supplies id,
        // name, address, size and contact. Otherwise only the id widget changes, to mcsShopId, and
        // the other fields keep their current text.
        if ("".equals(this.mcsShopId) || "Y".equals(this.mapping)) {
            this.mcsShopIdInput.setText(form.getSHOP_ID());
            this.shopNameInput.setText(StringUtils.orDefault(form.getSHOP_NM(), ""));
            this.shopAddressInput.setText(StringUtils.orDefault(form.getADDR_TXT(), ""));
            this.shopSizeInput.setText(StringUtils.orDefault(form.getSHOP_SZ(), ""));
            this.contactPhoneInput.setText(StringUtils.orDefault(form.getCNTC_PHON_NO(), ""));
            this.contactNameInput.setText(StringUtils.orDefault(form.getCNTC_NM(), ""));
        } else {
            this.mcsShopIdInput.setText(this.mcsShopId);
        }

        this.mercIdInput.setText(StringUtils.orDefault(form.getMERC_ID(), ""));
        this.mercNmInput.setText(StringUtils.orDefault(form.getMERC_NM(), ""));
        this.provinceNameInput.setText(StringUtils.orDefault(form.getPROV_NM(), ""));
        this.cityNameInput.setText(StringUtils.orDefault(form.getCITY_NM(), ""));
        this.mainChnlEtcNmInput.setText(StringUtils.orDefault(form.getMAIN_CHNL_ETC_NM_01(), ""));
        this.ownerCustNmInput.setText(form.getSHOP_OWNR_CUST_NM());
        this.cityLevelNameInput.setText(StringUtils.orDefault(form.getDETIL_CITY_TIER_NM(), ""));
        this.displaySizeInput.setText(StringUtils.orDefault(form.getDISP_SZ(), ""));
        this.opHourInput.setText(StringUtils.orDefault(form.getOP_HOUR(), ""));
        this.shopProdGdInput.setText(StringUtils.orDefault(form.getSHOP_PROD_GD(), ""));
        this.mallChnlNmInput.setText(StringUtils.orDefault(form.getMALL_CHNL_NM(), ""));
        this.mallNmInput.setText(StringUtils.orDefault(form.getMALL_NM(), ""));

        // A market-area form from a search return wins. It is shown when the mktareaId extra is
        // non-empty or the area is in use, and the widgets are cleared otherwise. mktUseYn is
        // updated in both cases.
        if (this.mktAreaInfoForm != null) {
            if (this.mktAreaId.length() > 0 || "Y".equals(this.mktAreaInfoForm.getMKT_USE_YN())) {
                this.mktAreaIdInput.setText(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_ID(), ""));
                this.mktAreaNmInput.setText(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_NM(), ""));
                this.mktAreaCtgr1Input.setText(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_CTGR1_NM(), ""));
                this.mktAreaCtgr2Input.setText(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_CTGR2_NM(), ""));
                this.mktAreaTpInput.setText(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_TP_NM(), ""));
                this.mktUseYn = StringUtils.orDefault(this.mktAreaInfoForm.getMKT_USE_YN(), "");
            } else {
                this.mktAreaIdInput.setText("");
                this.mktAreaNmInput.setText("");
                this.mktAreaCtgr1Input.setText("");
                this.mktAreaCtgr2Input.setText("");
                this.mktAreaTpInput.setText("");
                this.mktUseYn = StringUtils.orDefault(this.mktAreaInfoForm.getMKT_USE_YN(), "");
            }
        } else if (form.getMKT_AREA_ID() != null) {
            if ("Y".equals(form.getMKT_USE_YN())) {
                this.mktAreaIdInput.setText(StringUtils.orDefault(form.getMKT_AREA_ID(), ""));
                this.mktAreaNmInput.setText(StringUtils.orDefault(form.getMKT_AREA_NM(), ""));
                this.mktAreaCtgr1Input.setText(StringUtils.orDefault(form.getMKT_AREA_CTGR1_NM(), ""));
                this.mktAreaCtgr2Input.setText(StringUtils.orDefault(form.getMKT_AREA_CTGR2_NM(), ""));
                this.mktAreaTpInput.setText(StringUtils.orDefault(form.getMKT_AREA_TP_NM(), ""));
                this.mktUseYn = StringUtils.orDefault(form.getMKT_USE_YN(), "");

                this.mktAreaInfoForm = new RCMShopInfoForm();
                this.mktAreaInfoForm.setMKT_AREA_ID(StringUtils.orDefault(form.getMKT_AREA_ID(), ""));
                this.mktAreaInfoForm.setMKT_AREA_NM(StringUtils.orDefault(form.getMKT_AREA_NM(), ""));
                this.mktAreaInfoForm.setMKT_AREA_CTGR1(StringUtils.orDefault(form.getMKT_AREA_CTGR1(), ""));
                this.mktAreaInfoForm.setMKT_AREA_CTGR2(StringUtils.orDefault(form.getMKT_AREA_CTGR2(), ""));
                this.mktAreaInfoForm.setMKT_AREA_TP(StringUtils.orDefault(form.getMKT_AREA_TP(), ""));
                this.mktAreaInfoForm.setMKT_USE_YN(form.getMKT_USE_YN());
            } else {
                this.mktAreaIdInput.setText("");
                this.mktAreaNmInput.setText("");
                this.mktAreaCtgr1Input.setText("");
                this.mktAreaCtgr2Input.setText("");
                this.mktAreaTpInput.setText("");
                this.mktUseYn = StringUtils.orDefault(form.getMKT_USE_YN(), "");
            }
        }

        // New unmapped shops always start with the "ACTV" use state; mapped ones show the stored
        // state.
        if ("N".equals(this.mapping)) {
            selectSpinnerItem(this.shopUseStSpinner, "ACTV");
        } else {
            selectSpinnerItem(this.shopUseStSpinner, StringUtils.orDefault(form.getSHOP_USE_ST(), ""));
        }

        this.mainChnlCdInput.setText(form.getMAIN_CHNL_CD_01());
        this.ownerCustIdInput.setText(form.getSHOP_OWNR_CUST_ID());
        // selectSpinnerItem falls back to the first entry when a code is missing, and does nothing
        // on a spinner with no adapter yet, as detail location and small area may be here.
        selectSpinnerItem(this.retlInvsTpSpinner, StringUtils.orDefault(form.getRETL_INVS_TP(), ""));
        selectSpinnerItem(this.suppFlshSpinner, StringUtils.orDefault(form.getSUPP_FLSH_YN(), ""));
        selectSpinnerItem(this.coopShopTpSpinner, StringUtils.orDefault(form.getCOOP_SHOP_TP(), ""));
        selectSpinnerItem(this.mainBizPtnrSpinner, StringUtils.orDefault(form.getMAIN_BIZ_PTNR(), ""));
        selectSpinnerItem(this.samLocSpinner, StringUtils.orDefault(form.getSAM_LOC(), ""));
        selectSpinnerItem(this.detlLocSpinner, StringUtils.orDefault(form.getDETL_LOC(), ""));
        selectSpinnerItem(this.samDispLocSpinner, StringUtils.orDefault(form.getSAM_DISP_LOC(), ""));
        selectSpinnerItem(this.samCtrcSpinner, StringUtils.orDefault(form.getSAM_CTRC_YN(), ""));
        selectSpinnerItem(this.channelPolicySpinner, StringUtils.orDefault(form.getCHNL_POLC_GD(), ""));
        selectSpinnerItem(this.brshShopSpinner, StringUtils.orDefault(form.getBRSH_SHOP_YN(), ""));
        selectSpinnerItem(this.newShopSpinner, StringUtils.orDefault(form.getNEW_SHOP_YN(), ""));
        selectSpinnerItem(this.mallShopSpinner, StringUtils.orDefault(form.getMALL_SHOP_YN(), ""));
        selectSpinnerItem(this.samDispLocSpinner, StringUtils.orDefault(form.getSAM_DISP_LOC(), ""));
        selectSpinnerItem(this.smalAreaSpinner, StringUtils.orDefault(form.getSMAL_AREA_ID(), ""));
        // The list is rebuilt with a blank first item whose code is "". If nothing else is chosen,
        // collectShopForm stores "" as RCMS_DISP_TP and validateShopInfo reports the distribution
        // type as required. With no dispTypeForms, only the blank item remains.
        this.distTpList = new ArrayList();
        MasterData defaultItem = new MasterData();
        defaultItem.setCodeId("");
        defaultItem.setCodeCHN("");
        defaultItem.setCodeENG("");
        defaultItem.setCodeKOR("");
        this.distTpList.add(defaultItem);
        int i = 0;

        // Mapped shops also keep their current display type even if it is no longer in use
        while (i < this.dispTypeForms.size()) {
            if ("Y".equals(this.mapping)) {
                if ("Y".equals((this.dispTypeForms.get(i)).getRCMS_DISP_USE_YN())
                        || StringUtils.orDefault(form.getRCMS_DISP_TP(), "")
                        .equals((this.dispTypeForms.get(i)).getRCMS_DISP_TP())) {
                    MasterData masterData = new MasterData();
                    masterData.setCodeId((this.dispTypeForms.get(i)).getRCMS_DISP_TP());
                    masterData.setCodeCHN((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                    masterData.setCodeENG((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                    masterData.setCodeKOR((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                    this.distTpList.add(masterData);
                }
            } else if ("Y".equals((this.dispTypeForms.get(i)).getRCMS_DISP_USE_YN())) {
                MasterData masterData = new MasterData();
                masterData.setCodeId((this.dispTypeForms.get(i)).getRCMS_DISP_TP());
                masterData.setCodeCHN((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                masterData.setCodeENG((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                masterData.setCodeKOR((this.dispTypeForms.get(i)).getRCMS_DISP_NM());
                this.distTpList.add(masterData);
            }

            ++i;
        }

        // The new adapter replaces any set by refreshSpinnerAdapters; the stored display type is
        // then selected, or the blank first item if it is not offered.
        ArrayAdapter distTpAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.distTpList);
        distTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.distTpSpinner.setAdapter(distTpAdapter);

        if (form != null) {
            selectSpinnerItem(this.distTpSpinner, StringUtils.orDefault(form.getRCMS_DISP_TP(), ""));
        }

        selectSpinnerItem(this.distTpSpinner, StringUtils.orDefault(form.getRCMS_DISP_TP(), ""));
        // The bound totals are shown as stored, not recomputed; updateCapaTotals recomputes them
        // only when its listeners call it.
        this.capaQtyTtlInput.setText(StringUtils.orDefault(form.getCAPA_QTY_TTL(), ""));
        this.capaAmtTtlInput.setText(StringUtils.orDefault(form.getCAPA_AMT_TTL(), ""));
        this.capaQtyOv4000Input.setText(StringUtils.orDefault(form.getCAPA_QTY_OV_4000(), ""));
        this.capaAmtOv4kInput.setText(StringUtils.orDefault(form.getCAPA_AMT_OV_4K(), ""));
        this.capaQty2k4kInput.setText(StringUtils.orDefault(form.getCAPA_QTY_2K_4K(), ""));
        this.capaAmt2k4kInput.setText(StringUtils.orDefault(form.getCAPA_AMT_2K_4K(), ""));
        this.capaQtyUd2kInput.setText(StringUtils.orDefault(form.getCAPA_QTY_UD_2K(), ""));
        this.capaAmtUd2kInput.setText(StringUtils.orDefault(form.getCAPA_AMT_UD_2K(), ""));
        this.bfCapaQtyTtlInput.setText(StringUtils.orDefault(form.getBF_CAPA_QTY_TTL(), ""));
        this.bfCapaAmtTtlInput.setText(StringUtils.orDefault(form.getBF_CAPA_AMT_TTL(), ""));
        this.bfCapaQtyOv4000Input.setText(StringUtils.orDefault(form.getBF_CAPA_QTY_OV_4000(), ""));
        this.bfCapaAmtOv4kInput.setText(StringUtils.orDefault(form.getBF_CAPA_AMT_OV_4K(), ""));
        this.bfCapaQty2k4kInput.setText(StringUtils.orDefault(form.getBF_CAPA_QTY_2K_4K(), ""));
        this.bfCapaAmt2k4kInput.setText(StringUtils.orDefault(form.getBF_CAPA_AMT_2K_4K(), ""));
        this.bfCapaQtyUd2kInput.setText(StringUtils.orDefault(form.getBF_CAPA_QTY_UD_2K(), ""));
        this.bfCapaAmtUd2kInput.setText(StringUtils.orDefault(form.getBF_CAPA_AMT_UD_2K(), ""));
        this.avgSale1Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY1(), ""));
        this.promoters1Input.setText(StringUtils.orDefault(form.getPRMT_CNT1(), ""));
        this.normalPromoters1Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT1(), ""));
        this.dispCnt1Input.setText(StringUtils.orDefault(form.getDISP_CNT1(), ""));
        this.avgSale2Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY2(), ""));
        this.promoters2Input.setText(StringUtils.orDefault(form.getPRMT_CNT2(), ""));
        this.normalPromoters2Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT2(), ""));
        this.dispCnt2Input.setText(StringUtils.orDefault(form.getDISP_CNT2(), ""));
        this.avgSale3Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY3(), ""));
        this.promoters3Input.setText(StringUtils.orDefault(form.getPRMT_CNT3(), ""));
        this.normalPromoters3Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT3(), ""));
        this.dispCnt3Input.setText(StringUtils.orDefault(form.getDISP_CNT3(), ""));
        this.avgSale4Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY4(), ""));
        this.promoters4Input.setText(StringUtils.orDefault(form.getPRMT_CNT4(), ""));
        this.normalPromoters4Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT4(), ""));
        this.dispCnt4Input.setText(StringUtils.orDefault(form.getDISP_CNT4(), ""));
        this.avgSale5Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY5(), ""));
        this.promoters5Input.setText(StringUtils.orDefault(form.getPRMT_CNT5(), ""));
        this.normalPromoters5Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT5(), ""));
        this.dispCnt5Input.setText(StringUtils.orDefault(form.getDISP_CNT5(), ""));
        this.avgSale6Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY6(), ""));
        this.promoters6Input.setText(StringUtils.orDefault(form.getPRMT_CNT6(), ""));
        this.normalPromoters6Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT6(), ""));
        this.dispCnt6Input.setText(StringUtils.orDefault(form.getDISP_CNT6(), ""));
        this.avgSale7Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY7(), ""));
        this.promoters7Input.setText(StringUtils.orDefault(form.getPRMT_CNT7(), ""));
        this.normalPromoters7Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT7(), ""));
        this.dispCnt7Input.setText(StringUtils.orDefault(form.getDISP_CNT7(), ""));
        this.avgSale8Input.setText(StringUtils.orDefault(form.getAVG_YM_SALE_QTY8(), ""));
        this.promoters8Input.setText(StringUtils.orDefault(form.getPRMT_CNT8(), ""));
        this.normalPromoters8Input.setText(StringUtils.orDefault(form.getEXPR_BRD_CNT8(), ""));
        this.dispCnt8Input.setText(StringUtils.orDefault(form.getDISP_CNT8(), ""));
        this.ttlPrmtCntInput.setText(StringUtils.orDefault(form.getTTL_PRMT_CNT(), ""));
        // Held in a field because no widget shows it; collectShopForm writes it back to RCMS_TP.
        this.rcmsTp = StringUtils.orDefault(form.getRCMS_TP(), "");
        String photo1Path = StringUtils.orDefault(form.getPHOTO_PATH_1(), "");
        String photo2Path = StringUtils.orDefault(form.getPHOTO_PATH_2(), "");
        String photo3Path = StringUtils.orDefault(form.getPHOTO_PATH_3(), "");

        // Paths that are not local files are loaded from the server
        if (photo1Path.length() > 0) {
            // A stored path is used as a local file only if that file exists on this device;
            // otherwise organizeImageUrl turns it into a server address and ImageLoadTask fetches
            // it in the background.
            if (!new File(photo1Path).exists()) {
                photo1Path = this.organizeImageUrl(photo1Path);
            }

            this.photo1View.setImageUrl(photo1Path);
            new ImageLoadTask(this.getApplicationContext()).execute(new ProgressImageView[]{this.photo1View});
        }

        if (photo2Path.length() > 0) {
            if (!new File(photo2Path).exists()) {
                photo2Path = this.organizeImageUrl(photo2Path);
            }

            this.photo2View.setImageUrl(photo2Path);
            new ImageLoadTask(this.getApplicationContext()).execute(new ProgressImageView[]{this.photo2View});
        }

        if (photo3Path.length() > 0) {
            if (!new File(photo3Path).exists()) {
                photo3Path = this.organizeImageUrl(photo3Path);
            }

            this.photo3View.setImageUrl(photo3Path);
            new ImageLoadTask(this.getApplicationContext()).execute(new ProgressImageView[]{this.photo3View});
        }

        // The form's coordinates are shown only when both are present; the location client does
        // not update this display here.
        if (StringUtils.orDefault(form.getGPS_LATITUDE(), "").length() > 0 && StringUtils.orDefault(form.getGPS_LONGITUDE(), "").length() > 0) {
            this.locationImageView.setImageResource(R.drawable.icon_visitstatus_finished);
            this.locationInfoView.setText(" (" + form.getGPS_LATITUDE() + ", " + form.getGPS_LONGITUDE() + ")");
        }

        if (StringUtils.orDefault(form.getGPS_LATITUDE(), "").length() > 0 && StringUtils.orDefault(form.getGPS_LONGITUDE(), "").length() > 0
                && photo1Path.length() > 0 && photo2Path.length() > 0) {
            if (StringUtils.orDefault(form.getRCMS_ID(), "").length() > 0) {
                ;
            }
        }

        // Run again because binding a local draft can change mapping, which changes the lock state
        // and, for new unmapped records, the merchant fields.
        this.applyFieldRestrictions();
    }

    /**
     * Linear search by code id; every adapter item must be a MasterData or the cast fails. No
     * match selects position 0. Example: items with codes "", "A", "B" and code "B" select
     * position 2, while code "C" selects position 0. A missing or empty adapter leaves the spinner
     * unchanged.
     */
    private static void selectSpinnerItem(Spinner spinner, String code) {
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();

        if (adapter != null && adapter.getCount() != 0) {
            int position = 0;

            for (int index = 0; adapter != null && index < adapter.getCount(); ++index) {
                MasterData item = (MasterData) adapter.getItem(index);

                if (code.equals(item.getCodeId())) {
                    position = index;
                    break;
                }
            }

            spinner.setSelection(position);
        }
    }

    /**
     * Reads shopForm, so collectShopForm must run first. Each failed check overwrites msg, so only
     * the last failure in this order is shown: with both shop name and address empty, the toast
     * names the address.
     */
    private boolean validateShopInfo() {
        String msg = "";
        String shopName = StringUtils.orDefault(this.shopForm.getSHOP_NM(), "");

        if (shopName.length() == 0) {
            msg = "门店名称 必填项";
        }

        String shopUseSt = StringUtils.orDefault(this.shopForm.getSHOP_USE_ST(), "");

        if (shopUseSt.length() == 0) {
            msg = "现状 必填项";
        }

        String provinceName = StringUtils.orDefault(this.shopForm.getPROV_NM(), "");

        if (provinceName.length() == 0) {
            msg = "省 必填项";
        }

        String cityId = StringUtils.orDefault(this.shopForm.getCITY_ID(), "");

        if (cityId.length() == 0) {
            msg = "城市 必填项";
        }

        String mainChnlEtcNm = StringUtils.orDefault(this.shopForm.getMAIN_CHNL_ETC_NM_01(), "");

        if (mainChnlEtcNm.length() == 0) {
            msg = "上级供货渠道名称 必填项";
        }

        String retlInvst = StringUtils.orDefault(this.shopForm.getRETL_INVS_TP(), "");

        if (retlInvst.length() == 0) {
            msg = "终端投资类型 必填项";
        }

        String rcmsDispTp = StringUtils.orDefault(this.shopForm.getRCMS_DISP_TP(), "");

        if (rcmsDispTp.length() == 0) {
            msg = "流通渠道 必填项";
        }

        String contactName = StringUtils.orDefault(this.shopForm.getCNTC_NM(), "");

        if (contactName.length() == 0) {
            msg = "店长姓名 必填项";
        }

        // Merchant id, merchant name, small area and phone are required only for unmapped shops.
        if ("N".equals(this.mapping)) {
            String mercId = StringUtils.orDefault(this.shopForm.getMERC_ID(), "");

            if (mercId.length() == 0) {
                msg = "MD ID 必填项";
            }

            String mercNm = StringUtils.orDefault(this.shopForm.getMERC_NM(), "");

            if (mercNm.length() == 0) {
                msg = "MD姓名 必填项";
            }

            String smalAreaId = StringUtils.orDefault(this.shopForm.getSMAL_AREA_ID(), "");

            if (smalAreaId.length() == 0) {
                msg = "小区 必填项";
            }

            String contactPhone = StringUtils.orDefault(this.shopForm.getCNTC_PHON_NO(), "");

            if (contactPhone.length() == 0) {
                msg = "联系电话 必填项";
            }
        }

        String shopAddress = StringUtils.orDefault(this.shopForm.getADDR_TXT(), "");

        if (shopAddress.length() == 0) {
            msg = "地址 必填项";
        }

        String mktAreaId = StringUtils.orDefault(this.shopForm.getMKT_AREA_ID(), "");

        if (mktAreaId.length() == 0) {
            msg = "商圈 必填项";
        }

        String shopSize = StringUtils.orDefault(this.shopForm.getSHOP_SZ(), "");

        if (shopSize.length() == 0) {
            msg = "商场总面积(平方米) 必填项";
        }

        String dispSize = StringUtils.orDefault(this.shopForm.getDISP_SZ(), "");

        if (dispSize.length() == 0) {
            msg = "三星总面积(平方米) 必填项";
        }

        String opHour = StringUtils.orDefault(this.shopForm.getOP_HOUR(), "");

        if (opHour.length() == 0) {
            msg = "门店成立日期 必填项";
        }

        // The mall name and mall group are required only when the mall-shop spinner's code is "Y".
        if ("Y".equals(this.shopForm.getMALL_SHOP_YN())) {
            String mallNm = StringUtils.orDefault(this.shopForm.getMALL_NM(), "");

            if (mallNm.length() == 0) {
                msg = "Shopping Mall名称 必填项";
            }

            String mallChnlNm = StringUtils.orDefault(this.shopForm.getMALL_CHNL_NM(), "");

            if (mallChnlNm.length() == 0) {
                msg = "Shopping Mall隶属集团(客户)名称 必填项";
            }
        }

        // Sizes are read from the widgets, not from shopForm; empty text counts as 0. Example:
        // shop size 100 with display size 120 sets this message, while 120 against 100 passes.
        // Non-numeric text makes parseInt throw.
        int shopSz = Integer.parseInt(StringUtils.orDefault(this.shopSizeInput.getText().toString(), "0"));
        int dispSz = Integer.parseInt(StringUtils.orDefault(this.displaySizeInput.getText().toString(), "0"));

        if (shopSz < dispSz) {
            msg = "三星总面积不能大于通讯总面积";
        }

        boolean validated = true;

        if (!msg.equals("")) {
            super.selectTab(0);
            Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            validated = false;
        }

        return validated;
    }

    /**
     * Same overwrite rule as validateShopInfo: of the six CAPA band fields, the last empty one in
     * this order names the message, and the CAPA tab is selected.
     */
    private boolean validateChannelInfo() {
        String msg = "";
        String capaQtyOv4000 = StringUtils.orDefault(this.shopForm.getCAPA_QTY_OV_4000(), "");

        if (capaQtyOv4000.length() == 0) {
            msg = "4K↑CAPA(台) 必填项";
        }

        String capaAmtOv4k = StringUtils.orDefault(this.shopForm.getCAPA_AMT_OV_4K(), "");

        if (capaAmtOv4k.length() == 0) {
            msg = "4K↑CAPA金额(元) 必填项";
        }

        String capaQty2k4k = StringUtils.orDefault(this.shopForm.getCAPA_QTY_2K_4K(), "");

        if (capaQty2k4k.length() == 0) {
            msg = "[2K,4K）CAPA(台) 必填项";
        }

        String capaAmt2k4k = StringUtils.orDefault(this.shopForm.getCAPA_AMT_2K_4K(), "");

        if (capaAmt2k4k.length() == 0) {
            msg = "[2K,4K）CAPA金额(元) 必填项";
        }

        String capaQtyUd2k = StringUtils.orDefault(this.shopForm.getCAPA_QTY_UD_2K(), "");

        if (capaQtyUd2k.length() == 0) {
            msg = "[0,2K）CAPA(台) 必填项";
        }

        String capaAmtUd2k = StringUtils.orDefault(this.shopForm.getCAPA_AMT_UD_2K(), "");

        if (capaAmtUd2k.length() == 0) {
            msg = "[0,2K）CAPA金额(元) 必填项";
        }

        boolean validated = true;

        if (!msg.equals("")) {
            super.selectTab(1);
            Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            validated = false;
        }

        return validated;
    }

    /**
     * Unlike the other two validators, this one stops at the first empty field: row 1 to row 8,
     * four fields each, then the promoter total. It shows a toast, opens the field-info tab and
     * focuses that field.
     */
    private boolean validateInvestInfo() {
        boolean validated = false;

        if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY1(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale1Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT1(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters1Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT1(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters1Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT1(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt1Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY2(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale2Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT2(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters2Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT2(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters2Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT2(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt2Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY3(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale3Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT3(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters3Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT3(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters3Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT3(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt3Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY4(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale4Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT4(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters4Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT4(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters4Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT4(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt4Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY5(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale5Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT5(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters5Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT5(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters5Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT5(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt5Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY6(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale6Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT6(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters6Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT6(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters6Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT6(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt6Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY7(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale7Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT7(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters7Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT7(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters7Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT7(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt7Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getAVG_YM_SALE_QTY8(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.avgSale8Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getPRMT_CNT8(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.promoters8Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getEXPR_BRD_CNT8(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.normalPromoters8Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getDISP_CNT8(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.dispCnt8Input.requestFocus();
        } else if (StringUtils.orDefault(this.shopForm.getTTL_PRMT_CNT(), "").length() == 0) {
            Toast.makeText(this.getApplicationContext(), "必填项", Toast.LENGTH_SHORT).show();
            super.selectTab(2);
            this.ttlPrmtCntInput.requestFocus();
        } else {
            validated = true;
        }

        return validated;
    }

    /**
     * Copies every editable widget and spinner selection into shopForm and fixes the brand code
     * for each field-info row. It must run before the validators, saves and search launches, all
     * of which read shopForm.
     */
    final void collectShopForm() {
        this.shopForm.setRCMS_TP(this.rcmsTp);
        this.shopForm.setSHOP_ID(StringUtils.orDefault(this.mcsShopIdInput.getText().toString(), ""));
        this.shopForm.setSHOP_NM(StringUtils.orDefault(this.shopNameInput.getText().toString(), ""));
        // The branch id always comes from the session's subsidiary id, not from the branch picked
        // in the branch search.
        this.shopForm.setBRNC_ID(this.subsidiaryId);
        this.shopForm.setOFFC_ID(this.officeId);
        this.shopForm.setSHOP_OWNR_CUST_ID(StringUtils.orDefault(this.ownerCustIdInput.getText().toString(), ""));
        this.shopForm.setSHOP_OWNR_CUST_NM(StringUtils.orDefault(this.ownerCustNmInput.getText().toString(), ""));
        this.shopForm.setMERC_ID(StringUtils.orDefault(this.mercIdInput.getText().toString(), ""));
        this.shopForm.setMERC_NM(StringUtils.orDefault(this.mercNmInput.getText().toString(), ""));
        this.shopForm.setMAIN_CHNL_CD_01(StringUtils.orDefault(this.mainChnlCdInput.getText().toString(), ""));
        this.shopForm.setMAIN_CHNL_ETC_NM_01(StringUtils.orDefault(this.mainChnlEtcNmInput.getText().toString(), ""));
        this.shopForm.setSHOP_PROD_GD(StringUtils.orDefault(this.shopProdGdInput.getText().toString(), ""));
        this.shopForm.setBRNC_NM(StringUtils.orDefault(this.branchNameInput.getText().toString(), ""));
        this.shopForm.setPROV_NM(StringUtils.orDefault(this.provinceNameInput.getText().toString(), ""));
        this.shopForm.setCITY_NM(StringUtils.orDefault(this.cityNameInput.getText().toString(), ""));
        this.shopForm.setDETIL_CITY_TIER_NM(StringUtils.orDefault(this.cityLevelNameInput.getText().toString(), ""));
        this.shopForm.setADDR_TXT(StringUtils.orDefault(this.shopAddressInput.getText().toString(), ""));
        this.shopForm.setSHOP_SZ(StringUtils.orDefault(this.shopSizeInput.getText().toString(), ""));
        this.shopForm.setDISP_SZ(StringUtils.orDefault(this.displaySizeInput.getText().toString(), ""));
        this.shopForm.setCNTC_PHON_NO(StringUtils.orDefault(this.contactPhoneInput.getText().toString(), ""));
        this.shopForm.setCNTC_NM(StringUtils.orDefault(this.contactNameInput.getText().toString(), ""));
        // Dashes are stripped, so text in yyyy-MM-dd form is stored as eight digits.
        this.shopForm.setOP_HOUR(StringUtils.orDefault(this.opHourInput.getText().toString().replace("-", ""), ""));
        this.shopForm.setMKT_AREA_NM(StringUtils.orDefault(this.mktAreaNmInput.getText().toString(), ""));
        this.shopForm.setMKT_AREA_ID(StringUtils.orDefault(this.mktAreaIdInput.getText().toString(), ""));
        this.shopForm.setMKT_AREA_CTGR1_NM(StringUtils.orDefault(this.mktAreaCtgr1Input.getText().toString(), ""));
        this.shopForm.setMKT_AREA_CTGR2_NM(StringUtils.orDefault(this.mktAreaCtgr2Input.getText().toString(), ""));
        this.shopForm.setMKT_AREA_TP_NM(StringUtils.orDefault(this.mktAreaTpInput.getText().toString(), ""));
        this.shopForm.setMKT_USE_YN(StringUtils.orDefault(this.mktUseYn, ""));

        // The category and type codes come from mktAreaInfoForm, not from the widgets, which hold
        // only the names; with no info form the previous codes in shopForm stay as they were.
        if (this.mktAreaInfoForm != null) {
            this.shopForm.setMKT_AREA_CTGR1(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_CTGR1(), ""));
            this.shopForm.setMKT_AREA_CTGR2(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_CTGR2(), ""));
            this.shopForm.setMKT_AREA_TP(StringUtils.orDefault(this.mktAreaInfoForm.getMKT_AREA_TP(), ""));
        }

        this.shopForm.setMALL_NM(StringUtils.orDefault(this.mallNmInput.getText().toString(), ""));
        this.shopForm.setMALL_CHNL_NM(StringUtils.orDefault(this.mallChnlNmInput.getText().toString(), ""));
        this.shopForm.setSHOP_OWNR_CUST_NM(StringUtils.orDefault(this.ownerCustNmInput.getText().toString(), ""));

        // These spinner selections are read without a null check, so each of their adapters must
        // be set and non-empty before this runs.
        MasterData retlInvsTp = (MasterData) this.retlInvsTpSpinner.getSelectedItem();
        this.shopForm.setRETL_INVS_TP(retlInvsTp.getCodeId());

        MasterData shopUseSt = (MasterData) this.shopUseStSpinner.getSelectedItem();
        this.shopForm.setSHOP_USE_ST(shopUseSt.getCodeId());

        MasterData samLoc = (MasterData) this.samLocSpinner.getSelectedItem();
        this.shopForm.setSAM_LOC(samLoc.getCodeId());

        MasterData detlLoc = (MasterData) this.detlLocSpinner.getSelectedItem();
        this.shopForm.setDETL_LOC(detlLoc.getCodeId());

        // Distribution type and small area are checked for null because their adapters are set
        // only by bindForm or refreshSpinnerAdapters.
        MasterData distTp = (MasterData) this.distTpSpinner.getSelectedItem();

        if (distTp != null) {
            this.shopForm.setRCMS_DISP_TP(StringUtils.orDefault(distTp.getCodeId(), ""));
        }

        MasterData samDispLoc = (MasterData) this.samDispLocSpinner.getSelectedItem();
        this.shopForm.setSAM_DISP_LOC(samDispLoc.getCodeId());

        MasterData suppFlsh = (MasterData) this.suppFlshSpinner.getSelectedItem();
        this.shopForm.setSUPP_FLSH_YN(suppFlsh.getCodeId());

        MasterData coopShopTp = (MasterData) this.coopShopTpSpinner.getSelectedItem();
        this.shopForm.setCOOP_SHOP_TP(coopShopTp.getCodeId());

        MasterData chnlPolc = (MasterData) this.channelPolicySpinner.getSelectedItem();
        this.shopForm.setCHNL_POLC_GD(chnlPolc.getCodeId());

        MasterData samCtrc = (MasterData) this.samCtrcSpinner.getSelectedItem();
        this.shopForm.setSAM_CTRC_YN(samCtrc.getCodeId());

        MasterData brshShop = (MasterData) this.brshShopSpinner.getSelectedItem();
        this.shopForm.setBRSH_SHOP_YN(brshShop.getCodeId());

        MasterData newShop = (MasterData) this.newShopSpinner.getSelectedItem();
        this.shopForm.setNEW_SHOP_YN(newShop.getCodeId());

        MasterData mallShop = (MasterData) this.mallShopSpinner.getSelectedItem();
        this.shopForm.setMALL_SHOP_YN(mallShop.getCodeId());

        MasterData mainBizPtnr = (MasterData) this.mainBizPtnrSpinner.getSelectedItem();
        this.shopForm.setMAIN_BIZ_PTNR(mainBizPtnr.getCodeId());

        MasterData smalArea = (MasterData) this.smalAreaSpinner.getSelectedItem();

        if (smalArea != null) {
            this.shopForm.setSMAL_AREA_ID(smalArea.getCodeId());
        }

        this.shopForm.setCAPA_QTY_OV_4000(StringUtils.orDefault(this.capaQtyOv4000Input.getText().toString(), ""));
        this.shopForm.setCAPA_AMT_OV_4K(StringUtils.orDefault(this.capaAmtOv4kInput.getText().toString(), ""));
        this.shopForm.setCAPA_QTY_2K_4K(StringUtils.orDefault(this.capaQty2k4kInput.getText().toString(), ""));
        this.shopForm.setCAPA_AMT_2K_4K(StringUtils.orDefault(this.capaAmt2k4kInput.getText().toString(), ""));
        this.shopForm.setCAPA_QTY_UD_2K(StringUtils.orDefault(this.capaQtyUd2kInput.getText().toString(), ""));
        this.shopForm.setCAPA_AMT_UD_2K(StringUtils.orDefault(this.capaAmtUd2kInput.getText().toString(), ""));
        // Each field-info row gets a fixed brand code, in row order 1 to 8, matching the row
        // suffix of its four values.
        this.shopForm.setBRND_CD1("0001");
        this.shopForm.setAVG_YM_SALE_QTY1(StringUtils.orDefault(this.avgSale1Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT1(StringUtils.orDefault(this.promoters1Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT1(StringUtils.orDefault(this.normalPromoters1Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT1(StringUtils.orDefault(this.dispCnt1Input.getText().toString(), ""));
        this.shopForm.setBRND_CD2("0061");
        this.shopForm.setAVG_YM_SALE_QTY2(StringUtils.orDefault(this.avgSale2Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT2(StringUtils.orDefault(this.promoters2Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT2(StringUtils.orDefault(this.normalPromoters2Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT2(StringUtils.orDefault(this.dispCnt2Input.getText().toString(), ""));
        this.shopForm.setBRND_CD3("0278");
        this.shopForm.setAVG_YM_SALE_QTY3(StringUtils.orDefault(this.avgSale3Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT3(StringUtils.orDefault(this.promoters3Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT3(StringUtils.orDefault(this.normalPromoters3Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT3(StringUtils.orDefault(this.dispCnt3Input.getText().toString(), ""));
        this.shopForm.setBRND_CD4("0063");
        this.shopForm.setAVG_YM_SALE_QTY4(StringUtils.orDefault(this.avgSale4Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT4(StringUtils.orDefault(this.promoters4Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT4(StringUtils.orDefault(this.normalPromoters4Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT4(StringUtils.orDefault(this.dispCnt4Input.getText().toString(), ""));
        this.shopForm.setBRND_CD5("0280");
        this.shopForm.setAVG_YM_SALE_QTY5(StringUtils.orDefault(this.avgSale5Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT5(StringUtils.orDefault(this.promoters5Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT5(StringUtils.orDefault(this.normalPromoters5Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT5(StringUtils.orDefault(this.dispCnt5Input.getText().toString(), ""));
        this.shopForm.setBRND_CD6("0290");
        this.shopForm.setAVG_YM_SALE_QTY6(StringUtils.orDefault(this.avgSale6Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT6(StringUtils.orDefault(this.promoters6Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT6(StringUtils.orDefault(this.normalPromoters6Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT6(StringUtils.orDefault(this.dispCnt6Input.getText().toString(), ""));
        this.shopForm.setBRND_CD7("0291");
        this.shopForm.setAVG_YM_SALE_QTY7(StringUtils.orDefault(this.avgSale7Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT7(StringUtils.orDefault(this.promoters7Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT7(StringUtils.orDefault(this.normalPromoters7Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT7(StringUtils.orDefault(this.dispCnt7Input.getText().toString(), ""));
        this.shopForm.setBRND_CD8("0269");
        this.shopForm.setAVG_YM_SALE_QTY8(StringUtils.orDefault(this.avgSale8Input.getText().toString(), ""));
        this.shopForm.setPRMT_CNT8(StringUtils.orDefault(this.promoters8Input.getText().toString(), ""));
        this.shopForm.setEXPR_BRD_CNT8(StringUtils.orDefault(this.normalPromoters8Input.getText().toString(), ""));
        this.shopForm.setDISP_CNT8(StringUtils.orDefault(this.dispCnt8Input.getText().toString(), ""));
        this.shopForm.setTTL_PRMT_CNT(StringUtils.orDefault(this.ttlPrmtCntInput.getText().toString(), ""));

        // The shop mapping flag is "Y" only when BASE_YH is set, differs from REAL_BASE_YH and the
        // shopMapping extra is "Y". If either base value is null, or they match, it is "N".
        if (this.shopForm.getBASE_YH() != null) {
            if (!this.shopForm.getBASE_YH().equals(this.shopForm.getREAL_BASE_YH()) && this.shopMapping.equals("Y")) {
                this.shopForm.setShopMappingYn("Y");
            } else {
                this.shopForm.setShopMappingYn("N");
            }
        } else {
            this.shopForm.setShopMappingYn("N");
        }

        // The current mapping goes into the form, so a saved local draft carries it back into
        // bindForm on its next load.
        this.shopForm.setMAPPING_YN(this.mapping);
        this.shopForm.setATCH_FILE_SEQ(this.shopForm.getATCH_FILE_SEQ());
    }

    /**
     * Not cancelable, so the only way out is the single button, whose handler receives this
     * activity.
     */
    public final void showAlreadyMatchedDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("信息提示");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage("该RCM门店匹配的MCS门店已经有匹配关系")
           .setCancelable(false)
           .setPositiveButton("是", new OpenMainActivityListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Rebuilds the small-area and distribution-type adapters from their lists and reselects the
     * codes stored in shopForm. An empty list leaves that spinner with nothing selected.
     */
    public final void refreshSpinnerAdapters() {
        ArrayAdapter smalAreaAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.smalAreaList);
        smalAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.smalAreaSpinner.setAdapter(smalAreaAdapter);

        if (this.shopForm != null) {
            selectSpinnerItem(this.smalAreaSpinner, StringUtils.orDefault(this.shopForm.getSMAL_AREA_ID(), ""));
        }

        ArrayAdapter distTpAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.distTpList);
        distTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.distTpSpinner.setAdapter(distTpAdapter);

        if (this.shopForm != null) {
            selectSpinnerItem(this.distTpSpinner, StringUtils.orDefault(this.shopForm.getRCMS_DISP_TP(), ""));
        }
    }

    /**
     * Runs for every registered spinner and both scroll views. touchingSpinner stays true until a
     * non-spinner registered view, one of the scroll views, is touched.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.touchedView = view;
        this.horizontalScrollView.clearFocus();

        if (view instanceof Spinner) {
            this.touchingSpinner = true;
        } else {
            this.touchingSpinner = false;
        }

        if (view.equals(this.horizontalScrollView)) {
            if (!this.horizontalScrollView.isFocusable()) {
                this.horizontalScrollView.setFocusable(false);
                this.horizontalScrollView.setFocusableInTouchMode(false);
            } else {
                this.horizontalScrollView.setFocusable(true);
                this.horizontalScrollView.setFocusableInTouchMode(true);
            }
        }

        // Returning false lets the touched view still handle the event, so spinners open and
        // scroll views scroll as usual.
        return false;
    }

    // While a spinner is being touched, keep the form from jumping to another scroll position
    @Override
    public void onScrollChanged() {
        // Example: the user scrolls to Y 400 without touching a spinner, so 400 is saved. After a
        // spinner is touched, a layout jump to 900 brings that spinner to the front and snaps back
        // to 400, on the same X.
        if (!touchingSpinner) {
            savedScrollY = scrollView.getScrollY();
        } else {
            touchedView.bringToFront();
            scrollView.scrollTo(scrollView.getScrollX(), savedScrollY);
        }
    }
}
