/*
 * Holds the channel ID, channel type and branch ID tied to a user as serializable strings; the
 * explicit empty constructor leaves all three null until the setters run.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * 用户 CHNL 表格
 */
public class UserCHNLData implements Serializable {
	private static final long serialVersionUID = 337269468688266760L;

	private String chnlID = null;		/* 渠道 ID */
	private String chnlTP = null;		/* 渠道类型 */
	private String brncID = null;		/* 分店编号 */

	public UserCHNLData() {}

	public String getChnlID() {
		return chnlID;
	}

	public void setChnlID(String chnlID) {
		this.chnlID = chnlID;
	}

	public String getChnlTP() {
		return chnlTP;
	}

	public void setChnlTP(String chnlTP) {
		this.chnlTP = chnlTP;
	}

	public String getBrncID() {
		return brncID;
	}

	public void setBrncID(String brncID) {
		this.brncID = brncID;
	}
}
