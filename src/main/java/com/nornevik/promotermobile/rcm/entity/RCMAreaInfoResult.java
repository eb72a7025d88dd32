package com.nornevik.promotermobile.rcm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * Reply of the market area lookup: the area form and its photo.
 */
public class RCMAreaInfoResult extends BaseResult {
	private RCMAreaInfoForm rcmAreaInfoForm;
	private RCMPhotoGPS rcmPhotoGPS;

	public RCMAreaInfoForm getRcmAreaInfoForm() {
		return rcmAreaInfoForm;
	}

	public RCMPhotoGPS getRcmPhotoGPS() {
		return rcmPhotoGPS;
	}
}
