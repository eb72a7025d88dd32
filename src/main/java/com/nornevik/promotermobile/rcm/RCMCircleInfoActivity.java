/*
 * Shows and edits the basic information of one circle record (an RCMCircleInfoForm) and hands it
 * on to lookup screens. onCreate reads the form and a mode string from the launching intent.
 * paintLayout fills the inputs from that form, loads the code lists through RcmRemoteRepository
 * and binds them to five spinners. The city and charge search icons copy every current input into
 * a new form, start RCMCityListActivity or RCMMgrListActivity with it, and then close this screen,
 * so edits are carried only in the intent extras. In UPD mode the section, office, city and circle
 * id fields are locked.
 */
package com.nornevik.promotermobile.rcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.rcm.entity.RCMCircleInfoForm;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * RCMCircleInfoActivity class
 * 区域信息的基本信息页面
 */
public class RCMCircleInfoActivity extends BaseActivity
{
	/**
	 * Field scrollView
	 */
	private ScrollView scrollView = null;
	
	/**
	 * Field saveButton
	 */
	Button saveButton;
	
	/**
	 * Field cityIndex
	 */
	int cityIndex = 0;
	
	/**
	 * Field areaIndex
	 */
	int areaIndex = 0;
	
	/**
	 * Field secDivList
	 */
	private List<RCMCdListForm> secDivList = new ArrayList<RCMCdListForm>();
	
	/**
	 * Field mktAreaTypeList
	 */
	private List<RCMCdListForm> mktAreaTypeList = new ArrayList<RCMCdListForm>();
	
	/**
	 * Field mktAreaCtgr1List
	 */
	private List<RCMCdListForm> mktAreaCtgr1List = new ArrayList<RCMCdListForm>();
	
	/**
	 * Field mktAreaCtgr2List
	 */
	List<RCMCdListForm> mktAreaCtgr2List = new ArrayList<RCMCdListForm>();
	
	/**
	 * Field officeList
	 */
	List<RCMCdListForm> officeList = new ArrayList<RCMCdListForm>();
	
	/**
	 * Field officeSpinner
	 */
	Spinner officeSpinner = null;
	
	/**
	 * Field secDivSpinner
	 */
	Spinner secDivSpinner = null;
	
	/**
	 * Field propertySpinner
	 */
	Spinner propertySpinner = null;
	
	/**
	 * Field typeSpinner
	 */
	Spinner typeSpinner = null;
	
	/**
	 * Field typeDtlSpinner
	 */
	Spinner typeDtlSpinner = null;
	
	/**
	 * Field qtyInput
	 */
	EditText qtyInput = null;
	
	/**
	 * Field amountInput
	 */
	EditText amountInput = null;
	
	/**
	 * Field cityInput
	 */
	EditText cityInput = null;
	
	/**
	 * Field circleIdInput
	 */
	EditText circleIdInput = null;
	
	/**
	 * Field circleNmInput
	 */
	EditText circleNmInput = null;
	
	/**
	 * Field chargeInput
	 */
	EditText chargeInput = null;
	
	/**
	 * Field normalRadio
	 */
	private RadioButton normalRadio = null;
	
	/**
	 * Field deleteRadio
	 */
	private RadioButton deleteRadio = null;
	
	/**
	 * Field chargeSearchIcon
	 */
	private ImageView chargeSearchIcon = null;
	
	/**
	 * Field citySearchIcon
	 */
	private ImageView citySearchIcon = null;
	
	/**
	 * Field circleInfoForm
	 */
	RCMCircleInfoForm circleInfoForm = new RCMCircleInfoForm();
	
	/**
	 * Field useYn
	 */
	String useYn = "";
	
	/**
	 * Field cityId
	 */
	String cityId = "";
	
	/**
	 * Field cityNm
	 */
	private String cityNm = "";
	
	/**
	 * Field smallAreaMngId
	 */
	String smallAreaMngId = "";
	
	/**
	 * Field smallAreaMngNm
	 */
	private String smallAreaMngNm = "";
	
	/**
	 * Field mode
	 */
	private String mode = "";
	
