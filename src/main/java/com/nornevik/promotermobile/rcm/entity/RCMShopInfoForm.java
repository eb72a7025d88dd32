/*
 * Holds one RCM shop record as a flat, serializable object of mostly String fields. Alongside the
 * shop data it carries search inputs, logging fields, result flags, and photo, attachment and GPS
 * data. Callers fill it either through the public fields or through the getter/setter pairs, and
 * neither path validates, converts or trims anything: quantities, ratios and counts stay as text,
 * and unset String fields stay null. The only derived value is the colon-joined key from
 * getRCMS_KEY. toString renders a large subset of the fields as one bracketed line of text.
 */
package com.nornevik.promotermobile.rcm.entity;

import java.io.Serializable;

/**
 * Implements Serializable with no custom readObject or writeObject, so default Java serialization
 * writes every instance field, because none is transient. That includes the four primitive long
 * attachment fields and the RCMS_KEY field, which the key getter never reads.
 */
public class RCMShopInfoForm  implements Serializable{
	/**
	 * Pinned to 1L, so Java serialization does not compute an id from the class shape. After
	 * fields are added or removed the id stays the same, and older streams still deserialize, with
	 * any field missing from the stream left at its default of null or 0.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public and mutable like every instance field here, so any caller can bypass the accessors.
	 * This is the first of the three values joined by getRCMS_KEY, so changing it changes that key
	 * at once.
	 */
	public String RCMS_ID;/*RCM_ID*/
	/**
	 * Kept apart from BASE_YH. getRCMS_KEY reads BASE_YH, not this field, so a record with only
	 * BASE_YQ filled yields a key whose middle part is the text null.
	 */
	public String BASE_YQ;/*현재기준년월*/
	public String RCMS_ST;/*RCM 상태구분코드*/
	/**
	 * Like the other YN-suffixed fields, this is a plain String that nothing here checks. Null,
	 * lowercase or any other text is stored and returned unchanged.
	 */
	public String MCS_SHOP_MAP_YN;
	/**
	 * Third part of the composite key built in getRCMS_KEY. If it is left null, the key ends in
	 * the text null instead of failing.
	 */
	public String SHOP_ID;/*SHOP_ID*/
	public String SHOP_NM;/*SHOP 명*/
	public String BRNC_ID;/*BRANCH ID*/
	public String SUBS_ID;/*SUBS_ID*/
	public String OFFC_ID;/*지사코드*/
	public String OFFC_NM;/*지사명*/
	public String PROV_NM;/*광역시도명*/
	public String CITY_ID;/*도시레벨 ID*/
	/**
	 * Stored independently of CITY_ID. Nothing here keeps the id and the name consistent.
	 */
	public String CITY_NM;
	public String DETL_CITY_NM;/*도시레벨1(시)*/
	public String DETL_DIST_NM;/*도시레벨2(구,군)*/
	public String DETIL_CITY_TIER_CD;/*도시 등급 코드*/
	/**
	 * Name partner of DETIL_CITY_TIER_CD, set on its own. toString prints the code but not this
	 * name, so log text alone cannot show a mismatch between them.
	 */
	public String DETIL_CITY_TIER_NM;
	public String ADDR_TXT;/*매장 상세 주소*/
	public String RCMS_TP;/*통신사구분*/
	public String RETL_INVS_TP;/*판매자구분*/
	/**
	 * Free text with no formatting or validation here. It is one of the fields that toString
	 * writes out.
	 */
	public String CNTC_PHON_NO;/*매장연락처*/
	public String CNTC_NM;/*연락처담당자*/
	public String SHOP_SZ;/*매장규모*/
	public String RCMS_DISP_TP;/*RCM 진열타입*/
	public String RCMS_DISP_NM;/*RCM 진열타입*/
	/**
	 * Not included in toString, unlike RCMS_DISP_TP and RCMS_DISP_NM.
	 */
	public String RCMS_DISP_USE_YN;
	public String LFAN_CHNL_GR;
	public String LFAN_GR;
	public String DISP_SZ;/*진열규모*/
	public String RCMS_ORDR_TP;/*본사주문방법*/
	public String OPER_SYS_EXIS_YN;/*운영시스템 유무*/
	public String OPER_SYS_NM;/*수신 운영시스템명*/
	public String RCMS_STK_IN_PERD_TP;/*주차별 신규입고 주기*/
	/**
	 * POS_QTY and the two ratio fields after it are Strings that this class never parses. A value
	 * such as "12.5", "" or null is stored and returned exactly as given.
	 */
	public String POS_QTY;/*총POS수량*/
	public String POS_AMT_RT;/*PRICE 비중*/
	public String POS_CNT_RT;/*QTY 비중*/
	public String RCMS_PAY_TP;/*통신요금수납방법*/
	public String SHOP_OWNR_CUST_NM;/*매장 소유주*/
	public String SAM_CTRC_YN;/*삼성 계약진행 상태*/
	public String CHNL_POLC_GD;
	/**
	 * First of four parallel channel slots, _01 to _04, each with a code, an extra name and a
	 * ratio. The slots are separate fields, so nothing here forces the ratios to add up or the
	 * slots to be filled in order.
	 */
	public String MAIN_CHNL_CD_01;/*주력 채널 (01)*/
	public String MAIN_CHNL_ETC_NM_01;/*기타명*/
	public String MAIN_CHNL_RT_01;/*비중 (01)*/
	public String MAIN_CHNL_CD_02;/*주력 채널 (02)*/
	public String MAIN_CHNL_ETC_NM_02;/*기타명*/
	public String MAIN_CHNL_RT_02;/*비중 (02)*/
	public String MAIN_CHNL_CD_03;/*주력 채널 (03)*/
	public String MAIN_CHNL_ETC_NM_03;/*기타명*/
	public String MAIN_CHNL_RT_03;/*비중 (03)*/
	public String MAIN_CHNL_CD_04;/*주력 채널 (04)*/
	public String MAIN_CHNL_ETC_NM_04;/*기타명*/
	public String MAIN_CHNL_RT_04;/*비중 (04)*/
	public String CAPA_QTY;/*적정재고수량(~3,500)*/
	public String CAPA_QTY_OV_3500;/*적정재고수량(초과)*/
	/**
	 * CAPA_QTY and CAPA_QTY_OV_3500 appear in toString, but this field does not. Its BF_
	 * counterpart does.
	 */
	public String CAPA_QTY_OV_4000;/*적정재고수량(초과)*/
	public String RCMS_STK_IN_TIME_TP;/*신규입고시간차수*/
	public String RCMS_STK_IN_MNG_TP;/*신규입고수량 입력방법*/
	public String RCMS_STK_OUT_HNDL_TP;/*재고변동정보취급방법*/
	public String OPER_STK_OUT_SYS_YN;/*재고전환처리 운영시스템 유무*/
	public String OPER_STK_OUT_SYS_NM;/*재고전환처리 운영시스템 명*/
	public String RCMS_STK_OUT_TIME_TP;/*재고전환 시간차수*/
	public String RCMS_STK_OUT_PERD_TP;/*주차별 재고전환 주기*/
	public String RCMS_STK_OUT_MNG_TP;/*재고전환수량 입력방법*/
	public String POS_USE_YN;/*POS사용여부*/
	public String POS_MODL_NM;/*POS사용|단말기명*/
	public String PAY_COMP_NM;/*결제 Module 사업자명*/
	/**
	 * The three LOG_JOB fields travel with the record, but inside this class only their accessors
	 * and toString touch them.
	 */
	public String LOG_JOB_TP;/* 로깅시 작업 구분 */
	public String LOG_JOB_ID;/*로깅대상*/
	public String LOG_JOB_IP;
	/**
	 * returnOK and errCd use lower camel case, so their JavaBeans properties are returnOK and
	 * errCd. The upper-case fields keep their exact names as property names: getRCMS_ID maps to
	 * RCMS_ID, because introspection leaves a name unchanged when its first two letters are
	 * capitals.
	 */
	public String returnOK;
	public String errCd;
	/**
	 * Starts eight numbered brand slots, 1 to 8, each holding BRND_CDn, AVG_YM_SALE_QTYn,
	 * PRMT_CNTn, TTL_PRMT_CNTn and EXPR_BRD_CNTn. The per-slot values DISP_CNTn and
	 * TAB_AVG_YM_SALE_QTYn are declared further down, and toString covers this group but neither
	 * of those two. A further slot therefore means new fields and accessors in each group.
	 */
	public String BRND_CD1;
	public String AVG_YM_SALE_QTY1;
	public String PRMT_CNT1;
	public String TTL_PRMT_CNT1;
	public String EXPR_BRD_CNT1;
	public String BRND_CD2;
	public String AVG_YM_SALE_QTY2;
	public String PRMT_CNT2;
	public String TTL_PRMT_CNT2;
	public String EXPR_BRD_CNT2;
	public String BRND_CD3;
	public String AVG_YM_SALE_QTY3;
	public String PRMT_CNT3;
	public String TTL_PRMT_CNT3;
	public String EXPR_BRD_CNT3;
	public String BRND_CD4;
	public String AVG_YM_SALE_QTY4;
	public String PRMT_CNT4;
	public String TTL_PRMT_CNT4;
	public String EXPR_BRD_CNT4;
	public String BRND_CD5;
	public String AVG_YM_SALE_QTY5;
	public String PRMT_CNT5;
	public String TTL_PRMT_CNT5;
	public String EXPR_BRD_CNT5;
	public String BRND_CD6;
	public String AVG_YM_SALE_QTY6;
	public String PRMT_CNT6;
	public String TTL_PRMT_CNT6;
	public String EXPR_BRD_CNT6;
	public String BRND_CD7;
	public String AVG_YM_SALE_QTY7;
	public String PRMT_CNT7;
	public String TTL_PRMT_CNT7;
	public String EXPR_BRD_CNT7;
	public String BRND_CD8;
	public String AVG_YM_SALE_QTY8;
	public String PRMT_CNT8;
	public String TTL_PRMT_CNT8;
	public String EXPR_BRD_CNT8;
	public String REGI_ID;
	public String LAST_MOD_ID;
	/**
	 * Separate from TTL_PRMT_CNT and from the per-slot TTL_PRMT_CNTn fields. Nothing here adds the
	 * per-slot counts into either total, and toString prints TTL_PRMT_CNT but not this one.
	 */
	public String RCM_TTL_PRMT_CNT; /*프로모션 수 총합*/
	public String BRNC_NM; /*Branch 명*/
	/**
	 * The DISP_CNT fields are declared in the order 2, 1, 4, 3, 6, 5, 8, 7. The order does not
	 * matter, because default serialization matches fields by name and each accessor names its own
	 * field.
	 */
	public String DISP_CNT2;
	public String DISP_CNT1;
	public String DISP_CNT4;
	public String DISP_CNT3;
	public String DISP_CNT6;
	public String DISP_CNT5;
	public String DISP_CNT8;
	public String DISP_CNT7;
	/**
	 * A whole-record promotion count held as text next to RCM_TTL_PRMT_CNT. Either one can be set
	 * without the other.
	 */
	public String TTL_PRMT_CNT;
	public String MAIN_BIZ_PTNR;
	public String MKT_AREA_NM;
	public String MKT_AREA_TP;
	public String SHOP_USE_ST;
	/**
	 * Appears last in toString, after BASE_YH and REAL_BASE_YH.
	 */
	public String MKT_USE_YN;
	public String SUPP_FLSH_YN;
	public String SMAL_AREA_ID;
	public String SMAL_AREA_NM;
	/**
	 * toString writes SHOP_OWNR_CUST_NM twice, once near the start and once among the later shop
	 * fields, but never this id.
	 */
	public String SHOP_OWNR_CUST_ID;
	public String MERC_ID;
	public String MERC_NM;
	public String SHOP_PROD_GD;
	public String COOP_SHOP_TP;
	public String SAM_DISP_LOC;
	public String BRSH_SHOP_YN;
	public String NEW_SHOP_YN;
	public String MALL_SHOP_YN;
	public String MALL_NM;
	public String MALL_CHNL_NM;
	/**
	 * These eight fields are parallel to AVG_YM_SALE_QTY1 to 8 but kept separate. None of the TAB_
	 * fields appears in toString.
	 */
	public String TAB_AVG_YM_SALE_QTY1;
	public String TAB_AVG_YM_SALE_QTY2;
	public String TAB_AVG_YM_SALE_QTY3;
	public String TAB_AVG_YM_SALE_QTY4;
	public String TAB_AVG_YM_SALE_QTY5;
	public String TAB_AVG_YM_SALE_QTY6;
	public String TAB_AVG_YM_SALE_QTY7;
	public String TAB_AVG_YM_SALE_QTY8;
	/**
	 * The current capacity bands (OV_4K, 2K_4K and UD_2K, for both QTY and AMT) have BF_-prefixed
	 * partners declared below. Both sets and their _TTL totals are independent Strings, so no
	 * total is computed from its bands here.
	 */
	public String CAPA_AMT_OV_4K;
	public String CAPA_QTY_2K_4K;
	public String CAPA_AMT_2K_4K;
	public String CAPA_QTY_UD_2K;
	public String CAPA_AMT_UD_2K;
	public String MKT_AREA_CTGR1;
	public String MKT_AREA_CTGR2;
	public String MKT_AREA_CTGR1_NM;
	public String MKT_AREA_CTGR2_NM;
	public String MKT_AREA_TP_NM;
	/**
	 * Uses the _OV_4000 suffix like CAPA_QTY_OV_4000, while the amount bands use _OV_4K. Anything
	 * that maps names to these fields has to use each spelling as written.
	 */
	public String BF_CAPA_QTY_OV_4000;
	public String BF_CAPA_QTY_2K_4K;
	public String BF_CAPA_QTY_UD_2K;
	public String BF_CAPA_AMT_OV_4K;
	public String BF_CAPA_AMT_2K_4K;
	public String BF_CAPA_AMT_UD_2K;
	/**
	 * CAPA_QTY_TTL and CAPA_AMT_TTL are not in toString, while their BF_ totals are. TTL_CAPA is a
	 * separate field that toString does print.
	 */
	public String CAPA_QTY_TTL;
	public String CAPA_AMT_TTL;
	public String BF_CAPA_QTY_TTL;
	public String BF_CAPA_AMT_TTL;
	//search form
	public String USER_ID;
	/**
	 * The user and branch-code fields below carry query inputs rather than shop data. None of
	 * them, nor searchTxt, appears in toString.
	 */
	public String USER_BRNC_ID;
	public String USER_OFFC_ID;
	public String BRNC_CODE_CD;
	public String BRNC_CODE_NM;
	public String MKT_AREA_ID;
	/**
	 * Lower camel case gives the JavaBeans property searchTxt, unlike the upper-case property
	 * names around it.
	 */
	public String searchTxt;
	public String LOCAL_RCMS_ID;
	public String MI_SHOP_ID;
	/**
	 * Default serialization still writes whatever value was stored here, even though getRCMS_KEY
	 * builds its result from three other fields.
	 */
	public String RCMS_KEY;
	//사진
	public String PHOTO_PATH_1;
	public String PHOTO_PATH_2;
	public String PHOTO_PATH_3;
	/**
	 * Primitive long, so an unset attachment number reads as 0, not null. Through this field
	 * alone, a stored 0 cannot be told apart from never having set it.
	 */
	public long ATCH_FILE_NO_1;
	public long ATCH_FILE_NO_2;
	public long ATCH_FILE_NO_3;
	/**
	 * Latitude and longitude are kept as text and are never parsed or range-checked here, so any
	 * string, including "" or null, passes through.
	 */
	public String GPS_LATITUDE;
	public String GPS_LONGITUDE;
	/**
	 * Also a primitive long with a default of 0. It is set independently of the three numbered
	 * attachment fields.
	 */
	public long ATCH_FILE_SEQ;
	public String SAM_LOC;
	public String DETL_LOC;
	public String OP_HOUR;	   
	public String TTL_CAPA;
	/**
	 * Middle part of the key from getRCMS_KEY. For example, BASE_YH "B2" with RCMS_ID "R1" and
	 * SHOP_ID "S3" gives "R1:B2:S3".
	 */
	public String BASE_YH;
	/**
	 * Independent of BASE_YH. Changing it leaves the composite key unchanged.
	 */
	public String REAL_BASE_YH;
	/**
	 * MAPPING_YN, shopMappingYn, CHECK_MAPPING_RCM and MCS_SHOP_MAP_YN are four separate fields.
	 * Setting one never updates the others, and toString prints only MCS_SHOP_MAP_YN.
	 */
	public String MAPPING_YN;
	public String shopMappingYn;
	public String CHECK_MAPPING_RCM;
	
	
	/**
	 * Each accessor pair from here on is a plain read or write with no null check, trimming or
	 * copying. A getter returns exactly the reference last stored, whether it came through the
	 * setter or through the public field.
	 */
	public String getMKT_AREA_ID() {
		return MKT_AREA_ID;
	}
	
