/*
 * Gson target for the SMS send and check replies; both fields are read-only here and stay false
 * and null when absent from the JSON.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 发送及校验短信验证码的结果: returnResult为发送是否成功, returnMessage为提示信息(校验时为"YES"或"NO").
 */
public class CRMSendMessageResult extends BaseResult {
	private boolean returnResult;
	private String returnMessage;

	public boolean isReturnResult() {
		return returnResult;
	}

	public String getReturnMessage() {
		return returnMessage;
	}
}
