/*
 * Holds one history entry for a serial number as two strings, a data division and its content,
 * with only plain getters and setters.
 */
package com.nornevik.promotermobile.other.entity;

public class SerialNoHistoryInfo {

    private String dataDivision;

    private String dataContent;

    public String getDataDivision() {
        return dataDivision;
    }

    public void setDataDivision(String dataDivision) {
        this.dataDivision = dataDivision;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }
}
