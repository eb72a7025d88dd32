package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;

/**
 * Query of the survey list and of a survey's shop list: the user, the user type, the user's shop
 * and the survey id.
 */
public class RSListForm implements Serializable {

    private static final long serialVersionUID = 4417830960135521046L;

    private String userID;
    private String userTP;
    private String shopID;
    private String infoID;

    public String getUserID() {
	return userID;
    }

    public void setUserID(String userID) {
	this.userID = userID;
    }

    public String getUserTP() {
	return userTP;
    }

    public void setUserTP(String userTP) {
	this.userTP = userTP;
    }

    public void setShopID(String shopID) {
	this.shopID = shopID;
    }

    public String getInfoID() {
	return infoID;
    }

    public void setInfoID(String infoID) {
	this.infoID = infoID;
    }
}
