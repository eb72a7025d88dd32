/*
 * Reacts to Baidu location fixes for the shop info screen in two phases, driven by activity flags.
 * After a photo is taken, it records the fix into shopForm and displays it. While a submit is
 * pending, it closes the progress dialog and, if coordinates exist, starts SaveShopInfoTask. Each
 * flag is cleared once handled, so each consumes one usable fix.
 */
package com.nornevik.promotermobile.rcm;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 百度定位监听器
 */
public final class CtShopLocationListener implements BDLocationListener {

	final RCMCtShopInfoActivity activity;

	public CtShopLocationListener(RCMCtShopInfoActivity activity) {

		this.activity = activity;
	}

	public final void onReceiveLocation(BDLocation location) {

		if (location != null) {

			String latitude = String.valueOf(location.getLatitude());// 纬度
			String longitude = String.valueOf(location.getLongitude());// 经度

			// A fix is ignored when its latitude or longitude prints as 4.9E-324, the text of
			// Double.MIN_VALUE, and both flags then stay set.
			if (!"4.9E-324".equals(latitude) && !"4.9E-324".equals(longitude)) {

				// 拍照时执行 ######################################################
				if (this.activity.photoTaken) {

					this.activity.shopForm.setCT_GPS_LAT(latitude);
					this.activity.shopForm.setCT_GPS_LONG(longitude);

					// 定位信息 ###################################################

					// 设置定位图标为完成
					this.activity.locationImage
							.setImageResource(R.drawable.icon_visitstatus_finished);

					// 在页面执行定位命令成功后，在此显示坐标信息
					this.activity.locationInfo.setText(" ("
							+ this.activity.shopForm.getCT_GPS_LAT() + ", "
							+ this.activity.shopForm.getCT_GPS_LONG() + ")");

					// The submit branch below still runs on this same fix, so a fix arriving with
					// both flags set stores the coordinates before they are checked.
					this.activity.photoTaken = false;
				}

				// 提交时执行 ######################################################
				if (this.activity.submitted) {

					// 关闭进度条
					if (this.activity.progressDialog != null) {

						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}

					// 未获取到经纬度，拒绝保存
					if (StringUtils.nvl(this.activity.shopForm.getCT_GPS_LAT(),
							"").length() == 0
							|| StringUtils.nvl(this.activity.shopForm
									.getCT_GPS_LONG(), "").length() == 0) {

						Toast.makeText(this.activity.getApplicationContext(),
								"拍照时的位置信息，没有成功获取", Toast.LENGTH_SHORT).show();

						// 重置提交锁
						this.activity.submitted = false;

						return;
					}

					// 提交门店信息数据
					this.activity.saveTask = new SaveShopInfoTask(
							this.activity, (byte) 0);
					this.activity.saveTask.execute(new String[0]);

					// 重置提交锁
					this.activity.submitted = false;
				}

			}
		}
	}

}
