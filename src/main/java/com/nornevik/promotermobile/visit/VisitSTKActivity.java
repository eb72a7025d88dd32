/*
 * Shows a stock-entry grid for one shop and lets the user save stock counts for today or
 * yesterday. onCreate reads the shop code, builds the empty containers, sets the plan date to
 * today and starts StkLoadTask. paintLayout casts the object it receives to VisitStockResult and
 * rebuilds the filters, the date switch and one row per stock record. Each row's quantity box is
 * stored in stockInputs under "productId_modelCode". On save, onClick reads those boxes back,
 * validates them and fills visitProgress before asking for confirmation.
 */
package com.nornevik.promotermobile.visit;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.MaketName;
import com.nornevik.promotermobile.visit.entity.VisitProduct;
import com.nornevik.promotermobile.visit.entity.VisitProgress;
import com.nornevik.promotermobile.visit.entity.VisitStockInfo;
import com.nornevik.promotermobile.visit.entity.VisitStockResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that holds the shared state between drawing the grid and saving it. paintLayout writes
 * the row maps and stockInputs, and onClick reads them, so a save always works on the rows from
 * the latest paint.
 */
public class VisitSTKActivity extends BaseActivity {

	/**
	 * Read from the default_legend_width dimension resource in onCreate.
	 */
	int legendWidth = 0;
	
	/** 저장에 사용될 Properties */
	VisitProgress visitProgress = new VisitProgress();
	/**
	 * Replaced in onCreate by a Shop carrying the SHOP_CD extra and attached to visitProgress.
	 */
	private Shop shop = new Shop();
	
	/** 화면재구성시 저장되는 재고정보 Map 입력값을 저장 */
	private HashMap<String, EditText> stockInputs = new HashMap<String, EditText>();
	/** Row drill-down. key= productid_kind (Cell) */
	HashMap<String, TableRow> rowsByKey = new HashMap<String, TableRow>();
	/**
	 * Rows keyed by "marketModelName_modelCode". Unlike rowsByKey, this map is not cleared in
	 * paintLayout, so entries from earlier paints stay until a row with an equal key replaces
	 * them.
	 */
	HashMap<String, TableRow> rowsByMarketModel = new HashMap<String, TableRow>();
	/**
	 * Rows keyed by "marketModelName_productId_modelGroup_modelCode". It is also kept across
	 * paints and only overwritten on equal keys.
	 */
	HashMap<String, TableRow> rowsByFullKey = new HashMap<String, TableRow>();
	/** Pivot page에서 생성되는 리스트 */
	List<VisitStockInfo> stockInfos = new ArrayList<VisitStockInfo>();
	/** 저장버튼 */
	private Button saveButton = null;
	/** Main frame container */
	private LinearLayout contentLayout = null;

	/** 설정된 선택자 */
	private String shopCode = "";
	/**
	 * Text of the product spinner's selected item, or "" when no product is selected. Its
	 * uppercased value is matched against MaketName.getProdCd to choose the market options.
	 */
	private String productCode = "";
	/**
	 * Created anew in every paintLayout. refreshMarkets sets its adapter, so it must not run
	 * before the first paint has created it.
	 */
	private Spinner marketSpinner;
	/**
	 * Visit date as yyyyMMdd. onCreate sets it to today, and paintLayout sets it to today again on
	 * every redraw.
	 */
	private String planYmd = "";
	
	/** 상품 리스트 */
	List<VisitProduct> products = new ArrayList<VisitProduct>();
	/** 마켓명 리스트 */
	private List<MaketName> marketNames = new ArrayList<MaketName>();
	
	/** 마켓명 선택 항목 리스트 */
	List<MasterData> marketOptions = null;

	/**
	 * On save, only stockInputs keys whose part before the first underscore equals this value,
	 * uppercased, become VisitStockInfo records.
	 */
	String productId = "";
	String selectedMarketName = "";

	private LinearLayout headerLayout = null;
	
	/**
	 * Holds the keyword box and the product and market spinners in one row, above the date switch.
	 */
	private LinearLayout filterLayout = null;
	
	/**
	 * Holds the yesterday/today text views used to switch the visit date.
	 */
	private LinearLayout dateLayout = null;
	
	private LinearLayout pivotLayout;
	
