/*
 * Holds one RREP entry of a retail job as a mutable bean. It carries the key fields it shares with
 * its parent job, code fields with separately stored NM display names, picture references, and a
 * list of VisitRetailJobRREPDETL items. Accessors only store and return values, with no checks or
 * conversion. VisitRetailJobInfoNew keeps a list of these and each instance owns its own detail
 * list, so the structure runs from job to entries to details.
 */
package com.nornevik.promotermobile.visit.entity;

import java.util.ArrayList;
import java.util.List;

//Visit Retail Jobs-----------------------------------------------------
/** 2)RREP **/
public class VisitRetailJobRREP {
	/**
	 * A primitive long, so it reads 0 until set, and an unset value looks the same as a real 0.
	 */
	private long apprvalDocSeq; 
	/**
	 * visitPlanYmd, srId, shopCd and retailJobTp share names with the parent job's fields but are
	 * not filled from it automatically; each detail item repeats these four again.
	 */
	private String visitPlanYmd;
	private String srId; 
	private String shopCd; 
	private String retailJobTp; 
	private String hardwareAreaTP;
	/**
	 * hardwareAreaNm is not derived from hardwareAreaTP; setting one leaves the other as it was,
	 * so both must be set to stay in step.
	 */
	private String hardwareAreaNm;// hardwareAreaTP 이름
	private String hardwareRepairs;
	private String hardwareTxt;
	
	//선택한 재고상품 코드
	private String productId;
	//전시프로덕트코드
	private String displayId;
	//선택한 재고상품약칭
	private String productAbbr;
	
	/**
	 * The approval document fields and dispOrdHndlGD through exEntrYMD share names and String
	 * types with VisitRetailJobInfoNew, so values copy across one to one.
	 */
	private String aprvDocTpdiv;//문서종류구분
	private String aprvDocTpCD;//문서(상세)종류코드
	
	/**
	 * Its name companion is dispOrdHndlGDNM further down; like every code and name pair here, the
	 * two are set independently.
	 */
	private String dispOrdHndlGD;
	private String cntcPerNM; //담당자 이름
	private String cntcPerPhonNO;//담당자 전화번호
	
	private String sabCntcPerNM;//SC담당자 이름
	
	//Common
	private String dispDisTP;
	/**
	 * dispDisTPNM and dispUliTPNM hold names beside their codes; VisitRetailJobInfoNew has no such
	 * fields, so these names are lost when only the codes are copied up.
	 */
	private String dispDisTPNM;
	
	private String dispUliTP;
	private String dispUliTPNM;
	
	/** 수리/교체 접수 일자**/
	private String reprRecvYMD;
	/** 파손등의 원인  **/
	private String dmgeCausCD;
	/**
	 * exEntrYMD, like reprRecvYMD above, is stored as given without parsing or a format check.
	 */
	private String exEntrYMD;
	/** PICTURE ***/
	private String hardwarePicturePath;
	/**
	 * Path and file name are kept in separate fields; nothing here joins or checks them.
	 */
	private String hardwarePictureFile;
	/**
	 * Reads 0 until set, like the other long fields.
	 */
	private long hardwarePictureSeq;
	
	/** 처리구분 이름 **/
	private String dispOrdHndlGDNM;
	/** 파손등의 원인  **/
	private String dmgeCausNM;
	
	/** PRODUCT LIST  **/
	private List<VisitRetailJobRREPDETL> listVisitRetailJobRREPDETL = new ArrayList<VisitRetailJobRREPDETL>();
	
