/*
 * Shows a paged list of customer purchases for a date range chosen in a search dialog. onCreate
 * records today's date for the pickers and opens the dialog at once. The dialog's read-only date
 * fields open DatePickerDialog 0 or 1, and its query button hands control to
 * CustBuyQueryClickListener. PREV and NEXT clicks set pageNo from currentPage and start a
 * CustBuyQueryTask. paintLayout rebuilds the list from the CustBuyResult it receives: a summary
 * line, a four-column paged table and an empty-result notice. It also copies the paging state back
 * from that result, so the next page move starts from the page shown.
 */
package com.nornevik.promotermobile.crm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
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
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.crm.entity.CustBuy;
import com.nornevik.promotermobile.crm.entity.CustBuyResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 顾客购买查询页面
 */
public class CRMCustBuyListActivity extends BaseActivity {

    // NAV
    private ImageView searchButton;

    // calendar
    int currentYear;
    /**
     * Zero-based month from Calendar.MONTH, the form DatePickerDialog takes.
     */
    int currentMonth;
    int currentDay;

    // search dialog
    private AlertDialog searchDialog = null;
    boolean searchActive = false;
    /**
     * Written into the dialog's date fields when the dialog is first built, and into the summary
     * line on each repaint.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Recomputed in paintLayout after its view is created, then written to that view.
     */
    private String summaryText = "";
    private CustBuyResult custBuyResult = null;
    /**
     * Keyed by custBuyId and refilled for each new result; a duplicate id keeps the last entry.
     */
    private HashMap<String, CustBuy> custBuyMap = new HashMap<String, CustBuy>();

    EditText fromDateField = null;
    EditText toDateField = null;
    private TextView summaryView = null;

    /**
     * pageNo is the page to request, currentPage the page last painted, pages the total reported
     * by the result.
     */
    int pageNo = 1;
    int pageSize = Constant.PAGEDATACOUNT;
    private int pages = 1;
    private int currentPage = 1;
    private CustBuyQueryTask loadTask = null;
    private LinearLayout listLayout = null;

