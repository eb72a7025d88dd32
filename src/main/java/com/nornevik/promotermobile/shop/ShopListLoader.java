/*
 * Loads the shops inside the map's visible area and adds them as markers. onPreExecute runs on the
 * UI thread. It shows the progress bar, converts two screen points to coordinates, and records the
 * zoom in activity.heading and the top point in activity.lastLatLng, which ShopMapRefresher
 * compares against before the next load. doInBackground passes those corners to VisitQuery.
 */
package com.nornevik.promotermobile.shop;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.nornevik.promotermobile.shop.entity.ShopListResult;
import com.nornevik.promotermobile.visit.VisitQuery;

final class ShopListLoader extends AsyncTask {

	final ShopMapActivity activity;

	private LatLng startLatLng;
	private LatLng endLatLng;
	
	private ShopListLoader(ShopMapActivity shopMapActivity) {
		this.activity = shopMapActivity;
	}

	/**
	 * The byte argument is never read. It only selects this package-visible constructor over the
	 * private one.
	 */
	ShopListLoader(ShopMapActivity activity, byte byte0) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);		
		Display display = activity.getWindowManager().getDefaultDisplay();
		// The top point sits defaultZoom pixels below the top edge and the bottom point
		// defaultZoom pixels above the bottom edge, so a strip at each edge is left out of the
		// query.
		startLatLng = activity.baiduMap.getProjection().fromScreenLocation(new Point(0, activity.defaultZoom));
		endLatLng = activity.baiduMap.getProjection().fromScreenLocation(new Point(display.getWidth(), display.getHeight() - activity.defaultZoom));
		activity.heading = activity.baiduMap.getMapStatus().zoom;
		activity.lastLatLng = startLatLng;
	}
	
	

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The corners were fixed in onPreExecute, which runs before this method.
		String fromLatitude = startLatLng.latitude + "";
		String fromLongitude = startLatLng.longitude + "";
		String toLatitude = endLatLng.latitude + "";
		String toLongitude = endLatLng.longitude + "";
		Log.d("LIST AROUND ", "fromLatitude=" + fromLatitude + ", fromLongitude=" + fromLongitude + "; toLatitude=" + toLatitude + ", toLongitude=" + toLongitude);
		return new VisitQuery(activity.getApplicationContext()).listShopsAround(fromLatitude, fromLongitude, toLatitude, toLongitude);
	}

	@Override
	protected final void onPostExecute(Object obj) {
    	// For a finishing activity nothing is updated, and the progress bar is left as it is.
    	if (activity.isFinishing()) {
    		return;
    	}
    	Message message = (Message)obj;
    	activity.progressBar.setVisibility(View.INVISIBLE);
    	// On any code other than 1000 the markers stay unchanged; the bar is hidden in both cases,
    	// which lets the next poll load again.
    	if(message.what == 1000) {
    		ShopListResult shopListResult = (ShopListResult)message.obj;
    		activity.addShopMarkers(shopListResult.getShopList());
    		message.recycle();
    	}	
	}	

}
