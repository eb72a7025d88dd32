/*
 * Holds one row of sales figures: a name, a product abbreviation and a feature. It then holds
 * quantity and amount pairs for a total, for the current period, and for one, two, three and
 * twelve months before. Every figure is a String, so sums, comparisons and sorting need parsing
 * first. A field that was never set is null rather than zero.
 */
package com.nornevik.promotermobile.shop.entity;

public class ShopSales {

    private String mktName;
    private String productAbbr;
    private String feature;
    /**
     * totalQuantity is stored, not computed. For example, setting nowQuantity to "5" leaves
     * totalQuantity unchanged, so callers must keep the total and its parts consistent themselves.
     */
    private String totalQuantity;
    /**
     * When these values are compared as strings, "9" sorts after "10" because '9' is greater than
     * '1'. Ordering them by number therefore requires converting them first.
     */
    private String before3MonthQuantity;
    private String before2MonthQuantity;
    private String before1MonthQuantity;
    private String nowQuantity;
    /**
     * The amount fields mirror the quantity fields one for one. They have the same lack of parsing
     * and the same lack of consistency checks between total and month values.
     */
    private String totalAmount;
    private String before3MonthAmount;
    private String before2MonthAmount;
    private String before1MonthAmount;
    private String nowAmount;
    /**
     * The twelve-month pair is declared last, but its accessors come right after getMktName. There
     * are no fields for four to eleven months back, so only the listed periods can be carried.
     */
    private String before12MonthQuantity;
    private String before12MonthAmount;

    public String getMktName() {
        return mktName;
    }

    public void setMktName(String mktName) {
        this.mktName = mktName;
    }

    public String getBefore12MonthQuantity() {
        return before12MonthQuantity;
    }

    public void setBefore12MonthQuantity(String before12MonthQuantity) {
        this.before12MonthQuantity = before12MonthQuantity;
    }

    public String getBefore12MonthAmount() {
        return before12MonthAmount;
    }

    public void setBefore12MonthAmount(String before12MonthAmount) {
        this.before12MonthAmount = before12MonthAmount;
    }

    public String getProductAbbr() {
        return productAbbr;
    }

    public void setProductAbbr(String productAbbr) {
        this.productAbbr = productAbbr;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getBefore3MonthQuantity() {
        return before3MonthQuantity;
    }

    public void setBefore3MonthQuantity(String before3MonthQuantity) {
        this.before3MonthQuantity = before3MonthQuantity;
    }

    public String getBefore2MonthQuantity() {
        return before2MonthQuantity;
    }

    public void setBefore2MonthQuantity(String before2MonthQuantity) {
        this.before2MonthQuantity = before2MonthQuantity;
    }

    public String getBefore1MonthQuantity() {
        return before1MonthQuantity;
    }

    public void setBefore1MonthQuantity(String before1MonthQuantity) {
        this.before1MonthQuantity = before1MonthQuantity;
    }

    public String getNowQuantity() {
        return nowQuantity;
    }

    public void setNowQuantity(String nowQuantity) {
        this.nowQuantity = nowQuantity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBefore3MonthAmount() {
        return before3MonthAmount;
    }

    public void setBefore3MonthAmount(String before3MonthAmount) {
        this.before3MonthAmount = before3MonthAmount;
    }

    public String getBefore2MonthAmount() {
        return before2MonthAmount;
    }

    public void setBefore2MonthAmount(String before2MonthAmount) {
        this.before2MonthAmount = before2MonthAmount;
    }

    public String getBefore1MonthAmount() {
        return before1MonthAmount;
    }

    public void setBefore1MonthAmount(String before1MonthAmount) {
        this.before1MonthAmount = before1MonthAmount;
    }

    public String getNowAmount() {
        return nowAmount;
    }

    public void setNowAmount(String nowAmount) {
        this.nowAmount = nowAmount;
    }


}
