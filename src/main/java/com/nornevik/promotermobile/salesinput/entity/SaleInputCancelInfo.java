/*
 * Holds one sale record as strings: product, serial, price, quantity, shop, user, file data and
 * the invc-prefixed group, plus a customer and a nested list of records of the same type. Apart
 * from getDataInfo, every getter and setter just reads or stores its field with no parsing,
 * trimming or validation. A null or malformed value therefore passes through unchanged.
 * getDataInfo builds an @-joined summary from seven fields and caches it in dataInfo, which
 * toString then prints as stored.
 */
package com.nornevik.promotermobile.salesinput.entity;

import com.nornevik.promotermobile.crm.entity.Customer;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * Whatever BaseResult declares is inherited; the state added here is all string fields except for
 * customer and the nested result list.
 */
public class SaleInputCancelInfo extends BaseResult {

    /**
     * serialNo, productId, price and returnCode here, together with saleQty, digitalCode and seq
     * below, are the seven fields joined by getDataInfo. Renaming or removing any of them changes
     * that summary.
     */
    private String authNo;
    private String serialNo;
    private String saleDate;
    private String productId;
    private String inputType;
    /**
     * Price and quantity are kept as text, so callers must convert them before doing arithmetic,
     * and nothing here checks that they are numeric.
     */
    private String price;
    private String returnCode;
    private String rowNo;

    /**
     * Holds the last value computed by getDataInfo or passed to setDataInfo, and is not kept in
     * step with the fields it is built from.
     */
    private String dataInfo;


    private String saleQty;//购买数量
    private String displayId;//陈列号
    private String digitalCode;//数码代码
    private String seq;//序号
    private String distributeChannelDivision;

    private String saleType;

    private String saleSampleType;
    private String saleDetailType;
    /**
     * The file name, path and data are plain strings, and this class never opens or reads the file
     * they describe.
     */
    private String fileName;
    private String filePath;
    private String fileData;
    private String saleSecurityCode;
    /**
     * Stored separately from saleSecurityCode; nothing in this class derives one from the other.
     */
    private String encryptSaleSecurityCode;


    //qr code
    private String qrCd;
    /**
     * Nested records of the same type, null until a list is set.
     */
    private List<SaleInputCancelInfo> saleInputCancelResult;

    private String invcNo;

    private String invcType;
    private String invcCd;
    private String invcAmt;
    private String invcAmtInclTax;
    private String invcYmd;
    private String invcChekCd;
    private String invcTaxRete;

    private String invcDiffAmt;
    private String invcDiffResn;
    private String invcDiffresnDtl;

    private String invcGubun;

    public String getEncryptSaleSecurityCode() {
        return encryptSaleSecurityCode;
    }
    public void setEncryptSaleSecurityCode(String encryptSaleSecurityCode) {
        this.encryptSaleSecurityCode = encryptSaleSecurityCode;
    }
    public String getSaleSecurityCode() {
        return saleSecurityCode;
    }

