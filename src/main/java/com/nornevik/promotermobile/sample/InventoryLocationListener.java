/*
 * Receives location fixes for the inventory screen. For a usable fix it stores the latitude and
 * longitude as text in the asset's picture coordinates and switches the location icon to its
 * finished image.
 */
package com.nornevik.promotermobile.sample;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nornevik.promotermobile.R;

/**
 * Listener for inventory page.
 */
public final class InventoryLocationListener implements BDLocationListener {
    public InventoryLocationListener(OffBalanceAssetsInventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null fix or an invalid coordinate changes nothing, so any position and icon set
        // earlier stay as they were.
        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());

            // 4.9E-324 (Double.MIN_VALUE) marks an invalid coordinate
            if (!"4.9E-324".equals(latitude)
                    && !"4.9E-324".equals(longitude)) {
                activity.assets.setPictureLatitude(latitude);
                activity.assets.setPictureLongitude(longitude);
                activity.locationView
                        .setImageResource(R.drawable.icon_visitstatus_finished);
            }

        }
    }

    final OffBalanceAssetsInventoryActivity activity;
}
