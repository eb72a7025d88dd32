/*
 * Holds one retail job of a shop visit as a mutable bean, on top of whatever BaseResult carries.
 * Besides the shared key and status fields, it has three field groups matching the SCHG, RREP and
 * EDU job codes. Each group pairs a few flat fields for a single entry with a list of items of the
 * matching class, and each VisitRetailJobRREP item nests its own VisitRetailJobRREPDETL list. No
 * method validates, converts or links anything: every getter returns the stored value and every
 * setter overwrites it. The code that fills the object must keep the flat fields, the lists and
 * the code constants consistent.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class VisitRetailJobInfoNew extends BaseResult
{
	    /**
	     * Status codes are plain Strings, as is retailJobProcSt, so any check against them must
	     * use equals; == compares references and can fail for an equal value read from elsewhere.
	     */
	    public static final String RETAIL_ST_REQUEST = "0001";
	    public static final String RETAIL_ST_DONE = "0002";
	    public static final String RETAIL_ST_WAIT = "0003";
	    public static final String RETAIL_ST_COMPLETE = "0004";
	    
	    /**
	     * Job type codes; SCHG, RREP and EDU each match one field group below, and each group
	     * pairs flat fields with a list of VisitRetailJobSCHG, VisitRetailJobRREP or
	     * VisitRetailJobEDU items.
	     */
	    public static final String RETAIL_JOB_SCHG = "SCHG";
	    public static final String RETAIL_JOB_RREP = "RREP";
	    public static final String RETAIL_JOB_EDU = "EDU";
	    public static final String RETAIL_JOB_FVOC = "FVOC";
	    
	    /**
	     * Held as a String, so counting or ordering by it needs a parse by the caller; as text,
	     * "10" sorts before "9", and a non-numeric value is stored without complaint.
	     */
	    private String countNum;
	    private String hardwareRepairs;
		private String no;
		private String retailJobDesc;
	    private String key;
	    /**
	     * visitPlanYmd, srId and shopCd reappear on every SCHG, RREP and RREPDETL item; nothing
	     * here copies them down, so code that fills the lists must set them on each item itself.
	     */
	    private String visitPlanYmd;
	    private String srId;
	    private String shopCd;
	    private String shopName;
	    
	    /**
	     * Any String is accepted for retailJobTp and retailJobProcSt; nothing checks them against
	     * the RETAIL_JOB_* and RETAIL_ST_* constants, and the name fields beside them are set on
	     * their own, never derived from the codes.
	     */
	    private String retailJobTp;
	    private String retailJobTpName;
	    private String retailJobProcSt;
	    private String retailJobStatusName;
	    
	    /**
	     * regiDt, regiId and lastModDt are stored exactly as given, with no parsing or format
	     * check.
	     */
	    private String regiDt;
	    private String regiId;
	    private String lastModDt;
	    
	    //1)SCHG
	    private String marketVrjbSchgTp;
	    /**
	     * These three fields share names and String types with fields of VisitRetailJobSCHG, so
	     * one entry can be carried flat; nothing keeps them in step with listVisitRetailJobSCHG.
	     */
	    private String marketChgNm;
	    private String marketPrbmTxt;
	    
	    /**
	     * Package-private, so classes in this package can reach the list without the accessors; it
	     * starts as an empty ArrayList, so the getter returns a non-null list until a setter
	     * passes null.
	     */
	    List<VisitRetailJobSCHG> listVisitRetailJobSCHG=new ArrayList<VisitRetailJobSCHG>();
	    
	    //2)RREP
	    private String hardwareAreaTP;
	    /**
	     * Flat counterparts of VisitRetailJobRREP fields; unlike that class they have no name
	     * companions such as hardwareAreaNm, so only the codes travel here.
	     */
	    private String hardwareTxt;
	    /**
	     * A primitive long, so it reads 0 when never set, and an unset sequence cannot be told
	     * apart from a real 0.
	     */
	    private long hardwarePictureSeq;
	    private String hardwarePicturePath;
	    private String hardwarePictureFile;
	    /**
	     * Two levels deep: each VisitRetailJobRREP item carries its own VisitRetailJobRREPDETL
	     * list, which also starts empty.
	     */
	    List<VisitRetailJobRREP> listVisitRetailJobRREP=new ArrayList<VisitRetailJobRREP>();
	    
	    //3)EDU
	    private String trainUserTp;
	    private String trainEduTp;
	    private String trainRemarkTxt;
	    /**
	     * Same pattern as the other two lists: an empty ArrayList at construction, replaced
	     * wholesale by the setter.
	     */
	    List<VisitRetailJobEDU> listVisitRetailJobEDU=new ArrayList<VisitRetailJobEDU>();

		private String delayDate;
		private String lastReadTime;
		private String newNotice;
		
		private String productId;
		private String productAbbr;
		private String displayId;
		
		private String aprvDocTpdiv;
		private String aprvDocTpCD;
		
		/**
		 * dispOrdHndlGD through exEntrYMD mirror same-named VisitRetailJobRREP fields; that class
		 * also keeps NM names for dispOrdHndlGD, dispDisTP, dispUliTP and dmgeCausCD, which have
		 * no slot here.
		 */
		private String dispOrdHndlGD;
		private String cntcPerNM;
		private String cntcPerPhonNO;
		private String sabCntcPerNM;
		private String dispDisTP;
		private String dispUliTP;
		private String reprRecvYMD;
		private String dmgeCausCD;
		private String exEntrYMD;
		
		private String memoTxt;
	    private String repairTp;
		
	    /**
	     * Kept as a String, while the sequence fields in these classes are longs, so a numeric
	     * comparison needs Long.parseLong, which throws NumberFormatException on text like "12a".
	     */
	    private String aprvDocLineSeq;
		
		public String getCountNum() {
			return countNum;
		}

		public void setCountNum(String countNum) {
			this.countNum = countNum;
		}

		public String getHardwareRepairs() {
			return hardwareRepairs;
		}

		public void setHardwareRepairs(String hardwareRepairs) {
			this.hardwareRepairs = hardwareRepairs;
		}

		public String getNo() {
			return no;
		}

		public void setNo(String no) {
			this.no = no;
		}

		public String getRetailJobDesc() {
			return retailJobDesc;
		}

		public void setRetailJobDesc(String retailJobDesc) {
			this.retailJobDesc = retailJobDesc;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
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

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getRetailJobTp() {
			return retailJobTp;
		}

		public void setRetailJobTp(String retailJobTp) {
			this.retailJobTp = retailJobTp;
		}

		public String getRetailJobTpName() {
			return retailJobTpName;
		}

		public void setRetailJobTpName(String retailJobTpName) {
			this.retailJobTpName = retailJobTpName;
		}

		public String getRetailJobProcSt() {
			return retailJobProcSt;
		}

		public void setRetailJobProcSt(String retailJobProcSt) {
			this.retailJobProcSt = retailJobProcSt;
		}

		public String getRetailJobStatusName() {
			return retailJobStatusName;
		}

		public void setRetailJobStatusName(String retailJobStatusName) {
			this.retailJobStatusName = retailJobStatusName;
		}

		public String getRegiDt() {
			return regiDt;
		}

		public void setRegiDt(String regiDt) {
			this.regiDt = regiDt;
		}

		public String getRegiId() {
			return regiId;
		}

		public void setRegiId(String regiId) {
			this.regiId = regiId;
		}

		public String getLastModDt() {
			return lastModDt;
		}

		public void setLastModDt(String lastModDt) {
			this.lastModDt = lastModDt;
		}

		public String getMarketVrjbSchgTp() {
			return marketVrjbSchgTp;
		}

		public void setMarketVrjbSchgTp(String marketVrjbSchgTp) {
			this.marketVrjbSchgTp = marketVrjbSchgTp;
		}

		public String getMarketChgNm() {
			return marketChgNm;
		}

		public void setMarketChgNm(String marketChgNm) {
			this.marketChgNm = marketChgNm;
		}

		public String getMarketPrbmTxt() {
			return marketPrbmTxt;
		}

		public void setMarketPrbmTxt(String marketPrbmTxt) {
			this.marketPrbmTxt = marketPrbmTxt;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding or removing items through it
		 * changes this entity.
		 */
		public List<VisitRetailJobSCHG> getListVisitRetailJobSCHG() {
			return listVisitRetailJobSCHG;
		}

		/**
		 * Stores the given reference as is; passing null makes the getter return null, and later
		 * changes to the caller's list show up here.
		 */
		public void setListVisitRetailJobSCHG(
				List<VisitRetailJobSCHG> listVisitRetailJobSCHG) {
			this.listVisitRetailJobSCHG = listVisitRetailJobSCHG;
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
		 * Same live-list behavior as getListVisitRetailJobSCHG, and each item's nested detail list
		 * is live too.
		 */
		public List<VisitRetailJobRREP> getListVisitRetailJobRREP() {
			return listVisitRetailJobRREP;
		}

		public void setListVisitRetailJobRREP(
				List<VisitRetailJobRREP> listVisitRetailJobRREP) {
			this.listVisitRetailJobRREP = listVisitRetailJobRREP;
		}

		public String getTrainUserTp() {
			return trainUserTp;
		}

		public void setTrainUserTp(String trainUserTp) {
			this.trainUserTp = trainUserTp;
		}

		public String getTrainEduTp() {
			return trainEduTp;
		}

		public void setTrainEduTp(String trainEduTp) {
			this.trainEduTp = trainEduTp;
		}

		public String getTrainRemarkTxt() {
			return trainRemarkTxt;
		}

		public void setTrainRemarkTxt(String trainRemarkTxt) {
			this.trainRemarkTxt = trainRemarkTxt;
		}

		public List<VisitRetailJobEDU> getListVisitRetailJobEDU() {
			return listVisitRetailJobEDU;
		}

		public void setListVisitRetailJobEDU(
				List<VisitRetailJobEDU> listVisitRetailJobEDU) {
			this.listVisitRetailJobEDU = listVisitRetailJobEDU;
		}

		public String getDelayDate() {
			return delayDate;
		}

		public void setDelayDate(String delayDate) {
			this.delayDate = delayDate;
		}

		public String getLastReadTime() {
			return lastReadTime;
		}

		public void setLastReadTime(String lastReadTime) {
			this.lastReadTime = lastReadTime;
		}

		public String getNewNotice() {
			return newNotice;
		}

		public void setNewNotice(String newNotice) {
			this.newNotice = newNotice;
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

		public String getMemoTxt() {
			return memoTxt;
		}

		public void setMemoTxt(String memoTxt) {
			this.memoTxt = memoTxt;
		}

		public String getRepairTp() {
			return repairTp;
		}

		public void setRepairTp(String repairTp) {
			this.repairTp = repairTp;
		}

		public String getAprvDocLineSeq() {
			return aprvDocLineSeq;
		}

		public void setAprvDocLineSeq(String aprvDocLineSeq) {
			this.aprvDocLineSeq = aprvDocLineSeq;
		}
}
