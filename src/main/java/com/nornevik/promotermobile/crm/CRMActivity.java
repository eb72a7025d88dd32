/*
 * Finds existing customers by mobile, email or identity number and sends the user on to the next
 * screen. onCreate reads the search values and the sale context from the intent, then either opens
 * a search dialog or starts CustomerQueryTask2 directly. paintLayout draws the returned customers
 * as a table and caches them by id. A tap on a view tagged customerId_ plus an id either asks to
 * link that customer to the current sale, when a sale id is present, or opens the points screen.
 * An empty result opens CRMBasicActivity to add a customer, carrying the same sale context, and
 * every child screen uses request code 1000.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.crm.entity.CustomerResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.HashMap;

public class CRMActivity extends BaseActivity
{

	private ImageView searchButton;
	/**
	 * Built once and reused by showSearchDialog, so the typed values persist between opens.
	 */
	private AlertDialog searchDialog = null; 
	private CustomerResult customerResult =null;
	
	boolean resultReceived = false;
	String saveType = "";
	String saleDivision = "";
	String imei = "";

	private String shopId = "";
	String saleId = "";
	String mobile = "";
	String email = "";
	private String identityNo = "";
    private String customerName = "";

	/**
	 * Copies of the searched mobile and identity number, passed to CRMBasicActivity as PHONE_HS
	 * and CARD_HS when a search finds nobody.
	 */
	String mobileNumber = "";
	String cardNo = "";

	private String userId = "";
	
    private LinearLayout contentLayout = null;
    
	/**
	 * Refilled on each non-null result in paintLayout; the keys are customer ids, so for a
	 * duplicate id the last customer is kept.
	 */
	private HashMap<String,Customer> customersById=new HashMap<String,Customer>();

	static void markResultReceived(CRMActivity activity, boolean received) {
		activity.resultReceived = received;
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.setMenuId("SCRM0010");
        super.onCreate(savedInstanceState);

        panelLayout.setPadding(0, 10, 0, 0);

        // content layout
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		panelLayout.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.userId =UserSessionStore.getInstance(getApplicationContext()).getUserInfo().getUserId();
        
        Intent intent =getIntent();
		// Every extra defaults to an empty string, so the emptiness checks below never meet null.
		this.saveType = StringUtils.defaultString(intent.getStringExtra("saveType"),"");

		this.saleDivision = StringUtils.defaultString(intent.getStringExtra("saleDivision"), "");

		this.imei = StringUtils.defaultString(intent.getStringExtra("imei"), "");

		this.shopId = StringUtils.defaultString(intent.getStringExtra("shopId"), "");
		
		// The sale id comes from the seq extra; whether it is empty decides, in onClick, if
		// picking a customer links them to a sale.
		this.saleId = StringUtils.defaultString(intent.getStringExtra("seq"), "");
		this.mobile = StringUtils.defaultString(intent.getStringExtra("mobile"), "");
		this.email = StringUtils.defaultString(intent.getStringExtra("email"), "");
		this.identityNo = StringUtils.defaultString(intent.getStringExtra("cards"), "");

		this.searchButton = new ImageView(this);
		this.searchButton.setTag("BTN_SEARCH");
		this.searchButton.setImageResource(R.drawable.n_nav_search);
		this.searchButton.setOnClickListener(this);
		super.btnOtherArea.addView(this.searchButton);

		// With no search value at all the user searches by hand; otherwise the query runs at once.
		if ("".equals(this.mobile) && "".equals(this.email) && "".equals(this.identityNo)) {
			this.showSearchDialog();
		} else if (this.identityNo.length() > 0
				|| this.mobile.length() > 0
				|| (this.email.length() > 0 && StringUtils.isValidEmail(this.email))) {
			// An identity number or a mobile alone is enough, but an email counts only when valid,
			// so an invalid email alone runs no query and opens no dialog.
			Customer customer = new Customer();
			customer.setMobile(this.mobile);
			customer.setEmail(this.email);
			customer.setIdentityNo(this.identityNo);
			this.mobileNumber = this.mobile;
			this.cardNo = this.identityNo;
			// 触发查询
			new CustomerQueryTask2(this, (byte) 0).execute(customer);
			
		}
    }
    
	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// Clicks are routed by view tag rather than id; untagged views get only the base handling.
		if (v.getTag() != null) {
			String name = v.getTag().toString();
			if ("BTN_SEARCH".equals(name)) {
				this.showSearchDialog();
			}
			else if ("BTN_ADDNEW".equals(name)) {

				Intent i = new Intent();
				i.putExtra("saveType", this.saveType);
				i.putExtra("saleDivision", this.saleDivision);
				i.putExtra("imei", this.imei);
				// sale id
				i.putExtra("saleId", this.saleId);
				i.putExtra("shopId", this.shopId);
				i.setClass(this.getApplicationContext(), CRMBasicActivity.class);
				// Started for a result with request code 1000, the same code used for the points
				// screen and for the automatic add in paintLayout.
				super.startActivityForResult(i, 1000);
			}
			else if (name.startsWith("customerId_")) {
				// Everything after the first underscore is the id, e.g. the tag customerId_C01
				// gives C01; an id with its own underscores is kept whole.
				String customerId = name.substring(name.indexOf("_")+1);
				// 只针对于销售
				if (this.saleId.length() > 0) {
					// The confirm listener receives the id, so the link is made only if the
					// positive button is pressed.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("信息提示");
					builder.setIcon(R.drawable.icon_dialog_quit);
					builder.setMessage("您确定将销售与该顾客信息关联吗?")
							.setCancelable(false)
							.setPositiveButton("确定", new ConfirmCustomerClickListener(this, customerId))
							.setNegativeButton("取消", new DismissClickListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					// 非销售: 会员积分使用
					Intent i = new Intent();
					i.putExtra("customerId", customerId);
					i.setClass(this.getApplicationContext(), CRMIntegralActivity.class);
					super.startActivityForResult(i, 1000);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 从新增页面返回
		if (1000 == requestCode && data != null) {
			// get result
			String resultStr =StringUtils.defaultString( data.getStringExtra("imei"),"");
			if ("".equals(resultStr)) {

			}
		}
	}

	private void showSearchDialog() {
		// if search dialog is created
		if (null != searchDialog) {
			searchDialog.show();
			return;
		}
    	
    	LayoutInflater factory = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);  
        // Inflated only once, because later calls return early with the stored dialog.
        View textEntryView = factory.inflate(R.layout.customer_search_dialog,(ViewGroup) findViewById(R.id.customer_search_dialog_layout_root));
        
        TableRow tableRow2=(TableRow)textEntryView.findViewById(R.id.tableRow1);
        tableRow2.setVisibility(View.GONE);

        
		EditText mobileET = (EditText) textEntryView.findViewById(R.id.mobileEditText);
		// Mobile input is capped at 11 characters.
		mobileET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		EditText emailET = (EditText) textEntryView.findViewById(R.id.emailEditText);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(this.navTxt);
        builder.setView(textEntryView);

		// The listener gets the two fields themselves, so it reads their text when the button is
		// pressed.
		builder.setPositiveButton("查询", new QueryConditionClickListener(this,
				mobileET, emailET));

        builder.setNegativeButton("取消", new CancelExitClickListener(this));

        searchDialog=builder.create();

		searchDialog.show();
	}
	
	@Override
	protected void paintLayout(Object result) {
		//set customer result 
		if (result != null){
			// A null result skips this block and redraws the previous customerResult.
			customerResult=(CustomerResult)result;
			customersById.clear();
			for(Customer customer:customerResult.getCustomers()){
				this.customersById.put(customer.getCustomerId(), customer);
			}
		}
			
		this.contentLayout.removeAllViews();

		int imeiColumnWidth = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_imei);
		int amountColumnWidth = (int) this.getResources().getDimension(
				R.dimen.dailyreport_column_amount);
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("姓名", "firstName", true, "customerId", amountColumnWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("手机号", "mobile", false, null, imeiColumnWidth, Gravity.CENTER));
		// 生成表格
		ViewGroup tale = TableViews.buildTable(this, table, this.customerResult.getCustomers());
		this.contentLayout.addView(tale, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		// A null or empty list shows a notice and then opens the add-customer screen at once,
		// prefilled with the searched mobile and identity number and the sale context.
		if (this.customerResult.getCustomers()==null || this.customerResult.getCustomers().size() == 0) {
			TextView info = new TextView(this);
			info.setPadding(0, 30, 0, 0);
			info.setText("暂时没有符合条件的记录...");
			info.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			info.setTextColor(Color.BLUE);
			this.contentLayout.addView(info, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			
			// 不存在
			Intent intent = new Intent();
			intent.putExtra("saveType", this.saveType);
			intent.putExtra("saleDivision", this.saleDivision);
			intent.putExtra("imei", this.imei);
			// sale id
			intent.putExtra("saleId", this.saleId);
			intent.putExtra("shopId", this.shopId);
			intent.putExtra("NAME_HS", this.customerName);
			intent.putExtra("PHONE_HS", this.mobileNumber);
			intent.putExtra("CARD_HS", this.cardNo);
			intent.setClass(this.getApplicationContext(), CRMBasicActivity.class);
			super.startActivityForResult(intent, 1000);
		}

	}


}
