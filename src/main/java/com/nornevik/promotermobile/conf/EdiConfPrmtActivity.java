/*
 * An Android screen for entering a promoter's own confirmed quantity on each record of a list,
 * with a search dialog for the date range, item and flags. onCreate draws a condition bar and
 * opens the dialog. The dialog's listeners and searchEdiConf start a PrmtSearchTask, and its
 * result comes back through paintLayout, which keeps confInfoList and modYn and rebuilds the table
 * with buildTable. Save in onClick walks confInfoList, checks each row with validateQty and the
 * date windows, and sends the rows that qualify to a SaveConfTask.
 */
package com.nornevik.promotermobile.conf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.conf.entity.EdiConfInfo;
import com.nornevik.promotermobile.conf.entity.EdiConfResult;
import com.nornevik.promotermobile.conf.entity.EdiConfSave;
import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.ReflectionUtils;
import com.nornevik.promotermobile.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen state is shared between this activity and the Prmt listener and task classes, which
 * receive the activity itself. Most fields are package-private, so those classes can read and
 * write them directly.
 */
public class EdiConfPrmtActivity extends BaseActivity {
	//promoter 所有数据
	List<EdiConfInfo> confInfoList = new ArrayList<EdiConfInfo>();
	//当前选择的时间
	EditText currentDateEdit = null;
	//时间
    EditText fromDateEdit;
	/**
	 * Both date fields are created only when showSearchDialog first inflates the dialog layout, so
	 * they are null before that call.
	 */
	EditText toDateEdit;
	//销售日期
    RadioButton saleYmdRadio = null;
	//最新对接日期
	private RadioButton lastModDtRadio = null;
	//DTL
	CheckBox dtlCheckbox = null;
	/**
	 * Assigned in paintLayout to a fresh LinearLayout inside a ScrollView; buildTable's table is
	 * added to panelLayout directly, not to it.
	 */
	private LinearLayout scrollLayout;
	private ImageView searchButton;
	

	/**
	 * Sent to the search as-is; paintLayout also reads it, choosing the condition-bar label: "N"
	 * gives the last-interface-date label and any other value gives the sale-date label.
	 */
	String saleYmdFlag = "N";
	/**
	 * Mirrors the DTL checkbox as "Y" or "N", set only by updateSearchFlags.
	 */
	String dtlChkFlag = "N";
	/**
	 * Empty until paintLayout first builds the label from the flag and the date range, so the bar
	 * drawn in onCreate starts blank.
	 */
	private String conditionText = "";

	//日期选择后的回调
	private DatePickerDialog.OnDateSetListener dateSetListener = new PrmtDateSetListener(this);
	//输入的ITEM
	String itemCode = "";
	//销售起始时间	
	String fromDate = "";
	//销售结束时间
	String toDate = "";
	//查询结果的修改标识
	String modYn = "";
	
	/**
	 * Built once and then reused, so the dialog's views and their entered values persist between
	 * searches.
	 */
	private AlertDialog searchDialog = null;
	/**
	 * Replaced with a new TextView each time paintLayout redraws the panel.
	 */
	private TextView conditionView = null;