	public void setMKT_AREA_ID(String mKT_AREA_ID) {
		MKT_AREA_ID = mKT_AREA_ID;
	}
	
	public String getBRNC_CODE_CD() {
		return BRNC_CODE_CD;
	}
	
	public void setBRNC_CODE_CD(String bRNC_CODE_CD) {
		BRNC_CODE_CD = bRNC_CODE_CD;
	}
	
	
	public String getBRNC_CODE_NM() {
		return BRNC_CODE_NM;
	}
	
	public void setBRNC_CODE_NM(String bRNC_CODE_NM) {
		BRNC_CODE_NM = bRNC_CODE_NM;
	}
	
	public String getUSER_OFFC_ID() {
		return USER_OFFC_ID;
	}
	
	public void setUSER_OFFC_ID(String uSER_OFFC_ID) {
		USER_OFFC_ID = uSER_OFFC_ID;
	}
	
	public String getUSER_BRNC_ID() {
		return USER_BRNC_ID;
	}
	
	public void setUSER_BRNC_ID(String uSER_BRNC_ID) {
		USER_BRNC_ID = uSER_BRNC_ID;
	}
	
	public String getUSER_ID() {
		return USER_ID;
	}
	
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	/**
	 * The getters for the eight TAB_ values follow the slot number in order, 1 to 8, unlike the
	 * mixed declaration order of the DISP_CNT fields.
	 */
	public String getTAB_AVG_YM_SALE_QTY1() {
		return TAB_AVG_YM_SALE_QTY1;
	}

	public void setTAB_AVG_YM_SALE_QTY1(String tAB_AVG_YM_SALE_QTY1) {
		TAB_AVG_YM_SALE_QTY1 = tAB_AVG_YM_SALE_QTY1;
	}

	public String getTAB_AVG_YM_SALE_QTY2() {
		return TAB_AVG_YM_SALE_QTY2;
	}

	public void setTAB_AVG_YM_SALE_QTY2(String tAB_AVG_YM_SALE_QTY2) {
		TAB_AVG_YM_SALE_QTY2 = tAB_AVG_YM_SALE_QTY2;
	}

	public String getTAB_AVG_YM_SALE_QTY3() {
		return TAB_AVG_YM_SALE_QTY3;
	}

	public void setTAB_AVG_YM_SALE_QTY3(String tAB_AVG_YM_SALE_QTY3) {
		TAB_AVG_YM_SALE_QTY3 = tAB_AVG_YM_SALE_QTY3;
	}

	public String getTAB_AVG_YM_SALE_QTY4() {
		return TAB_AVG_YM_SALE_QTY4;
	}

	public void setTAB_AVG_YM_SALE_QTY4(String tAB_AVG_YM_SALE_QTY4) {
		TAB_AVG_YM_SALE_QTY4 = tAB_AVG_YM_SALE_QTY4;
	}

	public String getTAB_AVG_YM_SALE_QTY5() {
		return TAB_AVG_YM_SALE_QTY5;
	}

	public void setTAB_AVG_YM_SALE_QTY5(String tAB_AVG_YM_SALE_QTY5) {
		TAB_AVG_YM_SALE_QTY5 = tAB_AVG_YM_SALE_QTY5;
	}

	public String getTAB_AVG_YM_SALE_QTY6() {
		return TAB_AVG_YM_SALE_QTY6;
	}

	public void setTAB_AVG_YM_SALE_QTY6(String tAB_AVG_YM_SALE_QTY6) {
		TAB_AVG_YM_SALE_QTY6 = tAB_AVG_YM_SALE_QTY6;
	}

	public String getTAB_AVG_YM_SALE_QTY7() {
		return TAB_AVG_YM_SALE_QTY7;
	}

	public void setTAB_AVG_YM_SALE_QTY7(String tAB_AVG_YM_SALE_QTY7) {
		TAB_AVG_YM_SALE_QTY7 = tAB_AVG_YM_SALE_QTY7;
	}

