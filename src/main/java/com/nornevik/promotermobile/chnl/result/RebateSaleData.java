/*
 * Holds one row of a rebate sales detail list, with every value kept as a string behind plain
 * getters and setters. Three date getters turn a stored 8-character date into dashed form each
 * time they are read, and the stored field is left as it was. getPolcSaleTPNM maps the sales-type
 * code in lablDiv to a display label.
 */
package com.nornevik.promotermobile.chnl.result;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

/**
 * 返点销售明细 列表(结果) 数据实体
 */
public class RebateSaleData implements Serializable {
	/**
	 * Fixed serial id: changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 71570990932458327L;

	private String no = null;						/* 序号 */
	/**
	 * Stored as received; only getSaleYMD adds dashes, so setSaleYMD followed by getSaleYMD need
	 * not return the same text.
	 */
	private String saleYMD = null;				/* 销售日期 */
	private String itemCD = null;				/* 仕样 */
	private String serlNO = null;					/* 序列号 */
	private String price = null;					/* 价格 */
	private String regYMD = null;					/* 注册日期 */
	private String baseYMD = null;				/* 返点支付日期 */
	/**
	 * Read by getPolcSaleTPNM; only the codes SI, SO, STI and STO get a label.
	 */
	private String lablDiv = null;					/* 政策销售类型 */
	private String dcChnlID = null;				/* DC 编码 */
	private String dcChnlNM = null;				/* DC 名称 */
	private String reslChnlID = null;			/* 销售点编号 */
	private String reslChnlNM = null;			/* 销售点名称 */
	private String chnlTP = null;					/* 销售点类别  */
	private String shopID = null;					/* 分店编号 */
	private String shopNM = null;				/* 分店名称 */
	private String rebaYN = null;					/* 是否返点支付 YN */
	private String prodCD = null;					/* 产品型号 */

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getSaleYMD() {
		// Only an 8-character value that passes the StringUtils.isEmpty check is split 4/2/2 with
		// dashes, e.g. "ABCDEFGH" becomes "ABCD-EF-GH"; any other length, such as a 10-character
		// value that already has dashes, comes back unchanged.
		if (!StringUtils.isEmpty(this.saleYMD) && this.saleYMD.length() == 8) {
			return this.saleYMD.substring(0, 4) + "-" + this.saleYMD.substring(4, 6) + "-" + this.saleYMD.substring(6);
		}

		return saleYMD;
	}

	public void setSaleYMD(String saleYMD) {
		this.saleYMD = saleYMD;
	}

	public String getItemCD() {
		return itemCD;
	}

	public void setItemCD(String itemCD) {
		this.itemCD = itemCD;
	}

	public String getSerlNO() {
		return serlNO;
	}

	public void setSerlNO(String serlNO) {
		this.serlNO = serlNO;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRegYMD() {
		// Same 4/2/2 dash split as getSaleYMD, applied to the registration date.
		if (!StringUtils.isEmpty(this.regYMD) && this.regYMD.length() == 8) {
			return this.regYMD.substring(0, 4) + "-" + this.regYMD.substring(4, 6) + "-" + this.regYMD.substring(6);
		}

		return regYMD;
	}

	public void setRegYMD(String regYMD) {
		this.regYMD = regYMD;
	}

	public String getBaseYMD() {
		// Same 4/2/2 dash split as getSaleYMD, applied to the rebate payment date.
		if (!StringUtils.isEmpty(this.baseYMD) && this.baseYMD.length() == 8) {
			return this.baseYMD.substring(0, 4) + "-" + this.baseYMD.substring(4, 6) + "-" + this.baseYMD.substring(6);
		}

		return baseYMD;
	}

	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}

	public String getLablDiv() {
		return lablDiv;
	}

	public void setLablDiv(String lablDiv) {
		this.lablDiv = lablDiv;
	}

	public String getDcChnlID() {
		return dcChnlID;
	}

	public void setDcChnlID(String dcChnlID) {
		this.dcChnlID = dcChnlID;
	}

	public String getDcChnlNM() {
		return dcChnlNM;
	}

	public void setDcChnlNM(String dcChnlNM) {
		this.dcChnlNM = dcChnlNM;
	}

	public String getReslChnlID() {
		return reslChnlID;
	}

	public void setReslChnlID(String reslChnlID) {
		this.reslChnlID = reslChnlID;
	}

	public String getReslChnlNM() {
		return reslChnlNM;
	}

	public void setReslChnlNM(String reslChnlNM) {
		this.reslChnlNM = reslChnlNM;
	}

	public String getChnlTP() {
		return chnlTP;
	}

	public void setChnlTP(String chnlTP) {
		this.chnlTP = chnlTP;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getShopNM() {
		return shopNM;
	}

	public void setShopNM(String shopNM) {
		this.shopNM = shopNM;
	}

	public String getRebaYN() {
		return rebaYN;
	}

	public void setRebaYN(String rebaYN) {
		this.rebaYN = rebaYN;
	}

	public String getProdCD() {
		return prodCD;
	}

	public void setProdCD(String prodCD) {
		this.prodCD = prodCD;
	}

	/**
	 * 根据 lablDiv 获得政策销售类型名称
	 */
	public String getPolcSaleTPNM() {
		// The string literal is the receiver of equals, so a null lablDiv simply fails every test.
		// Matching is exact and case-sensitive: "si" or " SI" falls through to the empty string,
		// and so does any other unknown code.
		if ("SI".equals(lablDiv)) {
			return "Sell-in";
		} else if ("SO".equals(lablDiv)) {
			return "Sell-out";
		} else if ("STI".equals(lablDiv)) {
			return "Sell-thru In";
		} else if ("STO".equals(lablDiv)) {
			return "Sell-thru Out";
		}

		return "";
	}
}
