/*
 * Serializable body for one filled-in survey: survey id, shop id, type code and an RSResultData
 * per question. The list starts empty rather than null, so callers can add through
 * getRsResultDatas() directly. The setter replaces the list with whatever is passed, including
 * null.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSResult implements Serializable {

    private static final long serialVersionUID = 606144880477043961L;
    private String infoID;
    private String shopID;
    private String rmrsTP;
    /**
     * The getter returns this same list, so additions through it change this object.
     */
    private List<RSResultData> rsResultDatas = new ArrayList<RSResultData>();

    public String getInfoID() {
	return infoID;
    }

    public void setInfoID(String infoID) {
	this.infoID = infoID;
    }

    public String getShopID() {
	return shopID;
    }

    public void setShopID(String shopID) {
	this.shopID = shopID;
    }

    public String getRmrsTP() {
	return rmrsTP;
    }

    public void setRmrsTP(String rmrsTP) {
	this.rmrsTP = rmrsTP;
    }

    public List<RSResultData> getRsResultDatas() {
	return rsResultDatas;
    }

    public void setRsResultDatas(List<RSResultData> rsResultDatas) {
	this.rsResultDatas = rsResultDatas;
    }

}