	public String getTAB_AVG_YM_SALE_QTY8() {
		return TAB_AVG_YM_SALE_QTY8;
	}

	public void setTAB_AVG_YM_SALE_QTY8(String tAB_AVG_YM_SALE_QTY8) {
		TAB_AVG_YM_SALE_QTY8 = tAB_AVG_YM_SALE_QTY8;
	}

	
	/**
	 * EXPR_BRD_CNTn and DISP_CNTn accessors alternate per slot. Both take and return raw Strings,
	 * with no count arithmetic.
	 */
	public String getEXPR_BRD_CNT1() {
		return EXPR_BRD_CNT1;
	}

	public void setEXPR_BRD_CNT1(String eXPR_BRD_CNT1) {
		EXPR_BRD_CNT1 = eXPR_BRD_CNT1;
	}

	public String getDISP_CNT1() {
		return DISP_CNT1;
	}

	public void setDISP_CNT1(String dISP_CNT1) {
		DISP_CNT1 = dISP_CNT1;
	}
	
	public String getEXPR_BRD_CNT2() {
		return EXPR_BRD_CNT2;
	}

	public void setEXPR_BRD_CNT2(String eXPR_BRD_CNT2) {
		EXPR_BRD_CNT2 = eXPR_BRD_CNT2;
	}

	public String getDISP_CNT2() {
		return DISP_CNT2;
	}

	public void setDISP_CNT2(String dISP_CNT2) {
		DISP_CNT2 = dISP_CNT2;
	}
	
	public String getEXPR_BRD_CNT3() {
		return EXPR_BRD_CNT3;
	}

	public void setEXPR_BRD_CNT3(String eXPR_BRD_CNT3) {
		EXPR_BRD_CNT3 = eXPR_BRD_CNT3;
	}

	public String getDISP_CNT3() {
		return DISP_CNT3;
	}

	public void setDISP_CNT3(String dISP_CNT3) {
		DISP_CNT3 = dISP_CNT3;
	}
	
	public String getEXPR_BRD_CNT4() {
		return EXPR_BRD_CNT4;
	}

	public void setEXPR_BRD_CNT4(String eXPR_BRD_CNT4) {
		EXPR_BRD_CNT4 = eXPR_BRD_CNT4;
	}

	public String getDISP_CNT4() {
		return DISP_CNT4;
	}

	public void setDISP_CNT4(String dISP_CNT4) {
		DISP_CNT4 = dISP_CNT4;
	}
	
	public String getEXPR_BRD_CNT5() {
		return EXPR_BRD_CNT5;
	}

	public void setEXPR_BRD_CNT5(String eXPR_BRD_CNT5) {
		EXPR_BRD_CNT5 = eXPR_BRD_CNT5;
	}

	public String getDISP_CNT5() {
		return DISP_CNT5;
	}

	public void setDISP_CNT5(String dISP_CNT5) {
		DISP_CNT5 = dISP_CNT5;
	}
	
	public String getEXPR_BRD_CNT6() {
		return EXPR_BRD_CNT6;
	}

	public void setEXPR_BRD_CNT6(String eXPR_BRD_CNT6) {
		EXPR_BRD_CNT6 = eXPR_BRD_CNT6;
	}

	public String getDISP_CNT6() {
		return DISP_CNT6;
	}

	public void setDISP_CNT6(String dISP_CNT6) {
		DISP_CNT6 = dISP_CNT6;
	}
	
	public String getEXPR_BRD_CNT7() {
		return EXPR_BRD_CNT7;
	}

	public void setEXPR_BRD_CNT7(String eXPR_BRD_CNT7) {
		EXPR_BRD_CNT7 = eXPR_BRD_CNT7;
	}

	public String getDISP_CNT7() {
		return DISP_CNT7;
	}

	public void setDISP_CNT7(String dISP_CNT7) {
		DISP_CNT7 = dISP_CNT7;
	}
	
	public String getEXPR_BRD_CNT8() {
		return EXPR_BRD_CNT8;
	}

	public void setEXPR_BRD_CNT8(String eXPR_BRD_CNT8) {
		EXPR_BRD_CNT8 = eXPR_BRD_CNT8;
	}

	public String getDISP_CNT8() {
		return DISP_CNT8;
	}

	public void setDISP_CNT8(String dISP_CNT8) {
		DISP_CNT8 = dISP_CNT8;
	}

	/**
	 * Returns BASE_YQ only. It has no part in the composite key, which reads BASE_YH.
	 */
	public String getBASE_YQ() {
		return BASE_YQ;
	}

	public void setBASE_YQ(String bASE_YQ) {
		BASE_YQ = bASE_YQ;
	}

	/**
	 * Returns the raw flag text. Callers comparing it to a Y or N value must handle null
	 * themselves, because nothing here supplies a default.
	 */
	public String getMCS_SHOP_MAP_YN() {
		return MCS_SHOP_MAP_YN;
	}

	public void setMCS_SHOP_MAP_YN(String mCS_SHOP_MAP_YN) {
		MCS_SHOP_MAP_YN = mCS_SHOP_MAP_YN;
	}

	public String getSHOP_ID() {
		return SHOP_ID;
	}

	public void setSHOP_ID(String sHOP_ID) {
		SHOP_ID = sHOP_ID;
	}

	public String getSHOP_NM() {
		return SHOP_NM;
	}

	public void setSHOP_NM(String sHOP_NM) {
		SHOP_NM = sHOP_NM;
	}

	public String getBRNC_ID() {
		return BRNC_ID;
	}

	public void setBRNC_ID(String bRNC_ID) {
		BRNC_ID = bRNC_ID;
	}

	public String getOFFC_ID() {
		return OFFC_ID;
	}

	public void setOFFC_ID(String oFFC_ID) {
		OFFC_ID = oFFC_ID;
	}

	public String getCITY_ID() {
		return CITY_ID;
	}

	public void setCITY_ID(String cITY_ID) {
		CITY_ID = cITY_ID;
	}

	public String getDETL_CITY_NM() {
		return DETL_CITY_NM;
	}

	public void setDETL_CITY_NM(String dETL_CITY_NM) {
		DETL_CITY_NM = dETL_CITY_NM;
	}

	public String getDETL_DIST_NM() {
		return DETL_DIST_NM;
	}

	public void setDETL_DIST_NM(String dETL_DIST_NM) {
		DETL_DIST_NM = dETL_DIST_NM;
	}

	public String getDETIL_CITY_TIER_CD() {
		return DETIL_CITY_TIER_CD;
	}

	public void setDETIL_CITY_TIER_CD(String dETIL_CITY_TIER_CD) {
		DETIL_CITY_TIER_CD = dETIL_CITY_TIER_CD;
	}

	public String getADDR_TXT() {
		return ADDR_TXT;
	}

	public void setADDR_TXT(String aDDR_TXT) {
		ADDR_TXT = aDDR_TXT;
	}

	public String getRCMS_TP() {
		return RCMS_TP;
	}

	public void setRCMS_TP(String rCMS_TP) {
		RCMS_TP = rCMS_TP;
	}

	public String getRETL_INVS_TP() {
		return RETL_INVS_TP;
	}

	public void setRETL_INVS_TP(String rETL_INVS_TP) {
		RETL_INVS_TP = rETL_INVS_TP;
	}

	public String getCNTC_PHON_NO() {
		return CNTC_PHON_NO;
	}

	public void setCNTC_PHON_NO(String cNTC_PHON_NO) {
		CNTC_PHON_NO = cNTC_PHON_NO;
	}

	public String getCNTC_NM() {
		return CNTC_NM;
	}

	public void setCNTC_NM(String cNTC_NM) {
		CNTC_NM = cNTC_NM;
	}

	public String getSHOP_OWNR_CUST_NM() {
		return SHOP_OWNR_CUST_NM;
	}

	public void setSHOP_OWNR_CUST_NM(String sHOP_OWNR_CUST_NM) {
		SHOP_OWNR_CUST_NM = sHOP_OWNR_CUST_NM;
	}

	public String getSAM_CTRC_YN() {
		return SAM_CTRC_YN;
	}

	public void setSAM_CTRC_YN(String sAM_CTRC_YN) {
		SAM_CTRC_YN = sAM_CTRC_YN;
	}

	public String getCHNL_POLC_GD() {
		return CHNL_POLC_GD;
	}

	public void setCHNL_POLC_GD(String cHNL_POLC_GD) {
		CHNL_POLC_GD = cHNL_POLC_GD;
	}

	/**
	 * The channel code and extra-name accessors for slots _01 to _04 come first. The ratio
	 * accessors for the same slots follow later, in the order 01, 02, 04, 03.
	 */
	public String getMAIN_CHNL_CD_01() {
		return MAIN_CHNL_CD_01;
	}

	public void setMAIN_CHNL_CD_01(String mAIN_CHNL_CD_01) {
		MAIN_CHNL_CD_01 = mAIN_CHNL_CD_01;
	}

	public String getMAIN_CHNL_ETC_NM_01() {
		return MAIN_CHNL_ETC_NM_01;
	}

	public void setMAIN_CHNL_ETC_NM_01(String mAIN_CHNL_ETC_NM_01) {
		MAIN_CHNL_ETC_NM_01 = mAIN_CHNL_ETC_NM_01;
	}

	public String getMAIN_CHNL_CD_02() {
		return MAIN_CHNL_CD_02;
	}

	public void setMAIN_CHNL_CD_02(String mAIN_CHNL_CD_02) {
		MAIN_CHNL_CD_02 = mAIN_CHNL_CD_02;
	}

	public String getMAIN_CHNL_ETC_NM_02() {
		return MAIN_CHNL_ETC_NM_02;
	}

	public void setMAIN_CHNL_ETC_NM_02(String mAIN_CHNL_ETC_NM_02) {
		MAIN_CHNL_ETC_NM_02 = mAIN_CHNL_ETC_NM_02;
	}

	public String getMAIN_CHNL_CD_03() {
		return MAIN_CHNL_CD_03;
	}

	public void setMAIN_CHNL_CD_03(String mAIN_CHNL_CD_03) {
		MAIN_CHNL_CD_03 = mAIN_CHNL_CD_03;
	}

	public String getMAIN_CHNL_ETC_NM_03() {
		return MAIN_CHNL_ETC_NM_03;
	}

	public void setMAIN_CHNL_ETC_NM_03(String mAIN_CHNL_ETC_NM_03) {
		MAIN_CHNL_ETC_NM_03 = mAIN_CHNL_ETC_NM_03;
	}

