// Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK, which cannot be had.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An empty view holding a BaiduMap; no map is drawn. Touches go to the map's touch listener.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (map.mapTouchListener != null) {
			map.mapTouchListener.onTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
