/*
 * One page of receive orders with a derived page count, plus a single order's serial numbers and
 * the server's reply after save or confirm; serialNo alone has a setter, so the request side can
 * fill it.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.core.entity.SerialNo;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货单列表(分页); 查询单个收货单时带其序列号(serialNo), 保存及确认时带处理结果(returnMsg).
 * 保存及确认的请求也以本类的JSON发送序列号.
 */
public class ReceiveOrderListResult extends BaseResult {

	private int pageNo;			// 当前页
	private int rows;			// 每页行数
	private int total;			// 总记录数

	private List<ReceiveOrderListData> receiveOrderListDatas = new ArrayList<ReceiveOrderListData>();
	private List<SerialNo> serialNo = new ArrayList<SerialNo>();
	private String returnMsg = null;

	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 总页数 (最少1页)
	 */
	public int getPages() {
		if (total <= 0 || rows <= 0) {
			return 1;
		}
		// Rounds up: a total of 20 with 20 rows gives 39 / 20 = 1 page, and a total of 21 gives 2
		// pages.
		return (total + rows - 1) / rows;
	}

	public List<ReceiveOrderListData> getReceiveOrderListDatas() {
		return receiveOrderListDatas;
	}

	public List<SerialNo> getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(List<SerialNo> serialNo) {
		this.serialNo = serialNo;
	}

	public String getReturnMsg() {
		return returnMsg;
	}
}
