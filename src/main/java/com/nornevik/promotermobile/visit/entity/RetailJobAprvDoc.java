/*
 * Holds one approval-line entry with a sequence, name, text and use count. Its one non-trivial
 * member is the use-count getter, which returns a combined string instead of the stored field.
 */
package com.nornevik.promotermobile.visit.entity;

public class RetailJobAprvDoc {
	private String aprvDocLineSeq;	// 결재선 sequence
	private String aprvDocLineNm;	// 결재선 name
	private String aprvDocLineTxt;	// 결재선 text
	private String userUseCnt;		// 사용자 사용회수
	
	public String getAprvDocLineSeq() {
		return aprvDocLineSeq;
	}
	public void setAprvDocLineSeq(String aprvDocLineSeq) {
		this.aprvDocLineSeq = aprvDocLineSeq;
	}
	public String getAprvDocLineNm() {
		return aprvDocLineNm;
	}
	public void setAprvDocLineNm(String aprvDocLineNm) {
		this.aprvDocLineNm = aprvDocLineNm;
	}
	public String getAprvDocLineTxt() {
		return aprvDocLineTxt;
	}
	public void setAprvDocLineTxt(String aprvDocLineTxt) {
		this.aprvDocLineTxt = aprvDocLineTxt;
	}

	/**
	 * Returns "sequence:count" rather than the raw count. For example, sequence "3" with count
	 * "12" gives "3:12". With both unset, String.valueOf and append each render null as "null",
	 * giving "null:null". Anything that reads this property through its getter sees the combined
	 * form, while the setter takes only the bare count.
	 */
	public String getUserUseCnt() {
		return new StringBuilder(String.valueOf(aprvDocLineSeq)).append(":").append(userUseCnt).toString();
	}
	public void setUserUseCnt(String userUseCnt) {
		this.userUseCnt = userUseCnt;
	}
}
