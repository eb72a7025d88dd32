/*
 * Builds a five-tab channel sales report screen (one day, this week, last week, this month, last
 * month) and fills each tab with paged tables from asynchronous ChannelSalesReportTask loads.
 * onCreate builds each tab's header row and container, wraps it in scroll views, registers the
 * tabs in index order 0 to 4, and starts the first load for the day tab using the shared
 * reportForm. onClick turns the date field, the refresh icon and the TAB_1 to TAB_4 tags into new
 * loads. paintLayout takes a SalesReportResults and passes it to renderDayResults or
 * renderPeriodResults by its division string. A tab's result layout field is null until that tab's
 * first page has been drawn, and its page counter decides whether a table is built as a first
 * page.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.salesreport.entity.SalesDayListResult;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.salesreport.entity.SalesWeekOrMonthListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Uses members it does not declare, such as btnOtherArea, nDefaultTextSize, defaultTextSize,
 * defaultTitleSize and btnColor, so they come from TabActivity. They must be ready once
 * super.onCreate returns.
 */
public class ChannelSalesReportActivity extends TabActivity {

    /**
     * Passed to setMenuId in onCreate before super.onCreate runs. Any change must be made before
     * that call to take effect.
     */
    protected String reportMenuId = "SALE0003";

    /**
     * Per-tab vertical columns. Each holds its header row first, then its result layout once the
     * first page has arrived.
     */
    private LinearLayout dayContainer = null;
    private LinearLayout thisWeekContainer = null;
    private LinearLayout lastWeekContainer = null;
    private LinearLayout thisMonthContainer = null;
    private LinearLayout lastMonthContainer = null;

    /**
     * Per-tab result layouts. Null means nothing has been drawn for that tab yet. The TAB_n
     * handlers load only while it is null, and refresh sets it back to null to force a rebuild.
     * Children are the page tables in order, then the "more" row, then an optional no-data text.
     */
    LinearLayout dayResultLayout = null;
    private LinearLayout thisWeekResultLayout = null;
    private LinearLayout lastWeekResultLayout = null;
    private LinearLayout thisMonthResultLayout = null;
    private LinearLayout lastMonthResultLayout = null;

    /**
     * Header rows built once in onCreate. They stay in the containers across refreshes, because
     * refresh only clears the result layouts.
     */
    private LinearLayout dayHeaderRow = null;
    private LinearLayout thisWeekHeaderRow = null;
    private LinearLayout lastWeekHeaderRow = null;
    private LinearLayout thisMonthHeaderRow = null;
    private LinearLayout lastMonthHeaderRow = null;

    /**
     * Created together with their result layout and reused for later pages. Each is shown while
     * the last response's page count is above its page number and hidden otherwise.
     */
    private Button dayMoreButton = null;
    private Button thisWeekMoreButton = null;
    private Button lastWeekMoreButton = null;
    private Button thisMonthMoreButton = null;
    private Button lastMonthMoreButton = null;

    /**
     * Offers two entries, NORM then RETN. The selected code id is read into salesType at the first
     * load and again on each day-tab refresh.
     */
    Spinner salesTypeSpinner = null;

    private ImageView refreshView;
    /**
     * Shows the selected day as yyyy-MM-dd and acts as the tag target for the date picker.
     * onCreateDialog parses its text back with the same pattern, so both patterns must stay in
     * step.
     */
    TextView dateText = null;

    private AlertDialog alertDialog = null;

    Field reflectedField = null;

    /**
     * Page counters, one per tab, all starting at 1. The render methods compare them with 1 to
     * build a first-page table, and refresh resets the matching counter. They are package-private,
     * so other classes in this package can change them.
     */
    int dayPage = 1;
    int thisWeekPage = 1;
    int lastWeekPage = 1;
    int thisMonthPage = 1;
    int lastMonthPage = 1;

    /**
     * Request form for the day tab only. It is reused and changed in place on each day refresh,
     * while the period tabs build a new form per request.
     */
    SalesReportForm reportForm = new SalesReportForm();
    /**
     * Key of the tab most recently requested: Day, thisWeek, lastWeek, thisMonth or lastMonth. It
     * is set just before each load starts.
     */
    String division = "";

    /**
     * Holds the most recently started load. Each load assigns a new task here, so only the latest
     * one stays referenced.
     */
    ChannelSalesReportTask loadTask = null;

