/*
 * Shows defect intake records on two tabs: records already uploaded to the server, fetched page by
 * page, and records saved on the device that are waiting for upload. onCreate builds both tabs,
 * warns when GPS is off and starts a fetch of the first server page. onClick sends taps, told
 * apart by view id or tag, to adding, bulk upload, search, delete, tab switching and paging; tasks
 * and dialog listeners handle the work and are each given this activity. showUploaded and
 * showPending rebuild each tab from the data passed in. Search dates are held as yyyyMMdd strings
 * but shown as yyyy-MM-dd in the dialog.
 */
package com.nornevik.promotermobile.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouse;
import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouseResult;
import com.nornevik.promotermobile.sample.entity.OffBalanceAssets;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Defect Management
 *
 */
public class DefectActivity extends TabActivity {

	/**
	 * Content of tab 0, emptied and refilled by showUploaded.
	 */
	private LinearLayout uploadedLayout;
	/**
	 * Content of tab 1, placed inside a FrameLayout with the upload button panel and refilled by
	 * showPending.
	 */
	private LinearLayout pendingLayout;
	
	private ImageView addNewButton;
	private Button uploadButton;
	private ImageView searchButton;
	
    EditText fromDateEditText;
    EditText toDateEditText;
    /**
     * Points at whichever search date field was tapped last; onClick sets it before showDialog so
     * onCreateDialog knows which text to read.
     */
    EditText currentDateEditText;
	/**
	 * Search range bounds in yyyyMMdd form; onCreate sets them to the last 90 days up to today.
	 */
	String fromDate;
	String toDate;
	
	/**
	 * Page asked for by the next server fetch; PREV and NEXT set it from currentPage, and
	 * showUploaded overwrites it with the page the result reports.
	 */
	int pageNo = 1;
	int pageSize = Constant.PAGEDATACOUNT;
	
	// 分页
	private int pages = 1;
	private int currentPage = 1;
	
	// Thread
	ListDataTask localRecordsTask =  null;
	SubmitDataTask serverRecordsTask =  null;
	
	/**
	 * Built on the first search tap and shown again afterwards, so the serial number and dates
	 * typed earlier stay in place.
	 */
	private AlertDialog searchDialog = null;
	
	String searchKeyword = "";
	
    private DatePickerDialog.OnDateSetListener dateSetListener = new DefectDateSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("CPFR0001");
		super.onCreate(savedInstanceState);

		searchButton = new ImageView(this);
		// onClick identifies these buttons by their tag strings, not by view ids.
		searchButton.setTag("BTN_SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);

		addNewButton = new ImageView(this);
		addNewButton.setTag("BTN_ADDNEW");
		addNewButton.setImageResource(R.drawable.n_nav_addnew);
		addNewButton.setOnClickListener(this);
		btnOtherArea.addView(addNewButton);
		
		// 已上传
		uploadedLayout = new LinearLayout(this);
		// 待上传
		pendingLayout = new LinearLayout(this);
		
		uploadButton = new Button(this);
		uploadButton.setTag("UPLOAD");
		uploadButton.setText("　批量上传　");
		uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
		uploadButton.setTextColor(btnColor);
		uploadButton.setBackgroundResource(R.drawable.n_btn);
		uploadButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		uploadButton.setOnClickListener(this);
		// Stays hidden until showPending finds at least one entry with no registration date.
		uploadButton.setVisibility(View.GONE);

		fromDate = DateUtil.formatWithOffset(new Date(), Calendar.DATE, -90, "yyyyMMdd");
		toDate = DateUtil.formatToday("yyyyMMdd");
		
        LinearLayout buttonPanel = new LinearLayout(this);
        buttonPanel.addView(uploadButton);
        buttonPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonPanel.setPadding(0, 10, 0, 5);
        
        FrameLayout flayout = new FrameLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The bottom margin equals the n_btn drawable's own height plus 10 px, so the pending
		// table stops above the bottom-aligned button panel in the same frame instead of running
		// under it.
		layoutParams.setMargins(0, 0, 0, this.getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight() + 10);
        pendingLayout.setLayoutParams(layoutParams);
        flayout.addView(pendingLayout);
        flayout.addView(buttonPanel);		

		// Tab order matters: onClick maps TAB_0 to a server fetch and TAB_1 to a local list, and
		// onActivityResult selects tab 0 or 1 by these positions.
		super.addTab("已上传", uploadedLayout);
		super.addTab("待上传", flayout);
		super.paintLayout(null);
		
		LocationManager locationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The prompt cannot be cancelled, so the user has to choose one of its two buttons; each
        // is handled by a listener given this activity.
        if(!isGPSEnabled) {

        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("信息提示");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("GPS未开启，残次入库 需要开启GPS \n现在进入设置")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DefectLocationSettingsListener(this))
					.setNegativeButton("取消",
							new DefectDismissFinishListener(this));
			AlertDialog alert = builder.create();
			alert.show();
        }

