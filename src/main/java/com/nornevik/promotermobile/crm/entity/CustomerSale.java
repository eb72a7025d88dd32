package com.nornevik.promotermobile.crm.entity;

/**
 * A sale (by IMEI) that a customer is linked to, as stored locally with its customer.
 */
public class CustomerSale {
	private String saleId;
	private String imei;
	private String saleDivision;
	private String customerId;
	private Customer customer;

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSaleDivision() {
		return saleDivision;
	}

	public void setSaleDivision(String saleDivision) {
		this.saleDivision = saleDivision;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
}
