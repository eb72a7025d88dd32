/*
 * Shows PSI rows for a chosen date range and period granularity (day, week or month) as a paged
 * table. onCreate puts a search icon in the navigation area and opens the search dialog, whose
 * spinner, date fields and buttons are served by separate listener objects that receive this
 * activity. PREV and NEXT tagged views set requestPage and run a PsiQueryTask. paintLayout
 * receives a PsiDataInfoResult and reads dateType, periodCount and startDate to fill each row's
 * total and build one header per period. It then syncs the page counters and replaces the panel
 * content.
 */
package com.nornevik.promotermobile.psi;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.psi.entity.PsiDataInfo;
import com.nornevik.promotermobile.psi.entity.PsiDataInfoResult;
import com.nornevik.promotermobile.sales.entity.PolcDataInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PsiActivity extends BaseActivity {
	private ImageView searchButton;

	final Calendar calendar = Calendar.getInstance();

	EditText startDateEdit = null;
	EditText endDateEdit = null;
	EditText itemEdit = null;
	
	/**
	 * Both dates are held as yyyy-MM-dd text, the same pattern onCreateDialog and the header loops
	 * parse.
	 */
	String startDate = "";
	String endDate = "";
	String itemCode = "";
	/**
	 * Holds a spinner code: "DAY", "WEEK" or "MONTH". With any other value, paintLayout fills no
	 * totals and adds no period columns.
	 */
	String dateType = "";
	
	Spinner dateTypeSpinner;
	private AlertDialog searchDialog = null;
	
	private String keyword = "";
	private String filterType = "ALL";
	PsiQueryTask loadTask = null;
	/**
	 * Keyed by the text after the first underscore of a "key_" view tag, as looked up in onClick.
	 */
	private HashMap<String,PolcDataInfo> dataCache = new HashMap<String,PolcDataInfo>();

	/**
	 * requestPage is the page to ask for next; currentPage is the page last painted. paintLayout
	 * is the only place here that sets currentPage.
	 */
	int requestPage = 1;
	int pageSize = Constant.PAGEDATACOUNT;
	private int totalPages = 1;
	private int currentPage = 1;
	
	long periodCount = 0;

	/**
	 * 查询状态: 搜索对话框确认后为 1
	 */
	int queryState = 0;

	void setQueryState(int queryState) {
		this.queryState = queryState;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("SPSI0002");
		super.onCreate(savedInstanceState);
		
		// Both ends of the range default to today.
		startDate = DateUtil.formatCurrentDate("yyyy-MM-dd");
		endDate = DateUtil.formatCurrentDate("yyyy-MM-dd");

		searchButton = new ImageView(this);
		// onClick recognises the icon by comparing this id with the clicked view's id.
		searchButton.setId(1);
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		
		showSearchDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base class handles every click first; only then is the view checked against the
		// search icon or its tag.
		if (searchButton.getId() == v.getId()) {
			showSearchDialog();
		}
		else {
			Object objTag = v.getTag();
			if (objTag != null) {
				String tagName = (String) objTag;
				if (tagName.startsWith("key")) {
					// For a tag "key_A1", everything after the first underscore ("A1") becomes the
					// cache key.
					tagName = tagName.substring(tagName.indexOf("_")+1);
					PolcDataInfo info = dataCache.get(tagName);
				}
				else if (tagName.equalsIgnoreCase("PREV")) {
					// Paging is relative to currentPage, not requestPage. Several clicks before a
					// result is painted all ask for the same page.
					requestPage = currentPage-1;
					loadTask = new PsiQueryTask(this);
					loadTask.execute();
				}
				else if (tagName.equalsIgnoreCase("NEXT")) {
					requestPage = currentPage+1;
					loadTask = new PsiQueryTask(this);
					loadTask.execute();
				}
			}
		}

	}

	@Override
	protected void paintLayout(Object obj) {
		PsiDataInfoResult result = (PsiDataInfoResult)obj;
		List<PsiDataInfo> list = result.getPolcDataInfoList();
		
		// Only psi01 to psi07 can be summed, so periods after the seventh add nothing.
		// Integer.parseInt throws on a null, empty or non-numeric value. Example: with periodCount
		// 2 and psi values "5", "0", "2", psiTotal becomes "7".
		if ("DAY".equals(dateType)) {
			for(PsiDataInfo data : list) {
				int total = 0;
				// For DAY the loop runs periodCount+1 times, so periodCount 0 still sums psi01.
				for(int i = 1; i <= periodCount+1; i++) {
					if (i == 1) total += Integer.parseInt(data.getPsi01());
					else if (i == 2) total += Integer.parseInt(data.getPsi02());
					else if (i == 3) total += Integer.parseInt(data.getPsi03());
					else if (i == 4) total += Integer.parseInt(data.getPsi04());
					else if (i == 5) total += Integer.parseInt(data.getPsi05());
					else if (i == 6) total += Integer.parseInt(data.getPsi06());
					else if (i == 7) total += Integer.parseInt(data.getPsi07());
				}
				data.setPsiTotal(""+total);
			}
		}
		else if ("WEEK".equals(dateType)) {
			calculateWeekTotals(list);
		}
		else if ("MONTH".equals(dateType)) {
			calculateMonthTotals(list);
		}
		
		// Both page counters take the page number the result reports, so the next PREV or NEXT is
		// relative to the page actually shown.
		totalPages = result.getPages();
		requestPage = result.getPageNo();
		currentPage = result.getPageNo();
		// The old table is cleared first, so a repaint replaces earlier results instead of
		// stacking them.
		panelLayout.removeAllViews();
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		
		// getDimension returns pixels as a float, which is truncated to int here.
		int noWidth = (int) getResources().getDimension(R.dimen.psi_width_no);
		int shopWidth = (int) getResources().getDimension(R.dimen.psi_width_shopname);
		int prodWidth = (int) getResources().getDimension(R.dimen.psi_width_product);
		int itemWidth = (int) getResources().getDimension(R.dimen.psi_width_itemname);
		int typeWidth = (int) getResources().getDimension(R.dimen.psi_width_psitpye);
		int totalWidth = (int) getResources().getDimension(R.dimen.psi_width_psitotal);
		int psiWidth = (int) getResources().getDimension(R.dimen.psi_width_psi);
		
		table.addHeader(new HeaderItem("No.", "rno", false, null, noWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("商场名称", "shopName", false, null, shopWidth, Gravity.LEFT));
		table.addHeader(new HeaderItem("产品", "prodCd", false, null, prodWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("ITEM", "modlCd", false, null, itemWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("PSI类型", "shopPsiTpNm", false, null, typeWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem("PSI合计", "psiTotal", false, null, totalWidth, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		
		if ("DAY".equals(dateType)) {
			for(int i = 1; i <= periodCount+1; i++) {
				// header 만들기
				String day = "";
				// The key is zero-padded to two digits: i=3 gives "psi03" and i=12 gives "psi12",
				// matching the psiNN field naming.
				if (i < 10) day = "0" + i;
				else day = "" + i;
				String orgDate = DateUtil.convertFormat(startDate, "yyyy-MM-dd", "yyyyMMdd");
				Date tmpDate = DateUtil.parseDate(orgDate, "yyyyMMdd");
				// Column i shows the start date plus i-1 days. The first column is the start date
				// itself, and i=3 is two days later.
				String headerDate = DateUtil.addAndFormat(tmpDate, Calendar.DATE, i-1, "MM-dd");
				table.addHeader(new HeaderItem(headerDate, 
											   "psi" + day, 
											   false, 
											   null, 
											   psiWidth, 
											   Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			}
		}
		else if ("WEEK".equals(dateType)) {
			for(int i = 1; i <= periodCount; i++) {
				// header 만들기
				String day = "";
				if (i < 10) day = "0" + i;
				else day = "" + i;
				String orgDate = DateUtil.convertFormat(startDate, "yyyy-MM-dd", "yyyyww");
				// The start date is cut down to its year and week before parsing, and each column
				// adds i-1 weeks to it.
				Date tmpDate = DateUtil.parseDate(orgDate, "yyyyww");
				String headerDate = DateUtil.addAndFormat(tmpDate, Calendar.WEEK_OF_YEAR, i-1, "xxxx-ww");
				table.addHeader(new HeaderItem(headerDate, "psi" + day, false, null, psiWidth, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			}
		}
		else if ("MONTH".equals(dateType)) {
			for(int i = 1; i <= periodCount; i++) {
				// header 만들기
				String day = "";
				if (i < 10) day = "0" + i;
				else day = "" + i;
				String orgDate = DateUtil.convertFormat(startDate, "yyyy-MM-dd", "yyyyMM");
				// The start date is cut down to year and month, and each column adds i-1 months.
				// With periodCount 3 there are three consecutive month columns, psi01 to psi03.
				Date tmpDate = DateUtil.parseDate(orgDate, "yyyyMM");
				String headerDate = DateUtil.addAndFormat(tmpDate, Calendar.MONTH, i-1, "yyyy-MM");
				table.addHeader(new HeaderItem(headerDate, "psi" + day, false, null, psiWidth, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			}
		}
		
		View panel = TableViews.buildPagedTable(this, table, list, true, requestPage, totalPages);
		panelLayout.addView(panel);

		// An empty result still shows the table's headers, with a blue notice added beneath them.
		if(result.getPolcDataInfoList().size() == 0){
			TextView tv = new TextView(this);
			tv.setPadding(0, 30, 0, 0);
			tv.setText("暂时没有记录...");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tv.setTextColor(Color.BLUE);
			panelLayout.addView(tv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}
	
	/**
	 * Field initialisers run while the activity is being constructed, before onCreate. The
	 * listener receives this activity reference then.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new DateRangeSelectListener(this);

	/**
	 * The dialog is built once and then reused, so the spinner choice and field texts carry over
	 * to later openings.
	 */
	private void showSearchDialog() {
		if (searchDialog != null) searchDialog.show();
		else {
			LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View addView = factory.inflate(R.layout.psi_search_dialog, (ViewGroup)findViewById(R.id.psi_search_dialog_layout_root));
			
			dateTypeSpinner = (Spinner) addView.findViewById(R.id.psiDateTp);
			// The spinner order is DAY, WEEK, MONTH. ArrayAdapter shows each MasterData through
			// its toString().
			List<MasterData> list = new ArrayList<MasterData>();
			
			MasterData data1 = new MasterData();
			data1.setCodeId("DAY");
			data1.setCodeCHN("日别");
			MasterData data2 = new MasterData();
			data2.setCodeId("WEEK");
			data2.setCodeCHN("周别");
			MasterData data3 = new MasterData();
			data3.setCodeId("MONTH");
			data3.setCodeCHN("月别");
			
			list.add(data1);
			list.add(data2);
			list.add(data3);
					
			ArrayAdapter<MasterData> arrayAdapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, list);
			arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			dateTypeSpinner.setAdapter(arrayAdapter);
			dateTypeSpinner.setOnItemSelectedListener(spinnerListener);

			startDateEdit = (EditText)addView.findViewById(R.id.psiStartEditText);
			endDateEdit = (EditText)addView.findViewById(R.id.psiEndEditText);
			itemEdit = (EditText)addView.findViewById(R.id.psiItem);


			startDateEdit.setOnClickListener(this);
			startDateEdit.setText(startDate);
			endDateEdit.setOnClickListener(this);
			endDateEdit.setText(endDate);
			
			// The start and end fields each get their own listener object, which holds this
			// activity.
			startDateEdit.setOnClickListener(new ShowFirstDialogListener(this));
			endDateEdit.setOnClickListener(new ShowSecondDialogListener(this));
			
			AlertDialog.Builder searchDialogBuilder = new AlertDialog.Builder(this);
			searchDialogBuilder.setTitle(navTxt);
			searchDialogBuilder.setView(addView);
			// Back presses and outside taps cannot dismiss the dialog, so only the search and
			// cancel buttons close it.
			searchDialogBuilder.setCancelable(false);
			searchDialogBuilder.setPositiveButton("搜索", new SearchConfirmListener(this));
			searchDialogBuilder.setNegativeButton("取消", new ShowingResetClickListener(this));
			searchDialog = searchDialogBuilder.create();
			searchDialog.show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both fields are parsed before the id is checked, even for ids passed to super. The
		// fields must already exist; they are assigned in showSearchDialog, which onCreate calls.
		Date dt1 = DateUtil.parseDate(startDateEdit.getText().toString(), "yyyy-MM-dd");
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(dt1);
		
		Date dt2 = DateUtil.parseDate(endDateEdit.getText().toString(), "yyyy-MM-dd");
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(dt2);
		
		Dialog dialog;
		switch (id) {
		case 1:
			// Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the
			// value passes through unchanged.
			dialog = new DatePickerDialog(this,
					startDateListener, cal1
							.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1
							.get(Calendar.DAY_OF_MONTH));
			break;
		case 2:
			dialog = new DatePickerDialog(this, endDateListener, 
					cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2
							.get(Calendar.DAY_OF_MONTH));
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(this);
	
	/**
	 * Sums psi01 up to psiN, where N is periodCount, for each row. Unlike the DAY branch there is
	 * no +1. With periodCount 3 and values "1", "2", "3" the total is "6"; periodCount 0 gives
	 * "0".
	 */
	private void calculateWeekTotals(List<PsiDataInfo> list) {
		for(PsiDataInfo data : list) {
			int total = 0;
			for(int i = 1; i <= periodCount; i++) {
				if (i == 1) total += Integer.parseInt(data.getPsi01());
				else if (i == 2) total += Integer.parseInt(data.getPsi02());
				else if (i == 3) total += Integer.parseInt(data.getPsi03());
				else if (i == 4) total += Integer.parseInt(data.getPsi04());
				else if (i == 5) total += Integer.parseInt(data.getPsi05());
				else if (i == 6) total += Integer.parseInt(data.getPsi06());
				else if (i == 7) total += Integer.parseInt(data.getPsi07());
			}
			data.setPsiTotal(""+total);
		}
	}
	
	/**
	 * Works the same way as calculateWeekTotals: it sums the first periodCount psi values, never
	 * more than seven, and stores the sum as text in psiTotal.
	 */
	private void calculateMonthTotals(List<PsiDataInfo> list) {
		for(PsiDataInfo data : list) {
			int total = 0;
			for(int i = 1; i <= periodCount; i++) {
				if (i == 1) total += Integer.parseInt(data.getPsi01());
				else if (i == 2) total += Integer.parseInt(data.getPsi02());
				else if (i == 3) total += Integer.parseInt(data.getPsi03());
				else if (i == 4) total += Integer.parseInt(data.getPsi04());
				else if (i == 5) total += Integer.parseInt(data.getPsi05());
				else if (i == 6) total += Integer.parseInt(data.getPsi06());
				else if (i == 7) total += Integer.parseInt(data.getPsi07());
			}
			data.setPsiTotal(""+total);
		}
	}
}
