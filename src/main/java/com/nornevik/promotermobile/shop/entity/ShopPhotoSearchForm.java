/*
 * Holds the same string fields as ShopPhotoResult, from actionType to registerId, together with a
 * list of its own type. It has no allowCopy field and no superclass beyond Object. Because the two
 * classes share no type, moving values between them means copying each property by hand.
 */
package com.nornevik.promotermobile.shop.entity;

import java.util.List;

public class ShopPhotoSearchForm {

    /**
     * All fields start as null, and each setter stores whatever it is given. A form with only some
     * fields set leaves the rest null, so code that reads it must allow for missing values.
     */
    private String actionType;
    private String imageTitle;

    private String returnCode;
    private String shopId;
    private String baseWeek;
    private String imageName;
    private String imagePath;
    private String displayImageType;
    private String displayImageTypeName;
    private String registerId;
    
    
    

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    /**
     * The getter hands back the stored list itself, so changes made through the returned reference
     * also change this form. The list is null until the setter has run.
     */
    public List<ShopPhotoSearchForm> getStoreImageInfoList() {
        return storeImageInfoList;
    }

    public void setStoreImageInfoList(List<ShopPhotoSearchForm> storeImageInfoList) {
        this.storeImageInfoList = storeImageInfoList;
    }

    private List<ShopPhotoSearchForm> storeImageInfoList;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBaseWeek() {
        return baseWeek;
    }

    public void setBaseWeek(String baseWeek) {
        this.baseWeek = baseWeek;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDisplayImageType() {
        return displayImageType;
    }

    public void setDisplayImageType(String displayImageType) {
        this.displayImageType = displayImageType;
    }

    public String getDisplayImageTypeName() {
        return displayImageTypeName;
    }

    public void setDisplayImageTypeName(String displayImageTypeName) {
        this.displayImageTypeName = displayImageTypeName;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
	
}
