package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class HiRmChklYw extends BaseResult {
	/**
	 * The primitive longs in this class default to 0 when never set, so 0 also means absent.
	 */
	private long rmChecklistNo ;		// RM 체크리스트 번호
	private String shopId ;				// 점포ID
	
	private String productId ; 			// 제품ID 
	private String productAbbr ; 			// 제품약어
	
	private String displayId ; 			// 진열ID
	private String rmCheckType ;		// 감리유형
	
	private String titleName ; 		// 제목
	/**
	 * Item number within a checklist. As a long, it reads 0 until set.
	 */
	private long selectRmChecklistItemNo ;  // RM Checklist항목당 순번 
	
	private String checklistItemTxt ; 	// 항목내용

	private String registerId ; 		// 등록자ID
	private String lastModifyId ; 		// 수정자ID
	
	private String memoTxt ; 			// 메모내용
	
	private long atchPicSeq ; 			// 사진 시퀀스
	
	private String atchPicPath ; 		// 사진경로
	/**
	 * Photo content as text, kept separately from atchPicPath and atchPicSeq. Nothing checks that
	 * they refer to the same picture.
	 */
	private String atchFileData ; 		// 사진 데이타
	
	/**
	 * srId and planYW are stored as given and are not checked against each other.
	 */
	private String srId ;				// 계획ID
	private String planYW ;				// 계획주차
	
	/**
	 * Held as a String. The date format is not parsed here.
	 */
	private String visitPlanYmd ; 		// 방문계획일을 위한 변수
	
	
	/**
	 * key is a String, while the sequence numbers above are longs. Nothing here links the two.
	 */
	private String key ;				//seq
	
	/**
	 * Explicitly false, which matches Java's default for boolean. Only setCopyToRMI changes it.
	 */
	private boolean copyToRMI = false ;		// checklist to rmi copy

	/**
	 * @return the visitPlanYmd
	 */
	public String getVisitPlanYmd() {
		return visitPlanYmd;
	}

	/**
	 * @param visitPlanYmd the visitPlanYmd to set
	 */
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}

	/**
	 * @return the srId
	 */
	public String getSrId() {
		return srId;
	}

	/**
	 * @param srId the srId to set
	 */
	public void setSrId(String srId) {
		this.srId = srId;
	}

	/**
	 * @return the planYW
	 */
	public String getPlanYW() {
		return planYW;
	}

	/**
	 * @param planYW the planYW to set
	 */
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	/**
	 * @return the rmChecklistNo
	 */
	public long getRmChecklistNo() {
		return rmChecklistNo;
	}

	/**
	 * @param rmChecklistNo the rmChecklistNo to set
	 */
	public void setRmChecklistNo(long rmChecklistNo) {
		this.rmChecklistNo = rmChecklistNo;
	}

	/**
	 * @return the registerId
	 */
	public String getRegisterId() {
		return registerId;
	}

	/**
	 * @param registerId the registerId to set
	 */
	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	/**
	 * @return the lastModifyId
	 */
	public String getLastModifyId() {
		return lastModifyId;
	}

	/**
	 * @param lastModifyId the lastModifyId to set
	 */
	public void setLastModifyId(String lastModifyId) {
		this.lastModifyId = lastModifyId;
	}

	/**
	 * @return the memoTxt
	 */
	public String getMemoTxt() {
		return memoTxt;
	}

	/**
	 * @param memoTxt the memoTxt to set
	 */
	public void setMemoTxt(String memoTxt) {
		this.memoTxt = memoTxt;
	}

	/**
	 * @return the atchPicSeq
	 */
	public long getAtchPicSeq() {
		return atchPicSeq;
	}

	/**
	 * @param atchPicSeq the atchPicSeq to set
	 */
	public void setAtchPicSeq(long atchPicSeq) {
		this.atchPicSeq = atchPicSeq;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the selectRmChecklistItemNo
	 */
	public long getSelectRmChecklistItemNo() {
		return selectRmChecklistItemNo;
	}

	/**
	 * @param selectRmChecklistItemNo the selectRmChecklistItemNo to set
	 */
	public void setSelectRmChecklistItemNo(long selectRmChecklistItemNo) {
		this.selectRmChecklistItemNo = selectRmChecklistItemNo;
	}

	/**
	 * @return the atchPicPath
	 */
	public String getAtchPicPath() {
		return atchPicPath;
	}

	/**
	 * @param atchPicPath the atchPicPath to set
	 */
	public void setAtchPicPath(String atchPicPath) {
		this.atchPicPath = atchPicPath;
	}

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the titleName
	 */
	public String getTitleName() {
		return titleName;
	}

	/**
	 * @param titleName the titleName to set
	 */
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * @return the checklistItemTxt
	 */
	public String getChecklistItemTxt() {
		return checklistItemTxt;
	}

	/**
	 * @param checklistItemTxt the checklistItemTxt to set
	 */
	public void setChecklistItemTxt(String checklistItemTxt) {
		this.checklistItemTxt = checklistItemTxt;
	}

	/**
	 * @return the atchFileData
	 */
	public String getAtchFileData() {
		return atchFileData;
	}

	/**
	 * @param atchFileData the atchFileData to set
	 */
	public void setAtchFileData(String atchFileData) {
		this.atchFileData = atchFileData;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the displayId
	 */
	public String getDisplayId() {
		return displayId;
	}

	/**
	 * @param displayId the displayId to set
	 */
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	/**
	 * @return the rmCheckType
	 */
	public String getRmCheckType() {
		return rmCheckType;
	}

	/**
	 * @param rmCheckType the rmCheckType to set
	 */
	public void setRmCheckType(String rmCheckType) {
		this.rmCheckType = rmCheckType;
	}

	/**
	 * @return the productAbbr
	 */
	public String getProductAbbr() {
		return productAbbr;
	}

	/**
	 * @param productAbbr the productAbbr to set
	 */
	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}

	/**
	 * @return the copyToRMI
	 */
	public boolean isCopyToRMI() {
		return copyToRMI;
	}

	/**
	 * @param copyToRMI the copyToRMI to set
	 */
	public void setCopyToRMI(boolean copyToRMI) {
		this.copyToRMI = copyToRMI;
	}
}
