package com.nornevik.promotermobile.rcm.entity;

import java.util.Date;

/**
 * Unlike the other two forms, this class does not implement Serializable. Serializing an object
 * graph that holds one throws NotSerializableException.
 */
public class RCMCtShopInfoForm {
	private String RCM_CT_SEQ;						//RCM 상담탭  순번
    private String CT_SHOP_ID;						//탭상점코드
    private String CT_SHOP_NM;						//탭상점명
    private String CITY_ID;							//도시지역ID
    private String CITY_NM;							//도시지역명       
    private String CITY_LV;							//도시레벨
    private String PROV_NM;							//지사
    private String CT_SHOP_ADDR;					//탭상점주소
    private String OWNR_CHNL_ID;					//상점채널ID
    private String OWNR_CHNL_NM;					//상점채널명
    /**
     * The TTL and SAM quantities are independent text fields. Nothing here requires a SAM value to
     * be no larger than its TTL counterpart, or either to be numeric.
     */
    private String TTL_YM_SALE_QTY;					//전사월간판매량
    private String SAM_YM_SALE_QTY;					//삼성월간판매량
    private String TTL_UP_SALE_QTY;					//전사분할판매량
    private String SAM_UP_SALE_QTY;					//삼성분할판매량
    /**
     * Latitude and longitude are stored as text with no range or format check. A consumer that
     * parses them must handle empty or malformed values.
     */
    private String CT_GPS_LAT;						//탭상점GPS위도
    private String CT_GPS_LONG;						//탭상점GPS경도
    private String CT_ATCH_FILE_SEQ;				//탭첨부파일순번
    /**
     * Date is mutable, and the accessors pass the same object in and out without copying. Changing
     * a Date after setting it, or after getting it, changes this form's value too.
     */
    private Date REGI_DT;							//등록일자
    private String REGI_ID;							//등록자	
    private Date LAST_MOD_DT;						//최종수정일자
    private String LAST_MOD_ID;						//최종수정자
    /**
     * The two photo paths are public while every other field is private, so they can be changed
     * without the setters.
     */
    public String PHOTO_PATH_1;						//상점이미지1
    public String PHOTO_PATH_2;						//상점이미지2
    
