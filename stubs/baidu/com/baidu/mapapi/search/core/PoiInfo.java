// Stand-in for com.baidu.mapapi.search.core.PoiInfo of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String uid;
	public String name;
	public String address;
	public String phoneNum;
}
