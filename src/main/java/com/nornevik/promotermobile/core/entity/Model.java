package com.nornevik.promotermobile.core.entity;

/**
 * Model as the master data sends it; only the name is stored (MA_APP_MODEL).
 */
public class Model {
	private String modelName;

	public String getModelName() {
		return modelName;
	}
}
