/*
 * Wraps one VisitProgress in a BaseResult subclass so it travels with the fields BaseResult
 * supplies; visitProgress is null until set.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class VisitProgressResult extends BaseResult {
	private VisitProgress visitProgress;

	public VisitProgress getVisitProgress() {
		return visitProgress;
	}

	public void setVisitProgress(VisitProgress visitProgress) {
		this.visitProgress = visitProgress;
	}

}
