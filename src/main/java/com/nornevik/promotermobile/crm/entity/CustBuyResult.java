/*
 * Holds one CustBuy, a list of them, a float rate and paging counters, and derives the page count
 * from total and rows.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户购买实体类
 *
 */
public class CustBuyResult extends BaseResult {
	
	private CustBuy custBuy;
	private float rate;
	
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	private List<CustBuy> custBuys = new ArrayList<CustBuy>();

	public CustBuy getCustBuy() {
		return custBuy;
	}

	public void setCustBuy(CustBuy custBuy) {
		this.custBuy = custBuy;
	}

	public List<CustBuy> getCustBuys() {
		return custBuys;
	}

	public void setCustBuys(List<CustBuy> custBuys) {
		this.custBuys = custBuys;
	}
	
	private int pageNo;
	private int rows;
	private int total;
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	/**
	 * Rounds up: total 25 with rows 10 gives 25/10+1 = 3, and total 20 gives 2. A total of 0
	 * yields 1 before rows is used, but a non-zero total with rows 0 throws ArithmeticException
	 * from the modulo. Any result below 1 becomes 1.
	 */
	public int getPages(){
		int pages=1;
		if(total==0){
			pages=1;
		}else if(total%rows==0){
			pages=total/rows;
		}else{
			pages=total/rows+1;
		}
		return (pages>0?pages:1);
	}
}
