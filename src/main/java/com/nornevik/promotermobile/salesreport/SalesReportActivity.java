/*
 * Builds a five-tab sales report screen: one day, this week, last week, this month and last month.
 * It queries each tab's data with SalesReportQueryTask and shows the rows as paged tables with a
 * "more" button. onCreate lays out every tab and starts the day query. Week and month tabs query
 * only while their list layout is still null, and the refresh button clears the current tab's list
 * and page counter before querying again. Results come back through paintLayout, which picks the
 * day or the week/month renderer by the result's division. Tapping a row stores its '@'-separated
 * data in selectedData for the option, return, delete and invoice dialogs; the invoice dialog's
 * photo is scaled, timestamped, saved under CAMERA_DIR and previewed in photoView.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.core.ImageViewActivity;
import com.nornevik.promotermobile.salesreport.entity.SalesDayListResult;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.salesreport.entity.SalesWeekOrMonthListResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ImageUtils;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class SalesReportActivity extends TabActivity
{
  /**
   * Holds both the camera's own files and the resized copies written in onActivityResult.
   * takePhoto and pickPhoto create the folder when it is missing.
   */
  private static final File CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
  private ImageView photoView;
  private File photoFile;
  /**
   * Row data split on '@': index 0 goes to the return listener, 1 is quantity, 2 amount, 3 model,
   * 4 the value matched in onClick, and 5 a "yyyy-MM-dd HH:mm:ss" sale time.
   */
  String selectedData;
  /**
   * Code of the spinner item read at creation, "NORM" at first. It is sent with day queries and
   * chooses the return dialog's title.
   */
  String salesType;
  private ImageView refreshButton;
  /**
   * Handed to the base class before super.onCreate runs.
   */
  protected String menuId = "SALE0001";
  
  /**
   * One vertical container per tab. Each holds the tab's header row and, once results arrive, its
   * list layout.
   */
  private LinearLayout dayLayout = null;
  private LinearLayout thisWeekLayout = null;
  private LinearLayout lastWeekLayout = null;
  private LinearLayout thisMonthLayout = null;
  private LinearLayout lastMonthLayout = null;
  
  /**
   * Per-tab list layouts, null until that tab's first result page arrives. onClick reads null as
   * "not loaded yet", and refresh resets the field to null. Children in order: one table per
   * loaded page, then the more-button row, then a no-data message if the first page was empty.
   */
  LinearLayout dayListLayout = null;
  private LinearLayout thisWeekListLayout = null;
  private LinearLayout lastWeekListLayout = null;
  private LinearLayout thisMonthListLayout = null;
  private LinearLayout lastMonthListLayout = null;
  
  private LinearLayout dayDateRow = null;
  private LinearLayout thisWeekHeader = null;
  private LinearLayout lastWeekHeader = null;
  private LinearLayout thisMonthHeader = null;
  private LinearLayout lastMonthHeader = null;
  
  /**
   * Created together with their list layout. Each is visible only while the result reports
   * pageCount greater than pageNo.
   */
  private Button dayMoreButton = null;
  private Button thisWeekMoreButton = null;
  private Button lastWeekMoreButton = null;
  private Button  thisMonthMoreButton = null;
  private Button lastMonthMoreButton = null;
  
  Spinner typeSpinner = null;
  
  TextView dateView = null;
  
  /**
   * Holds the last dialog built by showDeleteDialog, showReturnDialog or showInvoiceDialog; each
   * call replaces it.
   */
  private AlertDialog dialog = null;
  
  Field reflectField = null;
  
  String photoPath = null;
  
  /**
   * Pixel size of the invoice preview thumbnail (157x130), the bounds checked before a saved photo
   * is scaled, and the JPEG quality (0-100) used when saving.
   */
  private int thumbWidth = 157;
  private int thumbHeight = 130;
  private int maxWidth = 1376;
  private int maxHeight = 768;
  private int jpegQuality = 100;
  
  /**
   * Page counters per tab. Refresh sets them back to 1, and the renderers pass "counter == 1" to
   * TableViews.buildTable as the first-page flag.
   */
  int dayPage = 1;
  int thisWeekPage = 1;
  int lastWeekPage = 1;
  int thisMonthPage = 1;
  int lastMonthPage = 1;
  
  /**
   * Form for day queries, reused across refreshes. Week and month queries build a new local form
   * instead.
   */
  SalesReportForm reportForm = new SalesReportForm();
  
  /**
   * Names the list the latest query targets: "Day", "thisWeek", "lastWeek", "thisMonth" or
   * "lastMonth". paintLayout chooses its renderer from the result's own division, not from this
   * field.
   */
  String currentDivision = "";
  
  /**
   * Handler given to the date picker built in onCreateDialog.
   */
  private DatePickerDialog.OnDateSetListener dateSetListener = new SalesReportDateListener(this);
  
  /**
   * Builds the refresh button, the date and sales-type row, the week and month headers and the
   * five tab containers. It then starts the first query with division "Day", page 1, the standard
   * page size and the spinner's sales type.
   */
  @Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.setMenuId(menuId);
    super.onCreate(savedInstanceState);
    // These dimensions are converted to pixels and used as padding for the date row and for every
    // tab header.
    int splitHeight = (int)getResources().getDimension(R.dimen.n_login_split_size_15);
    int padddingLeft = (int)getResources().getDimension(R.dimen.n_detail_padding_left);
    
    // onClick matches the "REFRESH" tag ignoring case.
    refreshButton = new ImageView(this);
    refreshButton.setTag("REFRESH");
    refreshButton.setImageResource(R.drawable.n_nav_refresh);
    refreshButton.setOnClickListener(this);
    btnOtherArea.addView(refreshButton);
    
    //初始化第一行日期控件布局
    dayDateRow = new LinearLayout(this);
    dayDateRow.setOrientation(LinearLayout.HORIZONTAL);
    dayDateRow.setPadding(padddingLeft, splitHeight, 0, splitHeight);
    TextView dateTitle = new TextView(this);
    dateTitle.setText("日期：");
    dateTitle.setGravity(Gravity.LEFT);
    dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    
    TextView typeTitle = new TextView(this);
    typeTitle.setText("销售类型：");
    typeTitle.setGravity(Gravity.RIGHT);
    typeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    
    typeSpinner = new Spinner(this);
    //销售类型资源
    List codeList = new ArrayList();

    MasterData codeBeanNORM = new MasterData();
    codeBeanNORM.setCodeId("NORM");
    codeBeanNORM.setCodeCHN("销售");
    codeList.add(codeBeanNORM);

    MasterData codeBeanRETN = new MasterData();
    codeBeanRETN.setCodeId("RETN");
    codeBeanRETN.setCodeCHN("返品");
    codeList.add(codeBeanRETN);

    ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, codeList);

    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    typeSpinner.setAdapter(spinnerAdapter);

    // Starts at today in "yyyy-MM-dd", the format onCreateDialog parses. onClick drops the dashes
    // to get a yyyyMMdd number.
    dateView = new TextView(this);
    dateView.setTag("DAY_CALENDAR");
    dateView.setGravity(Gravity.LEFT);
    dateView.setBackgroundResource(R.drawable.bg_calendar);
    dateView.setText(DateUtil.formatNow("yyyy-MM-dd"));
    dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    dateView.setOnClickListener(this);

    // The date title and picker share the left cell. The type title and spinner fill the right
    // cell, with 30 px of extra left padding.
    TableLayout calendarTable = new TableLayout(this);
    TableRow tableRow1 = new TableRow(this);
    LinearLayout calendarLeftLayout = new LinearLayout(this);
    calendarLeftLayout.addView(dateTitle);
    calendarLeftLayout.addView(dateView);
    tableRow1.addView(calendarLeftLayout, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    LinearLayout typeLeftLayout = new LinearLayout(this);
    typeLeftLayout.setPadding(30, 0, 0, 0);
    typeLeftLayout.addView(typeTitle);
    typeLeftLayout.addView(typeSpinner);
    tableRow1.addView(typeLeftLayout);
    
    typeSpinner.setOnItemSelectedListener(new SalesTypeSelectedListener(this));
    calendarTable.addView(tableRow1);
    dayDateRow.addView(calendarTable);
    
    //初始化本周日期List布局
    thisWeekHeader = new LinearLayout(this);
    thisWeekHeader.setOrientation(LinearLayout.HORIZONTAL);
    thisWeekHeader.setPadding(padddingLeft, splitHeight, 0, splitHeight);
    
    // Joda's dayOfWeek minimum and maximum are ISO Monday and Sunday, so the range runs from this
    // week's Monday to its Sunday.
    DateTime dt = new DateTime();
    Calendar.getInstance();
    
    TextView week1Date = new TextView(this);
    week1Date.setText(DateUtil.formatNow("xxxx年w周"));
    week1Date.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    
    TextView week1Range = new TextView(this);
    week1Range.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    week1Range.setText(" (" + dt.dayOfWeek().withMinimumValue().toString("yyyy-M-d") + " ~ " + dt.dayOfWeek().withMaximumValue().toString("yyyy-M-d") + ")");
    thisWeekHeader.addView(week1Date);
    thisWeekHeader.addView(week1Range);
    
    //初始化上周日期List布局
    lastWeekHeader = new LinearLayout(this);
    lastWeekHeader.setOrientation(LinearLayout.HORIZONTAL);
    lastWeekHeader.setPadding(padddingLeft, splitHeight, 0, splitHeight);

    // Stepping back one week before taking Monday and Sunday gives last week's range. dt is
    // reused, so from here on it no longer holds the current time.
    dt = dt.minusWeeks(1);
    String lastWeekRange = dt.dayOfWeek().withMinimumValue().toString("yyyy-M-d") + " ~ " + dt.dayOfWeek().withMaximumValue().toString("yyyy-M-d");

    TextView lastWeekDate = new TextView(this);
    lastWeekDate.setText(DateUtil.format("yyyy年w周", dt.toDate()));
    lastWeekDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);

    TextView week2Range = new TextView(this);
    week2Range.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    week2Range.setText(" (" + lastWeekRange + ")");
    lastWeekHeader.addView(lastWeekDate);
    lastWeekHeader.addView(week2Range);

    //初始化本月日期List布局
    thisMonthHeader = new LinearLayout(this);
    thisMonthHeader.setOrientation(LinearLayout.HORIZONTAL);
    thisMonthHeader.setPadding(padddingLeft, splitHeight, 0, splitHeight);

    TextView thisMonthDate = new TextView(this);
    thisMonthDate.setText(DateUtil.formatNow("yyyy年MM月"));
    thisMonthDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    thisMonthHeader.addView(thisMonthDate);

    //初始化上月日期List布局
    lastMonthHeader = new LinearLayout(this);
    lastMonthHeader.setOrientation(LinearLayout.HORIZONTAL);
    lastMonthHeader.setPadding(padddingLeft, splitHeight, 0, splitHeight);

    TextView lastMonthDate = new TextView(this);
    lastMonthDate.setText(DateUtil.formatOffset("yyyy年MM月", Calendar.MONTH, -1));
    lastMonthDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
    lastMonthHeader.addView(lastMonthDate);

    //初始化日期布局
    this.dayLayout = new LinearLayout(this);
    this.dayLayout.setOrientation(LinearLayout.VERTICAL);
    this.dayLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.dayLayout.addView(dayDateRow);

    this.thisWeekLayout = new LinearLayout(this);
    this.thisWeekLayout.setOrientation(LinearLayout.VERTICAL);
    this.thisWeekLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.thisWeekLayout.addView(thisWeekHeader);

    this.lastWeekLayout = new LinearLayout(this);
    this.lastWeekLayout.setOrientation(LinearLayout.VERTICAL);
    this.lastWeekLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.lastWeekLayout.addView(lastWeekHeader);

    this.thisMonthLayout = new LinearLayout(this);
    this.thisMonthLayout.setOrientation(LinearLayout.VERTICAL);
    this.thisMonthLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.thisMonthLayout.addView(thisMonthHeader);

    this.lastMonthLayout = new LinearLayout(this);
    this.lastMonthLayout.setOrientation(LinearLayout.VERTICAL);
    this.lastMonthLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.lastMonthLayout.addView(lastMonthHeader);
    
    //滚动布局
    ScrollView daySv = new ScrollView(this);
    daySv.setVerticalScrollBarEnabled(true);
    daySv.setHorizontalScrollBarEnabled(false);
    daySv.addView(this.dayLayout);
    LinearLayout wrapperDayLayout = new LinearLayout(this);
    wrapperDayLayout.addView(daySv);
    
    HorizontalScrollView dayhsv = new HorizontalScrollView(this);
    dayhsv.setVerticalScrollBarEnabled(false);
    dayhsv.setHorizontalScrollBarEnabled(true);
    // All five horizontal scroll views share this one LayoutParams object, so changing it changes
    // every tab.
    FrameLayout.LayoutParams hsvlps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    hsvlps.gravity = Gravity.CENTER_HORIZONTAL;
    dayhsv.setLayoutParams(hsvlps);
    dayhsv.addView(wrapperDayLayout);
    
    ScrollView thisWeekSv = new ScrollView(this);
    thisWeekSv.setVerticalScrollBarEnabled(true);
    thisWeekSv.setHorizontalScrollBarEnabled(false);
    thisWeekSv.addView(this.thisWeekLayout);
    LinearLayout wrapperThisWeekLayout = new LinearLayout(this);
    wrapperThisWeekLayout.addView(thisWeekSv);
    HorizontalScrollView thisWeekHsv = new HorizontalScrollView(this);
    thisWeekHsv.setVerticalScrollBarEnabled(false);
    thisWeekHsv.setHorizontalScrollBarEnabled(true);
    thisWeekHsv.setLayoutParams(hsvlps);
    thisWeekHsv.addView(wrapperThisWeekLayout);
    
    ScrollView lastWeekSv = new ScrollView(this);
    lastWeekSv.setVerticalScrollBarEnabled(true);
    lastWeekSv.setHorizontalScrollBarEnabled(false);
    lastWeekSv.addView(this.lastWeekLayout);
    LinearLayout wrapperLastWeekLayout = new LinearLayout(this);
    wrapperLastWeekLayout.addView(lastWeekSv);
    HorizontalScrollView lastWeekHsv = new HorizontalScrollView(this);
    lastWeekHsv.setVerticalScrollBarEnabled(false);
    lastWeekHsv.setHorizontalScrollBarEnabled(true);
    lastWeekHsv.setLayoutParams(hsvlps);
    lastWeekHsv.addView(wrapperLastWeekLayout);
    
    ScrollView thisMonthSv = new ScrollView(this);
    thisMonthSv.setVerticalScrollBarEnabled(true);
    thisMonthSv.setHorizontalScrollBarEnabled(false);
    thisMonthSv.addView(this.thisMonthLayout);
    LinearLayout wrapperThisMonthLayout = new LinearLayout(this);
    wrapperThisMonthLayout.addView(thisMonthSv);
    HorizontalScrollView thisMonthHsv = new HorizontalScrollView(this);
    thisMonthHsv.setVerticalScrollBarEnabled(false);
    thisMonthHsv.setHorizontalScrollBarEnabled(true);
    thisMonthHsv.setLayoutParams(hsvlps);
    thisMonthHsv.addView(wrapperThisMonthLayout);
    
    ScrollView lastMonthSv = new ScrollView(this);
    lastMonthSv.setVerticalScrollBarEnabled(true);
    lastMonthSv.setHorizontalScrollBarEnabled(false);
    lastMonthSv.addView(this.lastMonthLayout);
    LinearLayout wrapperLastMonthLayout = new LinearLayout(this);
    wrapperLastMonthLayout.addView(lastMonthSv);
    HorizontalScrollView lastMonthHsv = new HorizontalScrollView(this);
    lastMonthHsv.setVerticalScrollBarEnabled(false);
    lastMonthHsv.setHorizontalScrollBarEnabled(true);
    lastMonthHsv.setLayoutParams(hsvlps);
    lastMonthHsv.addView(wrapperLastMonthLayout);
    
    //添加页
    super.addTab("按日", dayhsv);
    super.addTab("当周", thisWeekHsv);
    super.addTab("上周", lastWeekHsv);
    super.addTab("当月", thisMonthHsv);
    super.addTab("上月", lastMonthHsv);

    // Calls the base class's paintLayout, not this class's override, which would need a non-null
    // result.
    super.paintLayout(null);

    // Only the day tab is queried at start; the other tabs load when first clicked.
    this.currentDivision = "Day";
    this.reportForm.setPageNo(1);
    this.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
    // Right after setAdapter the spinner selects position 0, so this reads "NORM".
    this.salesType = ((MasterData)typeSpinner.getSelectedItem()).getCodeId();
    this.reportForm.setSalesType(salesType);

    // The field form goes to the task, and later day refreshes reuse this same object.
    new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { this.reportForm });
  }

  @Override
