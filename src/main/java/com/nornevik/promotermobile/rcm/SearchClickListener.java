/*
 * Search button handler that stores the typed text in activity.uploadedKeyword and then acts on
 * activity.searchType. RCM1 restarts the uploaded list at page 1 with RcmQueryTask, and RCM2
 * restarts the not-uploaded list with RcmInfoQueryTask. MCS opens MCSShopListActivity with a city
 * and a keyword.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

final class SearchClickListener implements DialogInterface.OnClickListener {
    private final EditText text;
    final RCMActivity activity;

    SearchClickListener(RCMActivity activity, EditText txt) {
        this.activity = activity;
        this.text = txt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	activity.uploadedKeyword = StringUtils.defaultString(text.getText().toString(), "");
    	// For MCS, both notUploadedKeyword, which is sent as cityId, and the typed keyword must be
    	// non-empty; otherwise only a toast is shown. The MCS branch below is therefore reached
    	// only when both are present.
    	if ("MCS".equals(activity.searchType) && 
    	   !(StringUtils.defaultString(activity.notUploadedKeyword,"").length() > 0 &&  activity.uploadedKeyword.length() > 0)) {
    		Toast.makeText(activity.getApplicationContext(), "城市必须下拉选择, 关键字必须填写", Toast.LENGTH_LONG).show();
    	} else
    	if ("RCM1".equals(activity.searchType)) {
    		// A new keyword always starts from page 1.
    		RCMActivity.resetUploadedPageNo(activity, 1);
			activity.uploadedTask = new RcmQueryTask(activity);
			activity.uploadedTask.execute(new String[0]);
    	}else if ("RCM2".equals(activity.searchType)) {
			RCMActivity.resetNotUploadedPageNo(activity, 1);
			activity.notUploadedTask = new RcmInfoQueryTask(activity);
			activity.notUploadedTask.execute(new String[0]);
		} else if("MCS".equals(activity.searchType)){
    		Intent i = new Intent();
    		i.putExtra("cityId", activity.notUploadedKeyword);
    		i.putExtra("keyword", activity.uploadedKeyword);
        	i.setClass(activity, MCSShopListActivity.class);
        	activity.startActivityForResult(i, 111);
    	}
    }
}
