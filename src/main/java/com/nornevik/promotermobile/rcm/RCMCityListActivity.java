/*
 * Lets the user pick a city for the circle form passed in by RCMCircleInfoActivity. onCreate takes
 * the form and mode from the intent and keeps the form's section and office. It adds search and
 * back icons and opens a search dialog with an office spinner and a city name box. paintLayout
 * shows a result's city list as a table under an office and city heading, and keeps that list in
 * cityList. Tapping a row writes its city id and name into the form and restarts
 * RCMCircleInfoActivity with it under CircleInfoForm. The back icon restarts that screen with the
 * form unchanged.
 */
package com.nornevik.promotermobile.rcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;
import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.util.TableViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * RCMCityListActivity class
 * 城市列表页面
 */
public class RCMCityListActivity extends BaseActivity
{
	/**
	 * Field menuId
	 */
	protected String menuId = "SRCM0030";
	
	/**
	 * Field officeId
	 */
	String officeId = "";
	
	/**
	 * Field officeNm
	 */
	String officeNm = "";
	
	/**
	 * Field secId
	 */
	private String secId = "";
	
	/**
	 * Field cityNm
	 */
	String cityNm = "";
	
	/**
	 * Field mode
	 */
	private String mode = "";
	
	/**
	 * Field cityDialog
	 */
	private AlertDialog cityDialog = null;
	
	/**
	 * Field circleInfoForm
	 */
	private RCMCircleInfoForm circleInfoForm = new RCMCircleInfoForm();
	