	/***********************************************************************************
	 * Override methods of BaseActivity, Listener Layout 작업시 사용되는 주요 객체들의 초기화 작업*
	 ***********************************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId("MARK0040");
		super.onCreate(savedInstanceState);
		
		// Default variables
		shopCode = getIntent().getStringExtra("SHOP_CD");
		// Without a shop code nothing can be loaded or saved, so the activity closes and skips the
		// rest of the setup.
		if ( StringUtils.isEmpty(shopCode) ) { finish(); return; }
		
		this.shop = new Shop();
		this.shop.setShopId(this.shopCode);
		this.visitProgress.setShop(this.shop);
		
		contentLayout = new LinearLayout(this);
		// 전체를 둘러싸고있는 layout의 orientation은 무조건 VERTICAL이다.
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		headerLayout = new LinearLayout(this);
		headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);			
		filterLayout = new LinearLayout(this);
		filterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dateLayout = new LinearLayout(this);
		dateLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		
		this.pivotLayout = new LinearLayout(this);
		pivotLayout.setPadding(0, 10, 0, 0);
		pivotLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		pivotLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Both the field and visitProgress start with today's date. A date click later changes
		// only visitProgress.
		planYmd = DateUtil.format("yyyyMMdd", calendar.getTime());
		visitProgress.setPlanYMD(planYmd);
		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);
		// Starts StkLoadTask with mode 0 and no arguments. The date-switch click starts it the
		// same way, but passes a single empty string.
		new StkLoadTask(VisitSTKActivity.this, (byte) 0).execute();
		// contentLayout is attached to the inherited panel only once, here. Each later paintLayout
		// call just replaces its children.
		panelLayout.addView(contentLayout);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are routed by view tag. "STOCK_SAVE_BTN" is the save button, and "SEARCH_YM" is
		// one of the two date labels.
		if ( v.getTag() != null && "STOCK_SAVE_BTN".equals(v.getTag().toString()) ) {
			// Refuses to save when the shop code or the plan date is empty. No input is read in
			// that case.
			if(StringUtils.nvl(shopCode, "").length() == 0 || planYmd.length() <= 0){
				Toast.makeText(VisitSTKActivity.this, "商场或日期无效", Toast.LENGTH_SHORT).show(); 
			}else{
				boolean isReturnVal = true;
				
				// Looks through every quantity box and stops at the first one holding text. If
				// none is found, isReturnVal stays true and only the warning toast is shown.
				Iterator<String> ite = this.stockInputs.keySet().iterator();
				while (ite.hasNext()) {
					String kindKey = ite.next();
					String lcdStkQTY = StringUtils.nvl(this.stockInputs.get(kindKey).getText().toString(),"");
					if( lcdStkQTY != null  && lcdStkQTY != ""){
						isReturnVal = false;
						break;
					}
				}
				if( isReturnVal ) {
					Toast.makeText(VisitSTKActivity.this, "所有型号的库存为空白，请输入库存数量后保存", Toast.LENGTH_SHORT).show(); 
				} else {
					Iterator<String> iterator = this.stockInputs.keySet().iterator();
					// stockInfos is emptied first, so the list handed to visitProgress holds only
					// the records built in this pass.
					stockInfos.clear();
					while( iterator.hasNext() ) {
						String kindKey = iterator.next();
						// Splits the key at its first underscore. For "P1_M100", the product part
						// is "P1" and the model code is "M100". A product id that itself contains
						// "_" would be cut short here.
						String seledProdId = kindKey.substring(0, kindKey.indexOf("_"));
						if(seledProdId.equals(this.productId.toUpperCase())){
							String kindCD = kindKey.substring(kindKey.indexOf("_") + 1);
							EditText editText = this.stockInputs.get(kindKey);
							String stockQTY	= StringUtils.nvl(editText.getText().toString(),"0");
							//判断是否整数
							char[] charArray = stockQTY.toCharArray();
							String zhengString = "0123456789";
							boolean b = true;
							for (int i = 0; i < charArray.length; i++) {
								if (zhengString.indexOf(charArray[i]) == -1) {
									b = false;
									break;
								}
							}
							if(!b) {
							    Toast.makeText(VisitSTKActivity.this, kindCD+"库存数量必须是整数", Toast.LENGTH_SHORT).show();
							    editText.requestFocus();
								// Returning here leaves any records already added in stockInfos,
								// and visitProgress is not updated, so the dialog never opens for
								// an invalid entry.
								return;
							}
							// The upper bound is inclusive. "1000" is accepted, but "1001" shows
							// the toast and moves focus to that box.
							if(1000 < StringUtils.toInt(stockQTY)){
								Toast.makeText(VisitSTKActivity.this, kindCD+"库存数量不能大于1000", Toast.LENGTH_SHORT).show();
								editText.requestFocus();
								return;
							}
							// Builds one record per accepted box, carrying the visitProgress date,
							// the shop code, the model code, the quantity and the product part of
							// the key.
							if( !"".equals(stockQTY) ){
								VisitStockInfo stockInfo = new VisitStockInfo();
								stockInfo.setVisitPlanYMD(this.visitProgress.getPlanYMD());
								stockInfo.setModelCode(kindCD);
								stockInfo.setShopCD(shopCode+"");
								stockInfo.setStockQty(stockQTY);
								stockInfo.setProductId(seledProdId);
								stockInfos.add(stockInfo);
							}
						}
					}
					// The filled list is stored before the dialog opens. The confirm and dismiss
					// listeners are only given the activity.
					visitProgress.setVisitStockInfos(stockInfos);
					
					//Dialog box
					AlertDialog.Builder altBld = new AlertDialog.Builder(this);
					altBld.setTitle("信息提示");
					altBld.setIcon(android.R.drawable.ic_dialog_alert);
					altBld.setMessage("您需要保存吗？");
					// The confirm and cancel buttons are handled by listener classes that receive
					// this activity.
					altBld.setPositiveButton("确定", new VisitStkConfirmClickListener(this));
					altBld.setNegativeButton("取消", new VisitStkDismissClickListener(this));
					AlertDialog  alert = altBld.create();
					alert.show(); 
				}
			}
		} else if (v.getTag() != null && "SEARCH_YM".equals(v.getTag().toString())) {
			// Each date label's view id is its yyyyMMdd date parsed as an int, so the id converts
			// straight back to the plan date before the reload.
			visitProgress.setPlanYMD(String.valueOf(v.getId()));
			new StkLoadTask(VisitSTKActivity.this, (byte) 0).execute("");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paintLayout(Object obj) {
		// A null result leaves the current screen untouched.
		if(obj != null){
			VisitStockResult stockResult = (VisitStockResult) obj;
			List<VisitStockInfo> visitStockInfos = stockResult.getVisitStockResult();
			// Replaces the market name list that refreshMarkets and the market loop below filter
			// by product.
			this.marketNames = stockResult.getMktModlNames();
			
			//Screen 하나의 Page Layout을 정의한다.
			DisplayMetrics  dm = getApplicationContext().getResources().getDisplayMetrics();
			// pivot = 화면의 1/4 만큼 size 할당
			int cellWidth = (dm.widthPixels )/4;

			// All four containers are emptied, so every repaint rebuilds the filters, the date row
			// and the grid from nothing.
			contentLayout.removeAllViews();
			
			headerLayout.removeAllViews();
			filterLayout.removeAllViews();
			dateLayout.removeAllViews();
			
			//Grid를 생성한다.
			if(StringUtils.nvl(shopCode, "").length() == 0 || planYmd.length() == 0){
				TextView textView = new TextView(this);
				textView.setText("暂无符合条件的记录");
				textView.setTextColor(Color.BLUE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				contentLayout.addView(textView);
			}else {				
				EditText prodEdit = new EditText(this); 
				LocalDataRepository localDataRepository = new LocalDataRepository(this);
				// Products are reloaded from the local repository on every paint, not taken from
				// the result object.
				products = localDataRepository.listVisitProducts(shopCode);
				List<String> stringList = new ArrayList<String>();
				stringList.add("GSM");
				stringList.add("CDMA");
				stringList.add("DSC");
				stringList.add("DGC");
				stringList.add("CAM");
				// Checks every product id against the five listed codes and removes matches by
				// index before the list is given to the spinner adapter.
				for(int i=0;i<stringList.size();i++){
					for(int j=0;j<products.size();j++){
						String s = stringList.get(i);
						if(s.equals(products.get(j).getProductId()))
							products.remove(j);
					}
				}
				final ArrayAdapter<VisitProduct> adapter = new ArrayAdapter<VisitProduct>(this,android.R.layout.simple_spinner_item, products);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spinner spinner = new Spinner(this);
				// With an empty product list the spinner gets no adapter. Its selected item is
				// then null, and productCode stays "" below.
				if(products.size() > 0){
					spinner.setAdapter(adapter);
					spinner.setOnItemSelectedListener(new VisitProductFilterListener(this,prodEdit));
				}
				marketOptions = new ArrayList<MasterData>();
				MasterData all = new MasterData();
				all.setCodeCHN("ALL");
				all.setCodeENG("ALL");
				all.setCodeId("ALL");
				marketOptions.add(all);
				// This pass filters by the productCode left from the previous paint.
				// refreshMarkets below replaces the adapter using the newly selected product.
				for ( MaketName maketName : marketNames ) {
					if(maketName.getProdCd().equals(productCode.toUpperCase())){
						MasterData md = new MasterData();
						md.setCodeCHN(maketName.getMktNm());
						md.setCodeENG(maketName.getMktNm());
						md.setCodeId(maketName.getMktId());
						marketOptions.add(md);
					}
				}
				marketSpinner = new Spinner(this);
				final ArrayAdapter<MasterData> maketNameadapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, marketOptions);
				maketNameadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				marketSpinner.setAdapter(maketNameadapter);
				// The market and product selection listeners and the key listener on the search
				// box all receive prodEdit together with the activity.
				marketSpinner.setOnItemSelectedListener(new StkCategorySelectListener(this,prodEdit));
				
				productCode = "";
				// 상품이 없으면 선택된 항목이 없다.
				if(spinner.getSelectedItem() != null){
					productCode = spinner.getSelectedItem().toString();
				}
				// Must run after marketSpinner is created above, because refreshMarkets sets the
				// adapter on that spinner.
				refreshMarkets(productCode);
				prodEdit.setSingleLine();
				prodEdit.setHint("输入关键字搜索");
				prodEdit.setBackgroundResource(R.drawable.n_input_bg);
				prodEdit.setOnKeyListener(new StkSearchKeyListener(this,prodEdit));
				
				LinearLayout prodln = new LinearLayout(this);
				LinearLayout catln = new LinearLayout(this);
				LinearLayout marketln = new LinearLayout(this);
				prodln.addView(prodEdit);
				catln.addView(spinner);
				marketln.addView(marketSpinner);
				
				prodln.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				prodln.setGravity(Gravity.RIGHT);
				prodln.setPadding(0, 0, 10, 0);
				// The spinner columns are cellWidth + 20 wide. Their padding matches the search
				// box, so the three filters line up at the right.
				catln.setLayoutParams(new LinearLayout.LayoutParams(cellWidth + 20, LinearLayout.LayoutParams.WRAP_CONTENT));
				catln.setGravity(Gravity.RIGHT);
				catln.setPadding(0, 0, 10, 0);
				marketln.setLayoutParams(new LinearLayout.LayoutParams(cellWidth + 20, LinearLayout.LayoutParams.WRAP_CONTENT));
				marketln.setGravity(Gravity.RIGHT);
				marketln.setPadding(0, 0, 10, 0);
				
				filterLayout.addView(prodln);
				filterLayout.addView(catln);
				filterLayout.addView(marketln);
				
				
				TextView pretextView = new TextView(this);
				pretextView.setLinksClickable(true);

				TextView nextextView = new TextView(this);
				nextextView.setLinksClickable(true);
				
				// The date chosen by the last click is captured before the loop below resets
				// visitProgress to today. The captured value then decides which label is
				// highlighted.
				String selectedDivsId = visitProgress.getPlanYMD();
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				// i = 0 builds the "today" label and i = 1 the "yesterday" label. The calendar is
				// reset to the current date each time, so the offsets do not add up.
				for (int i = 0; i < 2; i++) {
					calendar.setTime(new Date());
					calendar.add(Calendar.DAY_OF_YEAR, -i);
					
					if(i == 0){
						planYmd = DateUtil.format("yyyyMMdd", calendar.getTime());
						visitProgress.setPlanYMD(planYmd);
						nextextView.setText("今天"+" "+DateUtil.format("MM/dd", calendar.getTime()));
						// An eight-digit yyyyMMdd value fits easily in an int. That lets the view
						// id carry the date that onClick reads back.
						nextextView.setId(Integer.parseInt(DateUtil.format("yyyyMMdd", calendar.getTime())));
						nextextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
						nextextView.setPadding(40, 0, 0, 0);
						nextextView.setTag("SEARCH_YM");
						nextextView.setOnClickListener(this);
					}else{
						pretextView.setText("昨天"+" "+DateUtil.format("MM/dd", calendar.getTime()));
						pretextView.setId(Integer.parseInt(DateUtil.format("yyyyMMdd", calendar.getTime())));
						pretextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
						pretextView.setPadding(40, 0, 0, 0);
						pretextView.setTag("SEARCH_YM");
						pretextView.setOnClickListener(this);
					}
				}
				
				// Yesterday is highlighted only when the captured date equals its id. Any other
				// value, including today's, highlights today. The chosen date is then written back
				// into visitProgress.
				if(selectedDivsId.equals(String.valueOf(pretextView.getId()))){
					pretextView.setTypeface(pretextView.getTypeface(), Typeface.BOLD_ITALIC);
					nextextView.setTextColor(Color.GRAY);
					visitProgress.setPlanYMD(String.valueOf(pretextView.getId()));
				}else{
					nextextView.setTypeface(nextextView.getTypeface(), Typeface.BOLD_ITALIC);
					pretextView.setTextColor(Color.GRAY);
					visitProgress.setPlanYMD(String.valueOf(nextextView.getId()));
				}	
				
				TableLayout tableLayout = new TableLayout(this);
				tableLayout.setColumnStretchable(1, true);
								
				TableRow dateTableRow = new TableRow(this);
				dateTableRow.addView(pretextView);
				dateTableRow.addView(nextextView);
				tableLayout.addView(dateTableRow);
				dateLayout.addView(tableLayout);
				
				dateLayout.setPadding(0, 20, 0, 20);
				filterLayout.setPadding(0, 20, 0, 0);
				contentLayout.addView(filterLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				contentLayout.addView(dateLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);				
				
				// lpMain gives a 2-pixel side margin around each row container. lp fills the row
				// height and leaves a 2-pixel right margin, which shows as the divider between
				// header cells.
				TableRow.LayoutParams lpMain = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lpMain.setMargins(2, 0, 2, 0);

				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

//				각 cell의 margin을 base layout과 content layout의 구분 색상으로 생성
				lp.setMargins(0, 0, 2, 0);

				//base layout 생성
				LinearLayout   baseLayout = new LinearLayout (this);
				baseLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				baseLayout.setLayoutParams(lpMain);
				
				// Legend Title row : header
				TableRow tableRowContent_header = new TableRow(this);
				TableRow tableRowPivot_base = new TableRow(this);
				tableRowPivot_base.setBackgroundColor(Color.WHITE);
				tableRowPivot_base.setPadding(0, 0, 1, 0);
				LinearLayout headerCellLayout = new LinearLayout (this);
				headerCellLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				headerCellLayout.setLayoutParams(lp);
				TextView prodContentText = new TextView(this);
				prodContentText.setGravity(Gravity.CENTER);
				prodContentText.setText("系列");
				prodContentText.setPadding(0, 0, 15, 0);
				prodContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				prodContentText.setWidth(cellWidth + 5);
				prodContentText.setTextColor(Color.WHITE);
				headerCellLayout.addView(prodContentText);
				tableRowPivot_base.addView(headerCellLayout);
				baseLayout.addView(tableRowPivot_base);
				
				tableRowPivot_base = new TableRow(this);
				tableRowPivot_base.setBackgroundColor(Color.WHITE);
				tableRowPivot_base.setPadding(0, 0, 1, 0);
				headerCellLayout = new LinearLayout (this);
				headerCellLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				headerCellLayout.setLayoutParams(lp);
				TextView prodContentText2 = new TextView(this);
				prodContentText2.setGravity(Gravity.CENTER);
				prodContentText2.setText("型号");
				prodContentText2.setPadding(0, 0, 15, 0);
				prodContentText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				prodContentText2.setWidth(cellWidth + 5);
				prodContentText2.setTextColor(Color.WHITE);
				headerCellLayout.addView(prodContentText2);
				tableRowPivot_base.addView(headerCellLayout);
				baseLayout.addView(tableRowPivot_base);
				
				tableRowPivot_base = new TableRow(this);
				tableRowPivot_base.setBackgroundColor(Color.WHITE);
				tableRowPivot_base.setPadding(0, 0, 1, 0);
				headerCellLayout = new LinearLayout (this);
				headerCellLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				headerCellLayout.setLayoutParams(lp);
				TextView textView3 = new TextView(this);
				textView3.setGravity(Gravity.CENTER);
				textView3.setText("颜色");
				textView3.setPadding(0, 0, 15, 0);
				textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				textView3.setWidth(cellWidth);
				textView3.setTextColor(Color.WHITE);
				headerCellLayout.addView(textView3);
				tableRowPivot_base.addView(headerCellLayout);
				baseLayout.addView(tableRowPivot_base);
				
				tableRowPivot_base = new TableRow(this);
				tableRowPivot_base.setBackgroundColor(Color.WHITE);
				tableRowPivot_base.setPadding(0, 0, 1, 0);
				headerCellLayout = new LinearLayout (this);
				headerCellLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				headerCellLayout.setLayoutParams(lp);
				TextView textView4 = new TextView(this);
				textView4.setGravity(Gravity.CENTER);
				textView4.setText("录入库存");
				textView4.setPadding(0, 0, 15, 0);
				textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				textView4.setWidth(cellWidth - 10);
				textView4.setTextColor(Color.WHITE);
				headerCellLayout.addView(textView4);
				tableRowPivot_base.addView(headerCellLayout);
				baseLayout.addView(tableRowPivot_base);
				
				tableRowPivot_base = new TableRow(this);
				tableRowPivot_base.setBackgroundColor(Color.WHITE);
				tableRowPivot_base.setPadding(0, 0, 0, 0);
				headerCellLayout = new LinearLayout (this);
				headerCellLayout.setBackgroundColor(Color.rgb(182, 168, 194));
				headerCellLayout.setLayoutParams(lp);
				TextView textView5 = new TextView(this);
				textView5.setGravity(Gravity.CENTER);
				textView5.setText("Item");
				textView5.setPadding(0, 0, 15, 0);
				textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
				textView5.setWidth(LayoutParams.WRAP_CONTENT);
				textView5.setTextColor(Color.WHITE);
				// This width replaces the WRAP_CONTENT value set two lines earlier, so the last
				// column is cellWidth + 100 wide.
				textView5.setWidth(cellWidth+100);
				headerCellLayout.addView(textView5);
				tableRowPivot_base.addView(headerCellLayout);
				baseLayout.addView(tableRowPivot_base);
				
				tableRowContent_header.addView(baseLayout);				
				
				TableLayout tableLayoutPivot = new TableLayout(this);
				tableLayoutPivot.addView(tableRowContent_header);
				
				// Only rowsByKey and stockInputs are reset here. That way, a save sees only the
				// quantity boxes drawn in this paint.
				rowsByKey.clear();
				stockInputs.clear();
				for (int nIdx = 0; nIdx < visitStockInfos.size(); nIdx++) {
					VisitStockInfo vsInfo = visitStockInfos.get(nIdx);					
					LinearLayout rowLayout = new LinearLayout(this);
					rowLayout.setBackgroundColor(Color.rgb(218, 218, 218));
					rowLayout.setLayoutParams(lpMain);
					
					// The key format "productId_modelCode" is what onClick splits at the first
					// underscore. Two records with the same key leave only the later box in
					// stockInputs, so only that box is saved.
					String dataKey		  	= StringUtils.nvl(vsInfo.getProductId()+"_"+vsInfo.getModelCode(),"");
					String prodModelText 		= StringUtils.nvl(vsInfo.getModelCode(),"");
					String prodGrpModelText 	= StringUtils.nvl(vsInfo.getModelGroup(),"");
					String prodColorNmText 	= StringUtils.nvl(vsInfo.getProdColrNm(),"");
					String stockQty 		= StringUtils.nvl(vsInfo.getStockQty(),"");
					String mkName 	  		= StringUtils.nvl(vsInfo.getMktModlNm(),"");
					String mkAndModel       = StringUtils.nvl(vsInfo.getMktModlNm()+"_"+vsInfo.getModelCode(),"");
					
					// Joins the market model name, product id, model group and model code with
					// underscores, giving the key for rowsByFullKey.
					String fullKey = StringUtils.nvl(vsInfo.getMktModlNm()+"_"+vsInfo.getProductId()+"_"+vsInfo.getModelGroup()+"_"+vsInfo.getModelCode(),"");
					 
					// 상품 Row Start
					TableRow PivotTableRow = new TableRow(this);
					PivotTableRow.setBackgroundColor(Color.WHITE);
					PivotTableRow.setPadding(0, 0, 0, 2);
				
					TableRow tableRowPivot_prodContentLCD = new TableRow(this);
					tableRowPivot_prodContentLCD.setBackgroundColor(Color.WHITE);
					tableRowPivot_prodContentLCD.setPadding(1, 0, 1, 0);
					LinearLayout tableRowPivotContentLCD = new LinearLayout (this);
					tableRowPivotContentLCD.setBackgroundColor(Color.rgb(218, 218, 218));
					tableRowPivotContentLCD.setLayoutParams(lpMain);
					TextView prodContentTextLCD = new TextView(this);
					prodContentTextLCD.setGravity(Gravity.CENTER);
					prodContentTextLCD.setText(mkName);
					prodContentTextLCD.setPadding(0, 0, 4, 0);
					prodContentTextLCD.setWidth(cellWidth+5);
					prodContentTextLCD.setTextColor(Color.BLACK);
					prodContentTextLCD.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_small_text_size));
					tableRowPivotContentLCD.addView(prodContentTextLCD,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodContentLCD.addView(tableRowPivotContentLCD,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodContentLCD.setGravity(Gravity.CENTER_VERTICAL);
					rowLayout.addView(tableRowPivot_prodContentLCD,LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
					
					TableRow tableRowPivot_prodModelText = new TableRow(this);
					tableRowPivot_prodModelText.setBackgroundColor(Color.WHITE);
					tableRowPivot_prodModelText.setPadding(1, 0, 1, 0);
					LinearLayout tableRowPivotProdModelText = new LinearLayout (this);
					tableRowPivotProdModelText.setBackgroundColor(Color.rgb(218, 218, 218));
					tableRowPivotProdModelText.setLayoutParams(lpMain);
					TextView prodModelTextText = new TextView(this);
					prodModelTextText.setGravity(Gravity.CENTER);
					prodModelTextText.setText(prodGrpModelText);
					prodModelTextText.setPadding(0, 0, 4, 3);
					prodModelTextText.setWidth(cellWidth+5);
					prodModelTextText.setTextColor(Color.BLACK);
					prodModelTextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_small_text_size));
					tableRowPivotProdModelText.addView(prodModelTextText,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodModelText.addView(tableRowPivotProdModelText,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodModelText.setGravity(Gravity.CENTER_VERTICAL);
					rowLayout.addView(tableRowPivot_prodModelText,LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
					
					TableRow tableRowPivot_prodColorText = new TableRow(this);
					tableRowPivot_prodColorText.setBackgroundColor(Color.WHITE);
					tableRowPivot_prodColorText.setPadding(1, 0, 1, 0);
					LinearLayout tableRowPivotProdColorText = new LinearLayout (this);
					tableRowPivotProdColorText.setBackgroundColor(Color.rgb(218, 218, 218));
					tableRowPivotProdColorText.setLayoutParams(lpMain);
					TextView prodColorTextText = new TextView(this);
					prodColorTextText.setGravity(Gravity.CENTER);
					prodColorTextText.setText(prodColorNmText);
					prodColorTextText.setPadding(0, 0, 4, 3);
					prodColorTextText.setWidth(cellWidth);
					prodColorTextText.setTextColor(Color.BLACK);
					prodColorTextText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_small_text_size));
					tableRowPivotProdColorText.addView(prodColorTextText,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodColorText.addView(tableRowPivotProdColorText,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					tableRowPivot_prodColorText.setGravity(Gravity.CENTER_VERTICAL);
					rowLayout.addView(tableRowPivot_prodColorText,LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);					
					
					// The number keypad is requested, but the save path still checks the digits
					// itself and applies the 1000 limit.
					EditText prodQty = new EditText(this);
					prodQty.setSingleLine();
					prodQty.setBackgroundResource(R.drawable.n_input_bg);
					prodQty.setInputType(InputType.TYPE_CLASS_NUMBER);
					prodQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_small_text_size));
					// Prefills the box with the stock quantity loaded for this record, or "" when
					// it has none.
					prodQty.setText(stockQty);
					prodQty.setPadding(0, 0, 4, 3);
					prodQty.setWidth(cellWidth - 10);
					rowLayout.addView(prodQty);
					
					TextView prodCodeText = new TextView(this);
					prodCodeText.setGravity(Gravity.CENTER);
					prodCodeText.setText(prodModelText);
					prodCodeText.setPadding(0, 0, 4, 3);
					prodCodeText.setTextColor(Color.BLACK);
					prodCodeText.setWidth(cellWidth+100);
					prodCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_small_text_size));
					rowLayout.addView(prodCodeText);					
					
					PivotTableRow.addView(rowLayout);
					tableLayoutPivot.addView(PivotTableRow);
					
					// The same row is registered under three key styles, and its quantity box
					// under dataKey, for later lookups.
					rowsByKey.put(dataKey, PivotTableRow);
					rowsByMarketModel.put(mkAndModel, PivotTableRow);
					stockInputs.put(dataKey, prodQty);
					rowsByFullKey.put(fullKey, PivotTableRow);
				}
				
				LinearLayout saveButtonLayout = new LinearLayout(this);
				LayoutParams fl_saveButton = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);				
				saveButtonLayout.setLayoutParams(fl_saveButton);
				saveButtonLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
				
				this.saveButton = new Button(this);		
				this.saveButton.setTag("STOCK_SAVE_BTN");
				this.saveButton.setText("　保　　存　");
				this.saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
				this.saveButton.setTextColor(btnColor);
				this.saveButton.setBackgroundResource(R.drawable.n_btn);							// Button Image 적용 
				this.saveButton.setOnClickListener(this);
				saveButtonLayout.addView(saveButton);
				
				// With no records, the save button stays in the layout but is invisible, and a
				// no-records message is added to the grid.
				if(visitStockInfos.size() == 0) {
					saveButtonLayout.setVisibility(View.INVISIBLE);
					TextView newTextView = new TextView(this);
					newTextView.setText("暂无符合条件的记录");
					newTextView.setTextColor(Color.BLUE);
					newTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
					tableLayoutPivot.addView(newTextView);
				}
				ScrollView scrollView = new ScrollView(this);			
				HorizontalScrollView hscrollView = new HorizontalScrollView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// The scroll area gets a bottom margin of the button image height plus 30 pixels.
				// This keeps the last rows clear of the save button, which sits over it in the
				// same FrameLayout.
				int defaultScrollHeight = getResources().getDrawable(R.drawable.n_btn).getIntrinsicHeight() + 30;
				params.setMargins(0, 0, 0, defaultScrollHeight);
				scrollView.setLayoutParams(params);
				tableLayoutPivot.setGravity(Gravity.CENTER);
				hscrollView.addView(tableLayoutPivot);
				// Vertical scrolling wraps horizontal scrolling, so wide rows can be scrolled
				// sideways and long lists scrolled down.
				scrollView.addView(hscrollView);
				
				//*****************[End] TableRow를 Table Layout에 추가(스크롤 적용)
				FrameLayout frameLayout = new FrameLayout(this);
				frameLayout.addView(scrollView);
				// The save bar is added after the scroll view, so it is drawn on top, at the
				// bottom center.
				frameLayout.addView(saveButtonLayout);
				contentLayout.addView(frameLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);	
			}
		}
	}
	/** 선택된 상품코드에 해당하는 마켓명 목록으로 marketSpinner를 갱신한다. */
	public final void refreshMarkets(String seledProdCode) {
		// Always starts with an "ALL" option, followed by each market whose product code equals
		// seledProdCode in upper case. If nothing matches, "ALL" is the only choice.
		marketOptions = new ArrayList<MasterData>();
		MasterData all = new MasterData();
		all.setCodeCHN("ALL");
		all.setCodeENG("ALL");
		all.setCodeId("ALL");
		marketOptions.add(all);
		for ( MaketName maketName : marketNames ) {
			if(maketName.getProdCd().equals(seledProdCode.toUpperCase())){
				MasterData md = new MasterData();
				md.setCodeCHN(maketName.getMktNm());
				md.setCodeENG(maketName.getMktNm());
				md.setCodeId(maketName.getMktId());
				marketOptions.add(md);
			}
		}
		
		final ArrayAdapter<MasterData> maketNameadapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, marketOptions);
		maketNameadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Replaces the adapter rather than updating the old one, so the spinner shows only the
		// options built in this call.
		marketSpinner.setAdapter(maketNameadapter);
	}

}