	/**
	 * @return the rCM_CT_SEQ
	 */
	public String getRCM_CT_SEQ() {
		return RCM_CT_SEQ;
	}
	/**
	 * @param rCM_CT_SEQ the rCM_CT_SEQ to set
	 */
	public void setRCM_CT_SEQ(String rCM_CT_SEQ) {
		this.RCM_CT_SEQ = rCM_CT_SEQ;
	}
	/**
	 * @return the cT_SHOP_ID
	 */
	public String getCT_SHOP_ID() {
		return CT_SHOP_ID;
	}
	/**
	 * @param cT_SHOP_ID the cT_SHOP_ID to set
	 */
	public void setCT_SHOP_ID(String cT_SHOP_ID) {
		this.CT_SHOP_ID = cT_SHOP_ID;
	}
	/**
	 * @return the cT_SHOP_NM
	 */
	public String getCT_SHOP_NM() {
		return CT_SHOP_NM;
	}
	/**
	 * @param cT_SHOP_NM the cT_SHOP_NM to set
	 */
	public void setCT_SHOP_NM(String cT_SHOP_NM) {
		this.CT_SHOP_NM = cT_SHOP_NM;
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
	 * @return the cT_SHOP_ADDR
	 */
	public String getCT_SHOP_ADDR() {
		return CT_SHOP_ADDR;
	}
	/**
	 * @param cT_SHOP_ADDR the cT_SHOP_ADDR to set
	 */
	public void setCT_SHOP_ADDR(String cT_SHOP_ADDR) {
		this.CT_SHOP_ADDR = cT_SHOP_ADDR;
	}
	/**
	 * @return the oWNR_CHNL_ID
	 */
	public String getOWNR_CHNL_ID() {
		return OWNR_CHNL_ID;
	}
	/**
	 * @param oWNR_CHNL_ID the oWNR_CHNL_ID to set
	 */
	public void setOWNR_CHNL_ID(String oWNR_CHNL_ID) {
		this.OWNR_CHNL_ID = oWNR_CHNL_ID;
	}
	/**
	 * @return the oWNR_CHNL_NM
	 */
	public String getOWNR_CHNL_NM() {
		return OWNR_CHNL_NM;
	}
	/**
	 * @param oWNR_CHNL_NM the oWNR_CHNL_NM to set
	 */
	public void setOWNR_CHNL_NM(String oWNR_CHNL_NM) {
		this.OWNR_CHNL_NM = oWNR_CHNL_NM;
	}
	/**
	 * @return the tTL_YM_SALE_QTY
	 */
	public String getTTL_YM_SALE_QTY() {
		return TTL_YM_SALE_QTY;
	}
	/**
	 * @param tTL_YM_SALE_QTY the tTL_YM_SALE_QTY to set
	 */
	public void setTTL_YM_SALE_QTY(String tTL_YM_SALE_QTY) {
		this.TTL_YM_SALE_QTY = tTL_YM_SALE_QTY;
	}
	/**
	 * @return the sAM_YM_SALE_QTY
	 */
	public String getSAM_YM_SALE_QTY() {
		return SAM_YM_SALE_QTY;
	}
	/**
	 * @param sAM_YM_SALE_QTY the sAM_YM_SALE_QTY to set
	 */
	public void setSAM_YM_SALE_QTY(String sAM_YM_SALE_QTY) {
		this.SAM_YM_SALE_QTY = sAM_YM_SALE_QTY;
	}
	/**
	 * @return the tTL_UP_SALE_QTY
	 */
	public String getTTL_UP_SALE_QTY() {
		return TTL_UP_SALE_QTY;
	}
	/**
	 * @param tTL_UP_SALE_QTY the tTL_UP_SALE_QTY to set
	 */
	public void setTTL_UP_SALE_QTY(String tTL_UP_SALE_QTY) {
		this.TTL_UP_SALE_QTY = tTL_UP_SALE_QTY;
	}
	/**
	 * @return the sAM_UP_SALE_QTY
	 */
	public String getSAM_UP_SALE_QTY() {
		return SAM_UP_SALE_QTY;
	}
	/**
	 * @param sAM_UP_SALE_QTY the sAM_UP_SALE_QTY to set
	 */
	public void setSAM_UP_SALE_QTY(String sAM_UP_SALE_QTY) {
		this.SAM_UP_SALE_QTY = sAM_UP_SALE_QTY;
	}
	/**
	 * @return the cT_GPS_LAT
	 */
	public String getCT_GPS_LAT() {
		return CT_GPS_LAT;
	}
	/**
	 * @param cT_GPS_LAT the cT_GPS_LAT to set
	 */
	public void setCT_GPS_LAT(String cT_GPS_LAT) {
		this.CT_GPS_LAT = cT_GPS_LAT;
	}
	/**
	 * @return the cT_GPS_LONG
	 */
	public String getCT_GPS_LONG() {
		return CT_GPS_LONG;
	}
	/**
	 * @param cT_GPS_LONG the cT_GPS_LONG to set
	 */
	public void setCT_GPS_LONG(String cT_GPS_LONG) {
		this.CT_GPS_LONG = cT_GPS_LONG;
	}
	/**
	 * @return the cT_ATCH_FILE_SEQ
	 */
	public String getCT_ATCH_FILE_SEQ() {
		return CT_ATCH_FILE_SEQ;
	}
	/**
	 * @param cT_ATCH_FILE_SEQ the cT_ATCH_FILE_SEQ to set
	 */
	public void setCT_ATCH_FILE_SEQ(String cT_ATCH_FILE_SEQ) {
		this.CT_ATCH_FILE_SEQ = cT_ATCH_FILE_SEQ;
	}
	/**
	 * @return the rEGI_DT
	 */
	public Date getREGI_DT() {
		// Returns the stored Date object itself, so changes made through this reference show up in
		// the form.
		return REGI_DT;
	}
	/**
	 * @param rEGI_DT the rEGI_DT to set
	 */
	public void setREGI_DT(Date rEGI_DT) {
		this.REGI_DT = rEGI_DT;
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
	 * @return the lAST_MOD_DT
	 */
	public Date getLAST_MOD_DT() {
		return LAST_MOD_DT;
	}
	/**
	 * @param lAST_MOD_DT the lAST_MOD_DT to set
	 */
	public void setLAST_MOD_DT(Date lAST_MOD_DT) {
		// Keeps the caller's Date object. Later changes the caller makes to it also change
		// LAST_MOD_DT here.
		this.LAST_MOD_DT = lAST_MOD_DT;
	}
	/**
	 * @return the lAST_MOD_ID
	 */
	public String getLAST_MOD_ID() {
		return LAST_MOD_ID;
	}
	/**
	 * @param lAST_MOD_ID the lAST_MOD_ID to set
	 */
	public void setLAST_MOD_ID(String lAST_MOD_ID) {
		this.LAST_MOD_ID = lAST_MOD_ID;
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
	 * @return the pHOTO_PATH_2
	 */
	public String getPHOTO_PATH_2() {
		return PHOTO_PATH_2;
	}
	/**
	 * @param pHOTO_PATH_2 the pHOTO_PATH_2 to set
	 */
	public void setPHOTO_PATH_2(String pHOTO_PATH_2) {
		this.PHOTO_PATH_2 = pHOTO_PATH_2;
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
	 * @return the cITY_LV
	 */
	public String getCITY_LV() {
		return CITY_LV;
	}
	/**
	 * @param cITY_LV the cITY_LV to set
	 */
	public void setCITY_LV(String cITY_LV) {
		this.CITY_LV = cITY_LV;
	}
	/**
	 * @return the pROV_NM
	 */
	public String getPROV_NM() {
		return PROV_NM;
	}
	/**
	 * @param pROV_NM the pROV_NM to set
	 */
	public void setPROV_NM(String pROV_NM) {
		this.PROV_NM = pROV_NM;
	}
	/**
	 * Dates print through Date.toString, which uses the JVM's default time zone. Null fields print
	 * as "null".
	 */
	@Override
	public String toString() {
		return "RCMCtShopInfoForm [RCM_CT_SEQ=" + RCM_CT_SEQ + ", CT_SHOP_ID="
				+ CT_SHOP_ID + ", CT_SHOP_NM=" + CT_SHOP_NM + ", CITY_ID="
				+ CITY_ID + ", CITY_NM=" + CITY_NM + ", CITY_LV=" + CITY_LV + ", PROV_NM=" + PROV_NM + ", CT_SHOP_ADDR="+ CT_SHOP_ADDR
				+ ", OWNR_CHNL_ID=" + OWNR_CHNL_ID + ", OWNR_CHNL_NM="
				+ OWNR_CHNL_NM + ", TTL_YM_SALE_QTY=" + TTL_YM_SALE_QTY
				+ ", SAM_YM_SALE_QTY=" + SAM_YM_SALE_QTY + ", TTL_UP_SALE_QTY="
				+ TTL_UP_SALE_QTY + ", SAM_UP_SALE_QTY=" + SAM_UP_SALE_QTY
				+ ", CT_GPS_LAT=" + CT_GPS_LAT + ", CT_GPS_LONG=" + CT_GPS_LONG
				+ ", CT_ATCH_FILE_SEQ=" + CT_ATCH_FILE_SEQ + ", REGI_DT="
				+ REGI_DT + ", REGI_ID=" + REGI_ID + ", LAST_MOD_DT="
				+ LAST_MOD_DT + ", LAST_MOD_ID=" + LAST_MOD_ID
				+ ", PHOTO_PATH_1=" + PHOTO_PATH_1 + ", PHOTO_PATH_2=" + PHOTO_PATH_2 +"]";
	}
}
