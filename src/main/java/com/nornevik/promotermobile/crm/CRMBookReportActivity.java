/*
 * Shows a booking report for one shop as a table, filtered through a search dialog that opens as
 * soon as the screen is created. The shop comes from the SHOP_CD intent extra or, when that is
 * absent or empty, from the logged-in user's session. The dialog's two date fields open a date
 * picker: onClick records the tapped field in currentDateField, and onCreateDialog reads that
 * field to set the picker's starting date. The query is started by BookReportQueryClickListener,
 * and paintLayout renders the CRMRegionResult it is handed.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.crm.entity.CRMRegionResult;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;

public class CRMBookReportActivity extends BaseActivity {

    String shopId;
    EditText dateFromField;
    EditText dateToField;
    EditText nameField;
    EditText customerField;
    EditText phoneField;
    // NAV
    private ImageView searchButton;

    // search dialog
    private AlertDialog searchDialog = null;
    private DatePickerDialog.OnDateSetListener dateSetListener = new ReportDateSetListener(this);

    /**
     * Set by onClick to the date field that was tapped, just before showDialog; onCreateDialog
     * reads its text, so it must be set before any picker opens.
     */
    EditText currentDateField = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The menu id is set ahead of super.onCreate, so anything the base class does with it
        // during creation already sees this value.
        super.setMenuId("BKSL0002");

        super.onCreate(savedInstanceState);

        panelLayout.setPadding(0, 10, 0, 0);

        // NAV
        searchButton = new ImageView(this);
        searchButton.setTag("BTN_SEARCH");
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);

        Intent intent = getIntent();
        // nvl turns a missing extra into an empty string, so the length test below covers both an
        // absent and an empty shop code.
        shopId = StringUtils.nvl(intent.getStringExtra("SHOP_CD"), "");
        if (shopId.length() == 0) {
            shopId = UserSessionStore.getInstance(getBaseContext()).getUserInfo().getShopId();
        } else {
            // 指定商场时，替换标题栏
            MobileMenu m = MenuRegistry.getInstance(getApplicationContext()).getMenuById("BKSL0004");
            if (m != null) {
                this.navTxt = m.getMenuCHN();
            }
            navigatorText.setText(navTxt);
        }

        // Nothing in this method loads report data; the first query comes from the dialog's
        // positive button.
        this.showSearchDialog();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (searchButton.getId() == view.getId()) {
            this.showSearchDialog();
        }
        else if (view.getId() == R.id.DialogDateFrom || view.getId() == R.id.DialogDateTo){
            if (view.getId() == R.id.DialogDateFrom) {
                currentDateField = dateFromField;
            } else if (view.getId() == R.id.DialogDateTo){
                currentDateField = dateToField;
            }

            // The view id doubles as the dialog id; onCreateDialog ignores it and builds the same
            // kind of picker for either field.
            showDialog(view.getId());
        }
    }

    private void showSearchDialog() {
        // The dialog is built once and then reshown, so values typed into it survive between
        // openings.
        if (searchDialog != null) {
            searchDialog.show();
        } else {
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.booksale_search_dialog,
                    (ViewGroup)findViewById(R.id.booksale_search_dialog_layout), false);

            dateFromField = (EditText) layout.findViewById(R.id.DialogDateFrom);
            dateToField = (EditText) layout.findViewById(R.id.DialogDateTo);

            nameField = (EditText) layout.findViewById(R.id.booksalename);
            customerField = (EditText) layout.findViewById(R.id.booksalecustomer);
            phoneField = (EditText) layout.findViewById(R.id.booksalephone);

            // Defaults span 60 days before to 60 days after today, a 120-day window, written in
            // the yyyy-MM-dd form that onCreateDialog parses back.
            dateFromField.setText(DateUtil.formatOffset(new Date(), Calendar.DATE, -60, "yyyy-MM-dd"));
            dateToField.setText(DateUtil.formatOffset(new Date(), Calendar.DATE, 60, "yyyy-MM-dd"));

            dateFromField.setOnClickListener(this);
            dateToField.setOnClickListener(this);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(navTxt);
            builder.setView(layout);
            builder.setPositiveButton("查询", new BookReportQueryClickListener(this));
            builder.setNegativeButton("取消", new CancelDialogListener(this));
            searchDialog = builder.create();
            searchDialog.show();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // datepicker
        Date str = DateUtil.parse(currentDateField.getText().toString(), "yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        instance.setTime(str);

        DatePickerDialog datepicker = new DatePickerDialog(this,
                dateSetListener,
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH));

        return datepicker;
    }

    @Override
    protected void paintLayout(Object data) {
        // Each call rebuilds the panel from scratch, dropping the previous table.
        panelLayout.removeAllViews();

        CRMRegionResult crmResult = (CRMRegionResult)data;

        // Column widths come from dimension resources; the shop-name column gets twice the date
        // width.
        int noColWidth = (int) getResources().getDimension(R.dimen.notice_column_no);
        int titleColWidth = (int) getResources().getDimension(R.dimen.notice_column_title);
        int dateColWidth = (int) getResources().getDimension(R.dimen.notice_column_publishdate);

        // header
        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        table.addHeader(new HeaderItem("NO.", "rownumber", false, null, noColWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("姓名", "MCS_CUST_NM", true, "contentID", dateColWidth, Gravity.LEFT));
        table.addHeader(new HeaderItem("手机号码", "phone", false, null, dateColWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("活动名称", "TITL_NM", false, null, titleColWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("预定日期", "RESV_YMD", false, null, dateColWidth, Gravity.CENTER));

        table.addHeader(new HeaderItem("商场ID", "SHOP_ID", false, null, dateColWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("商场名称", "SHOP_NM", false, null, dateColWidth + dateColWidth, Gravity.CENTER));

        // table
        View tableView = TableViews.buildTable(this, table, crmResult.getCrmBookSales());
        this.panelLayout.addView(tableView);

        // The table is added even for an empty result, and the blue notice then appears beneath
        // it.
        if (crmResult.getCrmBookSales() == null || crmResult.getCrmBookSales().size() == 0) {
            TextView t = new TextView(this);
            t.setPadding(0, 30, 0, 0);
            t.setText("暂时没有符合条件的记录...");
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
            t.setTextColor(Color.BLUE);
            this.panelLayout.addView(t, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
