/*
 * Holds a vocType string and free-text content in a mutable bean, with one getter and setter per
 * field.
 */
package com.nornevik.promotermobile.vocinput.entity;

public class AdviceForm {

	private String vocType;
	
	private String content;

	public String getVocType() {
		return vocType;
	}

	public void setVocType(String vocType) {
		this.vocType = vocType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
