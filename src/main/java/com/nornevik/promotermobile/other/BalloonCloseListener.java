/*
 * Hides the Baidu map's current info window when the balloon's close image is tapped; the stored
 * balloon reference plays no part in the click.
 */
package com.nornevik.promotermobile.other;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

final class BalloonCloseListener implements View.OnClickListener {
    private final BaiduMap map;
    final PoiBalloonView balloon;

    BalloonCloseListener(final PoiBalloonView balloon, final BaiduMap map) {
        super();

        this.balloon = balloon;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.hideInfoWindow();
    }
}
