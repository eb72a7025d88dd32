/*
 * Drives a screen where records of promoter-confirmed sales are searched, shown in a table, and
 * approved or returned. On start it adds search, approve and return controls and opens a search
 * dialog. That dialog's search listener copies its inputs into the activity's filter fields and
 * calls search, which runs a ListTask. paintLayout takes an EdiConfResult and rebuilds the table.
 * Rows whose mdConfSt is empty get a checkbox whose id is the row index plus one, so the approve
 * and return handlers can map checked boxes back into ediConfInfos and send them in a SaveTask.
 * The checkBoxes list and the allChecked flag are shared by the click handler, the select-all
 * listener and the table builder.
 */
package com.nornevik.promotermobile.conf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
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

public class EdiMdAprvActivity extends BaseActivity{
	/**
	 * These fields belong to the search dialog's view and are reassigned each time
	 * showSearchDialog inflates that view.
	 */
	EditText fromDateField;
	EditText toDateField;
	EditText promoterNameField;
	private LinearLayout contentLayout;
	/**
	 * Records of the last result. A row checkbox with id n stands for element n-1, so this list
	 * must stay the same between painting the table and reading the checkboxes.
	 */
	List<EdiConfInfo> ediConfInfos = new ArrayList<EdiConfInfo>();
	/**
	 * The date field that the picker writes to. onClick sets it before showDialog, and
	 * onCreateDialog and DateSetListener read it.
	 */
	EditText activeDateField = null;
	CheckBox dtlCheckBox = null;
	/**
	 * Y or N, taken from the dialog's detail checkbox by updateDtlChkFlag and sent with each
	 * search.
	 */
	String dtlChkFlag = "N";
	String shopId = "";
	private String titleText = "";
	String prodCd = "";
	/**
	 * Filter values as last confirmed in the search dialog. Dates stay as yyyy-MM-dd text and are
	 * converted only when the search form is built.
	 */
	String fromDate = "";
	String toDate = "";
	/**
	 * Set to APRV or REJT just before a SaveTask starts.
	 */
	String aprvType = "";
	String prmtNm = "";
	private ImageView searchButton;
	/**
	 * Cached search dialog. The cancel button and key listeners set it back to null, so the next
	 * showSearchDialog builds a fresh one.
	 */
	private AlertDialog searchDialog = null;
	private TextView titleView = null; 
	ListTask searchTask = null;
	/**
	 * Index 0 holds the header select-all box. Later entries are only the row boxes actually
	 * created, so their positions do not match row numbers, but their ids do.
	 */
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Guard for SelectAllListener: while it is false, a change to the header box does not spread
	 * to the row boxes.
	 */
	boolean allChecked = true;

	private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener();
	 /**
	  * Sets the menu id before the base onCreate runs. It then empties the base panel, adds a
	  * condition bar whose title is still empty, and puts the search, approve and return controls
	  * in the base button area. The search dialog opens at once, so no list loads until a search
	  * is confirmed.
	  */
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.setMenuId("CONF0030");
			super.onCreate(savedInstanceState);
			this.panelLayout.removeAllViews();
			this.searchButton = new ImageView(EdiMdAprvActivity.this);
			this.searchButton.setTag("SEARCH");
			this.searchButton.setImageResource(R.drawable.n_nav_search);
			this.searchButton.setOnClickListener(this);
			this.btnOtherArea.addView(searchButton);
			
			
			// onClick tells these controls apart by their tags APRV and REJT, not by their text.
			Button apvButton = new Button(EdiMdAprvActivity.this);
			apvButton.setText("审批");
			apvButton.setTag("APRV");
			apvButton.setOnClickListener(this);
			this.btnOtherArea.addView(apvButton);
			
			Button reButton = new Button(EdiMdAprvActivity.this);
			reButton.setText("退回");
			reButton.setTag("REJT");
			reButton.setOnClickListener(this);
			this.btnOtherArea.addView(reButton);
			
			
			float textSize = getResources().getDimension(R.dimen.n_default_textsize);
			int fontColor = getResources().getColor(R.color.n_report_condition_font_color);
			LinearLayout subLayout = new LinearLayout(EdiMdAprvActivity.this);
			subLayout.setGravity(Gravity.CENTER_VERTICAL);
			subLayout.setPadding(paddingLeft, 0, 0, 0);
			subLayout.setOrientation(LinearLayout.HORIZONTAL);
			subLayout.setBackgroundResource(R.drawable.n_condition_bg);
			
