/*
 * Builds the new-member form in code and drives it through background tasks that receive this
 * activity. onCreate reads the intent extras, lays out a two-column TableLayout, starts the
 * province query and, for a locally saved sale, loads the stored customer. The send-code, verify
 * and save buttons each start a task; verify copies the typed name, identity and mobile into
 * customer, and save requires the mobile field to match it. Region lists arrive in
 * onListRegionSuccess, which fills the matching spinner and reselects the customer's region.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.UserInfo;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.List;

/**
 * 会员基本信息录入: the new-customer form opened from the customer search (CRMActivity,
 * CRMBookSaleActivity) and from a stored sale (salesinput). The mobile number is checked with a
 * code sent by SMS before saving; provinces, cities and districts are loaded from the server one
 * level at a time. saveType "LOCAL" saves on the device and first loads the stored sale.
 */
public class CRMBasicActivity extends BaseActivity {
	/**
	 * One Customer lives for the whole screen; verify and save both write into it, so save sees
	 * the mobile number last copied in.
	 */
	Customer customer = new Customer();
	String imei = "";
	String saleDivision = "";
	/** saveCustomer's pool (saveType) and sale division */
	String saveOption = "";
	String saveExtra = "";
	private String saleId = "";
	private String shopId = "";
	/** the number the last code was sent to */
	String lastMobile = "";
	ResendCountDownTimer resendTimer;

	private EditText nameInput;
	private EditText identityInput;
	EditText mobileInput;
	EditText codeInput;
	private EditText emailInput;
	EditText addressEditText;
	/** one send button, under the names the send task, the timer and the watcher use */
	Button sendCodeButton;
	Button sendButton;
	Button resendButton;
	Button verifyButton;
	private Button saveButton;
	private Button cancelButton;
	TextView errorText;
	TextView errorTextView;
	View resultView;
	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner districtSpinner;
	CheckBox linkCheckX;
	CheckBox linkCheckY;
	CheckBox linkCheckZ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SCRM0010");
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		saveOption = StringUtils.defaultString(intent.getStringExtra("saveType"), "");
		saleDivision = StringUtils.defaultString(intent.getStringExtra("saleDivision"), "");
		// saveExtra mirrors the sale division taken from the intent.
		saveExtra = saleDivision;
		imei = StringUtils.defaultString(intent.getStringExtra("imei"), "");
		saleId = StringUtils.defaultString(intent.getStringExtra("saleId"), "");
		shopId = StringUtils.defaultString(intent.getStringExtra("shopId"), "");

		TableLayout form = new TableLayout(this);
		// Labels sit in column 0; stretching column 1 lets inputs, buttons and spinners take the
		// remaining width.
		form.setColumnStretchable(1, true);
		form.setPadding(paddingLeft, 10, paddingLeft, 10);
		// A missing extra gives null, which addInput shows as an empty field.
		nameInput = addInput(form, "姓名", intent.getStringExtra("NAME_HS"));
		identityInput = addInput(form, "证件号码", intent.getStringExtra("CARD_HS"));
		mobileInput = addInput(form, "手机号码", intent.getStringExtra("PHONE_HS"));
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
		mobileInput.addTextChangedListener(new ResendTextWatcher(this));
		sendCodeButton = addButton(form, "发送验证码");
		// These are aliases of one Button, so disabling or relabelling it through any name affects
		// all three.
		sendButton = sendCodeButton;
		resendButton = sendCodeButton;
		codeInput = addInput(form, "验证码", null);
		verifyButton = addButton(form, "验证");
		errorText = addText(form);
		emailInput = addInput(form, "电子邮箱", null);
		provinceSpinner = addSpinner(form, "省");
		citySpinner = addSpinner(form, "市");
		districtSpinner = addSpinner(form, "区/县");
		addressEditText = addInput(form, "地址", null);
		linkCheckX = addLink(form, "同意《会员章程》");
		linkCheckY = addLink(form, "同意《隐私政策》");
		linkCheckZ = addLink(form, "同意收集及使用个人信息");
		linkCheckX.setOnTouchListener(new LinkTouchCheckXListener(this, linkCheckX));
		linkCheckY.setOnTouchListener(new LinkTouchCheckYListener(this, linkCheckY));
		linkCheckZ.setOnTouchListener(new LinkTouchCheckZListener(this, linkCheckZ));
		saveButton = addButton(form, "保存");
		cancelButton = addButton(form, "取消");
		errorTextView = addText(form);
		// Another alias: resultView is the same TextView as errorTextView, hidden until something
		// shows it.
		resultView = errorTextView;
		resultView.setVisibility(View.GONE);