    /**
     * Created with the activity and passed to the pickers built in onCreateDialog.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new CustBuyStartDateListener(this);
    DatePickerDialog.OnDateSetListener toDateListener = new CustBuyEndDateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.setMenuId("SCRM0080");
        super.onCreate(savedInstanceState);
        panelLayout.setPadding(0, 10, 0, 0);

        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.panelLayout.addView(listLayout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // current date
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Today's date becomes the starting point of both date pickers.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // NAV
        searchButton = new ImageView(this);
        searchButton.setTag("BTN_SEARCH");
        searchButton.setImageResource(R.drawable.n_nav_search);
        searchButton.setOnClickListener(this);
        btnOtherArea.addView(searchButton);

        // No query is started from onCreate itself; the list stays empty until a search runs.
        this.showSearchDialog();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getTag() != null) {
            String rv = view.getTag().toString();
            if ("BTN_SEARCH".equals(rv)) {
                this.showSearchDialog();
            } else if ("CALENDAR_FROM".equals(rv)) {
                // Dialog ids 0 and 1 are the ones onCreateDialog turns into the start and end date
                // pickers.
                showDialog(0);
            } else if ("CALENDAR_TO".equals(rv)) {
                showDialog(1);
            } else if (rv.equalsIgnoreCase("PREV")) {
                // Page moves are relative to currentPage: on page 3, PREV requests 2 and NEXT
                // requests 4; no bounds are checked here.
                pageNo = currentPage - 1;
                loadTask = new CustBuyQueryTask(this, (byte) 0);
                // execute takes no arguments, and loadTask is replaced on every page move.
                loadTask.execute();
            } else if (rv.equalsIgnoreCase("NEXT")) {
                pageNo = currentPage + 1;
                loadTask = new CustBuyQueryTask(this, (byte) 0);
                loadTask.execute();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog retVal;
        switch (id) {
            case 0:
                retVal = new DatePickerDialog(this,
                        fromDateListener,
                        currentYear,
                        currentMonth,
                        currentDay);
                break;
            case 1:
                retVal = new DatePickerDialog(this, toDateListener, currentYear, currentMonth,
                        currentDay);
                break;
            default:
                retVal = super.onCreateDialog(id);
        }
        return retVal;
    }

    private void showSearchDialog() {
        // Reused after the first build, so the date fields are filled from fromDate and toDate
        // only once.
        if (searchDialog != null) {
            searchDialog.show();
        } else {
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custbuy_search_dialog,
                    (ViewGroup)findViewById(R.id.custbuy_search_dialog_layout_root));

            // date fields are not editable; clicking them opens a date picker
            fromDateField = (EditText)layout.findViewById(R.id.fromDateEditText);
            toDateField = (EditText)layout.findViewById(R.id.toDateEditText);
            fromDateField.setTag("CALENDAR_FROM");
            fromDateField.setOnClickListener(this);
            fromDateField.setText(fromDate);
            // Not focusable, so no keyboard or cursor appears; a tap reaches onClick and opens a
            // picker instead.
            fromDateField.setFocusable(false);
            fromDateField.setCursorVisible(false);
            toDateField.setTag("CALENDAR_TO");
            toDateField.setOnClickListener(this);
            toDateField.setText(toDate);
            toDateField.setFocusable(false);
            toDateField.setCursorVisible(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Titled with the screen's navigation text.
            builder.setTitle(navTxt);
            builder.setView(layout);
            builder.setPositiveButton("查询", new CustBuyQueryClickListener(this));
            builder.setNegativeButton("取消", new CustBuyCancelListener(this));
            searchDialog = builder.create();
            searchDialog.show();
        }
    }

    @Override
    protected void paintLayout(Object data) {
        int color;
        LinearLayout layout;

        this.listLayout.removeAllViews();

        // Null data repaints the previous result, and the lookup map is rebuilt only when a new
        // result arrives.
        if (data != null) {
            this.custBuyResult = (CustBuyResult)data;
            custBuyMap.clear();
            for (CustBuy custBuy : this.custBuyResult.getCustBuys()) {
                custBuyMap.put(custBuy.getCustBuyId(), custBuy);
            }
        }

        ImageView imageview = new ImageView(this);
        imageview.setImageResource(R.drawable.n_ic_condition);
        color = this.getResources().getColor(R.color.n_report_condition_font_color);

        layout = new LinearLayout(this);
        summaryView = new TextView(this);
        summaryView.setPadding(0, 15, 0, 0);
        summaryView.setText(this.summaryText);
        summaryView.setTextColor(color);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);

        layout.addView(imageview);
        layout.addView(summaryView);
        this.listLayout.addView(layout);

        // With total 12 and rate 30, the line ends "顾客购买数：12   占比：30%" after the date range.
        summaryText = "查询日期：" + fromDate + " ~ " + toDate;
        summaryText += "   顾客购买数：" + this.custBuyResult.getTotal();
        summaryText += "   占比：" + this.custBuyResult.getRate() + "%";

        // pageNo and currentPage both take the returned page, so PREV and NEXT count from what is
        // actually displayed.
        this.pages = this.custBuyResult.getPages();
        this.pageNo = this.custBuyResult.getPageNo();
        this.currentPage = this.custBuyResult.getPageNo();

        summaryView.setText(summaryText);

        // calculate width
        int widthImei = (int) getResources().getDimension(
        R.dimen.dailyreport_column_imei);
        int widthqtyPrice = (int) getResources().getDimension(
        R.dimen.dailyreport_column_amount);
        int widthModel = (int) getResources().getDimension(
        R.dimen.dailyreport_column_model);

        // header
        Table table = new Table(true);
        table.setTextSize(this.defaultTextSize);
        table.addHeader(new HeaderItem("姓名", "custName", false, "custBuyId", widthqtyPrice, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "modelCode", false, null, widthModel, Gravity.CENTER));
        table.addHeader(new HeaderItem("手机号", "custPhoneNo", false, null, widthImei, Gravity.CENTER));
        table.addHeader(new HeaderItem("注册日期", "regiDate", false, null, widthqtyPrice, Gravity.CENTER));

        // table
        View tableView = TableViews.buildPagedTable(this, table,
                custBuyResult.getCustBuys(), true, pageNo, pages);
        this.listLayout.addView(tableView);

        // A null or empty list adds a notice under the table; unlike the booking search, no other
        // screen is opened.
        if (custBuyResult.getCustBuys() == null || custBuyResult.getCustBuys().size() == 0) {
            TextView t = new TextView(this);
            t.setPadding(0, 30, 0, 0);
            t.setText("暂时没有符合条件的记录...");
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTextSize);
            t.setTextColor(Color.BLUE);
            this.listLayout.addView(t, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
