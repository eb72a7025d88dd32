/*
 * Carries one PSI row as plain text properties: quantity values, shop and channel identifiers,
 * query dates, paging settings and thirty-one numbered psi slots. Every value except the two
 * paging ints is a String, so numbers come in and go out unparsed. The class has no logic beyond
 * getters and setters. Any relation between psiTotal, the slots and the quantity fields is kept by
 * whatever fills the object.
 */
package com.nornevik.promotermobile.psi.entity;

/**
 * PSI数据对象封装类
 * 
 */
public class PsiDataInfo {
	public String getProdColrNm() {
		return prodColrNm;
	}

	public void setProdColrNm(String prodColrNm) {
		this.prodColrNm = prodColrNm;
	}

	private String prodColrNm;// 型号颜色
	
	/**
	 * 入库数量
	 */
	private String pVal;
	/**
	 * 出库数量
	 */
	private String sfVal;
	/**
	 * 库存数量
	 */
	private String iVal;
	/**
	 * 门店名称
	 */
	private String shopName;
	/**
	 * pjp类型名称
	 */
	private String shopPsiTpNm;
	/**
	 * 记录列号
	 */
	private String rno;
	/**
	 * 合计值
	 */
	private String psiTotal;
	/**
	 * 渠道
	 */
	private String chnlID;

	/**
	 * chnlID, chnlTP and brncID are independent text holders; nothing here checks that they belong
	 * together.
	 */
	public String getChnlID() {
		return chnlID;
	}

	public void setChnlID(String chnlID) {
		this.chnlID = chnlID;
	}
	
	/**
	 * Stored and returned exactly as given, with null as the default, like every String field in
	 * this class.
	 */
	private String chnlTP;

	public String getChnlTP() {
		return chnlTP;
	}

	public void setChnlTP(String chnlTP) {
		this.chnlTP = chnlTP;
	}

	/**
	 * 经销商ID
	 */
	private String brncID;

	public String getBrncID() {
		return brncID;
	}

	public void setBrncID(String brncID) {
		this.brncID = brncID;
	}

	/**
	 * 开始日期
	 */
	private String startDate;
	/**
	 * 结束日期
	 */
	private String endDate;

	/**
	 * 读取页码
	 */
	private int pageNo = 1;

	/**
	 * 每页读取数
	 */
	private int rows = 50;

	/**
	 * Starts at 1 unless set. The setter accepts any int, including zero or negative values,
	 * without checking.
	 */
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * Defaults to 50. The value is stored as given, so a caller that sets 0 gets 0 back.
	 */
	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 日期类型
	 */
	private String dateTp;
	/**
	 * 项目名称
	 */
	private String itemName;
	/**
	 * 统计类型
	 */
	private String sysType;

	/**
	 * 渠道shopId
	 */
	private String shopId;
	/**
	 * 产品编号
	 */
	private String prodCd;
	/**
	 * 产品型号
	 */
	private String modlCd;
	/**
	 * 门店类型
	 */
	private String shopPsiTp;
	/**
	 * psi01 through psi31 are thirty-one text slots, each null by default and returned unchanged.
	 * The class never sums them or ties them to psiTotal.
	 */
	private String psi01;
	private String psi02;
	private String psi03;
	private String psi04;
	private String psi05;
	private String psi06;
	private String psi07;
	private String psi08;
	private String psi09;
	private String psi10;
	private String psi11;
	private String psi12;
	private String psi13;
	private String psi14;
	private String psi15;
	private String psi16;
	private String psi17;
	private String psi18;
	private String psi19;
	private String psi20;
	private String psi21;
	private String psi22;
	private String psi23;
	private String psi24;
	private String psi25;
	private String psi26;
	private String psi27;
	private String psi28;
	private String psi29;
	private String psi30;
	private String psi31;

