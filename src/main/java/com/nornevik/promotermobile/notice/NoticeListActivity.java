/*
 * Lists notices and lets the user search them. onCreate takes the menu id from the MENU_ID extra,
 * with NOTC0001 as the nvl fallback, adds a search button, and starts a NoticeListTask for the
 * last 30 days, limited to board type NOTD under NOTC0005. onClick serves three cases: the search
 * button builds the search dialog once and reshows it afterwards; a date field records itself in
 * activeDateField and opens a date picker seeded from its text in onCreateDialog; any view tagged
 * contentID_<id> opens NoticeInfoActivity. paintLayout draws a NoticeResult as an eight-column
 * table, and onConfigurationChanged repaints from pendingResult when it is set.
 */
package com.nornevik.promotermobile.notice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.notice.entity.NoticeResult;
import com.nornevik.promotermobile.notice.entity.NoticeSearchForm;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeListActivity extends BaseActivity{
	
	/**
	 * Null until the search dialog is first built.
	 */
	EditText dateFromEdit;
	EditText dateToEdit;
	 
	private ImageView searchButton;

	String menuId;
	Object pendingResult = null;
	/**
	 * Set just before showDialog, so onCreateDialog knows whose text to parse.
	 */
	EditText activeDateField = null;
	/**
	 * Built once and kept, so whatever the user typed or picked is still there the next time it
	 * opens.
	 */
	private AlertDialog searchDialog = null;
	Spinner typeSpinner = null;
	
	NoticeListTask loadTask = null;
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new NoticeDatePickListener(this);
	
	/**
	 * 첫번째 실행시 자동으로 실행
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		menuId = StringUtils.nvl(getIntent().getStringExtra("MENU_ID"), "NOTC0001");
		super.setMenuId(menuId);
		
		super.onCreate(savedInstanceState);
		
		searchButton = new ImageView(this);
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);

		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		
		panelLayout.setPadding(0, 10, 0, 0);
		
		NoticeSearchForm searchForm = new NoticeSearchForm();
		searchForm.setFromDate(DateUtil.getRelativeDate("yyyyMMdd", Calendar.DAY_OF_MONTH, -30));
		searchForm.setToDate(DateUtil.getCurrentDate("yyyyMMdd"));
		if("NOTC0005".equals(menuId)) {
			searchForm.setBoardType("NOTD");
		}
		
		loadTask = new NoticeListTask(this);
		loadTask.execute(searchForm);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
       
		super.onConfigurationChanged(newConfig);
        
        if(pendingResult != null) {
        	paintLayout(pendingResult);
        }
    }
	
	@Override
 	public void onClick(View v) {
 		super.onClick(v);
         
		if(searchButton.getId() == v.getId()) {
			// 查询
			if(searchDialog != null) {
				searchDialog.show();
			} else {
		    	LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	// This placeholder is replaced by one of the two inflations below.
		    	View dialogInstView = new View(this);
		    	
				// Either layout must contain the noticeDialogDateFrom, noticeDialogDateTo and
				// noticeDialogKeyWord ids; otherwise findViewById returns null and the date
				// setText calls below throw.
				if(menuId.equals("NOTC0005")) {
					dialogInstView = layoutInflater.inflate(R.layout.notice_display_search_dialog, 
							(ViewGroup)findViewById(R.id.notice_search_dialog_layout));
				} else {
					dialogInstView = layoutInflater.inflate(R.layout.notice_search_dialog, 
							(ViewGroup)findViewById(R.id.notice_search_dialog_layout));
				}
				
				dateFromEdit = (EditText) dialogInstView.findViewById(R.id.noticeDialogDateFrom);
				dateToEdit = (EditText) dialogInstView.findViewById(R.id.noticeDialogDateTo);
				// The same 30-day window as onCreate, but in yyyy-MM-dd, the format onCreateDialog
				// parses back.
				dateFromEdit.setText(DateUtil.formatRelativeDate(new Date(), Calendar.DAY_OF_MONTH, -30, "yyyy-MM-dd"));
				dateToEdit.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
				
		        // Clicks on the date fields come back to this onClick and take its second branch.
		        dateFromEdit.setOnClickListener(this);
		        dateToEdit.setOnClickListener(this);
				
		        LocalDataRepository dataRepository = new LocalDataRepository(this);
				final EditText keyWordEdit = (EditText) dialogInstView.findViewById(R.id.noticeDialogKeyWord);
				
				// Only NOTC0001 gets the board-type spinner; typeSpinner stays null for other menu
				// ids.
				if(menuId.equals("NOTC0001")) {
					//게시판유형콤보박스
					typeSpinner = (Spinner) dialogInstView.findViewById(R.id.noticeDialogType);
					List<MasterData> list = new ArrayList<MasterData>();
					// A leading entry labelled All with a null code id, followed by the BOARD_TP
					// master codes in the order the repository returns them.
					MasterData all = new MasterData();
					all.setCodeId(null);
					all.setCodeCHN("All");
					list.add(all);
					for(MasterData r : dataRepository.listMasterCodes("BOARD_TP", null)) {
						list.add(r);
					}
					// ArrayAdapter labels each item with MasterData's toString.
					ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, list);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					typeSpinner.setAdapter(adapter);
					
				}
		    	
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle(navTxt);
		        
		        builder.setIcon(R.drawable.icon_dialog_noti);
		        
		        builder.setView(dialogInstView);
		        builder.setPositiveButton("搜索", new SearchConfirmListener(this, keyWordEdit));
		        builder.setOnKeyListener(new DialogKeyListener(this));
		        builder.setNegativeButton("取消", new DialogCancelListener(this));
		        searchDialog = builder.create();
		        searchDialog.show();
			}
		} else if(v.getId() == R.id.noticeDialogDateFrom || v.getId() == R.id.noticeDialogDateTo) {
			if(v.getId() == R.id.noticeDialogDateFrom) {
				activeDateField = dateFromEdit;
			} else if(v.getId() == R.id.noticeDialogDateTo) {
				activeDateField = dateToEdit;
			}
			
			// showDialog is keyed by the field's view id: the Activity calls onCreateDialog only
			// the first time for each id and shows the cached dialog after that.
			showDialog(v.getId());
		} else {
			if(v.getTag() != null) {
				String tag = v.getTag().toString();
				if(tag.startsWith("contentID_")) {
					// Everything after the first underscore is the id, so contentID_123 gives 123.
					String contentId = tag.substring(tag.indexOf('_') + 1);
					Intent intent = new Intent();
					intent.setClass(this, NoticeInfoActivity.class);
					intent.putExtra("contentID", contentId);
					
					startActivity(intent);
		        }
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Relies on activeDateField being set first and holding a yyyy-MM-dd date.
		Date date = DateUtil.parseDate(activeDateField.getText().toString(), "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		
		// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed on
		// unchanged.
		return new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}
	
	
	/**
	 * 화면 처리
	 */
	@Override
	protected void paintLayout(Object result) {
		panelLayout.removeAllViews();
		
		NoticeResult noticeResult = (NoticeResult)result;
		
		int column_no = (int)getResources().getDimension(R.dimen.notice_column_no);
		int column_title = (int)getResources().getDimension(R.dimen.notice_column_title);
		int column_publishDate = (int)getResources().getDimension(R.dimen.notice_column_publishdate);
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		table.addHeader(new HeaderItem("NO.", "rownumber", false, null, column_no, Gravity.CENTER));
		// Of the eight headers, only this one is built with true and a contentID key; the others
		// pass false and null.
		table.addHeader(new HeaderItem("主题", "title", true, "contentID", column_title, Gravity.LEFT));
		table.addHeader(new HeaderItem("发布时间", "noticeYMD", false, null, column_publishDate, Gravity.CENTER));
		// This and the following four columns reuse the publish-date width.
		table.addHeader(new HeaderItem("公告类型", "boardNm", false, null, column_publishDate, Gravity.CENTER));
		table.addHeader(new HeaderItem("支社", "subsidiaryNm", false, null, column_publishDate, Gravity.CENTER));
		table.addHeader(new HeaderItem("办事处", "officeNm", false, null, column_publishDate, Gravity.CENTER));
		
		table.addHeader(new HeaderItem("产品", "procCd", false, null, column_publishDate, Gravity.CENTER));
		table.addHeader(new HeaderItem("渠道", "distChnlTp", false, null, column_publishDate, Gravity.CENTER));
		
		// The rows come from getNoticeList, rendered by TableViews against the headers above.
		panelLayout.addView(TableViews.buildTable(this, table, noticeResult.getNoticeList()));
		
	}
}
