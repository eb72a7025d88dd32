/*
 * Describes one product list entry: eleven String fields set from outside, plus a cached Drawable.
 * ProductImageLoader reads img_url and downloads the image when getDrawable returns null. It then
 * stores the image with setDrawable, after which the list adapter shows it on the next refresh.
 */
package com.nornevik.promotermobile.other.entity;

import android.graphics.drawable.Drawable;

public class ProInfoItem {

	private String category_cd;
	private String category_nm;
	private String pro_name;
	private String pro_feat;
	private String pro_type;
	private String pro_modl;
	private String img_url;
	private String intro_url;
	private String cnt_num;
	private String total_cnt;
	private String usge_yn;

	/**
	 * Marked transient, so Java serialization skips it and never writes or restores it. The field
	 * stays null until a download succeeds, and null is the signal that the loader should try
	 * again.
	 */
	private transient Drawable drawable;
	
	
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

	public String getUsge_yn() {
		return usge_yn;
	}

	public void setUsge_yn(String usge_yn) {
		this.usge_yn = usge_yn;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * Called from the loader's background thread. The adapter reads the value on the UI thread
	 * only after notifyDataSetChanged runs in onPostExecute.
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
