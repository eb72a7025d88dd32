/*
 * Shows an inventory list for the user's shop. onCreate adds a search icon to the navigation area
 * and opens a search dialog at once. The dialog's query button hands the type spinner and search
 * text to InventorySearchDialogListener. The dialog is built on the first call and reused after
 * that, so its spinners keep their choices between searches. paintLayout takes a BrshInvtResult
 * and redraws the whole panel: a condition bar, a four-column item table and, when there are no
 * rows, a message; it then dismisses the progress dialog.
 */
package com.nornevik.promotermobile.other;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.other.entity.BrshInvtInfo;
import com.nornevik.promotermobile.other.entity.BrshInvtResult;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

public class BrshInventoryActivity extends BaseActivity{

	protected String menuCode="INVT0010";
	/**
	 * Built on the first showSearchDialog call and reused after that; null means the dialog has
	 * not been built yet.
	 */
	private AlertDialog searchDialog = null;
	private ImageView searchButton;
	private TextView conditionView=null;
	private String conditionText="";
	private String shopName="";
	/**
	 * Code and display name of the first RDC master-data entry, set when the dialog is first
	 * built; both stay empty if that list is empty.
	 */
	String selectedCode="";
	String selectedName="";
	/**
	 * Shown in the condition bar by paintLayout; it starts empty and this class only reads it.
	 */
	String selectedStockType="";
	InventorySearchTask resultLoadHelper = null;
	List<MasterData> masterDataList;
	
	/**
	 * Starts empty, so a paintLayout call with a null result still draws an empty table instead of
	 * failing.
	 */
	private List<BrshInvtInfo> brshInvtInfos = new ArrayList<BrshInvtInfo>();
	
	/**
	 * Assigned when the search dialog is built and visible within the package, while the type
	 * spinner stays local to showSearchDialog.
	 */
	Spinner whLocSpinner=null;                                                                                                                                                                                                                     
	Spinner productSpinner=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(menuCode);
		super.onCreate(savedInstanceState);
		// Copied into the dialog's shop name field when the dialog is built.
		shopName=UserSessionStore.getInstance(this).getUserInfo().getShopName();
		// Clears the content area, so nothing is shown until the first result is painted.
		panelLayout.removeAllViews();
		searchButton=new ImageView(this);
		searchButton.setTag("SEARCH");
		searchButton.setImageResource(R.drawable.n_nav_search);
		searchButton.setOnClickListener(this);
		btnOtherArea.addView(searchButton);
		
