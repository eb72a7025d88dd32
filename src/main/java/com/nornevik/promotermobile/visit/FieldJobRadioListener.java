/*
 * Updates the row of a checklist when one of its radio buttons is checked. It searches the
 * activity's checklistRadios for the group that owns the checked id. It then writes the radio's
 * map key into the row's item number field and the matching itemTexts entry into its text field.
 * Finally it shows or hides the memo field and photo view according to the per-choice flags. All
 * maps it uses live on VisitFieldJobActivity and are filled elsewhere.
 */
package com.nornevik.promotermobile.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

/**
 * 现场工作检查radio的监听器，联动改变该项对应的数据，可以是反查询比如项目编码和项目内容等；<br>
 * 也可以显示或隐藏该项关联的其他控件。
 */
final class FieldJobRadioListener implements RadioGroup.OnCheckedChangeListener {

	/** 宿主activity */
	private final VisitFieldJobActivity activity;

	FieldJobRadioListener(VisitFieldJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		String currentKey = null;
		// 根据radio改变的ID，显示出相应的项目内容
		for (String key : activity.checklistRadios.keySet()) {
			HashMap<String, RadioButton> radioBtnsMap = activity.checklistRadios.get(key);
			HashMap<String, EditText> widgetsMap = activity.itemInputs.get(key);
			EditText mmtV = widgetsMap.get("memo");
			ImageView imgV = activity.imageViews.get("CHKL_" + key);
			for (String id : radioBtnsMap.keySet()) {
				if (checkedId == radioBtnsMap.get(id).getId()) {
					// Lookups below use the checklist key plus "_" plus the radio's key. For
					// checklist "A01" and item "2", the text and both flags come from entry
					// "A01_2", and only the value "Y" makes the memo or photo visible.
					currentKey = key;
					widgetsMap = activity.itemInputs.get(key);
					// item no的键值就是项目编码
					widgetsMap.get("itemNo").setText(id);
					// item text title of "key" + "_" + checked item no
					widgetsMap.get("itemTxt").setText(activity.itemTexts.get(currentKey + "_" + id));
					// 是否需要备注
					if ("Y".equals(activity.needMemoFlags.get(currentKey + "_" + id))) {
						mmtV.setVisibility(View.VISIBLE);
					} else {
						mmtV.setVisibility(View.GONE);
					}
					// 是否需要拍照
					if ("Y".equals(activity.needPictureFlags.get(currentKey + "_" + id))) {
						imgV.setVisibility(View.VISIBLE);
					} else {
						imgV.setVisibility(View.GONE);
					}
				}
			}
		}
	}

}
