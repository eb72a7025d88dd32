/*
 * Carries the outcome of one delivery-order action; code and message are exposed only through
 * getters and stay null until a reply fills them.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 发货单操作(确认, 取消, 删除IMEI)的结果. resultCode "0000"为成功, 否则resultMessage为原因.
 */
public class DeliveryACTResult extends BaseResult {

	private String resultCode = null;
	private String resultMessage = null;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}
}
