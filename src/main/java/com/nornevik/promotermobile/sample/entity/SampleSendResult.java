/*
 * Adds a single errorCD string to what BaseResult provides. It starts null and is stored
 * unchanged.
 */
package com.nornevik.promotermobile.sample.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class SampleSendResult extends BaseResult{
	private String errorCD;

	/**
	 * 错误代码
	 */
	public String getErrorCD() {
		return errorCD;
	}

	public void setErrorCD(String errorCD) {
		this.errorCD = errorCD;
	}


}
