package com.nornevik.promotermobile.rcm.entity;

/**
 * One RCM code (RCM_CD_LIST, RCM_OFFICE_LIST, RCM_SEC_LIST rows): division, code, name and sort order.
 */
public class RCMCdListForm {
	private String codeDiv;
	private String codeCd;
	private String codeNm;
	private String sortOrd;

	public String getCodeDiv() {
		return codeDiv;
	}

	public String getCodeCd() {
		return codeCd;
	}

	public void setCodeCd(String codeCd) {
		this.codeCd = codeCd;
	}

	public String getCodeNm() {
		return codeNm;
	}

	public void setCodeNm(String codeNm) {
		this.codeNm = codeNm;
	}

	public String getSortOrd() {
		return sortOrd;
	}

	/**
	 * Spinners show the code name.
	 */
	@Override
	public String toString() {
		return codeNm;
	}
}
