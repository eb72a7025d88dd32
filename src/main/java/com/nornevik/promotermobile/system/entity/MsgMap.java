package com.nornevik.promotermobile.system.entity;

/**
 * One server message of a result's msg list: a key and the text shown to the user.
 */
public class MsgMap {
	private String key;
	private String value;

	public String getValue() {
		return value;
	}
}
