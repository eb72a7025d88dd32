/*
 * One page of delivery orders, with its page number and a page count derived from total and rows.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单列表(分页)
 */
public class DeliveryListResult extends BaseResult {

	private int pageNo;			// 当前页
	private int rows;			// 每页行数
	private int total;			// 总记录数

	private List<DeliveryListData> datas = new ArrayList<DeliveryListData>();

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
		// Ceiling division: a total of 45 with 20 rows gives (45 + 19) / 20 = 3 pages.
		return (total + rows - 1) / rows;
	}

	public List<DeliveryListData> getDatas() {
		return datas;
	}
}