		provinceSpinner.setOnItemSelectedListener(new RegionSpinnerListener(this));
		citySpinner.setOnItemSelectedListener(new DistrictSelectListener(this));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(form);
		panelLayout.addView(scroll, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		CRMRegion region = new CRMRegion();
		region.setRegionType("PROV");
		// Only provinces are queried now; the city and district spinners stay disabled until their
		// lists arrive.
		new RegionQueryTask2(this, (byte) 0).execute(new CRMRegion[] { region });
		// 脱机录入的销售: 读取已保存的顾客
		if ("LOCAL".equalsIgnoreCase(saveOption) && saleId.length() > 0) {
			new LocalCustomerLoadTask(this, (byte) 0).execute(saleId);
		}
	}

	private TableRow addRow(TableLayout form, String label) {
		TableRow row = new TableRow(this);
		TextView title = new TextView(this);
		// A null label gives an empty first cell, so buttons and messages line up in the input
		// column; otherwise the label gets a full-width colon, as in 姓名：.
		title.setText(label == null ? "" : label + "：");
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		row.addView(title);
		form.addView(row);
		return row;
	}

	private EditText addInput(TableLayout form, String label, String value) {
		EditText input = new EditText(this);
		input.setSingleLine(true);
		input.setText(StringUtils.defaultString(value, ""));
		addRow(form, label).addView(input);
		return input;
	}

	private Button addButton(TableLayout form, String text) {
		Button button = new Button(this);
		button.setText(text);
		// Every button reports to this activity's onClick, which compares the view itself to pick
		// the action.
		button.setOnClickListener(this);
		addRow(form, null).addView(button);
		return button;
	}

	private TextView addText(TableLayout form) {
		TextView text = new TextView(this);
		text.setTextColor(Color.RED);
		addRow(form, null).addView(text);
		return text;
	}

	private Spinner addSpinner(TableLayout form, String label) {
		Spinner spinner = new Spinner(this);
		// Disabled until onListRegionSuccess gives it a list.
		spinner.setEnabled(false);
		addRow(form, label).addView(spinner);
		return spinner;
	}

	private CheckBox addLink(TableLayout form, String text) {
		CheckBox check = new CheckBox(this);
		check.setText(text);
		addRow(form, null).addView(check);
		return check;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are compared by reference; super.onClick has already handled the home button by
		// id.
		if (v == sendCodeButton) {
			// A blank or spaces-only mobile number stops here, and no code is sent.
			if (mobileInput.getText().toString().trim().length() == 0) {
				errorText.setText("错误信息：请输入手机号码");
				return;
			}
			// Blocks a second tap from starting another send while the task runs.
			sendCodeButton.setClickable(false);
			new SendCodeTask(this, (byte) 0).execute();
		} else if (v == verifyButton) {
			// These values are copied before the task, so save can later compare the mobile field
			// with customer.getMobile().
			customer.setFirstName(nameInput.getText().toString());
			customer.setIdentityNo(identityInput.getText().toString());
			customer.setMobile(mobileInput.getText().toString());
			verifyButton.setClickable(false);
			new CustomerVerifyTask(this, (byte) 0).execute(customer);
		} else if (v == saveButton) {
			save();
		} else if (v == cancelButton) {
			new AlertDialog.Builder(this).setTitle("信息提示").setMessage("您确定放弃录入吗?")
					.setPositiveButton("确定", new DismissAndFinishClickListener(this))
					.setNegativeButton("取消", new DismissOnlyClickListener(this)).create().show();
		}
	}

