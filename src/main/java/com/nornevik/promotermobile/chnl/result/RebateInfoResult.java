/*
 * Carries one paged rebate response: the paging counters pageNo, rows and total; a single policy
 * record and a channel record; and six lists of product, target, sale, approval, PR and confirm
 * rows. Each record and list starts as an empty instance, so a caller can read it before any
 * setter runs. Setters store the given reference as is, so a later change to that list shows
 * through the getter. getPages derives the page count from total and rows.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RebateInfoResult extends BaseResult implements Serializable {
	private static final long serialVersionUID = -4974220022845460182L;

	/**
	 * 현재 페이지
	 */
	private int pageNo;

	/**
	 * 페이지당 rows 개수
	 */
	private int rows;

	/**
	 * 전체 record 개수
	 */
	private int total;

	/**
	 * Created at construction, like every list and the channel record below, so its getter never
	 * returns null unless a setter passes null in.
	 */
	RebatePOLCData polcData = new RebatePOLCData();

	List<RebateProdData> prodDatas = new ArrayList<RebateProdData>();

	List<RebateTargData> targDatas = new ArrayList<RebateTargData>();

	List<RebateSaleData> saleDatas = new ArrayList<RebateSaleData>();

	List<RebateApprovalData> approvalDatas = new ArrayList<RebateApprovalData>();

	List<RebatePRData> prDatas = new ArrayList<RebatePRData>();

	List<RebateConfirmData> confirmDatas = new ArrayList<RebateConfirmData>();
	
	UserCHNLData chnlData = new UserCHNLData();

	public RebatePOLCData getPolcData() {
		return polcData;
	}

	public void setPolcData(RebatePOLCData polcData) {
		this.polcData = polcData;
	}

	public List<RebateProdData> getProdDatas() {
		return prodDatas;
	}

	public void setProdDatas(List<RebateProdData> prodDatas) {
		this.prodDatas = prodDatas;
	}

	public List<RebateTargData> getTargDatas() {
		return targDatas;
	}

	public void setTargDatas(List<RebateTargData> targDatas) {
		this.targDatas = targDatas;
	}

	public List<RebateSaleData> getSaleDatas() {
		return saleDatas;
	}

	public void setSaleDatas(List<RebateSaleData> saleDatas) {
		this.saleDatas = saleDatas;
	}

	public List<RebateApprovalData> getApprovalDatas() {
		return approvalDatas;
	}

	public void setApprovalDatas(List<RebateApprovalData> approvalDatas) {
		this.approvalDatas = approvalDatas;
	}

	public List<RebatePRData> getPrDatas() {
		return prDatas;
	}

	public void setPrDatas(List<RebatePRData> prDatas) {
		this.prDatas = prDatas;
	}

	public List<RebateConfirmData> getConfirmDatas() {
		return confirmDatas;
	}

	public void setConfirmDatas(List<RebateConfirmData> confirmDatas) {
		this.confirmDatas = confirmDatas;
	}

	/**
	 * @return the pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo
	 *            the pageNo to set
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return the rows
	 */
	public int getRows() {
		return rows;
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 전체 페이지 수 가져오기 (최소 1)
	 */
	public int getPages() {
		// The page count is total divided by rows, rounded up: total 25 with rows 10 gives 25 % 10
		// = 5, so 2 + 1 = 3 pages, while total 20 gives exactly 2.
		int val;

		// A zero total or zero rows would mean no pages or a division by zero, so both report a
		// single page instead.
		if (total == 0 || rows == 0) {
			val = 1;
		} else {
			if (total % rows == 0) {
				val = total / rows;
			} else {
				val = (total / rows) + 1;
			}
		}

		// Clamps any non-positive count, which only a negative total or rows can produce, to 1;
		// for example, total -25 with rows 10 yields -2 + 1 = -1, which becomes 1.
		return val > 0 ? val : 1;
	}

	public UserCHNLData getChnlData() {
		return chnlData;
	}

	public void setChnlData(UserCHNLData chnlData) {
		this.chnlData = chnlData;
	}

}