	/**
	 * userId, the start and end dates, dateTp and itemName are free text. Dates are not parsed
	 * here, and nothing checks that the start comes before the end.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDateTp() {
		return dateTp;
	}

	public void setDateTp(String dateTp) {
		this.dateTp = dateTp;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	/**
	 * Shop, product, model and shop-type codes use the same pass-through accessor pattern.
	 */
	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}

	public String getModlCd() {
		return modlCd;
	}

	public void setModlCd(String modlCd) {
		this.modlCd = modlCd;
	}

	public String getShopPsiTp() {
		return shopPsiTp;
	}

	public void setShopPsiTp(String shopPsiTp) {
		this.shopPsiTp = shopPsiTp;
	}

	/**
	 * Each of the thirty-one slots below repeats one pattern, so a new slot needs its own field
	 * plus its own getter and setter.
	 */
	public String getPsi01() {
		return psi01;
	}

	public void setPsi01(String psi01) {
		this.psi01 = psi01;
	}

	public String getPsi02() {
		return psi02;
	}

	public void setPsi02(String psi02) {
		this.psi02 = psi02;
	}

	public String getPsi03() {
		return psi03;
	}

	public void setPsi03(String psi03) {
		this.psi03 = psi03;
	}

	public String getPsi04() {
		return psi04;
	}

	public void setPsi04(String psi04) {
		this.psi04 = psi04;
	}

	public String getPsi05() {
		return psi05;
	}

	public void setPsi05(String psi05) {
		this.psi05 = psi05;
	}

	public String getPsi06() {
		return psi06;
	}

	public void setPsi06(String psi06) {
		this.psi06 = psi06;
	}

	public String getPsi07() {
		return psi07;
	}

	public void setPsi07(String psi07) {
		this.psi07 = psi07;
	}

	public String getPsi08() {
		return psi08;
	}

	public void setPsi08(String psi08) {
		this.psi08 = psi08;
	}

	public String getPsi09() {
		return psi09;
	}

	public void setPsi09(String psi09) {
		this.psi09 = psi09;
	}

	public String getPsi10() {
		return psi10;
	}

	public void setPsi10(String psi10) {
		this.psi10 = psi10;
	}

	public String getPsi11() {
		return psi11;
	}

	public void setPsi11(String psi11) {
		this.psi11 = psi11;
	}

	public String getPsi12() {
		return psi12;
	}

	public void setPsi12(String psi12) {
		this.psi12 = psi12;
	}

	public String getPsi13() {
		return psi13;
	}

	public void setPsi13(String psi13) {
		this.psi13 = psi13;
	}

	public String getPsi14() {
		return psi14;
	}

	public void setPsi14(String psi14) {
		this.psi14 = psi14;
	}

	public String getPsi15() {
		return psi15;
	}

	public void setPsi15(String psi15) {
		this.psi15 = psi15;
	}

	public String getPsi16() {
		return psi16;
	}

	public void setPsi16(String psi16) {
		this.psi16 = psi16;
	}

	public String getPsi17() {
		return psi17;
	}

	public void setPsi17(String psi17) {
		this.psi17 = psi17;
	}

	public String getPsi18() {
		return psi18;
	}

	public void setPsi18(String psi18) {
		this.psi18 = psi18;
	}

	public String getPsi19() {
		return psi19;
	}

	public void setPsi19(String psi19) {
		this.psi19 = psi19;
	}

	public String getPsi20() {
		return psi20;
	}

	public void setPsi20(String psi20) {
		this.psi20 = psi20;
	}

	public String getPsi21() {
		return psi21;
	}

	public void setPsi21(String psi21) {
		this.psi21 = psi21;
	}

	public String getPsi22() {
		return psi22;
	}

	public void setPsi22(String psi22) {
		this.psi22 = psi22;
	}

	public String getPsi23() {
		return psi23;
	}

	public void setPsi23(String psi23) {
		this.psi23 = psi23;
	}

	public String getPsi24() {
		return psi24;
	}

	public void setPsi24(String psi24) {
		this.psi24 = psi24;
	}

	public String getPsi25() {
		return psi25;
	}

	public void setPsi25(String psi25) {
		this.psi25 = psi25;
	}

	public String getPsi26() {
		return psi26;
	}

	public void setPsi26(String psi26) {
		this.psi26 = psi26;
	}

	public String getPsi27() {
		return psi27;
	}

	public void setPsi27(String psi27) {
		this.psi27 = psi27;
	}

	public String getPsi28() {
		return psi28;
	}

	public void setPsi28(String psi28) {
		this.psi28 = psi28;
	}

	public String getPsi29() {
		return psi29;
	}

	public void setPsi29(String psi29) {
		this.psi29 = psi29;
	}

	public String getPsi30() {
		return psi30;
	}

	public void setPsi30(String psi30) {
		this.psi30 = psi30;
	}

	public String getPsi31() {
		return psi31;
	}

	public void setPsi31(String psi31) {
		this.psi31 = psi31;
	}

	/**
	 * Named getpVal rather than getPVal so that JavaBeans introspection derives the property name
	 * pVal, matching the field. getiVal follows the same rule.
	 */
	public String getpVal() {
		return pVal;
	}

	public void setpVal(String pVal) {
		this.pVal = pVal;
	}

	/**
	 * pVal, sfVal and iVal hold text, so callers must parse them before any arithmetic. An empty
	 * or non-numeric string is stored without complaint.
	 */
	public String getSfVal() {
		return sfVal;
	}

	public void setSfVal(String sfVal) {
		this.sfVal = sfVal;
	}

	public String getiVal() {
		return iVal;
	}

	public void setiVal(String iVal) {
		this.iVal = iVal;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * This display name and the shopPsiTp code are set separately and can disagree.
	 */
	public String getShopPsiTpNm() {
		return shopPsiTpNm;
	}

	public void setShopPsiTpNm(String shopPsiTpNm) {
		this.shopPsiTpNm = shopPsiTpNm;
	}

	/**
	 * The row number is kept as text, so comparing it unparsed goes by characters: "10" sorts
	 * before "9".
	 */
	public String getRno() {
		return rno;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	/**
	 * Returned as stored; nothing here recomputes it from the quantities or the psi slots.
	 */
	public String getPsiTotal() {
		return psiTotal;
	}

	public void setPsiTotal(String psiTotal) {
		this.psiTotal = psiTotal;
	}

}
