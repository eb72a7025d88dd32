/*
 * Holds one retail job row in which display names (shop name, type name, status name) sit next to
 * the raw codes, along with per-type sub-record lists and the job's handling history. Like its
 * sibling beans it only stores and returns values; no method derives one field from another, so a
 * type name can disagree with its type code if the caller sets them that way. It extends
 * BaseResult and so also carries whatever that base class holds.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class VisitRetailJobInfoDetail extends BaseResult {

	private String key;
	private String visitPlanYmd;
	private String srId;
	private String shopCd;
	private String shopName;
	private String retailJobTp;
	private String retailJobTpName;
	private String retailJobDesc;
	/**
	 * retailJobProcSt holds the status code and retailJobStatusName holds its label; their setters
	 * are independent, so setting the code leaves the label as it was.
	 */
	private String retailJobProcSt;
	private String retailJobStatusName;
	private String regiDt;
	private String regiId;
	private String lastModDt;
	/**
	 * no and countNum are strings, not numbers, so ordering or arithmetic on them needs a parse
	 * first; compared as text, "10" sorts before "9".
	 */
	private String no;
	private String countNum;
		
	public String getCountNum() {
		return countNum;
	}
	public void setCountNum(String countNum) {
		this.countNum = countNum;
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

	/**
	 * These constants name values for retailJobTp and retailJobProcSt, but this class never checks
	 * either field against them. The four status strings repeat those in VisitRetailJobInfo as
	 * separate constants, so the two sets have to be changed together.
	 */
	public static final String RETAIL_JOB_SCHG = "SCHG";
	public static final String RETAIL_JOB_RREP = "RREP";
	public static final String RETAIL_JOB_EDU = "EDU";
	public static final String RETAIL_ST_REQUEST = "0001";
	public static final String RETAIL_ST_DONE = "0002";
	public static final String RETAIL_ST_WAIT = "0003";
	public static final String RETAIL_ST_COMPLETE = "0004";
	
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

	/**
	 * The four lists have no access modifier, so code in the same package can read or reassign
	 * them directly as well as through the accessors. Each starts empty, so a fresh object's
	 * getters never return null.
	 */
	List<VisitRetailJobSCHG> listVisitRetailJobSCHG = new ArrayList<VisitRetailJobSCHG>();
	List<VisitRetailJobRREP> listVisitRetailJobRREP = new ArrayList<VisitRetailJobRREP>();
	List<VisitRetailJobEDU> listVisitRetailJobEDU = new ArrayList<VisitRetailJobEDU>();
	List<VisitRetailJobFVOC> listVisitRetailJobFVOC = new ArrayList<VisitRetailJobFVOC>();
	
	/**
	 * Getters hand back the live list and setters keep the caller's reference, so after either
	 * call the object and its caller share one list.
	 */
	public List<VisitRetailJobSCHG> getListVisitRetailJobSCHG() {
		return listVisitRetailJobSCHG;
	}
	public void setListVisitRetailJobSCHG(
			List<VisitRetailJobSCHG> listVisitRetailJobSCHG) {
		this.listVisitRetailJobSCHG = listVisitRetailJobSCHG;
	}
	public List<VisitRetailJobRREP> getListVisitRetailJobRREP() {
		return listVisitRetailJobRREP;
	}
	public void setListVisitRetailJobRREP(
			List<VisitRetailJobRREP> listVisitRetailJobRREP) {
		this.listVisitRetailJobRREP = listVisitRetailJobRREP;
	}
	public List<VisitRetailJobEDU> getListVisitRetailJobEDU() {
		return listVisitRetailJobEDU;
	}
	public void setListVisitRetailJobEDU(
			List<VisitRetailJobEDU> listVisitRetailJobEDU) {
		this.listVisitRetailJobEDU = listVisitRetailJobEDU;
	}
	public List<VisitRetailJobFVOC> getListVisitRetailJobFVOC() {
		return listVisitRetailJobFVOC;
	}
	public void setListVisitRetailJobFVOC(
			List<VisitRetailJobFVOC> listVisitRetailJobFVOC) {
		this.listVisitRetailJobFVOC = listVisitRetailJobFVOC;
	}
	
    /**
     * A plain string with no format check; it stays null until set.
     */
    private String delayDate;

    public String getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }
    
    /**
     * Starts as an empty list, like the per-type lists; setting null makes the getter return null.
     */
    private List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles=new ArrayList<VisitRetailJobInfoHandle>();

    public List<VisitRetailJobInfoHandle> getVisitRetailJobInfoHandles() {
        return visitRetailJobInfoHandles;
    }

    public void setVisitRetailJobInfoHandles(List<VisitRetailJobInfoHandle> visitRetailJobInfoHandles) {
        this.visitRetailJobInfoHandles = visitRetailJobInfoHandles;
    }
    
}
