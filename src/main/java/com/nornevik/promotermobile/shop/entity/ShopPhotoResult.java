/*
 * Carries photo data for a shop and base week, such as image name, path, title, display image type
 * and register id. It also holds a list of the same type, so one object can contain a set of image
 * entries. It extends BaseResult and adds an int allowCopy that starts at 0, while every other
 * field declared here starts as null.
 */
package com.nornevik.promotermobile.shop.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class ShopPhotoResult extends BaseResult {

    private
    String actionType;
    private String imageTitle;

    private String returnCode;
    private String shopId;
    private String baseWeek;
    private String imageName;
    private String imagePath;
    private String displayImageType;
    private String displayImageTypeName;
    private String registerId;
    
    
    
    /**
     * Because allowCopy is a primitive int it can never be null. An object whose setter is never
     * called reports 0.
     */
    private int allowCopy = 0;

    public String getImageTitle() {
        return imageTitle;
    }
    
	public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    /**
     * The getter returns the same list instance that was set, not a copy, so adding to that list
     * changes what this object holds. Its entries are themselves ShopPhotoResult objects and may
     * carry their own nested lists.
     */
    public List<ShopPhotoResult> getStoreImageInfoList() {
        return storeImageInfoList;
    }

    public void setStoreImageInfoList(List<ShopPhotoResult> storeImageInfoList) {
        this.storeImageInfoList = storeImageInfoList;
    }

    /**
     * The field is declared after its accessors, which has no effect on how they reach it. It
     * stays null until setStoreImageInfoList is called.
     */
    private List<ShopPhotoResult> storeImageInfoList;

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

	public int getAllowCopy() {
		return allowCopy;
	}

	public void setAllowCopy(int allowCopy) {
		this.allowCopy = allowCopy;
	}
	
}
