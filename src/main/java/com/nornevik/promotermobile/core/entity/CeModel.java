/*
 * Serializable model record holding two long ids (modelId, digitId) plus string codes, flags and a
 * close date. Each field is read and written through a plain getter and setter with no checks.
 * toString returns only modelCd, so anywhere the object is printed or listed, that code is what
 * appears.
 */
package com.nornevik.promotermobile.core.entity;

import java.io.Serializable;

/**
 * CeModel entity.
 * 	– 비고: 모델정보 엔터티 클래스
 *
 */
public class CeModel implements Serializable {

	private static final long serialVersionUID = -1909661894993326679L;
	private long modelId;
	private String prodCd;
	private String modelName;
	private String modelCd;
	private String product;
	private long digitId;
	private String gsbnCode;
	private String closed;
	/**
	 * The close date is kept as a string, and no date format is enforced here.
	 */
	private String closeDate;
	private String valid;

	public long getModelId() {
		return this.modelId;
	}

	public void setModelId(long modelId) {
		this.modelId = modelId;
	}

	public String getProdCd() {
		return this.prodCd;
	}

	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}

	public String getModelName() {
		return this.modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelCd() {
		return this.modelCd;
	}

	public void setModelCd(String modelCd) {
		this.modelCd = modelCd;
	}

	public String getProduct() {
		return this.product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public long getDigitId() {
		return this.digitId;
	}

	public void setDigitId(long digitId) {
		this.digitId = digitId;
	}

	public String getGsbnCode() {
		return this.gsbnCode;
	}

	public void setGsbnCode(String gsbnCode) {
		this.gsbnCode = gsbnCode;
	}

	public String getClosed() {
		return this.closed;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

	public String getCloseDate() {
		return this.closeDate;
	}

	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}

	public String getValid() {
		return this.valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
	
	/**
	 * Returns null when modelCd was never set; string concatenation then yields the text null.
	 */
	public String toString() {
		return modelCd;
	}

}
