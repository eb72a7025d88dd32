/*
 * Holds one user's execution record for a planYW value, with a modification count, upload and date
 * fields, and a list of VisitProgress entries. The list starts empty, so getVisitProgresses
 * returns a usable list unless setVisitProgresses was passed null.
 */
package com.nornevik.promotermobile.visit.entity;

import java.util.ArrayList;
import java.util.List;

public class VisitExecuteM {

	private String planYW;
	private String userId;
	/**
	 * Starts at 0 and changes only through setModifyTimes; nothing in this class increments it
	 * when other fields change.
	 */
	private int modifyTimes;
	/**
	 * Plain string with no check on its value; uploadDate is set separately and is neither filled
	 * in nor cleared when this changes.
	 */
	private String uploadYN;
	private String uploadDate;
	private String regiDate;
	private String lastModifyDate;
	private List<VisitProgress> visitProgresses = new ArrayList<VisitProgress>();

	public String getPlanYW() {
		return planYW;
	}

	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getModifyTimes() {
		return modifyTimes;
	}

	public void setModifyTimes(int modifyTimes) {
		this.modifyTimes = modifyTimes;
	}

	public String getUploadYN() {
		return uploadYN;
	}

	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getRegiDate() {
		return regiDate;
	}

	public void setRegiDate(String regiDate) {
		this.regiDate = regiDate;
	}

	public String getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(String lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public List<VisitProgress> getVisitProgresses() {
		return visitProgresses;
	}

	public void setVisitProgresses(List<VisitProgress> visitProgresses) {
		this.visitProgresses = visitProgresses;
	}

	

	

}
