/*
 * Server reply carrying material samples next to the BaseResult fields; the list has only a
 * getter, so it stays null unless set outside this class.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.MatlSample;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 物料查询结果
 */
public class MatlSampleMobileResult extends BaseResult {
	private List<MatlSample> matlSamples;

	public List<MatlSample> getMatlSamples() {
		return matlSamples;
	}
}
