/*
 * Shows a form where the user picks a type from locally stored master codes, writes free text, and
 * must confirm before saving. initView builds the form inside the inherited panelLayout and runs
 * again on configuration changes. onClick validates the input into the shared adviceForm, and
 * paintLayout turns the returned result code into a message with a choice to continue or leave.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.BaseActivity;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.core.LocalDataRepository;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.vocinput.entity.AdviceForm;
import com.nornevik.promotermobile.vocinput.entity.VocInputResult;

import java.util.List;

/**
 * 提出建议
 * 
 */
public class AdviceActivity extends BaseActivity {
	private Spinner vocTypeSpinner;
	private EditText contentEdit;
	Button saveButton;
	/**
	 * Reused for every submission; type and content are overwritten only when validation passes,
	 * so a failed check leaves the previous values in place.
	 */
	AdviceForm adviceForm=new AdviceForm();
	/**
	 * Set by paintLayout: true after "0000", false after "9999", and unchanged for any other code.
	 */
	boolean saved=false;
	int legendWidth =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu id is assigned before super.onCreate runs, so it is already set while the base
		// activity initializes.
		setMenuId("IVOC0001");
		super.onCreate(savedInstanceState);
		legendWidth = (int)getResources().getDimension(R.dimen.default_legend_width);
		initView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The dimension is read again for the new configuration; initView then rebuilds the form,
		// which empties the content field and resets the spinner.
		legendWidth = (int)getResources().getDimension(R.dimen.default_legend_width);
		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the save button is handled here; all other clicks reach only the base handler.
		if (saveButton.getId()==v.getId()) {
			
			boolean validated=true;
			MasterData vocTypeMasterData = (MasterData)vocTypeSpinner.getSelectedItem();
			String content=contentEdit.getText().toString().trim();
			// A selected item whose code id is blank counts as no type chosen; the type is checked
			// before the content, so only the first problem is reported.
			String vocType=vocTypeMasterData.getCodeId().trim();
			
			if ("".equals(vocType)) {
				validated=false;
				showToast("请选择类型");
			}else if ("".equals(content)) {
				validated=false;
				showToast("请填写内容");
			}else {
				adviceForm.setVocType(vocType);
				adviceForm.setContent(content);
			}
			if (validated) {
				AlertDialog.Builder b = new AlertDialog.Builder(this);   
				b.setTitle("信息提示");   
				b.setIcon(android.R.drawable.ic_dialog_alert);
				b.setMessage("您需要保存吗？");  
				b.setPositiveButton("确定", new AdviceSubmitListener(this));   
				b.setNegativeButton("取消", new AdviceDismissListener(this));   
				b.create().show();
			}
		}		
	}

	@Override
	protected void paintLayout(Object resultObject) {
		VocInputResult result = (VocInputResult) resultObject;
		String msg="";
		String opRet=result.getResult();
		// "0000" picks the success text and "9999" the failure text; any other code leaves msg
		// empty, so the dialog text then starts with the comma.
		if (opRet.equals("0000")) {
			msg="录入成功";
			saved=true;
		}else if (opRet.equals("9999")) {
			msg="录入失败";
			saved=false;
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);   
		b.setTitle("结果提示");   
		b.setIcon(android.R.drawable.ic_dialog_alert);
		b.setMessage(msg+",您需要继续录入吗？");  
		b.setPositiveButton("继续录入", new AdviceClearListener(this));   
		b.setNegativeButton("退出", new AdviceExitListener(this));   
		b.create().show();
	}
	final void initView() {
		// Clearing first keeps repeated calls from stacking copies of the form.
		panelLayout.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup viewGroup = (ViewGroup)findViewById(R.id.voc_input_layout_root);
		View customView = layoutInflater.inflate(R.layout.voc_input, viewGroup);
		vocTypeSpinner =(Spinner)customView.findViewById(R.id.vocType);
		contentEdit =(EditText) customView.findViewById(R.id.vocContent);
		saveButton =(Button)customView.findViewById(R.id.vocSavebutton);
		LocalDataRepository masterDAO = new LocalDataRepository( this);
		// Spinner entries come from the local "VocType" master codes, and ArrayAdapter labels each
		// MasterData with its toString.
		List<MasterData> vocCodeMasterList = masterDAO.listMasterCodes("VocType", null);
		ArrayAdapter<MasterData> adapter = new ArrayAdapter<MasterData>(this, android.R.layout.simple_spinner_item, vocCodeMasterList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		vocTypeSpinner.setAdapter(adapter);
		
		contentEdit.setText("");
		saveButton.setOnClickListener(this);
		LinearLayout panel = new LinearLayout(this);
		panel.setPadding(15, 15, 15, 15); // 给容器留个空的边框
		panel.addView(customView);	
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The padded panel is added legendWidth wide and centered horizontally.
		panelLayout.addView(panel, legendWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	public final void showToast(String msg){
		Toast toast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
		toast.show();
	}

}
