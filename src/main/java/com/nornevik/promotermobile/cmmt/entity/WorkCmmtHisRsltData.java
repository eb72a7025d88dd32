package com.nornevik.promotermobile.cmmt.entity;

/**
 * Plain holder for one row of history. Unlike WorkCmmtForm, it has no base class.
 */
public class WorkCmmtHisRsltData {
	
	/**
	 * inValid and outValid are strings, not booleans, so comparisons go by their text.
	 */
	private String inValid;
	private String outValid;
	private String holiYn;
	private String workDy;
	private String workYmd;
	/**
	 * Plan and rslt times are separate fields, and nothing here compares them or derives one from
	 * the other.
	 */
	private String planWorkInTime;
	private String planWorkOutTime;
	private String rsltWorkInTime;
	private String rsltWorkOutTime;
	
	/**
	 * @return the inValid
	 */
	public String getInValid() {
		// Every getter returns null until its setter has been called, so readers must allow for
		// unset fields.
		return inValid;
	}
	/**
	 * @param inValid the inValid to set
	 */
	public void setInValid(String inValid) {
		this.inValid = inValid;
	}
	/**
	 * @return the outValid
	 */
	public String getOutValid() {
		return outValid;
	}
	/**
	 * @param outValid the outValid to set
	 */
	public void setOutValid(String outValid) {
		this.outValid = outValid;
	}
	/**
	 * @return the holiYn
	 */
	public String getHoliYn() {
		return holiYn;
	}
	/**
	 * @param holiYn the holiYn to set
	 */
	public void setHoliYn(String holiYn) {
		this.holiYn = holiYn;
	}
	/**
	 * @return the workDy
	 */
	public String getWorkDy() {
		return workDy;
	}
	/**
	 * @param workDy the workDy to set
	 */
	public void setWorkDy(String workDy) {
		this.workDy = workDy;
	}
	/**
	 * @return the workYmd
	 */
	public String getWorkYmd() {
		return workYmd;
	}
	/**
	 * @param workYmd the workYmd to set
	 */
	public void setWorkYmd(String workYmd) {
		this.workYmd = workYmd;
	}
	/**
	 * @return the planWorkInTime
	 */
	public String getPlanWorkInTime() {
		return planWorkInTime;
	}
	/**
	 * @param planWorkInTime the planWorkInTime to set
	 */
	public void setPlanWorkInTime(String planWorkInTime) {
		this.planWorkInTime = planWorkInTime;
	}
	/**
	 * @return the planWorkOutTime
	 */
	public String getPlanWorkOutTime() {
		return planWorkOutTime;
	}
	/**
	 * @param planWorkOutTime the planWorkOutTime to set
	 */
	public void setPlanWorkOutTime(String planWorkOutTime) {
		this.planWorkOutTime = planWorkOutTime;
	}
	/**
	 * @return the rsltWorkInTime
	 */
	public String getRsltWorkInTime() {
		return rsltWorkInTime;
	}
	/**
	 * @param rsltWorkInTime the rsltWorkInTime to set
	 */
	public void setRsltWorkInTime(String rsltWorkInTime) {
		this.rsltWorkInTime = rsltWorkInTime;
	}
	/**
	 * @return the rsltWorkOutTime
	 */
	public String getRsltWorkOutTime() {
		return rsltWorkOutTime;
	}
	/**
	 * @param rsltWorkOutTime the rsltWorkOutTime to set
	 */
	public void setRsltWorkOutTime(String rsltWorkOutTime) {
		this.rsltWorkOutTime = rsltWorkOutTime;
	}
}
