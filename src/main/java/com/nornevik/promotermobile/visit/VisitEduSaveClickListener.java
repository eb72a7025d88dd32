/*
 * Checks the edu form when save is clicked and, if every rule passes, builds a VisitEdu from the
 * activity's shop, plan date and week plus the form fields and saves it through SaveVisitEduTask.
 * The checks form one chain: the first that fails shows a toast and returns, so nothing is saved.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.CdCodeList;
import com.nornevik.promotermobile.visit.entity.VisitEdu;

//保存操作点击监听
final class VisitEduSaveClickListener implements View.OnClickListener {
	final VisitEduActivity activity;
	private final Spinner typeSpinner;
	private final EditText countText,nameText,remarkText;

	VisitEduSaveClickListener(VisitEduActivity activity, Spinner typeSpinner, EditText countText, EditText nameText, EditText remarkText) {
		this.activity=activity;
		this.typeSpinner=typeSpinner;
		this.countText=countText;
		this.nameText=nameText;
		this.remarkText=remarkText;
	}

	public final void onClick(View v) {
		CdCodeList code=(CdCodeList) typeSpinner.getSelectedItem();
		// A selected code with a null or empty value counts as no project chosen.
		if(code.getCodeCd()==null || code.getCodeCd().length()==0){
			Toast.makeText(activity, "请选择项目", Toast.LENGTH_LONG).show();
			return;
		}
		boolean flag=false;
		// Scans all items so flag is true if any detail box is ticked.
		for(int i=0;i<activity.eduItems.size();i++){
			if(activity.eduItems.get(i).getFlag().equals("T")){
				flag=true;
			}
		}
		// COMP needs a ticked detail and a nonzero count; any code but NONE limits the count to
		// 30, so 31 fails, and needs a non-blank name under 1000 characters without special
		// characters.
		if(code.getCodeCd().equals("COMP")&&flag == false) {
			Toast.makeText(activity, "请选择至少一个细分产品！", Toast.LENGTH_LONG).show();
			return;
		}else if(code.getCodeCd().equals("COMP")
				&& (StringUtils.toInt(countText.getText().toString())==0 )){
			Toast.makeText(activity, "请输入培训人数！", Toast.LENGTH_LONG).show();
			return;
		}else if( !code.getCodeCd().equals("NONE")
				&& (StringUtils.toInt(countText.getText().toString())>30 )){
			Toast.makeText(activity, "培训人数只能输入0~30!", Toast.LENGTH_LONG).show();
			return;
		}else if( !code.getCodeCd().equals("NONE")
				&& (nameText.getText().toString().trim().length()==0 )){
			Toast.makeText(activity, "请输入培训人名！", Toast.LENGTH_LONG).show();
			return;
		}else if( !code.getCodeCd().equals("NONE")
				&& (nameText.getText().toString().trim().length() >=1000)){
			Toast.makeText(activity, "培训人名不能大于1000字！", Toast.LENGTH_LONG).show();
			return;
		}
		else if(!code.getCodeCd().equals("NONE") && StringUtils.hasSpecialChars(nameText.getText().toString())) {
			Toast.makeText(activity, "培训人名不能包含特殊字符！", Toast.LENGTH_LONG).show();
			return;
		}else if(StringUtils.hasSpecialChars(remarkText.getText().toString())) {
			Toast.makeText(activity, "备注中不能包含特殊字符！", Toast.LENGTH_LONG).show();
			return;
		}else if(remarkText.getText().toString().trim().length()>=1000){
			Toast.makeText(activity, "备注不能大于1000字！", Toast.LENGTH_LONG).show();
			return;
		}else if(code.getCodeCd().equals("OTHR") && (StringUtils.toInt(countText.getText().toString())==0 )){
			Toast.makeText(activity, "请输入培训人数！", Toast.LENGTH_LONG).show();
			return;
		}

		VisitEdu eduObj = new VisitEdu();
		eduObj.setShopId(activity.shopCd);
		eduObj.setVisitPlanYMD(activity.planYmd);
		eduObj.setVistEduTxt(remarkText.getText().toString());
		eduObj.setVistEduTp(code.getCodeCd());
		eduObj.setVistEduNm(code.getCodeNm());
		eduObj.setVistPlanYw(activity.planYw);
		/*
		 * 如果项目类型为COMP,则需要将勾选的细分产品添加至VistEduTpDetail属性中.
		 */
		if(code.getCodeCd().equals("COMP")) eduObj.setVistEduTpDetail(activity.eduItems);
		// For NONE the count and name list stay unset on the object.
		if(!code.getCodeCd().equals("NONE")){
			eduObj.setVistEduHumnCnt(StringUtils.toInt(countText.getText().toString()));
			eduObj.setVistEduHumnList(nameText.getText().toString());
		}
		// The save runs on a background task with this single object.
		new SaveVisitEduTask(activity).execute(new VisitEdu[]{eduObj});
	}
}
