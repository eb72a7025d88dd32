/*
 * Carries one shop's dashboard figures: shop identity, YN flags, capacity and sales quantities,
 * Compare values, and promoter counts and warnings. Every field is a String, so quantities and
 * rates arrive as unparsed text and a caller must convert them itself. Any field left unset stays
 * null. The class has only plain getters and setters, so nothing here is derived, range-checked or
 * validated.
 */
package com.nornevik.promotermobile.vipvisit.entity;

/**
 * 描述: 用户查询业务公告之后 返回值对应对象类
 */
public class UserDashboard {
	private String shopId;
	private String shopName;
	private String retailInvestType;
	private String shopGrade;
	/**
	 * The YN fields are raw strings. No set of allowed values is enforced here, so how a value is
	 * read is up to the caller.
	 */
	private String visitYN; 

	/**
	 * Quantity and rate figures are kept as text. Parse them before doing arithmetic, and expect
	 * null when the response left them out.
	 */
	private String capaQTY;
	private String iss;
	private String targetQty;
	private String saleQty;
	private String archiveRate;



	/**
	 * stockYN and rmiYN follow the same rule as visitYN: free strings with no default.
	 */
	private String stockYN; 
	private String rmiYN; 
	private String promoterCnt;
	private String promoterWarningCnt;
	private String keyWarningPromoter;
	private String keyRMI;
	
	
	/**
	 * The Compare fields sit beside capaQTY and iss as separate strings. Nothing in this class
	 * computes them from those values or keeps them in step.
	 */
	private String capaQTYCompare;
	private String issCompare;
	
	/**
	 * The promoter and warning fields are also plain strings, set from outside with no checks. A
	 * count such as promoterCnt must be parsed before it is compared.
	 */
	private String advancedPromoter;
	private String generalPromoter;
	private String infraWarning;
	private String aobWarning;
	
	
	
	/*
	 * =======================================================================================
	 * ================================= Getter || Setter ====================================
	 * =======================================================================================
	 */


	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRetailInvestType() {
		return retailInvestType;
	}

	public void setRetailInvestType(String retailInvestType) {
		this.retailInvestType = retailInvestType;
	}

	public String getShopGrade() {
		return shopGrade;
	}

	public void setShopGrade(String shopGrade) {
		this.shopGrade = shopGrade;
	}

	public String getVisitYN() {
		return visitYN;
	}

	public void setVisitYN(String visitYN) {
		this.visitYN = visitYN;
	}

	public String getCapaQTY() {
		return capaQTY;
	}

	public void setCapaQTY(String capaQTY) {
		this.capaQTY = capaQTY;
	}

	public String getIss() {
		return iss;
	}

	public void setIss(String iss) {
		this.iss = iss;
	}

	public String getTargetQty() {
		return targetQty;
	}

	public void setTargetQty(String targetQty) {
		this.targetQty = targetQty;
	}

	public String getSaleQty() {
		return saleQty;
	}

	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}

	public String getArchiveRate() {
		return archiveRate;
	}

	public void setArchiveRate(String archiveRate) {
		this.archiveRate = archiveRate;
	}

	public String getStockYN() {
		return stockYN;
	}

	public void setStockYN(String stockYN) {
		this.stockYN = stockYN;
	}

	public String getRmiYN() {
		return rmiYN;
	}

	public void setRmiYN(String rmiYN) {
		this.rmiYN = rmiYN;
	}

	public String getPromoterCnt() {
		return promoterCnt;
	}

	public void setPromoterCnt(String promoterCnt) {
		this.promoterCnt = promoterCnt;
	}

	public String getPromoterWarningCnt() {
		return promoterWarningCnt;
	}

	public void setPromoterWarningCnt(String promoterWarningCnt) {
		this.promoterWarningCnt = promoterWarningCnt;
	}

	public String getKeyWarningPromoter() {
		return keyWarningPromoter;
	}

	public void setKeyWarningPromoter(String keyWarningPromoter) {
		this.keyWarningPromoter = keyWarningPromoter;
	}

	public String getKeyRMI() {
		return keyRMI;
	}

	public void setKeyRMI(String keyRMI) {
		this.keyRMI = keyRMI;
	}

	public String getCapaQTYCompare() {
		return capaQTYCompare;
	}

	public void setCapaQTYCompare(String capaQTYCompare) {
		this.capaQTYCompare = capaQTYCompare;
	}

	public String getIssCompare() {
		return issCompare;
	}

	public void setIssCompare(String issCompare) {
		this.issCompare = issCompare;
	}

	public String getAdvancedPromoter() {
		return advancedPromoter;
	}

	public void setAdvancedPromoter(String advancedPromoter) {
		this.advancedPromoter = advancedPromoter;
	}

	public String getGeneralPromoter() {
		return generalPromoter;
	}

	public void setGeneralPromoter(String generalPromoter) {
		this.generalPromoter = generalPromoter;
	}

	public String getInfraWarning() {
		return infraWarning;
	}

	public void setInfraWarning(String infraWarning) {
		this.infraWarning = infraWarning;
	}

	public String getAobWarning() {
		return aobWarning;
	}

	public void setAobWarning(String aobWarning) {
		this.aobWarning = aobWarning;
	}

	
	
	

}
