package com.nornevik.promotermobile.rcm.entity;

import java.io.Serializable;

/**
 * <pre>
 * 1. 개요 : 상권 등록
 * <pre>
 */
public class RCMAreaInfoForm implements Serializable {
	
	/**
	 * Default Serial Version ID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All fields are public and also have accessors, so values can be written directly without
	 * going through a setter. None of the setters validate or transform, so both paths store the
	 * same value.
	 */
	public String BASE_YH; 							//기준년월(기본값)
    /**
     * Only BASE_YH feeds the key built in getMKT_AREA_KEY. Changing REAL_BASE_YH leaves that key
     * as it was.
     */
    public String REAL_BASE_YH; 					//기준년월(실제)
    public String MKT_AREA_ID; 						//상권지역ID
    public String MKT_AREA_NM; 						//상권지역명
    
    public String USE_YN; 							//사용여부
    public String BRNC_NM; 							//지사명
    public String PROV_NM; 							//성명
    public String CITY_ID; 							//도시지역ID
    public String CITY_NM; 							//도시지역명
	public String CITY_LEVEL_NAME;
    public String MKT_AREA_CTGR1; 					//상권지역구분1(타겟지역/비타겟지역)
    public String MKT_AREA_CTGR2; 					//상권지역구분2(상업/주거)
    public String MKT_AREA_TP; 						//상권지역TP(신규/일반/특화)
    public String CTRL_AREA_LV; 					//관리지역등급
    /**
     * Counts from here down are kept as text, and this class never parses them. A non-numeric
     * value is stored as given, and any parse error shows up only where a caller converts it.
     */
    public String TRFF_CUST_CNT; 					//왕래인구수
    
    public String ENV_DESC; 						//주변환경정보
    /**
     * The total and its parts are separate fields that nothing here sums or compares. SHOP_CNT_TTL
     * matches ALL_SHOP_CNT and the other counts only if the caller keeps them in step.
     */
    public String SHOP_CNT_TTL; 					//상점수TTL
    public String ALL_SHOP_CNT; 					//상점수 ALL
    public String SALE_SHOP_CNT; 					//상점수_영업 상점수
    public String SAM_SHOP_CNT; 					//상점수_삼성
    public String SES_SHOP_CNT; 					//상점수_세트
    
    public String MALL_YN; 							//대형몰
    /**
     * Mall name and contact name pair up by suffix: MALL_NM_1 goes with MALL_CUST_NM_1, and so on
     * up to 3.
     */
    public String MALL_NM_1; 						//대형몰명1
    public String MALL_CUST_NM_1; 					//대형몰담당자명1
    public String MALL_NM_2; 						//대형몰명2
    public String MALL_CUST_NM_2; 					//대형몰담당자명2
    public String MALL_NM_3; 						//대형몰명3
    public String MALL_CUST_NM_3; 					//대형몰담당자명3
    
    public String ALL_ADB_CNT; 						//TFT 보급량 ALL
    /**
     * Each ADB_CDn pairs with the ADB_CNTn of the same n, from 1 to 8. Moving a value to another
     * slot breaks that pairing for every reader.
     */
    public String ADB_CD1; 							//LCD32코드
    public String ADB_CNT1; 						//LCD32대수
    public String ADB_CD2; 							//LCD40코드
    public String ADB_CNT2; 						//LCD40대수
    public String ADB_CD3; 							//LCD46코드
    public String ADB_CNT3; 						//LCD46대수
    public String ADB_CD4; 							//LCD52코드
    public String ADB_CNT4; 						//LCD52대수
    public String ADB_CD5; 							//PDP42코드
    public String ADB_CNT5; 						//PDP42대수
    public String ADB_CD6; 							//PDP51코드
    public String ADB_CNT6; 						//PDP51대수
    public String ADB_CD7; 							//PDP60코드
    public String ADB_CNT7; 						//PDP60대수
    public String ADB_CD8; 							//이전코드
    public String ADB_CNT8; 						//이전대수
    
    /**
     * As with SHOP_CNT_TTL, this total is not derived here from ALL_ADB_CNT or ADB_CNT1 to
     * ADB_CNT8.
     */
    public String ADB_TTL; 							//삼성전체보급량 TTL
    
    public String REGI_ID; 							//등록자ID
    public String PHOTO_PATH_1; 					//사진첨부파일 1
    /**
     * setMKT_AREA_KEY writes this field, but getMKT_AREA_KEY does not return it and toString does
     * not print it.
     */
    public String MKT_AREA_KEY;
	
