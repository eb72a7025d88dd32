/*
 * Carries one promoter holiday application as plain strings: the applicant and supervisor ids, the
 * start and end day, type, description, approval state and status, the approval line, the shop, up
 * to four image path and file pairs, and a return code. Most accessors store and return their
 * field unchanged. getHolidayDate rebuilds a display range from holidayFrom and holidayTo on each
 * call, and getPromoterHolidayApplySeq joins the sequence with promoterId. String conversion gives
 * only the approval line name.
 */
package com.nornevik.promotermobile.hr.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.util.DateUtil;

/**
 * Holiday application row. Two of its getters derive their value from other fields; getHolidayDate
 * also writes it back over the stored one on each call.
 */
public class PromoterHoliday extends BaseResult {

    private String approvalLineName;

    private String approvalLineSeq;

    private String shopName;

    /**
     * Any value put here through setHolidayDate lasts only until the next getHolidayDate call,
     * which overwrites it.
     */
    private String holidayDate;

    /**
     * Returns the stored sequence with "@" and promoterId appended, leaving the field as it is.
     * For example, seq "12" with id "P1" returns "12@P1", and a null id gives "12@null".
     */
    public String getPromoterHolidayApplySeq() {
        return promoterHolidayApplySeq+"@"+promoterId;
    }

    /**
     * Stores the raw value, so copying the getter's output back in appends the id again: "12" with
     * id "P1" becomes "12@P1@P1" after one round trip.
     */
    public void setPromoterHolidayApplySeq(String promoterHolidayApplySeq) {
        this.promoterHolidayApplySeq = promoterHolidayApplySeq;
    }

    public String getApprovalLineSeq() {
        return approvalLineSeq;
    }

    public void setApprovalLineSeq(String approvalLineSeq) {
        this.approvalLineSeq = approvalLineSeq;
    }

    public String getApprovalLineName() {
        return approvalLineName;
    }

    public void setApprovalLineName(String approvalLineName) {
        this.approvalLineName = approvalLineName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getHolidayDate() {
        // Each end goes from yyyyMMdd to yyyy-MM-dd and the two are joined by "~". The result
        // always has the "~". If convertDateFormat returns null for an end, the text "null" takes
        // that end's place.
        holidayDate = DateUtil.convertDateFormat(holidayFrom, "yyyyMMdd", "yyyy-MM-dd") + "~" + DateUtil.convertDateFormat(holidayTo, "yyyyMMdd", "yyyy-MM-dd");
        return holidayDate;
    }

    /**
     * Not used for reading back: getHolidayDate recomputes and replaces this value.
     */
    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }

    private String rowNo;

    public String getRowNo() {
        return rowNo;
    }

    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }

    /**
     * Raw sequence as set; only the getter adds the "@" and promoterId suffix.
     */
    private String promoterHolidayApplySeq;

    /**
     * Read by getPromoterHolidayApplySeq as well as by its own getter, so changing it changes that
     * composite value.
     */
    private String promoterId;

    private String supervisorId;

    private String titleName;

    /**
     * Needs the yyyyMMdd form, because getHolidayDate converts it from that pattern.
     */
    private String holidayFrom;

    /**
     * End of the range, also in yyyyMMdd form for the same conversion.
     */
    private String holidayTo;

    private String holidayType;

    private String description;

    private String holidayApprovalState;

    private String approvalStatus;

    /**
     * First of four numbered path and file slots, each with its own accessors. Nothing here links
     * a path to its file or requires the slots to be filled in order.
     */
    private String imagePath01;

    private String imageFile01;

    private String imagePath02;

    private String imageFile02;

    private String imagePath03;

    private String imageFile03;

    private String imagePath04;

    private String imageFile04;

    private String returnCode;

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getHolidayFrom() {
        return holidayFrom;
    }

    public void setHolidayFrom(String holidayFrom) {
        this.holidayFrom = holidayFrom;
    }

    public String getHolidayTo() {
        return holidayTo;
    }

    public void setHolidayTo(String holidayTo) {
        this.holidayTo = holidayTo;
    }

    public String getHolidayType() {
        return holidayType;
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHolidayApprovalState() {
        return holidayApprovalState;
    }

    public void setHolidayApprovalState(String holidayApprovalState) {
        this.holidayApprovalState = holidayApprovalState;
    }

    public String getImagePath01() {
        return imagePath01;
    }

    public void setImagePath01(String imagePath01) {
        this.imagePath01 = imagePath01;
    }

    public String getImageFile01() {
        return imageFile01;
    }

    public void setImageFile01(String imageFile01) {
        this.imageFile01 = imageFile01;
    }

    public String getImagePath02() {
        return imagePath02;
    }

    public void setImagePath02(String imagePath02) {
        this.imagePath02 = imagePath02;
    }

    public String getImageFile02() {
        return imageFile02;
    }

    public void setImageFile02(String imageFile02) {
        this.imageFile02 = imageFile02;
    }

    public String getImagePath03() {
        return imagePath03;
    }

    public void setImagePath03(String imagePath03) {
        this.imagePath03 = imagePath03;
    }

    public String getImageFile03() {
        return imageFile03;
    }

    public void setImageFile03(String imageFile03) {
        this.imageFile03 = imageFile03;
    }

    public String getImagePath04() {
        return imagePath04;
    }

    public void setImagePath04(String imagePath04) {
        this.imagePath04 = imagePath04;
    }

    public String getImageFile04() {
        return imageFile04;
    }

    public void setImageFile04(String imageFile04) {
        this.imageFile04 = imageFile04;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Returns only approvalLineName, not the other fields, and gives null when that name was never
     * set.
     */
    public String toString() {
        return approvalLineName;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

}
