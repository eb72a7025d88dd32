/*
 * Serializable row of the survey list: an id, title, status code and display name, period, product
 * name and type code. getInfoIDTP rebuilds a combined key from infoID and rmrsTp on every call, so
 * a value passed to setInfoIDTP is overwritten at the next read. infoIdTP differs only in letter
 * case but is a separate field with plain accessors.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;

public class RSListInfo implements Serializable {

    private static final long serialVersionUID = 3261763311463627413L;
    private String infoID;
    private String titleNM;
    private String status;
    private String period;
    private String prodNM;
    private String statusNM;
    private String infoIdTP;
    /**
     * This field is written by getInfoIDTP itself, so its stored value always matches the last
     * read.
     */
    private String infoIDTP;
    private String rmrsTpNm;
    private String rmrsTp;

    public String getRmrsTpNm() {
        return rmrsTpNm;
    }

    public void setRmrsTpNm(String rmrsTpNm) {
        this.rmrsTpNm = rmrsTpNm;
    }

    public String getInfoIDTP() {
        // The key is built from the current fields. For example, infoID "101" and rmrsTp "2" give
        // "101@2"; a null part appears as the text "null".
        infoIDTP=infoID+"@"+rmrsTp;
        return infoIDTP;
    }

    public void setInfoIDTP(String infoIDTP) {
        this.infoIDTP = infoIDTP;
    }

    public String getRmrsTp() {
	return rmrsTp;
    }

    public void setRmrsTp(String rmrsTp) {
	this.rmrsTp = rmrsTp;
    }

    public String getInfoID() {
	return infoID;
    }

    public void setInfoID(String infoID) {
	this.infoID = infoID;
    }

    public String getTitleNM() {
	return titleNM;
    }

    public void setTitleNM(String titleNM) {
	this.titleNM = titleNM;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }

    public String getPeriod() {
	return period;
    }

    public void setPeriod(String period) {
	this.period = period;
    }

    public String getProdNM() {
	return prodNM;
    }

    public void setProdNM(String prodNM) {
	this.prodNM = prodNM;
    }

    public String getStatusNM() {
	return statusNM;
    }

    public void setStatusNM(String statusNM) {
	this.statusNM = statusNM;
    }

    public String getInfoIdTP() {
        return infoIdTP;
    }

    public void setInfoIdTP(String infoIdTP) {
        this.infoIdTP = infoIdTP;
    }
}
