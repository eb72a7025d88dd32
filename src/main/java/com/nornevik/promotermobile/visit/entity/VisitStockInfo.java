package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 门店盘点信息
 * 包含门店人员库存信息
 *
 */
public class VisitStockInfo extends BaseResult {
    /**
     * 库存记录ID
     */
    private String srId;
    /**
     * 型号代码
     */
    private String modelCode;
    /**
     * 型号分组
     */
    private String modelGroup;	
    /**
     * 门店代码
     */
    private String shopCD;	
    /**
     * 库存数
     */
    private String stockQty;
    /**
     * 盘点年周
     */
    private String planYW;
    /**
     * 库存描述
     */
    private String stockDesc;
    /**
     * 巡店计划年月日
     */
    private String visitPlanYMD;
    /**
     * 产品ID
     */
    private String productId;
    /**
     * 产品缩写
     */
    private String productAbbr;
    /**
     * 产品颜色
     */
    private String prodColrNm;
    /**
     * 市场型号ID
     */
    private String mktModlId;
    /**
     * 市场型号名称
     */
    private String mktModlNm;
    /**
     * Every field is a String and starts as null. Getters return whatever the last setter stored,
     * with no trimming, defaulting or format check, so callers must handle null and empty values
     * themselves.
     */
    public String getVisitPlanYMD() {
		return visitPlanYMD;
	}

	/**
	 * The visit plan date is stored exactly as passed in; this class enforces no date pattern.
	 */
	public void setVisitPlanYMD(String visitPlanYMD) {
		this.visitPlanYMD = visitPlanYMD;
	}

    /**
     * 上传成功标识
     */
    private String uploadYN;
    /**
     * 上传时间
     */
    private String uploadDate;
    
    /**
     * 库存记录ID
     * 
     * @return srId 库存记录ID
     */  
    public String getSrId() {
		// This class neither generates the stock record ID nor checks that it is unique.
		return srId;
	}

    /**
     * 库存记录ID
     * 
     * @param srId
     *            库存记录ID
     */
	public void setSrId(String srId) {
		this.srId = srId;
	}

    /**
     * 型号代码
     * 
     * @return modelCode 型号代码
     */ 
	public String getModelCode() {
		return modelCode;
	}

    /**
     * 型号代码
     * 
     * @param modelCode
     *            型号代码
     */
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

    /**
     * 型号分组
     * 
     * @return modelGroup 型号分组
     */ 
	public String getModelGroup() {
		return modelGroup;
	}

    /**
     * 型号分组
     * 
     * @param modelGroup
     *            型号分组
     */
	public void setModelGroup(String modelGroup) {
		this.modelGroup = modelGroup;
	}

    /**
     * 门店代码
     * 
     * @return shopCD 门店代码
     */ 
	public String getShopCD() {
		return shopCD;
	}

    /**
     * 门店代码
     * 
     * @param shopCD
     *            门店代码
     */
	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

    /**
     * 库存数
     * 
     * @return stockQty 库存数
     */ 
	public String getStockQty() {
		// The stock count is text, not a number. Nothing here checks that it holds digits, so code
		// that sums or compares quantities must parse it and deal with empty or non-numeric input.
		return stockQty;
	}

    /**
     * 库存数
     * 
     * @param stockQty
     *            库存数
     */
	public void setStockQty(String stockQty) {
		this.stockQty = stockQty;
	}

    /**
     * 库存描述
     * 
     * @return stockDesc 库存描述
     */ 
	public String getStockDesc() {
		return stockDesc;
	}

    /**
     * 库存描述
     * 
     * @param stockDesc
     *            库存描述
     */
	public void setStockDesc(String stockDesc) {
		this.stockDesc = stockDesc;
	}

    /**
     * 上传成功标识
     * 
     * @return uploadYN 上传成功标识
     */ 
	public String getUploadYN() {
		// The upload flag has no default here, so a record that was never set reads as null rather
		// than as not uploaded.
		return uploadYN;
	}

    /**
     *上传成功标识
     * 
     * @param uploadYN
     *            上传成功标识
     */
	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}

    /**
     * 上传时间
     * 
     * @return uploadDate 上传时间
     */ 
	public String getUploadDate() {
		return uploadDate;
	}

    /**
     * 上传时间
     * 
     * @param uploadDate
     *            上传时间
     */
	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

    /**
     * 盘点年周
     * 
     * @return planYW 盘点年周
     */ 
	public String getPlanYW() {
		// The count year-week is stored as given; no year or week range is checked here.
		return planYW;
	}

    /**
     * 盘点年周
     * 
     * @param planYW
     *            盘点年周
     */
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}
	
	    /**
     * 产品ID
     * 
     * @return productId 产品ID
     */ 
	public String getProductId() {
		return productId;
	}

    /**
     * 产品ID
     * 
     * @param productId
     *            产品ID
     */
	public void setProductId(String productId) {
		this.productId = productId;
	}

    /**
     * 产品缩写
     * 
     * @return productAbbr 产品缩写
     */ 
	public String getProductAbbr() {
		return productAbbr;
	}

    /**
     * 产品缩写
     * 
     * @param productAbbr
     *            产品缩写
     */
	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}

    /**
     * 产品颜色
     * 
     * @return prodColrNm 产品颜色
     */ 
	public String getProdColrNm() {
		return prodColrNm;
	}

    /**
     * 产品颜色
     * 
     * @param prodColrNm
     *            产品颜色
     */
	public void setProdColrNm(String prodColrNm) {
		this.prodColrNm = prodColrNm;
	}
	
	    /**
     * 市场型号ID
     * 
     * @return mktModlId 市场型号ID
     */ 
	public String getMktModlId() {
		return mktModlId;
	}

    /**
     * 市场型号ID
     * 
     * @param mktModlId
     *            市场型号ID
     */
	public void setMktModlId(String mktModlId) {
		this.mktModlId = mktModlId;
	}

    /**
     * 市场型号名称
     * 
     * @return mktModlNm 市场型号名称
     */ 
	public String getMktModlNm() {
		return mktModlNm;
	}

    /**
     * 市场型号名称
     * 
     * @param mktModlNm
     *            市场型号名称
     */
	public void setMktModlNm(String mktModlNm) {
		this.mktModlNm = mktModlNm;
	}
}
