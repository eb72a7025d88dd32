package com.nornevik.promotermobile.rcm.entity;

import java.io.Serializable;

/**
 * <pre>
 * 1. 개요 : 원형DB 조회 Grid 정보
 * <pre>
 */
public class RCMCircleInfoForm implements Serializable {
	
	/**
	 * Default Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every column, including the row number NO, is held as a String. Sorting these as text gives
	 * text order, so "10" comes before "9". The class has no toString, so printing it shows only
	 * the class name and hash.
	 */
	private String NO; 								//순번
	private String SEC_ID; 							//SEC그룹&담당자ID
	private String SEC_NM; 							//SEC그룹&담당자명
	private String MKT_AREA_ID; 					//상권지역ID
	private String OFFC_ID; 						//채널ID
	private String OFFC_NM; 						//채널명
	private String CITY_ID; 						//도시지역ID
	private String CITY_NM; 						//도시지역명
	private String MKT_AREA_NM; 					//상권지역명
	private String SMAL_AREA_MNG_ID; 				//소상권관리자ID
	private String SMAL_AREA_MNG_NM; 				//소상권관정자명
	private String USE_YN; 							//사용여부
	private String REGI_ID; 						//등록자ID
	private String MKT_AREA_TP; 					//상권지역TP(신규/일반/특화)
	private String MKT_AREA_CTGR1; 					//상권지역구분1(타겟지역/비타겟지역)
	private String MKT_AREA_CTGR2; 					//상권지역구분2(상업/주거)
	/**
	 * CAPA_QTY and CAPA_AMT are neither parsed nor checked against each other here. Empty or
	 * non-numeric text is kept as given.
	 */
	private String CAPA_QTY; 						//용량
	private String CAPA_AMT; 						//금액
	/**
	 * USER_TP and USER_TP_NM are set separately, and nothing keeps the name matching the type.
	 */
	private String USER_TP; 						//담당자타입
	private String USER_TP_NM; 						//담당자타입명
	private String SINGLE_ID;

