/*
 * Shows and edits one product-training activity record for a shop visit. onCreate reads the plan
 * date, week, shop code, activity type and flags from the Intent, starts a VisitEduLoadTask for
 * code type "VIST_EDU_TP", loads the shop's VisitProgress and builds the navigation title, then
 * fetches the saved VisitEdu through VisitQuery. paintLayout takes a VisitEdu, inflates the
 * training dialog layout, fills the activity-type spinner from eduTypeCodes and the detail check
 * boxes from eduDetailCodes, and shows or hides rows by the selected type. The spinner, check
 * boxes and save and delete buttons are wired to listener classes that receive this activity and
 * the input views.
 */
package com.nornevik.promotermobile.visit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.TabActivity;
import com.nornevik.promotermobile.system.MenuRegistry;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.visit.entity.CdCodeList;
import com.nornevik.promotermobile.visit.entity.CdCodeListResult;
import com.nornevik.promotermobile.visit.entity.VisitEdu;
import com.nornevik.promotermobile.visit.entity.VisitEduItem;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动--产品培训
 *
 */
public class VisitEduActivity extends TabActivity {

	protected String menuId = "VIST0001";
	//拜访日期
	String planYmd;
	String planYw;
	String shopCd;
	//活动种类
	String visitEduType;
	String addFlag = null;

	//产品培训项
	List<VisitEduItem> eduItems = new ArrayList<VisitEduItem>();
	
	private List<CdCodeList> cachedCdCodes = new ArrayList<CdCodeList>();
	
	//活动种类
	List<CdCodeList> eduTypeCodes = new ArrayList<CdCodeList>();
	//活动内容
	List<CdCodeList> eduDetailCodes = new ArrayList<CdCodeList>();

	CdCodeListResult cdCodeListResult = null;
	private String visitStatus = null;
	VisitProgress visitProgress = null;
	VisitEdu visitEdu = null;
	private Button saveButton;
	private Button deleteButton;

	//label控件宽度
	int legendWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setMenuId(menuId);
		super.onCreate(savedInstanceState);

		legendWidth = (int) getResources().getDimension(R.dimen.default_legend_width);

		// paintLayout reads visitProgress and visitEduType, and both are only assigned further
		// down in this method.
		new VisitEduLoadTask(this, (byte) 0).execute("VIST_EDU_TP"); //编码类型表

		//取得导航信息
		Intent intent = getIntent();
		planYmd = intent.getStringExtra("PLAN_YMD");
		planYw = intent.getStringExtra("PLAN_YW");
		shopCd = intent.getStringExtra("SHOP_CD");
		//活动种类
		visitEduType = intent.getStringExtra("VIST_EDU_TP"); 

		//增加标记
		addFlag = intent.getStringExtra("ADD");

		//	获取状态信息
		visitStatus = intent.getStringExtra("VISIT_STATUS");

		VisitQuery query = new VisitQuery(this);

