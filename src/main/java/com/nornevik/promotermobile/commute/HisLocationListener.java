/*
 * Location callback for the commute history screen. On a non-null fix it converts latitude and
 * longitude to strings with String.valueOf; a null location is skipped without any work.
 */
package com.nornevik.promotermobile.commute;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

//定位接口
public final class HisLocationListener implements BDLocationListener {
	
	public HisLocationListener( WorkCmmtHisNewActivity a ) {
		super();
		this.activity = a;
	}

	@SuppressWarnings("unused")
	private final WorkCmmtHisNewActivity activity;

	@Override
	public final void onReceiveLocation( BDLocation location ) {
		if( location != null ) {
			String latitude = String.valueOf(location.getLatitude());
			String longitude = String.valueOf(location.getLongitude());
			
			if( !"4.9E-324".equals(latitude) && "4.9E-324".equals(longitude) ) {
			}								
		}
	}

	
}
