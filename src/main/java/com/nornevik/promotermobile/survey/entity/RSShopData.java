/*
 * Serializable shop entry extending BaseResult, with an id, name and type code. getShopIdName
 * rebuilds "shopId@shopNm" on each call, e.g. "S1" and "North" give "S1@North", so a value passed
 * to setShopIdName is replaced at the next read.
 */
package com.nornevik.promotermobile.survey.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;

public class RSShopData extends BaseResult implements Serializable {

    private static final long serialVersionUID = 8941356378543022258L;

    private String shopId;
    private String shopNm;
    private String rmrsTp;
    private String shopIdName;        //组合用
    
    

    public String getShopIdName() {
        // A null id or name appears as the text "null" in the combined value.
        shopIdName=shopId+"@"+shopNm;
        return shopIdName;
    }

    public void setShopIdName(String shopIdName) {
        this.shopIdName = shopIdName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopNm() {
        return shopNm;
    }

    public void setShopNm(String shopNm) {
        this.shopNm = shopNm;
    }

    public String getRmrsTp() {
        return rmrsTp;
    }

    public void setRmrsTp(String rmrsTp) {
        this.rmrsTp = rmrsTp;
    }

}
