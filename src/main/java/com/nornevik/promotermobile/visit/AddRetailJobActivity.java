/*
 * Runs a four-tab form for filing retail job reports against the one shop named by the SHOP_CD
 * intent extra. The tabs are market change, hardware repair, training and voice of customer.
 * onCreate loads the shop and its product list and takes the first product's code and display
 * parts as the starting selection. It then builds the market and training tabs. For products
 * outside the isCeitProduct set it also builds the hardware tab, using the CEIT layout; for
 * products inside the set it starts LoadRetailJobTask instead. The ordinary hardware tab and the
 * voice tab are built only by loadRepairs, from repairSource. Each save button validates its own
 * tab and writes into the shared visitInfo. A confirm dialog then hands off to a listener class.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;
import com.nornevik.promotermobile.visit.entity.RetailJobAprvDoc;
import com.nornevik.promotermobile.visit.entity.RetailJobHardwareRepair;
import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 신고입력
 */
public class AddRetailJobActivity extends TabActivity {

	/**
	 * Fixed directory under external storage where camera captures are written. onClick creates it
	 * on demand before each capture.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    
    /**
     * File the camera app is told to write to. It is saved in onSaveInstanceState and restored in
     * onCreate, so onActivityResult can still find the photo after the activity is recreated. When
     * it is non-null, onActivityResult takes the image path from the URI instead of querying
     * MediaStore.
     */
    private File captureFile;

	/**
	 * Each entry's code id holds a product part and a display part joined by the first underscore.
	 * The id must contain an underscore, or the substring calls in onCreate and the training save
	 * fail.
	 */
	List<MasterData> productList;
	/**
	 * A single adapter instance is set on the product spinner of every tab, so all of them show
	 * the same entries.
	 */
	private ArrayAdapter<MasterData> productAdapter;

	/**
	 * data : type + displayId
	 * */
	String productCodeFull;
	/**
	 * 매장 코드
	 * */
	String shopCd;
	/**
	 * 신고일자
	 */
	private String visitDate;

	/**
	 * Product part of productCodeFull. It decides isCeitProduct, selects the DISP_DIS_TP filter,
	 * is used as the dialog title on a rejected hardware save, and is appended to the hardware and
	 * voice save button tags.
	 */
	String productCode;
	/**
	 * When this is "N", validateHardware rejects the save with a dialog, on both of its branches.
	 */
	String productUseYn;

	/**
	 * Display part of productCodeFull, written as the display id by the market, hardware and voice
	 * saves.
	 */
	private String displayCode;

	private Spinner marketCpSpinner;
	EditText marketChangeEdit;
	EditText marketDescEdit;

	// 제품
	private Spinner productSpinner;
	// 강사종류추가
	private Spinner trainersSpinner;
	// 교육방법 추가
	private Spinner trainingSpinner;
	// 비고
	EditText trainRemarkEdit;

	// 하드웨어 Spinner 추가
	private Spinner dispOrdSpinner;
	/**
	 * These spinners, edits and date views are assigned only by buildCeitHardwareView.
	 * validateHardware reads them only when isCeitProduct is false, which is exactly the case in
	 * which onCreate builds that layout.
	 */
	private Spinner dispDisTpSpinner;
	private Spinner dispUliTpSpinner;

	private Spinner dmgeCausSpinner;

	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private EditText sabContactEdit;
	private TextView reprRecvDateView;
	private TextView exEntrDateView;

	private TextView shopNameMarketView;
	private TextView shopAddrView;

	private TextView shopNameHardView;

	private TextView shopNameEduView;

	private LinearLayout vocLayout;
	private LinearLayout aprvLayout;
	private LinearLayout trainLayout;
	private LinearLayout marketLayout;
	LinearLayout hardwareLayout;

	/**
	 * Passed to the base class before super.onCreate runs.
	 */
	protected String menuId = "TRMN0001";

	/**
	 * Date field the picker edits. onClick sets it before calling showDialog, and onCreateDialog
	 * reads it to seed the picker's starting date.
	 */
	TextView dateTargetView = null;
	private String photoName = null;

	/**
	 * These defaults are replaced in onCreate by the intrinsic size of the shop_default drawable.
	 * The captured photo is then scaled and cropped to that size for the voice tab's thumbnail.
	 */
	private int photoWidth = 157;
	private int photoHeight = 130;

	/**
	 * Kept so that the click on an approval row can dismiss the dialog before the hardware
	 * validation starts.
	 */
	private AlertDialog aprvDialog;
	/**
	 * Set from the text after the colon in a clicked approval row's tag. The value "Y" makes
	 * validateHardware refuse the save. It stays null until a row is clicked, and validateHardware
	 * is only reached after that assignment.
	 */
	private String aprvDeletedFlag;
	private Button marketSaveButton;
	private Button hardwareSaveButton;
	private Button trainSaveButton;

	private Button vocSaveButton;

	/**
	 * Must be set before loadRepairs runs, because loadRepairs iterates it without a null check.
	 */
	List<RetailJobHardwareRepair> repairSource;

	/**
	 * Repair codes loaded from DIS_REP_CD by buildCeitHardwareView. validateHardware finds that
	 * layout's checkboxes by these codes, so this list and the checkbox tags must match.
	 */
	List<MasterData> ceitRepairs;
	
	/**
	 * Rows shown in the approval route table built by showAprvDialog.
	 */
	List<RetailJobAprvDoc> aprvDocs;
	
	/**
	 * A single value object shared by every tab. Each save writes its own fields plus date, shop
	 * and product, so values set by an earlier save on another tab remain in it.
	 */
	VisitRetailJobInfoNew visitInfo;

	EditText hardwareDescEdit;

	private EditText vocDescEdit;
	
	/**
	 * Created once in onCreate and reused on each rebuild. That is why the build methods clear it
	 * before adding the new content.
	 */
	private ScrollView hardwareScroll;
	private ScrollView vocScroll;

	/**
	 * Default legend width in pixels. The hardware, training and voice tabs use it as the width of
	 * their scroll child; the market tab uses WRAP_CONTENT.
	 */
	int marginPx = 0;
	/**
	 * Both lists stay null until loadRepairs fills them. buildHardwareView tolerates null, but
	 * validateHardware and validateVoc iterate them directly.
	 */
	List<RetailJobHardwareRepair> hardwareRepairs = null;
	List<RetailJobHardwareRepair> vocRepairs = null;

    private ImageView vocImageView;