	public String getMAIN_CHNL_CD_04() {
		return MAIN_CHNL_CD_04;
	}

	public void setMAIN_CHNL_CD_04(String mAIN_CHNL_CD_04) {
		MAIN_CHNL_CD_04 = mAIN_CHNL_CD_04;
	}

	public String getMAIN_CHNL_ETC_NM_04() {
		return MAIN_CHNL_ETC_NM_04;
	}

	public void setMAIN_CHNL_ETC_NM_04(String mAIN_CHNL_ETC_NM_04) {
		MAIN_CHNL_ETC_NM_04 = mAIN_CHNL_ETC_NM_04;
	}

	/**
	 * Returns the text as stored. No band logic links it to CAPA_QTY_OV_3500 or CAPA_QTY_OV_4000.
	 */
	public String getCAPA_QTY() {
		return CAPA_QTY;
	}

	public void setCAPA_QTY(String cAPA_QTY) {
		CAPA_QTY = cAPA_QTY;
	}

	public String getCAPA_QTY_OV_3500() {
		return CAPA_QTY_OV_3500;
	}

	public void setCAPA_QTY_OV_3500(String cAPA_QTY_OV_3500) {
		CAPA_QTY_OV_3500 = cAPA_QTY_OV_3500;
	}

	public String getCAPA_QTY_OV_4000() {
		return CAPA_QTY_OV_4000;
	}

	public void setCAPA_QTY_OV_4000(String cAPA_QTY_OV_4000) {
		CAPA_QTY_OV_4000 = cAPA_QTY_OV_4000;
	}

	public String getOFFC_NM() {
		return OFFC_NM;
	}

	public void setOFFC_NM(String oFFC_NM) {
		OFFC_NM = oFFC_NM;
	}

	/**
	 * Reads the same field that getRCMS_KEY places first, so this value and the key's first part
	 * always match.
	 */
	public String getRCMS_ID() {
		return RCMS_ID;
	}

	public void setRCMS_ID(String rCMS_ID) {
		RCMS_ID = rCMS_ID;
	}

	public String getSHOP_SZ() {
		return SHOP_SZ;
	}

	public void setSHOP_SZ(String sHOP_SZ) {
		SHOP_SZ = sHOP_SZ;
	}

	public String getRCMS_DISP_TP() {
		return RCMS_DISP_TP;
	}

	public void setRCMS_DISP_TP(String rCMS_DISP_TP) {
		RCMS_DISP_TP = rCMS_DISP_TP;
	}

	public String getLFAN_CHNL_GR() {
		return LFAN_CHNL_GR;
	}

	public void setLFAN_CHNL_GR(String lFAN_CHNL_GR) {
		LFAN_CHNL_GR = lFAN_CHNL_GR;
	}

	public String getLFAN_GR() {
		return LFAN_GR;
	}

	public void setLFAN_GR(String lFAN_GR) {
		LFAN_GR = lFAN_GR;
	}

	public String getDISP_SZ() {
		return DISP_SZ;
	}

	public void setDISP_SZ(String dISP_SZ) {
		DISP_SZ = dISP_SZ;
	}

	public String getRCMS_ORDR_TP() {
		return RCMS_ORDR_TP;
	}

	public void setRCMS_ORDR_TP(String rCMS_ORDR_TP) {
		RCMS_ORDR_TP = rCMS_ORDR_TP;
	}

	public String getOPER_SYS_EXIS_YN() {
		return OPER_SYS_EXIS_YN;
	}

	public void setOPER_SYS_EXIS_YN(String oPER_SYS_EXIS_YN) {
		OPER_SYS_EXIS_YN = oPER_SYS_EXIS_YN;
	}

	public String getOPER_SYS_NM() {
		return OPER_SYS_NM;
	}

	public void setOPER_SYS_NM(String oPER_SYS_NM) {
		OPER_SYS_NM = oPER_SYS_NM;
	}

	public String getRCMS_STK_IN_PERD_TP() {
		return RCMS_STK_IN_PERD_TP;
	}

	public void setRCMS_STK_IN_PERD_TP(String rCMS_STK_IN_PERD_TP) {
		RCMS_STK_IN_PERD_TP = rCMS_STK_IN_PERD_TP;
	}

	public String getPOS_QTY() {
		return POS_QTY;
	}

	public void setPOS_QTY(String pOS_QTY) {
		POS_QTY = pOS_QTY;
	}

	public String getPOS_AMT_RT() {
		return POS_AMT_RT;
	}

	public void setPOS_AMT_RT(String pOS_AMT_RT) {
		POS_AMT_RT = pOS_AMT_RT;
	}

	public String getPOS_CNT_RT() {
		return POS_CNT_RT;
	}

	public void setPOS_CNT_RT(String pOS_CNT_RT) {
		POS_CNT_RT = pOS_CNT_RT;
	}

	public String getRCMS_PAY_TP() {
		return RCMS_PAY_TP;
	}

	public void setRCMS_PAY_TP(String rCMS_PAY_TP) {
		RCMS_PAY_TP = rCMS_PAY_TP;
	}

	/**
	 * The ratio getters and setters hold text only. A percentage such as "40" is not validated or
	 * checked against the other three slots.
	 */
	public String getMAIN_CHNL_RT_01() {
		return MAIN_CHNL_RT_01;
	}

	public void setMAIN_CHNL_RT_01(String mAIN_CHNL_RT_01) {
		MAIN_CHNL_RT_01 = mAIN_CHNL_RT_01;
	}

	public String getMAIN_CHNL_RT_02() {
		return MAIN_CHNL_RT_02;
	}

	public void setMAIN_CHNL_RT_02(String mAIN_CHNL_RT_02) {
		MAIN_CHNL_RT_02 = mAIN_CHNL_RT_02;
	}

	public String getMAIN_CHNL_RT_04() {
		return MAIN_CHNL_RT_04;
	}

	public void setMAIN_CHNL_RT_04(String mAIN_CHNL_RT_04) {
		MAIN_CHNL_RT_04 = mAIN_CHNL_RT_04;
	}

	public String getMAIN_CHNL_RT_03() {
		return MAIN_CHNL_RT_03;
	}

	public void setMAIN_CHNL_RT_03(String mAIN_CHNL_RT_03) {
		MAIN_CHNL_RT_03 = mAIN_CHNL_RT_03;
	}

	public String getSUBS_ID() {
		return SUBS_ID;
	}

	public void setSUBS_ID(String sUBS_ID) {
		SUBS_ID = sUBS_ID;
	}

	public String getPROV_NM() {
		return PROV_NM;
	}

	public void setPROV_NM(String pROV_NM) {
		PROV_NM = pROV_NM;
	}

	public String getRCMS_STK_IN_TIME_TP() {
		return RCMS_STK_IN_TIME_TP;
	}

	public void setRCMS_STK_IN_TIME_TP(String rCMS_STK_IN_TIME_TP) {
		RCMS_STK_IN_TIME_TP = rCMS_STK_IN_TIME_TP;
	}

	public String getRCMS_STK_IN_MNG_TP() {
		return RCMS_STK_IN_MNG_TP;
	}

	public void setRCMS_STK_IN_MNG_TP(String rCMS_STK_IN_MNG_TP) {
		RCMS_STK_IN_MNG_TP = rCMS_STK_IN_MNG_TP;
	}

	public String getRCMS_STK_OUT_HNDL_TP() {
		return RCMS_STK_OUT_HNDL_TP;
	}

	public void setRCMS_STK_OUT_HNDL_TP(String rCMS_STK_OUT_HNDL_TP) {
		RCMS_STK_OUT_HNDL_TP = rCMS_STK_OUT_HNDL_TP;
	}

	public String getOPER_STK_OUT_SYS_YN() {
		return OPER_STK_OUT_SYS_YN;
	}

	public void setOPER_STK_OUT_SYS_YN(String oPER_STK_OUT_SYS_YN) {
		OPER_STK_OUT_SYS_YN = oPER_STK_OUT_SYS_YN;
	}

	public String getOPER_STK_OUT_SYS_NM() {
		return OPER_STK_OUT_SYS_NM;
	}

	public void setOPER_STK_OUT_SYS_NM(String oPER_STK_OUT_SYS_NM) {
		OPER_STK_OUT_SYS_NM = oPER_STK_OUT_SYS_NM;
	}

	public String getRCMS_STK_OUT_TIME_TP() {
		return RCMS_STK_OUT_TIME_TP;
	}

	public void setRCMS_STK_OUT_TIME_TP(String rCMS_STK_OUT_TIME_TP) {
		RCMS_STK_OUT_TIME_TP = rCMS_STK_OUT_TIME_TP;
	}

	public String getRCMS_STK_OUT_PERD_TP() {
		return RCMS_STK_OUT_PERD_TP;
	}

	public void setRCMS_STK_OUT_PERD_TP(String rCMS_STK_OUT_PERD_TP) {
		RCMS_STK_OUT_PERD_TP = rCMS_STK_OUT_PERD_TP;
	}

	public String getRCMS_STK_OUT_MNG_TP() {
		return RCMS_STK_OUT_MNG_TP;
	}

	public void setRCMS_STK_OUT_MNG_TP(String rCMS_STK_OUT_MNG_TP) {
		RCMS_STK_OUT_MNG_TP = rCMS_STK_OUT_MNG_TP;
	}

	public String getPOS_USE_YN() {
		return POS_USE_YN;
	}

	public void setPOS_USE_YN(String pOS_USE_YN) {
		POS_USE_YN = pOS_USE_YN;
	}

	public String getPOS_MODL_NM() {
		return POS_MODL_NM;
	}

	public void setPOS_MODL_NM(String pOS_MODL_NM) {
		POS_MODL_NM = pOS_MODL_NM;
	}

	public String getPAY_COMP_NM() {
		return PAY_COMP_NM;
	}

	public void setPAY_COMP_NM(String pAY_COMP_NM) {
		PAY_COMP_NM = pAY_COMP_NM;
	}

	/**
	 * Brand slot accessors run slot by slot from 1 to 8, each covering BRND_CD, AVG_YM_SALE_QTY,
	 * PRMT_CNT and TTL_PRMT_CNT. EXPR_BRD_CNT for each slot is handled in the earlier block.
	 */
	public String getBRND_CD1() {
		return BRND_CD1;
	}

	public void setBRND_CD1(String bRND_CD1) {
		BRND_CD1 = bRND_CD1;
	}

