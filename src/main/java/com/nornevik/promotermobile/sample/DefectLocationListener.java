/*
 * Receives location fixes and, when both coordinates are valid, writes them as strings into the
 * activity's warehouse record and switches the location icon to its finished drawable. Null or
 * invalid fixes leave the earlier values and icon untouched.
 */
package com.nornevik.promotermobile.sample;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nornevik.promotermobile.R;

public final class DefectLocationListener implements BDLocationListener {
	
	public DefectLocationListener(DefectEnterActivity _activity) {
		this.enterActivity = _activity;
    }

	@Override
	public final void onReceiveLocation(BDLocation location) {

		if (location == null)
			return;
        
		// Kept as strings because the invalid marker below is matched on the text form.
		String latitude = String.valueOf(location.getLatitude()); 
		String longitude = String.valueOf(location.getLongitude()); 
		
		// 4.9E-324 表示定位无效
		if(!"4.9E-324".equals(latitude) && !"4.9E-324".equals(longitude)){
			enterActivity.warehouse.setLatitude(latitude);
			enterActivity.warehouse.setLongitude(longitude);
			enterActivity.locationIcon.setImageResource(R.drawable.icon_visitstatus_finished);
		}
		
	}
	
	final DefectEnterActivity enterActivity;
	
}
