/*
 * Carries the sign-in or sign-out response: the common BaseResult fields plus one CheckWorkDetail,
 * which stays null until a caller sets it.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 签到或者签退返回对象
 */
public class CheckWorkResult extends BaseResult{
	
	private CheckWorkDetail checkWorkDetail;

	public CheckWorkDetail getCheckWorkDetail() {
		return checkWorkDetail;
	}

	public void setCheckWorkDetail(CheckWorkDetail checkWorkDetail) {
		this.checkWorkDetail = checkWorkDetail;
	}
}