	public String getAVG_YM_SALE_QTY1() {
		return AVG_YM_SALE_QTY1;
	}

	public void setAVG_YM_SALE_QTY1(String aVG_YM_SALE_QTY1) {
		AVG_YM_SALE_QTY1 = aVG_YM_SALE_QTY1;
	}

	public String getPRMT_CNT1() {
		return PRMT_CNT1;
	}

	public void setPRMT_CNT1(String pRMT_CNT1) {
		PRMT_CNT1 = pRMT_CNT1;
	}

	public String getTTL_PRMT_CNT1() {
		return TTL_PRMT_CNT1;
	}

	public void setTTL_PRMT_CNT1(String tTL_PRMT_CNT1) {
		TTL_PRMT_CNT1 = tTL_PRMT_CNT1;
	}

	public String getBRND_CD2() {
		return BRND_CD2;
	}

	public void setBRND_CD2(String bRND_CD2) {
		BRND_CD2 = bRND_CD2;
	}

	public String getAVG_YM_SALE_QTY2() {
		return AVG_YM_SALE_QTY2;
	}

	public void setAVG_YM_SALE_QTY2(String aVG_YM_SALE_QTY2) {
		AVG_YM_SALE_QTY2 = aVG_YM_SALE_QTY2;
	}

	public String getPRMT_CNT2() {
		return PRMT_CNT2;
	}

	public void setPRMT_CNT2(String pRMT_CNT2) {
		PRMT_CNT2 = pRMT_CNT2;
	}

	public String getTTL_PRMT_CNT2() {
		return TTL_PRMT_CNT2;
	}

	public void setTTL_PRMT_CNT2(String tTL_PRMT_CNT2) {
		TTL_PRMT_CNT2 = tTL_PRMT_CNT2;
	}

	public String getBRND_CD3() {
		return BRND_CD3;
	}

	public void setBRND_CD3(String bRND_CD3) {
		BRND_CD3 = bRND_CD3;
	}

	public String getAVG_YM_SALE_QTY3() {
		return AVG_YM_SALE_QTY3;
	}

	public void setAVG_YM_SALE_QTY3(String aVG_YM_SALE_QTY3) {
		AVG_YM_SALE_QTY3 = aVG_YM_SALE_QTY3;
	}

	public String getPRMT_CNT3() {
		return PRMT_CNT3;
	}

	public void setPRMT_CNT3(String pRMT_CNT3) {
		PRMT_CNT3 = pRMT_CNT3;
	}

	public String getTTL_PRMT_CNT3() {
		return TTL_PRMT_CNT3;
	}

	public void setTTL_PRMT_CNT3(String tTL_PRMT_CNT3) {
		TTL_PRMT_CNT3 = tTL_PRMT_CNT3;
	}

	public String getBRND_CD4() {
		return BRND_CD4;
	}

	public void setBRND_CD4(String bRND_CD4) {
		BRND_CD4 = bRND_CD4;
	}

	public String getAVG_YM_SALE_QTY4() {
		return AVG_YM_SALE_QTY4;
	}

	public void setAVG_YM_SALE_QTY4(String aVG_YM_SALE_QTY4) {
		AVG_YM_SALE_QTY4 = aVG_YM_SALE_QTY4;
	}

	public String getPRMT_CNT4() {
		return PRMT_CNT4;
	}

	public void setPRMT_CNT4(String pRMT_CNT4) {
		PRMT_CNT4 = pRMT_CNT4;
	}

	public String getTTL_PRMT_CNT4() {
		return TTL_PRMT_CNT4;
	}

	public void setTTL_PRMT_CNT4(String tTL_PRMT_CNT4) {
		TTL_PRMT_CNT4 = tTL_PRMT_CNT4;
	}

	public String getBRND_CD5() {
		return BRND_CD5;
	}

	public void setBRND_CD5(String bRND_CD5) {
		BRND_CD5 = bRND_CD5;
	}

	public String getAVG_YM_SALE_QTY5() {
		return AVG_YM_SALE_QTY5;
	}

	public void setAVG_YM_SALE_QTY5(String aVG_YM_SALE_QTY5) {
		AVG_YM_SALE_QTY5 = aVG_YM_SALE_QTY5;
	}

	public String getPRMT_CNT5() {
		return PRMT_CNT5;
	}

	public void setPRMT_CNT5(String pRMT_CNT5) {
		PRMT_CNT5 = pRMT_CNT5;
	}

	public String getTTL_PRMT_CNT5() {
		return TTL_PRMT_CNT5;
	}

	public void setTTL_PRMT_CNT5(String tTL_PRMT_CNT5) {
		TTL_PRMT_CNT5 = tTL_PRMT_CNT5;
	}

	public String getBRND_CD6() {
		return BRND_CD6;
	}

	public void setBRND_CD6(String bRND_CD6) {
		BRND_CD6 = bRND_CD6;
	}

	public String getAVG_YM_SALE_QTY6() {
		return AVG_YM_SALE_QTY6;
	}

	public void setAVG_YM_SALE_QTY6(String aVG_YM_SALE_QTY6) {
		AVG_YM_SALE_QTY6 = aVG_YM_SALE_QTY6;
	}

	public String getPRMT_CNT6() {
		return PRMT_CNT6;
	}

	public void setPRMT_CNT6(String pRMT_CNT6) {
		PRMT_CNT6 = pRMT_CNT6;
	}

	public String getTTL_PRMT_CNT6() {
		return TTL_PRMT_CNT6;
	}

	public void setTTL_PRMT_CNT6(String tTL_PRMT_CNT6) {
		TTL_PRMT_CNT6 = tTL_PRMT_CNT6;
	}

	public String getBRND_CD7() {
		return BRND_CD7;
	}

	public void setBRND_CD7(String bRND_CD7) {
		BRND_CD7 = bRND_CD7;
	}

	public String getAVG_YM_SALE_QTY7() {
		return AVG_YM_SALE_QTY7;
	}

	public void setAVG_YM_SALE_QTY7(String aVG_YM_SALE_QTY7) {
		AVG_YM_SALE_QTY7 = aVG_YM_SALE_QTY7;
	}

	public String getPRMT_CNT7() {
		return PRMT_CNT7;
	}

	public void setPRMT_CNT7(String pRMT_CNT7) {
		PRMT_CNT7 = pRMT_CNT7;
	}

	public String getTTL_PRMT_CNT7() {
		return TTL_PRMT_CNT7;
	}

	public void setTTL_PRMT_CNT7(String tTL_PRMT_CNT7) {
		TTL_PRMT_CNT7 = tTL_PRMT_CNT7;
	}

	public String getBRND_CD8() {
		return BRND_CD8;
	}

	public void setBRND_CD8(String bRND_CD8) {
		BRND_CD8 = bRND_CD8;
	}

	public String getAVG_YM_SALE_QTY8() {
		return AVG_YM_SALE_QTY8;
	}

	public void setAVG_YM_SALE_QTY8(String aVG_YM_SALE_QTY8) {
		AVG_YM_SALE_QTY8 = aVG_YM_SALE_QTY8;
	}

	public String getPRMT_CNT8() {
		return PRMT_CNT8;
	}

	public void setPRMT_CNT8(String pRMT_CNT8) {
		PRMT_CNT8 = pRMT_CNT8;
	}

	public String getTTL_PRMT_CNT8() {
		return TTL_PRMT_CNT8;
	}

	public void setTTL_PRMT_CNT8(String tTL_PRMT_CNT8) {
		TTL_PRMT_CNT8 = tTL_PRMT_CNT8;
	}

	public String getREGI_ID() {
		return REGI_ID;
	}

	public void setREGI_ID(String rEGI_ID) {
		REGI_ID = rEGI_ID;
	}

	public String getCITY_NM() {
		return CITY_NM;
	}

	public void setCITY_NM(String cITY_NM) {
		CITY_NM = cITY_NM;
	}

	public String getRCMS_DISP_NM() {
		return RCMS_DISP_NM;
	}

	public void setRCMS_DISP_NM(String rCMS_DISP_NM) {
		RCMS_DISP_NM = rCMS_DISP_NM;
	}
	public String getRCMS_DISP_USE_YN() {
		return RCMS_DISP_USE_YN;
	}
	public void setRCMS_DISP_USE_YN(String rCMS_DISP_USE_YN) {
		RCMS_DISP_USE_YN = rCMS_DISP_USE_YN;
	}
	/**
	 * Holds the logging job type as given. This class never fills it itself.
	 */
	public String getLOG_JOB_TP() {
		return LOG_JOB_TP;
	}

	public void setLOG_JOB_TP(String lOG_JOB_TP) {
		LOG_JOB_TP = lOG_JOB_TP;
	}

	public String getLOG_JOB_ID() {
		return LOG_JOB_ID;
	}

	public void setLOG_JOB_ID(String lOG_JOB_ID) {
		LOG_JOB_ID = lOG_JOB_ID;
	}

	public String getLOG_JOB_IP() {
		return LOG_JOB_IP;
	}

	public void setLOG_JOB_IP(String lOG_JOB_IP) {
		LOG_JOB_IP = lOG_JOB_IP;
	}
	
	

	/**
	 * JavaBeans property name returnOK, from the lower-camel field.
	 */
	public String getReturnOK() {
		return returnOK;
	}

	/**
	 * Uses this. because the parameter has the same name as the field and would otherwise shadow
	 * it.
	 */
	public void setReturnOK(String returnOK) {
		this.returnOK = returnOK;
	}

	public String getErrCd() {
		return errCd;
	}

	/**
	 * Uses this. for the same shadowing reason as setReturnOK.
	 */
	public void setErrCd(String errCd) {
		this.errCd = errCd;
	}

	public String getRCMS_ST() {
		return RCMS_ST;
	}

	public void setRCMS_ST(String rCMS_ST) {
		RCMS_ST = rCMS_ST;
	}

	public String getLAST_MOD_ID() {
		return LAST_MOD_ID;
	}

	public void setLAST_MOD_ID(String lAST_MOD_ID) {
		LAST_MOD_ID = lAST_MOD_ID;
	}

	public String getRCM_TTL_PRMT_CNT() {
		return RCM_TTL_PRMT_CNT;
	}

	public void setRCM_TTL_PRMT_CNT(String rCM_TTL_PRMT_CNT) {
		RCM_TTL_PRMT_CNT = rCM_TTL_PRMT_CNT;
	}

	public String getBRNC_NM() {
		return BRNC_NM;
	}