	public long getApprvalDocSeq() {
		return apprvalDocSeq;
	}
	public void setApprvalDocSeq(long apprvalDocSeq) {
		this.apprvalDocSeq = apprvalDocSeq;
	}
	public String getVisitPlanYmd() {
		return visitPlanYmd;
	}
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}
	public String getSrId() {
		return srId;
	}
	public void setSrId(String srId) {
		this.srId = srId;
	}
	public String getShopCd() {
		return shopCd;
	}
	public void setShopCd(String shopCd) {
		this.shopCd = shopCd;
	}
	public String getRetailJobTp() {
		return retailJobTp;
	}
	public void setRetailJobTp(String retailJobTp) {
		this.retailJobTp = retailJobTp;
	}
	public String getHardwareAreaTP() {
		return hardwareAreaTP;
	}
	public void setHardwareAreaTP(String hardwareAreaTP) {
		this.hardwareAreaTP = hardwareAreaTP;
	}
	public String getHardwareTxt() {
		return hardwareTxt;
	}
	public void setHardwareTxt(String hardwareTxt) {
		this.hardwareTxt = hardwareTxt;
	}
	public long getHardwarePictureSeq() {
		return hardwarePictureSeq;
	}
	public void setHardwarePictureSeq(long hardwarePictureSeq) {
		this.hardwarePictureSeq = hardwarePictureSeq;
	}
	public String getHardwarePicturePath() {
		return hardwarePicturePath;
	}
	public void setHardwarePicturePath(String hardwarePicturePath) {
		this.hardwarePicturePath = hardwarePicturePath;
	}
	public String getHardwarePictureFile() {
		return hardwarePictureFile;
	}
	public void setHardwarePictureFile(String hardwarePictureFile) {
		this.hardwarePictureFile = hardwarePictureFile;
	}
	/**
	 * Returns the live list, so changes made through it alter this entry; it is non-null until a
	 * setter passes null.
	 */
	public List<VisitRetailJobRREPDETL> getListVisitRetailJobRREPDETL() {
		return listVisitRetailJobRREPDETL;
	}
	/**
	 * Keeps the given reference rather than a copy.
	 */
	public void setListVisitRetailJobRREPDETL(
			List<VisitRetailJobRREPDETL> listVisitRetailJobRREPDETL) {
		this.listVisitRetailJobRREPDETL = listVisitRetailJobRREPDETL;
	}
	public String getHardwareAreaNm() {
		return hardwareAreaNm;
	}
	public void setHardwareAreaNm(String hardwareAreaNm) {
		this.hardwareAreaNm = hardwareAreaNm;
	}
	public String getHardwareRepairs() {
		return hardwareRepairs;
	}
	public void setHardwareRepairs(String hardwareRepairs) {
		this.hardwareRepairs = hardwareRepairs;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductAbbr() {
		return productAbbr;
	}
	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}
	public String getDisplayId() {
		return displayId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public String getAprvDocTpdiv() {
		return aprvDocTpdiv;
	}
	public void setAprvDocTpdiv(String aprvDocTpdiv) {
		this.aprvDocTpdiv = aprvDocTpdiv;
	}
	public String getAprvDocTpCD() {
		return aprvDocTpCD;
	}
	public void setAprvDocTpCD(String aprvDocTpCD) {
		this.aprvDocTpCD = aprvDocTpCD;
	}
	public String getDispOrdHndlGD() {
		return dispOrdHndlGD;
	}
	public void setDispOrdHndlGD(String dispOrdHndlGD) {
		this.dispOrdHndlGD = dispOrdHndlGD;
	}
	public String getCntcPerNM() {
		return cntcPerNM;
	}
	public void setCntcPerNM(String cntcPerNM) {
		this.cntcPerNM = cntcPerNM;
	}
	public String getCntcPerPhonNO() {
		return cntcPerPhonNO;
	}
	public void setCntcPerPhonNO(String cntcPerPhonNO) {
		this.cntcPerPhonNO = cntcPerPhonNO;
	}
	public String getSabCntcPerNM() {
		return sabCntcPerNM;
	}
	public void setSabCntcPerNM(String sabCntcPerNM) {
		this.sabCntcPerNM = sabCntcPerNM;
	}
	public String getDispDisTP() {
		return dispDisTP;
	}
	public void setDispDisTP(String dispDisTP) {
		this.dispDisTP = dispDisTP;
	}
	public String getDispUliTP() {
		return dispUliTP;
	}
	public void setDispUliTP(String dispUliTP) {
		this.dispUliTP = dispUliTP;
	}
	public String getReprRecvYMD() {
		return reprRecvYMD;
	}
	public void setReprRecvYMD(String reprRecvYMD) {
		this.reprRecvYMD = reprRecvYMD;
	}
	public String getDmgeCausCD() {
		return dmgeCausCD;
	}
	public void setDmgeCausCD(String dmgeCausCD) {
		this.dmgeCausCD = dmgeCausCD;
	}
	public String getExEntrYMD() {
		return exEntrYMD;
	}
	public void setExEntrYMD(String exEntrYMD) {
		this.exEntrYMD = exEntrYMD;
	}
	public String getDispOrdHndlGDNM() {
		return dispOrdHndlGDNM;
	}
	public void setDispOrdHndlGDNM(String dispOrdHndlGDNM) {
		this.dispOrdHndlGDNM = dispOrdHndlGDNM;
	}
	public String getDispDisTPNM() {
		return dispDisTPNM;
	}
	public void setDispDisTPNM(String dispDisTPNM) {
		this.dispDisTPNM = dispDisTPNM;
	}
	public String getDispUliTPNM() {
		return dispUliTPNM;
	}
	public void setDispUliTPNM(String dispUliTPNM) {
		this.dispUliTPNM = dispUliTPNM;
	}
	public String getDmgeCausNM() {
		return dmgeCausNM;
	}
	public void setDmgeCausNM(String dmgeCausNM) {
		this.dmgeCausNM = dmgeCausNM;
	}

}
