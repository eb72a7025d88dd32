// Stand-in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu map SDK, which cannot be had. The app only creates and destroys one.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void destroy() {
	}
}
