/*
 * Result holder whose customer list starts empty rather than null, so callers can iterate it at
 * once, while the single customer starts null.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客查询及保存的结果: 查询到的顾客列表, 或保存/读取的一个顾客.
 */
public class CustomerResult extends BaseResult {
	private List<Customer> customers = new ArrayList<Customer>();
	private Customer customer;

	public List<Customer> getCustomers() {
		return customers;
	}

	public Customer getCustomer() {
		return customer;
	}
}
