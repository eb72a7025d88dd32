/*
 * Holds one SCHG entry of a retail job as a plain bean, the element type of
 * VisitRetailJobInfoNew's SCHG list. It carries the shared key fields, a type code with its name,
 * text fields and product references. Accessors only store and return values.
 */
package com.nornevik.promotermobile.visit.entity;

//Visit Retail Jobs-----------------------------------------------------
public class VisitRetailJobSCHG {
	private String visitPlanYmd;
	private String srId; 
    private String shopCd; 
    private String retailJobTp; 
    /**
     * marketVrjbSchgTp, marketChgNm and marketPrbmTxt match the flat SCHG fields of
     * VisitRetailJobInfoNew by name and type, so they copy across one to one.
     */
    private String marketVrjbSchgTp; 
    private String marketChgNm; 
    private String marketPrbmTxt; 
    
    /**
     * marketVrjbSchgNm is set separately from marketVrjbSchgTp, and VisitRetailJobInfoNew has no
     * slot for it.
     */
    private String marketVrjbSchgNm;
    
    /**
     * productId and displayId are Strings, and nothing checks that they refer to each other.
     */
    private String productId;
	private String displayId;
	public String getVisitPlanYmd() {
		return visitPlanYmd;
	}
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}
	public String getSrId() {
		return srId;
	}
	public void setSrId(String srId) {
		this.srId = srId;
	}
	public String getShopCd() {
		return shopCd;
	}
	public void setShopCd(String shopCd) {
		this.shopCd = shopCd;
	}
	public String getRetailJobTp() {
		return retailJobTp;
	}
	public void setRetailJobTp(String retailJobTp) {
		this.retailJobTp = retailJobTp;
	}
	public String getMarketVrjbSchgTp() {
		return marketVrjbSchgTp;
	}
	public void setMarketVrjbSchgTp(String marketVrjbSchgTp) {
		this.marketVrjbSchgTp = marketVrjbSchgTp;
	}
	public String getMarketChgNm() {
		return marketChgNm;
	}
	public void setMarketChgNm(String marketChgNm) {
		this.marketChgNm = marketChgNm;
	}
	public String getMarketPrbmTxt() {
		return marketPrbmTxt;
	}
	public void setMarketPrbmTxt(String marketPrbmTxt) {
		this.marketPrbmTxt = marketPrbmTxt;
	}
	public String getMarketVrjbSchgNm() {
		return marketVrjbSchgNm;
	}
	public void setMarketVrjbSchgNm(String marketVrjbSchgNm) {
		this.marketVrjbSchgNm = marketVrjbSchgNm;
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