	/**
	 * Field cityList
	 */
	private List<RCMCdListForm> cityList = new ArrayList<RCMCdListForm>();
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Uses the same menu id as the circle info screen, stored before super.onCreate runs.
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);
		
		Intent intent 				= getIntent();
		mode = StringUtils.defaultIfEmpty(intent.getStringExtra("gbn"), "");
		// Read under rcmCircleInfoForm, the key the circle info screen sends. Its section and
		// office drive the dialog's office list and preselection.
		circleInfoForm = (RCMCircleInfoForm)intent.getSerializableExtra("rcmCircleInfoForm");
		secId = circleInfoForm.getSEC_ID();
		officeId = circleInfoForm.getOFFC_ID();
		officeNm = circleInfoForm.getOFFC_NM();

		ImageView btnSearch = new ImageView(this);
		btnSearch.setTag("BTN_SEARCH");
		btnSearch.setImageResource(R.drawable.n_nav_search);
		btnSearch.setOnClickListener(this);
		btnOtherArea.addView(btnSearch);
		
		ImageView btnReturn = new ImageView(this);
		btnReturn.setTag("BTN_RETURN");
		btnReturn.setImageResource(R.drawable.n_nav_backlist);
		btnReturn.setOnClickListener(this);
		btnOtherArea.addView(btnReturn);
		// The dialog opens at once. The table appears only when paintLayout runs with a result.
		showCityDialog();
	}

	/* (non-Javadoc)
	 * @see com.nornevik.promotermobile.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			// A tag starting with sortOrd ends in a 1-based row number after the last underscore.
			// For example, sortOrd_3 gives colIndex 3 and picks cityList item 2, so cityList must
			// be the list the table was built from.
			if (tag.startsWith("sortOrd")) {
				int end = tag.lastIndexOf("_");
				String colIndex = tag.substring(end + 1);
				circleInfoForm.setCITY_ID(cityList.get(Integer.parseInt(colIndex) - 1).getCodeCd());
				circleInfoForm.setCITY_NM(cityList.get(Integer.parseInt(colIndex) - 1).getCodeNm());
				
				Intent intent = new Intent();
				// Sent back under CircleInfoForm, the key RCMCircleInfoActivity.onCreate reads.
				// The mode is passed through unchanged, so the UPD lock still applies after the
				// round trip.
				intent.putExtra("CircleInfoForm", circleInfoForm);
				intent.putExtra("gbn", mode);
				intent.setClass(this, RCMCircleInfoActivity.class);
				startActivityForResult(intent, 111);
				// This screen finishes, so the circle info screen is started again rather than
				// given a result.
				finish();
			} else if ("BTN_SEARCH".equals(tag)) {
				// Reopens the cached dialog, which still holds the earlier office choice and name
				// text.
				showCityDialog();
			} else if (tag.equals("BTN_RETURN")) {
				Intent intent = new Intent();
				// Back sends the form as received, so the city that was set before entering this
				// screen is kept.
				intent.putExtra("CircleInfoForm", circleInfoForm);
				intent.putExtra("gbn", mode);
				intent.setClass(this, RCMCircleInfoActivity.class);
				startActivityForResult(intent,111);
				finish();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	
	/**
	 * showCityDialog function
	 */
	private void showCityDialog(){
		// The dialog and its office list are built once and reused. Later calls only show it again
		// and do not reload offices.
		if (cityDialog != null) {
			cityDialog.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.rcm_citysearch_dialog,
					(ViewGroup) findViewById(R.id.rcm_citysearch_dialog_layout));
			
			Spinner officeSpinner = (Spinner) v.findViewById(R.id.officeDiv);
			EditText cityName = (EditText) v.findViewById(R.id.cityName);
			
			RcmRemoteRepository repository = new RcmRemoteRepository(this);
			// Offices are limited to the section carried in the form.
			List<RCMCdListForm> officeList = repository.listOffices(secId);
			// An entry with an empty code, named ALL, is put at position 0, so the spinner offers
			// a choice with no office code.
			RCMCdListForm allRcmCdListForm = new RCMCdListForm();
			allRcmCdListForm.setCodeCd("");
			allRcmCdListForm.setCodeNm("ALL");
			officeList.add(0, allRcmCdListForm);
			
			ArrayAdapter<RCMCdListForm> officeAdapter = new ArrayAdapter<RCMCdListForm>(this,
					android.R.layout.simple_spinner_item, officeList);
			officeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			officeSpinner.setAdapter(officeAdapter);
			// Preselects the form's office. An empty or unmatched id ends at position 0, the ALL
			// entry.
			selectSpinnerByCode(officeSpinner, officeId);
	        
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(navTxt);
			builder.setView(v);
			builder.setPositiveButton("搜索", new CityListQueryClickListener(this,officeSpinner, cityName));
			builder.setNegativeButton("取消", new CityListCancelClickListener(this));
			cityDialog = builder.create();
			cityDialog.show();
		}
	}

	/**
	 * selectSpinnerByCode function
	 * 
	 * @param spinner
	 * @param code
	 */
	private static void selectSpinnerByCode(Spinner spinner, String code) {
		ArrayAdapter<RCMCdListForm> adapter = (ArrayAdapter<RCMCdListForm>) spinner.getAdapter();

		int count = 0;
		int index = 0;

		// With no adapter or no items, the selection is left unchanged.
		if (adapter == null || adapter.getCount() == 0)
			return;

		while (adapter != null && count < adapter.getCount()) {
			// Example: with adapter codes "", 7, 9 and target 9, position 2 is selected. Target 5
			// matches nothing and position 0 is selected.
			if (code.equals(adapter.getItem(count).getCodeCd())) {
				index = count;
				break;
			}
			index = 0;
			count++;
		}
		// Unlike the circle info screen's version, this one always sets a selection and resets to
		// the first item when nothing matches.
		spinner.setSelection(index);
	}
	
	/* (non-Javadoc)
	 * @see com.nornevik.promotermobile.BaseActivity#paintLayout(java.lang.Object)
	 */
	@Override
	protected void  paintLayout(Object result) {
		// The result must be an RCMShopInfoResult, and its city list fills the table.
		RCMShopInfoResult shopResult = (RCMShopInfoResult)result;
		panelLayout.removeAllViews();
		
		float textSize = this.getResources().getDimension(R.dimen.n_default_textsize);
		int textColor = this.getResources().getColor(R.color.n_report_condition_font_color);
		// The heading shows the office name from the received form and the cityNm field.
		String title = "办事处：" + officeNm + "，城市：" +cityNm;
		LinearLayout panel = new LinearLayout(this);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		panel.setPadding(this.paddingLeft, 0, 0, 0);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundResource(R.drawable.n_condition_bg);
		
		// 图标
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.n_ic_condition);
		TextView tv = new TextView(this);
		tv.setSingleLine(true);
		tv.setText(title);
		tv.setTextColor(textColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		panel.addView(icon);
		panel.addView(tv);
		
		panelLayout.addView(panel);
		
		
		
		Table table = new Table(true);
		table.setTextSize(this.defaultTextSize);
		int iconWidth = (int)getResources().getDimension(R.dimen.shoplist_column_grade);
		int nameWidth = (int)getResources().getDimension(R.dimen.shoplist_column_name);
		int addrWidth = (int)getResources().getDimension(R.dimen.shoplist_column_address);
		
		// The city id header is given sortOrd, the same prefix onClick looks for.
		table.addHeader(new HeaderItem(
				"城市ID", "codeCd", true, "sortOrd", iconWidth, Gravity.CENTER));
		table.addHeader(new HeaderItem(
				"城市", "codeNm", false, null, iconWidth, Gravity.CENTER));
		panelLayout.addView(TableViews.buildTable(this, table, shopResult.getRcmCityList(), true));
		// Kept so that onClick can map a row number back to a city. It must be the same list
		// passed to buildTable.
		this.cityList = shopResult.getRcmCityList();
		
		// When the list is empty, a note is added below the table.
		if(shopResult.getRcmCityList().size() == 0){
			TextView tmp = new TextView(this);
			tmp.setPadding(0, 30, 0, 0);
			tmp.setText("暂时没有记录...");
			tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, nDefaultTextSize);
			tmp.setTextColor(Color.BLUE);
			panelLayout.addView(tmp, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		// Dismisses the base class's progress dialog if one is set, then clears the reference.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
