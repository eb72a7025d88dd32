/*
 * Mutable bean grouping codeDivision, codeId, the text fields codeCHN, codeKOR, codeENG and
 * codeDescription, an int sort and the strings useYN and appType; toString returns codeCHN, so
 * anything that renders the object through String conversion shows that field.
 */
package com.nornevik.promotermobile.system.entity;

public class MasterData {
    private String codeDivision;
    private String codeId;
    private String codeCHN;
    private String codeKOR;
    private String codeENG;
    private String codeDescription;
    private int sort;
    /**
     * useYN is a plain String, so setUseYN accepts any value.
     */
    private String useYN;
    private String appType;

    public MasterData() {
    }

    /**
     * Sets only the three given fields; codeKOR, codeENG, codeDescription, useYN and appType stay
     * null and sort stays 0.
     */
    public MasterData(String codeDivision, String codeId, String codeCHN) {
        this.codeDivision = codeDivision;
        this.codeId = codeId;
        this.codeCHN = codeCHN;
    }

    public String getCodeDivision() {
        return codeDivision;
    }

    public void setCodeDivision(String codeDivision) {
        this.codeDivision = codeDivision;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeCHN() {
        return codeCHN;
    }

    public void setCodeCHN(String codeCHN) {
        this.codeCHN = codeCHN;
    }

    public String getCodeKOR() {
        return codeKOR;
    }

    public void setCodeKOR(String codeKOR) {
        this.codeKOR = codeKOR;
    }

    public String getCodeENG() {
        return codeENG;
    }

    public void setCodeENG(String codeENG) {
        this.codeENG = codeENG;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUseYN() {
        return useYN;
    }

    public void setUseYN(String useYN) {
        this.useYN = useYN;
    }

    /**
     * Returns codeCHN as is, so an object built without it yields null here rather than any
     * fallback text.
     */
    @Override
    public String toString() {
        return codeCHN;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
