/*
 * Server reply carrying mock-up samples next to the BaseResult fields; the list has only a getter,
 * so it stays null unless set outside this class.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.MockSample;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 机模查询结果
 */
public class MockSampleMobileResult extends BaseResult {
	private List<MockSample> mockSamples;

	public List<MockSample> getMockSamples() {
		return mockSamples;
	}
}
