/*
 * Answer to one question: its content number, type and limit codes, title, free text and the
 * chosen RSResultItem entries. RSCheckBoxSelectListener appends to the list returned by
 * getRsResultItems. When an option is unchecked, it replaces the list through setRsResultItems, so
 * the getter hands out the live list, not a copy.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSResultData implements Serializable {

    private static final long serialVersionUID = 2949702747793672440L;
    private String contNO;
    private String descTXT;
    private String contTP;
    private String limitTP;
    private String titleNM;
    private String limitSel;
    
    /**
     * The list starts empty so the first add needs no null check; setRsResultItems may later swap
     * in another list.
     */
    private List<RSResultItem> rsResultItems = new ArrayList<RSResultItem>();

    public String getContNO() {
        return contNO;
    }

    public void setContNO(String contNO) {
        this.contNO = contNO;
    }

    public String getDescTXT() {
	return descTXT;
    }

    public void setDescTXT(String descTXT) {
	this.descTXT = descTXT;
    }

    public List<RSResultItem> getRsResultItems() {
        return rsResultItems;
    }

    public void setRsResultItems(List<RSResultItem> rsResultItems) {
        this.rsResultItems = rsResultItems;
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

    public String getTitleNM() {
	return titleNM;
    }

    public void setTitleNM(String titleNM) {
	this.titleNM = titleNM;
    }

    public String getLimitSel() {
        return limitSel;
    }

    public void setLimitSel(String limitSel) {
        this.limitSel = limitSel;
    }
}
