package com.nornevik.promotermobile.hr.entity;

import java.io.Serializable;

/**
 * 교육 데이터 set class
 */
public class EducationData implements Serializable{
	
	/**
	 * Keep this value unchanged while earlier serialized instances must still be readable.
	 */
	private static final long serialVersionUID = 3821590676790244697L;
	
	private String EDU_EXEC_NO;		//교육실시번호
	private String GUID_TITL;		//활동제목
	/**
	 * Held as a string code, "1", "2" or "3", not as a number.
	 */
	private String EDU_TARG_TP;			//교육대상유형(1:교육목표, 2:수강자List, 3:수행방법)
	private String EDU_TARG_TP_NM;		//교육대상유형명
	/**
	 * The adapter matches this against MasterData code ids to pick the spinner item; no match
	 * selects the first item.
	 */
	private String EDU_TARG_DETL_TP;		//EDU_TARG_TP가 3일 때(교육목표: 사용x, 수강자List: 사용x, 수행방법: KD/DA/MCP/기타...)
	private String EDU_TARG_DETL_TP_NM;  //EDU_TARG_DETL_TP 코드명 
	private String CONT_TXT;	//EDU_TARG_TP가 1(교육목표), KD일 때(수행방법) 사용 
	private String PRNT_CODE_CD;	//상위 코드
	/**
	 * Kept as text, not a number; the adapter stores the raw EditText contents here.
	 */
	private String STUD_CNT;	//EDU_TARG_TP가 2일 때(수강자List) 사용(교육수강인수)
	private String STUD_USER_ID;	//EDU_TARG_TP가 2일 때(수강자List)(수강자사번)
	private String STUD_USER_NM;	//EDU_TARG_TP가 2일 때(수강자List)(수강자명)
	private String SCR_01;		//EDU_TARG_TP가 2일 때(득의과목)
	private String SCR_02;		//EDU_TARG_TP가 2일 때(취약과목)
	private String SCR_03;		//EDU_TARG_TP가 2일 때(전화번호)
	private String SCR_04;		//EDU_TARG_TP가 2일 때(수업참여도)
	private String SCR_05;		//EDU_TARG_TP가 2일 때(졸업계획(상/중/하/사유))
	private String USER_TP;		//권한구분
	/**
	 * Matched against the channel spinner's code ids in the same way as EDU_TARG_DETL_TP.
	 */
	private String CHNL_ID;		//교육 담당자 채널코드
	private String CHNL_NM;		//교육 담당자 채널명
	/**
	 * Matched against the shop spinner's code ids in the same way as EDU_TARG_DETL_TP.
	 */
	private String SHOP_ID;		//교육 담당자 거래선코드
	private String SHOP_NM;		//교육 담당자 거래선명
	private String ADT_NUM;		//교육 담당자 조직코드
	private String ACTU_ADT_ID;			//교육 강사 사번
	private String ACTU_ADT_NM;			//교육 강사 이름
	private String TEL_NO;				//전화번호
	
	private String WRT_TEST;			//활동성과(필기시험)
	private String RP_TRAIN;			//활동성과(리피터교육)
	private String FUNC_OP;				//활동성과(기능사)
	private String FK_SALE;				//활동성과(FK판매액)
	private String ETC_TEST;			//활동성과(기타자격증)
	private String EX_TTL;				//활동성과(주요제목)
	
	private String RSTL_CONT;			//교육결과
	private String ATCH_FILE_SEQ;		//첨부파일순번
	/**
	 * The adapter compares this with "U" exactly; any other value, null included, leaves the row's
	 * spinners editable.
	 */
	private String ROW_STS;				//ROW상태(I: insert, U: update)
	
	/**
	 * Not transient, so the flag travels with a serialized instance; every new row starts
	 * unchecked.
	 */
	boolean checked = false;			//Check Field for Table View
	
	/** EDU_EXEC_NO 교육실시번호 */
	
	public String getEDU_EXEC_NO() {
		return EDU_EXEC_NO;
	}
	
