/*
 * Handles Baidu location fixes for RCMAreaInfoActivity. Once a usable fix arrives, it clears the
 * photo and submit flags and closes the submit progress dialog.
 */
package com.nornevik.promotermobile.rcm;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位监听器
 */
public final class AreaLocationListener implements BDLocationListener {

	final RCMAreaInfoActivity activity;

	public AreaLocationListener(RCMAreaInfoActivity activity) {

		this.activity = activity;
	}

	public final void onReceiveLocation(BDLocation location) {

		if (location != null) {

			String latitude = String.valueOf(location.getLatitude());// 纬度
			String longitude = String.valueOf(location.getLongitude());// 经度

			// A fix is ignored when either coordinate prints as 4.9E-324, the text of
			// Double.MIN_VALUE, so both flags stay set until a later fix.
			if (!"4.9E-324".equals(latitude) && !"4.9E-324".equals(longitude)) {

				// 拍照时执行 ######################################################
				if (this.activity.photoTaken) {
					this.activity.photoTaken = false;
				}

				// 提交时执行 ######################################################
				if (this.activity.submitted) {

					// 关闭进度条
					if (this.activity.progressDialog != null) {

						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}

					// 重置提交锁
					this.activity.submitted = false;
				}
			}
		}
	}

}
