/*
 * Plain holder pairing a sale id with its service type string; both fields start null and are set
 * and read only through accessors.
 */
package com.nornevik.promotermobile.crm.entity;

/**
 * 会员服务级别实体类
 *
 */
public class CustomerService {	
	private String saleId;
	private String saleServiceType;
	public String getSaleId() {
		return saleId;
	}
	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}
	public String getSaleServiceType() {
		return saleServiceType;
	}
	public void setSaleServiceType(String saleServiceType) {
		this.saleServiceType = saleServiceType;
	}
	
	

}