	public void setEDU_EXEC_NO(String EDU_EXEC_NO) {
		this.EDU_EXEC_NO = EDU_EXEC_NO;
	}
	
	/** GUID_TITL 활동제목 */
	
	public String getGUID_TITL() {
		return GUID_TITL;
	}
	
	public void setGUID_TITL(String GUID_TITL) {
		this.GUID_TITL = GUID_TITL;
	
	}
	
	/** EDU_TARG_TP 교육대상유형(교육목표: 1, 수강자List: 2, 수행방법: 3) */
	
	public String getEDU_TARG_TP() {
		return EDU_TARG_TP;
	}
	
	public void setEDU_TARG_TP(String EDU_TARG_TP) {
		this.EDU_TARG_TP = EDU_TARG_TP;
	}
	
	/** EDU_TARG_TP_NM 교육대상유형명 */
	
	public String getEDU_TARG_TP_NM() {
		return EDU_TARG_TP_NM;
	}
	
	public void setEDU_TARG_TP_NM(String EDU_TARG_TP_NM) {
		this.EDU_TARG_TP_NM = EDU_TARG_TP_NM;
	}
	
	/** EDU_TARG_DETL_TP EDU_TARG_TP가 3일 때(교육목표: 사용x, 수강자List: 사용x, 수행방법: KD/DA/MCP/기타...) */
	
	public String getEDU_TARG_DETL_TP() {
		return EDU_TARG_DETL_TP;
	}
	
	public void setEDU_TARG_DETL_TP(String EDU_TARG_DETL_TP) {
		this.EDU_TARG_DETL_TP = EDU_TARG_DETL_TP;
	}
	
	/** EDU_TARG_DETL_TP_NM 구분 코드명 */
	
	public String getEDU_TARG_DETL_TP_NM() {
		return EDU_TARG_DETL_TP_NM;
	}
	
	public void setEDU_TARG_DETL_TP_NM(String EDU_TARG_DETL_TP_NM) {
		this.EDU_TARG_DETL_TP_NM = EDU_TARG_DETL_TP_NM;
	}
	
	/** CONT_TXT EDU_TARG_TP가 1(교육목표), KD일 때(수행방법) 사용 */
	
	public String getCONT_TXT() {
		return CONT_TXT;
	}
	
	public void setCONT_TXT(String CONT_TXT) {
		this.CONT_TXT = CONT_TXT;
	}
	
	/** PRNT_CODE_CD 상위 코드 */
	public String getPRNT_CODE_CD() {
		return PRNT_CODE_CD;
	}

	public void setPRNT_CODE_CD(String PRNT_CODE_CD) {
		this.PRNT_CODE_CD = PRNT_CODE_CD;
	}

	/** STUD_CNT 교육수강인수 */
	
	public String getSTUD_CNT() {
		return STUD_CNT;
	}
	
	public void setSTUD_CNT(String STUD_CNT) {
		this.STUD_CNT = STUD_CNT;
	}
	
	/** STUD_USER_ID 교육수강자사번 */
	
	public String getSTUD_USER_ID() {
		return STUD_USER_ID;
	}
	
	public void setSTUD_USER_ID(String STUD_USER_ID) {
		this.STUD_USER_ID = STUD_USER_ID;
	}
	
	/** STUD_USER_NM 교육수강자명 */
	
	public String getSTUD_USER_NM() {
		return STUD_USER_NM;
	}
	
	public void setSTUD_USER_NM(String STUD_USER_NM) {
		this.STUD_USER_NM = STUD_USER_NM;
	}
	
	/** SCR_01 득의과목명 */
	
	public String getSCR_01() {
		return SCR_01;
	}
	
	public void setSCR_01(String SCR_01) {
		this.SCR_01 = SCR_01;
	}
	
	/** SCR_02 취약과목명 */
	
	public String getSCR_02() {
		return SCR_02;
	}
	
	public void setSCR_02(String SCR_02) {
		this.SCR_02=SCR_02;
	}
	