	/**
	 * Saves the form into the current customer. The mobile number must be the one verified (or
	 * loaded), the name filled in and the three items agreed to.
	 */
	private void save() {
		String mobile = mobileInput.getText().toString();
		String message = null;
		// Checks run in order, and only the first failure is shown: a blank name, then a mobile
		// number that is blank or differs from the customer's, then any of the three agreements
		// unchecked. Editing the number after verifying makes it differ and blocks the save.
		if (nameInput.getText().toString().trim().length() == 0) {
			message = "姓名不能为空";
		} else if (mobile.trim().length() == 0 || !mobile.equals(customer.getMobile())) {
			message = "请先验证手机号码";
		} else if (!linkCheckX.isChecked() || !linkCheckY.isChecked() || !linkCheckZ.isChecked()) {
			message = "请阅读并同意会员条款";
		}
		if (message != null) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			return;
		}
		UserInfo user = UserSessionStore.getInstance(getApplicationContext()).getUserInfo();
		customer.setFirstName(nameInput.getText().toString());
		customer.setIdentityNo(identityInput.getText().toString());
		customer.setEmail(emailInput.getText().toString());
		customer.setCrmProvinceId(selectedRegionId(provinceSpinner));
		customer.setCrmCityId(selectedRegionId(citySpinner));
		customer.setDistrictId(selectedRegionId(districtSpinner));
		customer.setAddress(addressEditText.getText().toString());
		customer.setSaleId(saleId);
		// A shop id passed in the intent wins; otherwise the logged-in user's shop is used.
		customer.setShopId(shopId.length() > 0 ? shopId : user.getShopId());
		customer.setSubsidiaryId(user.getSubsidiaryId());
		// A customer that already has a registering user keeps it; the current user is only
		// recorded as the last modifier.
		if (customer.getRegistUserId() == null) {
			customer.setRegistUserId(user.getUserId());
		}
		customer.setLastModifyUserId(user.getUserId());
		new SaveCustomerTask2(this, (byte) 0).execute(new Customer[] { customer });
	}

	private static String selectedRegionId(Spinner spinner) {
		CRMRegion region = (CRMRegion) spinner.getSelectedItem();
		// No adapter or no selection yields an empty id, the same id the placeholder row carries.
		return region == null ? "" : region.getRegionId();
	}

	/**
	 * Fills the form with a loaded customer; the regions are selected as their lists arrive.
	 */
	void showCustomer(Customer c) {
		nameInput.setText(c.getFirstName());
		identityInput.setText(c.getIdentityNo());
		mobileInput.setText(c.getMobile());
		emailInput.setText(c.getEmail());
		addressEditText.setText(c.getAddress());
		// Before the province list arrives, the adapter is null; onListRegionSuccess then selects
		// from customer's province id when the list comes.
		if (provinceSpinner.getAdapter() != null) {
			selectRegion(provinceSpinner, c.getCrmProvinceId());
		}
	}

	/**
	 * Shows the provinces, cities or districts the region query returned, with "请选择" first,
	 * and selects the customer's one.
	 */
	void onListRegionSuccess(CRMRegionResult result) {
		List<CRMRegion> regions = result.getCrmRegions();
		CRMRegion none = new CRMRegion();
		none.setRegionId("");
		none.setRegionName("请选择");
		// Inserts into the result's own list, so the placeholder becomes position 0 and the real
		// regions shift up by one.
		regions.add(0, none);
		// PROV fills the province spinner, CITY the city spinner, and any other type the district
		// spinner; that spinner then decides which customer id to select.
		Spinner spinner = "PROV".equals(result.getRegionType()) ? provinceSpinner
				: "CITY".equals(result.getRegionType()) ? citySpinner : districtSpinner;
		ArrayAdapter<CRMRegion> adapter = new ArrayAdapter<CRMRegion>(this, android.R.layout.simple_spinner_item, regions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setEnabled(true);
		String id = spinner == provinceSpinner ? customer.getCrmProvinceId()
				: spinner == citySpinner ? customer.getCrmCityId() : customer.getDistrictId();
		// 选中顾客的区县后恢复其地址(选择省市时地址被清空)
		if (selectRegion(spinner, id) && spinner == districtSpinner) {
			addressEditText.setText(customer.getAddress());
		}
	}

	private static boolean selectRegion(Spinner spinner, String regionId) {
		// Starts at 1 to skip the placeholder and returns on the first match; a null or unmatched
		// id leaves the selection alone and returns false.
		for (int i = 1; i < spinner.getCount(); i++) {
			if (((CRMRegion) spinner.getItemAtPosition(i)).getRegionId().equals(regionId)) {
				spinner.setSelection(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing to paint: the whole form is built in onCreate.
	 */
	@Override
	protected void paintLayout(Object data) {
	}
}
