// Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK, which cannot be had.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
