/*
 * One page of rebate policies plus three totals held as strings, with the page count derived from
 * total and rows.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利政策列表(分页), 带合计金额
 */
public class RebateListResult extends BaseResult {

	private int pageNo;				// 当前页
	private int rows;				// 每页行数
	private int total;				// 总记录数

	private String payAmt = "";		// DC支付金额合计
	private String reslPayAmt = "";	// 下线客户支付金额合计
	private String amt = "";		// 收费确认金额合计

	private List<RebateListData> datas = new ArrayList<RebateListData>();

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
		// Rounds up: a total of 41 with 20 rows gives (41 + 19) / 20 = 3 pages.
		return (total + rows - 1) / rows;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public String getReslPayAmt() {
		return reslPayAmt;
	}

	public String getAmt() {
		return amt;
	}

	public List<RebateListData> getDatas() {
		return datas;
	}
}
