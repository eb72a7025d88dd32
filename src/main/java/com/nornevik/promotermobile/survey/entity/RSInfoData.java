/*
 * Serializable holder for one survey question as received for display. It carries a content
 * number, title, type and limit codes, an optional photo reference, a sequence, free text and the
 * list of RSInfoItem options. Every accessor reads or writes its field directly, with no checks or
 * copying. getRsInfoItems therefore returns the stored list itself, or null until it is set.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;
import java.util.List;

public class RSInfoData implements Serializable {

    /**
     * With an explicit serialVersionUID, serialized forms are matched by this value rather than by
     * one computed from the class shape.
     */
    private static final long serialVersionUID = -5812936386574439150L;
    private String contNO;
    private String titleNM;
    private String contTP;
    private String limitTP;
    private String countTP;
    private String photoFileSeq;
    private String photoFileUrl;
    private String seq;
    /**
     * No default list is created, unlike RSResultData, so this stays null until setRsInfoItems is
     * called.
     */
    private List<RSInfoItem> rsInfoItems;
    /**
     * limitSEL and limitTP are separate raw strings; neither is parsed here.
     */
    private String limitSEL;
    private String descTXT;

    public String getContNO() {
	return contNO;
    }

    public void setContNO(String contNO) {
	this.contNO = contNO;
    }

    public String getTitleNM() {
	return titleNM;
    }

    public void setTitleNM(String titleNM) {
	this.titleNM = titleNM;
    }

    public String getContTP() {
	return contTP;
    }

    public void setContTP(String contTP) {
	this.contTP = contTP;
    }

    public String getLimitTP() {
	return limitTP;
    }

    public void setLimitTP(String limitTP) {
	this.limitTP = limitTP;
    }

    public String getCountTP() {
	return countTP;
    }

    public void setCountTP(String countTP) {
	this.countTP = countTP;
    }

    public String getPhotoFileSeq() {
	return photoFileSeq;
    }

    public void setPhotoFileSeq(String photoFileSeq) {
	this.photoFileSeq = photoFileSeq;
    }

    public String getPhotoFileUrl() {
	return photoFileUrl;
    }

    public void setPhotoFileUrl(String photoFileUrl) {
	this.photoFileUrl = photoFileUrl;
    }

    public List<RSInfoItem> getRsInfoItems() {
	return rsInfoItems;
    }

    public void setRsInfoItems(List<RSInfoItem> rsInfoItems) {
	this.rsInfoItems = rsInfoItems;
    }

    public String getSeq() {
	return seq;
    }

    public void setSeq(String seq) {
	this.seq = seq;
    }

    public String getDescTXT() {
        return descTXT;
    }

    public void setDescTXT(String descTXT) {
        this.descTXT = descTXT;
    }

    public String getLimitSEL() {
        return limitSEL;
    }

    public void setLimitSEL(String limitSEL) {
        this.limitSEL = limitSEL;
    }
}
