/*
 * One selected option within an answer: the content number it belongs to, the option number, free
 * text, attachment name and path, and type codes. The radio and checkbox listeners set ItemNO and
 * itemDP from view tags, and the text watchers set descTXT, so one instance is written by several
 * listeners.
 */
package com.nornevik.promotermobile.survey.entity;

import java.io.Serializable;

public class RSResultItem implements Serializable {
    private static final long serialVersionUID = -7972432331851052228L;
    private String contNO;
    private String ItemNO;
    private String descTXT;
    private String atchFile;
    private String atchFilePath;
    private String itemTP;
    /**
     * The listeners set this to "D", "P", "W" or ""; it selects which attached views the checkbox
     * listener shows.
     */
    private String itemDP; //子控件ID前缀值

    public String getItemNO() {
	return ItemNO;
    }

    public void setItemNO(String itemNO) {
	ItemNO = itemNO;
    }

    public String getDescTXT() {
	return descTXT;
    }

    public void setDescTXT(String descTXT) {
	this.descTXT = descTXT;
    }

    public String getAtchFile() {
	return atchFile;
    }

    public void setAtchFile(String atchFile) {
	this.atchFile = atchFile;
    }

    public String getAtchFilePath() {
	return atchFilePath;
    }

    public void setAtchFilePath(String atchFilePath) {
	this.atchFilePath = atchFilePath;
    }

    public String getItemTP() {
	return itemTP;
    }

    public void setItemTP(String itemTP) {
	this.itemTP = itemTP;
    }

    public String getItemDP() {
	return itemDP;
    }

    public void setItemDP(String itemDP) {
	this.itemDP = itemDP;
    }
    
    public String getContNO() {
	return contNO;
    }

    public void setContNO(String contNO) {
	this.contNO = contNO;
    }
}
