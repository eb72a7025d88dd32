package com.nornevik.promotermobile.visit.entity;

/**
 * 소매업무 교육 정보
 */
public class VisitRetailJobEDU {
	
	/**	  계획년월일	 */
	private String visitPlanYmd;
	
	/**	  SR ID	 */
	private String srId;
	
	/**	  소매점 코드	 */
	private String shopCd;
	
	/**	  소매T/T	 */
	private String retailJobTp;
	
	/**	  대상자유형	 */
	private String trainUserTp;
	
	/**	  교육유형	 */
	private String trainEduTp;
	
	/**	  비고	 */
	private String trainRemarkTxt;
		
	/**	  교육 대상자	 */
	private String trainUserNm;

	/**	  교육명	 */
	private String trainEduNm;
	
	/**	  상품 코드	 */
	private String productId;
	
	/**	  Display 코드	 */
	private String displayId;
	
	/**
	 * @return visitPlanYmd - 방문 계획 년월일 
	 */	
	public String getVisitPlanYmd() {
		// Every field is a String and null until set. The class holds no lists and does no checks,
		// so a record can lack any of its keys.
		return this.visitPlanYmd;
	}

	/**
	 * @param visitPlanYmd  
	 */	
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}
	
	/**
	 * @return srId - SR ID 
	 */	
	public String getSrId() {
		return this.srId;
	}

	/**
	 * @param srId  
	 */	
	public void setSrId(String srId) {
		this.srId = srId;
	}

	

	/**
	 * @return shopCd - 소매점 코드 
	 */	
	public String getShopCd() {
		// The names here are shopCd and retailJobTp, while VisitRetailJobDetail uses shopCode and
		// retailJobTP. Bean property names therefore differ, and copying between them needs
		// field-by-field mapping.
		return this.shopCd;
	}

	/**
	 * @param shopCd  
	 */	
	public void setShopCd(String shopCd) {
		this.shopCd = shopCd;
	}


	/**
	 * @return retailJobTp - 소매T/T 
	 */	
	public String getRetailJobTp() {
		return this.retailJobTp;
	}

	/**
	 * @param retailJobTp  
	 */	
	public void setRetailJobTp(String retailJobTp) {
		this.retailJobTp = retailJobTp;
	}
	
	/**
	 * @return trainUserTp - 대상자유형 
	 */	
	public String getTrainUserTp() {
		return this.trainUserTp;
	}

	/**
	 * @param trainUserTp  
	 */	
	public void setTrainUserTp(String trainUserTp) {
		this.trainUserTp = trainUserTp;
	}

	/**
	 * @return trainEduTp - 교육유형 
	 */	
	public String getTrainEduTp() {
		return this.trainEduTp;
	}

	/**
	 * @param trainEduTp  
	 */	
	public void setTrainEduTp(String trainEduTp) {
		this.trainEduTp = trainEduTp;
	}

	/**
	 * @return trainRemarkTxt - 비고 
	 */	
	public String getTrainRemarkTxt() {
		return this.trainRemarkTxt;
	}

	/**
	 * @param trainRemarkTxt  
	 */	
	public void setTrainRemarkTxt(String trainRemarkTxt) {
		this.trainRemarkTxt = trainRemarkTxt;
	}

	/**
	 * @return trainUserNm - 교육 대상자 
	 */	
	public String getTrainUserNm() {
		return this.trainUserNm;
	}

	/**
	 * @param trainUserNm  
	 */	
	public void setTrainUserNm(String trainUserNm) {
		this.trainUserNm = trainUserNm;
	}

	/**
	 * @return trainEduNm - 교육명 
	 */	
	public String getTrainEduNm() {
		return this.trainEduNm;
	}

	/**
	 * @param trainEduNm  
	 */	
	public void setTrainEduNm(String trainEduNm) {
		this.trainEduNm = trainEduNm;
	}
	
	/**
	 * productId and displayId follow the same plain get and set pattern as the other fields, with
	 * no conversion.
	 */
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
}
