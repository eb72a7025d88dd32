/*
 * Plain bean for one row numbered rno that ties a product, shop and promoter to a modelGR value,
 * with integer quantities for target, warn sale, norm sale, real and baka, and a float
 * achieveRate. Each getter and setter reads or writes its field directly, with no checks and
 * nothing derived. Unset int fields stay 0, achieveRate stays 0.0 and the strings stay null until
 * set.
 */
package com.nornevik.promotermobile.achieve.entity;

public class PromoterMBOModelGR {

    /**
     * Only stored here; this class enforces no ordering or uniqueness for rno.
     */
    private int rno;
    private String productId;
    private String productName;
    private String shopId;
    private String shopName;
    private String promoterId;
    private String promoterName;
    private String modelGR;
    private int targetQty;
    private int warnSaleQty;
    private int normSaleQty;
    private int realQty;
    private int bakaQty;
    /**
     * Unlike the percentages in PromoterMBO, the rate is not worked out from realQty and
     * targetQty. It holds whatever the caller sets, and no formatting getter exists, so callers
     * format it themselves.
     */
    private float achieveRate;

    public int getNormSaleQty() {
		return normSaleQty;
	}

	public void setNormSaleQty(int normSaleQty) {
		this.normSaleQty = normSaleQty;
	}

	public int getWarnSaleQty() {
		return warnSaleQty;
	}

	public void setWarnSaleQty(int warnSaleQty) {
		this.warnSaleQty = warnSaleQty;
	}

	public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getRno() {
        return rno;
    }

    public void setRno(int rno) {
        this.rno = rno;
    }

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

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getModelGR() {
        return modelGR;
    }

    public void setModelGR(String modelGR) {
        this.modelGR = modelGR;
    }

    public int getTargetQty() {
        return targetQty;
    }

    public void setTargetQty(int targetQty) {
        this.targetQty = targetQty;
    }

    public int getRealQty() {
        return realQty;
    }

    public void setRealQty(int realQty) {
        this.realQty = realQty;
    }

    public int getBakaQty() {
        return bakaQty;
    }

    public void setBakaQty(int bakaQty) {
        this.bakaQty = bakaQty;
    }

    public float getAchieveRate() {
        return achieveRate;
    }

    public void setAchieveRate(float achieveRate) {
        this.achieveRate = achieveRate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
