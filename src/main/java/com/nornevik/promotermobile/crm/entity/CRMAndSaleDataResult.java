/*
 * Gson target for the sale-lookup reply. Its four fields are filled by name from the JSON and
 * exposed read-only, alongside the success flag and messages inherited from BaseResult.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 一个序列号(IMEI)的销售及其顾客: 产品型号, 顾客姓名, 联系电话.
 */
public class CRMAndSaleDataResult extends BaseResult {
	private String imei;
	private String prodCD;
	private String custNM;
	private String moblNO;

	public String getImei() {
		return imei;
	}

	public String getProdCD() {
		return prodCD;
	}

	public String getCustNM() {
		return custNM;
	}

	public String getMoblNO() {
		return moblNO;
	}
}
