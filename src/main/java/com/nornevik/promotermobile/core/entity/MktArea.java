/*
 * Serializable market area record with id, name and type strings. toString returns mktAreaName, or
 * null if it is unset.
 */
package com.nornevik.promotermobile.core.entity;

import java.io.Serializable;

/**
 * MktArea entity.
 *
 */
public class MktArea implements Serializable {

	/**
	 * This value equals the one in Brnc; it only has to stay stable across serialized forms of
	 * this class.
	 */
	private static final long serialVersionUID = 2842696201579162617L;
	
	private String mktAreaId;
	private String mktAreaName;
	private String mktAreaTp;

	public String getMktAreaId() {
		return mktAreaId;
	}
	public void setMktAreaId(String mktAreaId) {
		this.mktAreaId = mktAreaId;
	}
	public String getMktAreaName() {
		return mktAreaName;
	}
	public void setMktAreaName(String mktAreaName) {
		this.mktAreaName = mktAreaName;
	}
	public String getMktAreaTp() {
		return mktAreaTp;
	}
	public void setMktAreaTp(String mktAreaTp) {
		this.mktAreaTp = mktAreaTp;
	}

	public String toString() {
		return mktAreaName;
	}

}
