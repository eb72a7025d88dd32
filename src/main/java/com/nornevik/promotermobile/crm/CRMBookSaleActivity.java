/*
 * Looks up existing customers for a sale booking, then opens a booking for a chosen customer or
 * registers a new one. onCreate reads an optional shop code and customer criteria from the
 * launching Intent. With no criteria it opens the search dialog; otherwise it starts a
 * CustomerQueryTask at once. paintLayout draws the CustomerResult it receives as a name and phone
 * table. A name tap opens BookBasicActivity, while the add button or an empty result opens
 * CRMBasicActivity under request code 1000. onActivityResult closes this screen once that screen
 * returns a non-empty imei.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.crm.entity.CustomerResult;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

public class CRMBookSaleActivity extends BaseActivity {

    // NAV
    private ImageView searchButton;

    // search dialog
    private AlertDialog searchDialog = null;
    // data
    private CustomerResult customerResult = null;

    // 是否发起过搜索
    boolean searchPerformed = false;
    // 录入方式
    private String saveType = "";
    // 销售类型
    private String saleDivision = "";
    /**
     * A non-empty shopId puts the screen in mall-booking mode; it is forwarded to CRMBasicActivity
     * either way.
     */
    private String imei = "";
    private String shopId = "";
    // 销售单号
    private String saleId = "";

    /**
     * Customer criteria taken from the launching Intent; each is an empty string when absent.
     */
    String firstName = "";
    String mobile = "";
    String email = "";

    /**
     * Set only in mall-booking mode; onCreate finishes the activity if the lookup returns null, so
     * it is non-null whenever shopId is non-empty afterwards.
     */
    private Shop shop = null;

    private String identityNo = "";
    private String extraText = "";

    /**
     * Criteria of the last query, passed as NAME_HS, PHONE_HS and CARD_HS to CRMBasicActivity when
     * nothing matches; email is not kept.
     */
    String searchName = "";
    String searchPhone = "";
    String searchCard = "";

    /**
     * Holds the result table and is emptied on every paintLayout.
     */
    private LinearLayout customerListLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.setMenuId("BKSL0001");
        super.onCreate(savedInstanceState);
        panelLayout.setPadding(0, 10, 0, 0);

        customerListLayout = new LinearLayout(this);
        customerListLayout.setOrientation(LinearLayout.VERTICAL);
        customerListLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.panelLayout.addView(customerListLayout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        Intent intent = getIntent();
        // 商场预定
        this.shopId = StringUtils.nvl(intent.getStringExtra("SHOP_CD"), "");
        // nvl turns each missing extra into "", so the later equals and length checks never meet
        // null.
        firstName = StringUtils.nvl(intent.getStringExtra("firstName"), "");
        mobile = StringUtils.nvl(intent.getStringExtra("mobile"), "");
        email = StringUtils.nvl(intent.getStringExtra("email"), "");
        identityNo = StringUtils.nvl(intent.getStringExtra("cards"), "");

        // A shop code must resolve to a locally stored shop, and the title switches to the Chinese
        // name of menu BKSL0003.
        if (shopId.length() > 0) {
            // 商场预定添加，以商场信息确定
            LocalDataRepository localDataRepository = new LocalDataRepository(this);
            this.shop = localDataRepository.getShopById(shopId);
            if (shop == null) {
                // 若为null，说明是非法商场ID, 直接退出当前页面
                finish();
                // return stops the rest of the setup, so no buttons are added and no query starts
                // on a finishing activity.
                return;
            }
            MobileMenu m = MenuRegistry.getInstance(getApplicationContext()).getMenuById("BKSL0003");
            if (m != null) {
                // If the menu is not found, navTxt keeps its earlier value but is still written to
                // the navigator below.
                this.navTxt = m.getMenuCHN();
            }
            navigatorText.setText(navTxt);
        }

        // NAV
        searchButton = new ImageView(this);
        searchButton.setTag("BTN_SEARCH");
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);

        // The field is reused, so after this it refers to the add-new button; the search button
        // stays in btnOtherArea and both are told apart by tag in onClick.
        searchButton = new ImageView(this);
        searchButton.setTag("BTN_ADDNEW");
        searchButton.setImageResource(R.drawable.n_nav_addnew);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);

        // Because && binds tighter than ||, email counts only when it is a valid address: with
        // only email "abc" supplied, neither branch runs, so no dialog opens and no query starts.
        if ("".equals(firstName) && "".equals(mobile) && "".equals(email) && "".equals(identityNo)) {
            showSearchDialog();
        } else if (identityNo.length() > 0 || mobile.length() > 0 || email.length() > 0
                && StringUtils.isEmail(email) || firstName.length() > 0) {
            Customer queryObj = new Customer();
            queryObj.setFirstName(firstName);
            queryObj.setMobile(mobile);
            queryObj.setEmail(email);
            queryObj.setIdentityNo(identityNo);

            // Saved so an empty result can prefill CRMBasicActivity with what was searched.
            this.searchName = firstName;
            this.searchPhone = mobile;
            this.searchCard = identityNo;
            new CustomerQueryTask(this, (byte) 0).execute(queryObj);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; views without a tag are then ignored here.
        super.onClick(view);

        if (view.getTag() != null) {
            String rv = view.getTag().toString();
            if ("BTN_SEARCH".equals(rv)) {
                this.showSearchDialog();
            }
            else if ("BTN_ADDNEW".equals(rv)) {
                Intent intent = new Intent();
                intent.putExtra("saveType", this.saveType);
                intent.putExtra("saleDivision", this.saleDivision);
                intent.putExtra("imei", this.imei);
                intent.putExtra("saleId", this.saleId);
                intent.putExtra("shopId", this.shopId);
                intent.setClass(getApplicationContext(), CRMBasicActivity.class);
                // Request code 1000 is the one onActivityResult checks, so a registration that
                // returns an imei also closes this screen.
                super.startActivityForResult(intent, 1000);
            }
            else if (rv.startsWith("customerInfo_")) {
                // The tag carries id and name after the first underscore: "customerInfo_C01@Li"
                // gives params ["C01", "Li"].
                String idx = rv.substring(rv.indexOf("_") + 1);
                String[] params = idx.split("@");

                Intent intent = new Intent();
                intent.putExtra("customId", params[0]);
                intent.putExtra("customName", params[1]);

                // shop is safe to dereference here because onCreate finishes whenever the shop
                // lookup fails.
                if (shopId.length() > 0) {
                    intent.putExtra("shopName", shop.getShopName());
                    intent.putExtra("shopId", shop.getShopId());
                }
                intent.setClass(getApplicationContext(), BookBasicActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (1000 == reqCode && data != null) {
            // This local imei shadows the field; only the returned value decides whether to close.
            String imei = StringUtils.nvl(data.getStringExtra("imei"), "");
            // An empty imei, a null data Intent or another request code leaves the screen open.
            if (!"".equals(imei)) {
                finish();
            }
        }
    }

    private void showSearchDialog() {
        // The dialog is built once and reused, so text typed earlier is still there when it
        // reopens.
        if (searchDialog != null) {
            searchDialog.show();
        } else {
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.customer_search_dialog,
                    (ViewGroup)findViewById(R.id.customer_search_dialog_layout_root));

            EditText firstNameEditText = (EditText)layout.findViewById(R.id.firstNameEditText);
            EditText mobileEditText = (EditText)layout.findViewById(R.id.mobileEditText);
            // Limits the mobile field to 11 characters.
            InputFilter input[] = {new InputFilter.LengthFilter(11)};
            mobileEditText.setFilters(input);

            EditText emailEditText = (EditText)layout.findViewById(R.id.emailEditText);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("客户查询");
            builder.setView(layout);
            // The listener receives the three fields and reads their values when the query button
            // is pressed.
            builder.setPositiveButton("查询", new CustomerSearchClickListener(this,
                    firstNameEditText,
                    mobileEditText,
                    emailEditText));
            builder.setNegativeButton("取消", new CancelExitListener(this));
            searchDialog = builder.create();
            searchDialog.show();
        }
    }

    @Override
    protected void paintLayout(Object data) {
        // Null data repaints the previously stored result instead of replacing it.
        if (data != null) {
            this.customerResult = (CustomerResult)data;
        }

        // Cleared first so repeated searches do not stack tables.
        this.customerListLayout.removeAllViews();

        int widthImei = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);

        // table
        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        // The name column carries the "customerInfo" key, which onClick matches as a tag prefix
        // when a name is tapped.
        table.addHeader(new HeaderItem("姓名", "firstName", true, "customerInfo", widthImei, Gravity.CENTER));
        table.addHeader(new HeaderItem("手机号", "mobile", false, null, widthImei, Gravity.CENTER));

        View tableView = TableViews.buildTable(this, table, customerResult.getCustomers());
        // Width is exactly the two columns of widthImei each.
        this.customerListLayout.addView(tableView, widthImei * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null or empty result shows a notice and immediately opens CRMBasicActivity, passing
        // the searched criteria along with the same values the add button sends.
        if (customerResult.getCustomers() == null || customerResult.getCustomers().size() == 0) {
            TextView t = new TextView(this);
            t.setPadding(0, 30, 0, 0);
            t.setText("暂时没有符合条件的记录...");
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
            t.setTextColor(Color.BLUE);
            this.customerListLayout.addView(t, widthImei * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

            Intent intent = new Intent();
            intent.putExtra("saveType", this.saveType);
            intent.putExtra("saleDivision", this.saleDivision);
            intent.putExtra("imei", this.imei);
            intent.putExtra("saleId", this.saleId);
            intent.putExtra("shopId", this.shopId);

            // 已输入的查询条件，带回基础信息画面
            intent.putExtra("NAME_HS", this.searchName);
            intent.putExtra("PHONE_HS", this.searchPhone);
            intent.putExtra("CARD_HS", this.searchCard);

            intent.setClass(getApplicationContext(), CRMBasicActivity.class);
            super.startActivityForResult(intent, 1000);
        }
    }
}