	/** SCR_03 수강자전화번호 */
	
	public String getSCR_03() {
		return SCR_03;
	}
	
	public void setSCR_03(String SCR_03) {
		this.SCR_03 = SCR_03;
	}
	
	/** SCR_04 수업참여도관련 */
	
	public String getSCR_04() {
		return SCR_04;
	}
	
	public void setSCR_04(String SCR_04) {
		this.SCR_04 = SCR_04;
	}
	
	/** SCR_05 졸업계획관련 */
	
	public String getSCR_05() {
		return SCR_05;
	}
	
	public void setSCR_05(String SCR_05) {
		this.SCR_05 = SCR_05;
	}
	
	/** USER_TP 권한구분 */
	
	public String getUSER_TP() {
		return USER_TP;
	}
	
	public void setUSER_TP(String USER_TP) {
		this.USER_TP = USER_TP;
	}
	
	/** CHNL_ID 교육 담당자 채널코드 */
	
	public String getCHNL_ID() {
		return CHNL_ID;
	}
	
	public void setCHNL_ID(String CHNL_ID) {
		this.CHNL_ID = CHNL_ID;
	}
	
	/** CHNL_NM 교육 담당자 채널명 */
	
	public String getCHNL_NM() {
		return CHNL_NM;
	}
	
	public void setCHNL_NM(String CHNL_NM) {
		this.CHNL_NM = CHNL_NM;
	}
	
	/** SHOP_ID 교육 담당자 거래선코드 */

	public String getSHOP_ID() {
		return SHOP_ID;
	}
	
	public void setSHOP_ID(String SHOP_ID) {
		this.SHOP_ID = SHOP_ID;
	}
	
	/** SHOP_NM 교육 담당자 거래선명 */
	
	public String getSHOP_NM() {
		return SHOP_NM;
	}
	
	public void setSHOP_NM(String SHOP_NM) {
		this.SHOP_NM = SHOP_NM;
	}
	
	/** ADT_NUM 교육 담당자 조직코드 */
	
	public String getADT_NUM() {
		return ADT_NUM;
	}
	
	public void setADT_NUM(String ADT_NUM) {
		this.ADT_NUM = ADT_NUM;
	}
	
	/** ACTU_ADT_ID 교육 실시자 사번 */
	
	public String getACTU_ADT_ID() {
		return ACTU_ADT_ID;
	}
	
	public void setACTU_ADT_ID(String ACTU_ADT_ID) {
		this.ACTU_ADT_ID = ACTU_ADT_ID;
	}
	
	/** ACTU_ADT_NM 교육 실시자 이름 */
	
	public String getACTU_ADT_NM() {
		return ACTU_ADT_NM;
	}
	
	public void setACTU_ADT_NM(String ACTU_ADT_NM) {
		this.ACTU_ADT_NM = ACTU_ADT_NM;
	}
	
	/** TEL_NO 전화번호 */
	
	public String getTEL_NO() {
		return TEL_NO;
	}
	
	public void setTEL_NO(String TEL_NO) {
		this.TEL_NO = TEL_NO;
	}
	
	/** WRT_TEST 활동성과(필기시험) */
	
	public String getWRT_TEST() {
		return WRT_TEST;
	}
	
	public void setWRT_TEST(String WRT_TEST) {
		this.WRT_TEST = WRT_TEST;
	}
	
	/** RP_TRAIN 활동성과(리피터교육) */
	
	public String getRP_TRAIN() {
		return RP_TRAIN;
	}
	
	public void setRP_TRAIN(String RP_TRAIN) {
		this.RP_TRAIN = RP_TRAIN;
	}
	
	/** FUNC_OP 활동성과(기능사...) */
	
	public String getFUNC_OP() {
		return FUNC_OP;
	}
	
	public void setFUNC_OP(String FUNC_OP) {
		this.FUNC_OP = FUNC_OP;
	}
	
	/** FK_SALE 활동성과(FK판매액) */
	
