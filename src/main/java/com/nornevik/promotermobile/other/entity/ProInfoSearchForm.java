/*
 * Holds product search criteria and two paging ints, and builds a display title from the criteria
 * in toString.
 */
package com.nornevik.promotermobile.other.entity;

public class ProInfoSearchForm {

	/**
	 * category_cd is not used in the toString title.
	 */
	private String category_cd;
	private String category_nm;
	private String pro_feat;
	private String pro_type;
	private String pro_modl;
	
	/**
	 * Both paging ints default to 0, and no range is enforced.
	 */
	private int pageLine; // 每页行数
	private int pageNo; // 页数
	
	public String getCategory_cd() {
		return category_cd;
	}
	public void setCategory_cd(String category_cd) {
		this.category_cd = category_cd;
	}
	public String getCategory_nm() {
		return category_nm;
	}
	public void setCategory_nm(String category_nm) {
		this.category_nm = category_nm;
	}
	public String getPro_feat() {
		return pro_feat;
	}
	public void setPro_feat(String pro_feat) {
		this.pro_feat = pro_feat;
	}
	public String getPro_type() {
		return pro_type;
	}
	public void setPro_type(String pro_type) {
		this.pro_type = pro_type;
	}
	public String getPro_modl() {
		return pro_modl;
	}
	public void setPro_modl(String pro_modl) {
		this.pro_modl = pro_modl;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageLine() {
		return pageLine;
	}
	public void setPageLine(int pageLine) {
		this.pageLine = pageLine;
	}

	/**
	 * Always joins category_nm and pro_feat, printing "null" for a null value, then appends
	 * pro_type and pro_modl only when they are non-empty. For example, A, B, an empty type and C
	 * give "A+B+C".
	 */
	@Override
	public String toString() {
		String title = category_nm + "+" + pro_feat;
		if(pro_type != null && pro_type.length() > 0){
			title += "+" + pro_type;
		}
		if(pro_modl != null && pro_modl.length() > 0){
			title += "+" + pro_modl;
		}
		return title;
	}
	
	
	
}
