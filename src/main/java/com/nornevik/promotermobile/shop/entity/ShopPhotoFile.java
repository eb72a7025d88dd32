/*
 * Holds one record of twelve image slots, each a triplet of path, file and job strings, alongside
 * display, week, shop, user and product identifiers. Six slots carry the suffixes 0001 to 0006 and
 * six carry 8001 to 8006. Nothing links the three fields of a slot beyond their shared suffix, so
 * callers must fill and read them together. Every field is a String that starts as null, and each
 * setter stores its argument without any check, so null, empty or duplicate values pass straight
 * through. There is no constructor, equals or hashCode, so two instances are equal only when they
 * are the same object.
 */
package com.nornevik.promotermobile.shop.entity;

/**
 * The accessors follow the JavaBeans get/set pattern, so standard bean introspection names each
 * property after its accessor, keeping the underscore and digits, as in imageJob_0001. Renaming an
 * accessor therefore changes the property name for anything that binds by it.
 */
public class ShopPhotoFile {

    /**
     * These identifiers describe the record as a whole and are not numbered like the slots. No
     * setter requires them to be set before the slots are filled.
     */
    private String displayId;    
    private String baseWeek;
    private String shopId;
    private String userId;
    private String productId;
    
    /**
     * This is the first slot of the 0001 to 0006 series. Its path, file and job are separate
     * fields, so a slot can hold a file while its path is still null, and callers must handle that
     * case.
     */
    private String imagePath_0001;
    private String imageFile_0001;
    private String imageJob_0001;
    
    private String imagePath_0002;
    private String imageFile_0002;
    private String imageJob_0002;
    
    private String imagePath_0003;
    private String imageFile_0003;
    private String imageJob_0003;
    
    private String imagePath_0004;
    private String imageFile_0004;
    private String imageJob_0004;
    
    private String imagePath_0005;
    private String imageFile_0005;
    private String imageJob_0005;
    
    private String imagePath_0006;
    private String imageFile_0006;
    private String imageJob_0006;
    
    /**
     * A second series of six slots, 8001 to 8006, uses the same three-field layout as 0001 to
     * 0006. No array or map backs the slots, so adding a seventh slot to either series needs a new
     * field trio plus six accessors.
     */
    private String imagePath_8001;
    private String imageFile_8001;
    private String imageJob_8001;
    
    private String imagePath_8002;
    private String imageFile_8002;
    private String imageJob_8002;
    
    private String imagePath_8003;
    private String imageFile_8003;
    private String imageJob_8003;
    
    private String imagePath_8004;
    private String imageFile_8004;
    private String imageJob_8004;
    
    private String imagePath_8005;
    private String imageFile_8005;
    private String imageJob_8005;
    
    private String imagePath_8006;
    private String imageFile_8006;
    private String imageJob_8006;
    