		// 服务器数据获取（第一页）
		serverRecordsTask = new SubmitDataTask(this);
		// The first fetch uses pageNo's starting value of 1.
		serverRecordsTask.execute(new String[] { });
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		// The search dialog's date fields use this activity as their click listener, so they
		// arrive here by id and not by tag.
		if(v.getId() == R.id.searchFromEditText ||
				v.getId() == R.id.searchToEditText){
			
			if (v.getId() == R.id.searchFromEditText) {
				currentDateEditText = fromDateEditText;
			} else if (v.getId() == R.id.searchToEditText) {
				currentDateEditText = toDateEditText;
			}
			// Activity.showDialog calls onCreateDialog only on the first request for an id and
			// reuses that dialog afterwards.
			showDialog(v.getId());
		} else if (v.getTag() != null) {
			String actionFlag = v.getTag().toString();

			// 添加
			if("BTN_ADDNEW".equals(actionFlag)) {
				//进入入库
				Intent mIntent = new Intent();
				mIntent.setClass(this, DefectEnterActivity.class);
				mIntent.putExtra("inputType", OffBalanceAssets.SERIAL_INPUT__SCAN);
				// onActivityResult does not check request code 111; it acts only on the result
				// code and the SAVE_TYPE extra.
				startActivityForResult(mIntent, 111);
				return;
			} else if("UPLOAD".equals(actionFlag)) {
				new DefectUploadTask(this).execute(new String[] { });
			} else if ("BTN_SEARCH".equals(actionFlag)) {

				if(searchDialog != null) {
					searchDialog.show();
				} else {
					
					LayoutInflater inflator = (LayoutInflater)this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View dialogView = inflator.inflate(R.layout.defect_search_dialog, (ViewGroup) this.findViewById(R.id.defect_search_dialog_layout));
					
					final EditText serialNoEditText = (EditText)dialogView.findViewById(R.id.searchSerialNoEditText);
					fromDateEditText = (EditText)dialogView.findViewById(R.id.searchFromEditText);
			        toDateEditText = (EditText)dialogView.findViewById(R.id.searchToEditText);
					fromDateEditText.setText(DateUtil.format("yyyy-MM-dd", DateUtil.parse(fromDate, "yyyyMMdd")));
					toDateEditText.setText(DateUtil.format("yyyy-MM-dd", DateUtil.parse(toDate, "yyyyMMdd")));

					fromDateEditText.setOnClickListener(this);
					toDateEditText.setOnClickListener(this);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(navTxt);
					builder.setIcon(R.drawable.icon_dialog_noti);
					builder.setView(dialogView);
					builder.setPositiveButton("搜索", new DefectDateRangeListener(this, serialNoEditText));
					builder.setOnKeyListener(new DialogKeyListener(this));
					builder.setNegativeButton("取消", new DialogForceCloseListener(this));
					searchDialog = builder.create();
					searchDialog.show();
				}
				
			} else if (actionFlag.startsWith("serialNo_")) {
				
				// Keeps everything after the first underscore, so a tag of "serialNo_A1" gives
				// "A1", and any later underscores stay in the serial number.
				final String serialNo = actionFlag.substring(actionFlag.indexOf("_")+1);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("信息提示");
				builder.setIcon(R.drawable.icon_dialog_quit);
				builder.setMessage("您确定删除该信息吗? \n只会删除本地记录")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DefectConfirmListener(this, serialNo))
						.setNegativeButton("取消",
								new DialogDismissListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else if(actionFlag.equals("TAB_1")) {
				// 本地记录
				new ListDataTask(this).execute(new String[] { });
			} else if(actionFlag.equals("TAB_0")) {
				// 服务器数据获取（第一页）
				serverRecordsTask = new SubmitDataTask(this);
				serverRecordsTask.execute(new String[] { });
			} else if(actionFlag.equalsIgnoreCase("PREV")) {
					// 上一页
					pageNo = currentPage - 1;
					// 服务器数据获取任务
					serverRecordsTask = new SubmitDataTask(this);
					// The target page is worked out from currentPage, which changes only when
					// showUploaded gets a result; on page 3, PREV asks for 2 and NEXT asks for 4.
					serverRecordsTask.execute(new String[] { });
					
			} else if(actionFlag.equalsIgnoreCase("NEXT")) {
					// 下一页
					pageNo = currentPage + 1;
					// 服务器数据获取任务
					serverRecordsTask = new SubmitDataTask(this);
					serverRecordsTask.execute(new String[] { });
					
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with SAVE_TYPE set to SERVER or LOCAL does anything; other values and a
		// missing extra are ignored.
		if(Activity.RESULT_OK == resultCode) { // 成功
			String saveType = data.getStringExtra("SAVE_TYPE");
			if(saveType != null) {
				if("SERVER".equals(saveType)) {
					// 上传成功
					// 服务器数据获取（第一页）
					pageNo = 1;
					// pageNo is reset to 1 first, so after an upload the list restarts at the
					// first page rather than the page last viewed.
					serverRecordsTask = new SubmitDataTask(this);
					serverRecordsTask.execute(new String[] { });
					if(super.getCurrentTab() != 0) {
						super.selectTab(0);
					}
				} else if("LOCAL".equals(saveType)) {
					// 保存成功
					// 本地数据获取
					new ListDataTask(this).execute(new String[] { });
					// A local save reloads the device list and switches to the pending tab so the
					// new entry can be seen.
					if(super.getCurrentTab() != 1) {
						super.selectTab(1);
					}
				}
			}
		}
	}
	
	/**
	 * 显示服务器上已上传的记录
	 *
	 * @param defectEntryResult
	 */
	public final void showUploaded(DefectEnterWarehouseResult defectEntryResult) {
		
		// pageNo and currentPage both take the page from the result, so later PREV or NEXT steps
		// start from the page actually shown.
		pages = defectEntryResult.getPages();
		pageNo = defectEntryResult.getPageNo();
		currentPage = defectEntryResult.getPageNo();
		
		// Clearing first keeps repeated refreshes from stacking tables or messages.
		uploadedLayout.removeAllViews();
		// An empty list shows a blue message; otherwise a five-column table is built.
		if (defectEntryResult.getDefectEnterWarehouseList().size() == 0) {
			TextView mTextView = new TextView(this);
			mTextView.setPadding(0, 30, 0, 0);
			mTextView.setText("暂时没有 已上传 记录...");
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			mTextView.setTextColor(Color.BLUE);
			uploadedLayout.addView(mTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			// 创建表
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);

			int imeiWidth_ = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);

			int itemProdWidth = (int) getResources().getDimension(R.dimen.sample_column_itemProd);

			table.addHeader(new HeaderItem("序列号", "serialNo", false, null, imeiWidth_, Gravity.CENTER));
			// The product column is twice the item product width; the other columns share the IMEI
			// column width.
			table.addHeader(new HeaderItem("产品", "productName", false, null, itemProdWidth * 2, Gravity.CENTER));
			table.addHeader(new HeaderItem("输入方式", "inputTypeName", false, null, imeiWidth_, Gravity.CENTER));
			table.addHeader(new HeaderItem("上传日期", "registDate", false, null, imeiWidth_, Gravity.CENTER));
			table.addHeader(new HeaderItem("鉴定结果", "authResult", false, null, imeiWidth_, Gravity.CENTER));
			
			// pageNo and pages are passed in so the table can show the current position among the
			// server pages.
			ViewGroup datatable = TableViews.buildPagedTable(this, table, defectEntryResult.getDefectEnterWarehouseList(), true, pageNo, pages);
			uploadedLayout.addView(datatable);
		}
	}
	
	/**
	 * 显示手机上已记录的残次入库
	 *
	 * @param defectEntries
	 */
	public final void showPending(List<DefectEnterWarehouse> defectEntries) {
		// Cleared before every rebuild, like the uploaded tab.
		pendingLayout.removeAllViews();
		if (defectEntries.size() == 0) {
			uploadButton.setVisibility(View.GONE);
			TextView mTextView = new TextView(this);
			mTextView.setPadding(0, 30, 0, 0);
			mTextView.setText("暂时没有 待上传 记录...");
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			mTextView.setTextColor(Color.BLUE);
			pendingLayout.addView(mTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			// 创建表
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);

			int imeiWidth_ = (int) getResources().getDimension(R.dimen.dailyreport_column_imei);

			int itemProdWidth = (int) getResources().getDimension(R.dimen.sample_column_itemProd);

			// Unlike the uploaded table, the serial number column here gets true and "serialNo" as
			// its third and fourth arguments.
			table.addHeader(new HeaderItem("序列号", "serialNo", true, "serialNo", imeiWidth_, Gravity.CENTER));
			table.addHeader(new HeaderItem("输入方式", "inputTypeName", false, null, itemProdWidth * 2, Gravity.CENTER));
			table.addHeader(new HeaderItem("保存日期", "mobileRegistDate", false, null, imeiWidth_, Gravity.CENTER));
			table.addHeader(new HeaderItem("上传日期", "registDate", false, null, imeiWidth_, Gravity.CENTER));
			table.addHeader(new HeaderItem("上传结果", "errorMsg", false, null, imeiWidth_, Gravity.CENTER));

			ViewGroup datatable = TableViews.buildTable(this, table, defectEntries, true);
			pendingLayout.addView(datatable);
			
			// 是否存在尚未上传的记录
			int count = 0;
			for (DefectEnterWarehouse defectEntry : defectEntries) {
				// An entry counts as not uploaded when its registration date is null or empty;
				// with three entries, one lacking a date, count is 1 and the button is shown.
				if (StringUtils.defaultIfNull(defectEntry.getRegistDate(), "").length() == 0) {
					count++;
				}
			}
			
			// The button is hidden when every listed entry has a registration date.
			if (count > 0) {
				uploadButton.setVisibility(View.VISIBLE);
			} else {
				uploadButton.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Reads the yyyy-MM-dd text of the field tapped last, as set in onClick.
		String str = currentDateEditText.getText().toString();
		Date d = DateUtil.parse(str, "yyyy-MM-dd");
    	Calendar mCalendar = Calendar.getInstance();
    	mCalendar.setTime(d);
    	
		// Calendar.MONTH is zero based, and so is DatePickerDialog's month argument, so the month
		// is passed on unchanged.
		DatePickerDialog datepickerDialog = new DatePickerDialog(this, dateSetListener,
				mCalendar.get(Calendar.YEAR), 
				mCalendar.get(Calendar.MONTH), 
				mCalendar.get(Calendar.DAY_OF_MONTH));
		return datepickerDialog;
	}

}
