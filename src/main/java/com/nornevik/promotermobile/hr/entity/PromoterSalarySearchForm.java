/*
 * Holds a promoter id and a search year as plain strings and offers a compact toString.
 */
package com.nornevik.promotermobile.hr.entity;

public class PromoterSalarySearchForm {
    
    private String promoterId;
    private String searchYear;
    public String getPromoterId() {
        return promoterId;
    }
    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }
    public String getSearchYear() {
        return searchYear;
    }
    public void setSearchYear(String searchYear) {
        this.searchYear = searchYear;
    }
    
    /**
     * Builds " : " + id + "+" + year, so id "P01" and year Y give " : P01+Y". StringBuffer appends
     * an unset value as "null".
     */
    public String toString(){
        StringBuffer sb=new StringBuffer(" : ");
        sb.append(promoterId);
        sb.append("+");
        sb.append(searchYear);
        return sb.toString();
    }
}
