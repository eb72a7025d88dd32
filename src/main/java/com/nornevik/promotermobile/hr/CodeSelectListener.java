/*
 * Handles selection changes in the activity's target-type spinner. It reads the chosen item from
 * the spinner itself, not from the position argument, and keeps the activity's targetType, add
 * button and content text in step with it.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;

final class CodeSelectListener implements AdapterView.OnItemSelectedListener {
  final EducationActivity activity;

  CodeSelectListener (EducationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id){
    MasterData codeData = (MasterData)activity.targTpSpinner.getSelectedItem();
    // An empty code id leaves all activity state untouched, including targetType.
    if (!("".equals(codeData.getCodeId()))) {
      // This is compared before targetType is reassigned below, so the reset runs only on a real
      // change.
      if (!codeData.getCodeId().equals(activity.targetType)) {
        activity.setupMasterData(activity.educationResult);
        activity.contentView.setText("");
      }
      if (!codeData.getCodeId().equals("CHNL")) {
        activity.addBtn.setVisibility(View.GONE);
      } else {
        activity.addBtn.setVisibility(View.VISIBLE);
      }
      activity.targetType = codeData.getCodeId();
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
