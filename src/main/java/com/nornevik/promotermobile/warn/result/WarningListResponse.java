/*
 * Reply holding WarningReport rows next to the BaseResult fields. The list has only a getter and
 * stays null unless set elsewhere.
 */
package com.nornevik.promotermobile.warn.result;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.warn.entity.WarningReport;

import java.util.List;

/**
 * Reply of getWarningReport: the report rows.
 */
public class WarningListResponse extends BaseResult {
	private List<WarningReport> reports;

	public List<WarningReport> getReports() {
		return reports;
	}
}
