package com.nornevik.promotermobile.other.entity;

/**
 * One product catalog category (HI_DOTCOM_PROD row) with its upper category.
 */
public class ProNameItem {
	private String categoryCd;
	private String categoryNm;
	private String superCategroyCd;

	public String getCategoryCd() {
		return categoryCd;
	}

	public void setCategoryCd(String categoryCd) {
		this.categoryCd = categoryCd;
	}

	public String getCategoryNm() {
		return categoryNm;
	}

	public void setCategoryNm(String categoryNm) {
		this.categoryNm = categoryNm;
	}

	public void setSuperCategroyCd(String superCategroyCd) {
		this.superCategroyCd = superCategroyCd;
	}

	/**
	 * Spinners show the category name.
	 */
	@Override
	public String toString() {
		return categoryNm;
	}
}