	/**
	 * @return the bASE_YH
	 */
	public String getBASE_YH() {
		return BASE_YH;
	}
	/**
	 * @param bASE_YH the bASE_YH to set
	 */
	public void setBASE_YH(String bASE_YH) {
		this.BASE_YH = bASE_YH;
	}
	/**
	 * @return the rEAL_BASE_YH
	 */
	public String getREAL_BASE_YH() {
		return REAL_BASE_YH;
	}
	/**
	 * @param rEAL_BASE_YH the rEAL_BASE_YH to set
	 */
	public void setREAL_BASE_YH(String rEAL_BASE_YH) {
		this.REAL_BASE_YH = rEAL_BASE_YH;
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
	 * @return the BRNC_NM
	 */
	public String getBRNC_NM() {
		return BRNC_NM;
	}
	/**
	 * @param bRNC_NM the bRNC_NM to set
	 */
	public void setBRNC_NM(String bRNC_NM) {
		// The parameter differs from the field only in case, and Java names are case sensitive, so
		// the bare name on the left is the field.
		BRNC_NM = bRNC_NM;
	}
	/**
	 * @return the PROV_NM
	 */
	public String getPROV_NM() {
		return PROV_NM;
	}
	/**
	 * @param pROV_NM the pROV_NM to set
	 */
	public void setPROV_NM(String pROV_NM) {
		// Same case-only difference as in setBRNC_NM, so this assigns the field.
		PROV_NM = pROV_NM;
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
	 * @return the cITY_LEVEL_NAME
	 */
	public String getCITY_LEVEL_NAME() {
		return CITY_LEVEL_NAME;
	}
	/**
	 * @param cITY_LEVEL_NAME the cITY_LEVEL_NAME to set
	 */
	public void setCITY_LEVEL_NAME(String cITY_LEVEL_NAME) {
		this.CITY_LEVEL_NAME = cITY_LEVEL_NAME;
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
	 * @return the cTRL_AREA_LV
	 */
	public String getCTRL_AREA_LV() {
		return CTRL_AREA_LV;
	}
	/**
	 * @param cTRL_AREA_LV the cTRL_AREA_LV to set
	 */
	public void setCTRL_AREA_LV(String cTRL_AREA_LV) {
		this.CTRL_AREA_LV = cTRL_AREA_LV;
	}
	/**
	 * @return the tRFF_CUST_CNT
	 */
	public String getTRFF_CUST_CNT() {
		return TRFF_CUST_CNT;
	}
	/**
	 * @param tRFF_CUST_CNT the tRFF_CUST_CNT to set
	 */
	public void setTRFF_CUST_CNT(String tRFF_CUST_CNT) {
		this.TRFF_CUST_CNT = tRFF_CUST_CNT;
	}
	/**
	 * @return the eNV_DESC
	 */
	public String getENV_DESC() {
		return ENV_DESC;
	}
	/**
	 * @param eNV_DESC the eNV_DESC to set
	 */
	public void setENV_DESC(String eNV_DESC) {
		this.ENV_DESC = eNV_DESC;
	}
	/**
	 * @return the sHOP_CNT_TTL
	 */
	public String getSHOP_CNT_TTL() {
		return SHOP_CNT_TTL;
	}
	/**
	 * @param sHOP_CNT_TTL the sHOP_CNT_TTL to set
	 */
	public void setSHOP_CNT_TTL(String sHOP_CNT_TTL) {
		this.SHOP_CNT_TTL = sHOP_CNT_TTL;
	}
	/**
	 * @return the aLL_SHOP_CNT
	 */
	public String getALL_SHOP_CNT() {
		return ALL_SHOP_CNT;
	}
	/**
	 * @param aLL_SHOP_CNT the aLL_SHOP_CNT to set
	 */
	public void setALL_SHOP_CNT(String aLL_SHOP_CNT) {
		this.ALL_SHOP_CNT = aLL_SHOP_CNT;
	}
	/**
	 * @return the sALE_SHOP_CNT
	 */
	public String getSALE_SHOP_CNT() {
		return SALE_SHOP_CNT;
	}
	/**
	 * @param sALE_SHOP_CNT the sALE_SHOP_CNT to set
	 */
	public void setSALE_SHOP_CNT(String sALE_SHOP_CNT) {
		this.SALE_SHOP_CNT = sALE_SHOP_CNT;
	}
	/**
	 * @return the sAM_SHOP_CNT
	 */
	public String getSAM_SHOP_CNT() {
		return SAM_SHOP_CNT;
	}
	/**
	 * @param sAM_SHOP_CNT the sAM_SHOP_CNT to set
	 */
	public void setSAM_SHOP_CNT(String sAM_SHOP_CNT) {
		this.SAM_SHOP_CNT = sAM_SHOP_CNT;
	}
	/**
	 * @return the sES_SHOP_CNT
	 */
	public String getSES_SHOP_CNT() {
		return SES_SHOP_CNT;
	}
	/**
	 * @param sES_SHOP_CNT the sES_SHOP_CNT to set
	 */
	public void setSES_SHOP_CNT(String sES_SHOP_CNT) {
		this.SES_SHOP_CNT = sES_SHOP_CNT;
	}
	/**
	 * @return the mALL_YN
	 */
	public String getMALL_YN() {
		return MALL_YN;
	}
	/**
	 * @param mALL_YN the mALL_YN to set
	 */
	public void setMALL_YN(String mALL_YN) {
		this.MALL_YN = mALL_YN;
	}
	/**
	 * @return the mALL_NM_1
	 */
	public String getMALL_NM_1() {
		return MALL_NM_1;
	}
	/**
	 * @param mALL_NM_1 the mALL_NM_1 to set
	 */
	public void setMALL_NM_1(String mALL_NM_1) {
		this.MALL_NM_1 = mALL_NM_1;
	}
	/**
	 * @return the mALL_CUST_NM_1
	 */
	public String getMALL_CUST_NM_1() {
		return MALL_CUST_NM_1;
	}
	/**
	 * @param mALL_CUST_NM_1 the mALL_CUST_NM_1 to set
	 */
	public void setMALL_CUST_NM_1(String mALL_CUST_NM_1) {
		this.MALL_CUST_NM_1 = mALL_CUST_NM_1;
	}
	/**
	 * @return the mALL_NM_2
	 */
	public String getMALL_NM_2() {
		return MALL_NM_2;
	}
	/**
	 * @param mALL_NM_2 the mALL_NM_2 to set
	 */
	public void setMALL_NM_2(String mALL_NM_2) {
		this.MALL_NM_2 = mALL_NM_2;
	}
	/**
	 * @return the mALL_CUST_NM_2
	 */
	public String getMALL_CUST_NM_2() {
		return MALL_CUST_NM_2;
	}
	/**
	 * @param mALL_CUST_NM_2 the mALL_CUST_NM_2 to set
	 */
	public void setMALL_CUST_NM_2(String mALL_CUST_NM_2) {
		this.MALL_CUST_NM_2 = mALL_CUST_NM_2;
	}
	/**
	 * @return the mALL_NM_3
	 */
	public String getMALL_NM_3() {
		return MALL_NM_3;
	}
	/**
	 * @param mALL_NM_3 the mALL_NM_3 to set
	 */
	public void setMALL_NM_3(String mALL_NM_3) {
		this.MALL_NM_3 = mALL_NM_3;
	}
	/**
	 * @return the mALL_CUST_NM_3
	 */
	public String getMALL_CUST_NM_3() {
		return MALL_CUST_NM_3;
	}
	/**
	 * @param mALL_CUST_NM_3 the mALL_CUST_NM_3 to set
	 */
	public void setMALL_CUST_NM_3(String mALL_CUST_NM_3) {
		this.MALL_CUST_NM_3 = mALL_CUST_NM_3;
	}
	/**
	 * @return the aLL_ADB_CNT
	 */
	public String getALL_ADB_CNT() {
		return ALL_ADB_CNT;
	}
	/**
	 * @param aLL_ADB_CNT the aLL_ADB_CNT to set
	 */
	public void setALL_ADB_CNT(String aLL_ADB_CNT) {
		this.ALL_ADB_CNT = aLL_ADB_CNT;
	}
	/**
	 * @return the aDB_CD1
	 */
	public String getADB_CD1() {
		return ADB_CD1;
	}
	/**
	 * @param aDB_CD1 the aDB_CD1 to set
	 */
	public void setADB_CD1(String aDB_CD1) {
		this.ADB_CD1 = aDB_CD1;
	}
	/**
	 * @return the aDB_CNT1
	 */
	public String getADB_CNT1() {
		return ADB_CNT1;
	}
	/**
	 * @param aDB_CNT1 the aDB_CNT1 to set
	 */
	public void setADB_CNT1(String aDB_CNT1) {
		this.ADB_CNT1 = aDB_CNT1;
	}
	/**
	 * @return the aDB_CD2
	 */
	public String getADB_CD2() {
		return ADB_CD2;
	}
	/**
	 * @param aDB_CD2 the aDB_CD2 to set
	 */
	public void setADB_CD2(String aDB_CD2) {
		this.ADB_CD2 = aDB_CD2;
	}
	/**
	 * @return the aDB_CNT2
	 */
	public String getADB_CNT2() {
		return ADB_CNT2;
	}
	/**
	 * @param aDB_CNT2 the aDB_CNT2 to set
	 */
	public void setADB_CNT2(String aDB_CNT2) {
		this.ADB_CNT2 = aDB_CNT2;
	}
	/**
	 * @return the aDB_CD3
	 */
	public String getADB_CD3() {
		return ADB_CD3;
	}
	/**
	 * @param aDB_CD3 the aDB_CD3 to set
	 */
	public void setADB_CD3(String aDB_CD3) {
		this.ADB_CD3 = aDB_CD3;
	}
	/**
	 * @return the aDB_CNT3
	 */
	public String getADB_CNT3() {
		return ADB_CNT3;
	}
	/**
	 * @param aDB_CNT3 the aDB_CNT3 to set
	 */
	public void setADB_CNT3(String aDB_CNT3) {
		this.ADB_CNT3 = aDB_CNT3;
	}
	/**
	 * @return the aDB_CD4
	 */
	public String getADB_CD4() {
		return ADB_CD4;
	}
	/**
	 * @param aDB_CD4 the aDB_CD4 to set
	 */
	public void setADB_CD4(String aDB_CD4) {
		this.ADB_CD4 = aDB_CD4;
	}
	/**
	 * @return the aDB_CNT4
	 */
	public String getADB_CNT4() {
		return ADB_CNT4;
	}
	/**
	 * @param aDB_CNT4 the aDB_CNT4 to set
	 */
	public void setADB_CNT4(String aDB_CNT4) {
		this.ADB_CNT4 = aDB_CNT4;
	}
	/**
	 * @return the aDB_CD5
	 */
	public String getADB_CD5() {
		return ADB_CD5;
	}
	/**
	 * @param aDB_CD5 the aDB_CD5 to set
	 */
	public void setADB_CD5(String aDB_CD5) {
		this.ADB_CD5 = aDB_CD5;
	}
	/**
	 * @return the aDB_CNT5
	 */
	public String getADB_CNT5() {
		return ADB_CNT5;
	}
	/**
	 * @param aDB_CNT5 the aDB_CNT5 to set
	 */
	public void setADB_CNT5(String aDB_CNT5) {
		this.ADB_CNT5 = aDB_CNT5;
	}
	/**
	 * @return the aDB_CD6
	 */
	public String getADB_CD6() {
		return ADB_CD6;
	}
	/**
	 * @param aDB_CD6 the aDB_CD6 to set
	 */
	public void setADB_CD6(String aDB_CD6) {
		this.ADB_CD6 = aDB_CD6;
	}
	/**
	 * @return the aDB_CNT6
	 */
	public String getADB_CNT6() {
		return ADB_CNT6;
	}
	/**
	 * @param aDB_CNT6 the aDB_CNT6 to set
	 */
	public void setADB_CNT6(String aDB_CNT6) {
		this.ADB_CNT6 = aDB_CNT6;
	}
	/**
	 * @return the aDB_CD7
	 */
	public String getADB_CD7() {
		return ADB_CD7;
	}
	/**
	 * @param aDB_CD7 the aDB_CD7 to set
	 */
	public void setADB_CD7(String aDB_CD7) {
		this.ADB_CD7 = aDB_CD7;
	}
	/**
	 * @return the aDB_CNT7
	 */
	public String getADB_CNT7() {
		return ADB_CNT7;
	}
	/**
	 * @param aDB_CNT7 the aDB_CNT7 to set
	 */
	public void setADB_CNT7(String aDB_CNT7) {
		this.ADB_CNT7 = aDB_CNT7;
	}
	/**
	 * @return the aDB_CD8
	 */
	public String getADB_CD8() {
		return ADB_CD8;
	}
	/**
	 * @param aDB_CD8 the aDB_CD8 to set
	 */
	public void setADB_CD8(String aDB_CD8) {
		this.ADB_CD8 = aDB_CD8;
	}
	/**
	 * @return the aDB_CNT8
	 */
	public String getADB_CNT8() {
		return ADB_CNT8;
	}
	/**
	 * @param aDB_CNT8 the aDB_CNT8 to set
	 */
	public void setADB_CNT8(String aDB_CNT8) {
		this.ADB_CNT8 = aDB_CNT8;
	}
	/**
	 * @return the aDB_TTL
	 */
	public String getADB_TTL() {
		return ADB_TTL;
	}
	/**
	 * @param aDB_TTL the aDB_TTL to set
	 */
	public void setADB_TTL(String aDB_TTL) {
		this.ADB_TTL = aDB_TTL;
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
	 * @return the pHOTO_PATH_1
	 */
	public String getPHOTO_PATH_1() {
		return PHOTO_PATH_1;
	}
	/**
	 * @param pHOTO_PATH_1 the pHOTO_PATH_1 to set
	 */
	public void setPHOTO_PATH_1(String pHOTO_PATH_1) {
		this.PHOTO_PATH_1 = pHOTO_PATH_1;
	}
	/**
	 * @return the key built from MKT_AREA_ID and BASE_YH
	 */
	public String getMKT_AREA_KEY() {
		// The key is rebuilt on every call from the current MKT_AREA_ID and BASE_YH, so "A01" and
		// "X" give "A01:X". A null part is concatenated as the text "null", giving "null:X"
		// instead of an exception.
		return MKT_AREA_ID + ":" + BASE_YH;
	}
	/**
	 * @param mKT_AREA_KEY the mKT_AREA_KEY to set
	 */
	public void setMKT_AREA_KEY(String mKT_AREA_KEY) {
		// The value set here is stored only. The getter above computes its own result, so this
		// value is not what is read back.
		MKT_AREA_KEY = mKT_AREA_KEY;
	}
	/**
	 * Output lists the fields in declaration order, leaving out REAL_BASE_YH and MKT_AREA_KEY.
	 * Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "RCMAreaInfoForm [BASE_YH=" + BASE_YH + ", MKT_AREA_ID="
				+ MKT_AREA_ID + ", MKT_AREA_NM=" + MKT_AREA_NM + ", USE_YN="
				+ USE_YN + ", BRNC_NM=" + BRNC_NM + ", PROV_NM=" + PROV_NM
				+ ", CITY_ID=" + CITY_ID + ", CITY_NM=" + CITY_NM
				+ ", CITY_LEVEL_NAME=" + CITY_LEVEL_NAME
				+ ", MKT_AREA_CTGR1=" + MKT_AREA_CTGR1
				+ ", MKT_AREA_CTGR2=" + MKT_AREA_CTGR2 + ", MKT_AREA_TP="
				+ MKT_AREA_TP + ", CTRL_AREA_LV=" + CTRL_AREA_LV
				+ ", TRFF_CUST_CNT=" + TRFF_CUST_CNT + ", ENV_DESC=" + ENV_DESC
				+ ", SHOP_CNT_TTL=" + SHOP_CNT_TTL + ", ALL_SHOP_CNT="
				+ ALL_SHOP_CNT + ", SALE_SHOP_CNT=" + SALE_SHOP_CNT
				+ ", SAM_SHOP_CNT=" + SAM_SHOP_CNT + ", SES_SHOP_CNT="
				+ SES_SHOP_CNT + ", MALL_YN=" + MALL_YN + ", MALL_NM_1="
				+ MALL_NM_1 + ", MALL_CUST_NM_1=" + MALL_CUST_NM_1
				+ ", MALL_NM_2=" + MALL_NM_2 + ", MALL_CUST_NM_2="
				+ MALL_CUST_NM_2 + ", MALL_NM_3=" + MALL_NM_3
				+ ", MALL_CUST_NM_3=" + MALL_CUST_NM_3 + ", ALL_ADB_CNT="
				+ ALL_ADB_CNT + ", ADB_CD1=" + ADB_CD1 + ", ADB_CNT1="
				+ ADB_CNT1 + ", ADB_CD2=" + ADB_CD2 + ", ADB_CNT2=" + ADB_CNT2
				+ ", ADB_CD3=" + ADB_CD3 + ", ADB_CNT3=" + ADB_CNT3
				+ ", ADB_CD4=" + ADB_CD4 + ", ADB_CNT4=" + ADB_CNT4
				+ ", ADB_CD5=" + ADB_CD5 + ", ADB_CNT5=" + ADB_CNT5
				+ ", ADB_CD6=" + ADB_CD6 + ", ADB_CNT6=" + ADB_CNT6
				+ ", ADB_CD7=" + ADB_CD7 + ", ADB_CNT7=" + ADB_CNT7
				+ ", ADB_CD8=" + ADB_CD8 + ", ADB_CNT8=" + ADB_CNT8
				+ ", ADB_TTL=" + ADB_TTL + ", REGI_ID=" + REGI_ID
				+ ", PHOTO_PATH_1=" + PHOTO_PATH_1 + "]";
	}
}