	/**
	 * Holds the most recent search task started by searchEdiConf.
	 */
	PrmtSearchTask searchTask = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is set before super.onCreate runs, so it is already in place while the base
		// class initialises.
		this.setMenuId("CONF0010");
		super.onCreate(savedInstanceState);
		// The panel is cleared so that only the condition bar added below is shown until
		// paintLayout draws results.
		panelLayout.removeAllViews();
		// 右上角导航按钮,为查询按钮
		searchButton = new ImageView(this);
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		//增加保存按钮
		Button saveButton = new Button(this);
		saveButton.setText("保存");
		saveButton.setTag("BTN_SAVE");
		saveButton.setOnClickListener(this);
		btnOtherArea.addView(saveButton);
		// The text size is a pixel dimension, which is why the views use COMPLEX_UNIT_PX instead
		// of sp.
		float condTextSize = getResources().getDimension(R.dimen.n_default_textsize);
		int condTextColor = getResources().getColor(R.color.n_report_condition_font_color);
		//进入页面的向导*******************************************************
		LinearLayout conditionBox = new LinearLayout(this);
		conditionBox.setGravity(Gravity.CENTER_VERTICAL);
		conditionBox.setPadding(paddingLeft, 0, 0, 0);
		conditionBox.setOrientation(LinearLayout.HORIZONTAL);
		conditionBox.setBackgroundResource(R.drawable.n_condition_bg);
		ImageView op = new ImageView(this);
			op.setImageResource(R.drawable.n_ic_condition);
		conditionView = new TextView(this);
		conditionView.setText(conditionText);
		conditionView.setTextColor(condTextColor);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, condTextSize);
		conditionBox.addView(op);
		conditionBox.addView(conditionView);
		panelLayout.addView(conditionBox);
	
		// 显示查询界面
		showSearchDialog();
	}
	
	
	@Override
	public void onClick(View v) {	
		// Base handling runs first; the two date fields are then matched by id, and every other
		// view is matched by its string tag.
		super.onClick(v);
		// Both date fields share one picker path: currentDateEdit records which field was tapped,
		// so onCreateDialog and the date-set listener know which one to use.
		if (v.getId()==R.id.noticeDialogDateFrom || v.getId()==R.id.noticeDialogDateTo){
	        if (v.getId()==R.id.noticeDialogDateFrom){
	        	currentDateEdit = this.fromDateEdit;
	        }else if (v.getId()==R.id.noticeDialogDateTo){
	        	currentDateEdit = this.toDateEdit;
	        }
	        // With the legacy managed-dialog API, onCreateDialog runs only the first time an id is
	        // shown. Later taps reuse that dialog, so its starting date comes from the field's
	        // text at the first opening.
	        showDialog(v.getId());
	    }else if (null!=v.getTag()){
	    	// 搜索按钮
	    	String tag = v.getTag().toString();
	    	if(tag.equals("SEARCH")){//查询
	    		showSearchDialog();
	    	}else if(tag.equals("BTN_SAVE")){//保存
	    		// Save builds the list of rows to send, then aborts with a toast at the first
	    		// invalid changed row that is inside its edit window.
	    		EdiConfSave save = new EdiConfSave();
	    		//===待保存集合===//
	    		List<EdiConfInfo> items = new ArrayList<EdiConfInfo>();
	    		//===当前时间===//
				String todayStr = DateUtil.getCurrentDate("yyyy-MM-dd");
	    		String[] title;
	    		// Example: notConfQty "5" and confQtyIni "2" give no = 7. A confQty of "9" then
	    		// gets validateQty(7, 9) = F, and row index 0 reports "1行,报错信息：不能大于未确认数量...".
	    		for (int i = 0; i < confInfoList.size(); i++) {
					//===原始可确认数量 = 未确认数量 + 本人初始确认数量===//
					int no = Integer.parseInt(confInfoList.get(i).getNotConfQty())
							+ Integer.parseInt(confInfoList.get(i).getConfQtyIni());
					// A row whose confQty text is not a whole number is skipped silently instead
					// of blocking the save.
					int confQty;
					try {
						//===该条记录的本人确认数量===//
						confQty = Integer
								.parseInt(confInfoList.get(i).getConfQty());
					} catch (Exception e) {
						// notConfQty and confQtyIni are parsed without a catch, so the skip
						// applies only to confQty.
						continue;
					}
					//===该条记录的本人初始确认数量===//
					int confQtyIni = Integer.parseInt(confInfoList.get(i).getConfQtyIni());
					//===该条记录的修改标识===//
					String modyn = confInfoList.get(i).getModYn();
					//====>最后修改日期<====//
					String lastModDtStr = confInfoList.get(i).getLastModDt();
					// Stored dates arrive as yyyyMMdd and are converted to yyyy-MM-dd, the format
					// todayStr uses, so DateUtil.dateDiff can compare them.
					String lastModDt = DateUtil.convertFormat(lastModDtStr, "yyyyMMdd", "yyyy-MM-dd");
					//====>MD确认日期<====//
					String ConfYmd = confInfoList.get(i).getMdConfYmd();
					String MdConfYmd = DateUtil.convertFormat(ConfYmd, "yyyyMMdd", "yyyy-MM-dd");
					//====>MD确认状态<====//
					String mdConfStr = confInfoList.get(i).getMdConfSt();
					//====>判断没有修改的记录不走保存<====//
					if ((confQty != confQtyIni)) {
						//===校验本人确认数量===//
						title = validateQty(no, confQty);
						//====>日期限制radio与保存日期限制<====//
						boolean flag = modyn.compareToIgnoreCase(modYn) == 0 &&
								   	 (mdConfStr.compareTo("") != 0 || DateUtil.dateDiff(lastModDt, todayStr, "DAY") < 4) &&
									 (mdConfStr.compareTo("") == 0 || DateUtil.dateDiff(MdConfYmd, todayStr, "DAY") < 4);
						// A changed row counts only if its modYn matches, ignoring case, the modYn
						// of the last search result and its date window is open. With an empty MD
						// status, lastModDt must be under 4 days from today by DateUtil.dateDiff;
						// otherwise the MD confirmation date must be. Rows outside this test are
						// left out without any error.
						if(flag){
							// A validation failure stops the whole save; rows gathered so far are
							// not sent.
							if (title[0].compareTo("F") == 0) {
								Toast.makeText(this,(i + 1) + "行," + "报错信息：" + title[1], Toast.LENGTH_SHORT).show();
								return;
							}
							items.add(confInfoList.get(i));
						}	
					//===无变化则走这里===//
					}else if ((modyn.equals("Y") && confQtyIni == 0)){
						// An unchanged row is still sent when it is marked "Y" and its initial own
						// quantity is 0.
						items.add(confInfoList.get(i));
					}
				}
				// Nothing is sent when no row qualifies, and the user sees a toast instead.
				if (items.size() == 0) {
					Toast.makeText(this, "没有要保存的数据", Toast.LENGTH_SHORT).show();
					return;
				}
				save.setEdiConfInfo(items);
				// The request is sent only from inside SaveConfTask; this method just starts it
				// with the filled EdiConfSave.
				SaveConfTask conftask = new SaveConfTask(this);
				conftask.execute(save);
	    	}
	    }
	}
	
	/**
	 * 按当前条件查询数据
	 */
	void searchEdiConf(boolean flag) {
		// The form is filled from activity fields as they stand at call time, so the search
		// dialog's listeners must have stored the dates, item and flags before this runs.
		EdiConfSearchForm form = new EdiConfSearchForm();
		// The dialog shows yyyy-MM-dd, but the search form takes yyyyMMdd.
		form.setFromDate(DateUtil.convertFormat(fromDate, "yyyy-MM-dd", "yyyyMMdd"));
		form.setToDate(DateUtil.convertFormat(toDate, "yyyy-MM-dd", "yyyyMMdd"));
		form.setItem(itemCode);
		form.setSaleYmdFlag(saleYmdFlag);
		form.setDtlChkFlag(dtlChkFlag);
		// A new task is created for each search, since an AsyncTask instance can run only once.
		searchTask = new PrmtSearchTask(this);
		searchTask.execute(form);
	}
	
	/**
	 * 时间处理方法:public void showDialog(int id)onClick(View v)进入调用
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on the date already in the tapped field; this depends on onClick having
		// set currentDateEdit first.
		Date date = DateUtil.parseDate(currentDateEdit.getText().toString(), "yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
		return new DatePickerDialog(this,dateSetListener,cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * 加载查询View 并且 控制时间
	 */
	private void showSearchDialog(){
		// Once the dialog exists it is shown again unchanged, keeping whatever the user entered
		// last time.
		if(searchDialog!=null){
			searchDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.ediconf_search_dialog,
					(ViewGroup) findViewById(R.id.ediconf_search_dialog_layout));
			// The date fields come from the inflated layout, not from the activity's content view.
			fromDateEdit = (EditText) layout.findViewById(R.id.noticeDialogDateFrom);
			toDateEdit = (EditText) layout.findViewById(R.id.noticeDialogDateTo);
			
			// Set end date as today
			Calendar toCal = Calendar.getInstance();
			// Example: on a Wednesday, DAY_OF_WEEK is 4, (4 + 5) % 7 = 2, and the start moves back
			// 2 days. On a Sunday it is (1 + 5) % 7 = 6, and on a Monday it is 0.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Set start date as Monday of current week
			Calendar fromCal = (Calendar) toCal.clone();
			// This steps back to the most recent Monday, or stays on today if it is Monday,
			// whatever the default locale's first day of the week.
			fromCal.add(Calendar.DAY_OF_MONTH, -((fromCal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			String fromDateStr = sdf.format(fromCal.getTime());
			fromDateEdit.setText(fromDateStr);
			toDateEdit.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
			
			// The activity is the click listener, so a tap on either field reaches onClick and
			// opens the date picker.
			fromDateEdit.setOnClickListener(this);
			toDateEdit.setOnClickListener(this);
			//销售EDI确认的radio
			saleYmdRadio = (RadioButton) layout.findViewById(R.id.saleYmd);
			lastModDtRadio = (RadioButton) layout.findViewById(R.id.lastModDt);
			dtlCheckbox = (CheckBox) layout.findViewById(R.id.dtlCheckbox);
			//输入的ITEM
			EditText keyItem = (EditText) layout.findViewById(R.id.keyItem);
			// The negative button and the key listener are other Prmt classes that receive this
			// activity; the positive button also gets the item field, so it can read its text.
			AlertDialog.Builder builder = new AlertDialog.Builder(EdiConfPrmtActivity.this);
			builder.setTitle(navTxt);
			builder.setView(layout);
			// Not cancelable, so the dialog closes only through its buttons or the key listener.
			builder.setCancelable(false);
			//查询
			builder.setPositiveButton("查询", new PrmtSearchClickListener(this,keyItem));
			builder.setOnKeyListener(new PrmtSearchKeyListener(this));
			//取消
			builder.setNegativeButton("取消", new PrmtSearchCancelListener(this));
			searchDialog = builder.create();
			searchDialog.show();
		}
	}
	
	/**
	 * 主页面
	 */
	@Override
	protected void paintLayout(Object result) {
		// A null result keeps the previous confInfoList and modYn, so the table is simply redrawn
		// from the last data.
		if (result!=null){
			EdiConfResult confResult = (EdiConfResult) result;
			// modYn saved here is the value that save compares against each row's own flag.
			confInfoList = confResult.getEdiConfInfo();
			this.modYn = confResult.getModYn();
		}
		// 清空
		panelLayout.removeAllViews();
		// The condition bar is rebuilt here because the whole panel is cleared above.
		float condTextSize = getResources().getDimension(R.dimen.n_default_textsize);
		int condTextColor = getResources().getColor(R.color.n_report_condition_font_color);
		// 向导文件盒子******************************************
		LinearLayout conditionBox = new LinearLayout(this);
		conditionBox.setGravity(Gravity.CENTER_VERTICAL);
		conditionBox.setPadding(paddingLeft, 0, 0, 0);
		conditionBox.setOrientation(LinearLayout.HORIZONTAL);
		conditionBox.setBackgroundResource(R.drawable.n_condition_bg);
		// 向导添加图片到盒子中**************************************
		ImageView conditionImg = new ImageView(this);
		conditionImg.setImageResource(R.drawable.n_ic_condition);
		//默认的向导内容
		String saleYmdTitle = "";
		// Example: saleYmdFlag "Y" with dates 2-03 and 2-09 gives a label of the form
		// 销售日期（from~to）.
		if(saleYmdFlag.compareTo("N") == 0){
			saleYmdTitle = "最新对接日期";
		}else{
			saleYmdTitle = "销售日期";
		}
		this.conditionText = saleYmdTitle+"（"+this.fromDate+"~"+this.toDate+"）";
		conditionView = new TextView(this);
		conditionView.setSingleLine(true);
		conditionView.setText(conditionText);
		conditionView.setTextColor(condTextColor);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, condTextSize);
		//***********************把处理的内容添加到view中
		conditionBox.addView(conditionImg);
		conditionBox.addView(conditionView);
		panelLayout.addView(conditionBox);
		//********************************************内容
		// 加载滚动条
		ScrollView scrollView = new ScrollView(this);
		// This ScrollView stays empty, because the table below is added to panelLayout rather than
		// to scrollLayout.
		panelLayout.addView(scrollView);
		// 加载布局
		this.scrollLayout = new LinearLayout(this);
		scrollLayout.setPadding(0, 10, 0, 10);
		scrollLayout.setGravity(Gravity.LEFT);
		scrollView.addView(scrollLayout,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The table is built from the current confInfoList, which may have been replaced just
		// above.
		ViewGroup tableLayout = buildTable(this,confInfoList);
		// 内容的绑定
		panelLayout.addView(tableLayout);
		// 没有数据的处理
		if (confInfoList.size()==0){
			// An empty result still shows the table header, with this note added below it.
			TextView label = new TextView(this);
			label.setPadding(0,30,0,0);
			label.setText("暂时没有记录...");
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			label.setTextColor(Color.BLUE);
			panelLayout.addView(label,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}
	}
	
	/**
	 * 内容显示
	 */
	
	@SuppressWarnings({ "unchecked", "deprecation", "unused", "null" })
	private ViewGroup buildTable(BaseActivity activity ,List dataList){
		// The column list is fixed here; each header's item variable names the row field that
		// ReflectionUtils reads for that column.
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		// Column widths are multiples of one dimension, so they scale together with the device's
		// dimension resources.
		int wfact = (int) getResources().getDimension(R.dimen.text_size_20);
		table.addHeader(new HeaderItem("NO.","no",false,null,false,false,false,2 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("对接数量",	"ttlQty",false,null,false,false,true,2 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("未确认数量","notConfQty",false,null,false,false,true,3 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("本人确认数量","confQty",false,"no",true,false,true,3 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("ITEM","modlCd",false,null,false,false,false,7 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("变更","modYn",false,null,false,false,false,2 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("销售日期","saleYmd",false,null,false,false,false,4 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("最新对接日期","lastModDt",false,null,false,false,false,4 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("门店","shopNm",false,null,false,false,false,8 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("产品","prodCd",false,null,false,false,false,2 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("I/F销售属性","saleTp",false,null,false,false,false,3 * wfact,Gravity.CENTER));
		table.addHeader(new HeaderItem("审批状态","mdConfStNm",false,null,false,false,false,3 * wfact,Gravity.CENTER));
		// In scroll mode the header and the body are separate tables, so the header stays put
		// while the body scrolls vertically.
		TableLayout content = null;
		TableLayout header = null;
		header = new TableLayout(activity);
		header.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		header.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
		if (table.isScroll()){
			content = new TableLayout(activity);
			TableLayout.LayoutParams contentParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			contentParams.setMargins(0, 0, 0, 10);
			content.setLayoutParams(contentParams);
		} else {
			// Without scrolling, data rows go into the same table as the header.
			content = header;
		}
		float minTextSize = activity.getResources().getDimension(R.dimen.min_text_size);
		// Example: a table text size of 30 and a minimum of 20 give coef 1.5, so both header and
		// cell sizes grow by 1.5 times. A smaller table size is clamped to 1, so the fonts never
		// shrink below their resource sizes.
		float coef = table.getTextSize()/minTextSize;
		// The clamp keeps the scale factor from dropping below 1.
		if (coef<1f)coef =1f;

		float thTextSize = activity.getResources().getDimension(R.dimen.n_report_th_textsize) * coef;
		float tdTextSize = activity.getResources().getDimension(R.dimen.n_report_td_textsize) * coef;		
		int thFontColor = activity.getResources().getColor(R.color.n_report_th_font_color);
		int tdFontColor = activity.getResources().getColor(R.color.n_report_td_font_color);
		List<HeaderItem> headers = table.getHeaders();
		TableRow headerRow = new TableRow(activity);
		headerRow.setBackgroundResource(R.drawable.n_list02_bg);
		for(int j=0;j<headers.size();j++){
			HeaderItem head = headers.get(j);
			TextView headerView = new TextView(activity);
			headerView.setText(head.getItemName());
			headerView.setTextColor(thFontColor);//表头字体颜色
			headerView.setPadding(10, 8, 8, 8);
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, thTextSize);
			// A column with no positive width stretches to fill the remaining space instead.
			if(head.getWidth()>0){
				headerView.setWidth(head.getWidth());
			} else {
				header.setColumnStretchable(j, true);
			}
			if(head.getGravity()!=null){
				headerView.setGravity(head.getGravity());
			}
			headerRow.addView(headerView);
		}
		header.addView(headerRow);
		// The body table gets the same stretch settings, so its column widths line up with the
		// header's.
		if (table.isScroll()){
			for(int j=0;j<headers.size();j++){
				HeaderItem head = headers.get(j);
				if(!(head.getWidth()>0)){
					content.setColumnStretchable(j, true);
				}
			}
		}
		// Ids are handed out in sequence from this start value to every EditText and clickable
		// cell across all rows.
		int editTextViewId = StringUtils.generateViewId();
		for(int i=0;i<dataList.size();i++){
			//***************************
			TableRow dataRow = new TableRow(activity);
			dataRow.setBackgroundResource(R.drawable.n_list04_bg);//表头数据列分割线 
			Object rowData = dataList.get(i);
			for(int j=0;j<headers.size();j++){
				HeaderItem head = headers.get(j);
				Object cellValue = null;
				// Each cell's value is read by reflection using the header's variable name; a
				// missing value becomes an empty string.
				cellValue = ReflectionUtils.getFieldValue(rowData, head.getItemVariable());
				if(null==cellValue){
					cellValue = new String();
				}
				if(head.isNumberFormat()){
					if(cellValue instanceof Double){
						cellValue = StringUtils.formatNumber((Double)cellValue,"###,###,###.##");
					}else{
						cellValue = StringUtils.formatNumber(StringUtils.toDouble(cellValue.toString()),"###,###,###.##");
					}
				}
				// This changes the shared HeaderItem, so the column stays EditText for every later
				// row.
				if(head.isEditable()){
					head.setItemType("EditText");
				}
				// The cast to String assumes ICON column values are strings.
				if("ICON".equals(head.getItemType()) && StringUtils.nvl((String)cellValue,"").length()>0){
					LinearLayout imgCell = new LinearLayout(activity);
					imgCell.setPadding(5, 5, 5, 5);
					imgCell.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					ImageView img = new ImageView(activity);
					img.setTag(head.getTagVariable()+"_"+ReflectionUtils.getFieldValue(rowData, head.getTagVariable()));//商品Code
					img.setOnClickListener(activity);
					img.setImageResource(head.getIconResourceId());
					imgCell.addView(img);
					dataRow.addView(imgCell,head.getWidth()>0?head.getWidth():LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
				}else if(head.getItemType().equals("EditText")){
					
					// For the quantity cell, which editor and touch listener a row gets depends on
					// its MD status, rejection count and dates. mdRejtCnt, mdConfSt, lastModDt,
					// mdConfYmd and ConfYmd are read from each row by name.
					String mdConStr = null;
					
					int mdRejtCnt = 0;
					String  MdRejtCntStr = "";
					String todayStr = "";
			
					
					MdRejtCntStr = (String)ReflectionUtils.getFieldValue(rowData, "mdRejtCnt");
					// mdRejtCnt must hold an integer string, or parsing throws while the table is
					// being built.
					mdRejtCnt = Integer.parseInt(MdRejtCntStr);
					mdConStr =(String)ReflectionUtils.getFieldValue(rowData, "mdConfSt");
					todayStr = DateUtil.getCurrentDate("yyyy-MM-dd");
				
					String lastModDtStr = null;
					String lastModDt = null;
					
					lastModDtStr =(String)ReflectionUtils.getFieldValue(rowData, "lastModDt");
					lastModDt = DateUtil.convertFormat(lastModDtStr, "yyyyMMdd", "yyyy-MM-dd");
					
					//MD确认日期
					String ConfYmdStr = (String)ReflectionUtils.getFieldValue(rowData, "mdConfYmd");
					String mdConfYmd = DateUtil.convertFormat(ConfYmdStr, "yyyyMMdd", "yyyy-MM-dd");
					
					// shopConYmd is compared with "-" below, so that comparison depends on what
					// convertFormat returns for this field.
					String shopConYmdStr = (String)ReflectionUtils.getFieldValue(rowData, "ConfYmd");
					String shopConYmd = DateUtil.convertFormat(shopConYmdStr, "yyyyMMdd", "yyyy-MM-dd");
				
					// Case one: an approved row (APRV) or one rejected at least twice gets the
					// approved touch listener.
					if (mdConStr.compareTo("APRV") == 0 || (mdRejtCnt >= 2)) {
						EditText editText = new EditText(activity);
						editText.setHeight(LayoutParams.FILL_PARENT);
						editText.setText((String)cellValue);
						editText.setPadding(10, 8, 8, 8);
						// Consecutive ids let a later lookup reach cells by number.
						editText.setId(editTextViewId++);// 定义一个id，以便给cell填值时使用
						editText.setTag(head.getTagVariable()+"_"+ReflectionUtils.getFieldValue(rowData, head.getTagVariable()));// 原始数据
						editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
						editText.setBackgroundColor(Color.TRANSPARENT);// 设置颜色
						editText.setOnTouchListener(new PrmtApprovedTouchListener(this, editText));
		
						// Text colour alternates by column index: even columns use the resource
						// colour and odd columns a fixed blue.
						if(j % 2 == 0){
							editText.setTextColor(tdFontColor);//整行字体颜色
						}else{
							editText.setTextColor(Color.rgb(0x00, 0x71, 0xBF));
						}
		
						editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextSize);
						editText.setSingleLine(head.isSingleLine());
						if(head.getWidth()>0){
							editText.setWidth(head.getWidth());
						}
						dataRow.addView(editText,LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}else{ 
						// Case two: no MD status yet, with a store confirmation date present (not
						// "-"), gets the waiting touch listener.
						if (mdConStr.compareTo("") == 0 && shopConYmd.compareTo("-") != 0){
							EditText editText = new EditText(activity);
							editText.setHeight(LayoutParams.FILL_PARENT);
							editText.setText((String)cellValue);
							editText.setPadding(10, 8, 8, 8);
							editText.setId(editTextViewId++);// 定义一个id，以便给cell填值时使用
							editText.setTag(head.getTagVariable()+"_"+ReflectionUtils.getFieldValue(rowData, head.getTagVariable()));// 原始数据
							editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
							editText.setBackgroundColor(Color.TRANSPARENT);// 设置颜色
							// This listener gets only the activity and the field, with none of the
							// quantity or date context that case three passes.
							editText.setOnTouchListener(new PrmtWaitTouchListener(this, editText));
							
							if(j % 2 == 0){
								editText.setTextColor(tdFontColor);//整行字体颜色
							}else{
								editText.setTextColor(Color.rgb(0x00, 0x71, 0xBF));
							}
							
							editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextSize);
							editText.setSingleLine(head.isSingleLine());
							if(head.getWidth()>0){
								editText.setWidth(head.getWidth());
							}
							dataRow.addView(editText,LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
						}else{
							//原始可确认数量=未确认数量+本人初始确认数量
							int oldQty = Integer.parseInt((String)ReflectionUtils.getFieldValue(rowData, "notConfQty"))+
							   			 Integer.parseInt((String)ReflectionUtils.getFieldValue(rowData, "confQtyIni"));
							int no =  Integer.parseInt((String)ReflectionUtils.getFieldValue(rowData, "no"));
							String modYn = (String)ReflectionUtils.getFieldValue(rowData, "modYn");						
							// Case three is the normally editable row. oldQty and no are handed to
							// the touch listener and the text watcher, so they can check the
							// entered value against oldQty.
							EditText editText = new EditText(activity);
							editText.setHeight(LayoutParams.FILL_PARENT);
							editText.setText((String)cellValue);
							editText.setPadding(10, 8, 8, 8);
							editText.setId(editTextViewId++);// 定义一个id，以便给cell填值时使用
							editText.setTag(head.getTagVariable()+"_"+ReflectionUtils.getFieldValue(rowData, head.getTagVariable()));// 原始数据
							editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
							//未确认状态、日期已经截止的、不可以录入确认状态、
							//非修改状态、且本人确认数量为0时	
							if((mdConStr.compareTo("") == 0 && (DateUtil.dateDiff(lastModDt, todayStr, "DAY") >= 4)) ||
							   (mdConStr.compareTo("")!=0 && (DateUtil.dateDiff(mdConfYmd, todayStr, "DAY") >= 4))	 ||
							   (((oldQty == 0 && modYn.equals("N"))))){
								// A transparent background marks a closed row: its 4-day window
								// has passed (from lastModDt with no MD status, from the MD
								// confirmation date otherwise), or its available quantity is 0 and
								// modYn is "N". Open rows keep the default EditText background.
								editText.setBackgroundColor(Color.TRANSPARENT);// 设置颜色
							}
								// The touch listener and text watcher are attached to every
								// case-three cell, closed ones included, using the same date
								// values as save.
								editText.setOnTouchListener(new PrmtConfirmTouchListener(this, modYn, editText, oldQty, mdConStr, lastModDt,
										todayStr, mdConfYmd));
								editText.addTextChangedListener(new PrmtQtyTextWatcher(this, editText, oldQty, no));
							if(j % 2 == 0){
								editText.setTextColor(tdFontColor);//整行字体颜色
							}else{
								editText.setTextColor(Color.rgb(0x00, 0x71, 0xBF));
							}
							editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextSize);
							editText.setSingleLine(head.isSingleLine());
							if(head.getWidth()>0){
								editText.setWidth(head.getWidth());
							}
							dataRow.addView(editText,LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
						}
					}
				}else{					
					// Any column that is neither an icon nor editable is a plain TextView.
					TextView cell = new TextView(activity);
					cell.setHeight(LayoutParams.FILL_PARENT);
					
					//正常/样机
					if(head.getItemVariable().equals("saleTp")){
						String modelSt = (String)ReflectionUtils.getFieldValue(rowData, "saleTp");
						// The sale-type code is shown as a word: "SMPL" becomes 样机 and any other
						// value becomes 正常.
						if(modelSt.equals("SMPL")){
							cell.setText("样机");
						}else{
							cell.setText("正常");
						}
					}else{
						cell.setText((String)cellValue);
					}
					
					cell.setPadding(10, 8, 8, 8);
					if(j % 2 == 0){
						cell.setTextColor(tdFontColor);//整行字体颜色
					}else{
						cell.setTextColor(Color.rgb(0x00, 0x71, 0xBF));
					}
					cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, tdTextSize);
					if(head.getGravity()!=null){
						cell.setGravity(head.getGravity());
					}
					// A clickable cell gets an id and a tag made from the header's tag variable
					// and the row value, so the activity's onClick can tell it apart.
					if(head.isClickable()){
						if(cellValue!=null){
							cell.setId(editTextViewId++);
							cell.setTag(head.getTagVariable()+"_"+ReflectionUtils.getFieldValue(rowData, head.getTagVariable()));//门店Code
							cell.setOnClickListener(activity);
							// The span underlines the whole text, so it looks like a link.
							SpannableString spanString = new SpannableString((String)cellValue);
							UnderlineSpan urSpan = new UnderlineSpan();
							spanString.setSpan(urSpan, 0, spanString.length(), 0);
							cell.setText(spanString);
							try{
								// The colour state list lets the text colour change with the
								// view's pressed or focused state.
								XmlResourceParser xrp = activity.getResources().getXml(R.drawable.text_underline);
								ColorStateList csl = ColorStateList.createFromXml(activity.getResources(), xrp);
								cell.setTextColor(csl);
								xrp.close();
							}catch (Exception e) {
								// 加载失败时保留原字体颜色
							}
						}
					}
					// A phone column wraps its text and has numbers linked, and its width is
					// passed as a layout parameter instead of through setWidth.
					if(head.isPhone()){
						cell.setSingleLine(false);
						Linkify.addLinks(cell, Linkify.PHONE_NUMBERS);
						dataRow.addView(cell,head.getWidth()>0?head.getWidth():LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
					}else{
						cell.setSingleLine(head.isSingleLine());
						if(head.getWidth()>0){
							cell.setWidth(head.getWidth());
						}
						dataRow.addView(cell,LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
				}
			}
			// The row is added to the body table, which is the header table itself when not
			// scrolling.
			content.addView(dataRow);
		}
		// The vertical container holds the header above the body, so both share one horizontal
		// scroll position.
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(header);
		ViewGroup outView = null;
		// Only the body sits in the vertical ScrollView; the whole container sits in a
		// HorizontalScrollView, so the header scrolls sideways with the columns but stays fixed
		// vertically.
		if(table.isScroll()){
			ScrollView sv = new ScrollView(activity);
			sv.setVerticalScrollBarEnabled(true);
			sv.setHorizontalScrollBarEnabled(false);
			sv.addView(content);
			ll.addView(sv);
			HorizontalScrollView hsv = new HorizontalScrollView(activity);
			outView = hsv;
			hsv.setHorizontalScrollBarEnabled(true);
			hsv.setVerticalScrollBarEnabled(false);
			hsv.addView(ll);
		} else {
			// Without scrolling, the plain container holding header and body is returned.
			outView = ll;
		}
		return outView;
	}
	
	/**
	 * 根据查询界面的选择设置查询标识
	 */
	void updateSearchFlags() {
		// The flags come only from the sale-date radio and the DTL checkbox. This must run after
		// showSearchDialog has inflated them, or the fields are still null.
		if (saleYmdRadio.isChecked()) {
			saleYmdFlag = "Y";
		} else {
			saleYmdFlag = "N";
		}
		// Checked gives "Y" and unchecked gives "N", the only two values the search form receives.
		if (dtlCheckbox.isChecked()) {
			dtlChkFlag = "Y";
		} else {
			dtlChkFlag = "N";
		}
	}
	
	/**
	 * 本人确认数量错误校验
	 * @param oldQty 	原可确认数量
	 * @param confQty 	修改后确认数量
	 * @return 校验结果 [T/F, 错误信息]
	 */
	static String[] validateQty(int oldQty,int confQty){
		// The result is [status, message]: "T" with an empty message when valid, or "F" with the
		// reason.
		String[] title = new String[2]; 
		//=== 原可确认数量>=0 ===//
		if(oldQty >= 0){
			//===本人确认数量 <= 原可确认数量,且>=0 ===//
			if(confQty <= oldQty && confQty >= 0){
				// Example: oldQty 7 accepts any value from 0 to 7; 8 fails as too large and -1
				// fails as not positive.
				title[0] = "T";
				title[1] = "";
			}else if (confQty > oldQty){
				title[0] = "F";
				title[1] = "不能大于未确认数量, 请刷新页面确认";
			}else if(confQty < 0){
				title[0] = "F";
				title[1] = "只能录入正整数";
			}
		}else{/**原可确认数量<0** */ 
			//===本人确认数量 >= 原可确认数量,且<=0===//
			if(confQty >= oldQty && confQty <= 0 ){
				// With a negative available quantity, only values from oldQty up to 0 pass.
				// Example: oldQty -3 accepts -3 through 0.
				title[0] = "T";
				title[1] = "";
			}else{
				// Example: with oldQty -3, both 1 and -4 fail with the same message.
				title[0] = "F";
				title[1] = "只能录入大于未确认数量的负数";
			}
		}
		return title;
	}
	
}