    /**
     * The job accessors for 0001 to 0006 are grouped here, apart from their path and file
     * accessors further down. Each getter returns the stored reference, or null if its setter was
     * never called.
     */
    public String getImageJob_0001() {
		return imageJob_0001;
	}
	public void setImageJob_0001(String imageJob_0001) {
		this.imageJob_0001 = imageJob_0001;
	}
	public String getImageJob_0002() {
		return imageJob_0002;
	}
	public void setImageJob_0002(String imageJob_0002) {
		this.imageJob_0002 = imageJob_0002;
	}
	public String getImageJob_0003() {
		return imageJob_0003;
	}
	public void setImageJob_0003(String imageJob_0003) {
		this.imageJob_0003 = imageJob_0003;
	}
	public String getImageJob_0004() {
		return imageJob_0004;
	}
	public void setImageJob_0004(String imageJob_0004) {
		this.imageJob_0004 = imageJob_0004;
	}
	public String getImageJob_0005() {
		return imageJob_0005;
	}
	public void setImageJob_0005(String imageJob_0005) {
		this.imageJob_0005 = imageJob_0005;
	}
	public String getImageJob_0006() {
		return imageJob_0006;
	}
	public void setImageJob_0006(String imageJob_0006) {
		this.imageJob_0006 = imageJob_0006;
	}
	/**
	 * The base week comes back exactly as it was set, because no parsing or format check happens
	 * here. Any week format a caller supplies is kept as is.
	 */
	public String getBaseWeek() {
		return baseWeek;
	}
	public void setBaseWeek(String baseWeek) {
		this.baseWeek = baseWeek;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * These are the path and file accessors for slot 0001. Together with getImageJob_0001 above
	 * they cover the whole slot.
	 */
	public String getImagePath_0001() {
		return imagePath_0001;
	}
	public void setImagePath_0001(String imagePath_0001) {
		this.imagePath_0001 = imagePath_0001;
	}
	public String getImageFile_0001() {
		return imageFile_0001;
	}
	public void setImageFile_0001(String imageFile_0001) {
		this.imageFile_0001 = imageFile_0001;
	}
	public String getImagePath_0002() {
		return imagePath_0002;
	}
	public void setImagePath_0002(String imagePath_0002) {
		this.imagePath_0002 = imagePath_0002;
	}
	public String getImageFile_0002() {
		return imageFile_0002;
	}
	public void setImageFile_0002(String imageFile_0002) {
		this.imageFile_0002 = imageFile_0002;
	}
	public String getImagePath_0003() {
		return imagePath_0003;
	}
	public void setImagePath_0003(String imagePath_0003) {
		this.imagePath_0003 = imagePath_0003;
	}
	public String getImageFile_0003() {
		return imageFile_0003;
	}
	public void setImageFile_0003(String imageFile_0003) {
		this.imageFile_0003 = imageFile_0003;
	}
	public String getImagePath_0004() {
		return imagePath_0004;
	}
	public void setImagePath_0004(String imagePath_0004) {
		this.imagePath_0004 = imagePath_0004;
	}
	public String getImageFile_0004() {
		return imageFile_0004;
	}
	public void setImageFile_0004(String imageFile_0004) {
		this.imageFile_0004 = imageFile_0004;
	}
	public String getImagePath_0005() {
		return imagePath_0005;
	}
	public void setImagePath_0005(String imagePath_0005) {
		this.imagePath_0005 = imagePath_0005;
	}
	public String getImageFile_0005() {
		return imageFile_0005;
	}
	public void setImageFile_0005(String imageFile_0005) {
		this.imageFile_0005 = imageFile_0005;
	}
	public String getImagePath_0006() {
		return imagePath_0006;
	}
	public void setImagePath_0006(String imagePath_0006) {
		this.imagePath_0006 = imagePath_0006;
	}
	public String getImageFile_0006() {
		return imageFile_0006;
	}
	public void setImageFile_0006(String imageFile_0006) {
		this.imageFile_0006 = imageFile_0006;
	}
	/**
	 * The productId and displayId accessors come after the 0001 to 0006 slots, even though their
	 * fields are declared first.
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
	/**
	 * The 8001 to 8006 accessors keep each slot's path, file and job getters and setters together.
	 * The 0001 to 0006 slots differ, because their job accessors are grouped separately.
	 */
	public String getImagePath_8001() {
		return imagePath_8001;
	}
	public void setImagePath_8001(String imagePath_8001) {
		this.imagePath_8001 = imagePath_8001;
	}
	public String getImageFile_8001() {
		return imageFile_8001;
	}
	public void setImageFile_8001(String imageFile_8001) {
		this.imageFile_8001 = imageFile_8001;
	}
	public String getImageJob_8001() {
		return imageJob_8001;
	}
	public void setImageJob_8001(String imageJob_8001) {
		this.imageJob_8001 = imageJob_8001;
	}
	public String getImagePath_8002() {
		return imagePath_8002;
	}
	public void setImagePath_8002(String imagePath_8002) {
		this.imagePath_8002 = imagePath_8002;
	}
	public String getImageFile_8002() {
		return imageFile_8002;
	}
	public void setImageFile_8002(String imageFile_8002) {
		this.imageFile_8002 = imageFile_8002;
	}
	public String getImageJob_8002() {
		return imageJob_8002;
	}
	public void setImageJob_8002(String imageJob_8002) {
		this.imageJob_8002 = imageJob_8002;
	}
	public String getImagePath_8003() {
		return imagePath_8003;
	}
	public void setImagePath_8003(String imagePath_8003) {
		this.imagePath_8003 = imagePath_8003;
	}
	public String getImageFile_8003() {
		return imageFile_8003;
	}
	public void setImageFile_8003(String imageFile_8003) {
		this.imageFile_8003 = imageFile_8003;
	}
	public String getImageJob_8003() {
		return imageJob_8003;
	}
	public void setImageJob_8003(String imageJob_8003) {
		this.imageJob_8003 = imageJob_8003;
	}
	public String getImagePath_8004() {
		return imagePath_8004;
	}
	public void setImagePath_8004(String imagePath_8004) {
		this.imagePath_8004 = imagePath_8004;
	}
	public String getImageFile_8004() {
		return imageFile_8004;
	}
	public void setImageFile_8004(String imageFile_8004) {
		this.imageFile_8004 = imageFile_8004;
	}
	public String getImageJob_8004() {
		return imageJob_8004;
	}
	public void setImageJob_8004(String imageJob_8004) {
		this.imageJob_8004 = imageJob_8004;
	}
	public String getImagePath_8005() {
		return imagePath_8005;
	}
	public void setImagePath_8005(String imagePath_8005) {
		this.imagePath_8005 = imagePath_8005;
	}
	public String getImageFile_8005() {
		return imageFile_8005;
	}
	public void setImageFile_8005(String imageFile_8005) {
		this.imageFile_8005 = imageFile_8005;
	}
	public String getImageJob_8005() {
		return imageJob_8005;
	}
	public void setImageJob_8005(String imageJob_8005) {
		this.imageJob_8005 = imageJob_8005;
	}
	/**
	 * This is the last slot of the 8001 series. Reading an unset slot gives null for all three
	 * fields, and that is how an empty slot looks to callers.
	 */
	public String getImagePath_8006() {
		return imagePath_8006;
	}
	public void setImagePath_8006(String imagePath_8006) {
		this.imagePath_8006 = imagePath_8006;
	}
	public String getImageFile_8006() {
		return imageFile_8006;
	}
	public void setImageFile_8006(String imageFile_8006) {
		this.imageFile_8006 = imageFile_8006;
	}
	public String getImageJob_8006() {
		return imageJob_8006;
	}
	public void setImageJob_8006(String imageJob_8006) {
		this.imageJob_8006 = imageJob_8006;
	}
	

}