public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Routes every click by its view tag, after the base class has handled it; a null or empty tag
   * ends here. The date tag opens the picker, "filePath_" opens the image viewer, and "dataInfo_"
   * opens the row dialogs. "IMAGE_" opens the photo source chooser, while "REFRESH" and "TAB_n"
   * start queries.
   */
  @Override
public void onClick(View v)
  {
    super.onClick(v);
    if ((v.getTag() == null) || ("".equals(v.getTag().toString()))) {
      return;
    }
    String tagStr = v.getTag().toString();
    // showDialog goes through onCreateDialog below, keyed by dateView's id.
    if ("DAY_CALENDAR".equals(tagStr)) {
      showDialog(v.getId());
    } else if (tagStr.startsWith("filePath_")) {
      // The path is everything after the first underscore, so underscores inside the path are
      // kept. An empty path does nothing.
      String filePath = tagStr.substring(tagStr.indexOf('_') + 1);
      if (StringUtils.defaultIfNull(filePath, "").length() != 0)
      {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ImageViewActivity.class);
        intent.putExtra("method", "loadIMG");
        intent.putExtra("url", organizeImageUrl(filePath));
        startActivity(intent);
      }
    } else if (tagStr.startsWith("dataInfo_")) {
      // Same split rule: the text after the first '_' becomes selectedData, overwriting the
      // previous row's data.
      this.selectedData = tagStr.substring(tagStr.indexOf('_') + 1);
      String[] dataStrs = this.selectedData.split("@");
      // Turns the picker date into a yyyyMMdd number. Its digits run from year to day, so numeric
      // comparison matches date order.
      String currentDay = StringUtils.replace(this.dateView.getText().toString(), "-", "");
      int day = StringUtils.toInt(currentDay);
      // A row acts only when the picked date is no more than ten days before today. An older date
      // makes the click do nothing at all.
      int dateLimit = StringUtils.toInt(DateUtil.formatOffset("yyyyMMdd", Calendar.DAY_OF_MONTH, -10));
      if (day >= dateLimit) {
        // A substring test that needs at least five fields in selectedData. A value such as "CTV",
        // "REF" or "W/M" is found at index 1 or later and opens the option list. A value that is
        // not found gives -1, and an empty value gives 0; both go straight to the invoice dialog.
        if ("@CTV,REF,W/M".indexOf(dataStrs[4]) > 0){
        String[] dataStrs2 = this.selectedData.split("@");

        CharSequence[] options = new CharSequence[2];
        // With fewer than six fields, the string "1" is parsed in place of a sale time.
        String dateStr = dataStrs2.length > 5 && dataStrs2[4] != null ? dataStrs2[5] : "1";

        // Both sides are reduced to yyyyMMdd numbers, so the time of day plays no part in the
        // same-day check.
        int saleDay = StringUtils.toInt(DateUtil.format("yyyyMMdd", DateUtil.parse(dateStr, "yyyy-MM-dd HH:mm:ss")));
        int today = StringUtils.toInt(DateUtil.formatOffset("yyyyMMdd", Calendar.DAY_OF_MONTH, 0));
        // deleting is only offered for sales made today
        if (saleDay == today) {
          options = new CharSequence[3];
          options[1] = "补传发票";
          options[2] = "删除处理";
          // setItems hands the option index to SalesReportOptionClickListener. Positions 0 and 1
          // hold the same entries in both arrays, and position 2 exists only for same-day sales.
          options[0] = "返品处理";
        } else {
          options[0] = "返品处理";
          options[1] = "补传发票";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(navTxt);
        builder.setItems(options, new SalesReportOptionClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();}
      else {
          showInvoiceDialog();
        }
      }
    } else {
      // After the chooser is shown, the code below still runs. "IMAGE_" tags match none of the
      // later checks, so no query starts.
      if (tagStr.startsWith("IMAGE_")) {
        List menuList = new ArrayList();
        menuList.add("相机拍摄");
        menuList.add("手机相册");
        CharSequence[] cs = (CharSequence[])menuList.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片").
        setItems(cs, new ImageSourceListener(this)).
        create().show();
      }
      // A local form that hides the reportForm field. Week and month queries use it, while the day
      // refresh below uses the field.
      SalesReportForm reportForm = new SalesReportForm();
      reportForm.setPageNo(1);
      reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
      reportForm.setSalesDate("");

      // Refresh empties the current tab's list and sets it to null, so the next result builds a
      // new list as page 1. It also resets that tab's page counter and queries again.
      if ("REFRESH".equalsIgnoreCase(tagStr)) {
        // getCurrentTab() indexes follow the addTab order in onCreate.
        if (getCurrentTab() == 0) {
          if (this.dayListLayout != null) {
            this.dayListLayout.removeAllViews();
            this.dayListLayout = null;
          }
          this.currentDivision = "Day";
          this.dayPage = 1;
          // The day query reuses the field form, so anything already set on it carries over. Only
          // page, page size and sales type are reset here.
          this.reportForm.setPageNo(1);
          this.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
          this.reportForm.setSalesType(this.salesType);
          new SalesReportQueryTask(this, (byte) 0)
            .execute(new SalesReportForm[] { this.reportForm });
          return;
        }if (getCurrentTab() == 1) {
          if (this.thisWeekListLayout != null) {
            this.thisWeekListLayout.removeAllViews();
            this.thisWeekListLayout = null;
          }
          // In these calls thisOrHistoryDivision is 0 for the current period and 1 for the
          // previous one, and weekOrMonthDivision is 0 for week and 1 for month.
          reportForm.setThisOrHistoryDivision(0);
          reportForm.setWeekOrMonthDivision(0);
          this.currentDivision = "thisWeek";
          this.thisWeekPage = 1;
          new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
          return;
        }if (getCurrentTab() == 2) {
          if (this.lastWeekListLayout != null) {
            this.lastWeekListLayout.removeAllViews();
            this.lastWeekListLayout = null;
          }
          reportForm.setThisOrHistoryDivision(1);
          reportForm.setWeekOrMonthDivision(0);
          this.currentDivision = "lastWeek";
          this.lastWeekPage = 1;
          new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
          return;
        }if (getCurrentTab() == 3) {
          if (this.thisMonthListLayout != null) {
            this.thisMonthListLayout.removeAllViews();
            this.thisMonthListLayout = null;
          }
          reportForm.setThisOrHistoryDivision(0);
          reportForm.setWeekOrMonthDivision(1);
          this.currentDivision = "thisMonth";
          this.thisMonthPage = 1;
          new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
          return;
        }if (getCurrentTab() == 4) {
          if (this.lastMonthListLayout != null) {
            this.lastMonthListLayout.removeAllViews();
            this.lastMonthListLayout = null;
          }
          reportForm.setThisOrHistoryDivision(1);
          reportForm.setWeekOrMonthDivision(1);
          this.currentDivision = "lastMonth";
          this.lastMonthPage = 1;
          new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
          return;
        }
      }
      // A week or month tab queries only while its list is null, so returning to a loaded tab
      // keeps its rows. The page counter is not touched here.
      if ((tagStr.equals("TAB_1")) && (this.thisWeekListLayout == null)) {
        reportForm.setThisOrHistoryDivision(0);
        reportForm.setWeekOrMonthDivision(0);
        this.currentDivision = "thisWeek";
        new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
      } else if ((tagStr.equals("TAB_2")) && (this.lastWeekListLayout == null)) {
        reportForm.setThisOrHistoryDivision(1);
        reportForm.setWeekOrMonthDivision(0);
        this.currentDivision = "lastWeek";
        new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
      } else if ((tagStr.equals("TAB_3")) && (this.thisMonthListLayout == null)) {
        reportForm.setThisOrHistoryDivision(0);
        reportForm.setWeekOrMonthDivision(1);
        this.currentDivision = "thisMonth";
        new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
      } else if ((tagStr.toString().equals("TAB_4")) && (this.lastMonthListLayout == null)) {
        reportForm.setThisOrHistoryDivision(1);
        reportForm.setWeekOrMonthDivision(1);
        this.currentDivision = "lastMonth";
        new SalesReportQueryTask(this, (byte) 0).execute(new SalesReportForm[] { reportForm });
      }
    }
  }

  /**
   * Starts the camera with an output file named "Sale_" plus a yyyyMMddHHmmss timestamp. photoFile
   * keeps that file so onActivityResult can read it when no data Uri comes back. If no app handles
   * the intent, the error is only logged.
   */
  protected final void takePhoto()
  {
    try {
      if (!CAMERA_DIR.exists()) {
        CAMERA_DIR.mkdirs();
      }
      String fileName = "Sale_" + DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";

      this.photoFile = new File(CAMERA_DIR, fileName);

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

      // "output" is the MediaStore.EXTRA_OUTPUT key, and the action string is
      // MediaStore.ACTION_IMAGE_CAPTURE.
      intent.putExtra("output", Uri.fromFile(this.photoFile));
      startActivityForResult(intent, Constant.PHOTO_CAMERA);
    } catch (ActivityNotFoundException e) {
      Log.e("item2", "Result = " + e.getMessage());
    }
  }

  /**
   * Opens an image chooser with the same request code as the camera. Clearing photoFile makes
   * onActivityResult take the picked Uri from the result data. Below API 19 it uses GET_CONTENT;
   * from 19 on, OPEN_DOCUMENT limited to openable content.
   */
  protected final void pickPhoto() {
    try {
      if (!CAMERA_DIR.exists()) {
        CAMERA_DIR.mkdirs();
      }

      this.photoFile = null;
      Intent intent;
      if (Build.VERSION.SDK_INT < 19) {
        intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);
      } else {
        intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), Constant.PHOTO_CAMERA);
      }
    } catch (ActivityNotFoundException e) {
      Log.e("doPickPhotoFromGallery", e.getMessage());
    }
  }

  /**
   * Turns the camera or gallery result into a saved JPEG and a preview. It decodes, rotates by
   * EXIF for camera files, scales, stamps the time and writes under CAMERA_DIR, then shows a
   * thumbnail in photoView and stores the new path. photoView must exist, and showInvoiceDialog
   * creates it before the chooser can be opened.
   */
  @Override
