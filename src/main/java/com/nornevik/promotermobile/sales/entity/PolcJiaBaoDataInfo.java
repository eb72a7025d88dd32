package com.nornevik.promotermobile.sales.entity;

/**
 * Plain holder for one JiaBao (价保型号) row, the columns of PolcSubActivity's first tab. All values
 * are strings, as the server sends them.
 */
public class PolcJiaBaoDataInfo {
	private String itemNo;
	private String qty;
	private String oldPrice;
	private String newPrice;
	private String diffPrice;
	private String totalPrice;
}
