/*
 * Holds the list of EdiConfInfo rows for a save; the list starts empty and the setter replaces it
 * by reference.
 */
package com.nornevik.promotermobile.conf.entity;

import java.util.ArrayList;
import java.util.List;

public class EdiConfSave {
	private List<EdiConfInfo> ediConfInfo = new ArrayList<EdiConfInfo>();

	public EdiConfSave() {}

	public List<EdiConfInfo> getEdiConfInfo() {
		return ediConfInfo;
	}

	public void setEdiConfInfo(final List<EdiConfInfo> ediConfInfo) {
		this.ediConfInfo = ediConfInfo;
	}
}