	/* (non-Javadoc)
	 * @see com.nornevik.promotermobile.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v){
		// Base handling runs first. The branches below then match either a view id or, for views
		// built in code, a string tag.
		super.onClick(v);
		String tag = (String)v.getTag();
		if(btnHome.getId() == v.getId()){
			goPanel();
		}else  if(v.getId() == R.id.rcmCircleInfoSaveBtn){ 
		} else if(v.getId() ==  R.id.CitySearch){
			// Takes a snapshot of every spinner selection. getSelectedItem returns null when a
			// spinner's list is empty, and codeOf and nameOf turn that null into an empty string.
			RCMCdListForm officeTag = (RCMCdListForm)officeSpinner.getSelectedItem();
			RCMCdListForm secTag = (RCMCdListForm)secDivSpinner.getSelectedItem();
			RCMCdListForm typeTag = (RCMCdListForm)propertySpinner.getSelectedItem();
			RCMCdListForm ctgr1Tag = (RCMCdListForm)typeSpinner.getSelectedItem();
			RCMCdListForm ctgr2Tag = (RCMCdListForm)typeDtlSpinner.getSelectedItem();
			// Refreshes useYn from the radio pair before it is copied into the form.
			readUseYn();
			// A new form is built from what is on screen rather than reusing the received one, so
			// values typed since opening are the ones carried to the city list.
			circleInfoForm = new RCMCircleInfoForm();
			
			circleInfoForm.setSEC_ID(codeOf(secTag));
			circleInfoForm.setMKT_AREA_ID(circleIdInput.getText().toString());
			circleInfoForm.setOFFC_ID(codeOf(officeTag));
			circleInfoForm.setOFFC_NM(nameOf(officeTag));
			// The city id has no input of its own and comes from the member restored in
			// paintLayout. The city name is taken from the visible input.
			circleInfoForm.setCITY_ID(cityId);
			circleInfoForm.setCITY_NM(cityInput.getText().toString());
			circleInfoForm.setMKT_AREA_NM(circleNmInput.getText().toString());
			circleInfoForm.setUSE_YN(useYn);
			circleInfoForm.setMKT_AREA_TP(codeOf(typeTag));
			circleInfoForm.setMKT_AREA_CTGR1(codeOf(ctgr1Tag));
			circleInfoForm.setMKT_AREA_CTGR2(codeOf(ctgr2Tag));
			circleInfoForm.setCAPA_QTY(qtyInput.getText().toString());
			circleInfoForm.setCAPA_AMT(amountInput.getText().toString());
			// The charge id and name also come from members, not from chargeInput, which only
			// displays the name.
			circleInfoForm.setSMAL_AREA_MNG_ID(smallAreaMngId);
			circleInfoForm.setSMAL_AREA_MNG_NM(smallAreaMngNm);
		
			Intent intent = new Intent();
			// RCMCityListActivity reads the key rcmCircleInfoForm. It sends the form back under
			// CircleInfoForm, which is the key onCreate here reads.
			intent.putExtra("rcmCircleInfoForm", circleInfoForm);
			intent.putExtra("gbn", mode);
			intent.setClass(this, RCMCityListActivity.class);
			startActivityForResult(intent,111);
			// This screen closes after starting the lookup. The city list starts it again with a
			// new intent instead of returning a result here.
			finish();
		} else if (v.getId() == R.id.circleChargeSearch){

			// Same snapshot and form building as the city branch; only the target screen differs.
			RCMCdListForm officeTag = (RCMCdListForm)officeSpinner.getSelectedItem();
			RCMCdListForm secTag = (RCMCdListForm)secDivSpinner.getSelectedItem();
			RCMCdListForm typeTag = (RCMCdListForm)propertySpinner.getSelectedItem();
			RCMCdListForm ctgr1Tag = (RCMCdListForm)typeSpinner.getSelectedItem();
			RCMCdListForm ctgr2Tag = (RCMCdListForm)typeDtlSpinner.getSelectedItem();
			readUseYn();
			circleInfoForm = new RCMCircleInfoForm();
			
			circleInfoForm.setSEC_ID(codeOf(secTag));
			circleInfoForm.setMKT_AREA_ID(circleIdInput.getText().toString());
			circleInfoForm.setOFFC_ID(codeOf(officeTag));
			circleInfoForm.setOFFC_NM(nameOf(officeTag));
			circleInfoForm.setCITY_ID(cityId);
			circleInfoForm.setCITY_NM(cityInput.getText().toString());
			circleInfoForm.setMKT_AREA_NM(circleNmInput.getText().toString());
			circleInfoForm.setUSE_YN(useYn);
			circleInfoForm.setMKT_AREA_TP(codeOf(typeTag));
			circleInfoForm.setMKT_AREA_CTGR1(codeOf(ctgr1Tag));
			circleInfoForm.setMKT_AREA_CTGR2(codeOf(ctgr2Tag));
			circleInfoForm.setCAPA_QTY(qtyInput.getText().toString());
			circleInfoForm.setCAPA_AMT(amountInput.getText().toString());
			circleInfoForm.setSMAL_AREA_MNG_ID(smallAreaMngId);
			circleInfoForm.setSMAL_AREA_MNG_NM(smallAreaMngNm);
		
			
			Intent intent = new Intent();
			intent.putExtra("rcmCircleInfoForm", circleInfoForm);
			intent.putExtra("gbn", mode);
			// The manager list receives the same two extras as the city list.
			intent.setClass(this, RCMMgrListActivity.class);
			startActivityForResult(intent,111);
			finish();
		} else if (tag.equals("BTN_RETURN")) {
			// Closes with RESULT_CANCELED, so the edits on screen are passed nowhere.
			setResult(RESULT_CANCELED);
			finish();
			System.gc();
		} else if(v.getTag() == null){
		}

	

	}
	
	/**
	 * codeOf function
	 */
	private static String codeOf(RCMCdListForm item){
		// Maps a missing selection to an empty code, so the form setters never get null because a
		// spinner is empty.
		return item == null ? "" : item.getCodeCd();
	}
	