	public void setBRNC_NM(String bRNC_NM) {
		BRNC_NM = bRNC_NM;
	}
	
	public String getDETIL_CITY_TIER_NM() {
		return DETIL_CITY_TIER_NM;
	}

	public void setDETIL_CITY_TIER_NM(String dETIL_CITY_TIER_NM) {
		DETIL_CITY_TIER_NM = dETIL_CITY_TIER_NM;
	}

	/**
	 * Builds one line from a fixed list of fields. Each null prints as null, and a primitive long
	 * would print as its number, though none of those is listed.
	 */
	@Override
	public String toString() {
		// For example, with only RCMS_ID "R1" set, the text begins "RCMShopInfoForm [RCMS_ID=R1,
		// BASE_YQ=null, RCMS_ST=null". Separators are ", " up to MKT_AREA_ID and mostly "," after
		// it, so splitting this text on ", " does not separate the later fields. It leaves out the
		// search inputs, photo paths, attachment numbers, GPS, the DISP_CNT and TAB_ slots, and
		// the current _TTL totals.
		return "RCMShopInfoForm [RCMS_ID=" + RCMS_ID + ", BASE_YQ=" + BASE_YQ
				+ ", RCMS_ST=" + RCMS_ST + ", MCS_SHOP_MAP_YN="
				+ MCS_SHOP_MAP_YN + ", SHOP_ID=" + SHOP_ID + ", SHOP_NM="
				+ SHOP_NM + ", BRNC_ID=" + BRNC_ID + ", SUBS_ID=" + SUBS_ID
				+ ", OFFC_ID=" + OFFC_ID + ", OFFC_NM=" + OFFC_NM
				+ ", PROV_NM=" + PROV_NM + ", CITY_ID=" + CITY_ID
				+ ", CITY_NM=" + CITY_NM + ", DETL_CITY_NM=" + DETL_CITY_NM
				+ ", DETL_DIST_NM=" + DETL_DIST_NM + ", DETIL_CITY_TIER_CD="
				+ DETIL_CITY_TIER_CD + ", ADDR_TXT=" + ADDR_TXT
				+ ", RCMS_TP=" + RCMS_TP + ", RETL_INVS_TP=" + RETL_INVS_TP
				+ ", CNTC_PHON_NO=" + CNTC_PHON_NO + ", CNTC_NM=" + CNTC_NM
				+ ", SHOP_SZ=" + SHOP_SZ + ", RCMS_DISP_TP=" + RCMS_DISP_TP
				+ ", RCMS_DISP_NM=" + RCMS_DISP_NM + ", LFAN_CHNL_GR="
				+ LFAN_CHNL_GR + ", LFAN_GR=" + LFAN_GR + ", DISP_SZ="
				+ DISP_SZ + ", RCMS_ORDR_TP=" + RCMS_ORDR_TP
				+ ", OPER_SYS_EXIS_YN=" + OPER_SYS_EXIS_YN + ", OPER_SYS_NM="
				+ OPER_SYS_NM + ", RCMS_STK_IN_PERD_TP="
				+ RCMS_STK_IN_PERD_TP + ", POS_QTY=" + POS_QTY
				+ ", POS_AMT_RT=" + POS_AMT_RT + ", POS_CNT_RT=" + POS_CNT_RT
				+ ", RCMS_PAY_TP=" + RCMS_PAY_TP + ", SHOP_OWNR_CUST_NM="
				+ SHOP_OWNR_CUST_NM + ", SAM_CTRC_YN=" + SAM_CTRC_YN
				+ ", CHNL_POLC_GD=" + CHNL_POLC_GD + ", MAIN_CHNL_CD_01="
				+ MAIN_CHNL_CD_01 + ", MAIN_CHNL_ETC_NM_01="
				+ MAIN_CHNL_ETC_NM_01 + ", MAIN_CHNL_RT_01="
				+ MAIN_CHNL_RT_01 + ", MAIN_CHNL_CD_02=" + MAIN_CHNL_CD_02
				+ ", MAIN_CHNL_ETC_NM_02=" + MAIN_CHNL_ETC_NM_02
				+ ", MAIN_CHNL_RT_02=" + MAIN_CHNL_RT_02 + ", MAIN_CHNL_CD_03="
				+ MAIN_CHNL_CD_03 + ", MAIN_CHNL_ETC_NM_03="
				+ MAIN_CHNL_ETC_NM_03 + ", MAIN_CHNL_RT_03="
				+ MAIN_CHNL_RT_03 + ", MAIN_CHNL_CD_04=" + MAIN_CHNL_CD_04
				+ ", MAIN_CHNL_ETC_NM_04=" + MAIN_CHNL_ETC_NM_04
				+ ", MAIN_CHNL_RT_04=" + MAIN_CHNL_RT_04 + ", CAPA_QTY="
				+ CAPA_QTY + ", CAPA_QTY_OV_3500=" + CAPA_QTY_OV_3500
				+ ", RCMS_STK_IN_TIME_TP=" + RCMS_STK_IN_TIME_TP
				+ ", RCMS_STK_IN_MNG_TP=" + RCMS_STK_IN_MNG_TP
				+ ", RCMS_STK_OUT_HNDL_TP=" + RCMS_STK_OUT_HNDL_TP
				+ ", OPER_STK_OUT_SYS_YN=" + OPER_STK_OUT_SYS_YN
				+ ", OPER_STK_OUT_SYS_NM=" + OPER_STK_OUT_SYS_NM
				+ ", RCMS_STK_OUT_TIME_TP=" + RCMS_STK_OUT_TIME_TP
				+ ", RCMS_STK_OUT_PERD_TP=" + RCMS_STK_OUT_PERD_TP
				+ ", RCMS_STK_OUT_MNG_TP=" + RCMS_STK_OUT_MNG_TP
				+ ", POS_USE_YN=" + POS_USE_YN + ", POS_MODL_NM="
				+ POS_MODL_NM + ", PAY_COMP_NM=" + PAY_COMP_NM + ", LOG_JOB_TP="
				+ LOG_JOB_TP + ", LOG_JOB_ID=" + LOG_JOB_ID + ", LOG_JOB_IP="
				+ LOG_JOB_IP + ", returnOK=" + returnOK + ", errCd=" + errCd
				+ ", BRND_CD1=" + BRND_CD1 + ", AVG_YM_SALE_QTY1="
				+ AVG_YM_SALE_QTY1 + ", PRMT_CNT1=" + PRMT_CNT1
				+ ", TTL_PRMT_CNT1=" + TTL_PRMT_CNT1 + ", EXPR_BRD_CNT1="
				+ EXPR_BRD_CNT1 + ", BRND_CD2=" + BRND_CD2
				+ ", AVG_YM_SALE_QTY2=" + AVG_YM_SALE_QTY2 + ", PRMT_CNT2="
				+ PRMT_CNT2 + ", TTL_PRMT_CNT2=" + TTL_PRMT_CNT2
				+ ", EXPR_BRD_CNT2=" + EXPR_BRD_CNT2 + ", BRND_CD3="
				+ BRND_CD3 + ", AVG_YM_SALE_QTY3=" + AVG_YM_SALE_QTY3
				+ ", PRMT_CNT3=" + PRMT_CNT3 + ", TTL_PRMT_CNT3="
				+ TTL_PRMT_CNT3 + ", EXPR_BRD_CNT3=" + EXPR_BRD_CNT3
				+ ", BRND_CD4=" + BRND_CD4 + ", AVG_YM_SALE_QTY4="
				+ AVG_YM_SALE_QTY4 + ", PRMT_CNT4=" + PRMT_CNT4
				+ ", TTL_PRMT_CNT4=" + TTL_PRMT_CNT4 + ", EXPR_BRD_CNT4="
				+ EXPR_BRD_CNT4 + ", BRND_CD5=" + BRND_CD5
				+ ", AVG_YM_SALE_QTY5=" + AVG_YM_SALE_QTY5 + ", PRMT_CNT5="
				+ PRMT_CNT5 + ", TTL_PRMT_CNT5=" + TTL_PRMT_CNT5
				+ ", EXPR_BRD_CNT5=" + EXPR_BRD_CNT5 + ", BRND_CD6="
				+ BRND_CD6 + ", AVG_YM_SALE_QTY6=" + AVG_YM_SALE_QTY6
				+ ", PRMT_CNT6=" + PRMT_CNT6 + ", TTL_PRMT_CNT6="
				+ TTL_PRMT_CNT6 + ", EXPR_BRD_CNT6=" + EXPR_BRD_CNT6
				+ ", BRND_CD7=" + BRND_CD7 + ", AVG_YM_SALE_QTY7="
				+ AVG_YM_SALE_QTY7 + ", PRMT_CNT7=" + PRMT_CNT7
				+ ", TTL_PRMT_CNT7=" + TTL_PRMT_CNT7 + ", EXPR_BRD_CNT7="
				+ EXPR_BRD_CNT7 + ", BRND_CD8=" + BRND_CD8
				+ ", AVG_YM_SALE_QTY8=" + AVG_YM_SALE_QTY8 + ", PRMT_CNT8="
				+ PRMT_CNT8 + ", TTL_PRMT_CNT8=" + TTL_PRMT_CNT8
				+ ", EXPR_BRD_CNT8=" + EXPR_BRD_CNT8 + ", REGI_ID=" + REGI_ID
				+ ", LAST_MOD_ID=" + LAST_MOD_ID + ", MAIN_BIZ_PTNR="
				+ MAIN_BIZ_PTNR + ", TTL_CAPA=" + TTL_CAPA + ", TTL_PRMT_CNT="
				+ TTL_PRMT_CNT + ", MKT_AREA_ID=" + MKT_AREA_ID + ",MKT_AREA_NM=" + MKT_AREA_NM + ",MKT_AREA_TP=" + MKT_AREA_TP 
				+ ",SHOP_USE_ST=" + SHOP_USE_ST + ",SUPP_FLSH_YN=" + SUPP_FLSH_YN + ",SMAL_AREA_ID=" + SMAL_AREA_ID
				+ ",SMAL_AREA_NM=" + SMAL_AREA_NM + ",SHOP_OWNR_CUST_NM=" + SHOP_OWNR_CUST_NM + ",MERC_ID=" +MERC_ID + ",MERC_NM=" +MERC_NM
				+ ",SHOP_PROD_GD=" + SHOP_PROD_GD + ",COOP_SHOP_TP=" + COOP_SHOP_TP + ",SAM_DISP_LOC=" + SAM_DISP_LOC + ",BRSH_SHOP_YN=" + BRSH_SHOP_YN
				+ ",NEW_SHOP_YN=" + NEW_SHOP_YN + ",MALL_SHOP_YN=" + MALL_SHOP_YN + ",MALL_NM=" + MALL_NM + ",MALL_CHNL_NM=" + MALL_CHNL_NM
				+ ",CAPA_AMT_OV_4K=" + CAPA_AMT_OV_4K + ",CAPA_QTY_2K_4K=" + CAPA_QTY_2K_4K + ",CAPA_AMT_2K_4K=" + CAPA_AMT_2K_4K 
				+ ",CAPA_QTY_UD_2K=" + CAPA_QTY_UD_2K + ",CAPA_AMT_UD_2K=" + CAPA_AMT_UD_2K
				+ ",MKT_AREA_CTGR1=" + MKT_AREA_CTGR1 + ",MKT_AREA_CTGR2=" + MKT_AREA_CTGR2
				+ ",MKT_AREA_CTGR1_NM=" + MKT_AREA_CTGR1_NM + ",MKT_AREA_CTGR2_NM=" + MKT_AREA_CTGR2_NM + ",MKT_AREA_TP_NM=" + MKT_AREA_TP_NM
				+ ",BF_CAPA_QTY_OV_4000=" + BF_CAPA_QTY_OV_4000 + ",BF_CAPA_QTY_2K_4K=" + BF_CAPA_QTY_2K_4K + ",BF_CAPA_QTY_UD_2K=" + BF_CAPA_QTY_UD_2K 
				+ ",BF_CAPA_AMT_OV_4K=" + BF_CAPA_AMT_OV_4K + ",BF_CAPA_AMT_2K_4K=" + BF_CAPA_AMT_2K_4K + ",BF_CAPA_AMT_UD_2K=" + BF_CAPA_AMT_UD_2K
				+ ",BF_CAPA_QTY_TTL=" + BF_CAPA_QTY_TTL + ",BF_CAPA_AMT_TTL=" + BF_CAPA_AMT_TTL
				+ ", LOCAL_RCMS_ID=" + LOCAL_RCMS_ID + ",MI_SHOP_ID=" + MI_SHOP_ID + ",BASE_YH="
				+ BASE_YH + ",REAL_BASE_YH=" + REAL_BASE_YH + ",MKT_USE_YN=" + MKT_USE_YN + "]";
	}

	
	/**
	 * LOCAL_RCMS_ID is separate from RCMS_ID, and only RCMS_ID goes into the composite key.
	 */
	public String getLOCAL_RCMS_ID() {
		return LOCAL_RCMS_ID;
	}

