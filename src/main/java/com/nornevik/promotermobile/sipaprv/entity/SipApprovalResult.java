/*
 * A result object, extending BaseResult, that carries both list data and detail data for
 * approvals. It holds a list of SipApproval entries plus paging counters, two lists whose items
 * are themselves SipApprovalResult objects, and scalar fields for one item's goods, order, shop,
 * requester and confirmation file. getPages turns total and rows into a page count that is never
 * below 1. Each list field starts as an empty ArrayList, so its getter returns null only after a
 * setter has been passed null.
 */
package com.nornevik.promotermobile.sipaprv.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class SipApprovalResult extends BaseResult{
	/**
	 * The field name starts with an upper-case letter, so setHaveDifference assigns it without
	 * "this." because the parameter name differs in case.
	 */
	private String HaveDifference;
	private String mkodGoodGpNm;
	private String mkodGoodNm;
	private String mkodGoodCd;
	private String ordQty;
	private SipApproval sipApproval;
	/**
	 * Each item in these two lists is a SipApprovalResult, so it can carry the per-item fields
	 * declared here, such as mkodGoodCd and ordQty.
	 */
	private List<SipApprovalResult> listSipApprovalGood = new ArrayList<SipApprovalResult>();
	private List<SipApprovalResult> detailSipApproval = new ArrayList<SipApprovalResult>();
	
	private List<SipApproval> listSipApproval = new ArrayList<SipApproval>();
	
	/**
	 * The paging ints default to 0; getPages divides total by rows, so rows must be nonzero
	 * whenever total is nonzero.
	 */
	private int pageNo;
	private int rows;
	private int total;
	
	private String dispOrdAprvSt;
	private String dispOrdProcSt;
	
	private String dispOrdAprvStNm;
	private String dispOrdProcStNm;
	private String aprvReqId;
	private String aprvReqNm;	
	private String prodCd;	
	private String shopAddrTxt;
	private String snglId;
	private String shopNm;
	private String shopId;
	
	private String aprvDesc;
	private String cnfmFilePath;
	private String cnfmFileNm;
	
	public String getHaveDifference() {
		return HaveDifference;
	}
	public void setHaveDifference(String haveDifference) {
		HaveDifference = haveDifference;
	}
	
	public String getMkodGoodGpNm() {
		return mkodGoodGpNm;
	}
	public void setMkodGoodGpNm(String mkodGoodGpNm) {
		this.mkodGoodGpNm = mkodGoodGpNm;
	}
	public String getMkodGoodNm() {
		return mkodGoodNm;
	}
	public void setMkodGoodNm(String mkodGoodNm) {
		this.mkodGoodNm = mkodGoodNm;
	}
	public String getMkodGoodCd() {
		return mkodGoodCd;
	}
	public void setMkodGoodCd(String mkodGoodCd) {
		this.mkodGoodCd = mkodGoodCd;
	}
	public String getOrdQty() {
		return ordQty;
	}
	public void setOrdQty(String ordQty) {
		this.ordQty = ordQty;
	}
	public SipApproval getSipApproval() {
		return sipApproval;
	}
	/**
	 * Assigns the same field as setSipApproval; the two methods have the same effect.
	 */
	public void SipApproval(SipApproval sipApproval) {
		this.sipApproval = sipApproval;
	}
	public List<SipApprovalResult> getListSipApprovalGood() {
		return listSipApprovalGood;
	}
	public List<SipApprovalResult> getDetailSipApproval() {
		return detailSipApproval;
	}
	public void setDetailSipApproval(List<SipApprovalResult> detailSipApproval) {
		this.detailSipApproval = detailSipApproval;
	}
	public void setListSipApprovalGood(List<SipApprovalResult> listSipApprovalGood) {
		this.listSipApprovalGood = listSipApprovalGood;
	}
	public void setSipApproval(SipApproval sipApproval) {
		this.sipApproval = sipApproval;
	}
	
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
	public String getDispOrdAprvSt() {
		return dispOrdAprvSt;
	}
	public void setDispOrdAprvSt(String dispOrdAprvSt) {
		this.dispOrdAprvSt = dispOrdAprvSt;
	}
	public String getDispOrdProcSt() {
		return dispOrdProcSt;
	}
	public void setDispOrdProcSt(String dispOrdProcSt) {
		this.dispOrdProcSt = dispOrdProcSt;
	}
	public String getDispOrdAprvStNm() {
		return dispOrdAprvStNm;
	}
	public void setDispOrdAprvStNm(String dispOrdAprvStNm) {
		this.dispOrdAprvStNm = dispOrdAprvStNm;
	}
	public String getDispOrdProcStNm() {
		return dispOrdProcStNm;
	}
	public void setDispOrdProcStNm(String dispOrdProcStNm) {
		this.dispOrdProcStNm = dispOrdProcStNm;
	}
	public String getAprvReqId() {
		return aprvReqId;
	}
	public void setAprvReqId(String aprvReqId) {
		this.aprvReqId = aprvReqId;
	}
	public String getAprvReqNm() {
		return aprvReqNm;
	}
	public void setAprvReqNm(String aprvReqNm) {
		this.aprvReqNm = aprvReqNm;
	}
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getShopAddrTxt() {
		return shopAddrTxt;
	}
	public void setShopAddrTxt(String shopAddrTxt) {
		this.shopAddrTxt = shopAddrTxt;
	}
	public String getSnglId() {
		return snglId;
	}
	public void setSnglId(String snglId) {
		this.snglId = snglId;
	}
	public String getShopNm() {
		return shopNm;
	}
	public void setShopNm(String shopNm) {
		this.shopNm = shopNm;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getAprvDesc() {
		return aprvDesc;
	}
	public void setAprvDesc(String aprvDesc) {
		this.aprvDesc = aprvDesc;
	}
	public String getCnfmFilePath() {
		return cnfmFilePath;
	}
	public void setCnfmFilePath(String cnfmFilePath) {
		this.cnfmFilePath = cnfmFilePath;
	}
	public String getCnfmFileNm() {
		return cnfmFileNm;
	}
	public void setCnfmFileNm(String cnfmFileNm) {
		this.cnfmFileNm = cnfmFileNm;
	}
	public List<SipApproval> getListSipApproval() {
		return listSipApproval;
	}
	public void setListSipApproval(List<SipApproval> listSipApproval) {
		this.listSipApproval = listSipApproval;
	}
	/**
	 * 총 페이지수를 리턴
	 * @return 총 페이지수
	 */
	public int getPages() {
		// Starts at 1, so a total of 0 yields one page.
		int pages = 1;
		if (total == 0)
			pages = 1;
		else if (total % rows == 0) {
			// When total is an exact multiple of rows there is no partial page, e.g. total 20,
			// rows 10 gives 2 pages.
			pages = total / rows;
		} else {
			// A remainder adds one partial page, e.g. total 25, rows 10: 25 / 10 = 2, plus 1 gives
			// 3. If rows is 0 while total is not, the % above throws ArithmeticException.
			pages = total / rows + 1;
		}
		// Clamps results at or below zero, e.g. total 20 with rows -10 gives -2, which becomes 1.
		if (pages <= 0) {
			pages = 1;
		}
		return pages;
	} 
}
