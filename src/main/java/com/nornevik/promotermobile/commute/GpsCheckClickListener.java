/*
 * Handles a click: when the first store record has coordinates, it reads the last Baidu fix and
 * asks the activity whether the store is in range. It then fills a WorkCmmtForm with inOutTp "I"
 * and the fix. If the store is in range it shows a confirm dialog; otherwise it runs HisDeleteTask
 * with the form and shows an out-of-range notice.
 */
package com.nornevik.promotermobile.commute;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.location.BDLocation;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;

final class GpsCheckClickListener implements android.view.View.OnClickListener {

	final WorkCmmtHisNewActivity activity;
	/**
	 * One form belongs to each listener and is reused across clicks; each click overwrites the
	 * fields set below.
	 */
	WorkCmmtForm form;

	GpsCheckClickListener(WorkCmmtHisNewActivity workcmmthisnewactivity) {
		activity = workcmmthisnewactivity;
		form = new WorkCmmtForm();
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder;
		// Requires getPrmtInfos() to hold at least one entry. An empty lat or long string on its
		// first entry leads to the no-location dialog.
		if (!"".equals(activity.hisResult.getPrmtInfos()
				.get(0).getGpsLat())
				&& !"".equals(activity.hisResult
						.getPrmtInfos().get(0).getGpsLong())) {
			BDLocation lastLocation = activity.locationClient.getLastKnownLocation();
			Object s = lastLocation == null ? null : activity
					.emptyIfNull(lastLocation.getLatitude());
			Object s1 = lastLocation == null ? null : activity
					.emptyIfNull(lastLocation.getLongitude());
			boolean flag = activity.isWithinRange(
					activity.hisResult.getPrmtInfos()
							.get(0).getGpsLat(),
					activity.hisResult.getPrmtInfos()
							.get(0).getGpsLong());
			// No fix, or an empty coordinate, forces both values to 0 and the flag to false, so
			// the form carries "0", "0" and workYn "N".
			if ("" == s || s == null || "" == s1 || s1 == null) {
				Integer integer = Integer.valueOf(0);
				Integer integer1 = Integer.valueOf(0);
				s = integer;
				s1 = integer1;
				flag = false;
			}
			if (flag) {
				form.setWorkYn("Y");
			} else {
				form.setWorkYn("N");
			}
			form.setInOutTp("I");
			form.setGpsLat(String.valueOf(s));
			form.setGpsLong(String.valueOf(s1));
			// The distance stays empty when there is no last known location.
			form.setGpsDist(lastLocation == null ? "" : activity.calcDistanceText(
					activity.hisResult.getPrmtInfos()
							.get(0).getGpsLat(),
					activity.hisResult.getPrmtInfos()
							.get(0).getGpsLong()));
			if (flag) {
				builder = new AlertDialog.Builder(activity);
				builder.setTitle("OPEN");
				builder.setIcon(17301543);
				builder.setMessage("确定与否？").setCancelable(false)
						.setPositiveButton("确认", new ConfirmSubmitListener2(this))
						.setNegativeButton("取消", new DismissClickListener(this));
				builder.create().show();
			} else {
				(new HisDeleteTask(activity, (byte) 0))
						.execute(new WorkCmmtForm[] { form });
				activity.checkGpsEnabled();
				activity.getLocationListener();
				builder = new AlertDialog.Builder(activity);
				builder.setIcon(17301543);
				builder.setMessage("定位位置超出门店范围").setCancelable(false)
						.setPositiveButton("关闭", new CancelDialogListener(this));
				builder.create().show();
			}
		} else {
			builder = new AlertDialog.Builder(activity);
			builder.setIcon(17301543);
			builder.setMessage("MCS内该门店无定位信息，请确认门店地址-地图。").setCancelable(false)
					.setPositiveButton("关闭", new CancelClickListener(this));
			builder.create().show();
		}
	}
}
