package com.nornevik.promotermobile.system.entity;

/**
 * Version of one master data division; saved under the division name in the "MCS" preferences.
 */
public class MasterDataVersion {
	private String masterDivision;
	private int version;

	public String getMasterDivision() {
		return masterDivision;
	}

	public int getVersion() {
		return version;
	}
}
