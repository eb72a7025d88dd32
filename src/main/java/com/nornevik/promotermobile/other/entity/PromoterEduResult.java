/*
 * Holds one education record as Strings. The course dates fromYMD and toYMD are kept in yyyyMMdd
 * form. getPeriod does not return the stored period field. Instead it builds a display range from
 * the two dates with DateUtil on each call.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.util.DateUtil;

public class PromoterEduResult {

	private String promoterName;
	private String eduName;
	private String eduKind;
	
	/**
	 * Must be in yyyyMMdd form, because getPeriod converts it with that pattern.
	 */
	private String fromYMD;
	/**
	 * Same form as fromYMD, and getPeriod puts it after the tilde.
	 */
	private String toYMD;
	private String eduForm;
	private String eduType;
	
	private String product;
	private String eduTime;
	private String eduCity;
	private String eduAddress;
	private String courseType;
	
	private String attentName;
	private String totalScore;
	private String status;
	
	//时间
	private String period;
	
	

	public String getPromoterName() {
		return promoterName;
	}

	public void setPromoterName(String promoterName) {
		this.promoterName = promoterName;
	}

	public String getEduName() {
		return eduName;
	}

	public void setEduName(String eduName) {
		this.eduName = eduName;
	}

	public String getEduType() {
		return eduType;
	}

	public void setEduType(String eduType) {
		this.eduType = eduType;
	}

	public String getFromYMD() {
		return fromYMD;
	}

	public void setFromYMD(String fromYMD) {
		this.fromYMD = fromYMD;
	}

	public String getToYMD() {
		return toYMD;
	}

	public void setToYMD(String toYMD) {
		this.toYMD = toYMD;
	}

	public String getEduForm() {
		return eduForm;
	}

	public void setEduForm(String eduForm) {
		this.eduForm = eduForm;
	}

	public String getAttentName() {
		return attentName;
	}

	public void setAttentName(String attentName) {
		this.attentName = attentName;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Converts each date from yyyyMMdd to yyyy-MM-dd and joins the two with a tilde, giving
	 * YYYY-MM-DD~YYYY-MM-DD. The result is derived again on each call, so it follows later changes
	 * to fromYMD or toYMD. The period field is not used.
	 */
	public String getPeriod() {
		return DateUtil.convertFormat(fromYMD, "yyyyMMdd", "yyyy-MM-dd")+"~"+DateUtil.convertFormat(toYMD, "yyyyMMdd", "yyyy-MM-dd");
	}

	/**
	 * Stores the value in the field only. getPeriod never reads that field.
	 */
	public void setPeriod(String period) {
		this.period = period;
	}

	public String getEduKind() {
		return eduKind;
	}

	public void setEduKind(String eduKind) {
		this.eduKind = eduKind;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getEduTime() {
		return eduTime;
	}

	public void setEduTime(String eduTime) {
		this.eduTime = eduTime;
	}

	public String getEduCity() {
		return eduCity;
	}

	public void setEduCity(String eduCity) {
		this.eduCity = eduCity;
	}

	public String getEduAddress() {
		return eduAddress;
	}

	public void setEduAddress(String eduAddress) {
		this.eduAddress = eduAddress;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
}