	public void setLOCAL_RCMS_ID(String lOCAL_RCMS_ID) {
		LOCAL_RCMS_ID = lOCAL_RCMS_ID;
	}

	/**
	 * MI_SHOP_ID is independent of SHOP_ID. Changing it does not alter getRCMS_KEY.
	 */
	public String getMI_SHOP_ID() {
		return MI_SHOP_ID;
	}
	
	public void setMI_SHOP_ID(String mI_SHOP_ID) {
		MI_SHOP_ID = mI_SHOP_ID;
	}

	/**
	 * Photo paths 1 to 3 are plain Strings with no file checks here. Each path is paired by number
	 * with ATCH_FILE_NO_n, but only by naming, not by code.
	 */
	public String getPHOTO_PATH_1() {
		return PHOTO_PATH_1;
	}

	public void setPHOTO_PATH_1(String pHOTO_PATH_1) {
		PHOTO_PATH_1 = pHOTO_PATH_1;
	}

	public String getPHOTO_PATH_2() {
		return PHOTO_PATH_2;
	}

	public void setPHOTO_PATH_2(String pHOTO_PATH_2) {
		PHOTO_PATH_2 = pHOTO_PATH_2;
	}

	public String getPHOTO_PATH_3() {
		return PHOTO_PATH_3;
	}

	public void setPHOTO_PATH_3(String pHOTO_PATH_3) {
		PHOTO_PATH_3 = pHOTO_PATH_3;
	}

	/**
	 * Returns 0 when nothing was ever set, because the field is a primitive long.
	 */
	public long getATCH_FILE_NO_1() {
		return ATCH_FILE_NO_1;
	}

	/**
	 * Takes a primitive long, so a caller passing a null Long gets a NullPointerException from
	 * unboxing before this setter runs.
	 */
	public void setATCH_FILE_NO_1(long aTCH_FILE_NO_1) {
		ATCH_FILE_NO_1 = aTCH_FILE_NO_1;
	}

	public long getATCH_FILE_NO_2() {
		return ATCH_FILE_NO_2;
	}

	public void setATCH_FILE_NO_2(long aTCH_FILE_NO_2) {
		ATCH_FILE_NO_2 = aTCH_FILE_NO_2;
	}

	public long getATCH_FILE_NO_3() {
		return ATCH_FILE_NO_3;
	}

	public void setATCH_FILE_NO_3(long aTCH_FILE_NO_3) {
		ATCH_FILE_NO_3 = aTCH_FILE_NO_3;
	}

	/**
	 * Returns the stored text unchanged. Converting it to a number is left to the caller.
	 */
	public String getGPS_LATITUDE() {
		return GPS_LATITUDE;
	}

	public void setGPS_LATITUDE(String gPS_LATITUDE) {
		GPS_LATITUDE = gPS_LATITUDE;
	}

	public String getGPS_LONGITUDE() {
		return GPS_LONGITUDE;
	}

	public void setGPS_LONGITUDE(String gPS_LONGITUDE) {
		GPS_LONGITUDE = gPS_LONGITUDE;
	}

	/**
	 * Returns 0 until a sequence number is set.
	 */
	public long getATCH_FILE_SEQ() {
		return ATCH_FILE_SEQ;
	}

	public void setATCH_FILE_SEQ(long aTCH_FILE_SEQ) {
		ATCH_FILE_SEQ = aTCH_FILE_SEQ;
	}

	public String getMAIN_BIZ_PTNR() {
		return MAIN_BIZ_PTNR;
	}

	public void setMAIN_BIZ_PTNR(String mAIN_BIZ_PTNR) {
		MAIN_BIZ_PTNR = mAIN_BIZ_PTNR;
	}

	/**
	 * TTL_CAPA is the total that toString prints. It is independent of CAPA_QTY_TTL and
	 * CAPA_AMT_TTL.
	 */
	public String getTTL_CAPA() {
		return TTL_CAPA;
	}

	public void setTTL_CAPA(String tTL_CAPA) {
		TTL_CAPA = tTL_CAPA;
	}

	public String getOP_HOUR() {
		return OP_HOUR;
	}

	public void setOP_HOUR(String oP_HOUR) {
		OP_HOUR = oP_HOUR;
	}

	public String getSAM_LOC() {
		return SAM_LOC;
	}

	public void setSAM_LOC(String sAM_LOC) {
		SAM_LOC = sAM_LOC;
	}

	public String getDETL_LOC() {
		return DETL_LOC;
	}

	public void setDETL_LOC(String dETL_LOC) {
		DETL_LOC = dETL_LOC;
	}

	/**
	 * Returns the whole-record total, not a per-slot TTL_PRMT_CNTn value.
	 */
	public String getTTL_PRMT_CNT() {
		return TTL_PRMT_CNT;
	}

	public void setTTL_PRMT_CNT(String tTL_PRMT_CNT) {
		TTL_PRMT_CNT = tTL_PRMT_CNT;
	}

	public String getMKT_AREA_NM() {
		return MKT_AREA_NM;
	}

	public void setMKT_AREA_NM(String mKT_AREA_NM) {
		MKT_AREA_NM = mKT_AREA_NM;
	}

	public String getMKT_AREA_TP() {
		return MKT_AREA_TP;
	}

	public void setMKT_AREA_TP(String mKT_AREA_TP) {
		MKT_AREA_TP = mKT_AREA_TP;
	}

	public String getMKT_USE_YN() {
		return MKT_USE_YN;
	}

	public void setMKT_USE_YN(String mKT_USE_YN) {
		MKT_USE_YN = mKT_USE_YN;
	}

	public String getSHOP_USE_ST() {
		return SHOP_USE_ST;
	}

	public void setSHOP_USE_ST(String sHOP_USE_ST) {
		SHOP_USE_ST = sHOP_USE_ST;
	}

	public String getSUPP_FLSH_YN() {
		return SUPP_FLSH_YN;
	}

	public void setSUPP_FLSH_YN(String sUPP_FLSH_YN) {
		SUPP_FLSH_YN = sUPP_FLSH_YN;
	}

	public String getSMAL_AREA_ID() {
		return SMAL_AREA_ID;
	}

	public void setSMAL_AREA_ID(String sMAL_AREA_ID) {
		SMAL_AREA_ID = sMAL_AREA_ID;
	}

	public String getSMAL_AREA_NM() {
		return SMAL_AREA_NM;
	}

	public void setSMAL_AREA_NM(String sMAL_AREA_NM) {
		SMAL_AREA_NM = sMAL_AREA_NM;
	}

	/**
	 * Only this getter and its setter expose the owner id, because toString prints the owner name
	 * instead.
	 */
	public String getSHOP_OWNR_CUST_ID() {
		return SHOP_OWNR_CUST_ID;
	}

	public void setSHOP_OWNR_CUST_ID(String sHOP_OWNR_CUST_ID) {
		SHOP_OWNR_CUST_ID = sHOP_OWNR_CUST_ID;
	}

	public String getMERC_ID() {
		return MERC_ID;
	}

	public void setMERC_ID(String mERC_ID) {
		MERC_ID = mERC_ID;
	}

	public String getMERC_NM() {
		return MERC_NM;
	}

	public void setMERC_NM(String mERC_NM) {
		MERC_NM = mERC_NM;
	}

	public String getSHOP_PROD_GD() {
		return SHOP_PROD_GD;
	}

	public void setSHOP_PROD_GD(String sHOP_PROD_GD) {
		SHOP_PROD_GD = sHOP_PROD_GD;
	}

	public String getCOOP_SHOP_TP() {
		return COOP_SHOP_TP;
	}

	public void setCOOP_SHOP_TP(String cOOP_SHOP_TP) {
		COOP_SHOP_TP = cOOP_SHOP_TP;
	}

	public String getSAM_DISP_LOC() {
		return SAM_DISP_LOC;
	}

