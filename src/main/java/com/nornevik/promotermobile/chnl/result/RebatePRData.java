/*
 * Holds one row of a rebate PR result list as serializable strings. Setters store values as given;
 * only the request-date getter reshapes its value on the way out.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

/**
 * 返点 PR 列表(结果) 数据实体
 */
public class RebatePRData implements Serializable {
	private static final long serialVersionUID = 8834464483208357026L;

	private String no = null;						/* display no */
	private String prYMD = null;				/* 请求日期 */
	private String prNO = null;						/* 请求号码 */
	private String prAMT = null;					/* 请求金额 */
	private String prStatus = null;				/* Pr 进展状态 */

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getPrYMD() {
		// An 8-character compact date is split 4-2-2 with dashes, e.g. "12345678" reads back as
		// "1234-56-78". Anything StringUtils.isEmpty accepts, or of another length, is returned as
		// stored.
		if (!StringUtils.isEmpty(this.prYMD) && this.prYMD.length() == 8) {
			return this.prYMD.substring(0, 4) + "-" + this.prYMD.substring(4, 6) + "-" + this.prYMD.substring(6);
		}

		return prYMD;
	}

	public void setPrYMD(String prYMD) {
		this.prYMD = prYMD;
	}

	public String getPrNO() {
		return prNO;
	}

	public void setPrNO(String prNO) {
		this.prNO = prNO;
	}

	public String getPrAMT() {
		return prAMT;
	}

	public void setPrAMT(String prAMT) {
		this.prAMT = prAMT;
	}

	public String getPrStatus() {
		return prStatus;
	}

	public void setPrStatus(String prStatus) {
		this.prStatus = prStatus;
	}
}
