/*
 * Mutable bean holding a boolean result flag, an int versionCode, a list of MsgMap entries and two
 * strings, sysUpTp and apkFileUrl, each read and written through a plain getter and setter without
 * validation.
 */
package com.nornevik.promotermobile.system.entity;

import java.util.ArrayList;

public class BaseResult {
    private boolean result;
    private int versionCode;
    /**
     * Null until setMsg stores a list; both accessors pass the same list reference through
     * uncopied.
     */
    private ArrayList<MsgMap> msg;
    private String sysUpTp;
    private String apkFileUrl;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public ArrayList<MsgMap> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<MsgMap> msg) {
        this.msg = msg;
    }

    public String getSysUpTp() {
        return sysUpTp;
    }

    public void setSysUpTp(String sysUpTp) {
        this.sysUpTp = sysUpTp;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

}