	public void setSAM_DISP_LOC(String sAM_DISP_LOC) {
		SAM_DISP_LOC = sAM_DISP_LOC;
	}

	public String getBRSH_SHOP_YN() {
		return BRSH_SHOP_YN;
	}

	public void setBRSH_SHOP_YN(String bRSH_SHOP_YN) {
		BRSH_SHOP_YN = bRSH_SHOP_YN;
	}

	public String getNEW_SHOP_YN() {
		return NEW_SHOP_YN;
	}

	public void setNEW_SHOP_YN(String nEW_SHOP_YN) {
		NEW_SHOP_YN = nEW_SHOP_YN;
	}

	public String getMALL_SHOP_YN() {
		return MALL_SHOP_YN;
	}

	public void setMALL_SHOP_YN(String mALL_SHOP_YN) {
		MALL_SHOP_YN = mALL_SHOP_YN;
	}

	public String getMALL_NM() {
		return MALL_NM;
	}

	public void setMALL_NM(String mALL_NM) {
		MALL_NM = mALL_NM;
	}

	public String getMALL_CHNL_NM() {
		return MALL_CHNL_NM;
	}

	public void setMALL_CHNL_NM(String mALL_CHNL_NM) {
		MALL_CHNL_NM = mALL_CHNL_NM;
	}

	/**
	 * Current capacity band accessors. Each value is independent text, and none of them recomputes
	 * CAPA_QTY_TTL or CAPA_AMT_TTL.
	 */
	public String getCAPA_AMT_OV_4K() {
		return CAPA_AMT_OV_4K;
	}

	public void setCAPA_AMT_OV_4K(String cAPA_AMT_OV_4K) {
		CAPA_AMT_OV_4K = cAPA_AMT_OV_4K;
	}

	public String getCAPA_QTY_2K_4K() {
		return CAPA_QTY_2K_4K;
	}

	public void setCAPA_QTY_2K_4K(String cAPA_QTY_2K_4K) {
		CAPA_QTY_2K_4K = cAPA_QTY_2K_4K;
	}

	public String getCAPA_AMT_2K_4K() {
		return CAPA_AMT_2K_4K;
	}

	public void setCAPA_AMT_2K_4K(String cAPA_AMT_2K_4K) {
		CAPA_AMT_2K_4K = cAPA_AMT_2K_4K;
	}

	public String getCAPA_QTY_UD_2K() {
		return CAPA_QTY_UD_2K;
	}

	public void setCAPA_QTY_UD_2K(String cAPA_QTY_UD_2K) {
		CAPA_QTY_UD_2K = cAPA_QTY_UD_2K;
	}

	public String getCAPA_AMT_UD_2K() {
		return CAPA_AMT_UD_2K;
	}

	public void setCAPA_AMT_UD_2K(String cAPA_AMT_UD_2K) {
		CAPA_AMT_UD_2K = cAPA_AMT_UD_2K;
	}

	/**
	 * BF_ band accessors mirror the current ones but write only the BF_ fields. Changing a current
	 * band leaves its BF_ partner untouched.
	 */
	public String getBF_CAPA_QTY_OV_4000() {
		return BF_CAPA_QTY_OV_4000;
	}

	public void setBF_CAPA_QTY_OV_4000(String bF_CAPA_QTY_OV_4000) {
		BF_CAPA_QTY_OV_4000 = bF_CAPA_QTY_OV_4000;
	}

	public String getBF_CAPA_QTY_2K_4K() {
		return BF_CAPA_QTY_2K_4K;
	}

	public void setBF_CAPA_QTY_2K_4K(String bF_CAPA_QTY_2K_4K) {
		BF_CAPA_QTY_2K_4K = bF_CAPA_QTY_2K_4K;
	}

	public String getBF_CAPA_QTY_UD_2K() {
		return BF_CAPA_QTY_UD_2K;
	}

	public void setBF_CAPA_QTY_UD_2K(String bF_CAPA_QTY_UD_2K) {
		BF_CAPA_QTY_UD_2K = bF_CAPA_QTY_UD_2K;
	}

	public String getBF_CAPA_AMT_OV_4K() {
		return BF_CAPA_AMT_OV_4K;
	}

	public void setBF_CAPA_AMT_OV_4K(String bF_CAPA_AMT_OV_4K) {
		BF_CAPA_AMT_OV_4K = bF_CAPA_AMT_OV_4K;
	}

	public String getBF_CAPA_AMT_2K_4K() {
		return BF_CAPA_AMT_2K_4K;
	}

	public void setBF_CAPA_AMT_2K_4K(String bF_CAPA_AMT_2K_4K) {
		BF_CAPA_AMT_2K_4K = bF_CAPA_AMT_2K_4K;
	}

	public String getBF_CAPA_AMT_UD_2K() {
		return BF_CAPA_AMT_UD_2K;
	}

	public void setBF_CAPA_AMT_UD_2K(String bF_CAPA_AMT_UD_2K) {
		BF_CAPA_AMT_UD_2K = bF_CAPA_AMT_UD_2K;
	}

	/**
	 * Returns the stored total as is. It is not the sum of the CAPA_QTY band fields, which nothing
	 * here adds up.
	 */
	public String getCAPA_QTY_TTL() {
		return CAPA_QTY_TTL;
	}

	public void setCAPA_QTY_TTL(String cAPA_QTY_TTL) {
		CAPA_QTY_TTL = cAPA_QTY_TTL;
	}

	public String getCAPA_AMT_TTL() {
		return CAPA_AMT_TTL;
	}

	public void setCAPA_AMT_TTL(String cAPA_AMT_TTL) {
		CAPA_AMT_TTL = cAPA_AMT_TTL;
	}

	/**
	 * The two category codes and their names below are separate fields. Setting a code does not
	 * look up or change its name.
	 */
	public String getMKT_AREA_CTGR1() {
		return MKT_AREA_CTGR1;
	}

	public void setMKT_AREA_CTGR1(String mKT_AREA_CTGR1) {
		MKT_AREA_CTGR1 = mKT_AREA_CTGR1;
	}

	public String getMKT_AREA_CTGR2() {
		return MKT_AREA_CTGR2;
	}

	public void setMKT_AREA_CTGR2(String mKT_AREA_CTGR2) {
		MKT_AREA_CTGR2 = mKT_AREA_CTGR2;
	}

	public String getMKT_AREA_CTGR1_NM() {
		return MKT_AREA_CTGR1_NM;
	}

	public void setMKT_AREA_CTGR1_NM(String mKT_AREA_CTGR1_NM) {
		MKT_AREA_CTGR1_NM = mKT_AREA_CTGR1_NM;
	}

	public String getMKT_AREA_CTGR2_NM() {
		return MKT_AREA_CTGR2_NM;
	}

	public void setMKT_AREA_CTGR2_NM(String mKT_AREA_CTGR2_NM) {
		MKT_AREA_CTGR2_NM = mKT_AREA_CTGR2_NM;
	}

	public String getMKT_AREA_TP_NM() {
		return MKT_AREA_TP_NM;
	}

	public void setMKT_AREA_TP_NM(String mKT_AREA_TP_NM) {
		MKT_AREA_TP_NM = mKT_AREA_TP_NM;
	}

	/**
	 * JavaBeans property name searchTxt, from the lower-camel field.
	 */
	public String getSearchTxt() {
		return searchTxt;
	}

	public void setSearchTxt(String searchTxt) {
		this.searchTxt = searchTxt;
	}

	public String getBF_CAPA_QTY_TTL() {
		return BF_CAPA_QTY_TTL;
	}

	public void setBF_CAPA_QTY_TTL(String bF_CAPA_QTY_TTL) {
		BF_CAPA_QTY_TTL = bF_CAPA_QTY_TTL;
	}

	public String getBF_CAPA_AMT_TTL() {
		return BF_CAPA_AMT_TTL;
	}

	public void setBF_CAPA_AMT_TTL(String bF_CAPA_AMT_TTL) {
		BF_CAPA_AMT_TTL = bF_CAPA_AMT_TTL;
	}

	/**
	 * Changing this value changes what getRCMS_KEY returns from then on, because the key is
	 * rebuilt on every call.
	 */
	public String getBASE_YH() {
		return BASE_YH;
	}

	public void setBASE_YH(String bASE_YH) {
		BASE_YH = bASE_YH;
	}

	/**
	 * REAL_BASE_YH has no part in the composite key.
	 */
	public String getREAL_BASE_YH() {
		return REAL_BASE_YH;
	}

	public void setREAL_BASE_YH(String rEAL_BASE_YH) {
		REAL_BASE_YH = rEAL_BASE_YH;
	}

	/**
	 * Property name shopMappingYn. It is a separate flag from MAPPING_YN and MCS_SHOP_MAP_YN.
	 */
	public String getShopMappingYn() {
		return shopMappingYn;
	}

	public void setShopMappingYn(String shopMappingYn) {
		this.shopMappingYn = shopMappingYn;
	}

	// composed from RCMS_ID, BASE_YH and SHOP_ID; the stored RCMS_KEY is not used
	public String getRCMS_KEY() {
		// The key is rebuilt on each call by joining the three values with ':'. RCMS_ID "R1",
		// BASE_YH "B2" and SHOP_ID "S3" give "R1:B2:S3", and a null part becomes the text null, as
		// in "R1:null:S3". If any part contains ':' itself, the joined text cannot be split back
		// into its three parts unambiguously.
		return RCMS_ID+":"+BASE_YH+":"+SHOP_ID;
	}

	public void setRCMS_KEY(String rCMS_KEY) {
		// Writing through this setter and then reading through getRCMS_KEY returns the composed
		// value, not the value just written. That holds for any code that binds the RCMS_KEY
		// property both ways.
		RCMS_KEY = rCMS_KEY;
	}

	/**
	 * Returns MAPPING_YN as stored, with no link to CHECK_MAPPING_RCM.
	 */
	public String getMAPPING_YN() {
		return MAPPING_YN;
	}
	
	public void setMAPPING_YN(String mAPPING_YN) {
		MAPPING_YN = mAPPING_YN;
	}
	
	/**
	 * Returns the raw text of CHECK_MAPPING_RCM. Nothing in this class sets or reads it except
	 * this pair.
	 */
	public String getCHECK_MAPPING_RCM() {
		return CHECK_MAPPING_RCM;
	}

	public void setCHECK_MAPPING_RCM(String cHECK_MAPPING_RCM) {
		CHECK_MAPPING_RCM = cHECK_MAPPING_RCM;
	}
}
