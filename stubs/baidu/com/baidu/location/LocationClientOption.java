// Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK, which cannot be had.
package com.baidu.location;

/**
 * The options the app sets; they have no effect on the stand-in's LocationClient.
 */
public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
