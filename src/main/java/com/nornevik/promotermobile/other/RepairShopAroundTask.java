package com.nornevik.promotermobile.other;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.other.entity.RepairShopListResult;

/**
 * Loads the repair shops within the visible map area in a background task.
 */
final class RepairShopAroundTask extends AsyncTask<Object, Object, Object> {

	final RepairShopMapActivity activity;
	
	private LatLng northeast;
	private LatLng southwest;
	
	RepairShopAroundTask(RepairShopMapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * before loading, show progress bar.
	 */
	@Override
	protected final void onPreExecute() {
		// show progress bar
		activity.progressBar.setVisibility(View.VISIBLE);
		
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		
		// get the visible map area, leaving out the given offset at the top and the bottom
		Point point1 = new Point(0, activity.locationDirection);
		// point1 is the top-left corner moved down by locationDirection pixels. point2 below is
		// the bottom-right corner moved up by the same amount. With a height of 1920 and an offset
		// of 200, screen rows 200 to 1720 are searched.
		northeast = activity.baiduMap.getProjection().fromScreenLocation(point1);
		
		Point point2 = new Point(display.getWidth(), display.getHeight() - activity.locationDirection);
		southwest = activity.baiduMap.getProjection().fromScreenLocation(point2);
		
		activity.locationAccuracy = activity.baiduMap.getMapStatus().zoom;
		activity.currentLatLng = northeast;
	}
	
	/**
	 * Converts two screen corners to map coordinates and asks the server for the shops between
	 * them.
	 */
	@Override
	protected final Object doInBackground(Object... args) {
		String fromLatitudePara = String.valueOf(northeast.latitude);
		String fromLongitudePara = String.valueOf(northeast.longitude);
		String toLatitudePara = String.valueOf(southwest.latitude);
		String toLongitudePara = String.valueOf(southwest.longitude);
		
		Log.d("LIST AROUND ", "fromLatitude=" + fromLatitudePara + ", fromLongitude=" 
				+ fromLongitudePara + "; toLatitude=" + toLatitudePara + ", toLongitude=" 
				+ toLongitudePara);
		
		// do list around
		RepairShopSearchRequest helper = new RepairShopSearchRequest(activity.getApplicationContext());
		Message m = helper.searchRepairShopsAround(fromLatitudePara, fromLongitudePara, 
				toLatitudePara, toLongitudePara);
		return m;
	}
	
	/**
	 * after loading, close progress bar
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		
		// The progress bar is hidden for every result code, before any markers are added.
		activity.progressBar.setVisibility(View.INVISIBLE);
		
		// Only a 1000 result adds markers; any other code adds none and shows no message.
		if (msg.what == 1000) {
			RepairShopListResult parsedResult = (RepairShopListResult) msg.obj;
			activity.addRepairShopMarkers(parsedResult);
			// The message is recycled only after its result object has been handed to
			// addRepairShopMarkers.
			msg.recycle();
		}
	}
}
