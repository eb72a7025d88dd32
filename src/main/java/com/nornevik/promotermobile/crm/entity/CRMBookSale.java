/*
 * Holds one record of string fields on top of BaseResult, with a getter and setter for each field.
 * Every field defaults to null, and setters store values as given with no checks or conversion.
 * toString joins TITL_NM, FR_YMD and TO_YMD into one display string.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class CRMBookSale extends BaseResult {
	/**
	 * Upper-case fields keep their names as they stand. Each setter takes a parameter whose first
	 * letter is lower-cased, e.g. setSHOP_NM(sHOP_NM), and assigns it without this.
	 */
	private String FR_YMD;
	private String MCS_CUST_NM;
	private String TITL_NM;
	private String SHOP_NM;
	private String DESC_TXT;
	private String CRM_PROV_ID;
	private String IMEI_CHK_YN;
	/**
	 * phone is the only lower-case field in this group, and its accessors follow normal bean
	 * naming, getPhone and setPhone.
	 */
	private String phone;
	private String TO_YMD;
	private String CRM_HHP_STAD_TP;
	private String SHOP_ID;
	private String MCS_CUST_ID;
	private String CAMN_TP;
	private String CRM_COLR_CD;
	private String CAMN_ST;
	private String CRM_CITY_ID;
	private String SERL_NO;
	private String CAMN_ID;
	private String CAMN_RESI_SYS_CD;
	private String RESV_YMD;
	
	/**
	 * rownumber, returnCode and msgCode use camel-case names, unlike the fields above. Like them
	 * they are Strings, so any numbering or code comparison must parse or compare text.
	 */
	private String rownumber;
	
	/**
	 * Nothing in this class interprets these two values; they are only stored and returned.
	 */
	private String returnCode;
	private String msgCode;
	
	
	public String getRownumber() {
		return rownumber;
	}

	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSHOP_NM() {
		return SHOP_NM;
	}

	public void setSHOP_NM(String sHOP_NM) {
		SHOP_NM = sHOP_NM;
	}

	public String getMCS_CUST_NM() {
		return MCS_CUST_NM;
	}

	public void setMCS_CUST_NM(String mCS_CUST_NM) {
		MCS_CUST_NM = mCS_CUST_NM;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getCAMN_ID() {
		return CAMN_ID;
	}

	public void setCAMN_ID(String cAMN_ID) {
		CAMN_ID = cAMN_ID;
	}

	public String getCAMN_ST() {
		return CAMN_ST;
	}

	public void setCAMN_ST(String cAMN_ST) {
		CAMN_ST = cAMN_ST;
	}

	public String getCAMN_TP() {
		return CAMN_TP;
	}

	public void setCAMN_TP(String cAMN_TP) {
		CAMN_TP = cAMN_TP;
	}

	public String getCAMN_RESI_SYS_CD() {
		return CAMN_RESI_SYS_CD;
	}

	public void setCAMN_RESI_SYS_CD(String cAMN_RESI_SYS_CD) {
		CAMN_RESI_SYS_CD = cAMN_RESI_SYS_CD;
	}

	public String getFR_YMD() {
		return FR_YMD;
	}

	public void setFR_YMD(String fR_YMD) {
		FR_YMD = fR_YMD;
	}

	public String getTO_YMD() {
		return TO_YMD;
	}

	public void setTO_YMD(String tO_YMD) {
		TO_YMD = tO_YMD;
	}

	public String getTITL_NM() {
		return TITL_NM;
	}

	public void setTITL_NM(String tITL_NM) {
		TITL_NM = tITL_NM;
	}

	public String getDESC_TXT() {
		return DESC_TXT;
	}

	public void setDESC_TXT(String dESC_TXT) {
		DESC_TXT = dESC_TXT;
	}

	public String getIMEI_CHK_YN() {
		return IMEI_CHK_YN;
	}

	public void setIMEI_CHK_YN(String iMEI_CHK_YN) {
		IMEI_CHK_YN = iMEI_CHK_YN;
	}

	public String getMCS_CUST_ID() {
		return MCS_CUST_ID;
	}

	public void setMCS_CUST_ID(String mCS_CUST_ID) {
		MCS_CUST_ID = mCS_CUST_ID;
	}

	public String getSHOP_ID() {
		return SHOP_ID;
	}

	public void setSHOP_ID(String sHOP_ID) {
		SHOP_ID = sHOP_ID;
	}

	public String getSERL_NO() {
		return SERL_NO;
	}

	public void setSERL_NO(String sERL_NO) {
		SERL_NO = sERL_NO;
	}

	public String getCRM_PROV_ID() {
		return CRM_PROV_ID;
	}

	public void setCRM_PROV_ID(String cRM_PROV_ID) {
		CRM_PROV_ID = cRM_PROV_ID;
	}

	public String getCRM_CITY_ID() {
		return CRM_CITY_ID;
	}

	public void setCRM_CITY_ID(String cRM_CITY_ID) {
		CRM_CITY_ID = cRM_CITY_ID;
	}

	public String getCRM_HHP_STAD_TP() {
		return CRM_HHP_STAD_TP;
	}

	public void setCRM_HHP_STAD_TP(String cRM_HHP_STAD_TP) {
		CRM_HHP_STAD_TP = cRM_HHP_STAD_TP;
	}

	public String getCRM_COLR_CD() {
		return CRM_COLR_CD;
	}

	public void setCRM_COLR_CD(String cRM_COLR_CD) {
		CRM_COLR_CD = cRM_COLR_CD;
	}

	public String getRESV_YMD() {
		return RESV_YMD;
	}

	public void setRESV_YMD(String rESV_YMD) {
		RESV_YMD = rESV_YMD;
	}

	/**
	 * Formats as TITL_NM(FR_YMD~TO_YMD): title "X", from "a" and to "b" give "X(a~b)". A null
	 * field prints as the text "null", e.g. "null(a~b)".
	 */
	@Override
	public String toString() {
		return TITL_NM +"("+FR_YMD+"~"+ TO_YMD+")";
	}

	
}
