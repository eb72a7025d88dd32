/*
 * Keeps an RSResultItem in step with the radio button chosen in one question's RadioGroup. The
 * first letter of each button's tag picks the kind of attached control, and the tag serves as the
 * key into the activity's shared itemViews map. On every change, the attached controls of all
 * options are hidden and the item's description and DP kind are cleared. Then only the checked
 * option's controls are shown, and its kind, text and option number are written back.
 */
package com.nornevik.promotermobile.survey;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.nornevik.promotermobile.survey.entity.RSResultItem;

class RSRadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final RSResultItem item;
    final RSInfoActivity activity;

    RSRadioGroupCheckListener(RSInfoActivity rsinfoactivity, RSResultItem rsresultitem) {
	super();
	activity = rsinfoactivity;
	item = rsresultitem;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
	String currentTag = null;
	for (int i = 0, length = group.getChildCount(); i < length; i++) {
	    if (group.getChildAt(i).getId() == checkedId) {
		currentTag = (String) group.getChildAt(i).getTag();
	    }
	    final View view = activity.itemViews.get(group.getChildAt(i).getTag());
	    // 隐藏各选项对应的附属控件
	    if (view != null) {
		view.setVisibility(View.GONE);
	    } else if (((String) group.getChildAt(i).getTag()).startsWith("W")) {
		// W 类型选项同时对应 D 文本框和 P 图片控件
		final View dView = activity.itemViews.get("D" + ((String) group.getChildAt(i).getTag()).substring(1));
		if (dView != null) {
		    dView.setVisibility(View.GONE);
		}
		final View pView = activity.itemViews.get("P" + ((String) group.getChildAt(i).getTag()).substring(1));
		if (pView != null) {
		    pView.setVisibility(View.GONE);
		}
	    }
	}
	
	item.setItemDP("");
	item.setDescTXT("");
	if (currentTag.startsWith("D")) {
	    ((EditText) activity.itemViews.get(currentTag)).setVisibility(View.VISIBLE);
	    item.setDescTXT(((EditText) activity.itemViews.get(currentTag)).getText().toString());
	    item.setItemDP("D");
	    // The item number is the tag with the "D" plus contNO prefix removed: tag "D53" with
	    // contNO "5" gives "3". contNO is read as a regex here.
	    item.setItemNO(currentTag.replaceAll("D" + item.getContNO(), ""));
	} else if (currentTag.startsWith("P")) {
	    ((ImageView) activity.itemViews.get(currentTag)).setVisibility(View.VISIBLE);
	    item.setItemDP("P");
	    item.setItemNO(currentTag.replaceAll("P" + item.getContNO(), ""));
	} else if (currentTag.startsWith("W")) {
	    ((EditText) activity.itemViews.get("D" + currentTag.substring(1))).setVisibility(View.VISIBLE);
	    item.setDescTXT(((EditText) activity.itemViews.get("D" + currentTag.substring(1))).getText().toString());
	    ((ImageView) activity.itemViews.get("P" + currentTag.substring(1))).setVisibility(View.VISIBLE);
	    item.setItemDP("W");
	    item.setItemNO(currentTag.replaceAll("W" + item.getContNO(), ""));
	} else {
	    // For plain options the number is whatever follows contNO: tag "A53" with contNO "5" gives
	    // indexOf 1, plus length 1, so substring(2) is "3".
	    item.setItemNO(currentTag.substring(currentTag.indexOf(item.getContNO()) + item.getContNO().length()));
	}
    }

}