	/**
	 * nameOf function
	 */
	private static String nameOf(RCMCdListForm item){
		// Same null guard as codeOf, applied to the display name.
		return item == null ? "" : item.getCodeNm();
	}
	
	/**
	 * readUseYn function
	 */
	final void readUseYn(){
		// Anything other than normalRadio being checked yields N, including the case where neither
		// radio is checked.
		if(normalRadio.isChecked()){
			useYn = "Y";
		}else{
			useYn = "N";
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The menu id is stored before super.onCreate runs.
		super.setMenuId("SRCM0030");
		super.onCreate(savedInstanceState);
		

		Intent intent 	 = getIntent();
		// This is null when the intent carries no CircleInfoForm extra. paintLayout then leaves
		// the inputs blank and keys the dependent lists by the first code of each parent list.
		circleInfoForm = (RCMCircleInfoForm)intent.getSerializableExtra("CircleInfoForm");
		mode = StringUtils.defaultIfEmpty(intent.getStringExtra("gbn"), "");
		
		Object param = circleInfoForm;
		// The back icon has no layout id, so onClick recognises it by its BTN_RETURN tag.
		ImageView btnReturn = new ImageView(this);
		btnReturn.setTag("BTN_RETURN");
		btnReturn.setImageResource(R.drawable.n_nav_backlist);
		btnReturn.setOnClickListener(this);
		btnOtherArea.addView(btnReturn);
		// Must run after circleInfoForm and mode are read, because it both restores the received
		// form and applies the UPD lock.
		paintLayout(param);
	}

	/* (non-Javadoc)
	 * @see com.nornevik.promotermobile.BaseActivity#paintLayout(java.lang.Object)
	 */
	@Override
	protected void paintLayout(Object result) {
		// Clears earlier content so that a repeat call replaces the form instead of adding a
		// second copy.
		panelLayout.removeAllViews();
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.rcm_circle_info,
				(ViewGroup) findViewById(R.id.rcm_circle_info_layout));
		
		
		
		saveButton = (Button) v.findViewById(R.id.rcmCircleInfoSaveBtn);
		secDivSpinner = (Spinner) v.findViewById(R.id.secDiv);
		officeSpinner = (Spinner) v.findViewById(R.id.officDiv);
		propertySpinner = (Spinner) v.findViewById(R.id.propertyDiv);
		typeSpinner = (Spinner) v.findViewById(R.id.typeDiv);
		typeDtlSpinner = (Spinner) v.findViewById(R.id.typeDtlDiv);
		cityInput = (EditText) v.findViewById(R.id.editCity);
		qtyInput = (EditText) v.findViewById(R.id.circleQty);
		amountInput = (EditText) v.findViewById(R.id.circleAmount);
		circleIdInput = (EditText) v.findViewById(R.id.circleID);
		circleNmInput = (EditText) v.findViewById(R.id.circleNm);
		chargeInput = (EditText) v.findViewById(R.id.circleCharge);
		normalRadio = (RadioButton) v.findViewById(R.id.circleNormal);
		deleteRadio = (RadioButton) v.findViewById(R.id.circleDelete);
		
		// With a received form, the members and inputs are restored from it. cityId and
		// smallAreaMngId live only in members until the next search click.
		if(result != null){
			RCMCircleInfoForm circleInfoForm = (RCMCircleInfoForm)result;
			this.circleInfoForm = circleInfoForm;
			cityId = circleInfoForm.getCITY_ID();
			cityNm = circleInfoForm.getCITY_NM();
			smallAreaMngNm = circleInfoForm.getSMAL_AREA_MNG_NM();
			smallAreaMngId = circleInfoForm.getSMAL_AREA_MNG_ID();
			cityInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getCITY_NM(), ""  ));
			circleNmInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getMKT_AREA_NM() , "" ) );
			chargeInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getSMAL_AREA_MNG_NM() , "" ) );
			qtyInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getCAPA_QTY() , "" ) );
			amountInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getCAPA_AMT() , "" ) );
			circleIdInput.setText(StringUtils.defaultIfEmpty(circleInfoForm.getMKT_AREA_ID() , "" ) );
			// Any USE_YN other than Y checks the delete radio.
			if(circleInfoForm.getUSE_YN().equals("Y")){
			normalRadio.setChecked(true);
			}else{
			deleteRadio.setChecked(true);
			}
		}
		
		RcmRemoteRepository repository = new RcmRemoteRepository(this);
		secDivList = repository.listSecs();
		// Offices depend on the section. With no form, the first section's code is used; with a
		// form, the saved SEC_ID is used. With no sections and no form, the list stays empty.
		if(secDivList.size() > 0 && result == null){
			officeList = repository.listOffices(secDivList.get(0).getCodeCd());
		}else if(result != null){
			officeList = repository.listOffices(circleInfoForm.getSEC_ID());
		}else{
			officeList = new ArrayList<RCMCdListForm>();
		}
		
		mktAreaTypeList = repository.listCodesByDiv("MKT_AREA_TP", "");
		mktAreaCtgr1List = repository.listCodesByDiv("MKT_AREA_CTGR1", "");
		
		// The second category list is keyed by the first category in the same way offices are
		// keyed by section. For example, a form whose MKT_AREA_CTGR1 is X loads the CTGR2 codes
		// listed under X.
		if(mktAreaCtgr1List.size() > 0 && result == null){
			mktAreaCtgr2List = repository.listCodesByDiv("MKT_AREA_CTGR2", mktAreaCtgr1List.get(0).getCodeCd());
		}else if(result != null){
			mktAreaCtgr2List = repository.listCodesByDiv("MKT_AREA_CTGR2", circleInfoForm.getMKT_AREA_CTGR1());
		}else{
			mktAreaCtgr2List = new ArrayList<RCMCdListForm>();
		}
		
		// Each spinner gets its adapter before any selection is made, because selectSpinnerByCode
		// searches the adapter's items.
		ArrayAdapter<RCMCdListForm> adapter = new ArrayAdapter<RCMCdListForm>(this, android.R.layout.simple_spinner_item, secDivList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		secDivSpinner.setAdapter(adapter);
		if(result != null){
			selectSpinnerByCode(secDivSpinner, StringUtils.defaultIfEmpty(circleInfoForm.getSEC_ID() , "" ) );
		}
		// The section listener is attached only after the adapter is set and the saved section is
		// restored.
		secDivSpinner.setOnItemSelectedListener(new CircleInfoItemSelectedListener(this));
		
		ArrayAdapter<RCMCdListForm> adapter1 = new ArrayAdapter<RCMCdListForm>(this, android.R.layout.simple_spinner_item, officeList);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		officeSpinner.setAdapter(adapter1);
		if(result != null){
			selectSpinnerByCode(officeSpinner, StringUtils.defaultIfEmpty(circleInfoForm.getOFFC_ID() , "" ) );
		}
		
		ArrayAdapter<RCMCdListForm> adapter2 = new ArrayAdapter<RCMCdListForm>(this, android.R.layout.simple_spinner_item, mktAreaTypeList);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		propertySpinner.setAdapter(adapter2);
		if(result != null){
			selectSpinnerByCode(propertySpinner, StringUtils.defaultIfEmpty(circleInfoForm.getMKT_AREA_TP() , "" ) );
		}
		
		ArrayAdapter<RCMCdListForm> adapter3 = new ArrayAdapter<RCMCdListForm>(this, android.R.layout.simple_spinner_item, mktAreaCtgr1List);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter3);
		if(result != null){
			selectSpinnerByCode(typeSpinner, StringUtils.defaultIfEmpty(circleInfoForm.getMKT_AREA_CTGR1() , "" ) );
		}
		typeSpinner.setOnItemSelectedListener(new CircleInfoCategorySelectedListener(this));
		
		ArrayAdapter<RCMCdListForm> adapter4 = new ArrayAdapter<RCMCdListForm>(this, android.R.layout.simple_spinner_item, mktAreaCtgr2List);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeDtlSpinner.setAdapter(adapter4);
		if(result != null){
			selectSpinnerByCode(typeDtlSpinner, StringUtils.defaultIfEmpty(circleInfoForm.getMKT_AREA_CTGR2() , "" ) );
		}
	
		citySearchIcon = (ImageView) v.findViewById(R.id.CitySearch);
		citySearchIcon.setOnClickListener(this);
		
		chargeSearchIcon = (ImageView) v.findViewById(R.id.circleChargeSearch);
		chargeSearchIcon.setOnClickListener(this);
		// Save is handled by CircleInfoSaveClickListener, which receives this activity, not by
		// onClick.
		saveButton.setOnClickListener(new CircleInfoSaveClickListener(this));


		panelLayout.addView(v);
		
		// In UPD mode the identity fields become read-only, while type, category, capacity and
		// state stay editable. Spinners are both disabled and made unfocusable, and the city icon
		// is disabled and swapped to its disabled image.
		if(mode.equals("UPD")){
			secDivSpinner.setEnabled(false);
			secDivSpinner.setFocusable(false);
			officeSpinner.setEnabled(false);
			officeSpinner.setFocusable(false);
			cityInput.setFocusable(false);
			citySearchIcon.setEnabled(false);
			citySearchIcon.setImageResource(R.drawable.icon_search_disabled);
			circleIdInput.setFocusable(false);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	
	/**
	 * selectSpinnerByCode function
	 * @param spinner
	 * @param code
	 */
	private static void selectSpinnerByCode(Spinner spinner, String code) {
		// Assumes the spinner holds an ArrayAdapter of RCMCdListForm, as every spinner on this
		// screen does.
		ArrayAdapter<RCMCdListForm> adapter = (ArrayAdapter<RCMCdListForm>) spinner.getAdapter();

		int count = 0;

		// With no adapter or no items there is nothing to select, and the selection is left as it
		// is.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		// leaves the current selection unchanged when no item matches
		while (adapter != null && count < adapter.getCount()) {
			// The target is compared first, so a null item code counts as a mismatch. Example:
			// with codes 10, 20, 30 and target 20, position 1 is selected.
			if (code.equals(adapter.getItem(count).getCodeCd())) {
				// The first match wins when codes repeat. Animation is requested through the
				// second argument.
				spinner.setSelection(count, true);
				return;
			}
			count++;
		}
	}

}
