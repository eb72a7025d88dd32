/*
 * One delivery IMEI row exchanged with the server: the device sets the number, IMEI and save
 * result and reads the IMEI back, while the shop code has a getter but no setter.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * 一条发货IMEI: 本地保存的行(no, imei, result)提交后由服务器带上shopCD返回.
 */
public class DeliveryIMEIData implements Serializable {

	private static final long serialVersionUID = 4120519307468816611L;

	private String no = null;		// 序号
	private String imei = null;
	private String result = null;	// 保存结果
	private String shopCD = null;

	public void setNo(String no) {
		this.no = no;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getShopCD() {
		return shopCD;
	}
}
