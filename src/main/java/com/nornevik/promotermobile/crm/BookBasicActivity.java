/*
 * Collects a booking for one customer at one shop. onCreate reads the customer and shop from the
 * launching intent, falling back to the session user's shop, and starts a province query.
 * paintLayout receives the query result, inflates the form and fills the campaign and province
 * spinners. showCities fills the city spinner, and each region list starts with a placeholder
 * whose id is empty. On save, onClick copies the spinner selections into the shared bookSale,
 * checks date, IMEI, city and province in that order, and starts SaveSaleTask only if all pass.
 */
package com.nornevik.promotermobile.crm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.crm.entity.CRMBookSale;
import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookBasicActivity extends BaseActivity {
	/**
	 * Field the date dialog reads its starting date from; onClick points it at dateEditText before
	 * showDialog, so it is set before onCreateDialog runs.
	 */
	EditText dateTargetEditText = null;
	// content layout
	private LinearLayout contentLayout = null;
	private String customerId = "";
	private String customerName = "";
	private String shopId = "";
	private String shopName = "";
	String regionType = "";
	/**
	 * Reference day in yyyyMMdd form, taken from the region result in paintLayout; the save check
	 * compares the chosen date against it.
	 */
	private String checkYmd = "";
	List<MasterData> hhpStandardTypes = null;
	List<MasterData> colorCodes = null;
	// customer
	Customer customer = new Customer();
	// CRMBookSale
	private CRMBookSale bookSale = new CRMBookSale();
	LocalDataRepository masterDataLoader = null;
	/**
	 * Placeholder prepended to the province and city lists; its empty id is what the city and
	 * province checks in onClick reject.
	 */
	CRMRegion defaultRegion = new CRMRegion();
	MasterData defaultCode = new MasterData();
	private ImageView backButton;
	private EditText dateEditText;
	private EditText imeiEditText;
	// button
	private Button cancelButton;
	Button saveButton;
	Spinner provinceSpinner = null;
	Spinner citySpinner = null;
	Spinner bookSaleSpinner = null;
	// 机型
	Spinner standardSpinner = null;
	// 颜色
	Spinner colorSpinner = null;
	private List<CRMRegion> provinces = null;
	List<CRMRegion> cities = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("BKSL0001");
		super.onCreate(savedInstanceState);

		panelLayout.setPadding(0, 10, 0, 0);

		// content layout
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		panelLayout.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// default region
		this.defaultRegion.setRegionName("请选择");
		this.defaultRegion.setRegionId("");
		// default code

		this.defaultCode.setCodeCHN("请选择");
		this.defaultCode.setCodeId("");

		// 返回
		backButton = new ImageView(this);
		backButton.setTag("backCustomerListButton");
		backButton.setId(1);
		backButton.setImageResource(R.drawable.n_nav_backlist);
		backButton.setOnClickListener(this);
		super.btnOtherArea.addView(backButton);

		Intent intent = getIntent();

		// The extra keys are customId and customName; a missing extra is null and prints as "null"
		// in the customer label built in paintLayout.
		this.customerId = intent.getStringExtra("customId");
		this.customerName = intent.getStringExtra("customName");
		// An empty or missing shopId extra falls back to the logged-in user's shop, so shopId is
		// set in both branches.
		String id = StringUtils.defaultString(intent.getStringExtra("shopId"), "");
		if (id.length() > 0) {
			this.shopId = id;
			this.shopName = intent.getStringExtra("shopName");
		} else {
			this.shopId = UserSessionStore.getInstance(getBaseContext()).getUserInfo().getShopId();
			this.shopName = UserSessionStore.getInstance(getBaseContext()).getUserInfo().getShopName();
		}

		CRMRegion region = new CRMRegion();
		region.setRegionType("PROV");
		// The first request is for provinces; paintLayout casts whatever result it gets to
		// CRMRegionResult.
		this.regionType = "PROV";
		// region
		new RegionQueryTask(this, (byte) 0).execute(region);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The date field acts as a button: it records which field the picker fills, then opens the
		// managed dialog keyed by the view id, and Android calls onCreateDialog only the first
		// time a given id is shown.
		if (v.getId() == R.id.booksaleDate) {
			dateTargetEditText = dateEditText;
			showDialog(v.getId());
		} else if (v.getId() == R.id.savebasicbutton) {
			this.bookSale.setMCS_CUST_ID(customerId);
			// shop id
			this.bookSale.setSHOP_ID(shopId);
			// A selection can be null when a spinner has no items; each copy below is guarded, so
			// a null selection leaves the earlier bookSale value in place.
			CRMBookSale targetSale = (CRMBookSale)this.bookSaleSpinner.getSelectedItem();

			if (targetSale != null) {
				bookSale.setCAMN_ID(targetSale.getCAMN_ID());
			}

			// region
			CRMRegion targetProvince = (CRMRegion) provinceSpinner.getSelectedItem();
			if (targetProvince != null) {
				this.bookSale.setCRM_PROV_ID(targetProvince.getRegionId());
			}
			CRMRegion targetCity = (CRMRegion) citySpinner.getSelectedItem();
			if (targetCity != null) {
				this.bookSale.setCRM_CITY_ID(targetCity.getRegionId());
			}
			MasterData standardTarget = (MasterData) this.standardSpinner.getSelectedItem();
			if (standardTarget != null) {
				this.bookSale.setCRM_HHP_STAD_TP(standardTarget.getCodeId());
			}
			MasterData colorTarget = (MasterData) this.colorSpinner.getSelectedItem();
			if (colorTarget != null) {
				this.bookSale.setCRM_COLR_CD(colorTarget.getCodeId());
			}
			boolean isValid = true;
			// Both dates become yyyyMMdd integers, whose numeric order matches calendar order, so
			// only the sign matters: the reference day itself gives 0 and passes, while the day
			// before gives a negative number even across a month or year boundary; the difference
			// is not a day count.
			int chaYmd = StringUtils.toInt(DateUtil.convertFormat(dateEditText.getText().toString(), "yyyy-MM-dd", "yyyyMMdd")) - StringUtils.toInt(this.checkYmd);
			// 预约时间不能设置小于当前日期
			if (chaYmd < 0) {
				// The checks form one if/else chain, so at most one toast appears per click, and
				// the date is checked first.
				Toast.makeText(getApplicationContext(), "预约日期只能选择今天以后的日期", Toast.LENGTH_LONG).show();
				isValid &= false;
			}
			// imei
			else if (targetSale != null && "Y".equals(targetSale.getIMEI_CHK_YN())
					&& "".equals(StringUtils.defaultString(imeiEditText.getText().toString(), ""))) {
				Toast.makeText(getApplicationContext(), "IMEI不能为空", Toast.LENGTH_LONG).show();
				isValid &= false;
			} else {
				// 城市
				if ("".equals(bookSale.getCRM_CITY_ID()) || bookSale.getCRM_CITY_ID() == null) {
					// City is checked before province; the placeholder's empty id fails the equals
					// test, and a null id fails the second test.
					Toast.makeText(getApplicationContext(), "城市不能为空", Toast.LENGTH_LONG).show();
					isValid &= false;
				} else if ("".equals(bookSale.getCRM_PROV_ID()) || bookSale.getCRM_PROV_ID() == null) {
					Toast.makeText(getApplicationContext(), "省不能为空", Toast.LENGTH_LONG).show();
					isValid &= false;
				} else {
					// Date and IMEI are copied only after every check passes, so a failed attempt
					// leaves their earlier values in bookSale.
					this.bookSale.setRESV_YMD(DateUtil.convertFormat(dateEditText.getText().toString(), "yyyy-MM-dd", "yyyyMMdd"));
					this.bookSale.setSERL_NO(imeiEditText.getText().toString());
				}
			}
			if (isValid) {
				new SaveSaleTask(this, (byte) 0).execute(this.bookSale);
			}
		} else if (v.getId() == R.id.cancelbasicbutton) {
			Intent intent = new Intent();
			// Cancel starts CRMBookSaleActivity; this activity is not finished here.
			intent.setClass(getApplicationContext(), CRMBookSaleActivity.class);
			startActivity(intent);
		}
	}

	/** show the cities of the selected province */
	static void showCities(BookBasicActivity activity, CRMRegionResult result) {
		// The adapter wraps the result's own list, so the placeholder inserted below still shows
		// first.
		ArrayAdapter<CRMRegion> adapter = new ArrayAdapter<CRMRegion>(activity, android.R.layout.simple_spinner_item, result.getCrmRegions());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Results of any other region type are ignored; the province list is built only in
		// paintLayout.
		if ("CITY".equals(result.getRegionType())) {
			activity.cities = result.getCrmRegions();
			activity.cities.add(0, activity.defaultRegion);
			activity.citySpinner.setAdapter(adapter);
			activity.citySpinner.setClickable(true);
			activity.citySpinner.setEnabled(true);
			// Preselects the customer's city, or the placeholder at index 0 when no id matches.
			selectRegionById(activity.citySpinner, activity.cities, activity.customer.getCrmCityId());
		}
	}

	/**
	 * The list is bound as given, with no placeholder added, unlike the region lists.
	 */
	public final void populateSpinner(Spinner spinner, List<MasterData> list) {
		ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
	@Override
	protected void paintLayout(Object result) {
		CRMRegionResult regionResult = (CRMRegionResult) result;
		// Stored first because the save check depends on it; the reference day comes from the
		// query result, not the device clock.
		this.checkYmd = (regionResult.getCheckYmd());
		LayoutInflater factory = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false and added to contentLayout at the end, replacing
		// anything drawn for an earlier result.
		View bookSaleView = factory.inflate(R.layout.booksale_basic_input, (ViewGroup) findViewById(R.id.booksale_basic_input_layout_root), false);
		// set shop
		TextView tvShopName = (TextView) bookSaleView.findViewById(R.id.tvShopName);
		tvShopName.setText(this.shopName + "(" + this.shopId + ")");
		// text view customer
		TextView tvCustomer = (TextView) bookSaleView.findViewById(R.id.tvCustomerInfor);
		tvCustomer.setText(this.customerName + "(" + this.customerId + ")");

		// spinner
		bookSaleSpinner = (Spinner) bookSaleView.findViewById(R.id.booksaleSpinner);
		
		TableRow tableRowImei = (TableRow) bookSaleView.findViewById(R.id.tableRowImei);
		TableRow tableRowDate = (TableRow) bookSaleView.findViewById(R.id.tableRowDate);
		// The date row starts hidden, but dateEditText is still filled with today's date below, so
		// a save uses today unless something shows the row.
		tableRowDate.setVisibility(View.GONE);
		
		ArrayAdapter<CRMBookSale> saleAdapter = new ArrayAdapter<CRMBookSale>(this, android.R.layout.simple_spinner_item, regionResult.getCrmBookSales());
		saleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bookSaleSpinner.setAdapter(saleAdapter);
		// 机型
		this.standardSpinner = (Spinner) bookSaleView.findViewById(R.id.standardSpinner);
		// 颜色
		this.colorSpinner = (Spinner) bookSaleView.findViewById(R.id.colorSpinner);

		this.masterDataLoader = new LocalDataRepository(this);

		// Both code lists are kept in fields; this method does not bind them to standardSpinner or
		// colorSpinner.
		this.hhpStandardTypes = masterDataLoader.listMasterCodes("CRM_HHP_STAD_TP", null);
		this.colorCodes = this.masterDataLoader.listMasterCodes("CRM_COLR_CD", null);

		// 根据选择的活动判断是否要显示imei
		this.bookSaleSpinner.setOnItemSelectedListener(new BookSaleSelectListener(this, tableRowImei));

		// date
		dateEditText = (EditText) bookSaleView.findViewById(R.id.booksaleDate);
		// imei
		imeiEditText = (EditText) bookSaleView.findViewById(R.id.imei);
		// province
		provinceSpinner = (Spinner) bookSaleView.findViewById(R.id.sungSpinner);
		// city
		citySpinner = (Spinner) bookSaleView.findViewById(R.id.citySpinner);
		// Today's date is written in the yyyy-MM-dd pattern that the save check and the dialog
		// parse.
		dateEditText.setText(DateUtil.currentDate("yyyy-MM-dd"));
		dateEditText.setOnClickListener(this);
		ArrayAdapter<CRMRegion> adapter = new ArrayAdapter<CRMRegion>(this, android.R.layout.simple_spinner_item, regionResult.getCrmRegions());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.provinces = regionResult.getCrmRegions();
		// Inserted after the adapter is built; the adapter holds this same list, so the
		// placeholder appears at position 0 and every returned province moves down one place.
		this.provinces.add(0, this.defaultRegion);
		provinceSpinner.setAdapter(adapter);
		provinceSpinner.setOnItemSelectedListener(new RegionSelectListener(this));
		provinceSpinner.setClickable(true);
		
		// customer is the Customer created with the activity, so the preselection depends on its
		// province id; with no match, index 0, the placeholder, stays selected.
		selectRegionById(provinceSpinner, provinces, this.customer.getCrmProvinceId());
		
		// cancel
		cancelButton = (Button) bookSaleView.findViewById(R.id.cancelbasicbutton);
		// save
		saveButton = (Button) bookSaleView.findViewById(R.id.savebasicbutton);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		contentLayout.removeAllViews();
		contentLayout.addView(bookSaleView);
	}

	/**
	 * select region by id
	 * 
	 * @param spinner
	 * @param list
	 * @param regionId
	 */
	static void selectRegionById(Spinner spinner, List<CRMRegion> list, String regionId) {
		// Starting at 0 means the first entry wins when the list is null or nothing matches; e.g.
		// ids "", "A", "B" with regionId "B" select index 2.
		int index = 0;
		for (int i = 0; list != null && i < list.size(); i++) {
			CRMRegion item = list.get(i);
			// regionId is the argument to equals, so a null regionId matches nothing and leaves
			// index 0.
			if (item.getRegionId().equals(regionId)) {
				index = i;
				break;
			}
		}
		spinner.setSelection(index);
	}

	/**
	 * 日期
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar cal = Calendar.getInstance();
		/** timer get default */
		Date date = DateUtil.parseDate(dateTargetEditText.getText().toString(), "yyyy-MM-dd");
		cal.setTime(date);

		// Calendar.MONTH is zero-based, as the picker expects, so it is passed unchanged.
		return new DatePickerDialog(this, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

	/** set date */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BookBasicDateListener(this);
}