	public String getFK_SALE() {
		return FK_SALE;
	}
	
	public void setFK_SALE(String FK_SALE) {
		this.FK_SALE = FK_SALE;
	}
	
	/** ETC_TEST 활동성과(기타자격증) */
	
	public String getETC_TEST() {
		return ETC_TEST;
	}
	
	public void setETC_TEST(String ETC_TEST) {
		this.ETC_TEST = ETC_TEST;
	}
	
	/** EX_TTL 활동성과(주요제목) */
	
	public String getEX_TTL() {
		return EX_TTL;
	}
	
	public void setEX_TTL(String EX_TTL) {
		this.EX_TTL = EX_TTL;
	}
	
	/** RSTL_CONT 교육결과 */
	
	public String getRSTL_CONT() {
		return RSTL_CONT;
	}
	
	public void setRSTL_CONT(String RSTL_CONT) {
		this.RSTL_CONT = RSTL_CONT;
	}
	
	/** ATCH_FILE_SEQ 첨부파일순번 */
	
	public String getATCH_FILE_SEQ() {
		return ATCH_FILE_SEQ;
	}
	
	public void setATCH_FILE_SEQ(String ATCH_FILE_SEQ) {
		this.ATCH_FILE_SEQ = ATCH_FILE_SEQ;
	}
	
	/** ROW_STS ROW상태(I: insert, U: update) */
	
	public String getROW_STS() {
		return ROW_STS;
	}
	
	public void setROW_STS(String ROW_STS) {
		this.ROW_STS = ROW_STS;
	}
	
	/**
	 * Read by removeCheckedItems to decide which rows to drop.
	 */
	public boolean isChecked() {
		return this.checked;
	}
	
	/**
	 * Set by EducationCheckedListener whenever the row's checkbox changes.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/** toString() default 문자열 메소드 */
	
	@Override
	public String toString() {
		// Lists every field except RSTL_CONT.
		return "EducationData [EDU_EXEC_NO=" + EDU_EXEC_NO + ", GUID_TITL="
				+ GUID_TITL + ", EDU_TARG_TP=" + EDU_TARG_TP
				+ ", EDU_TARG_TP_NM=" + EDU_TARG_TP_NM + ", EDU_TARG_DETL_TP="
				+ EDU_TARG_DETL_TP + ", EDU_TARG_DETL_TP_NM="
				+ EDU_TARG_DETL_TP_NM + ", CONT_TXT=" + CONT_TXT + ", PRNT_CODE_CD=" + PRNT_CODE_CD + ", STUD_CNT=" + STUD_CNT
				+ ", STUD_USER_ID=" + STUD_USER_ID + ", STUD_USER_NM="
				+ STUD_USER_NM + ", SCR_01=" + SCR_01 + ", SCR_02=" + SCR_02
				+ ", SCR_03=" + SCR_03 + ", SCR_04=" + SCR_04 + ", SCR_05="
				+ SCR_05 + ", USER_TP=" + USER_TP + ", CHNL_ID=" + CHNL_ID
				+ ", CHNL_NM=" + CHNL_NM + ", SHOP_ID=" + SHOP_ID
				+ ", SHOP_NM=" + SHOP_NM + ", ADT_NUM=" + ADT_NUM
				+ ", ACTU_ADT_ID=" + ACTU_ADT_ID + ", ACTU_ADT_NM=" + ACTU_ADT_NM
				+ ", TEL_NO=" + TEL_NO + ", WRT_TEST=" + WRT_TEST + ", RP_TRAIN="
				+ RP_TRAIN + ", FUNC_OP=" + FUNC_OP + ", FK_SALE="
				+ FK_SALE + ", ETC_TEST="+ ETC_TEST + ", EX_TTL=" + EX_TTL
				+ ", ATCH_FILE_SEQ=" + ATCH_FILE_SEQ + ", ROW_STS="
				+ ROW_STS + ", checked=" + checked + "]";
	}

}