	private Shop shop = null;
	private DatePickerDialog.OnDateSetListener dateSetListener = new AddRetailJobDateSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id must reach the base class before its onCreate runs.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		// Restores the pending capture target after recreation, so a camera result arriving now
		// still has its file.
		if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
			captureFile = new File(savedInstanceState.getString("captureFile"));
		}

		shopCd = getIntent().getStringExtra("SHOP_CD");
		// A null or empty shop code shows a toast and closes the screen before any view is built.
		if (StringUtils.defaultString(shopCd, "").length() == 0) {
			Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
			finish();
			System.gc();
		} else {
            // Only the size of this drawable is used. It becomes the target size for the voice
            // photo thumbnail.
            Drawable shopPhoto = getResources().getDrawable(R.drawable.shop_default);
            photoWidth = shopPhoto.getIntrinsicWidth();
            photoHeight = shopPhoto.getIntrinsicHeight();
            ImageView backButton = new ImageView(this);
			backButton.setTag("BTN_RETURN");
			backButton.setImageResource(R.drawable.n_nav_backlist);
			backButton.setOnClickListener(this);
			// The BTN_RETURN tag is what onClick matches to close the activity.
			this.btnOtherArea.addView(backButton);
			// Today's date in yyyyMMdd form becomes the visit plan date written by every save.
			visitDate = DateUtil.currentDate("yyyyMMdd");

			LocalDataRepository db = new LocalDataRepository(this);
			this.shop = db.getShopById(shopCd);
			// An unknown shop id closes the activity without building any tab.
			if (this.shop == null) {
				finish();
			} else {
				hardwareScroll = new ScrollView(this);
				this.vocScroll = new ScrollView(this);
	
				// The same repository instance is used for the product list. Each build method
				// opens its own repository for the master code lists.
				productList = db.listUserProductCodes(shopCd);
				productAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, productList);
				productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				marginPx = (int) getResources().getDimension(R.dimen.default_legend_width);

				visitInfo = new VisitRetailJobInfoNew();
				
				marketLayout = new LinearLayout(this);
				hardwareLayout = new LinearLayout(this);
	            trainLayout = new LinearLayout(this);
	            vocLayout = new LinearLayout(this);

				// When productList has entries, the first entry sets the initial product, display
				// and useYn values that every tab starts from; otherwise they stay empty.
				if (productList.isEmpty()) {
					productCodeFull = "";
					productCode = "";
					displayCode = "";
					productUseYn = "";
				} else {
				// Example: a code id "LTE_X1" gives productCode "LTE" and displayCode "X1". If the
				// id has more underscores, only the first one splits it.
				productCodeFull = productList.get(0).getCodeId();
				productCode = productCodeFull.substring(0, productCodeFull.indexOf('_'));
				displayCode = productCodeFull.substring(productCodeFull.indexOf('_') + 1);
				productUseYn = productList.get(0).getUseYN();
				}
				buildMarketView();
				// Hardware tab choice: products outside the isCeitProduct set get the CEIT layout
				// immediately. Products inside the set leave hardwareLayout empty here, because
				// buildHardwareView runs only from loadRepairs.
				if (this.isCeitProduct()) {
					new LoadRetailJobTask(this, (byte) 0).execute();
				} else {
					buildCeitHardwareView();
				}
				buildTrainView();

				// All four layouts are added even if still empty. Later builds fill these same
				// layout objects, so the tabs pick up content without being added again.
				super.addTab("商场", marketLayout);
				super.addTab("硬件维修", hardwareLayout);
				super.addTab("培训", trainLayout);
			    super.addTab("现场声音", vocLayout);
			    super.paintLayout(null);
        	}
		}
	}

	// 상장 입력페이지 제작
	private void buildMarketView() {
		// Clears the layout so that a rebuild does not stack a second copy of the form.
		marketLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.add_retail_job_market,
				(ViewGroup) findViewById(R.id.retail_job_input_layout_root));
		marketCpSpinner = (Spinner) v.findViewById(R.id.marketCP);
		marketChangeEdit = (EditText) v.findViewById(R.id.changeEditText);
		marketDescEdit = (EditText) v.findViewById(R.id.retailJobDesc);
		marketSaveButton = (Button) v.findViewById(R.id.SAVE_BTN);

		shopNameMarketView = (TextView) v.findViewById(R.id.srTerminalShopShopName);
		shopAddrView = (TextView) v.findViewById(R.id.srTerminalShopShopAddr);

		shopNameMarketView.setText(shop.getShopName());
		shopAddrView.setText(shop.getAddress());

		// Each build method reassigns productSpinner to its own tab's spinner, so the field always
		// points to whichever tab was built last.
		this.productSpinner = (Spinner) v.findViewById(R.id.product);
		// Selects the entry whose code id equals productCodeFull, falling back to index 0 when
		// none matches.
		if (productList.size() > 0) {
			productSpinner.setAdapter(productAdapter);
			int selection = 0;
			for (int i = 0; i < productList.size(); i++) {
				MasterData data = productList.get(i);
				if (productCodeFull.equals(data.getCodeId())) {
					selection = i;
					break;
				}
			}
			productSpinner.setSelection(selection);
			this.productSpinner.setOnItemSelectedListener(new RetailJobTypeSelectListener(this));
		} else {
			// With no products, the product row is emptied, and productCode and displayCode stay
			// empty strings.
			TableRow row = (TableRow) v.findViewById(R.id.tableRow4);
			row.removeAllViews();
		}

		// 변경 마켓
		LocalDataRepository db = new LocalDataRepository(this);
		// Options for the market change type. The market save reads the selected entry's code id.
		List<MasterData> markets = db.listMasterCodes("VRJB_SCHG_TP", null);
		ArrayAdapter<MasterData> marketCodeAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, markets);
		marketCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		marketCpSpinner.setAdapter(marketCodeAdapter);

		LinearLayout rightButtonPanel = new LinearLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rightButtonPanel.setLayoutParams(param);
		rightButtonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// The tag btn_market_save is what onClick matches to run the market save.
		marketSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		marketSaveButton.setTextColor(this.btnColor);
		marketSaveButton.setBackgroundResource(R.drawable.n_btn);
		marketSaveButton.setTag("btn_market_save");
		marketSaveButton.setOnClickListener(this);

		ScrollView scroll = new ScrollView(this);
		// A scroll wrapper lets the form scroll when it is taller than the tab.
		scroll.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// MarketLayout
		this.marketLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		marketLayout.addView(scroll, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * Ordinary hardware form with one checkbox per MAFT repair group. It is built only from
	 * loadRepairs, after hardwareRepairs is filled.
	 */
	private void buildHardwareView() {
		hardwareLayout.removeAllViews();
		// The scroll view is reused and may hold only one child, so the previous form must be
		// removed before the new one is added.
		hardwareScroll.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.add_retail_job_hardware,
				(ViewGroup) findViewById(R.id.add_retail_job_hardware_layout_root));
		this.productSpinner = (Spinner) v.findViewById(R.id.product);
		hardwareDescEdit = (EditText) v.findViewById(R.id.hardwareDesc);
		hardwareSaveButton = (Button) v.findViewById(R.id.SAVE_BTN);
		shopNameHardView = (TextView) v.findViewById(R.id.srTerminalHardShopName);
		shopNameHardView.setText(shop.getShopName());

		// The bitmap is decoded only to measure the unchecked box. Its width plus 5 px becomes
		// each checkbox's left padding, so the text clears the custom button drawable. The bitmap
		// is recycled once measured.
		Bitmap unchecked = BitmapFactory.decodeResource(getResources(), R.drawable.n_check_off);
		int checkboxImageWidth = unchecked.getWidth();
		int checkboxMarginLeft = 5;
		unchecked.recycle();

		if (productList.size() > 0) {
			productSpinner.setAdapter(productAdapter);
			int selection = 0;
			for (int i = 0; i < productList.size(); i++) {
				MasterData data = productList.get(i);
				if (productCodeFull.equals(data.getCodeId())) {
					selection = i;
					break;
				}
			}
			productSpinner.setSelection(selection);

			this.productSpinner.setOnItemSelectedListener(new RetailJobUseYnSelectListener(this));
		} else {
			TableRow row = (TableRow) v.findViewById(R.id.tableRow1);
			row.removeAllViews();
		}

		TableLayout itemTable = (TableLayout) v.findViewById(R.id.repaireItemsLayout);
		itemTable.removeAllViews();
		TableRow tableRow = null;
		// Lays out two checkboxes per row: an even index starts a new row. Five groups, for
		// example, give three rows, the last holding one box.
		if (this.hardwareRepairs != null && this.hardwareRepairs.isEmpty() == false) {
			for (int i = 0; i < this.hardwareRepairs.size(); i++) {
				RetailJobHardwareRepair r = this.hardwareRepairs.get(i);
				if ((i % 2) == 0) {
					tableRow = new TableRow(this);
					itemTable.addView(tableRow);
				}
				CheckBox c = new CheckBox(this);
				c.setPadding(checkboxImageWidth + checkboxMarginLeft, 0, 15, 0);
				c.setButtonDrawable(R.drawable.n_checkbox_selector);
				// validateHardware finds each box by this checkBox_ tag plus the repair group
				// code, so the code must be unique within the list.
				c.setTag("checkBox_" + r.getRepairGoodGroupCD());
				c.setText(r.getRepairGoodGroupName());
				tableRow.addView(c);
			}
		}

		LinearLayout rightButtonPanel = new LinearLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rightButtonPanel.setLayoutParams(param);
		rightButtonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// submit/cancel button setting

		hardwareSaveButton.setTag("btn_hardware_save_" + productCode);
		hardwareSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		hardwareSaveButton.setTextColor(this.btnColor);
		hardwareSaveButton.setBackgroundResource(R.drawable.n_btn);
		// onClick matches only the btn_hardware_save_ prefix, so the product code suffix of the
		// tag does not change how the click is handled.
		hardwareSaveButton.setOnClickListener(this);

		// The form width is fixed to marginPx rather than wrapping its content.
		hardwareScroll.addView(v, this.marginPx, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.hardwareLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.hardwareLayout.addView(hardwareScroll, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	@SuppressWarnings("deprecation")
	final void buildCeitHardwareView() {
		// Both containers are cleared before the form is inflated again, so the single-child
		// scroll view can take the new form.
		hardwareScroll.removeAllViews();
		hardwareLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.add_retail_job_hardware_ceit,
				(ViewGroup) findViewById(R.id.add_retail_job_hardware_ceit_layout_root));
		// 신고 제품 형식 구분
		this.productSpinner = (Spinner) v.findViewById(R.id.productCEIT);

		// 요청 주문 처리 구분
		this.dispOrdSpinner = (Spinner) v.findViewById(R.id.dispOrdHndlGD);
		LocalDataRepository db = new LocalDataRepository(this);
		// Options for the order handling type. validateHardware stores the selected code id.
		List<MasterData> disOrds = db.listMasterCodes("DISP_ORD_HNDL_GD", null);
		ArrayAdapter<MasterData> disOrdsCodeAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, disOrds);
		disOrdsCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dispOrdSpinner.setAdapter(disOrdsCodeAdapter);

		// 연락처
		this.contactNameEdit = (EditText) v.findViewById(R.id.cntcPerNM);
		this.contactPhoneEdit = (EditText) v.findViewById(R.id.cntcPerPhonNO);
		this.sabContactEdit = (EditText) v.findViewById(R.id.sabCntcPerNM);

		// 전시 관리, 진단 구분
		this.dispDisTpSpinner = (Spinner) v.findViewById(R.id.dispDisTP);
		// Chooses the DISP_DIS_TP filter from productCode. The six codes listed here get {B002,
		// B003}; every other code, including an empty one, gets {A001, A002, A003}.
		boolean isVcComponent = productCode.equals("CTV") 
				|| productCode.equals("REF") 
				|| productCode.equals("WM")  
				|| productCode.equals("AC")  
				|| productCode.equals("DSC")  
				|| productCode.equals("VC");
		String[] visitTypes = isVcComponent ? new String[] { "B002", "B003" } 
		: new String[] { "A001", "A002", "A003" };

		List<MasterData> dispDisTps = db.listMasterCodes("DISP_DIS_TP", visitTypes);
		ArrayAdapter<MasterData> dispDisTpAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, dispDisTps);
		dispDisTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dispDisTpSpinner.setAdapter(dispDisTpAdapter);

		// 요청 사항
		this.dispUliTpSpinner = (Spinner) v.findViewById(R.id.dispUliTP);
		List<MasterData> dispUliTps = db.listMasterCodes("DISP_ULI_TP", null);
		ArrayAdapter<MasterData> dispUliTpAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, dispUliTps);
		dispUliTpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dispUliTpSpinner.setAdapter(dispUliTpAdapter);

		// 수취 일자
		this.reprRecvDateView = (TextView) v.findViewById(R.id.peprRecvYmd);
		reprRecvDateView.setGravity(Gravity.CENTER_VERTICAL);
		reprRecvDateView.setBackgroundResource(R.drawable.bg_calendar);
		// onClick ignores views without a tag. For these two date fields it then branches on the
		// view id, not the tag text.
		reprRecvDateView.setTag("peprRecvYmd");
		// Starts at today in yyyy-MM-dd form. validateHardware strips the dashes, giving the same
		// eight-digit form as visitDate.
		reprRecvDateView.setText(DateUtil.currentDate("yyyy-MM-dd"));
		reprRecvDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		reprRecvDateView.setOnClickListener(this);

		// 망실/손해 원인 구분
		this.dmgeCausSpinner = (Spinner) v.findViewById(R.id.dmgeCausCD);
		List<MasterData> dmgeCauses = db.listMasterCodes("DMGE_CAUS_CD", null);
		ArrayAdapter<MasterData> dmgeCausAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, dmgeCauses);
		dmgeCausAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dmgeCausSpinner.setAdapter(dmgeCausAdapter);

		// 예상 반출 일자
		this.exEntrDateView = (TextView) v.findViewById(R.id.exEntrYmd);
		exEntrDateView.setGravity(Gravity.CENTER_VERTICAL);
		exEntrDateView.setBackgroundResource(R.drawable.bg_calendar);
		// A tag is required here for the same reason as on the receive date: onClick skips
		// untagged views.
		exEntrDateView.setTag("exEntrYmd");
		exEntrDateView.setText(DateUtil.currentDate("yyyy-MM-dd"));
		exEntrDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		exEntrDateView.setOnClickListener(this);

		hardwareDescEdit = (EditText) v.findViewById(R.id.hardwareCEITDesc);
		hardwareSaveButton = (Button) v.findViewById(R.id.SAVE_BTN_CEIT);
		shopNameHardView = (TextView) v.findViewById(R.id.srTerminalHardCEITShopName);
		shopNameHardView.setText(this.shop.getShopName());

		Bitmap unchecked = BitmapFactory.decodeResource(getResources(),R.drawable.n_check_off);
		int checkboxImageWidth = unchecked.getWidth();
		int checkboxMarginLeft = 5;
		unchecked.recycle();

		if (productList.size() > 0) {
			productSpinner.setAdapter(productAdapter);
			int selection = 0;
			for (int i = 0; i < productList.size(); i++) {
				MasterData data = productList.get(i);
				if (productCodeFull.equals(data.getCodeId())) {
					selection = i;
					break;
				}
			}
			productSpinner.setSelection(selection);
			// This tab's product spinner gets its own listener class, distinct from the listeners
			// used by the other tabs.
			this.productSpinner .setOnItemSelectedListener(new RetailJobSubTypeSelectListener(this));
		} else {
			TableRow row = (TableRow) v.findViewById(R.id.tableRow1);
			row.removeAllViews();
		}

		TableLayout itemTable = (TableLayout) v.findViewById(R.id.repaireItemsCEITLayout);
		itemTable.removeAllViews();
		TableRow tableRow = null;
		// Loaded here rather than in onCreate because validateHardware needs exactly the list
		// these checkboxes were built from.
		this.ceitRepairs = db.listMasterCodes("DIS_REP_CD", null);
		if (this.ceitRepairs != null && this.ceitRepairs.isEmpty() == false) {
			for (int i = 0; i < this.ceitRepairs.size(); i++) {
				MasterData repair = this.ceitRepairs.get(i);
				if ((i % 2) == 0) {
					tableRow = new TableRow(this);
					itemTable.addView(tableRow);
				}
				CheckBox c = new CheckBox(this);
				c.setPadding(checkboxImageWidth + checkboxMarginLeft, 0, 15, 0);
				c.setButtonDrawable(R.drawable.n_checkbox_selector);
				// Tagged by code id and labelled with the CHN code text. validateHardware rebuilds
				// the same tag to read each box.
				c.setTag("checkBox_" + repair.getCodeId());
				c.setText(repair.getCodeCHN());
				tableRow.addView(c);
			}
		}

		LinearLayout rightButtonPanel = new LinearLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rightButtonPanel.setLayoutParams(param);
		rightButtonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// submit/cancel button setting

		hardwareSaveButton.setTag("btn_hardware_save_" + productCode);
		hardwareSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		hardwareSaveButton.setTextColor(this.btnColor);
		hardwareSaveButton.setBackgroundResource(R.drawable.n_btn);
		// The save button's click goes to the LoadRepairGroupTask branch of onClick, as the
		// ordinary hardware form's does.
		hardwareSaveButton.setOnClickListener(this);

		hardwareScroll.addView(v, this.marginPx, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.hardwareLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.hardwareLayout.addView(hardwareScroll, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * Builds the training tab. Its save reads the product from this tab's own spinner.
	 */
	private void buildTrainView() {
		// Clears earlier content so that a rebuild does not duplicate the form.
		trainLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.add_retail_job_train,
				(ViewGroup) findViewById(R.id.retail_job_input_layout_root));
		trainersSpinner = (Spinner) v.findViewById(R.id.trainers);
		// This replaces the productSpinner reference. The training save looks this spinner up in
		// trainLayout, so later rebuilds of other tabs do not change what it reads.
		this.productSpinner = (Spinner) v.findViewById(R.id.product);
		trainingSpinner = (Spinner) v.findViewById(R.id.training);
		trainRemarkEdit = (EditText) v.findViewById(R.id.remark);
		trainSaveButton = (Button) v.findViewById(R.id.SAVE_BTN);

		shopNameEduView = (TextView) v.findViewById(R.id.srTerminalEduShopName);
		shopNameEduView.setText(shop.getShopName());

		if (this.productList.size() > 0) {
			this.productSpinner.setAdapter(this.productAdapter);
			int selection = 0;
			for (int i = 0; i < this.productList.size(); i++) {
				MasterData data = productList.get(i);
				if (productCodeFull.equals(data.getCodeId())) {
					selection = i;
					break;
				}
			}
			this.productSpinner.setSelection(selection);

			this.productSpinner.setOnItemSelectedListener(new RetailJobCodeSelectListener(this));
		} else {
			// With no products, the product row is removed, and the training save then reads a
			// spinner that has no selection.
			TableRow row = (TableRow) v.findViewById(R.id.tableRow4);
			row.removeAllViews();
		}

		// 강사 종류
		LocalDataRepository db = new LocalDataRepository(this);
		// Options for the trainer type. The training save stores the selected code id.
		List<MasterData> trainers = db.listMasterCodes("VRJB_USER_TP", null);
		ArrayAdapter<MasterData> trainersCodeAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, trainers);
		trainersCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trainersSpinner.setAdapter(trainersCodeAdapter);

		// Options for the training method, stored by the training save as the education type.
		List<MasterData> trainings = new LocalDataRepository(this).listMasterCodes("VRJB_EDU_TP", null);
		ArrayAdapter<MasterData> trainingsCodeAdapter = new ArrayAdapter<MasterData>(this,
				android.R.layout.simple_spinner_item, trainings);
		trainingsCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trainingSpinner.setAdapter(trainingsCodeAdapter);

		LinearLayout rightButtonPanel = new LinearLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rightButtonPanel.setLayoutParams(param);
		rightButtonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// The tag btn_train_save is what onClick matches.
		trainSaveButton.setTag("btn_train_save");
		trainSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		trainSaveButton.setTextColor(this.btnColor);
		trainSaveButton.setBackgroundResource(R.drawable.n_btn);
		trainSaveButton.setOnClickListener(this);

		ScrollView scroll = new ScrollView(this);
		// Like the hardware and voice tabs, the training form is fixed to marginPx wide.
		scroll.addView(v, this.marginPx, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.trainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.trainLayout.addView(scroll, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	// VOC 신고 입력
	private void buildVocView() {
		// Both containers are cleared because the single-child scroll view is reused across
		// rebuilds.
		vocLayout.removeAllViews();
		vocScroll.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.add_retail_job_voc,
				(ViewGroup) findViewById(R.id.add_retail_job_voc_layout_root));
		this.productSpinner = (Spinner) v.findViewById(R.id.product);
		vocDescEdit = (EditText) v.findViewById(R.id.vocDesc);
		vocSaveButton = (Button) v.findViewById(R.id.SAVE_BTN);

		shopNameHardView = (TextView) v.findViewById(R.id.srTerminalHardShopName);
		shopNameHardView.setText(this.shop.getShopName());

		Bitmap unchecked = BitmapFactory.decodeResource(getResources(), R.drawable.n_check_off);
		int checkboxImageWidth = unchecked.getWidth();
		int checkboxMarginLeft = 5;
		unchecked.recycle();

		if (this.productList.size() > 0) {
			this.productSpinner.setAdapter(this.productAdapter);
			int selection = 0;
			for (int i = 0; i < this.productList.size(); i++) {
				MasterData data = productList.get(i);
				if (productCodeFull.equals(data.getCodeId())) {
					selection = i;
					break;
				}
			}
			this.productSpinner.setSelection(selection);

			// The voice tab's product spinner gets yet another listener class, separate from the
			// other tabs' listeners.
			this.productSpinner.setOnItemSelectedListener(new AddRetailJobSpinnerListener(this));
		} else {
			TableRow row = (TableRow) v.findViewById(R.id.tableRow1);
			row.removeAllViews();
		}

		TableLayout itemTable = (TableLayout) v.findViewById(R.id.repaireItemsVocLayout);
		itemTable.removeAllViews();
		TableRow tableRow = null;
		if (this.vocRepairs != null && this.vocRepairs.isEmpty() == false) {
			// All options go into a single RadioGroup, so at most one can be checked. That is why
			// validateVoc collects at most one code.
			RadioGroup radioGroup = new RadioGroup(this);

			for (int i = 0; i < this.vocRepairs.size(); i++) {
				RetailJobHardwareRepair repair = this.vocRepairs.get(i);
				tableRow = new TableRow(this);

				RadioButton r = new RadioButton(this);
				r.setPadding(checkboxImageWidth + checkboxMarginLeft, 0, 15, 0);
				r.setButtonDrawable(R.drawable.n_radio_selector);
				// The checkBox_ prefix is reused for radio buttons. validateVoc looks them up in
				// vocLayout by this same tag.
				r.setTag("checkBox_" + repair.getRepairGoodGroupCD());
				r.setText(repair.getRepairGoodGroupName());
				radioGroup.addView(r);
			}
			tableRow.addView(radioGroup);
			itemTable.addView(tableRow);
		}

        vocImageView = (ImageView) v.findViewById(R.id.vocImg);
        vocImageView.setImageResource(R.drawable.shop_default);
        vocImageView.setBackgroundResource(R.drawable.bg_shopphoto);
        // The tag prefix IMAGE_ makes a tap on the photo start the camera capture in onClick.
        vocImageView.setTag("IMAGE_");
        vocImageView.setScaleType(ScaleType.CENTER_INSIDE);
        vocImageView.setOnClickListener(this);
        
		LinearLayout rightButtonPanel = new LinearLayout(this);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rightButtonPanel.setLayoutParams(param);
		rightButtonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// submit/cancel button setting

		vocSaveButton.setTag("btn_voc_save_" + this.productCode);
		vocSaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
		vocSaveButton.setTextColor(this.btnColor);
		vocSaveButton.setBackgroundResource(R.drawable.n_btn);
		// onClick matches only the btn_voc_save_ prefix, so the product code suffix does not
		// affect the handling.
		vocSaveButton.setOnClickListener(this);

		// The scroll view is kept in a field so that the next buildVocView can empty it first.
		vocScroll.addView(v, this.marginPx, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.vocLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.vocLayout.addView(vocScroll, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onClick(View view) {
		// The base class sees every click first. The branches below act only on views that carry a
		// tag.
		super.onClick(view);
		if (view.getTag() != null) {
			String tag = (String) view.getTag();

			// Date fields are matched by id before any tag test. Activity.showDialog calls
			// onCreateDialog only the first time for a given id, so the picker's starting date is
			// read from the field when it is first opened.
			if (view.getId() == R.id.peprRecvYmd || view.getId() == R.id.exEntrYmd) {
				if (view.getId() == R.id.peprRecvYmd) {
					dateTargetView = reprRecvDateView;
				} else if (view.getId() == R.id.exEntrYmd) {
					dateTargetView = exEntrDateView;
				}
				showDialog(view.getId());
			} else if (tag.equals("BTN_RETURN")) {
				finish();
				System.gc();
			// 카메라 촬영
			} else if (tag.startsWith("IMAGE_")) {
				// Each capture gets a new name v_ plus a yyyyMMddHHmmss timestamp. The output
				// extra tells the camera app to write into captureFile. If no camera activity
				// exists, the error is only logged.
				try {
					if (!cameraDir.exists()) {
						cameraDir.mkdirs();
					}
					photoName = "v_" + DateUtil.currentDate("yyyyMMddHHmmss") + ".jpg";
					captureFile = new File(cameraDir, photoName);
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("output", Uri.fromFile(captureFile));
					startActivityForResult(intent, Constant.PHOTO_CAMERA);
				} catch (ActivityNotFoundException e) {
					Log.e("item2", "Result = " + e.getMessage());
				}
			} else if (tag.equals("btn_market_save")) {

				// Only the first failing check shows a toast: the change name is checked before
				// the description. visitInfo is written only when both are filled.
				String marketCode = ((MasterData) this.marketCpSpinner.getSelectedItem()).getCodeId().trim();
				String marketChgNM = StringUtils.defaultString(this.marketChangeEdit.getText().toString(), "");
				String marketPrbmDescTxt = StringUtils.defaultString(this.marketDescEdit.getText().toString(), "");
				boolean msg = true;
				if (marketChgNM.length() <= 0) {
					Toast.makeText(this, "请填写修改为", Toast.LENGTH_SHORT).show();
					msg = false;
				} else if (marketPrbmDescTxt.length() <= 0) {
					Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
					msg = false;
				} else {
					visitInfo.setVisitPlanYmd(visitDate);
					visitInfo.setShopCd(shopCd + "");
					visitInfo.setMarketVrjbSchgTp(marketCode);
					visitInfo.setMarketChgNm(marketChgNM);
					visitInfo.setMarketPrbmTxt(marketPrbmDescTxt);
					visitInfo.setProductId(productCode);
					visitInfo.setDisplayId(displayCode);
					msg = true;
				}
				// visitInfo is already filled when the dialog opens. The confirm listener works
				// from that state, and cancelling leaves the values set.
				if (msg) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要立即上传吗？");
					builder.setPositiveButton("确定", new SchgSubmitClickListener(this)).setNegativeButton("取消",
							new DismissClickListener2(this));
					AlertDialog dlg = builder.create();
					dlg.show();
				}

			} else if (tag.startsWith("btn_hardware_save_")) {
				// No validation happens here. validateHardware runs only in the userUseCnt_
				// branch, which the approval route table's rows lead to.
				new LoadRepairGroupTask(this, (byte) 0).execute();
			} else if (tag.startsWith("btn_voc_save_")) {
				boolean msg = validateVoc();
				if (msg) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要立即上传吗？");
					builder.setPositiveButton("确定", new FvocSubmitClickListener(this)).setNegativeButton(
							"取消", new RetailJobDismissListener(this));
					AlertDialog dlg = builder.create();
					dlg.show();
				}
			} else if (tag.equals("btn_train_save")) {
				// Reads the spinner found inside trainLayout, not the productSpinner field, so
				// rebuilding other tabs later cannot change which product is saved.
				String productCode = ((MasterData) ((Spinner) this.trainLayout.findViewById(R.id.product))
						.getSelectedItem()).getCodeId().trim();
				String userTp = ((MasterData) this.trainersSpinner.getSelectedItem()).getCodeId().trim();
				String eduTp = ((MasterData) this.trainingSpinner.getSelectedItem()).getCodeId().trim();
				String trainRemarkTxt = StringUtils.defaultString(this.trainRemarkEdit.getText().toString(), "");
				boolean msg = true;

				if (trainRemarkTxt.length() <= 0) {
					Toast.makeText(this, "请填写备注", Toast.LENGTH_SHORT).show();
					msg = false;
				} else {
					visitInfo.setVisitPlanYmd(visitDate);
					visitInfo.setShopCd(shopCd);
					// The product and display ids are split at the first underscore, in the same
					// way as in onCreate.
					visitInfo.setProductId(productCode.substring(0, productCode.indexOf('_')));
					visitInfo.setDisplayId(productCode.substring(productCode.indexOf('_') + 1));
					visitInfo.setTrainUserTp(userTp);
					visitInfo.setTrainEduTp(eduTp);
					visitInfo.setTrainRemarkTxt(trainRemarkTxt);
					msg = true;
				}

				if (msg) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要立即上传吗？");
					builder.setPositiveButton("确定", new AddRetailJobConfirmListener(this))
							.setNegativeButton("取消", new AddRetailJobDismissListener(this));
					AlertDialog dlg = builder.create();
					dlg.show();
				}
			} else if (tag.startsWith("userUseCnt_")) {

				// Tag layout is userUseCnt_, then the line sequence, then a colon, then the
				// deleted flag. For "userUseCnt_12:N", tmpTag is "12:N", the sequence is "12" and
				// the flag "N".
				String tmpTag = tag.substring(tag.indexOf('_') + 	1);
				String aprvDocLineSeq = tmpTag.substring(0, tmpTag.indexOf(':')); 
				aprvDeletedFlag = tmpTag.substring(tmpTag.indexOf(':') + 1);
				// The flag must be stored before validateHardware runs, because that method reads
				// aprvDeletedFlag.
				aprvDialog.dismiss();
				boolean msg = this.validateHardware();
				if (msg) {
					// The approval line sequence is written only after validation succeeds, so a
					// rejected save leaves the previous value in visitInfo.
					visitInfo.setAprvDocLineSeq(aprvDocLineSeq);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("信息提示");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("您需要立即上传吗？");
					builder.setPositiveButton("确定", new RetailJobConfirmListener(this)).setNegativeButton(
							"取消", new RetailJobDismissListenerA(this));
					AlertDialog dlg = builder.create();
					dlg.show();
				}
			}
		}
	}

	/**
	 * 결재 경로 선택 다이얼로그 표시
	 */
	public final void showAprvDialog() {
		aprvLayout = new LinearLayout(this);
		aprvLayout.removeAllViews();

		// Both columns use the sample_column_model dimension as their ideal width.
		int idealWidth = (int)getResources().getDimension(R.dimen.sample_column_model);
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("审批文件类型", "aprvDocLineNm", false, null, idealWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("审批路径题目", "aprvDocLineTxt", true, "userUseCnt", idealWidth, Gravity.CENTER));

		// The table rows come from aprvDocs, so that list must be set before this method is
		// called.
		aprvLayout.addView(TableViews.buildTable(this, table, aprvDocs));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择审批路径");
		builder.setView(aprvLayout);
		builder.setNegativeButton("取消", new RetailJobDismissListenerB(this));
		// Kept in a field so that the row click handler in onClick can dismiss it.
		aprvDialog = builder.create();
		aprvDialog.show();
	}

	/**
	 * 하드웨어 신고 입력 항목 유효성 검사
	 * 
	 * @return boolean
	 */
	private boolean validateHardware() {
		// Branches on isCeitProduct. The false branch reads the contact, type and date fields and
		// the DIS_REP_CD checkboxes. The true branch reads only the MAFT checkboxes and leaves the
		// other fields as empty strings.
		boolean msg = true;
		String dispOrdCode = "";
		String cntcPerNm = "";
		String cntcPerPhonNo = "";
		String sabCntcPerNm = "";
		String dispDisTp = "";
		String dispUliTp = "";
		String reprRecvYmd = "";
		String dmgeCausCD = "";
		String exEntrYmd = "";
		String repairGroupCd = "";

		if (!this.isCeitProduct()) {
			dispOrdCode = ((MasterData) this.dispOrdSpinner.getSelectedItem()).getCodeId().trim();
			cntcPerNm = StringUtils.defaultString(this.contactNameEdit.getText().toString(), "");
			cntcPerPhonNo = StringUtils.defaultString(this.contactPhoneEdit.getText().toString(), "");
			sabCntcPerNm = StringUtils.defaultString(this.sabContactEdit.getText().toString(), "");
			dispDisTp = ((MasterData) this.dispDisTpSpinner.getSelectedItem()).getCodeId().trim();
			dispUliTp = ((MasterData) this.dispUliTpSpinner.getSelectedItem()).getCodeId().trim();
			reprRecvYmd = StringUtils.replace(StringUtils.defaultString(this.reprRecvDateView.getText().toString(), ""), "-",
					"");
			dmgeCausCD = ((MasterData) this.dmgeCausSpinner.getSelectedItem()).getCodeId().trim();
			exEntrYmd = StringUtils.replace(StringUtils.defaultString(this.exEntrDateView.getText().toString(), ""), "-",
					"");

			// The three contact fields are required in order: the first empty one shows a toast
			// and returns false.
			if (cntcPerNm.length() <= 0) {
				Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
				return false;
			} else if (cntcPerPhonNo.length() <= 0) {
				Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
				return false;
			} else if (sabCntcPerNm.length() <= 0) {
				Toast.makeText(this, "请填写SAB担当", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				// Builds a comma-terminated list of checked codes. If "R1" and "R3" are checked,
				// the result is "R1,R3,".
				for (MasterData r : this.ceitRepairs) {
					CheckBox c = (CheckBox) hardwareLayout.findViewWithTag("checkBox_" + r.getCodeId());
					if (c.isChecked()) {
						repairGroupCd = repairGroupCd + r.getCodeId() + ",";
					}
				}
				// On this branch a product with useYn "N" is rejected here, before the description
				// is checked.
				if (this.productUseYn.equals("N")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(this.productCode);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("所选择的展台为非效率展台");
					builder.setPositiveButton("确定", new RetailJobDismissListenerC(this));
					AlertDialog dlg = builder.create();
					dlg.show();
					return false;
				} else {
					msg = true;
				}
			}
		} else {
			// Needs hardwareRepairs from loadRepairs. A box missing from hardwareLayout would make
			// findViewWithTag return null.
			for (RetailJobHardwareRepair r : this.hardwareRepairs) {
				CheckBox c = (CheckBox) this.hardwareLayout.findViewWithTag("checkBox_" + r.getRepairGoodGroupCD());
				if (c.isChecked()) {
					repairGroupCd = repairGroupCd + r.getRepairGoodGroupCD() + ",";
				}
			}
		}
		String hardwareDescTxt = StringUtils.defaultString(this.hardwareDescEdit.getText().toString(), "");
		// No checked repair item fails first. An empty description is checked only after that.
		if (repairGroupCd.equals("")) {
			Toast.makeText(this, "请选择维修项目", Toast.LENGTH_SHORT).show();
			msg = false;
		} else if (hardwareDescTxt.length() <= 0) {
			Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
			msg = false;
		} else {
			// Repeats the useYn check for the branch that skipped it above.
			if (this.productUseYn.equals("N")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(this.productCode);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage("所选择的展台为非效率展台");
				builder.setPositiveButton("确定", new RetailJobDismissListenerD(this));
				AlertDialog dlg = builder.create();
				dlg.show();
				msg = false;
			} else {
				// An approval route containing a deleted user blocks the save with a notice.
				if (aprvDeletedFlag.equals("Y")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("通知");
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setMessage("审批路径中有ID为删除状态，\n请联系担当维护审批路径");
					builder.setPositiveButton("确定", new RetailJobDismissListenerE(this));
					AlertDialog dlg = builder.create();
					dlg.show();
					msg = false;
				} else {
					// All hardware fields are written together, with empty strings for those the
					// chosen branch did not read.
					visitInfo.setVisitPlanYmd(visitDate);
					visitInfo.setShopCd(shopCd + "");
					visitInfo.setProductId(this.productCode);
					visitInfo.setDisplayId(this.displayCode);
					visitInfo.setDispOrdHndlGD(dispOrdCode);
					visitInfo.setCntcPerNM(cntcPerNm);
					visitInfo.setCntcPerPhonNO(cntcPerPhonNo);
					visitInfo.setSabCntcPerNM(sabCntcPerNm);
					visitInfo.setDispDisTP(dispDisTp);
					visitInfo.setDispUliTP(dispUliTp);
					visitInfo.setReprRecvYMD(reprRecvYmd);
					visitInfo.setDmgeCausCD(dmgeCausCD);
					visitInfo.setExEntrYMD(exEntrYmd);

					visitInfo.setHardwareRepairs(repairGroupCd);
					visitInfo.setHardwareTxt(hardwareDescTxt);
					msg = true;
				}

			}
		}
		return msg;
	}

	private boolean validateVoc() {
		boolean msg = true;
		String repairGroupCd = "";
		// At most one radio button can be checked, so the result is a single code with no trailing
		// comma, unlike the hardware list.
		for (RetailJobHardwareRepair r : this.vocRepairs) {
			RadioButton c = (RadioButton) this.vocLayout.findViewWithTag("checkBox_" + r.getRepairGoodGroupCD());
			if (c.isChecked()) {
				repairGroupCd = repairGroupCd + r.getRepairGoodGroupCD();
			}
		}
		String memoTxt = StringUtils.defaultString(this.vocDescEdit.getText().toString(), "");
		if (repairGroupCd.equals("")) {
			Toast.makeText(this, "请选择维修项目", Toast.LENGTH_SHORT).show();
			msg = false;
		} else if (memoTxt.length() <= 0) {
			Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show();
			msg = false;
		} else {
			// visitInfo is written only when a repair type is chosen and the memo is not empty.
			visitInfo.setVisitPlanYmd(this.visitDate);
			visitInfo.setShopCd(shopCd + "");
			visitInfo.setProductId(this.productCode);
			visitInfo.setDisplayId(this.displayCode);
			visitInfo.setRepairTp(repairGroupCd);
			visitInfo.setMemoTxt(memoTxt);
			msg = true;
		}
		return msg;
	}

	/**
	 * 촬영/선택한 사진을 축소하여 다시 저장하고 VO에 사진정보 저장
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int photoOrientation = 0;
		Bitmap bitmap = null;

		// A cancelled or failed capture leaves everything unchanged.
		if (resultCode == RESULT_OK) {
			Uri imageUri = null;

			if (requestCode == Constant.PHOTO_CAMERA) {
				// A camera result uses captureFile and its EXIF rotation. A gallery result takes
				// the URI from the intent and applies no rotation.
				imageUri = Uri.fromFile(captureFile);
				photoOrientation = ImageUtils.readExifRotation(captureFile.getAbsolutePath());
			} else if (requestCode == Constant.PHOTO_GALLERY) {
				imageUri = data.getData();
			}

			if (imageUri != null) {
				OutputStream out = null;
				InputStream in = null;
				Bitmap original = null;
				try {
					in = getContentResolver().openInputStream(imageUri);
					original = BitmapFactory.decodeStream(in, null,
							ImageUtils.createDecodeOptions());
					// Rotation is applied only for a positive EXIF angle, and the rotated bitmap
					// replaces the original.
					if (photoOrientation > 0) {
						original = ImageUtils.rotateBitmap(photoOrientation, original);
					}
					// show scanned image to media library
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(imageUri);
					this.getApplicationContext().sendBroadcast(mediaScanIntent);

                    // The scaled size comes from ImageUtils using the PHOTO_WIDTH and PHOTO_HEIGHT
                    // limits.
                    int[] desiredSize = ImageUtils.computeScaledSize(original.getWidth(), original.getHeight(),
                            Constant.PHOTO_WIDTH, Constant.PHOTO_HEIGHT);
                    bitmap = Bitmap.createScaledBitmap(original, desiredSize[0], desiredSize[1], true);
                    // The scaled, timestamped JPEG is written back to the same URI, replacing the
                    // captured or picked image.
                    out = getContentResolver().openOutputStream(imageUri);
                    bitmap = ImageUtils.addTimestamp(bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.PHOTO_QUALITY, out); 

                    String imagePath = null;
                    // The thumbnail is cut from the unscaled original at the shop_default
                    // drawable's size.
                    Bitmap b = ImageUtils.scaleAndCrop(original, photoWidth, photoHeight);
                    vocImageView.setImageBitmap(b);
                    // A non-null captureFile makes the URI path the image path. Otherwise the file
                    // path is read from the MediaStore DATA column.
                    if (captureFile != null) {
                        imagePath = imageUri.getPath();
                    } else {
                        String[] proj = { MediaStore.Images.Media.DATA };
                        Cursor cursor = managedQuery(imageUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imagePath = cursor.getString(column_index);
                    }
                    // Path and file receive the same string. If an exception occurs earlier,
                    // neither is updated.
                    visitInfo.setHardwarePicturePath(imagePath);
                    visitInfo.setHardwarePictureFile(imagePath);
				} catch (Exception e) {
					Log.e("onActivityResult", String.valueOf(e.getMessage()));
					e.printStackTrace();
				} finally {
					// The bitmaps are recycled and the streams closed on both the success and the
					// failure path.
					if (original != null) {
						original.recycle();
					}
					if (bitmap != null) {
						bitmap.recycle();
					}

					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							// ignore
						}
					}
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							// ignore
						}
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when a capture target exists, matching the null check in onCreate.
		if (captureFile != null) {
			outState.putString("captureFile", captureFile.getAbsolutePath());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker starts from the target field's yyyy-MM-dd text when it has any, otherwise
		// from today. Calendar and DatePickerDialog both count months from zero, so the month
		// passes through unchanged.
		TextView dateTarget = dateTargetView;
		Calendar datetime = Calendar.getInstance();
		if (dateTarget != null && !"".equals(StringUtils.defaultString(dateTarget.getText().toString(), ""))) {
			datetime.setTime(DateUtil.parseDate(dateTarget.getText().toString(), "yyyy-MM-dd"));
		}
		return new DatePickerDialog(this, dateSetListener, datetime.get(Calendar.YEAR), datetime.get(Calendar.MONTH),
				datetime.get(Calendar.DATE));
	}

	/**
	 * 현재 제품 유형이 GSM/CDMA/TABLET/LTE/DGC/VPS 중 하나인지 확인
	 * */
	public final boolean isCeitProduct() {
		// Compares productCode exactly against six codes. An empty productCode, as when the shop
		// has no products, gives false.
		boolean isTypeCeit = this.productCode.equals("GSM") || this.productCode.equals("CDMA")
				|| this.productCode.equals("TABLET") 
				|| this.productCode.equals("LTE") 
				|| this.productCode.equals("DGC")
				|| this.productCode.equals("VPS");
		return isTypeCeit;
	}

	/**
	 * 수리 그룹을 FVOC/MAFT로 나누고 하드웨어/VOC 화면 생성
	 * */
	public final void loadRepairs() {
		// Fresh lists on every call, so repeated loads do not accumulate entries. Each FVOC entry
		// is copied to the voice list and each MAFT entry to the hardware list; any other repair
		// type is dropped.
		this.vocRepairs = new ArrayList<RetailJobHardwareRepair>();
		this.hardwareRepairs = new ArrayList<RetailJobHardwareRepair>();
		for (RetailJobHardwareRepair r : this.repairSource) {
			RetailJobHardwareRepair repair;
			if ("FVOC".equals(r.getRepairTp())) {
				repair = new RetailJobHardwareRepair();
				repair.setRepairGoodGroupCD(r.getRepairGoodGroupCD());
				repair.setRepairGoodGroupName(r.getRepairGoodGroupName());
				repair.setRepairTp(r.getRepairTp());
				repair.setShopId(r.getShopId());
				vocRepairs.add(repair);
			}
			if ("MAFT".equals(r.getRepairTp())) {
				repair = new RetailJobHardwareRepair();
				repair.setRepairGoodGroupCD(r.getRepairGoodGroupCD());
				repair.setRepairGoodGroupName(r.getRepairGoodGroupName());
				repair.setRepairTp(r.getRepairTp());
				repair.setShopId(r.getShopId());
				hardwareRepairs.add(repair);
			}
		}
		// The tabs are built only after both lists are filled, because each build reads its list
		// to create the repair options.
		buildHardwareView();
		buildVocView();
	}

}
