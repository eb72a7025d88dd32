package com.nornevik.promotermobile.visit.entity;

public class CreateRREPResult {
	/**
	 * This flag is a String despite the is prefix. Its values are not checked.
	 */
	String isCreateRREP ;

	/**
	 * @return the isCreateRREP
	 */
	public String getIsCreateRREP() {
		return isCreateRREP;
	}

	/**
	 * @param isCreateRREP the isCreateRREP to set
	 */
	public void setIsCreateRREP(String isCreateRREP) {
		this.isCreateRREP = isCreateRREP;
	}
}
