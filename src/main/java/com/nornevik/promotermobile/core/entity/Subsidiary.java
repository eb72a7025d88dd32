package com.nornevik.promotermobile.core.entity;

/**
 * Subsidiary (法人) of a user, an office or a shop product.
 */
public class Subsidiary {
	private String subsidiaryId;
	private String subsidiaryName;

	public String getSubsidiaryId() {
		return subsidiaryId;
	}

	public String getSubsidiaryName() {
		return subsidiaryName;
	}
}
