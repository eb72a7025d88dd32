/*
 * Holds one shipping-order list row, linking an order number to its shipping order, that order's
 * state code and name, the channel, and a quantity. Unlike the other result rows it does not
 * implement Serializable. It relies on the implicit no-argument constructor, so every String field
 * starts as null.
 */
package com.nornevik.promotermobile.chnl.result;

public class ReceiveOrderListData {

	/**
	 * 订单号码
	 */
	private String orderNo;
	/**
	 * 出货单号码
	 */
	private String receiveOrderNo;
	/**
	 * 出货单状态编码
	 */
	private String receiveOrderStateCode;
	/**
	 * 出货单状态名称
	 */
	private String receiveOrderStateName;
	/**
	 * 渠道 ID
	 */
	private String channelId;
	/**
	 * 渠道名称
	 */
	private String channleName;

	/**出货单数量**/
	private int receiveOrderQuantity;
    
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getReceiveOrderNo() {
		return receiveOrderNo;
	}
	public void setReceiveOrderNo(String receiveOrderNo) {
		this.receiveOrderNo = receiveOrderNo;
	}
	
	public String getReceiveOrderStateCode() {
		return receiveOrderStateCode;
	}
	public void setReceiveOrderStateCode(String receiveOrderStateCode) {
		this.receiveOrderStateCode = receiveOrderStateCode;
	}
	public String getReceiveOrderStateName() {
		return receiveOrderStateName;
	}
	public void setReceiveOrderStateName(String receiveOrderStateName) {
		this.receiveOrderStateName = receiveOrderStateName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getChannleName() {
		return channleName;
	}
	public void setChannleName(String channleName) {
		this.channleName = channleName;
	}
	/**
	 * Because the quantity is a primitive int, it reads 0 until set and is never null, so 0 cannot
	 * tell an unset row from an empty one.
	 */
	public int getReceiveOrderQuantity() {
		return receiveOrderQuantity;
	}
	public void setReceiveOrderQuantity(int receiveOrderQuantity) {
		this.receiveOrderQuantity = receiveOrderQuantity;
	}
	
	
	
}