			ImageView subImageView = new ImageView(EdiMdAprvActivity.this);
			subImageView.setImageResource(R.drawable.n_ic_condition);
			titleView = new TextView(EdiMdAprvActivity.this);
			titleView.setText(titleText);
			titleView.setTextColor(fontColor);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			subLayout.addView(subImageView);
			subLayout.addView(titleView);
			this.panelLayout.addView(subLayout);
			showSearchDialog();
		
		}
	 
	 /**
	  * Runs after the base handler. Date fields are matched by view id; every other control of
	  * this screen is matched by its tag.
	  */
	 @Override
		public void onClick(View view) {
		 super.onClick(view);
		 if(view.getId()==R.id.noticeDialogDateFrom||view.getId()==R.id.noticeDialogDateTo){
				if(view.getId()==R.id.noticeDialogDateFrom){
					activeDateField = fromDateField;
				}
				else if(view.getId()==R.id.noticeDialogDateTo){
					activeDateField = toDateField;
				}
				// Activity.showDialog builds a dialog through onCreateDialog only the first time
				// for each id and reuses it afterwards. The picker's starting date therefore comes
				// from the field as it was when first opened.
				showDialog(view.getId());
			}else{
				if(view.getTag()!=null){
					String tag = view.getTag().toString();
					if(tag.equals("SEARCH")){
						showSearchDialog();
					}else if(tag.equals("APRV")){
						EdiConfSave ediConfSave = new EdiConfSave();
						List<EdiConfInfo> ediConfInfoList = new ArrayList<EdiConfInfo>(); 
						// Starts at 1 to skip the header box. A box's id minus one is its row's
						// position in ediConfInfos; for example, the box on the third row has id 3
						// and selects element 2.
						for(int i=1;i<checkBoxes.size();i++){
							if(checkBoxes.get(i).isChecked()){
								ediConfInfoList.add(ediConfInfos.get(checkBoxes.get(i).getId()-1));
							}
						}
						// When nothing is checked, a toast is shown and no save is sent.
						if(ediConfInfoList.size()==0){
							Toast.makeText( EdiMdAprvActivity.this, "没有要保存的数据", Toast.LENGTH_LONG).show();
							return;
						}
						ediConfSave.setEdiConfInfo(ediConfInfoList);
						aprvType = "APRV";
						new SaveTask(this).execute(new EdiConfSave[] { ediConfSave });
						
					}else if(tag.equals("REJT")){
						EdiConfSave ediConfSave = new EdiConfSave();
						List<EdiConfInfo> ediConfInfoList = new ArrayList<EdiConfInfo>(); 
						int yn = 0;
						for(int i=1;i<checkBoxes.size();i++){
							if(checkBoxes.get(i).isChecked()){
								ediConfInfoList.add(ediConfInfos.get(checkBoxes.get(i).getId()-1));
								// Integer.parseInt throws NumberFormatException if the record's
								// count is not a whole number.
								int mdRejtCnt = Integer.parseInt(ediConfInfos.get(checkBoxes.get(i).getId()-1).getMdRejtCnt());
								// yn becomes 1 once any selected record has a count of exactly 1.
								// Counts of 0 or 2 leave it unchanged.
								if(mdRejtCnt>yn&&mdRejtCnt==1){
									yn = 1;
								}
							}
						}
						if(ediConfInfoList.size()==0){
							Toast.makeText( EdiMdAprvActivity.this, "没有要保存的数据", Toast.LENGTH_LONG).show();
							return;
						}
						// If such a record is selected, the user must confirm a warning. This
						// branch returns without setting aprvType or starting a task; the save
						// object and the selected list go to the positive-button listener instead.
						if(yn!=0){
							 AlertDialog.Builder builder = new AlertDialog.Builder(EdiMdAprvActivity.this);  
							 builder.setTitle("信息提示");
							 builder.setIcon(R.drawable.icon_dialog_quit);  
						        builder.setMessage("2次退回将自动归为虚拟导购员的销售，请确认").setCancelable(false)  
						               .setPositiveButton("确定", new com.nornevik.promotermobile.conf.RejectClickListener(EdiMdAprvActivity.this, ediConfSave, ediConfInfoList))  
						               .setNegativeButton("取消",new DismissClickListener());  
						     AlertDialog alert = builder.create();  
						     alert.show(); 
							return;
						}
						ediConfSave.setEdiConfInfo(ediConfInfoList);
						aprvType = "REJT";
						new SaveTask(this).execute(new EdiConfSave[] { ediConfSave });
						
					}else if(tag.equals("checkBoxAll")){
						// For the header box, the state change has already reached
						// SelectAllListener when the box toggled. Here allChecked is reset to true
						// and the box keeps the state it now has.
						CheckBox checkBox = (CheckBox) view;
						allChecked = true; 
						checkBox.setChecked(checkBox.isChecked()? true:false);
					}else if(tag.startsWith("ck")){
						// For a row box, the part of its tag after the underscore is parsed as a
						// box id, and the box with that id takes this box's state. A tag part that
						// is not a number throws NumberFormatException.
						boolean isChk = false;
						if(((CheckBox)view).isChecked()){
							isChk = true;
						}
						String	pg_id = tag.substring(tag.indexOf("_")+1);
						for(int i=0;i<checkBoxes.size();i++){
							if( checkBoxes.get(i).getId()==Integer.parseInt(pg_id)){
								checkBoxes.get(i).setChecked(isChk);
								break;
							}
						}
						
						// Unchecking a row clears the header box. allChecked is false during that
						// call, so SelectAllListener leaves the other rows alone, and it is set
						// back to true afterwards.
						if(!isChk){
							allChecked = false;
							checkBoxes.get(0).setChecked(allChecked);
						}
						allChecked = true;
						return;
					}
				}
			}
		}

	 /**
	  * Converts both yyyy-MM-dd dates to yyyyMMdd, packs them with the other filters into a search
	  * form, and runs it on a new ListTask, which is kept in searchTask.
	  */
	 void search(boolean firstSearch) {
			EdiConfSearchForm ediConfSearchForm = new EdiConfSearchForm();
			ediConfSearchForm.setFromDate(DateUtil.convert(fromDate, "yyyy-MM-dd", "yyyyMMdd"));
			ediConfSearchForm.setToDate(DateUtil.convert(toDate, "yyyy-MM-dd", "yyyyMMdd"));
			ediConfSearchForm.setShopId(shopId);
			ediConfSearchForm.setProdCd(prodCd);
			ediConfSearchForm.setDtlChkFlag(dtlChkFlag);
			ediConfSearchForm.setPrmtNm(prmtNm);
			searchTask = new ListTask(this);
			searchTask.execute(new EdiConfSearchForm[] { ediConfSearchForm });
		}
	 
	 /**
	  * Builds the date picker at the date shown in activeDateField. Calendar months are
	  * zero-based, as DatePickerDialog expects, so they pass straight through.
	  */
	 @Override
		protected Dialog onCreateDialog(int id) {
			Date temp = DateUtil.parse(activeDateField.getText().toString(), "yyyy-MM-dd");
			Calendar now = Calendar.getInstance();
			now.setTime(temp);
			return new DatePickerDialog(this, dateSetListener, now.get(Calendar.YEAR),
					now.get(Calendar.MONTH),now.get(Calendar.DATE));	
		}
	 /**
	  * Reopens the cached dialog as it was left, keeping earlier inputs. Otherwise it inflates the
	  * layout, defaults the range to Monday of this week through today, and loads the shop and
	  * product lists. It then builds a non-cancelable dialog with its search button, cancel button
	  * and key listener.
	  */
	 private void showSearchDialog() {
			if(this.searchDialog!=null){
				this.searchDialog.show();
			}else{
				View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.edimd_aprvsearch_dialog, (ViewGroup) findViewById(R.id.edimd_aprvsearch_dialog_layout));
				fromDateField = (EditText) view.findViewById(R.id.noticeDialogDateFrom);
				toDateField = (EditText) view.findViewById(R.id.noticeDialogDateTo);
				promoterNameField = (EditText) view.findViewById(R.id.prmtNm);
				
				Calendar today = Calendar.getInstance();
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
				
				//设置日历为本周的周一
				Calendar lastDate = (Calendar) today.clone();		
				// The date moves to Monday of the current week, with weeks taken to start on
				// Monday. The range defaults to that Monday through today.
				lastDate.setFirstDayOfWeek(Calendar.MONDAY);
				lastDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				String beforeDateStr = simpledateformat.format(lastDate.getTime());
				fromDateField.setText(beforeDateStr);		
				toDateField.setText(DateUtil.getToday("yyyy-MM-dd"));
				fromDateField.setOnClickListener(this);
				toDateField.setOnClickListener(this);
				// The shop and product lists are fetched again each time the dialog is built from
				// scratch.
				EdiConfApi ediConfApi = new EdiConfApi(EdiMdAprvActivity.this);
				Spinner shopSpinner = (Spinner) view.findViewById(R.id.shopDiv);
				List<RCMCdListForm> shopList = ediConfApi.listShops();
				// An ALL entry with an empty code goes first, so leaving the spinner at its
				// default sends an empty shop id.
				RCMCdListForm shopForm = new RCMCdListForm();
				shopForm.setCodeCd("");
				shopForm.setCodeNm("ALL");
				shopList.add(0,shopForm);
				// ArrayAdapter shows each entry by its toString() text.
				ArrayAdapter<RCMCdListForm> shopAdapter = new ArrayAdapter<RCMCdListForm>(EdiMdAprvActivity.this,android.R.layout.simple_spinner_item,shopList);
				shopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				shopSpinner.setAdapter(shopAdapter);
				
				Spinner prodSpinner = (Spinner) view.findViewById(R.id.prodDiv);
				List<RCMCdListForm> prodList = ediConfApi.listShopProds();
				RCMCdListForm prodForm = new RCMCdListForm();
				prodForm.setCodeCd("");
				prodForm.setCodeNm("ALL");
				prodList.add(0,prodForm);
				ArrayAdapter<RCMCdListForm> prodAdapter = new ArrayAdapter<RCMCdListForm>(EdiMdAprvActivity.this,android.R.layout.simple_spinner_item,prodList);
				prodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				prodSpinner.setAdapter(prodAdapter);
				
				dtlCheckBox =(CheckBox)view.findViewById(R.id.dtlCheckbox);
				AlertDialog.Builder builder = new AlertDialog.Builder(EdiMdAprvActivity.this);
			    builder.setTitle(this.navTxt);
			    builder.setView(view);
			    // Because the dialog is not cancelable, Back does not close it by default;
			    // CancelKeyListener handles the Back and Search keys.
			    builder.setCancelable(false);
			    builder.setPositiveButton("查询", new com.nornevik.promotermobile.conf.SearchClickListener(this, shopSpinner, prodSpinner));
			    builder.setOnKeyListener(new CancelKeyListener());
			    builder.setNegativeButton("取消", new KeepOpenDialogListener());
			    this.searchDialog = builder.create();
			    this.searchDialog.show();
			}
		}
	 /**
	  * Rebuilds the whole panel from a result. With a null result it repaints the previous
	  * records. The title shows the dates of the last confirmed search.
	  */
	 @Override
		protected void paintLayout(Object resultObject) {
		 	if(resultObject!=null){
		 		EdiConfResult ediConfResult = (EdiConfResult)resultObject;
		 		ediConfInfos = ediConfResult.getEdiConfInfo();
		 	}
			
			this.panelLayout.removeAllViews();
			// Cleared before createTable so that the header box lands at index 0 again and boxes
			// from the old table are dropped.
			checkBoxes.clear();
			float textSize = getResources().getDimension(R.dimen.n_default_textsize);
			int fontColor = getResources().getColor(R.color.n_report_condition_font_color);
			LinearLayout subLayout = new LinearLayout(EdiMdAprvActivity.this);
			subLayout.setGravity(Gravity.CENTER_VERTICAL);
			subLayout.setPadding(this.paddingLeft, 0, 0, 0);
			subLayout.setOrientation(LinearLayout.HORIZONTAL);
			subLayout.setBackgroundResource(R.drawable.n_condition_bg);
			ImageView subImageView = new ImageView(EdiMdAprvActivity.this);
			subImageView.setImageResource(R.drawable.n_ic_condition);
			titleText = "导购员确认日期"+"（"+this.fromDate+"~"+this.toDate+"）";
			titleView = new TextView(EdiMdAprvActivity.this);
			this.titleView.setSingleLine(true);
			this.titleView.setText(titleText);
			this.titleView.setTextColor(fontColor);
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			subLayout.addView(subImageView);
			subLayout.addView(titleView);
			this.panelLayout.addView(subLayout);
			
			ScrollView scrollView = new ScrollView(EdiMdAprvActivity.this);
			this.panelLayout.addView(scrollView);
			contentLayout = new LinearLayout(EdiMdAprvActivity.this);
			contentLayout.setPadding(0, 10, 0, 10);
			contentLayout.setGravity(Gravity.LEFT);
			scrollView.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			this.panelLayout.addView(this.createTable(this, ediConfInfos));
			// An empty list still gets a header row, and a notice is added below the table.
			if(ediConfInfos.size() == 0){
				TextView emptyView = new TextView(this);
				emptyView.setPadding(0, 30, 0, 0);
				emptyView.setText("暂时没有记录...");
				emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.nDefaultTextSize);
				emptyView.setTextColor(Color.BLUE);
				this.panelLayout.addView(emptyView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
		} 
	 /**
	  * Runs a return save for a list chosen earlier. It attaches the list to the save object, sets
	  * aprvType to REJT and starts a SaveTask.
	  */
	 private class RejectClickListener implements DialogInterface.OnClickListener {  

         private EdiConfSave ediConfSave;
          private List<EdiConfInfo> ediConfInfoList;
          public RejectClickListener(EdiConfSave ediConfSave,List<EdiConfInfo> ediConfInfoList){
        	  this.ediConfSave = ediConfSave;
        	  this.ediConfInfoList = ediConfInfoList;
          }
		public void onClick(DialogInterface arg0, int arg1) {
			this.ediConfSave.setEdiConfInfo(this.ediConfInfoList);
			aprvType = "REJT";
			new SaveTask(EdiMdAprvActivity.this).execute(new EdiConfSave[] { this.ediConfSave });
			
		}  

	 }
	 /**
	  * Closes the warning dialog without saving.
	  */
	 private class DismissClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	 }
	 /**
	  * Copies the header box's new state onto every row box from index 1 on. allChecked is cleared
	  * during the loop and set true afterwards. If it is already false on entry, as when a row
	  * uncheck clears the header box, nothing spreads.
	  */
	 private class SelectAllListener implements CheckBox.OnCheckedChangeListener{
		   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
				if(allChecked){  
					allChecked = false;
					for(int i = 1 ; i<checkBoxes.size(); i++){
						checkBoxes.get(i).setChecked(isChecked);
					}
				}  
				allChecked = true;   
		   }
	 }
	 /**
	  * Builds a header row and one row per list element. Each column's value is read from the
	  * element through the field name in its HeaderItem. When the Table scrolls, header and body
	  * are separate tables: only the body sits in a vertical ScrollView, and both sit in one
	  * HorizontalScrollView. Columns therefore stay aligned sideways while the header stays put
	  * vertically.
	  */
	 private ViewGroup createTable(BaseActivity ctx, List<?> list) {
			Table table = new Table(true);
			table.setTextSize(defaultTextSize);
			// Column widths below are multiples of this dimension; for example, at 20px the ITEM
			// column is 140px wide.
			int cellWidth = (int)getResources().getDimension(R.dimen.text_size_20);
			// 添加表头数据
			table.addHeader(new HeaderItem("", "", false,"no",true, (cellWidth*2),Gravity.CENTER));
			table.addHeader(new HeaderItem("NO.", "no", false, null, false,false,false, (cellWidth*2),Gravity.CENTER));
			table.addHeader(new HeaderItem("对接日期", "lastModDt", false, null, false,false,false, (cellWidth*4),Gravity.CENTER));
			table.addHeader(new HeaderItem("销售日期", "saleYmd", false, null, false,false,false, (cellWidth*4),Gravity.CENTER));
			table.addHeader(new HeaderItem("ITEM", "modlCd", false, null, false,false,false, (cellWidth*7),Gravity.CENTER));
			table.addHeader(new HeaderItem("对接数量", "ttlQty", false, null, false,false,true, (cellWidth*2),Gravity.CENTER));
			table.addHeader(new HeaderItem("促销员ID", "prmtId", false, null, false,false,false, (cellWidth*5),Gravity.CENTER));
			table.addHeader(new HeaderItem("促销员", "prmtNm", false, null, false,false,false, (cellWidth*3),Gravity.CENTER));
			table.addHeader(new HeaderItem("确认数量", "confQty", false, null, false,false,true, (cellWidth*2),Gravity.CENTER));
			table.addHeader(new HeaderItem("确认（提交）日期", "confYmd", false, null, false,false,false, (cellWidth*4),Gravity.CENTER));
			table.addHeader(new HeaderItem("审批日期", "mdConfYmd", false, null, false,false,false, (cellWidth*4),Gravity.CENTER));
			table.addHeader(new HeaderItem("区分", "mdConfStNm", false, null, false,false,false, (cellWidth*3),Gravity.CENTER));
			table.addHeader(new HeaderItem("产品", "prodCd", false, null, false,false,false, (cellWidth*2),Gravity.CENTER));
			table.addHeader(new HeaderItem("门店", "shopNm", false, null,false,false,false,(cellWidth*8),Gravity.CENTER));
			//创建表头  
			TableLayout headerTable = new TableLayout(ctx);
			headerTable.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			headerTable.setPadding(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());		
			float default_min_textsize = ctx.getResources().getDimension(R.dimen.min_text_size);  
		     
	    	// The scale is the table text size divided by the minimum size, and never less than 1.
	    	// For example, 24px over 16px gives 1.5, which turns a 20px header size into 30px.
	    	float textSizeScale = table.getTextSize()/default_min_textsize;
	    	if(textSizeScale<1.0f){
	    		textSizeScale = 1.0f;
	    	}
			
			float th_textsize = ctx.getResources().getDimension(R.dimen.n_report_th_textsize) * textSizeScale;
			float td_textsize = ctx.getResources().getDimension(R.dimen.n_report_td_textsize) * textSizeScale;
			
			int th_font_color = ctx.getResources().getColor(R.color.n_report_th_font_color);
			int td_font_color = ctx.getResources().getColor(R.color.n_report_td_font_color);
			
			List<HeaderItem> headers = table.getHeaders();
			
			//创建表格中的表头 
			TableRow headerRow = new TableRow(ctx);
			headerRow.setBackgroundResource(R.drawable.n_list02_bg);

			for(int i = 0 ; i < headers.size() ; i ++ ){
				HeaderItem item = headers.get(i);
				if(item.isCheckBoxable()){
					CheckBox box = new CheckBox(ctx);
					box.setChecked(false);
					// The header box gets id 0 and is added first, so it sits at checkBoxes index
					// 0.
					box.setId(0);
					box.setButtonDrawable(R.drawable.n_checkbox_selector);
					box.setPadding(10,10, 8, 8);
					box.setTag("checkBoxAll");
					box.setOnClickListener(ctx); 
					box.setText("");
					box.setOnCheckedChangeListener(new SelectAllListener());
					checkBoxes.add(box);
					LinearLayout cb_layout = new LinearLayout(EdiMdAprvActivity.this);
					cb_layout.setOrientation(LinearLayout.VERTICAL);
					cb_layout.setPadding(20, 10, 10, 10);
					cb_layout.setGravity(Gravity.CENTER);
					
					cb_layout.addView(box);
					headerRow.addView(cb_layout,  item.getWidth() > 0? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				}else{
					TextView textView = new TextView(ctx);    
					textView.setText(item.getItemName());   
					textView.setTextColor(th_font_color);
					textView.setPadding(10, 8, 8, 8);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, th_textsize);
					// Columns without a fixed width stretch to fill the table.
					if(item.getWidth() > 0)
						textView.setWidth(item.getWidth());
					else
						headerTable.setColumnStretchable(i, true);
					if(item.getGravity() != null)
						textView.setGravity(item.getGravity());
					headerRow.addView(textView);
				}
			}
			headerTable.addView(headerRow);
			
			TableLayout contentTable;
			//创建表格中的一些内容数据 
			if(table.isScroll()){
				contentTable = new TableLayout(ctx);
				TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 10);
				contentTable.setLayoutParams(layoutParams);
			}else{
				// Without scrolling, body rows go into the header table itself.
				contentTable = headerTable;
			}
			
			for(int i = 0 ; i < headers.size() ; i ++ ){
				HeaderItem item = headers.get(i);
				if(item.getWidth() <= 0)
					contentTable.setColumnStretchable(i, true);
			}
			// Start of the ids given to clickable cells, one per cell in building order.
			int id = StringUtils.getStartId();
			
			for(int i = 0 ; i < list.size() ; i ++){
				TableRow row = new TableRow(ctx);
				row.setBackgroundResource(R.drawable.n_list04_bg);
				Object obj = list.get(i);
				for(int j = 0 ; j < headers.size() ; j ++ ){
					HeaderItem item = headers.get(j);
					Object value = ReflectionUtils.getFieldValue(obj,item.getItemVariable());

					// A missing field shows as an empty cell.
					if(value == null) value = new String();

					
					if(item.isNumberFormat()){
						if(value instanceof Double)
							value = StringUtils.formatNumber( ((Double)value).doubleValue(),"###,###,###.##");
						else
							value = StringUtils.formatNumber( StringUtils.toDouble(value.toString()),"###,###,###.##");
					}
					// This sets the type on the column's shared HeaderItem, so it stays set for
					// every later row.
					if(item.isCheckBoxable()){
						item.setItemType("CheckBox");
					}
					// ICON cells with a non-empty value become clickable images. Each is tagged
					// with getTagVariable(), an underscore and that field's value.
					if("ICON".equals(item.getItemType()) && StringUtils.nvl((String)value, "").length()>0){
						LinearLayout icon_layout = new LinearLayout(ctx);
						icon_layout.setPadding(5,5,5,5);
						icon_layout.setGravity(Gravity.CENTER);
						ImageView iv = new ImageView(ctx);
						iv.setTag(item.getTagVariable()+"_"+ReflectionUtils.getFieldValue(obj,item.getTagVariable()));
						iv.setOnClickListener(ctx); 
						iv.setImageResource(item.getIconResourceId());
						icon_layout.addView(iv);
						row.addView(icon_layout,  item.getWidth() > 0? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					}
					else{
						if(item.getItemType().equals("CheckBox")){
							// Only rows whose mdConfSt is the empty string get a checkbox; other
							// rows show the column's value as text instead.
							if(((String)ReflectionUtils.getFieldValue(obj, "mdConfSt")).equals("")){
								CheckBox box = new CheckBox(ctx);
								box.setChecked(false);
								// Row index plus one is the id that APRV and REJT use to find the
								// record.
								box.setId(i+1);
								box.setButtonDrawable(R.drawable.n_checkbox_selector);
								box.setTextSize(TypedValue.COMPLEX_UNIT_PX, td_textsize);
								box.setTag("ck_"+ReflectionUtils.getFieldValue(obj,item.getTagVariable()));
								box.setPadding(10, 8, 8, 8);
								box.setOnClickListener(ctx); 
								if(item.getGravity() != null)
								box.setGravity(item.getGravity());
								
								checkBoxes.add(box);
								LinearLayout cb_layout = new LinearLayout(EdiMdAprvActivity.this);
								cb_layout.setOrientation(LinearLayout.VERTICAL);
								cb_layout.setPadding(20,30, 10, 10);
								cb_layout.addView(box);
								row.addView(cb_layout,  item.getWidth() > 0? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
								
							}else{
								//整理内容  
								TextView textView = new TextView(ctx);
								textView.setHeight(ViewGroup.LayoutParams.FILL_PARENT);    
								textView.setText((String)value);   
								textView.setTextColor(td_font_color);
								textView.setPadding(10, 8, 8, 8);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, td_textsize);
								if(item.getGravity() != null)
									textView.setGravity(item.getGravity());
								textView.setSingleLine(item.isSingleLine());
								if(item.getWidth() > 0){
									textView.setWidth(item.getWidth());
								}

								row.addView(textView,  LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
							}
						}else{
						//整理内容  
						TextView textView = new TextView(ctx);
						textView.setHeight(ViewGroup.LayoutParams.FILL_PARENT);    
						textView.setText((String)value);   
						
						textView.setPadding(10, 8, 8, 8);
						
						// Odd-numbered columns are drawn in blue, even ones in the standard cell
						// color.
						if(j % 2 != 0){
							textView.setTextColor(Color.rgb(0, 113, 191));
						}else{
							textView.setTextColor(td_font_color);
						}
						
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, td_textsize);
						
						//设定对齐方式  
						if(item.getGravity() != null)
							textView.setGravity(item.getGravity());
						
						// Clickable cells get a unique id, a tag built like the icon tags,
						// underlined text and a color state list from resources. If loading that
						// list fails, the cell keeps the color set above.
						if(item.isClickable() && value != null){
							int _id = id++;
							textView.setId(_id);
							textView.setTag(item.getTagVariable()+"_"+ReflectionUtils.getFieldValue(obj,item.getTagVariable()));
							textView.setOnClickListener(ctx); 

							SpannableString sp = new SpannableString((String)value); 
							sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
							textView.setText(sp);
							
							try{
								Resources myResources = ctx.getResources();
								XmlResourceParser myTextColor = myResources.getXml(R.drawable.text_underline);
								ColorStateList myColor;
								myColor = ColorStateList.createFromXml(myResources, myTextColor);
								textView.setTextColor(myColor);
								myTextColor.close();
							}catch(Exception e){
								
							}
						}
						
						// Phone cells wrap and link phone numbers. Their width goes into the
						// layout params rather than setWidth.
						if(item.isPhone()){
							textView.setSingleLine(false);
							Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
							row.addView(textView,  item.getWidth() > 0? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
						}else{
							textView.setSingleLine(item.isSingleLine());
							if(item.getWidth() > 0){
								textView.setWidth(item.getWidth());
							}
	
							row.addView(textView,  LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
						}
					}
					}
				}
				contentTable.addView(row);
			}
			LinearLayout mainLayout = new LinearLayout(ctx);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.addView(headerTable);
			if(table.isScroll()){
				ScrollView scrollView = new ScrollView(ctx);
				scrollView.setVerticalScrollBarEnabled(true);
				scrollView.setHorizontalScrollBarEnabled(false);
				scrollView.addView(contentTable);
				mainLayout.addView(scrollView);
				// Header and body are wrapped together, so sideways scrolling moves both.
				HorizontalScrollView hscroll = new HorizontalScrollView(ctx);
				hscroll.setHorizontalScrollBarEnabled(true);
				hscroll.setVerticalScrollBarEnabled(false);
				hscroll.addView(mainLayout);
				return hscroll;
			}else{
				return mainLayout;
			}
		}

	 /**
	  * Reads the dialog's detail checkbox. It must run only after the dialog has been built,
	  * because dtlCheckBox is null before then.
	  */
	 void updateDtlChkFlag() {
			if(dtlCheckBox.isChecked()){
				dtlChkFlag = "Y";
			}else{
				dtlChkFlag = "N";
			}
		}

	 /**
	  * Keeps the range within one week. Weeks here follow the default locale's first day of the
	  * week, unlike the defaults built in showSearchDialog, which always treat Monday as the first
	  * day.
	  */
	 private class DateSetListener implements DatePickerDialog.OnDateSetListener{
			public void onDateSet(DatePicker view,int year, int month, int day) {
				// Start date: the pick is compared with Monday of the current week. A later pick
				// must not pass that week's Sunday; if it fits, the end moves to that Sunday. A
				// pick on or before that Monday is taken as it is. For example, in a Monday-first
				// locale on a Thursday, picking this Wednesday gives Wednesday through Sunday, and
				// picking next Tuesday is refused.
				if(activeDateField.getId() == fromDateField.getId()){
					Calendar fromDate = Calendar.getInstance();
					fromDate.set(year, month, day);
					Calendar toDate = Calendar.getInstance();
					toDate.set(Calendar.DATE,toDate.get(Calendar.DATE));
					toDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					if(fromDate.after(toDate)){
						toDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						if(fromDate.after(toDate)){
							Toast.makeText(getApplicationContext(), "固定只能设置一周", Toast.LENGTH_SHORT).show();
							return;
						}
						
						fromDateField.setText(DateUtil.format(year, month, day,"yyyy-MM-dd"));
						toDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						toDateField.setText(DateUtil.format(toDate.getTimeInMillis(),"yyyy-MM-dd"));
					}else{
						fromDateField.setText(DateUtil.format(year, month, day,"yyyy-MM-dd"));									
					}
				}else if(activeDateField.getId() == toDateField.getId()){
					// End date: the start moves back to Monday of its own week if needed. The pick
					// is accepted only when that start is not after the Sunday of the picked week,
					// and the end field keeps the picked day, not that Sunday.
					Calendar fromDate = Calendar.getInstance();
					String fromDate_str = fromDateField.getText().toString();
					fromDate.setTime(DateUtil.parse(fromDate_str,"yyyy-MM-dd"));
					Calendar toDate = Calendar.getInstance();
					toDate.set(year, month, day);
					toDate.set(Calendar.DATE,toDate.get(Calendar.DATE));
					
					toDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					if(fromDate.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
						fromDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						fromDateField.setText(DateUtil.format(fromDate.getTimeInMillis(),"yyyy-MM-dd"));
						toDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					}
					if(fromDate.after(toDate)){
						Toast.makeText(getApplicationContext(), "开始日期小日结束日期", Toast.LENGTH_SHORT).show();
					}
					else{
						toDateField.setText(DateUtil.format(year, month, day,"yyyy-MM-dd"));									
					}
				}
			}
		}
	 /**
	  * Copies the dialog inputs into the filter fields, turning null codes and names into empty
	  * strings, then searches and hides the dialog. The dialog is kept rather than nulled, so
	  * reopening it shows the same inputs.
	  */
	 private class SearchClickListener implements DialogInterface.OnClickListener {
			private Spinner shopSpinner ;
			private Spinner prodSpinner;
			public SearchClickListener(Spinner shopSpinner,Spinner prodSpinner){
				this.shopSpinner = shopSpinner;
				this.prodSpinner = prodSpinner;
			}
			public void onClick(DialogInterface dialog, int which) {
				promoterNameField.clearFocus();
				fromDate = fromDateField.getText().toString();
				toDate = toDateField.getText().toString();
				prmtNm = promoterNameField.getText().toString();
				RCMCdListForm shopForm = (RCMCdListForm)this.shopSpinner.getSelectedItem();
				shopId = shopForm.getCodeCd();
				RCMCdListForm prodForm = (RCMCdListForm)this.prodSpinner.getSelectedItem();
				prodCd = prodForm.getCodeCd();
				shopId = shopId ==null?"":shopId;
				prodCd = prodCd ==null?"":prodCd;
				prmtNm = prmtNm ==null?"":prmtNm;
				updateDtlChkFlag();
				search(true);
				searchDialog.cancel();
			}
		 }
	 /**
	  * The Search key on press, or the Back key on any action, cancels the dialog, drops the
	  * cached one and consumes the event. Other keys pass through.
	  */
	 private class CancelKeyListener implements DialogInterface.OnKeyListener { 
		 
		    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        if ((keyCode == KeyEvent.KEYCODE_SEARCH && event.getAction() == KeyEvent.ACTION_DOWN)  
		        		|| keyCode == KeyEvent.KEYCODE_BACK) {
		            dialog.cancel();
		           	searchDialog = null;
		            return true; 
		        }else{
		        	return false;
		        }
		    }
		}
	 /**
	  * Clears focus from both date fields, closes the dialog and drops the cached one. The next
	  * open rebuilds it with fresh default dates and reloaded lists.
	  */
	 private class KeepOpenDialogListener implements DialogInterface.OnClickListener {  
	        public void onClick(DialogInterface dialog, int whichButton) {  
	        	fromDateField.clearFocus();
				toDateField.clearFocus(); 
	            dialog.cancel();  
	            searchDialog = null;
	        }  
	 }
}
