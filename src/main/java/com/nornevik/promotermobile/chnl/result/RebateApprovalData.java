/*
 * Carries one rebate approval entry as strings, all null until set; only the year-month getter
 * reshapes its value for display, and the other getters return fields as stored.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

public class RebateApprovalData implements Serializable {
	private static final long serialVersionUID = 3848597527419093803L;

	private String no = null;

	private String ym = null;

	private String approvalNO = null;

	private String approvalTitle = null;

	private String approvalAMT = null;

	private String regYMD = null;

	private String approvalStatus = null;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getYm() {
		// A six-character value is read as yyyyMM and split after the year, so "202403" becomes
		// "2024-03"; values that fail the StringUtils.isEmpty check or have another length, such
		// as "2024", come back as stored. Passing the formatted result back to setYm leaves it as
		// is, since it is seven characters long.
		if (!StringUtils.isEmpty(ym) && ym.length() == 6) {
			return ym.substring(0, 4) + "-" + ym.substring(4);
		} else {
			return ym;
		}
	}

	public void setYm(String ym) {
		this.ym = ym;
	}

	public String getApprovalNO() {
		return approvalNO;
	}

	public void setApprovalNO(String approvalNO) {
		this.approvalNO = approvalNO;
	}

	public String getApprovalTitle() {
		return approvalTitle;
	}

	public void setApprovalTitle(String approvalTitle) {
		this.approvalTitle = approvalTitle;
	}

	public String getApprovalAMT() {
		return approvalAMT;
	}

	public void setApprovalAMT(String approvalAMT) {
		this.approvalAMT = approvalAMT;
	}

	public String getRegYMD() {
		return regYMD;
	}

	public void setRegYMD(String regYMD) {
		this.regYMD = regYMD;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

}
