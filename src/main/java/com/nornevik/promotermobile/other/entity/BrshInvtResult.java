/*
 * Adds a BrshInvtInfo list to the BaseResult fields. The list starts as an empty ArrayList, so
 * getBrshInvtInfo returns null only after setBrshInvtInfo(null).
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class BrshInvtResult extends BaseResult {

	private List<BrshInvtInfo> brshInvtInfo = new ArrayList<BrshInvtInfo>();

	public List<BrshInvtInfo> getBrshInvtInfo() {
		return brshInvtInfo;
	}

	public void setBrshInvtInfo(List<BrshInvtInfo> brshInvtInfo) {
		this.brshInvtInfo = brshInvtInfo;
	}

	
}
