/*
 * Holds one month's salary breakdown for a promoter, keeping every amount, and the base
 * year-month, as a String. All getters and setters pass values through unchanged except
 * getIncentiveSum. That getter parses incentivePay and modelIncentivePay as floats, adds them, and
 * stores the result over incentiveSum. toString prints the base year-month and a subset of the pay
 * fields.
 */
package com.nornevik.promotermobile.hr.entity;

public class PromoterSalary {
    
    private String baseYearMonth;
    private String basePay;
    private String overWorkPay;
    private String longWorkPay;
    private String rankPay;
    private String communicationPay;
    private String targetAchevementPay;
    private String incentivePay;//奖金
    private String modelIncentivePay;//推荐型号奖励
    private String addAmt;//加算金
    private String smcAmt;//稼动率
    private String spcAmt;//券活动奖励
    private String spcDesc;//券卖出数量
    private String incentiveSum;//奖励总额
    private String secondTTLPay;
    private String companyInsurancePay;
    private String personInsurancePay;
    private String beforeTaxPay;
    private String realPay;
    private String tabAddAmt;//平板结果加算
    private String tabBrndAmt;
    public String getSpcAmt() {
        return spcAmt;
    }

    public void setSpcAmt(String spcAmt) {
        this.spcAmt = spcAmt;
    }

    public String getSpcDesc() {
        return spcDesc;
    }

    public void setSpcDesc(String spcDesc) {
        this.spcDesc = spcDesc;
    }

    public String getTabAddAmt() {
        return tabAddAmt;
    }

    public void setTabAddAmt(String tabAddAmt) {
        this.tabAddAmt = tabAddAmt;
    }

    public String getTabBrndAmt() {
        return tabBrndAmt;
    }

    public void setTabBrndAmt(String tabBrndAmt) {
        this.tabBrndAmt = tabBrndAmt;
    }

    public String getSmcAmt() {
        return smcAmt;
    }

    public void setSmcAmt(String smcAmt) {
        this.smcAmt = smcAmt;
    }

    /**
     * Parses both parts with Float.parseFloat and formats the float sum with Float.toString, so
     * "100" plus "20.5" gives "120.5" and "100" plus "20" gives "120.0". A null part throws
     * NullPointerException and a non-numeric one throws NumberFormatException, so both fields must
     * hold numbers before this is called. A float keeps about seven significant digits, and
     * Float.toString switches to E notation from 10,000,000 upward. The computed text replaces
     * whatever setIncentiveSum stored.
     */
    public String getIncentiveSum() {
        float incentive = Float.parseFloat(incentivePay);
        float modelIncentive = Float.parseFloat(modelIncentivePay);
        incentiveSum = new Float(incentive+modelIncentive).toString();
        return incentiveSum;
    }

    /**
     * A value stored here is overwritten by the next getIncentiveSum call.
     */
    public void setIncentiveSum(String incentiveSum) {
        this.incentiveSum = incentiveSum;
    }

    public String getModelIncentivePay() {
        return modelIncentivePay;
    }

    public void setModelIncentivePay(String modelIncentivePay) {
        this.modelIncentivePay = modelIncentivePay;
    }

    public String getAddAmt() {
        return addAmt;
    }

    public void setAddAmt(String addAmt) {
        this.addAmt = addAmt;
    }

    public String getSecondTTLPay() {
        return secondTTLPay;
    }

    public void setSecondTTLPay(String secondTTLPay) {
        this.secondTTLPay = secondTTLPay;
    }

    public String getBaseYearMonth() {
        return baseYearMonth;
    }

    public void setBaseYearMonth(String baseYearMonth) {
        this.baseYearMonth = baseYearMonth;
    }

    public String getBasePay() {
        return basePay;
    }

    public void setBasePay(String basePay) {
        this.basePay = basePay;
    }

    public String getOverWorkPay() {
        return overWorkPay;
    }

    public void setOverWorkPay(String overWorkPay) {
        this.overWorkPay = overWorkPay;
    }

    public String getRankPay() {
        return rankPay;
    }

    public void setRankPay(String rankPay) {
        this.rankPay = rankPay;
    }

    public String getLongWorkPay() {
        return longWorkPay;
    }

    public void setLongWorkPay(String longWorkPay) {
        this.longWorkPay = longWorkPay;
    }

    public String getCommunicationPay() {
        return communicationPay;
    }

    public void setCommunicationPay(String communicationPay) {
        this.communicationPay = communicationPay;
    }

    public String getTargetAchevementPay() {
        return targetAchevementPay;
    }

    public void setTargetAchevementPay(String targetAchevementPay) {
        this.targetAchevementPay = targetAchevementPay;
    }

    public String getIncentivePay() {
        return incentivePay;
    }

    public void setIncentivePay(String incentivePay) {
        this.incentivePay = incentivePay;
    }

    public String getCompanyInsurancePay() {
        return companyInsurancePay;
    }

    public void setCompanyInsurancePay(String companyInsurancePay) {
        this.companyInsurancePay = companyInsurancePay;
    }

    public String getPersonInsurancePay() {
        return personInsurancePay;
    }

    public void setPersonInsurancePay(String personInsurancePay) {
        this.personInsurancePay = personInsurancePay;
    }

    public String getBeforeTaxPay() {
        return beforeTaxPay;
    }

    public void setBeforeTaxPay(String beforeTaxPay) {
        this.beforeTaxPay = beforeTaxPay;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }
    

    
    /**
     * Names twelve fields. modelIncentivePay, addAmt, smcAmt, spcAmt, spcDesc, incentiveSum,
     * secondTTLPay, tabAddAmt and tabBrndAmt are left out. Printing never calls getIncentiveSum,
     * so it cannot fail on unparsable incentive text.
     */
    public String toString(){
        return "PromoterSalary [baseYearMonth="+baseYearMonth+", basePay="+basePay+", overWorkPay="+overWorkPay+", rankPay="+rankPay+
                ", longWorkPay="+longWorkPay+", communicationPay="+communicationPay+", targetAchevementPay="+targetAchevementPay+
                ", incentivePay="+incentivePay+", companyInsurancePay="+companyInsurancePay+", personInsurancePay="+personInsurancePay+
                ", beforeTaxPay="+beforeTaxPay+", realPay="+realPay+"]";
    }
}
