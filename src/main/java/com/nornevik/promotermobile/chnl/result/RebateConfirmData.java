/*
 * Carries one rebate confirmation entry as strings, all null until set; getRevYMD is the only
 * getter that reformats, and confirmYMD comes back exactly as stored.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

public class RebateConfirmData implements Serializable {
	private static final long serialVersionUID = 7093396680159209128L;

	private String no = null;

	private String confirmYMD = null;

	private String amt = null;

	private String confirmUser = null;

	private String revCompany = null;

	private String payCompany = null;

	private String revYMD = null;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getConfirmYMD() {
		return confirmYMD;
	}

	public void setConfirmYMD(String confirmYMD) {
		this.confirmYMD = confirmYMD;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getConfirmUser() {
		return confirmUser;
	}

	public void setConfirmUser(String confirmUser) {
		this.confirmUser = confirmUser;
	}

	public String getRevCompany() {
		return revCompany;
	}

	public void setRevCompany(String revCompany) {
		this.revCompany = revCompany;
	}

	public String getPayCompany() {
		return payCompany;
	}

	public void setPayCompany(String payCompany) {
		this.payCompany = payCompany;
	}

	public String getRevYMD() {
		// An eight-character value is read as yyyyMMdd and split into year, month and day, so
		// "20240315" becomes "2024-03-15"; empty values and other lengths come back unchanged.
		// Only the length is checked, so "2024/3/5", also eight characters, is cut into
		// "2024-/3-/5".
		if (!StringUtils.isEmpty(revYMD) && revYMD.length() == 8) {
			return revYMD.substring(0, 4) + "-" + revYMD.substring(4, 6) + "-"
					+ revYMD.substring(6);
		} else {
			return revYMD;
		}
	}

	public void setRevYMD(String revYMD) {
		this.revYMD = revYMD;
	}

}
