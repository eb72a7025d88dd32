/*
 * Reacts to the project type spinner by showing or hiding the detail, count and name rows, and for
 * the training project rebuilds one check box per detail code whose listener updates the
 * activity's item flags. Nothing changes while the visit status is "0002".
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;

//选择项目类型的时候的监听
final class VisitEduTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final VisitEduActivity activity;
	private final Spinner typeSpinner;
	private final LinearLayout detailLayout;
	private final int textColor;
	private final TableRow detailRow,countRow,nameRow;

	VisitEduTypeSelectListener(VisitEduActivity activity, Spinner typeSpinner, LinearLayout detailLayout, int textColor, TableRow detailRow, TableRow countRow, TableRow nameRow) {
		this.activity=activity;
		this.typeSpinner=typeSpinner;
		this.detailLayout=detailLayout;
		this.textColor=textColor;
		this.detailRow=detailRow;
		this.countRow=countRow;
		this.nameRow=nameRow;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		/*
		 * 流程状态为0002时,不可进行编辑.
		 */
		if(!"0002".equals(activity.visitProgress.getVisitStatus())){
			// Branches on the selected item's display text, not its code.
			if(typeSpinner.getSelectedItem().toString().equals("培训项目")){
				// Clearing first keeps reselection from stacking duplicate boxes.
				detailLayout.removeAllViews();
				for(int i=0;i<activity.eduDetailCodes.size();i++){
					final CheckBox cb=new CheckBox(activity.getApplicationContext());
					// Each box id is its index in the detail code list.
					cb.setId(i);
					cb.setTextColor(textColor);
					cb.setText(activity.eduDetailCodes.get(i).getCodeNm());
					// Passing this gives the listener access to the activity's items.
					cb.setOnCheckedChangeListener(
							//当切换CheckBox时的监听
							new VisitEduDetailCheckListener(this)
					);
					if("0002".equals(activity.visitProgress.getVisitStatus())){
						cb.setClickable(false);
					}
					detailLayout.addView(cb, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
				}
				detailRow.setVisibility(android.view.View.VISIBLE);
				countRow.setVisibility(android.view.View.VISIBLE);
				nameRow.setVisibility(android.view.View.VISIBLE);
			}else if(typeSpinner.getSelectedItem().toString().equals("无")){
				detailRow.setVisibility(android.view.View.GONE);
				countRow.setVisibility(android.view.View.GONE);
				nameRow.setVisibility(android.view.View.GONE);
			}else{
				detailRow.setVisibility(android.view.View.GONE);
				countRow.setVisibility(android.view.View.VISIBLE);
				nameRow.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/**
	 * Clearing the selection leaves the rows as they were.
	 */
	public final void onNothingSelected(AdapterView<?> parent) {}
}
