// Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which cannot be had.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * start() and requestLocation() each post one fix to the registered listeners on the main looper.
 * The fix comes from the system property promoter.location ("lat,lng"); when it is unset the
 * listeners get a failed fix (both coordinates Double.MIN_VALUE). There are no periodic fixes.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;
	private BDLocation lastKnownLocation = null;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		deliver();
	}

	/** The last successful fix delivered, or null when there has been none. */
	public BDLocation getLastKnownLocation() {
		return lastKnownLocation;
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = readLocation();
				if (location.getLatitude() != Double.MIN_VALUE) {
					lastKnownLocation = location;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation readLocation() {
		String value = System.getProperty("promoter.location");
		if (value == null || value.trim().length() == 0) {
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
		}
		String[] parts = value.split(",");
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
	}
}
