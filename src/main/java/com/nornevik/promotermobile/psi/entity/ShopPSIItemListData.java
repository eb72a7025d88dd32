package com.nornevik.promotermobile.psi.entity;

import java.io.Serializable;

/**
 * 该类是Client端处理后的明细数据结构类
 * 
 */
public class ShopPSIItemListData implements Serializable{

	/**
	 * Must stay fixed to keep serialized instances readable.
	 */
	private static final long serialVersionUID = -1089056862586458818L;
	

	/**
	 * Every String field starts as the empty string, so getters return null only if a setter was
	 * given null.
	 */
	private String no = "";
	
	/**
	 * Set separately from the processed fields below; nothing here ties it to them.
	 */
	private String result = "";
	
	//处理后结果集
	private String serlNO = "";
	private String statusNM = "";
	private String modlGR = "";
	private String modlCD = "";
	private String colorNM = "";
	
	/**
	 * @return the serlNO
	 */
	public String getSerlNO() {
		return serlNO;
	}
	/**
	 * @param serlNO the serlNO to set
	 */
	public void setSerlNO(String serlNO) {
		this.serlNO = serlNO;
	}
	/**
	 * @return the statusNM
	 */
	public String getStatusNM() {
		return statusNM;
	}
	/**
	 * @param statusNM the statusNM to set
	 */
	public void setStatusNM(String statusNM) {
		this.statusNM = statusNM;
	}
	/**
	 * @return the modlGR
	 */
	public String getModlGR() {
		return modlGR;
	}
	/**
	 * @param modlGR the modlGR to set
	 */
	public void setModlGR(String modlGR) {
		this.modlGR = modlGR;
	}
	/**
	 * @return the modlCD
	 */
	public String getModlCD() {
		return modlCD;
	}
	/**
	 * @param modlCD the modlCD to set
	 */
	public void setModlCD(String modlCD) {
		this.modlCD = modlCD;
	}
	/**
	 * @return the colorNM
	 */
	public String getColorNM() {
		return colorNM;
	}
	/**
	 * @param colorNM the colorNM to set
	 */
	public void setColorNM(String colorNM) {
		this.colorNM = colorNM;
	}
	/**
	 * Uses this.no explicitly; it behaves the same as the other getters.
	 */
	public String getNo() {
		return this.no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getResult() {
		return result;
	}
	/**
	 * No validation; any String, including null, replaces the empty default.
	 */
	public void setResult(String result) {
		this.result = result;
	}	
}
