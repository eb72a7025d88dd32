/*
 * Location callback for WorkCmmtActivity. On a non-null fix it converts latitude and longitude
 * with String.valueOf and prints both to standard output.
 */
package com.nornevik.promotermobile.commute;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

//定位接口
public final class LocationListener implements BDLocationListener {
	
	public LocationListener(WorkCmmtActivity a) {
		super();
		this.activity = a;
	}

	@SuppressWarnings("unused")
	private final WorkCmmtActivity activity;

	@Override
	public final void onReceiveLocation( BDLocation location ) {
		// A null location is skipped entirely, so nothing is printed for it.
		if( location != null ) {
			String latitude = String.valueOf(location.getLatitude());
			String longitude = String.valueOf(location.getLongitude());
			System.out.println( "latitude = " + latitude );
			System.out.println( "longitude = " + longitude );
			
			if( !"4.9E-324".equals(latitude) && "4.9E-324".equals(longitude) ) {
			}								
		}
	}

	
}