	/**
	 * @return the nO
	 */
	public String getNO() {
		return NO;
	}
	/**
	 * @param nO the nO to set
	 */
	public void setNO(String nO) {
		this.NO = nO;
	}
	/**
	 * @return the sEC_ID
	 */
	public String getSEC_ID() {
		return SEC_ID;
	}
	/**
	 * @param sEC_ID the sEC_ID to set
	 */
	public void setSEC_ID(String sEC_ID) {
		this.SEC_ID = sEC_ID;
	}
	/**
	 * @return the sEC_NM
	 */
	public String getSEC_NM() {
		return SEC_NM;
	}
	/**
	 * @param sEC_NM the sEC_NM to set
	 */
	public void setSEC_NM(String sEC_NM) {
		this.SEC_NM = sEC_NM;
	}
	/**
	 * @return the mKT_AREA_ID
	 */
	public String getMKT_AREA_ID() {
		return MKT_AREA_ID;
	}
	/**
	 * @param mKT_AREA_ID the mKT_AREA_ID to set
	 */
	public void setMKT_AREA_ID(String mKT_AREA_ID) {
		this.MKT_AREA_ID = mKT_AREA_ID;
	}
	/**
	 * @return the oFFC_ID
	 */
	public String getOFFC_ID() {
		return OFFC_ID;
	}
	/**
	 * @param oFFC_ID the oFFC_ID to set
	 */
	public void setOFFC_ID(String oFFC_ID) {
		this.OFFC_ID = oFFC_ID;
	}
	/**
	 * @return the oFFC_NM
	 */
	public String getOFFC_NM() {
		return OFFC_NM;
	}
	/**
	 * @param oFFC_NM the oFFC_NM to set
	 */
	public void setOFFC_NM(String oFFC_NM) {
		this.OFFC_NM = oFFC_NM;
	}
	/**
	 * @return the cITY_ID
	 */
	public String getCITY_ID() {
		return CITY_ID;
	}
	/**
	 * @param cITY_ID the cITY_ID to set
	 */
	public void setCITY_ID(String cITY_ID) {
		this.CITY_ID = cITY_ID;
	}
	/**
	 * @return the cITY_NM
	 */
	public String getCITY_NM() {
		return CITY_NM;
	}
	/**
	 * @param cITY_NM the cITY_NM to set
	 */
	public void setCITY_NM(String cITY_NM) {
		this.CITY_NM = cITY_NM;
	}
	/**
	 * @return the mKT_AREA_NM
	 */
	public String getMKT_AREA_NM() {
		return MKT_AREA_NM;
	}
	/**
	 * @param mKT_AREA_NM the mKT_AREA_NM to set
	 */
	public void setMKT_AREA_NM(String mKT_AREA_NM) {
		this.MKT_AREA_NM = mKT_AREA_NM;
	}
	/**
	 * @return the sMAL_AREA_MNG_ID
	 */
	public String getSMAL_AREA_MNG_ID() {
		return SMAL_AREA_MNG_ID;
	}
	/**
	 * @param sMAL_AREA_MNG_ID the sMAL_AREA_MNG_ID to set
	 */
	public void setSMAL_AREA_MNG_ID(String sMAL_AREA_MNG_ID) {
		this.SMAL_AREA_MNG_ID = sMAL_AREA_MNG_ID;
	}
	/**
	 * @return the sMAL_AREA_MNG_NM
	 */
	public String getSMAL_AREA_MNG_NM() {
		return SMAL_AREA_MNG_NM;
	}
	/**
	 * @param sMAL_AREA_MNG_NM the sMAL_AREA_MNG_NM to set
	 */
	public void setSMAL_AREA_MNG_NM(String sMAL_AREA_MNG_NM) {
		this.SMAL_AREA_MNG_NM = sMAL_AREA_MNG_NM;
	}
	/**
	 * @return the uSE_YN
	 */
	public String getUSE_YN() {
		return USE_YN;
	}
	/**
	 * @param uSE_YN the uSE_YN to set
	 */
	public void setUSE_YN(String uSE_YN) {
		this.USE_YN = uSE_YN;
	}
	/**
	 * @return the rEGI_ID
	 */
	public String getREGI_ID() {
		return REGI_ID;
	}
	/**
	 * @param rEGI_ID the rEGI_ID to set
	 */
	public void setREGI_ID(String rEGI_ID) {
		this.REGI_ID = rEGI_ID;
	}
	/**
	 * @return the mKT_AREA_TP
	 */
	public String getMKT_AREA_TP() {
		return MKT_AREA_TP;
	}
	/**
	 * @param mKT_AREA_TP the mKT_AREA_TP to set
	 */
	public void setMKT_AREA_TP(String mKT_AREA_TP) {
		this.MKT_AREA_TP = mKT_AREA_TP;
	}
	/**
	 * @return the mKT_AREA_CTGR1
	 */
	public String getMKT_AREA_CTGR1() {
		return MKT_AREA_CTGR1;
	}
	/**
	 * @param mKT_AREA_CTGR1 the mKT_AREA_CTGR1 to set
	 */
	public void setMKT_AREA_CTGR1(String mKT_AREA_CTGR1) {
		this.MKT_AREA_CTGR1 = mKT_AREA_CTGR1;
	}
	/**
	 * @return the mKT_AREA_CTGR2
	 */
	public String getMKT_AREA_CTGR2() {
		return MKT_AREA_CTGR2;
	}
	/**
	 * @param mKT_AREA_CTGR2 the mKT_AREA_CTGR2 to set
	 */
	public void setMKT_AREA_CTGR2(String mKT_AREA_CTGR2) {
		this.MKT_AREA_CTGR2 = mKT_AREA_CTGR2;
	}
	/**
	 * @return the cAPA_QTY
	 */
	public String getCAPA_QTY() {
		return CAPA_QTY;
	}
	/**
	 * @param cAPA_QTY the cAPA_QTY to set
	 */
	public void setCAPA_QTY(String cAPA_QTY) {
		this.CAPA_QTY = cAPA_QTY;
	}
	/**
	 * @return the cAPA_AMT
	 */
	public String getCAPA_AMT() {
		return CAPA_AMT;
	}
	/**
	 * @param cAPA_AMT the cAPA_AMT to set
	 */
	public void setCAPA_AMT(String cAPA_AMT) {
		this.CAPA_AMT = cAPA_AMT;
	}
	/**
	 * @return the uSER_TP
	 */
	public String getUSER_TP() {
		return USER_TP;
	}
	/**
	 * @param uSER_TP the uSER_TP to set
	 */
	public void setUSER_TP(String uSER_TP) {
		this.USER_TP = uSER_TP;
	}
	
	/**
	 * @return the SINGLE_ID
	 */
	public String getSINGLE_ID() {
		return SINGLE_ID;
	}
	
	/**
	 * @param SINGLE_ID the SINGLE_ID to set
	 */
	public void setSINGLE_ID(String SINGLE_ID) {
		// The parameter has the same name as the field, so "this." is what makes this line assign
		// the field. Without it, the parameter would be assigned to itself and the field would
		// stay unchanged.
		this.SINGLE_ID = SINGLE_ID;
	}	
	/**
	 * @return the uSER_TP_NM
	 */
	public String getUSER_TP_NM()
	{
		return USER_TP_NM;
	}
	/**
	 * @param uSER_TP_NM the uSER_TP_NM to set
	 */
	public void setUSER_TP_NM(String uSER_TP_NM) {
		this.USER_TP_NM = uSER_TP_NM;
	}
}
