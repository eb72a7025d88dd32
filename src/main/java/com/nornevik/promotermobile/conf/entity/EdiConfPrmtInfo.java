/*
 * Serializable holder of six String properties with plain getters and setters; fields start null
 * and setters store values unchecked.
 */
package com.nornevik.promotermobile.conf.entity;

import java.io.Serializable;

public class EdiConfPrmtInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String shopId;
	private String prodCd;
	private String dispCd;
	private String prmtId;
	private String toYmd;
	private String frYmd;

	public EdiConfPrmtInfo() {}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(final String shopId) {
		this.shopId = shopId;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(final String prodCd) {
		this.prodCd = prodCd;
	}

	public String getDispCd() {
		return dispCd;
	}

	public void setDispCd(final String dispCd) {
		this.dispCd = dispCd;
	}

	public String getPrmtId() {
		return prmtId;
	}

	public void setPrmtId(final String prmtId) {
		this.prmtId = prmtId;
	}

	public String getToYmd() {
		return toYmd;
	}

	public void setToYmd(final String toYmd) {
		this.toYmd = toYmd;
	}

	public String getFrYmd() {
		return frYmd;
	}

	public void setFrYmd(final String frYmd) {
		this.frYmd = frYmd;
	}
}
