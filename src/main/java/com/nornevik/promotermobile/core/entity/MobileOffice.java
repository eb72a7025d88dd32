package com.nornevik.promotermobile.core.entity;

/**
 * Office (办事处) as the master data sends it; stored in MA_APP_OFFC.
 */
public class MobileOffice {
	private String officeId;
	private String officeName;
	private Subsidiary subsidiary;

	public String getOfficeId() {
		return officeId;
	}

	public String getOfficeName() {
		return officeName;
	}

	public Subsidiary getSubsidiary() {
		return subsidiary;
	}
}