		//取得shop信息
		Message messageA = query.getVisitExcuteDetail(planYmd, shopCd);
		// Without visit detail for this date and shop nothing can be shown, so the screen closes
		// and visitProgress stays null.
		if (null == messageA.obj) {
			finish();
			System.gc();
		} else {
			visitProgress = (VisitProgress) messageA.obj;
			//取得画面导航信息
			MenuRegistry menuRegistry = MenuRegistry.getInstance(this.getApplicationContext());
			MobileMenu menu = menuRegistry.getMenuById(menuId);
			if (menu != null) {
				// When the division name equals the menu name it is shown once; otherwise both are
				// joined. For example, division "A", menu "B" and shop "S" give "A - B - S".
				if (menu.getMenuDivisionCHN().equals(menu.getMenuCHN())) {
					navTxt = menu.getMenuCHN();
				} else {
					navTxt = menu.getMenuDivisionCHN() + " - " + menu.getMenuCHN();	
				}
				
				//追加shop名
				navTxt += " - " + visitProgress.getShop().getShopName();
				navigatorText.setText(navTxt);	
			}
			// Looked up with the activity type from the Intent, so the record of that type for
			// this date and shop is the one opened.
			visitEdu = query.getVisitEdu(planYmd, shopCd, this.visitEduType);
		}
	}

	@Override
	protected void paintLayout(Object targetData) {
		VisitEdu data = (VisitEdu) targetData;

		panelLayout.removeAllViews(); //清空面板
		// Builds one unchecked VisitEduItem (flag "F") per detail code, in the order of
		// eduDetailCodes. Index i in eduItems, index i in eduDetailCodes and the check box id i
		// therefore all refer to the same detail.
		for (int i = 0; i < eduDetailCodes.size(); i++) {
			//将内容展开并填入初始化数据
			VisitEduItem eduItem = new VisitEduItem();
			eduItem.setVistEduTpDetlNm(eduDetailCodes.get(i).getCodeNm());
			eduItem.setVistEduTpDetl(eduDetailCodes.get(i).getCodeCd());
			eduItem.setFlag("F");
			eduItems.add(eduItem);
		}
		View view;
		LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = factory.inflate(R.layout.visit_add_edu_dialog, (ViewGroup) findViewById(R.id.visit_add_edu_layout));
		int color = getResources().getColor(R.color.n_report_td_font_color);
		Spinner addEduItem = (Spinner) view.findViewById(R.id.addEduItem); //活动内容
		EditText nameText = (EditText) view.findViewById(R.id.nameText); //被教育人名
		TableRow nameTextRow = (TableRow) view.findViewById(R.id.nameTextRow); //被教育人名 TR
		LinearLayout checkBoxList = (LinearLayout) view.findViewById(R.id.checkBoxList); //活动项目
		TableRow productRow = (TableRow) view.findViewById(R.id.productRow); //产品教育
		EditText eduQtyText = (EditText) view.findViewById(R.id.eduQty); //被教育人数
		TableRow eduRow = (TableRow) view.findViewById(R.id.eduRow); //被教育人数 TR
		EditText remarkText = (EditText) view.findViewById(R.id.remarks); //备注
		saveButton = (Button) view.findViewById(R.id.savebutton);
		deleteButton = (Button) view.findViewById(R.id.delbutton);		

		//visitStatus 0002 时画面只读
		if ("0002".equals(visitProgress.getVisitStatus())) {
			saveButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			addEduItem.setClickable(false);
			nameText.setFocusable(false);
			eduQtyText.setFocusable(false);
			remarkText.setFocusable(false);
		}

		//活动类型
		ArrayAdapter<CdCodeList> adapter = new ArrayAdapter<CdCodeList>(this , android.R.layout.simple_spinner_item, eduTypeCodes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addEduItem.setAdapter(adapter);

		//最近选择过的活动种类
		if (visitEduType.length() > 0) {
			//选择上次选中的产品活动
			for (int i = 0; i < adapter.getCount(); i++){
				if (data.getVistEduTp()
						.equals(((CdCodeList) adapter.getItem(i)).getCodeCd())) {
					//拜访状态
					if ("0002".equals(visitProgress.getVisitStatus())) {
						TableRow tableRow1 = (TableRow) view.findViewById(R.id.tableRow1);
						TextView actTypeName = new TextView(getApplicationContext());
						actTypeName.setText( ((CdCodeList) adapter.getItem(i)).getCodeNm());
						tableRow1.addView(actTypeName);
						
					}
					
					// The loop breaks at the first entry whose code matches, so a duplicate code
					// would never be selected.
					addEduItem.setSelection(i, true);
					break;
				}
			}
			int eduQty = data.getVistEduHumnCnt();
			nameText.setText(data.getVistEduHumnList());
			remarkText.setText(data.getVistEduTxt());
			eduQtyText.setText(Integer.toString(eduQty));
			
			if (addEduItem.getSelectedItem().toString().equals("其它")) {
				nameTextRow.setVisibility(View.GONE);
			} else {
				nameTextRow.setVisibility(View.VISIBLE);
			}
			
			// Row visibility depends on the selected label. "培训项目" shows the product, name and
			// count rows with one check box per detail code; "无" hides all three; any other label
			// hides only the product row.
			if (addEduItem.getSelectedItem().toString().equals("培训项目")) {
				checkBoxList.removeAllViews();
				for (int i = 0; i < eduDetailCodes.size(); i++) {
					CheckBox box = new CheckBox(this.getApplicationContext());
					box.setId(i);
					box.setTextColor(color);
					box.setText(eduDetailCodes.get(i).getCodeNm());
					// A detail is checked when any saved detail in data has the same code, and its
					// eduItems entry is then marked "T".
					for (int j = 0; j < data.getVistEduTpDetail().size(); j++) {						
						if (((VisitEduItem) data.getVistEduTpDetail().get(j)).getVistEduTpDetl().equals(eduItems.get(i).getVistEduTpDetl())) {
							eduItems.get(i).setFlag("T");
							box.setChecked(true);
							break;
						}
					}
					
					//状态设置为查看 设置显示
					if ("0002".equals(visitProgress.getVisitStatus())) {
						box.setClickable(false);
					}
					box.setOnCheckedChangeListener(new VisitEduItemCheckListener(this));
					
					//状态设置为查看 设置显示
					if ("0002".equals(visitProgress.getVisitStatus())) {
						box.setClickable(false);
					}
					checkBoxList.addView(box, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				}
				productRow.setVisibility(View.VISIBLE);
				nameTextRow.setVisibility(View.VISIBLE);
				eduRow.setVisibility(View.VISIBLE);
			} else if (addEduItem.getSelectedItem().toString().equals("无")) {
				productRow.setVisibility(View.GONE);
				nameTextRow.setVisibility(View.GONE);
				eduRow.setVisibility(View.GONE);
			} else {
				productRow.setVisibility(View.GONE);
				nameTextRow.setVisibility(View.VISIBLE);
				eduRow.setVisibility(View.VISIBLE);
			}

		} else {
			
			// This is the path for a new record: no saved details are matched, so every box starts
			// unchecked.
			if (addEduItem.getSelectedItem().toString().equals("培训项目")) {
				checkBoxList.removeAllViews();
				for (int i = 0; i < eduDetailCodes.size(); i++) {
					CheckBox box = new CheckBox(this.getApplicationContext());
					box.setId(i);
					box.setText(eduDetailCodes.get(i).toString());
					box.setTextColor(color);
					// Boxes here get VisitEduItemFlagListener rather than
					// VisitEduItemCheckListener, and they are labelled with the code's toString
					// instead of getCodeNm.
					box.setOnCheckedChangeListener(new VisitEduItemFlagListener(this));
					//状态设置为查看 设置显示
					if ("0002".equals(visitProgress.getVisitStatus())) {
						box.setClickable(false);
					}
					checkBoxList.addView(box, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				}
				productRow.setVisibility(View.VISIBLE);
				nameTextRow.setVisibility(View.VISIBLE);
				eduRow.setVisibility(View.VISIBLE);
			} else if (addEduItem.getSelectedItem().toString().equals("无")) {
				productRow.setVisibility(View.GONE);
				nameTextRow.setVisibility(View.GONE);
				eduRow.setVisibility(View.GONE);
			} else {
				productRow.setVisibility(View.GONE);
				nameTextRow.setVisibility(View.VISIBLE);
				eduRow.setVisibility(View.VISIBLE);
			}
			
		}
		
		addEduItem.setOnItemSelectedListener(new VisitEduTypeSelectListener(this , addEduItem , checkBoxList , color , productRow , nameTextRow , eduRow)); 

		//保存
		saveButton.setOnClickListener(new VisitEduSaveClickListener(this, addEduItem, eduQtyText, nameText, remarkText));

		//删除
		deleteButton.setOnClickListener(new VisitEduDeleteClickListener(this, addEduItem, eduQtyText, nameText, remarkText));
		
		panelLayout.addView(view);

	}

}
