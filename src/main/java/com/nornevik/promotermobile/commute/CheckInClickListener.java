/*
 * Handles a tap on the activity's second record button by checking the current position against
 * the store coordinates in the first prmtInfo entry of the activity's loaded result. When the
 * store has coordinates, it fills the form with an in-range flag, the current coordinates and the
 * distance. It then either asks for confirmation or, when out of range, sends the form to
 * HisDeleteTask, re-checks GPS, restarts location updates and shows a notice. Without store
 * coordinates it only shows a message.
 */
package com.nornevik.promotermobile.commute;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;

final class CheckInClickListener implements View.OnClickListener {

	final WorkCmmtHisNewActivity activity;
	/**
	 * One form per listener, reused across taps, so each tap overwrites the fields set below.
	 */
	WorkCmmtForm form;
	
	CheckInClickListener(WorkCmmtHisNewActivity activity) {
		this.activity = activity;
		form = new WorkCmmtForm();
	}
	
	@Override
	public final void onClick(View view) {
		boolean isWithinRange = false; 
		// 判定GPS座標是否有定位信息
		
		if (!"".equals(activity.hisResult.getPrmtInfos().get(0).getGpsLat()) && !"".equals(activity.hisResult.getPrmtInfos().get(0).getGpsLong())) {
			BDLocation lastLocation = activity.locationClient.getLastKnownLocation();
			Object curLatitude = lastLocation == null ? null : activity.emptyIfNull(lastLocation.getLatitude());
			Object curLongitude = lastLocation == null ? null : activity.emptyIfNull(lastLocation.getLongitude());
			// isWithinRange reads the client's last known location again itself and returns false
			// when the distance lookup fails.
			isWithinRange =activity.isWithinRange(activity.hisResult.getPrmtInfos().get(0).getGpsLat(), activity.hisResult.getPrmtInfos().get(0).getGpsLong());
			// No fix means coordinates of 0 and out of range: gpsLat "0", gpsLong "0", workYn "N",
			// and an empty gpsDist below.
			if (curLatitude == "" || curLatitude == null || curLongitude == "" || curLongitude == null) {
				curLatitude = 0;
				curLongitude = 0;
				isWithinRange = false;
			}
			form.setWorkYn(isWithinRange ? "Y":"N");
			form.setInOutTp("O");
			form.setGpsLat(String.valueOf(curLatitude));
			form.setGpsLong(String.valueOf(curLongitude));
			// Unlike isWithinRange, this call is not guarded, so a failed distance lookup ends the
			// handler here. Without a fix there is no distance to send.
			form.setGpsDist(lastLocation == null ? "" : activity.calcDistanceText(activity.hisResult.getPrmtInfos().get(0).getGpsLat(),activity.hisResult.getPrmtInfos().get(0).getGpsLong()));
			// In range, nothing is sent here; the non-cancelable dialog passes this listener on to
			// ConfirmSubmitListener or DismissDialogListener.
			if(isWithinRange){
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		  	    builder.setTitle("CLOSE");
		        builder.setIcon(android.R.drawable.ic_dialog_alert);
		        builder.setMessage("确定与否？")
	                   .setCancelable(false)
	                   .setPositiveButton("确认", new ConfirmSubmitListener(this))
	                   .setNegativeButton("取消", new DismissDialogListener(this));
		        final AlertDialog alerted = builder.create();
		        alerted.show();
			}else{
				// Out of range, the form goes to the task before the notice is shown, whatever the
				// user does with the dialog.
				new HisDeleteTask(activity, (byte) 0).execute(new WorkCmmtForm[]{form});
				// The current client is then stopped and replaced by one with the same options as
				// the activity's onCreate, so the next tap works from a new fix.
				activity.checkGpsEnabled();
		    	// 获取当前位置
				activity.locationClient.stop();
				activity.locationClient = new LocationClient(activity.getApplicationContext());
				activity.locationClient.registerLocationListener(activity.locationListener);
		        LocationClientOption option = new LocationClientOption();
		        option.setOpenGps(true); //打开GPS 
		        option.setAddrType("all");//返回的定位结果包含地址信息
		        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
		        activity.locationClient.setLocOption(option);
				activity.locationClient.start();
				if (activity.locationClient != null && activity.locationClient.isStarted()) {
					activity.locationClient.requestLocation();
				}				
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setIcon(android.R.drawable.ic_dialog_alert);
		        builder.setMessage("定位位置超出打卡范围")
	                   .setCancelable(false)
	                   .setPositiveButton("关闭", new DialogCancelListener(this));
		        final AlertDialog alerted = builder.create();
		        alerted.show();
			}
		} else {
			// No form is built or sent in this case.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        builder.setIcon(android.R.drawable.ic_dialog_alert);
	        builder.setMessage("MCS内该门店无定位信息，请确认门店地址-地图。")
                   .setCancelable(false)
                   .setPositiveButton("关闭", new NoLocationCloseListener(this));
	        final AlertDialog alerted = builder.create();
	        alerted.show();
		}	
	}
}
