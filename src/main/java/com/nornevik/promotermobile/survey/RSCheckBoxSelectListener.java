/*
 * Keeps one question's result data in step with a checkbox option. Checking adds the listener's
 * RSResultItem to the data's list. Unchecking rebuilds the list without entries matching the
 * option number and hides that option's attached views. The option number is the part of the
 * button tag after the item's contNO. Attached views are found in the activity's itemViews map
 * under "D" or "P" plus the tag, and itemDP decides which of them are shown first.
 */
package com.nornevik.promotermobile.survey;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.nornevik.promotermobile.survey.entity.RSResultData;
import com.nornevik.promotermobile.survey.entity.RSResultItem;

import java.util.ArrayList;
import java.util.List;

class RSCheckBoxSelectListener implements CompoundButton.OnCheckedChangeListener {
    private final RSResultData data;
    private final RSResultItem item;

    final RSInfoActivity activity;

    RSCheckBoxSelectListener(RSInfoActivity rsinfoactivity, RSResultItem rsresultitem, RSResultData rsResultData) {
	super();
	activity = rsinfoactivity;
	item = rsresultitem;
	data = rsResultData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
	// The option number is derived from this tag. For example, tag "Q12A3" with contNO "Q12" gives
	// indexOf 0, plus length 3, so substring(3) yields "A3".
	String tag = String.valueOf(button.getTag());
	// This runs on both check and uncheck, so attached views are shown before the branch below. On
	// uncheck, the loop hides them again only if a matching entry is in the list.
	if ("D".equalsIgnoreCase(item.getItemDP())) {
	    EditText editText = (EditText) activity.itemViews.get("D" + tag);
	    editText.setVisibility(View.VISIBLE);
	} else if ("P".equalsIgnoreCase(item.getItemDP())) {
	    ImageView imageView = (ImageView) activity.itemViews.get("P" + tag);
	    imageView.setVisibility(View.VISIBLE);
	} else if ("W".equalsIgnoreCase(item.getItemDP())) {
	    EditText editText = (EditText) activity.itemViews.get("D" + tag);
	    editText.setVisibility(View.VISIBLE);
	    ImageView imageView = (ImageView) activity.itemViews.get("P" + tag);
	    imageView.setVisibility(View.VISIBLE);
	}

	if (!checked) {
	    // A new list is filled and swapped in at the end, so the list being iterated is never
	    // modified during the loop. Every entry whose number equals the option number is dropped.
	    List<RSResultItem> resultItems = new ArrayList<RSResultItem>();
	    for (RSResultItem resultItem : data.getRsResultItems()) {
		if (!resultItem.getItemNO().equals(tag.substring(tag.indexOf(item.getContNO()) + item.getContNO().length()))) {
		    resultItems.add(resultItem);
		} else {
		    // 取消选中时隐藏该选项对应的文本框和图片控件
		    final View dView = activity.itemViews.get(String.valueOf("D" + tag));
		    if (dView != null) {
			dView.setVisibility(View.GONE);
		    }
		    final View pView = activity.itemViews.get(String.valueOf("P" + tag));
		    if (pView != null) {
			pView.setVisibility(View.GONE);
		    }
		}
	    }
	    data.setRsResultItems(resultItems);
	} else {
	    // One item instance belongs to this listener, so its number always reflects the most
	    // recently checked option.
	    item.setItemNO(tag.substring(tag.indexOf(item.getContNO()) + item.getContNO().length()));
	    data.getRsResultItems().add(item);
	}
    }

}