    String salesType;

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        super.onConfigurationChanged(arg0);
    }

    /**
     * Builds every view in code rather than from a layout file. It then starts the first day-tab
     * request, with page 1, the page size constant and the spinner's initial sales type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The menu id is set before super.onCreate, so it is already in place while the base
        // class's own onCreate runs.
        super.setMenuId(reportMenuId);
        super.onCreate(savedInstanceState);
        // getDimension returns pixels as a float, and the int cast drops the fraction. For
        // example, 15.75 becomes 15.
        int contentPaddingY = (int) getResources().getDimension(R.dimen.n_login_split_size_15);
        int contentPaddingX = (int) getResources().getDimension(R.dimen.n_detail_padding_left);

        // The REFRESH tag is how onClick recognises this icon. The activity itself is the
        // listener.
        refreshView = new ImageView(this);
        refreshView.setTag("REFRESH");
        refreshView.setImageResource(R.drawable.n_nav_refresh);
        refreshView.setOnClickListener(this);

        // btnOtherArea belongs to the base class, so the icon appears in its area rather than in
        // any tab.
        btnOtherArea.addView(refreshView);

        //header
        //按日
        dayHeaderRow = new LinearLayout(this);
        dayHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        dayHeaderRow.setPadding(contentPaddingX, contentPaddingY, 0, contentPaddingY);
        TextView dateLabel = new TextView(this);
        dateLabel.setText("日期：");
        dateLabel.setGravity(Gravity.LEFT);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        TextView salesTypetLabel = new TextView(this);
        salesTypetLabel.setText("销售类型：");
        salesTypetLabel.setGravity(Gravity.RIGHT);
        salesTypetLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        salesTypeSpinner = new Spinner(this);
        // The list is fixed here instead of loaded. Index 0 is NORM, which makes it the spinner's
        // default selection.
        List<MasterData> salesTypeList = new ArrayList<MasterData>();
        MasterData master1 = new MasterData();
        master1.setCodeId("NORM");
        master1.setCodeCHN("销售");
        salesTypeList.add(master1);
        master1 = new MasterData();
        master1.setCodeId("RETN");
        master1.setCodeCHN("返品");
        salesTypeList.add(master1);
        ArrayAdapter<MasterData> salesTypeAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, salesTypeList);
        salesTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesTypeSpinner.setAdapter(salesTypeAdapter);
        // The DAY_CALENDAR tag sends taps on this text to showDialog in onClick. It starts at
        // today's date, and the date set listener is what changes it.
        dateText = new TextView(this);
        dateText.setTag("DAY_CALENDAR");
        dateText.setGravity(Gravity.LEFT);
        dateText.setBackgroundResource(R.drawable.bg_calendar);
        dateText.setText(DateUtil.formatToday("yyyy-MM-dd"));
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        dateText.setOnClickListener(this);

        dayHeaderRow.addView(dateLabel);
        dayHeaderRow.addView(dateText);
        dayHeaderRow.addView(salesTypetLabel);
        dayHeaderRow.addView(salesTypeSpinner);

        //当周
        thisWeekHeaderRow = new LinearLayout(this);
        thisWeekHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        thisWeekHeaderRow.setPadding(contentPaddingX, contentPaddingY, 0, contentPaddingY);

        // Joda DateTime is used for the week bounds. The Calendar instance next to it is not read
        // anywhere below.
        DateTime today = new DateTime();
        Calendar today1 = Calendar.getInstance();

        TextView thisWeekLabel = new TextView(this);
        thisWeekLabel.setText(DateUtil.formatToday("xxxx年w周"));
        thisWeekLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        TextView thisWeekDateLabel = new TextView(this);
        thisWeekDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        // Moves the current date to the lowest and highest day-of-week value, which are Monday and
        // Sunday in Joda's ISO numbering. On a Wednesday this gives that week's Monday and Sunday,
        // printed without zero padding.
        thisWeekDateLabel.setText(" (" + today.dayOfWeek().withMinimumValue().toString("yyyy-M-d") + " ~ " + today.dayOfWeek().withMaximumValue().toString("yyyy-M-d") + ")");
        thisWeekHeaderRow.addView(thisWeekLabel);
        thisWeekHeaderRow.addView(thisWeekDateLabel);

        //上周

        lastWeekHeaderRow = new LinearLayout(this);
        lastWeekHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        lastWeekHeaderRow.setPadding(contentPaddingX, contentPaddingY, 0, contentPaddingY);

        // Subtracting one week and then taking the same Monday and Sunday bounds gives the whole
        // previous week. This holds across a year boundary too, because only the DateTime is
        // shifted.
        DateTime lastWeek = today.minusWeeks(1);
        String start = lastWeek.dayOfWeek().withMinimumValue().toString("yyyy-M-d");
        String end = lastWeek.dayOfWeek().withMaximumValue().toString("yyyy-M-d");

        TextView lastWeekLabel = new TextView(this);
        // This label is built from the shifted date, so its year and week number match the
        // previous week shown in the date range.
        lastWeekLabel.setText(DateUtil.format("yyyy年w周", lastWeek.toDate()));
        lastWeekLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        TextView lastWeekDateLabel = new TextView(this);
        lastWeekDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        lastWeekDateLabel.setText(" (" + start + " ~ " + end + ")");
        lastWeekHeaderRow.addView(lastWeekLabel);
        lastWeekHeaderRow.addView(lastWeekDateLabel);

        //当月
        thisMonthHeaderRow = new LinearLayout(this);
        thisMonthHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        thisMonthHeaderRow.setPadding(contentPaddingX, contentPaddingY, 0, contentPaddingY);

        TextView thisMonthLabel = new TextView(this);
        thisMonthLabel.setText(DateUtil.formatToday("yyyy年MM月"));
        thisMonthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        thisMonthHeaderRow.addView(thisMonthLabel);

        //上月
        lastMonthHeaderRow = new LinearLayout(this);
        lastMonthHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        lastMonthHeaderRow.setPadding(contentPaddingX, contentPaddingY, 0, contentPaddingY);

        TextView lastMonthLabel = new TextView(this);
        // A -1 offset on Calendar.MONTH labels the month before the current one.
        lastMonthLabel.setText(DateUtil.formatWithOffset("yyyy年MM月", Calendar.MONTH, -1));
        lastMonthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
        lastMonthHeaderRow.addView(lastMonthLabel);

        //按日
        dayContainer = new LinearLayout(this);
        dayContainer.setOrientation(LinearLayout.VERTICAL);
        dayContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dayContainer.addView(dayHeaderRow);

        //当周
        thisWeekContainer = new LinearLayout(this);
        thisWeekContainer.setOrientation(LinearLayout.VERTICAL);
        thisWeekContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        thisWeekContainer.addView(thisWeekHeaderRow);

        //上周
        lastWeekContainer = new LinearLayout(this);
        lastWeekContainer.setOrientation(LinearLayout.VERTICAL);
        lastWeekContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        lastWeekContainer.addView(lastWeekHeaderRow);

        //当月
        thisMonthContainer = new LinearLayout(this);
        thisMonthContainer.setOrientation(LinearLayout.VERTICAL);
        thisMonthContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        thisMonthContainer.addView(thisMonthHeaderRow);

        //上月
        lastMonthContainer = new LinearLayout(this);
        lastMonthContainer.setOrientation(LinearLayout.VERTICAL);
        lastMonthContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        lastMonthContainer.addView(lastMonthHeaderRow);

        // day
        ScrollView scrollV1 = new ScrollView(this);
        scrollV1.setVerticalScrollBarEnabled(true);
        scrollV1.setHorizontalScrollBarEnabled(false);
        scrollV1.addView(dayContainer);
        LinearLayout layoutHor1 = new LinearLayout(this);
        layoutHor1.addView(scrollV1);
        HorizontalScrollView horzView1 = new HorizontalScrollView(this);
        horzView1.setVerticalScrollBarEnabled(false);
        horzView1.setHorizontalScrollBarEnabled(true);
        // one layout params instance is shared by all five tabs
        FrameLayout.LayoutParams horzParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        horzParams.gravity = Gravity.CENTER_HORIZONTAL;
        horzView1.setLayoutParams(horzParams);
        horzView1.addView(layoutHor1);

        //当周
        ScrollView scrollV2 = new ScrollView(this);
        scrollV2.setVerticalScrollBarEnabled(true);
        scrollV2.setHorizontalScrollBarEnabled(false);
        scrollV2.addView(thisWeekContainer);
        LinearLayout layoutHor2 = new LinearLayout(this);
        layoutHor2.addView(scrollV2);
        HorizontalScrollView horzView2 = new HorizontalScrollView(this);
        horzView2.setVerticalScrollBarEnabled(false);
        horzView2.setHorizontalScrollBarEnabled(true);
        horzView2.setLayoutParams(horzParams);
        horzView2.addView(layoutHor2);
        //上周

        ScrollView scrollV3 = new ScrollView(this);
        scrollV3.setVerticalScrollBarEnabled(true);
        scrollV3.setHorizontalScrollBarEnabled(false);
        scrollV3.addView(lastWeekContainer);
        LinearLayout layoutHor3 = new LinearLayout(this);
        layoutHor3.addView(scrollV3);
        HorizontalScrollView horzView3 = new HorizontalScrollView(this);
        horzView3.setVerticalScrollBarEnabled(false);
        horzView3.setHorizontalScrollBarEnabled(true);
        horzView3.setLayoutParams(horzParams);
        horzView3.addView(layoutHor3);

        //当月
        ScrollView scrollV4 = new ScrollView(this);
        scrollV4.setVerticalScrollBarEnabled(true);
        scrollV4.setHorizontalScrollBarEnabled(false);
        scrollV4.addView(thisMonthContainer);
        LinearLayout layoutHor4 = new LinearLayout(this);
        layoutHor4.addView(scrollV4);
        HorizontalScrollView horzView4 = new HorizontalScrollView(this);
        horzView4.setVerticalScrollBarEnabled(false);
        horzView4.setHorizontalScrollBarEnabled(true);
        horzView4.setLayoutParams(horzParams);
        horzView4.addView(layoutHor4);

        //上月
        ScrollView scrollV5 = new ScrollView(this);
        scrollV5.setVerticalScrollBarEnabled(true);
        scrollV5.setHorizontalScrollBarEnabled(false);
        scrollV5.addView(lastMonthContainer);
        LinearLayout layoutHor5 = new LinearLayout(this);
        layoutHor5.addView(scrollV5);
        HorizontalScrollView horzView5 = new HorizontalScrollView(this);
        horzView5.setVerticalScrollBarEnabled(false);
        horzView5.setHorizontalScrollBarEnabled(true);
        horzView5.setLayoutParams(horzParams);
        horzView5.addView(layoutHor5);

        //添加tab
        super.addTab("按日", horzView1);
        super.addTab("当周", horzView2);
        super.addTab("上周", horzView3);
        super.addTab("当月", horzView4);
        super.addTab("上月", horzView5);

        // Calls the base class's paintLayout with null, not the override below. The override would
        // fail on a null cast result.
        super.paintLayout(null);

        // Records the day tab as the target of the load started at the end of onCreate.
        division = "Day";

        // Page 1 with the fixed page size. The day tab's More listener and refresh keep changing
        // this same form later.
        reportForm.setPageNo(1);
        reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
        // The spinner starts on its first entry, so the first load uses "NORM". Refresh reads
        // the spinner again and captures its current value.
        salesType = ((MasterData) salesTypeSpinner.getSelectedItem()).getCodeId();
        reportForm.setSalesType(salesType);
        // The first load is started last, after every tab and container exists, so results always
        // have a place to be drawn.
        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
        loadTask.execute(reportForm);
    }

    /**
     * Sends clicks by view tag. DAY_CALENDAR opens the date picker. REFRESH reloads the current
     * tab from page 1. TAB_1 to TAB_4 start a tab's first load only if it has none yet.
     * super.onClick runs first for the base class's own handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views without a tag, or with an empty one, are ignored after the base class has handled
        // them.
        if (v.getTag() != null && !"".equals(v.getTag().toString())) {
            String tag = v.getTag().toString();

            if ("DAY_CALENDAR".equals(tag)) {
                // The date text has no id assigned, so its default id is passed. onCreateDialog
                // ignores the id anyway. Android's showDialog calls onCreateDialog only the first
                // time for a given id, then shows the stored dialog again.
                showDialog(v.getId());
            } else {
                // A fresh form for a period tab, starting at page 1 with an empty sales date. The
                // day branch of refresh ignores it and uses reportForm instead.
                SalesReportForm report = new SalesReportForm();
                report.setPageNo(1);
                report.setPageDataCount(Constant.PAGEDATACOUNT);
                report.setSalesDate("");

                // Every refresh branch clears the tab's result layout and resets its page counter
                // to 1 before loading. It then returns, so the TAB_n checks below never run for a
                // refresh.
                if ("REFRESH".equalsIgnoreCase(tag)) {
                    if (getCurrentTab() == 0) {
                        // Emptying and nulling the layout makes the next render build a new result
                        // layout and More button. The old empty layout stays inside the container.
                        if (dayResultLayout != null) {
                            dayResultLayout.removeAllViews();
                            dayResultLayout = null;
                        }
                        division = "Day";
                        dayPage = 1;
                        reportForm.setPageNo(1);
                        reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
                        // The day refresh reads the spinner again, so a sales type picked since
                        // the last load takes effect now.
                        salesType = ((MasterData) salesTypeSpinner.getSelectedItem()).getCodeId();
                        reportForm.setSalesType(salesType);
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(reportForm);
                        return;
                    } else if (getCurrentTab() == 1) {
                        if (thisWeekResultLayout != null) {
                            thisWeekResultLayout.removeAllViews();
                            thisWeekResultLayout = null;
                        }
                        // The two division flags pair as follows. thisOrHistoryDivision is 0 for
                        // the current period and 1 for the previous one. weekOrMonthDivision is 0
                        // for weeks and 1 for months. This tab is the current week, so both are 0.
                        report.setThisOrHistoryDivision(0);
                        report.setWeekOrMonthDivision(0);
                        division = "thisWeek";
                        thisWeekPage = 1;
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                        return;
                    } else if (getCurrentTab() == 2) {
                        if (lastWeekResultLayout != null) {
                            lastWeekResultLayout.removeAllViews();
                            lastWeekResultLayout = null;
                        }
                        report.setThisOrHistoryDivision(1);
                        report.setWeekOrMonthDivision(0);
                        division = "lastWeek";
                        lastWeekPage = 1;
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                        return;
                    } else if (getCurrentTab() == 3) {
                        if (thisMonthResultLayout != null) {
                            thisMonthResultLayout.removeAllViews();
                            thisMonthResultLayout = null;
                        }
                        report.setThisOrHistoryDivision(0);
                        report.setWeekOrMonthDivision(1);
                        division = "thisMonth";
                        thisMonthPage = 1;
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                        return;
                    } else if (getCurrentTab() == 4) {
                        if (lastMonthResultLayout != null) {
                            lastMonthResultLayout.removeAllViews();
                            lastMonthResultLayout = null;
                        }
                        report.setThisOrHistoryDivision(1);
                        report.setWeekOrMonthDivision(1);
                        division = "lastMonth";
                        lastMonthPage = 1;
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                        return;
                    }
                }

                // These branches load a tab only while its result layout is null. Switching back
                // to a tab already loaded keeps what is shown and sends no request. Unlike
                // refresh, they do not reset the tab's page counter.
                if (tag.equals("TAB_1")) {
                    if (thisWeekResultLayout == null) {
                        report.setThisOrHistoryDivision(0);
                        report.setWeekOrMonthDivision(0);
                        division = "thisWeek";
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                    }
                } else if (tag.equals("TAB_2")) {
                    if (lastWeekResultLayout == null) {
                        report.setThisOrHistoryDivision(1);
                        report.setWeekOrMonthDivision(0);
                        division = "lastWeek";
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                    }
                } else if (tag.equals("TAB_3")) {
                    if (thisMonthResultLayout == null) {
                        report.setThisOrHistoryDivision(0);
                        report.setWeekOrMonthDivision(1);
                        division = "thisMonth";
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                    }
                } else if (tag.toString().equals("TAB_4")) {
                    if (lastMonthResultLayout == null) {
                        report.setThisOrHistoryDivision(1);
                        report.setWeekOrMonthDivision(1);
                        division = "lastMonth";
                        loadTask = new ChannelSalesReportTask(ChannelSalesReportActivity.this);
                        loadTask.execute(report);
                    }
                }
            }
        }
    }

    /**
     * Draws one page of day results as a table. The first page also creates the result layout, the
     * More button and an optional no-data text. Later pages insert their table above the More row.
     * The button's visibility then follows the response's page numbers.
     */
    protected final void renderDayResults(SalesReportResults results) {
        List<SalesDayListResult> dayList = results.getSalesDayListResult();
        int phoneWidth = (int) getResources().getDimension(R.dimen.report_column_product);
        int imeiWidth = (int) getResources().getDimension(R.dimen.report_column_imei);
        int modelWidth = (int) getResources().getDimension(R.dimen.report_column_model);
        int amountWidth = (int) getResources().getDimension(R.dimen.newreport_column_qty);
        int ournetWidth = (int) getResources().getDimension(R.dimen.report_column_amount);
        int fotaWidth = (int) getResources().getDimension(R.dimen.report_column_fota);
        int otcWidth = (int) getResources().getDimension(R.dimen.report_column_otc);

        Table table = new Table(false);
        table.setTextSize(defaultTextSize);
        table.addHeader(new HeaderItem("产品", "productId", phoneWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "model", modelWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("IMEI/ESN/SN", "imei", imeiWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("数量", "saleQty", amountWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("金额(RMB)", "salesAmount", ournetWidth, Gravity.RIGHT));

        // The last argument is true only while dayPage is 1, so only the first page's table is
        // built as the first page.
        ViewGroup dayTable = TableViews.buildTable(this, table, dayList, (dayPage == 1));

        // A null layout marks a first page, or the first page after a refresh. The More button is
        // created only in this branch, so the visibility step below relies on it having run at
        // least once.
        if (dayResultLayout == null) {
            dayResultLayout = new LinearLayout(this);
            dayResultLayout.setOrientation(LinearLayout.VERTICAL);
            dayResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));

            dayResultLayout.addView(dayTable);

            dayMoreButton = new Button(this);
            dayMoreButton.setTag("DAY_MORE");
            dayMoreButton.setText("查看更多");
            dayMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            dayMoreButton.setTextColor(btnColor);
            dayMoreButton.setBackgroundResource(R.drawable.n_btn);
            dayMoreButton.setGravity(Gravity.CENTER);
            dayMoreButton.setOnClickListener(new ChannelDayMoreClickListener(this));

            LinearLayout more = new LinearLayout(this);
            more.addView(dayMoreButton);
            more.setGravity(Gravity.CENTER);
            more.setPadding(0, 10, 0, 0);

            dayResultLayout.addView(more);

            // The no-data text is added only when the first page has a null or empty list. A later
            // empty page adds no text.
            if (dayList == null || dayList.size() == 0) {
                TextView noData = new TextView(this);
                noData.setText("暂时没有销售数据");
                noData.setTextColor(Color.BLUE);
                noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                noData.setPadding(10, 20, 0, 0);
                dayResultLayout.addView(noData);
            }

            dayContainer.addView(dayResultLayout);

        } else {
            // Children at this point are the page tables followed by the More row. With one table
            // and the More row the count is 2, so index 1 puts the new table just above the More
            // row.
            dayResultLayout.addView(dayTable, dayResultLayout.getChildCount() - 1);
        }
        // Example: pageCount 3 and pageNo 1 show the button, while pageNo 3 hides it. A page count
        // of 0 also hides it.
        if (results.getPageCount() > results.getPageNo()) {
            dayMoreButton.setVisibility(View.VISIBLE);
        } else {
            dayMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one page of week or month results. It works like the day renderer, but picks the page
     * counter, result layout, container and More button from the response's division string. That
     * string must not be null. A value matching none of the four keys builds a table and attaches
     * it nowhere.
     */
    protected final void renderPeriodResults(SalesReportResults results) {
        List<SalesWeekOrMonthListResult> monthList = results.getSalesWeekOrMonthListResult();
        String div = results.getResultsDivision();
        // Starts at 1, so a division with no matching counter is treated as a first page.
        int page = 1;
        if (div.equalsIgnoreCase("thisWeek")) {
            page = thisWeekPage;
        } else if (div.equalsIgnoreCase("lastWeek")) {
            page = lastWeekPage;
        } else if (div.equalsIgnoreCase("thisMonth")) {
            page = thisMonthPage;
        } else if (div.equalsIgnoreCase("lastMonth")) {
            page = lastMonthPage;
        }

        int phoneWidth = (int) getResources().getDimension(R.dimen.newreport_column_product);
        int modelWidth = (int) getResources().getDimension(R.dimen.newreport_column_model);
        int countWidth = (int) getResources().getDimension(R.dimen.newreport_column_qty);
        int ournetWidth = (int) getResources().getDimension(R.dimen.newreport_column_amount);

        int fotaWidth = (int) getResources().getDimension(R.dimen.newreport_column_fotaqty);
        int otcWidth = (int) getResources().getDimension(R.dimen.newreport_column_otcqty);

        Table table = new Table(false);
        table.setTextSize(defaultTextSize);
        table.addHeader(new HeaderItem("产品", "productId", phoneWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("型号", "model", modelWidth, Gravity.CENTER));
        table.addHeader(new HeaderItem("数量(台)", "amount", countWidth, Gravity.RIGHT));
        table.addHeader(new HeaderItem("金额(RMB)", "salesAmount", ournetWidth, Gravity.RIGHT));

        // The first-page flag comes from the tab's own counter chosen above. Each tab therefore
        // pages independently of the others.
        ViewGroup monthTable = TableViews.buildTable(this, table, monthList, (page == 1));

        // The four branches differ only in which tab's fields they use, the More button's tag and
        // listener, and the button's text size. Structural changes need to be made in all four.
        if (div.equalsIgnoreCase("thisWeek")) {
            if (thisWeekResultLayout == null) {
                thisWeekResultLayout = new LinearLayout(this);
                thisWeekResultLayout.setOrientation(LinearLayout.VERTICAL);
                thisWeekResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                thisWeekResultLayout.addView(monthTable);
                LinearLayout more = new LinearLayout(this);
                more.setGravity(Gravity.CENTER);
                more.setPadding(0, 15, 0, 0);

                thisWeekMoreButton = new Button(this);
                thisWeekMoreButton.setTag("THIS_WEEK_MORE");
                thisWeekMoreButton.setText("查看更多");
                thisWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                thisWeekMoreButton.setTextColor(btnColor);
                thisWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
                thisWeekMoreButton.setGravity(Gravity.CENTER);
                thisWeekMoreButton.setOnClickListener(new ChannelThisWeekMoreClickListener(this));

                more.addView(thisWeekMoreButton);
                thisWeekResultLayout.addView(more);
                if (monthList == null || monthList.size() == 0) {
                    TextView noData = new TextView(this);
                    noData.setText("暂时没有销售数据");
                    noData.setTextColor(Color.BLUE);
                    noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                    noData.setPadding(10, 20, 0, 0);
                    thisWeekResultLayout.addView(noData);
                }
                thisWeekContainer.addView(thisWeekResultLayout);
            } else {
                // Same insertion rule as the day tab: one slot before the last child, so the new
                // page goes above the More row.
                thisWeekResultLayout.addView(monthTable, thisWeekResultLayout.getChildCount() - 1);
            }
            // The button's visibility is set only after the layout exists, because the button is
            // created in the first-page branch above.
            if (results.getPageCount() > results.getPageNo()) {
                thisWeekMoreButton.setVisibility(View.VISIBLE);
            } else {
                thisWeekMoreButton.setVisibility(View.GONE);
            }
        } else if (div.equalsIgnoreCase("lastWeek")) {
            if (lastWeekResultLayout == null) {
                lastWeekResultLayout = new LinearLayout(this);
                lastWeekResultLayout.setOrientation(LinearLayout.VERTICAL);
                lastWeekResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

                lastWeekResultLayout.addView(monthTable);

                LinearLayout more = new LinearLayout(this);
                more.setGravity(Gravity.CENTER);
                more.setPadding(0, 15, 0, 0);

                lastWeekMoreButton = new Button(this);
                lastWeekMoreButton.setTag("LAST_WEEK_MORE");
                lastWeekMoreButton.setText("查看更多");
                lastWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
                lastWeekMoreButton.setTextColor(btnColor);
                lastWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
                lastWeekMoreButton.setGravity(Gravity.CENTER);
                lastWeekMoreButton.setOnClickListener(new ChannelLastWeekMoreClickListener(this));

                more.addView(lastWeekMoreButton);
                lastWeekResultLayout.addView(more);
                if (monthList == null || monthList.size() == 0) {
                    TextView noData = new TextView(this);
                    noData.setText("暂时没有销售数据");
                    noData.setTextColor(Color.BLUE);
                    noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                    noData.setPadding(10, 20, 0, 0);
                    lastWeekResultLayout.addView(noData);
                }
                lastWeekContainer.addView(lastWeekResultLayout);
            } else {
                lastWeekResultLayout.addView(monthTable, lastWeekResultLayout.getChildCount() - 1);
            }
            if (results.getPageCount() > results.getPageNo()) {
                lastWeekMoreButton.setVisibility(View.VISIBLE);
            } else {
                lastWeekMoreButton.setVisibility(View.GONE);
            }
        } else if (div.equalsIgnoreCase("thisMonth")) {
            if (thisMonthResultLayout == null) {
                thisMonthResultLayout = new LinearLayout(this);
                thisMonthResultLayout.setOrientation(LinearLayout.VERTICAL);
                thisMonthResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

                thisMonthResultLayout.addView(monthTable);

                LinearLayout more = new LinearLayout(this);
                more.setGravity(Gravity.CENTER);
                more.setPadding(0, 15, 0, 0);

                thisMonthMoreButton = new Button(this);
                thisMonthMoreButton.setTag("THIS_MONTH_MORE");
                thisMonthMoreButton.setText("查看更多");
                thisMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
                thisMonthMoreButton.setTextColor(btnColor);
                thisMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
                thisMonthMoreButton.setGravity(Gravity.CENTER);
                thisMonthMoreButton.setOnClickListener(new ChannelThisMonthMoreClickListener(this));

                more.addView(thisMonthMoreButton);
                thisMonthResultLayout.addView(more);
                if (monthList == null || monthList.size() == 0) {
                    TextView noData = new TextView(this);
                    noData.setText("暂时没有销售数据");
                    noData.setTextColor(Color.BLUE);
                    noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                    noData.setPadding(10, 20, 0, 0);
                    thisMonthResultLayout.addView(noData);
                }
                thisMonthContainer.addView(thisMonthResultLayout);
            } else {
                thisMonthResultLayout.addView(monthTable, thisMonthResultLayout.getChildCount() - 1);
            }
            if (results.getPageCount() > results.getPageNo()) {
                thisMonthMoreButton.setVisibility(View.VISIBLE);
            } else {
                thisMonthMoreButton.setVisibility(View.GONE);
            }
        } else if (div.equalsIgnoreCase("lastMonth")) {
            if (lastMonthResultLayout == null) {
                lastMonthResultLayout = new LinearLayout(this);
                lastMonthResultLayout.setOrientation(LinearLayout.VERTICAL);
                lastMonthResultLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));

                lastMonthResultLayout.addView(monthTable);

                LinearLayout more = new LinearLayout(this);
                more.setGravity(Gravity.CENTER);
                more.setPadding(0, 15, 0, 0);

                lastMonthMoreButton = new Button(this);
                lastMonthMoreButton.setTag("LAST_MONTH_MORE");
                lastMonthMoreButton.setText("查看更多");
                lastMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
                lastMonthMoreButton.setTextColor(btnColor);
                lastMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
                lastMonthMoreButton.setGravity(Gravity.CENTER);
                lastMonthMoreButton.setOnClickListener(new ChannelLastMonthMoreClickListener(this));

                more.addView(lastMonthMoreButton);
                lastMonthResultLayout.addView(more);
                if (monthList == null || monthList.size() == 0) {
                    TextView noData = new TextView(this);
                    noData.setText("暂时没有销售数据");
                    noData.setTextColor(Color.BLUE);
                    noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
                    noData.setPadding(10, 20, 0, 0);
                    lastMonthResultLayout.addView(noData);
                }
                lastMonthContainer.addView(lastMonthResultLayout);
            } else {
                lastMonthResultLayout.addView(monthTable, lastMonthResultLayout.getChildCount() - 1);
            }
            if (results.getPageCount() > results.getPageNo()) {
                lastMonthMoreButton.setVisibility(View.VISIBLE);
            } else {
                lastMonthMoreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Casts the payload to SalesReportResults and routes it to a renderer. Only an exact,
     * case-sensitive "Day" goes to the day renderer. Anything else, including "day", goes to the
     * period renderer, which matches keys regardless of case.
     */
    @Override
    protected void paintLayout(Object data) {
        SalesReportResults results = (SalesReportResults) data;
        if (results.getResultsDivision().equals("Day")) {
            renderDayResults(results);
        } else {
            renderPeriodResults(results);
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the date picker from the text currently shown in dateText. showDialog stores the
     * dialog by id after the first call, so this runs once for the date field's id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Parses with yyyy-MM-dd, the same pattern used to fill dateText in onCreate.
        Date date = DateUtil.parse(dateText.getText().toString(), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, the same as DatePickerDialog's month argument, so it is
        // passed on unchanged. Calendar.DATE is the day of the month.
        return new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate. So this listener
     * already exists when onCreateDialog hands it to the date picker, even though it is declared
     * below that method.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new ChannelSalesReportDateSetListener(this);

}