		showSearchDialog();
	}
	
	public void onClick(View v) {
		super.onClick(v);
		if (searchButton.getId()==v.getId()) {
			showSearchDialog();
		} else if (v.getTag() != null && "MORE_BTN".equalsIgnoreCase(v.getTag().toString())) {
			
		}
	}
	
	private void showSearchDialog() {
		// Reusing the dialog keeps the current spinner selections and the typed search text.
		if (searchDialog != null) {
			searchDialog.show();
		} else {
			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dialogView = factory.inflate(R.layout.brshinvt_search_dialog,
					(ViewGroup) findViewById(R.id.brshinvt_search_dialog_layout));
			
			EditText shopNameField=(EditText)dialogView.findViewById(R.id.shopName);
			shopNameField.setText(shopName);
			final Spinner typeSpinner =(Spinner)dialogView.findViewById(R.id.invTypeDiv); 
			whLocSpinner=(Spinner)dialogView.findViewById(R.id.whLocDiv);
			productSpinner=(Spinner)dialogView.findViewById(R.id.productDiv);
			final EditText searchField =(EditText)dialogView.findViewById(R.id.searchItem);
			final MasterDataRepository repository = new MasterDataRepository(this);
			
			// The RDC list only supplies selectedCode and selectedName; its first entry, if there
			// is one, becomes the default.
			masterDataList=repository.loadRdcData(); 
			if(masterDataList.size()>0){
				selectedCode=masterDataList.get(0).getCodeId();
				selectedName=masterDataList.get(0).getCodeCHN();
			}
			
			// The type spinner has exactly two fixed entries with CEND first, so CEND is selected
			// by default; selection changes go to InventoryTypeSelectListener, which also gets the
			// repository.
			List<MasterData> typeList=new ArrayList<MasterData>();
			MasterData masterDataCEND=new MasterData();
			masterDataCEND.setCodeId("CEND");
			masterDataCEND.setCodeCHN("ND");
			typeList.add(masterDataCEND);
			
			MasterData masterDataEStore=new MasterData();
			masterDataEStore.setCodeId("EStore");
			masterDataEStore.setCodeCHN("E-Store");
			typeList.add(masterDataEStore);
			
			
			ArrayAdapter<MasterData> typeListAdapter=new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item,typeList);
			typeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(typeListAdapter);
			typeSpinner.setOnItemSelectedListener(new InventoryTypeSelectListener(this,repository));
			
			
			// Starts with only an ALL entry, whose code id is empty.
			List<MasterData> whLocList=new ArrayList<MasterData>();
			MasterData allItem = new MasterData();
			allItem.setCodeId("");
			allItem.setCodeCHN("ALL");
			whLocList.add(allItem);
			ArrayAdapter<MasterData> whLocAdapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, whLocList);
			whLocAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			whLocSpinner.setAdapter(whLocAdapter);
			if(masterDataList.size()>0){	
				selectSpinnerItem(whLocSpinner, selectedCode);
			}
			
			
			// Products are loaded for CEND to match the type spinner's default. ALL is inserted at
			// index 0, so index 1 is the first real product and is preselected only if one exists.
			// Example: three loaded products give four entries, and the entry at index 1 is
			// selected.
			List<MasterData> productList = repository.loadProductData("CEND");
			MasterData product_allItem = new MasterData();
			product_allItem.setCodeId("");
			product_allItem.setCodeCHN("ALL");
			productList.add(0,product_allItem);
			ArrayAdapter<MasterData> productAdapter = new ArrayAdapter<MasterData>(this,android.R.layout.simple_spinner_item, productList);
			productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			productSpinner.setAdapter(productAdapter);
			if(productList.size()>1){
				selectSpinnerItem(productSpinner, productList.get(1).getCodeId());
			}
			
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this );
			dialogBuilder.setTitle(navTxt);
			dialogBuilder.setIcon(R.drawable.icon_dialog_product);
			dialogBuilder.setView(dialogView);
			// Only the type spinner and search field go to the query listener along with this
			// activity; the other two spinners are reachable through this activity's fields.
			dialogBuilder.setPositiveButton("查询",new InventorySearchDialogListener(this,typeSpinner,searchField));
			dialogBuilder.setOnKeyListener(new DialogKeyListener(this));
			dialogBuilder.setNegativeButton("取消",new DialogCancelListener(this));
			searchDialog = dialogBuilder.create();
			searchDialog.show();
		}
	}
	
	// Selects the first spinner entry whose code id equals itemValue.
	static void selectSpinnerItem(Spinner spinner, String itemValue){
		// itemValue must not be null because equals is called on it; an empty adapter or a code
		// with no match leaves the selection as it is.
		ArrayAdapter<MasterData> adapter = (ArrayAdapter)spinner.getAdapter();
		if(adapter==null||adapter.getCount()==0){
			return;
		}
		
		for(int i=0; adapter!=null && i < adapter.getCount(); i ++){
			if(itemValue.equals(adapter.getItem(i).getCodeId())){
				// Passing true asks the spinner to animate the change.
				spinner.setSelection(i, true);
				return;
			}
		}
	}	
	
	@Override
	protected void paintLayout(Object resultObj) {
		// A null result keeps the previous rows, so the last table is drawn again.
		if(resultObj!=null){
			brshInvtInfos = ((BrshInvtResult)resultObj).getBrshInvtInfo();
			
		}
		// Everything is rebuilt from scratch on each call, including the condition bar.
		panelLayout.removeAllViews();

		int floatPadding = 0;
		float conditionTextSize = getResources().getDimension(R.dimen.n_default_textsize);
		int conditionFontColor = getResources().getColor(R.color.n_report_condition_font_color);
		
		LinearLayout conditionPanel = new LinearLayout(this);
		conditionPanel.setGravity(Gravity.CENTER_VERTICAL);
		conditionPanel.setPadding(paddingLeft, 0, 0, 0);
		conditionPanel.setOrientation(LinearLayout.HORIZONTAL);
		conditionPanel.setBackgroundResource(R.drawable.n_condition_bg);

		ImageView conditionIcon = new ImageView(this);
		conditionIcon.setImageResource(R.drawable.n_ic_condition);
		// The condition bar shows only the stock type, not the other search fields.
		conditionText = "库存类型（"+selectedStockType+"）";
		conditionView=new TextView(this);
		conditionView.setSingleLine(true);
		conditionView.setText(conditionText);
		conditionView.setTextColor(conditionFontColor);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, conditionTextSize);	

		conditionPanel.addView(conditionIcon);
		conditionPanel.addView(conditionView);
		
		panelLayout.addView(conditionPanel);
		
		Table table = new Table(true);
		table.setTextSize(defaultTextSize);
		getResources().getDimension(R.dimen.text_size_20);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;  
		
		// The column widths split the screen width into 17 parts in the ratio 2:5:7:3, using
		// integer division. Example: a 1080 px screen gives 127, 317, 444 and 190 px, and
		// truncation leaves 2 px unused.
		table.addHeader(new HeaderItem("No", "no", false, null, ((screenWidth - floatPadding) * 2) / 17, Gravity.CENTER));
		table.addHeader(new HeaderItem("产品", "prodCd", false, null, ((screenWidth - floatPadding) * 5) / 17, Gravity.CENTER));
		table.addHeader(new HeaderItem("ITEM", "modlCd", false, null, ((screenWidth - floatPadding) * 7) / 17, Gravity.CENTER));
		table.addHeader(new HeaderItem("库存", "inv", false, null, ((screenWidth - floatPadding) * 3) / 17, Gravity.CENTER));
		panelLayout.addView(TableViews.buildTable(this, table,
				brshInvtInfos, true));
		
		// The message is added under the table view, which is still built when the list is empty.
		if (brshInvtInfos.size() == 0) {
			TextView startText = new TextView(this);
			startText.setPadding(0, 30, 0, 0);
			startText.setText("暂时没有记录...");
			startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			startText.setTextColor(Color.BLUE);
			panelLayout.addView(startText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Closes the progress dialog once the results are on screen, and clears the field so a
		// later call does not dismiss it again.
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}	
	
	
}
