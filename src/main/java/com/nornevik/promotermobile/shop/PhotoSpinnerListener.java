/*
 * Reacts to a selection in the week spinner by resetting the current tab and starting a
 * PhotoLoadTask for the chosen entry.
 */
package com.nornevik.promotermobile.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nornevik.promotermobile.system.entity.MasterData;

import java.util.List;

final class PhotoSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ShopPhotoActivity activity;
	/**
	 * Holds MasterData entries in the same order as the spinner items, so position i indexes them
	 * directly.
	 */
	private final List codes;
	
	PhotoSpinnerListener(ShopPhotoActivity shopPhotoActivity, List list) {
		this.activity = shopPhotoActivity;
		codes = list;
	}

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The current tab is emptied and weekLayout re-added before loading. The selected code id
        // becomes baseWeekStr in PhotoLoadTask.
        activity.clearCurrentTab();
    	((LinearLayout)activity.mapContainerArray.get(activity.mCurrentTabId)).addView(activity.weekLayout);
        // A fresh task is created for each selection because an AsyncTask instance can execute
        // only once.
        PhotoLoadTask photoloadtask = new PhotoLoadTask(activity);
        photoloadtask.execute(new String[] {
            ((MasterData)codes.get(i)).getCodeId()
        });
    }

    /**
     * Does nothing, so the current tab keeps what it shows.
     */
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
