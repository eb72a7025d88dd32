package com.nornevik.promotermobile.visit.entity;

/**
 * 소매업무 FRC/VOC 정보
 */
public class VisitRetailJobFVOC {
	
	/**	  계획년월일	 */
	private String visitPlanYmd;
	
	/**	  SR ID	 */
	private String srId;
	
	/**	  소매점 코드	 */
	private String shopCd;
	
	/**	  소매T/T	 */
	private String retailJobTp;
	
	/**	  메모	 */
	private String memoTxt;
	
	/**	  FRC/VOC 요청유형	 */
	private String repairTp;
	
	/**	  FRC/VOC 요청명	 */
	private String VocRepairsNm;
	
	/**	  상품 코드	 */
	private String productId;
	
	/**	  Display 코드	 */
	private String displayId;
	
	/**
	 * @return visitPlanYmd - 방문 계획 년월일 
	 */	
	public String getVisitPlanYmd() {
		// All fields are Strings and null until set. Nothing here checks them or ties them to one
		// another.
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
	 * @return memoTxt - 메모 
	 */	
	public String getMemoTxt() {
		return this.memoTxt;
	}

	/**
	 * @param memoTxt  
	 */	
	public void setMemoTxt(String memoTxt) {
		this.memoTxt = memoTxt;
	}

	/**
	 * @return repairTp - FRC/VOC 요청 타입 
	 */	
	public String getRepairTp() {
		return this.repairTp;
	}

	/**
	 * @param repairTp  
	 */	
	public void setRepairTp(String repairTp) {
		this.repairTp = repairTp;
	}

	/**
	 * @return VocRepairsNm - FRC/VOC 요청명 
	 */	
	public String getVocRepairsNm() {
		// The field starts with a capital V, but JavaBeans introspection takes the property name
		// from the accessors, giving vocRepairsNm. Tools that read fields directly see
		// VocRepairsNm instead, so any mapping must agree on one spelling.
		return this.VocRepairsNm;
	}

	/**
	 * @param VocRepairsNm  
	 */	
	public void setVocRepairsNm(String VocRepairsNm) {
		this.VocRepairsNm = VocRepairsNm;
	}
	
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
