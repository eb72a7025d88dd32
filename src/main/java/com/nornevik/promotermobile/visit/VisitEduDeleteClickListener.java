/*
 * Click handler that builds a VisitEdu from the education form and starts VisitEduDeleteTask with
 * it. Unlike the save handler, it runs no validation and fills every field, including head count,
 * names and the full detail item list, whatever type is selected.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.util.StringUtils;
import com.nornevik.promotermobile.visit.entity.CdCodeList;
import com.nornevik.promotermobile.visit.entity.VisitEdu;

//删除操作的点击监听
final class VisitEduDeleteClickListener implements View.OnClickListener {
	final VisitEduActivity activity;
	private final Spinner typeSpinner;
	private final EditText countText,nameText,remarkText;

	VisitEduDeleteClickListener(VisitEduActivity activity, Spinner typeSpinner, EditText countText, EditText nameText, EditText remarkText) {
		this.activity=activity;
		this.typeSpinner=typeSpinner;
		this.countText=countText;
		this.nameText=nameText;
		this.remarkText=remarkText;
	}

	public final void onClick(View v) {
		// The selected spinner item must be a CdCodeList; its code and name set the education type
		// on the record.
		CdCodeList code=(CdCodeList) typeSpinner.getSelectedItem();
		VisitEdu eduObj = new VisitEdu();
		eduObj.setShopId(activity.shopCd);
		eduObj.setVisitPlanYMD(activity.planYmd);
		eduObj.setVistEduHumnCnt(StringUtils.toInt(countText.getText().toString()));
		eduObj.setVistEduHumnList(nameText.getText().toString());
		eduObj.setVistEduTxt(remarkText.getText().toString());
		eduObj.setVistEduTp(code.getCodeCd());
		eduObj.setVistEduNm(code.getCodeNm());
		eduObj.setVistPlanYw(activity.planYw);
		eduObj.setVistEduTpDetail(activity.eduItems);
		// The record travels as the single execute argument, which the task reads back as args[0].
		new VisitEduDeleteTask(activity, (byte) 0).execute(new VisitEdu[]{eduObj});
	}
}
