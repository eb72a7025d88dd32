/*
 * Handles a province choice on a CRMBasicActivity: it resets both the district and the city
 * spinners. If the province has a region ID, it requests that province's cities through
 * RegionQueryTask2 and clears the address text.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.crm.entity.CRMRegion;
import com.nornevik.promotermobile.util.StringUtils;

final class RegionSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final CRMBasicActivity activity;
	
	RegionSpinnerListener(CRMBasicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		CRMRegion provinceRegion = (CRMRegion) activity.provinceSpinner.getSelectedItem();
		
		// The district spinner is reset along with the city one because a new province leaves any
		// chosen district out of date; each spinner is touched only if it exists and has entries.
		if (activity.districtSpinner != null)
		{
			if (activity.districtSpinner.getCount() > 0)
			{
				activity.districtSpinner.setSelection(0);
				activity.districtSpinner.setEnabled(false);
			}
		}

		if (activity.citySpinner != null)
		{
			if (activity.citySpinner.getCount() > 0)
			{
				activity.citySpinner.setSelection(0);
				activity.citySpinner.setEnabled(false);
			}
		}
		
		String regionId = StringUtils.nullToDefault(provinceRegion.getRegionId(), "");
		
		if(!"".equals(regionId))
		{
			CRMRegion region = new CRMRegion();
			region.setRegionType("CITY");
			region.setParentRegionId(provinceRegion.getRegionId());
			//获取所选省对应的市
			new RegionQueryTask2(activity, (byte) 0).execute(new CRMRegion[] { region });
			
			if (activity.addressEditText != null)
			{
				activity.addressEditText.setText("");
			}
		}
	}
	
	public final void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
}
