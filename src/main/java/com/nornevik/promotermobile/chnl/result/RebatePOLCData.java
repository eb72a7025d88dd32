/*
 * Holds the header of one rebate policy: the base month and date range, the title, the application
 * and target types with their names, the description text, and a list of attachment entries. All
 * fields start as null until set. The getters for the base month and the two dates reformat
 * compact values for display, and the other getters return fields as stored.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class RebatePOLCData implements Serializable {
	private static final long serialVersionUID = -2984033468229646542L;

	/** 기준년월 */
	private String baseYM = null;

	/** Policy ID */
	private String polcID = null;

	/** Policy Title */
	private String polcTitle = null;

	/** 시작 기준일 */
	private String frYMD = null;

	/** 종료 기준일 */
	private String toYMD = null;

	/** 적용 유형 */
	private String polcModeTP = null;

	/** 적용 유형명 */
	private String polcModeTPNM = null;

	/** 모델명 */
	private String polcModlTXT = null;

	/** 대상 정의 */
	private String polcTargTP = null;

	/** 대상 정의명 */
	private String polcTargTPNM = null;

	/** 정책 내용 */
	private String polcDesc = null;

	/** 정책 파일 */
	private List<RebatePOLCAtchData> files = null;

	/**
	 * Six characters are read as yyyyMM, so "202312" becomes "2023-12"; any other value is
	 * returned as stored.
	 */
	public String getBaseYM() {
		if (!StringUtils.isEmpty(baseYM) && baseYM.length() == 6) {
			return baseYM.substring(0, 4) + "-" + baseYM.substring(4);
		} else {
			return baseYM;
		}
	}

	public void setBaseYM(String baseYM) {
		this.baseYM = baseYM;
	}

	public String getPolcID() {
		return polcID;
	}

	public void setPolcID(String polcID) {
		this.polcID = polcID;
	}

	public String getPolcTitle() {
		return polcTitle;
	}

	public void setPolcTitle(String polcTitle) {
		this.polcTitle = polcTitle;
	}

	/**
	 * Eight characters are read as yyyyMMdd, so "20231201" becomes "2023-12-01"; a value that
	 * already has dashes is ten characters long and comes back as is.
	 */
	public String getFrYMD() {
		if (!StringUtils.isEmpty(frYMD) && frYMD.length() == 8) {
			return frYMD.substring(0, 4) + "-" + frYMD.substring(4, 6) + "-"
					+ frYMD.substring(6);
		} else {
			return frYMD;
		}
	}

	public void setFrYMD(String frYMD) {
		this.frYMD = frYMD;
	}

	/**
	 * Applies the same eight-character rule to the end date; neither getter checks that the end
	 * date follows the start date.
	 */
	public String getToYMD() {
		if (!StringUtils.isEmpty(toYMD) && toYMD.length() == 8) {
			return toYMD.substring(0, 4) + "-" + toYMD.substring(4, 6) + "-"
					+ toYMD.substring(6);
		} else {
			return toYMD;
		}
	}

	public void setToYMD(String toYMD) {
		this.toYMD = toYMD;
	}

	public String getPolcModeTP() {
		return polcModeTP;
	}

	public void setPolcModeTP(String polcModeTP) {
		this.polcModeTP = polcModeTP;
	}

	public String getPolcModlTXT() {
		return polcModlTXT;
	}

	public void setPolcModlTXT(String polcModlTXT) {
		this.polcModlTXT = polcModlTXT;
	}

	public String getPolcTargTP() {
		return polcTargTP;
	}

	public void setPolcTargTP(String polcTargTP) {
		this.polcTargTP = polcTargTP;
	}

	public String getPolcDesc() {
		return polcDesc;
	}

	public void setPolcDesc(String polcDesc) {
		this.polcDesc = polcDesc;
	}

	/**
	 * Unlike the lists in RebateInfoResult, files starts as null, so this returns null until
	 * setFiles is called, and callers must check for null before iterating.
	 */
	public List<RebatePOLCAtchData> getFiles() {
		return files;
	}

	public void setFiles(List<RebatePOLCAtchData> files) {
		this.files = files;
	}

	public String getPolcModeTPNM() {
		return polcModeTPNM;
	}

	public void setPolcModeTPNM(String polcModeTPNM) {
		this.polcModeTPNM = polcModeTPNM;
	}

	public String getPolcTargTPNM() {
		return polcTargTPNM;
	}

	public void setPolcTargTPNM(String polcTargTPNM) {
		this.polcTargTPNM = polcTargTPNM;
	}

}
