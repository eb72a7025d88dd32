/*
 * One entry of a code table: the division groups entries, the code picks one within it, and
 * toString shows the name.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 代码表的一项(CODE_DIV区分, 如VIST_EDU_TP培训类型, VIST_EDU_TP_DETL培训细分产品)
 */
public class CdCodeList {
	private String codeDiv;
	private String codeCd;
	private String codeNm;

	public String getCodeDiv() {
		return codeDiv;
	}

	public String getCodeCd() {
		return codeCd;
	}

	public String getCodeNm() {
		return codeNm;
	}

	/**
	 * 下拉框和复选框显示名称
	 */
	@Override
	public String toString() {
		return codeNm;
	}
}
