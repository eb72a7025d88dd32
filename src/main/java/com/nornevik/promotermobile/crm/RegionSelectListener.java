/*
 * Handles a province choice on a BookBasicActivity: it resets the city spinner and, if the
 * province has a region ID, starts a RegionQueryTask for that province's cities.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.util.StringUtils;

final class RegionSelectListener implements AdapterView.OnItemSelectedListener
{
	final BookBasicActivity activity;
	
	RegionSelectListener(BookBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view,int position, long id)
	{
		CRMRegion provinceRegion = (CRMRegion) activity.provinceSpinner.getSelectedItem();
		
		if (activity.citySpinner != null)
		{
			if (activity.citySpinner.getCount() > 0)
			{
				// A filled city spinner is set to its first entry and disabled before the new
				// cities are requested.
				activity.citySpinner.setSelection(0);
				activity.citySpinner.setEnabled(false);
			}
		}
		
		String regionId = StringUtils.nullToDefault(provinceRegion.getRegionId(), "");
		
		if(!"".equals(regionId))
		{
			CRMRegion region = new CRMRegion();
			String regionType = "CITY";
						
			region.setRegionType(regionType);
			// Storing CITY on the activity makes RegionQueryTask send its result to showCities,
			// not paintLayout.
			activity.regionType = regionType;
			region.setParentRegionId(provinceRegion.getRegionId());
			
			new RegionQueryTask(activity, (byte) 0).execute(region);
		}
	}
	
	public final void onNothingSelected(AdapterView<?> parent)
	{
		
	}
}
