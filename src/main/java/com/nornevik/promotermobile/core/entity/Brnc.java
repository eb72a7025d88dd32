/*
 * Serializable pair of strings, brncId and brncNm, with plain getters and setters and no
 * validation.
 */
package com.nornevik.promotermobile.core.entity;

import java.io.Serializable;

public class Brnc implements Serializable {

	private static final long serialVersionUID = 2842696201579162617L;
	
	private String brncId;
	private String brncNm;

	public String getBrncId() {
		return brncId;
	}
	public void setBrncId(String brncId) {
		this.brncId = brncId;
	}
	public String getBrncNm() {
		return brncNm;
	}
	public void setBrncNm(String brncNm) {
		this.brncNm = brncNm;
	}
}
