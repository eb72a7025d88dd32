/*
 * Mutable record tying a serial number to a receive order number, model id and model group, with a
 * POD flag, a return code and two return message fields. All eight fields are strings with plain
 * accessors, and nothing here links or validates them.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * SerialNo entity.
 * 	– 비고: 序列号实体类
 *
 */
public class SerialNo {

	private String receiveOrderNo;
	/**
	 * Held as a string, unlike the long modelId in CeModel, so converting between the two needs
	 * parsing.
	 */
	private String modelId;
	private String serialNo;
	private String podreturnCd;
	private String podYn;
	private String modelGroup;
	private String returnMsg;
	private String returnSqlMsg;
	

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getReturnSqlMsg() {
		return returnSqlMsg;
	}

	public void setReturnSqlMsg(String returnSqlMsg) {
		this.returnSqlMsg = returnSqlMsg;
	}

	public String getReceiveOrderNo() {
		return receiveOrderNo;
	}

	public void setReceiveOrderNo(String receiveOrderNo) {
		this.receiveOrderNo = receiveOrderNo;
	}

	public String getPodreturnCd() {
		return podreturnCd;
	}

	public void setPodreturnCd(String podreturnCd) {
		this.podreturnCd = podreturnCd;
	}

	public String getPodYn() {
		return podYn;
	}

	public void setPodYn(String podYn) {
		this.podYn = podYn;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelGroup() {
		return modelGroup;
	}

	public void setModelGroup(String modelGroup) {
		this.modelGroup = modelGroup;
	}

}
