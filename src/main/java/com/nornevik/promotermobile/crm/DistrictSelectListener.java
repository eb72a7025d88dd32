/*
 * Handles a city choice on a CRMBasicActivity. It resets the district spinner, and if the city has
 * a region ID it requests that city's districts and clears the address field. The request is a
 * CRMRegion of type DIST with the city's ID as parent, run through RegionQueryTask2.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.util.StringUtils;

final class DistrictSelectListener implements AdapterView.OnItemSelectedListener
{
	final CRMBasicActivity activity;
	
	DistrictSelectListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		//获取到市ID
		CRMRegion cityRegion = (CRMRegion) activity.citySpinner.getSelectedItem();
		
		// A filled district spinner goes back to its first entry and is disabled, so an old
		// district does not stay chosen under a new city.
		if (activity.districtSpinner != null)
		{
			if (activity.districtSpinner.getCount() > 0)
			{
				activity.districtSpinner.setSelection(0);
				activity.districtSpinner.setEnabled(false);
			}
		}
		
		String regionId = StringUtils.nullToDefault(cityRegion.getRegionId(), "");
		
		// Only a non-empty ID, after nullToDefault, sends the query and clears the address.
		if(!"".equals(regionId))
		{
			CRMRegion region = new CRMRegion();
			region.setRegionType("DIST");
			region.setParentRegionId(cityRegion.getRegionId());
			new RegionQueryTask2(activity, (byte) 0).execute(new CRMRegion[] { region });
			
			if (activity.addressEditText != null)
			{
				activity.addressEditText.setText("");
			}
		}
	}
	
	public final void onNothingSelected(AdapterView<?> parent)
	{
		
	}
}
