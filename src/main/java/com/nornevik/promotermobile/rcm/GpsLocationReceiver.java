/*
 * Handles each location reading for the shop screen according to two activity flags. With
 * photoTaken set, a valid reading is stored in shopForm and displayed, then the flag is cleared so
 * later readings keep the first one. With uploadPending set, the waiting dialog closes and
 * SaveDataTask starts only if shopForm holds both coordinates, and the flag is cleared either way.
 * A null location does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;

public final class GpsLocationReceiver implements BDLocationListener {

	final RCMShopInfoActivity activity;

	public GpsLocationReceiver(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(final BDLocation location) {
		String lat = "";
		String lng = "";

		if (location != null) {
			lat = String.valueOf(location.getLatitude());
			lng = String.valueOf(location.getLongitude());

			// Double.MIN_VALUE prints as 4.9E-324, so a reading with that value in either
			// coordinate is refused.
			if (!"4.9E-324".equals(lat) && !"4.9E-324".equals(lng)) {

				if (this.activity.photoTaken) {
					this.activity.shopForm.setGPS_LATITUDE(lat);
					this.activity.shopForm.setGPS_LONGITUDE(lng);

					// 设置GPS验证直接是通过的
					this.activity.locationImageView.setImageResource(R.drawable.icon_visitstatus_finished);
					// For latitude 31.2 and longitude 121.4 the text reads " (31.2, 121.4)".
					this.activity.locationInfoView.setText(" ("
							+ this.activity.shopForm.getGPS_LATITUDE() + ", "
							+ this.activity.shopForm.getGPS_LONGITUDE() + ")");
					this.activity.photoTaken = false;
				}

				if (this.activity.uploadPending) {
					// Dismissed first because SaveDataTask.onPreExecute stores its own dialog in
					// the same field, which would otherwise lose this one.
					if (this.activity.progressDialog != null) {
						this.activity.progressDialog.dismiss();
						this.activity.progressDialog = null;
					}

					// Checks shopForm rather than this reading, so coordinates stored by an
					// earlier reading also allow the upload.
					if (StringUtils.nvl(this.activity.shopForm.getGPS_LATITUDE(), "").length() == 0
							|| StringUtils.nvl(this.activity.shopForm.getGPS_LONGITUDE(), "")
									.length() == 0) {
						Toast.makeText(this.activity.getApplicationContext(), "拍照时的位置信息，没有成功获取",
								Toast.LENGTH_SHORT).show();
						this.activity.uploadPending = false;
					} else {
						// Stored on the activity before execute so SaveDataCancelListener can find
						// and cancel it.
						this.activity.saveDataTask = new SaveDataTask(
								this.activity, (byte) 0);
						this.activity.saveDataTask.execute(new String[0]);
						this.activity.uploadPending = false;
					}
				}
			} else {
				// An invalid reading leaves both flags set, so the next valid reading still
				// completes the pending work.
				Toast.makeText(this.activity.getApplicationContext(), "拍照时的位置信息，没有成功获取",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