public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // A cancelled camera or picker, or any other request code, leaves
    // photoView and photoPath as they were.
    if ((resultCode == RESULT_OK) && 
      (requestCode == Constant.PHOTO_CAMERA)) {
      Uri uri = null;
      int orient = 0;
      // When the result has no Uri but a camera file was set, that file is read along with its
      // EXIF rotation. A picked image uses the returned Uri and keeps orient at 0.
      if (((data == null) || (data.getData() == null)) && (this.photoFile != null))
      {
        uri = Uri.fromFile(this.photoFile);
        orient = 
          ImageUtils.readExifRotation(
          this.photoFile.getAbsolutePath());
      }
      else if (data != null)
      {
        uri = data.getData();
      }

      if (uri == null) {
        Toast.makeText(getApplicationContext(), 
          "照片获取失败，请重试。", Toast.LENGTH_SHORT).show();
      } else {
        Bitmap rBitmap = null;
        Bitmap sBitmap = null;

        OutputStream out = null;
        InputStream in = null;
        try {
          in = getContentResolver()
            .openInputStream(uri);

          BitmapFactory.Options bfOptions = 
            ImageUtils.createDecodeOptions();
          rBitmap = BitmapFactory.decodeStream(in, 
            null, bfOptions);
          // Only a positive rotation is applied; 0 leaves the bitmap as decoded.
          if (orient > 0) {
            rBitmap = ImageUtils.rotateBitmap(orient, 
              rBitmap);
          }
          // Sends a media scan request for the source Uri.
          Intent iScanner = new Intent(
            "android.intent.action.MEDIA_SCANNER_SCAN_FILE");

          iScanner.setData(uri);
          getApplicationContext().sendBroadcast(iScanner);

          int imageWidth = rBitmap.getWidth();
          int imageHeight = rBitmap.getHeight();
          // These locals hide the fields of the same names and hold the same values.
          int maxWidth = this.maxWidth;
          int maxHeight = this.maxHeight;

          int scaledWidth = imageWidth;
          int scaledHeight = imageHeight;
          // the longer side is scaled down to maxWidth, never up
          if ((imageWidth > maxWidth) || (imageHeight > maxHeight)) {
            // For a 2000x1000 image this gives 1376x688. For 1000x2000 the else branch gives
            // 688x1376, because both branches scale against maxWidth. An image whose longer side
            // is within maxWidth, such as 800x1000, keeps its size.
            int side = Math.min(maxWidth, Math.max(imageWidth, imageHeight));
            if (imageWidth > imageHeight) {
              scaledWidth = side;
              scaledHeight = (int)(
                ((double)imageHeight / imageWidth) * side);
            } else {
              scaledWidth = (int)(
                ((double)imageWidth / imageHeight) * side);
              scaledHeight = side;
            }
          }

          // Runs even when the size is unchanged. The filter flag smooths the result when scaling
          // down.
          sBitmap = Bitmap.createScaledBitmap(rBitmap, 
            scaledWidth, scaledHeight, true);

          // A new "Sales_" file is written each time, separate from the "Sale_" camera file, so a
          // camera shot leaves two files in the folder.
          String fileName = "Sales_" + 
            DateUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
          File photoFile = new File(CAMERA_DIR, fileName);
          out = new FileOutputStream(photoFile);
          // The timestamp is added after scaling and before compression, so it is part of the
          // saved JPEG.
          sBitmap = 
            ImageUtils.addTimestamp(sBitmap);
          sBitmap.compress(Bitmap.CompressFormat.JPEG, 
            this.jpegQuality, 
            out);

          // The thumbnail is cut from the full decoded bitmap, not the scaled one. It must be
          // built before the finally block recycles rBitmap.
          Bitmap targetBitmap = 
            ImageUtils.scaleAndCrop(
            rBitmap, this.thumbWidth, 
            this.thumbHeight);

          this.photoView.setImageBitmap(targetBitmap);
          // photoPath points to the new saved file, not to the camera or picked source.
          this.photoPath = Uri.fromFile(photoFile).getPath();
          Log.d("FILEPATH", uri.getPath());
        } catch (Exception e) {
          Log.e("onActivityResult", String.valueOf(e.getMessage()));
          e.printStackTrace();
        } finally {
          // Bitmaps are recycled and streams closed whether or not saving worked; errors while
          // closing are ignored.
          if (rBitmap != null)
            rBitmap.recycle();
          if (sBitmap != null)
            sBitmap.recycle();
          if (out != null)
            try {
              out.close();
            } catch (IOException localIOException2) {
            }
          if (in != null)
            try {
              in.close();
            } catch (IOException localIOException3) {
            }
        }
      }
    }
  }

  /**
   * Shows the selected row's model, quantity and amount (selectedData indexes 3, 1 and 2) in
   * fields that cannot be edited. Confirm goes to CancelReturnClickListener and cancel to
   * ForceDismissClickListener. selectedData needs at least four fields.
   */
  public final void showDeleteDialog()
  {
    TableLayout tableLayout = new TableLayout(this);
    // Column 1, the value fields, stretches to fill the dialog width.
    tableLayout.setColumnStretchable(1, true);

    TableRow row1 = new TableRow(this);
    TableRow row2 = new TableRow(this);
    TableRow row3 = new TableRow(this);
    tableLayout.addView(row1);
    tableLayout.addView(row2);
    tableLayout.addView(row3);

    TextView modelTitle = new TextView(this);
    modelTitle.setText("型号：");
    modelTitle.setGravity(Gravity.CENTER_VERTICAL);
    modelTitle.setPadding(5, 0, 0, 0);
    modelTitle.setTextColor(Color.WHITE);

    TextView qtyTitle = new TextView(this);
    qtyTitle.setGravity(Gravity.CENTER_VERTICAL);
    qtyTitle.setText("数量：");
    qtyTitle.setPadding(5, 0, 0, 0);
    qtyTitle.setTextColor(Color.WHITE);

    TextView amountTitle = new TextView(this);
    amountTitle.setGravity(Gravity.CENTER_VERTICAL);
    amountTitle.setText("金额：");
    amountTitle.setPadding(5, 0, 0, 0);
    amountTitle.setTextColor(Color.WHITE);

    String[] dataStrs = this.selectedData.split("@");

    EditText editText = new EditText(this);
    editText.setPadding(5, 0, 10, 0);
    editText.setMinWidth(20);
    editText.setText(dataStrs[3]);
    // Not focusable, so the value can be read but not edited.
    editText.setFocusable(false);

    EditText qtyEditText = new EditText(this);
    qtyEditText.setPadding(5, 0, 10, 0);
    qtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    qtyEditText.setText(dataStrs[1]);
    qtyEditText.setFocusable(false);

    EditText amountEditText = new EditText(this);
    amountEditText.setPadding(5, 0, 10, 0);
    amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    amountEditText.setText(dataStrs[2]);
    amountEditText.setFocusable(false);

    row1.addView(modelTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row1.addView(editText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

    row2.addView(qtyTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row2.addView(qtyEditText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

    row3.addView(amountTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row3.addView(amountEditText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("销售删除");
    builder.setView(tableLayout);
    builder.setPositiveButton("确认", new CancelReturnClickListener(this));

    builder.setNegativeButton("取消", new ForceDismissClickListener(this));

    this.dialog = builder.create();
    this.dialog.show();
  }

  /**
   * Same layout as the delete dialog, but quantity and amount stay editable. The listener gets the
   * two EditText views, not their text, so it reads whatever was typed at confirm time. It also
   * gets the row id from index 0.
   */
  public final void showReturnDialog() {
    TableLayout tableLayout = new TableLayout(this);
    tableLayout.setColumnStretchable(1, true);

    TableRow row1 = new TableRow(this);
    TableRow row2 = new TableRow(this);
    TableRow row3 = new TableRow(this);
    tableLayout.addView(row1);
    tableLayout.addView(row2);
    tableLayout.addView(row3);

    TextView modelTitle = new TextView(this);
    modelTitle.setText("型号：");
    modelTitle.setGravity(Gravity.CENTER_VERTICAL);
    modelTitle.setPadding(5, 0, 0, 0);
    modelTitle.setTextColor(Color.WHITE);

    TextView qtyTitle = new TextView(this);
    qtyTitle.setGravity(Gravity.CENTER_VERTICAL);
    qtyTitle.setText("返品数量：");
    qtyTitle.setPadding(5, 0, 0, 0);
    qtyTitle.setTextColor(Color.WHITE);

    TextView amountTitle = new TextView(this);
    amountTitle.setGravity(Gravity.CENTER_VERTICAL);
    amountTitle.setText("返品金额：");
    amountTitle.setPadding(5, 0, 0, 0);
    amountTitle.setTextColor(Color.WHITE);

    String[] datas = this.selectedData.split("@");
    String prodEntEuId = datas[0];

    EditText editText = new EditText(this);
    editText.setPadding(5, 0, 10, 0);
    editText.setMinWidth(20);
    editText.setText(datas[3]);
    editText.setFocusable(false);

    EditText qtyEditText = new EditText(this);
    qtyEditText.setPadding(5, 0, 10, 0);
    qtyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    qtyEditText.setText(datas[1]);

    EditText amountEditText = new EditText(this);
    amountEditText.setPadding(5, 0, 10, 0);
    amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    amountEditText.setText(datas[2]);

    row1.addView(modelTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row1.addView(editText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

    row2.addView(qtyTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row2.addView(qtyEditText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);

    row3.addView(amountTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row3.addView(amountEditText, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // "NORM" sales get the first title; "RETN" or any other type gets the second.
    if ("NORM".equals(this.salesType)) builder.setTitle("返品申请"); else {
      builder.setTitle("返品取消");
    }
    builder.setView(tableLayout);
    builder.setPositiveButton("确认", new ReturnSubmitClickListener(this, qtyEditText, amountEditText, prodEntEuId));

    builder.setNegativeButton("取消", new ClosePopupClickListener(this));

    this.dialog = builder.create();
    this.dialog.show();
  }

  /**
   * Creates a new photoView showing a default image, tagged "IMAGE_SALE", so tapping it reaches
   * the image branch of onClick. onActivityResult later fills this same view, and confirm goes to
   * ReturnImageClickListener.
   */
  public final void showInvoiceDialog() {
    TableLayout tableLayout = new TableLayout(this);

    TableRow row1 = new TableRow(this);
    tableLayout.addView(row1);

    TextView modelTitle = new TextView(this);
    modelTitle.setText("发票照片：");
    modelTitle.setGravity(Gravity.CENTER_VERTICAL);
    modelTitle.setPadding(5, 0, 0, 0);
    modelTitle.setTextColor(Color.WHITE);

    this.photoView = new ImageView(this);
    this.photoView.setPadding(5, 0, 10, 0);
    this.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.photoView.setImageResource(R.drawable.shop_default);
    this.photoView.setTag("IMAGE_SALE");
    this.photoView.setOnClickListener(this);

    row1.addView(modelTitle, TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
    row1.addView(this.photoView, TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("发票补传");
    builder.setView(tableLayout);
    builder.setPositiveButton("确认", new ReturnImageClickListener(this));

    builder.setNegativeButton("取消", new DialogShowingResetListener(this));

    this.dialog = builder.create();
    this.dialog.show();
  }

  /**
   * Builds a table for one page of day rows with TableViews.buildTable. On the first result it
   * creates the day list: table, more-button row and an optional no-data message. Later pages are
   * inserted into the existing list. isFirstPage comes from dayPage, not from the result's pageNo.
   */
  protected final void showDayResults(SalesReportResults salesReportResults)
  {
    List<SalesDayListResult> salesDayResults = salesReportResults.getSalesDayListResult();

    int productWidth = 
      (int)getResources().getDimension(R.dimen.report_column_product);
    int imeiWidth = 
      (int)getResources().getDimension(R.dimen.report_column_imei);
    int modelWidth = 
      (int)getResources().getDimension(R.dimen.report_column_model);
    int qtyWidth = (int)getResources().getDimension(
      R.dimen.newreport_column_qty);
    int amountWidth = 
      (int)getResources().getDimension(R.dimen.report_column_amount);
    int fotaWidth = 
      (int)getResources().getDimension(R.dimen.report_column_fota);
    int otcWidth = 
      (int)getResources().getDimension(R.dimen.report_column_otc);
    Table salesTable = new Table(false);

    salesTable.setTextSize(this.defaultTextSize);

    // The amount column below uses Gravity.RIGHT so figures line up on the right.
    HeaderItem productHeaderItem = new HeaderItem("产品", "productId", 
      productWidth, Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(productHeaderItem);
    // The model column is clickable with tag variable "dataInfo", the same name as the "dataInfo_"
    // prefix that onClick splits into selectedData.
    HeaderItem modelHeaderItem = new HeaderItem("型号", "model", true, 
      "dataInfo", 
      modelWidth, Integer.valueOf(Gravity.CENTER));
    salesTable.addHeader(modelHeaderItem);

    // Shown as an icon. Its tag variable "filePath" has the same name as the "filePath_" prefix
    // that onClick turns into an image viewer launch.
    HeaderItem photoHeaderItem = new HeaderItem("发票照片", "filePath");
    photoHeaderItem.setItemType("ICON");
    photoHeaderItem.setIconResourceId(R.drawable.icon_image);

    photoHeaderItem.setTagVariable("filePath");
    photoHeaderItem.setClickable(true);
    salesTable.addHeader(photoHeaderItem);

    HeaderItem qtyHeaderItem = new HeaderItem("数量", "saleQty", qtyWidth, 
      Integer.valueOf(Gravity.CENTER));
    salesTable.addHeader(qtyHeaderItem);

    HeaderItem imeiHeaderItem = new HeaderItem("IMEI/ESN/SN", "imei", imeiWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(imeiHeaderItem);

    HeaderItem amountHeaderItem = new HeaderItem("付款价格(RMB)", "salesAmount", 
      amountWidth, 
      Integer.valueOf(Gravity.RIGHT));

    salesTable.addHeader(amountHeaderItem);

    // Sized with the fota column width.
    HeaderItem customerHeaderItem = new HeaderItem("消费者", "customerName", 
      fotaWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(customerHeaderItem);

    HeaderItem salesHeaderItem = new HeaderItem("是否正常SO", "SO_CHK_ST", 
      otcWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(salesHeaderItem);
    HeaderItem siHeaderItem = new HeaderItem("SI验证", "SO_SI_CHK_ST", otcWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(siHeaderItem);
    HeaderItem stHeaderItem = new HeaderItem("ST验证", "SO_ST_CHK_ST", otcWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(stHeaderItem);
    HeaderItem fotaHeaderItem = new HeaderItem("FOTA验证", "SO_FOTA_CHK_ST", 
      otcWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(fotaHeaderItem);
    HeaderItem fotaymHeaderItem = new HeaderItem("FOTA日期", "fotaYn", otcWidth, 
      Integer.valueOf(Gravity.CENTER));

    salesTable.addHeader(fotaymHeaderItem);

    // Only page 1 passes true to buildTable; later pages pass false.
    boolean isFirstPage = this.dayPage == 1;

    ViewGroup saleTableLayout = 
      TableViews.buildTable(this, salesTable, salesDayResults, isFirstPage);

    // A null list means this is the first result since creation or refresh. The more button is
    // created here, so dayMoreButton exists before the visibility check below.
    if (this.dayListLayout == null) {
      this.dayListLayout = new LinearLayout(this);
      this.dayListLayout.setOrientation(LinearLayout.VERTICAL);
      this.dayListLayout.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      this.dayListLayout.addView(saleTableLayout);

      this.dayMoreButton = new Button(this);
      this.dayMoreButton.setTag("DAY_MORE");
      this.dayMoreButton.setText("查看更多");
      this.dayMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
      this.dayMoreButton.setTextColor(btnColor);
      this.dayMoreButton.setBackgroundResource(R.drawable.n_btn);
      this.dayMoreButton.setGravity(Gravity.CENTER);
      this.dayMoreButton.setOnClickListener(new HistoryDayMoreClickListener(this));

      LinearLayout moreBtnLayout = new LinearLayout(this);
      moreBtnLayout.addView(this.dayMoreButton);
      moreBtnLayout.setGravity(Gravity.CENTER);
      moreBtnLayout.setPadding(0, 10, 0, 0);
      this.dayListLayout.addView(moreBtnLayout);

      // The no-data message is added only when that first result is null or empty.
      if ((salesDayResults == null) || (salesDayResults.size() == 0)) {
        TextView tv = new TextView(this);
        tv.setText("暂时没有销售数据");
        tv.setTextColor(Color.BLUE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
        tv.setPadding(10, 20, 0, 0);
        this.dayListLayout.addView(tv);
      }
      this.dayLayout.addView(this.dayListLayout);
    } else {
      // getChildCount() - 1 places the new page just before the last child. That child is the
      // more-button row unless the no-data message was added.
      this.dayListLayout.addView(saleTableLayout, this.dayListLayout
        .getChildCount() - 1);
    }
    // The button shows while the server reports pages beyond the current one. For example,
    // pageCount 3 with pageNo 3 hides it.
    if (salesReportResults.getPageCount() > salesReportResults.getPageNo()) {
      this.dayMoreButton.setVisibility(View.VISIBLE);
    } else
      this.dayMoreButton.setVisibility(View.GONE);
  }

  /**
   * Shows week or month rows for the division named in the result, which picks both the page
   * counter and the list to fill. A division matching none of the four names builds a table but
   * adds it nowhere.
   */
  protected final void showWeekOrMonthResults(SalesReportResults salesReportResults)
  {
    List<SalesWeekOrMonthListResult> listResults = salesReportResults.getSalesWeekOrMonthListResult();

    String resultsDivision = salesReportResults.getResultsDivision();
    // Stays 1 when the division is unknown.
    int currentPage = 1;

    if (resultsDivision.equalsIgnoreCase("thisWeek")) {
      currentPage = this.thisWeekPage;
    } else if (resultsDivision.equalsIgnoreCase("lastWeek")) {
      currentPage = this.lastWeekPage;
    } else if (resultsDivision.equalsIgnoreCase("thisMonth")) {
      currentPage = this.thisMonthPage;
    } else if (resultsDivision.equalsIgnoreCase("lastMonth")) {
      currentPage = this.lastMonthPage;
    }

    int productWidth = 
      (int)getResources().getDimension(R.dimen.newreport_column_product);
    int modelWidth = 
      (int)getResources().getDimension(R.dimen.newreport_column_model);
    getResources().getDimension(R.dimen.newreport_column_qty);
    int amountWidth = 
      (int)getResources().getDimension(R.dimen.newreport_column_amount);
    getResources().getDimension(R.dimen.newreport_column_fotaqty);
    getResources().getDimension(R.dimen.newreport_column_otcqty);
    Table salesTable = new Table(false);
    salesTable.setTextSize(this.defaultTextSize);
    salesTable.addHeader(new HeaderItem("产品", "productId", productWidth, 
      Integer.valueOf(Gravity.CENTER)));
    salesTable.addHeader(new HeaderItem("型号/商场", "model", modelWidth,Integer.valueOf(Gravity.CENTER)));

    salesTable.addHeader(new HeaderItem("销售数量(正常)", "amount", amountWidth, 
      Integer.valueOf(Gravity.RIGHT)));
    salesTable.addHeader(new HeaderItem("付款价格(正常)", "salesAmount", 
      amountWidth, Integer.valueOf(Gravity.RIGHT)));
    
    salesTable.addHeader(new HeaderItem("销售数量(错误)", "warnAmount", 
      amountWidth, Integer.valueOf(Gravity.RIGHT)));
    salesTable.addHeader(new HeaderItem("付款价格(错误)", "warnSalesAmount", 
      amountWidth, Integer.valueOf(Gravity.RIGHT)));

    // As with days, buildTable gets true only for page 1 of that tab.
    ViewGroup weekAndMonthTable = TableViews.buildTable(this, salesTable, 
      listResults, 
      currentPage == 1);

    // The four branches repeat the same steps with their own list, button and listener. The first
    // page creates the list, later pages go before the last child, and the button follows
    // pageCount > pageNo.
    if (resultsDivision.equalsIgnoreCase("thisWeek")) {
      if (this.thisWeekListLayout == null) {
        this.thisWeekListLayout = new LinearLayout(this);
        this.thisWeekListLayout.setOrientation(LinearLayout.VERTICAL);
        this.thisWeekListLayout.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.thisWeekListLayout.addView(weekAndMonthTable);

        LinearLayout moreBtnLayout = new LinearLayout(this);
        moreBtnLayout.setGravity(Gravity.CENTER);
        moreBtnLayout.setPadding(0, 15, 0, 0);
        this.thisWeekMoreButton = new Button(this);
        this.thisWeekMoreButton.setTag("THIS_WEEK_MORE");
        this.thisWeekMoreButton.setText("查看更多");
        this.thisWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
        this.thisWeekMoreButton.setTextColor(btnColor);
        this.thisWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
        this.thisWeekMoreButton.setGravity(Gravity.CENTER);
        this.thisWeekMoreButton
          .setOnClickListener(new HistoryThisWeekMoreClickListener(this));

        moreBtnLayout.addView(this.thisWeekMoreButton);
        this.thisWeekListLayout.addView(moreBtnLayout);

        // Added only when the first page is null or empty.
        if ((listResults == null) || (listResults.size() == 0)) {
          TextView tv = new TextView(this);
          tv.setText("暂时没有销售数据");
          tv.setTextColor(Color.BLUE);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
          tv.setPadding(10, 20, 0, 0);
          this.thisWeekListLayout.addView(tv);
        }

        this.thisWeekLayout.addView(this.thisWeekListLayout);
      }
      else {
        // Inserted before the last child, the more-button row unless a no-data message exists.
        this.thisWeekListLayout.addView(weekAndMonthTable, this.thisWeekListLayout
          .getChildCount() - 1);
      }
      if (salesReportResults.getPageCount() > salesReportResults
        .getPageNo()) {
        this.thisWeekMoreButton.setVisibility(View.VISIBLE);
      } else
        this.thisWeekMoreButton.setVisibility(View.GONE);
    }
    else if (resultsDivision.equalsIgnoreCase("lastWeek")) {
      if (this.lastWeekListLayout == null) {
        this.lastWeekListLayout = new LinearLayout(this);
        this.lastWeekListLayout.setOrientation(LinearLayout.VERTICAL);
        this.lastWeekListLayout.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.lastWeekListLayout.addView(weekAndMonthTable);

        LinearLayout moreBtnLayout = new LinearLayout(this);
        moreBtnLayout.setGravity(Gravity.CENTER);
        moreBtnLayout.setPadding(0, 15, 0, 0);
        this.lastWeekMoreButton = new Button(this);
        this.lastWeekMoreButton.setTag("LAST_WEEK_MORE");
        this.lastWeekMoreButton.setText("查看更多");
        this.lastWeekMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
        this.lastWeekMoreButton.setTextColor(btnColor);
        this.lastWeekMoreButton.setBackgroundResource(R.drawable.n_btn);
        this.lastWeekMoreButton.setGravity(Gravity.CENTER);
        this.lastWeekMoreButton
          .setOnClickListener(new LastWeekMoreClickListener2(this));

        moreBtnLayout.addView(this.lastWeekMoreButton);
        this.lastWeekListLayout.addView(moreBtnLayout);

        if ((listResults == null) || (listResults.size() == 0)) {
          TextView tv = new TextView(this);
          tv.setText("暂时没有销售数据");
          tv.setTextColor(Color.BLUE);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
          tv.setPadding(10, 20, 0, 0);
          this.lastWeekListLayout.addView(tv);
        }

        this.lastWeekLayout.addView(this.lastWeekListLayout);
      }
      else {
        this.lastWeekListLayout.addView(weekAndMonthTable, this.lastWeekListLayout
          .getChildCount() - 1);
      }
      if (salesReportResults.getPageCount() > salesReportResults
        .getPageNo()) {
        this.lastWeekMoreButton.setVisibility(View.VISIBLE);
      } else
        this.lastWeekMoreButton.setVisibility(View.GONE);
    }
    else if (resultsDivision.equalsIgnoreCase("thisMonth")) {
      if (this.thisMonthListLayout == null) {
        this.thisMonthListLayout = new LinearLayout(this);
        this.thisMonthListLayout.setOrientation(LinearLayout.VERTICAL);
        this.thisMonthListLayout.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.thisMonthListLayout.addView(weekAndMonthTable);
        LinearLayout moreBtnLayout = new LinearLayout(this);
        moreBtnLayout.setGravity(Gravity.CENTER);
        moreBtnLayout.setPadding(0, 15, 0, 0);
        this.thisMonthMoreButton = new Button(this);
        this.thisMonthMoreButton.setTag("THIS_MONTH_MORE");
        this.thisMonthMoreButton.setText("查看更多");
        this.thisMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
        this.thisMonthMoreButton.setTextColor(btnColor);
        this.thisMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
        this.thisMonthMoreButton.setGravity(Gravity.CENTER);
        this.thisMonthMoreButton
          .setOnClickListener(new ThisMonthMoreClickListener2(this));

        moreBtnLayout.addView(this.thisMonthMoreButton);
        this.thisMonthListLayout.addView(moreBtnLayout);

        if ((listResults == null) || (listResults.size() == 0)) {
          TextView tv = new TextView(this);
          tv.setText("暂时没有销售数据");
          tv.setTextColor(Color.BLUE);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
          tv.setPadding(10, 20, 0, 0);
          this.thisMonthListLayout.addView(tv);
        }
        this.thisMonthLayout.addView(this.thisMonthListLayout);
      } else {
        this.thisMonthListLayout.addView(weekAndMonthTable, this.thisMonthListLayout
          .getChildCount() - 1);
      }
      if (salesReportResults.getPageCount() > salesReportResults
        .getPageNo()) {
        this.thisMonthMoreButton.setVisibility(View.VISIBLE);
      } else
        this.thisMonthMoreButton.setVisibility(View.GONE);
    }
    else if (resultsDivision.equalsIgnoreCase("lastMonth")) {
      if (this.lastMonthListLayout == null) {
        this.lastMonthListLayout = new LinearLayout(this);
        this.lastMonthListLayout.setOrientation(LinearLayout.VERTICAL);
        this.lastMonthListLayout.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.lastMonthListLayout.addView(weekAndMonthTable);

        LinearLayout moreBtnLayout = new LinearLayout(this);
        moreBtnLayout.setGravity(Gravity.CENTER);
        moreBtnLayout.setPadding(0, 15, 0, 0);
        this.lastMonthMoreButton = new Button(this);
        this.lastMonthMoreButton.setTag("LAST_MONTH_MORE");
        this.lastMonthMoreButton.setText("查看更多");
        this.lastMonthMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.defaultTitleSize);
        this.lastMonthMoreButton.setTextColor(btnColor);
        this.lastMonthMoreButton.setBackgroundResource(R.drawable.n_btn);
        this.lastMonthMoreButton.setGravity(Gravity.CENTER);
        this.lastMonthMoreButton
          .setOnClickListener(new LastMonthMoreClickListener2(this));

        moreBtnLayout.addView(this.lastMonthMoreButton);
        this.lastMonthListLayout.addView(moreBtnLayout);

        if ((listResults == null) || (listResults.size() == 0)) {
          TextView tv = new TextView(this);
          tv.setText("暂时没有销售数据");
          tv.setTextColor(Color.BLUE);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
          tv.setPadding(10, 20, 0, 0);
          this.lastMonthListLayout.addView(tv);
        }

        this.lastMonthLayout.addView(this.lastMonthListLayout);
      }
      else {
        this.lastMonthListLayout.addView(weekAndMonthTable, this.lastMonthListLayout
          .getChildCount() - 1);
      }
      if (salesReportResults.getPageCount() > salesReportResults
        .getPageNo()) {
        this.lastMonthMoreButton.setVisibility(View.VISIBLE);
      } else
        this.lastMonthMoreButton.setVisibility(View.GONE);
    }
  }

  /**
   * Dispatches a query result. The exact, case-sensitive division "Day" goes to the day renderer,
   * anything else to the week/month renderer, which compares ignoring case. result must be a
   * non-null SalesReportResults with a non-null division, or the cast or the call throws.
   */
  @Override
protected void paintLayout(Object result)
  {
    SalesReportResults salesReportResults = (SalesReportResults)result;
    if (salesReportResults.getResultsDivision().equals("Day"))
      showDayResults(salesReportResults);
    else
      showWeekOrMonthResults(salesReportResults);
  }

  /**
   * Public, so other classes can show a short message on this activity.
   */
  public final void showToast(String msg)
  {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Builds a date picker preset to dateView's date, parsed as "yyyy-MM-dd". The id is not checked,
   * so any id gets a picker. Activity.showDialog caches the dialog for its id, so this runs on the
   * first show and later shows reuse the same picker.
   */
  @Override
protected Dialog onCreateDialog(int id)
  {
    Date date = DateUtil.parse(this.dateView
      .getText().toString(), "yyyy-MM-dd");
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.setTime(date);

    // MONTH is 0-based, which is also
    // what DatePickerDialog expects.
    DatePickerDialog dateDlg = new DatePickerDialog(this, this.dateSetListener, calendar
      .get(Calendar.YEAR), 
      calendar.get(Calendar.MONTH), 
      calendar.get(Calendar.DAY_OF_MONTH));

    return dateDlg;
  }
}
