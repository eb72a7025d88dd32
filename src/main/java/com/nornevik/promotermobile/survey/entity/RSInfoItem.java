/*
 * Serializable description of one answer option: ids, a title, photo and description flags held as
 * strings, a photo URL and text, all read and written directly without validation.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;

public class RSInfoItem implements Serializable {
    private static final long serialVersionUID = -8252102119554265990L;
    private String itemID;
    private String titleNM;
    /**
     * photoYN and descYN are raw strings; nothing here interprets their values.
     */
    private String photoYN;
    private String descYN;
    private String photoURL;
    private String descTXT;
    /**
     * ritemID is stored apart from itemID, and no link between the two is enforced here.
     */
    private String ritemID;

    public String getItemID() {
	return itemID;
    }

    public void setItemID(String itemID) {
	this.itemID = itemID;
    }

    public String getTitleNM() {
	return titleNM;
    }

    public void setTitleNM(String titleNM) {
	this.titleNM = titleNM;
    }

    public String getPhotoYN() {
	return photoYN;
    }

    public void setPhotoYN(String photoYN) {
	this.photoYN = photoYN;
    }

    public String getDescYN() {
	return descYN;
    }

    public void setDescYN(String descYN) {
	this.descYN = descYN;
    }

    public String getRitemID() {
        return ritemID;
    }

    public void setRitemID(String ritemID) {
        this.ritemID = ritemID;
    }

    public String getDescTXT() {
        return descTXT;
    }

    public void setDescTXT(String descTXT) {
        this.descTXT = descTXT;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

}