    public void setSaleSecurityCode(String saleSecurityCode) {
        this.saleSecurityCode = saleSecurityCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getSaleSampleType() {
        return saleSampleType;
    }

    public void setSaleSampleType(String saleSampleType) {
        this.saleSampleType = saleSampleType;
    }

    public String getSaleDetailType() {
        return saleDetailType;
    }

    public void setSaleDetailType(String saleDetailType) {
        this.saleDetailType = saleDetailType;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getDistributeChannelDivision() {
        return distributeChannelDivision;
    }

    public void setDistributeChannelDivision(String distributeChannelDivision) {
        this.distributeChannelDivision = distributeChannelDivision;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getDigitalCode() {
        return digitalCode;
    }

    public void setDigitalCode(String digitalCode) {
        this.digitalCode = digitalCode;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    private String shopId;
    private String userId;

    // 消费者数据
    private Customer customer;


    public Customer getCustomer() {
        return customer;
    }

    /**
     * Stores the reference as given, so later changes to that Customer object show through this
     * record.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Rebuilds the summary on every call from serialNo, productId, price, returnCode, saleQty,
     * digitalCode and seq, in that order, joined by "@", and stores it in dataInfo before
     * returning it. Concatenation turns a null field into the text "null". For example, serialNo
     * "S1", productId "P9", price "100", returnCode unset, saleQty "2", digitalCode "D" and seq
     * "3" give "S1@P9@100@null@2@D@3".
     */
    public String getDataInfo() {
        this.dataInfo = this.serialNo + "@" + this.productId + "@" + this.price
                + "@" + this.returnCode + "@" + this.saleQty + "@" + this.digitalCode + "@" + this.seq;
        return dataInfo;
    }

    /**
     * A value set here lasts only until the next getDataInfo call overwrites it; reading the field
     * directly, as toString does, sees the set value.
     */
    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getRowNo() {
        return rowNo;
    }

    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }


    /**
     * Returns the list held by this object itself, so changes made through it also change this
     * record's nested results.
     */
    public List<SaleInputCancelInfo> getSaleInputCancelResult() {

        return saleInputCancelResult;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setSaleInputCancelResult(
            List<SaleInputCancelInfo> saleInputCancelResult) {
        this.saleInputCancelResult = saleInputCancelResult;
    }


    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getQrCd() {
        return qrCd;
    }

    public void setQrCd(String qrCd) {
        this.qrCd = qrCd;
    }
    private String prmtId;
    public String getPrmtId() {
        return prmtId;
    }

    public void setPrmtId(String prmtId) {
        this.prmtId = prmtId;
    }
    
    /**
     * Like every invc-prefixed field, this value is stored as text, so amounts and dates keep
     * whatever format the caller used.
     */
    public String getInvcNo() {
        return invcNo;
    }

    public void setInvcNo(String invcNo) {
        this.invcNo = invcNo;
    }

    public String getInvcType() {
        return invcType;
    }

    public void setInvcType(String invcType) {
        this.invcType = invcType;
    }

    public String getInvcCd() {
        return invcCd;
    }

    public void setInvcCd(String invcCd) {
        this.invcCd = invcCd;
    }

    public String getInvcAmt() {
        return invcAmt;
    }

    public void setInvcAmt(String invcAmt) {
        this.invcAmt = invcAmt;
    }

    public String getInvcAmtInclTax() {
        return invcAmtInclTax;
    }

    public void setInvcAmtInclTax(String invcAmtInclTax) {
        this.invcAmtInclTax = invcAmtInclTax;
    }
    public String getInvcYmd() {
        return invcYmd;
    }

    public void setInvcYmd(String invcYmd) {
        this.invcYmd = invcYmd;
    }

    public String getInvcChekCd(){
        return invcChekCd;
    }

    public void setInvcChekCd(String invcChekCd) {
        this.invcChekCd = invcChekCd;
    }

    public String getInvcTaxRete() {
        return invcTaxRete;
    }

    public void setInvcTaxRete(String invcTaxRete) {
        this.invcTaxRete = invcTaxRete;
    }

    public String getInvcDiffAmt() {
        return invcDiffAmt;
    }

    public void setInvcDiffAmt(String invcDiffAmt) {
        this.invcDiffAmt = invcDiffAmt;
    }

    public String getInvcDiffResn() {
        return invcDiffResn;
    }

    public void setInvcDiffResn(String invcDiffResn) {
        this.invcDiffResn = invcDiffResn;
    }

    public String getInvcDiffresnDtl() {
        return invcDiffresnDtl;
    }

    public void setInvcDiffresnDtl(String invcDiffresnDtl) {
        this.invcDiffresnDtl = invcDiffresnDtl;
    }

    public String getInvcGubun() {
        return invcGubun;
    }

    public void setInvcGubun(String invcGubun) {
        this.invcGubun = invcGubun;
    }
    
    /**
     * Reads dataInfo straight from the field instead of calling getDataInfo. It therefore prints
     * the last stored summary, or "null" if neither getDataInfo nor setDataInfo has run. Every
     * field is written out, so the result grows with fileData and with the nested list.
     */
    @Override
    public String toString() {
        return "SaleInputCancelInfo [authNo=" + authNo + ", serialNo="
                + serialNo + ", saleDate=" + saleDate + ", productId="
                + productId + ", inputType=" + inputType + ", price=" + price
                + ", returnCode=" + returnCode + ", rowNo=" + rowNo
                + ", dataInfo=" + dataInfo + ", shopId=" + shopId + ", userId="
                + userId + ", saleQty=" + saleQty + ", displayId=" + displayId
                + ", digitalCode=" + digitalCode + ", seq=" + seq
                + ", distributeChannelDivision=" + distributeChannelDivision
                + ", saleType=" + saleType + ", saleSampleType="
                + saleSampleType + ", saleDetailType=" + saleDetailType
                + ", fileName=" + fileName + ", filePath=" + filePath
                + ", fileData=" + fileData + ", customer=" + customer
                + ", qrCd=" + qrCd + ", prmtId=" + prmtId
                + ", saleSecurityCode=" + saleSecurityCode
                + ", encryptSaleSecurityCode=" + encryptSaleSecurityCode
                + ", invcNo=" + invcNo + ", invcType=" + invcType
                + ", invcCd=" + invcCd + ", invcAmt=" + invcAmt
                + ", invcAmtInclTax=" + invcAmtInclTax + ", invcYmd=" + invcYmd
                + ", invcChekCd=" + invcChekCd + ", invcTaxRete=" + invcTaxRete
                + ", invcDiffAmt=" + invcDiffAmt + ", invcDiffResn="
                + invcDiffResn + ", invcDiffresnDtl=" + invcDiffresnDtl
                + ",invcGubun=" + invcGubun + ", saleInputCancelResult="
                + saleInputCancelResult + "]";
    }
}
