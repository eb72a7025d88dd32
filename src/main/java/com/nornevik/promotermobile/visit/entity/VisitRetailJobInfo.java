/*
 * Holds one retail job attached to a visit as a mutable bean: scalar fields describe the job, its
 * shop, its plan and its upload state, and six lists carry the per-type sub-records and the
 * handling history. No method computes or validates anything; each one reads or replaces a single
 * field, so callers may set fields in any order and read them back unchanged. The four status
 * constants are the codes this class names for retailJobStatus, though the setter accepts any
 * string. It extends BaseResult, so an instance also carries whatever that base class holds.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class VisitRetailJobInfo extends BaseResult {
    private String retailJobDesc;// <!-- Retail Job内容 - -->
    private String shopPicturePath;
    private String shopPictureFile;
    private String visitPlanYmd;
    private String shopCode;
    /**
     * A free-form code string: the RETAIL_ST_ constants declared below are the values this class
     * names for it, but the setter stores any value, null included.
     */
    private String retailJobStatus;
    private String uploadYN;
    private String uploadDate;
    /**
     * Each list starts as an empty ArrayList, so its getter returns a non-null list on a fresh
     * object; a setter given null replaces it, and from then on the getter returns null.
     */
    private List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles = new ArrayList<VisitRetailJobInfoHandle>();
    private List<VisitRetailJobRREP> visitRetailJobRREPs = new ArrayList<VisitRetailJobRREP>();
    private List<VisitRetailJobRREPDETL> visitRetailJobRREPDETLs = new ArrayList<VisitRetailJobRREPDETL>();
    private List<VisitRetailJobSCHG> visitRetailJobSCHGs = new ArrayList<VisitRetailJobSCHG>();
    private List<VisitRetailJobEDU> visitRetailJobEDUs = new ArrayList<VisitRetailJobEDU>();
    private List<VisitRetailJobFVOC> visitRetailJobFVOCs = new ArrayList<VisitRetailJobFVOC>();

    /**
     * Returns the live list, not a copy, so adding to or removing from the returned list changes
     * this object's contents.
     */
    public List<VisitRetailJobRREP> getVisitRetailJobRREPs() {
        return visitRetailJobRREPs;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this object, and the reverse.
     */
    public void setVisitRetailJobRREPs(List<VisitRetailJobRREP> visitRetailJobRREPs) {
        this.visitRetailJobRREPs = visitRetailJobRREPs;
    }

    public List<VisitRetailJobRREPDETL> getVisitRetailJobRREPDETLs() {
        return visitRetailJobRREPDETLs;
    }

    public void setVisitRetailJobRREPDETLs(
            List<VisitRetailJobRREPDETL> visitRetailJobRREPDETLs) {
        this.visitRetailJobRREPDETLs = visitRetailJobRREPDETLs;
    }

    public List<VisitRetailJobSCHG> getVisitRetailJobSCHGs() {
        return visitRetailJobSCHGs;
    }

    public void setVisitRetailJobSCHGs(List<VisitRetailJobSCHG> visitRetailJobSCHGs) {
        this.visitRetailJobSCHGs = visitRetailJobSCHGs;
    }

    public List<VisitRetailJobEDU> getVisitRetailJobEDUs() {
        return visitRetailJobEDUs;
    }

    public void setVisitRetailJobEDUs(List<VisitRetailJobEDU> visitRetailJobEDUs) {
        this.visitRetailJobEDUs = visitRetailJobEDUs;
    }

    public List<VisitRetailJobFVOC> getVisitRetailJobFVOCs() {
        return visitRetailJobFVOCs;
    }

    public void setVisitRetailJobFVOCs(List<VisitRetailJobFVOC> visitRetailJobFVOCs) {
        this.visitRetailJobFVOCs = visitRetailJobFVOCs;
    }

    /**
     * Status codes are four-character strings with the same values VisitRetailJobInfoDetail
     * declares under the same names; the two sets are separate constants, so editing a value here
     * leaves the other class unchanged.
     */
    public static final String RETAIL_ST_REQUEST = "0001";
    public static final String RETAIL_ST_DONE = "0002";
    public static final String RETAIL_ST_WAIT = "0003";
    public static final String RETAIL_ST_COMPLETE = "0004";

    /**
     * Each static accessor returns its constant unchanged, so the field and the method yield the
     * same string.
     */
    public static String getRetailStRequest() {
        return RETAIL_ST_REQUEST;
    }

    public static String getRetailStDone() {
        return RETAIL_ST_DONE;
    }

    public static String getRetailStWait() {
        return RETAIL_ST_WAIT;
    }

    public static String getRetailStComplete() {
        return RETAIL_ST_COMPLETE;
    }

    private String srId;// <!-- 联络服务ID - -->
    private Shop shop;// <!-- 店铺 - -->

    private String retailJobTP;// <!-- Retail Job 类型 - -->
    private String retailJobTPName;// <!-- Retail Job 类型名称 - -->

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public String getRetailJobTP() {
        return retailJobTP;
    }

    public void setRetailJobTP(String retailJobTP) {
        this.retailJobTP = retailJobTP;
    }

    public String getRetailJobTPName() {
        return retailJobTPName;
    }

    public void setRetailJobTPName(String retailJobTPName) {
        this.retailJobTPName = retailJobTPName;
    }

    public String getRetailJobDesc() {
        return retailJobDesc;
    }

    public void setRetailJobDesc(String retailJobDesc) {
        this.retailJobDesc = retailJobDesc;
    }

    public String getShopPicturePath() {
        return shopPicturePath;
    }

    public void setShopPicturePath(String shopPicturePath) {
        this.shopPicturePath = shopPicturePath;
    }

    /**
     * A primitive long, so an object never given a value reads 0 rather than null, and this field
     * alone cannot tell an unset sequence from a real 0.
     */
    private long shopPictureSeq;

    public String getShopPictureFile() {
        return shopPictureFile;
    }

    public void setShopPictureFile(String shopPictureFile) {
        this.shopPictureFile = shopPictureFile;
    }

    public long getShopPictureSeq() {
        return shopPictureSeq;
    }

    public void setShopPictureSeq(long shopPictureSeq) {
        this.shopPictureSeq = shopPictureSeq;
    }

    public String getVisitPlanYmd() {
        return visitPlanYmd;
    }

    public void setVisitPlanYmd(String visitPlanYmd) {
        this.visitPlanYmd = visitPlanYmd;
    }

    /**
     * shopCode is independent of the object held in the shop field; neither setter touches the
     * other, so a caller that fills both must keep them in step.
     */
    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getRetailJobStatus() {
        return retailJobStatus;
    }

    public void setRetailJobStatus(String retailJobStatus) {
        this.retailJobStatus = retailJobStatus;
    }

    public String getUploadYN() {
        return uploadYN;
    }

    public void setUploadYN(String uploadYN) {
        this.uploadYN = uploadYN;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * Same live-list behaviour as the other list getters: the returned list is this object's own.
     */
    public List<VisitRetailJobInfoHandle> getVisitRetailJobInfoHandles() {
        return visitRetailJobInfoHandles;
    }

    public void setVisitRetailJobInfoHandles(
            List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles) {
        this.visitRetailJobInfoHandles = visitRetailJobInfoHandles;
    }

    /**
     * These five strings are only stored and returned, like the fields above; nothing here ties
     * key, productId or displayId to the shop or job values.
     */
    private String operationName;
    private String key;
    private String planYW;
    private String productId;
    private String displayId;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPlanYW() {
        return planYW;
    }

    public void setPlanYW(String planYW) {
        this.planYW = planYW;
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
