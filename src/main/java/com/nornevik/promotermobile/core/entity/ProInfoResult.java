/*
 * Serializable result row with twelve string properties whose snake_case names carry into the
 * accessors, such as getPro_name. Category, product, URL, count and sort-order values are all
 * stored as text with no validation.
 */
package com.nornevik.promotermobile.core.entity;

import java.io.Serializable;

public class ProInfoResult implements Serializable
{
	/**
	 * The fixed value of 1 lets older serialized forms still load after fields are added; the new
	 * fields come out null.
	 */
	private static final long serialVersionUID = 1L;
	private String category_upper;
	private String category_cd;
	private String category_nm;
	private String pro_name;
	private String pro_feat;
	private String pro_type;
	private String pro_modl;
	/**
	 * Both URLs are stored exactly as given, and nothing checks their form.
	 */
	private String img_url;
	private String intro_url;
	/**
	 * Both counts are strings and must be converted before any arithmetic.
	 */
	private String cnt_num;
	private String total_cnt;
	/**
	 * Sorting on this text directly is lexical, so 10 comes before 9.
	 */
	private String sort_order;
	
	public String getSort_order() {
		return sort_order;
	}
	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}
	public String getCategory_upper() {
		return category_upper;
	}
	public void setCategory_upper(String category_upper) {
		this.category_upper = category_upper;
	}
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
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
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
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getIntro_url() {
		return intro_url;
	}
	public void setIntro_url(String intro_url) {
		this.intro_url = intro_url;
	}
	public String getCnt_num() {
		return cnt_num;
	}
	public void setCnt_num(String cnt_num) {
		this.cnt_num = cnt_num;
	}
	public String getTotal_cnt() {
		return total_cnt;
	}
	public void setTotal_cnt(String total_cnt) {
		this.total_cnt = total_cnt;
	}
	
	
}
