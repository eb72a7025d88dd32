/*
 * Groups a Shop, a Subsidiary and a Product reference with four string attributes: displayId,
 * distributeChannelDivision, locationGrade and imptShopYn. The accessors only store and return
 * references, so the three objects are shared with whoever set them. Any change made to those
 * objects elsewhere is visible here.
 */
package com.nornevik.promotermobile.shop.entity;

import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.core.entity.Subsidiary;

public class ShopProduct {

    /**
     * The three object fields start as null. Nothing here checks that the shop, subsidiary and
     * product set on one instance match each other.
     */
    private Shop shop;
    private Subsidiary subsidiary;
    private Product product;
    private String displayId;
    private String distributeChannelDivision;
    private String locationGrade;
    private String imptShopYn;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Subsidiary getSubsidiary() {
        return subsidiary;
    }

    public void setSubsidiary(Subsidiary subsidiary) {
        this.subsidiary = subsidiary;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getDistributeChannelDivision() {
        return distributeChannelDivision;
    }

    public void setDistributeChannelDivision(String distributeChannelDivision) {
        this.distributeChannelDivision = distributeChannelDivision;
    }

    public String getLocationGrade() {
        return locationGrade;
    }

    public void setLocationGrade(String locationGrade) {
        this.locationGrade = locationGrade;
    }

    public String getImptShopYn() {
        return imptShopYn;
    }

    public void setImptShopYn(String imptShopYn) {
        this.imptShopYn = imptShopYn;
    }

}
