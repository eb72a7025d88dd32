/*
 * Holds one row of a daily sales report as strings and turns some of them into display text when
 * read. Most getters return the stored value. The product and model getters replace the code ZTTL
 * with 汇总, getSalesAmount formats the stored number, and the two date getters return N for an
 * empty value or else reformat the date. getDataInfo packs six raw fields into one @-separated
 * string and stores it. A row can also carry a list of rows of its own type.
 */
package com.nornevik.promotermobile.salesreport.entity;

import com.nornevik.promotermobile.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SalesDayListResult {
	/**
	 * Pattern groups thousands with commas, always shows at least one integer digit and keeps up
	 * to two decimals, so 1234567.891 becomes 1,234,567.89 and 0.5 stays 0.5; transient keeps it
	 * out of Java serialization.
	 */
	private final transient DecimalFormat df=new DecimalFormat("###,##0.##");
	private String salesDay;
	private String model;
	private String productId;
	private String imei;
	private String salesAmount;
	private String saleSeq;
	private String regiDate;
	private String saleQty;
	private String customerName;
	/**
	 * Package-private list of rows of this same type; the getter and setter pass the list
	 * reference through unchanged.
	 */
	List<SalesDayListResult> salesDayListResults;
	private String shopName;
	private String fotaYn;
	private String otcRegiDate;
	private String filePath;
	private String shopId;
	private String dataInfo;
	private String SO_CHK_ST;
	private String SO_SI_CHK_ST;
	private String SO_ST_CHK_ST;
	private String SO_FOTA_CHK_ST;
	

	
	/**
	 * @return the sO_CHK_ST
	 */
	public String getSO_CHK_ST() {
		return SO_CHK_ST;
	}
	/**
	 * @param sO_CHK_ST the sO_CHK_ST to set
	 */
	public void setSO_CHK_ST(String sO_CHK_ST) {
		SO_CHK_ST = sO_CHK_ST;
	}
	/**
	 * @return the sO_SI_CHK_ST
	 */
	public String getSO_SI_CHK_ST() {
		return SO_SI_CHK_ST;
	}
	/**
	 * @param sO_SI_CHK_ST the sO_SI_CHK_ST to set
	 */
	public void setSO_SI_CHK_ST(String sO_SI_CHK_ST) {
		SO_SI_CHK_ST = sO_SI_CHK_ST;
	}
	/**
	 * @return the sO_ST_CHK_ST
	 */
	public String getSO_ST_CHK_ST() {
		return SO_ST_CHK_ST;
	}
	/**
	 * @param sO_ST_CHK_ST the sO_ST_CHK_ST to set
	 */
	public void setSO_ST_CHK_ST(String sO_ST_CHK_ST) {
		SO_ST_CHK_ST = sO_ST_CHK_ST;
	}
	

	/**
	 * @return the sO_FOTA_CHK_ST
	 */
	public String getSO_FOTA_CHK_ST() {
		return SO_FOTA_CHK_ST;
	}
	/**
	 * @param sO_FOTA_CHK_ST the sO_FOTA_CHK_ST to set
	 */
	public void setSO_FOTA_CHK_ST(String sO_FOTA_CHK_ST) {
		SO_FOTA_CHK_ST = sO_FOTA_CHK_ST;
	}
	public DecimalFormat getDf() {
		return df;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	/**
	 * Rebuilds dataInfo on every call from saleSeq, saleQty, salesAmount, model, productId and
	 * regiDate joined with @, so a value given to setDataInfo is replaced the next time this is
	 * read. Fields are read directly, so ZTTL and the unformatted amount go in as stored and a
	 * null field appears as the text null; for example 3, 2, 1500, A1, P9 and R give
	 * 3@2@1500@A1@P9@R.
	 */
	public String getDataInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(saleSeq).append("@").append(saleQty).append("@").append(salesAmount)
		.append("@").append(model).append("@").append(productId)
		.append("@").append(regiDate);
		dataInfo = sb.toString();
		return dataInfo;
	}
	public void setDataInfo(String dataInfo) {
		this.dataInfo = dataInfo;
	}
	public String getSaleSeq() {
		return saleSeq;
	}
	public void setSaleSeq(String saleSeq) {
		this.saleSeq = saleSeq;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public String getProductId() {
		// The code ZTTL is shown as 汇总; any other id is returned as stored.
		if(productId.equals("ZTTL")){
			return "汇总";
		}
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSalesDay() {
		return salesDay;
	}
	public void setSalesDay(String salesDay) {
		this.salesDay = salesDay;
	}
	public String getModel() {
		if(model.equals("ZTTL")){
			return "汇总";
		}
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getSalesAmount() {
		// Parses the stored text on every read, so a non-numeric value throws
		// NumberFormatException here rather than in the setter; 1500.456 is returned as 1,500.46.
		return df.format(Double.parseDouble(salesAmount));
	}
	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}
	public List<SalesDayListResult> getSalesDayListResults() {
		return salesDayListResults;
	}
	public void setSalesDayListResults(List<SalesDayListResult> salesDayListResults) {
		this.salesDayListResults = salesDayListResults;
	}
	
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}


	
	public String getFotaYn() {
		// An empty value reads as N; anything else goes to DateUtil.convertDateFormat with the
		// patterns yyyyMMdd and yyyy-MM-dd, and its result is returned.
		if (fotaYn.equals("")) {
			return "N";
		}
		return DateUtil.convertDateFormat(fotaYn, "yyyyMMdd", "yyyy-MM-dd");
		
	}
	public void setFotaYn(String fotaYn) {
		this.fotaYn = fotaYn;
	}
	public String getOtcRegiDate() {
		// Same rule as getFotaYn: empty gives N, otherwise the text is converted from yyyyMMdd to
		// yyyy-MM-dd.
		if (otcRegiDate.equals("")) {
			return "N";
		}
		return DateUtil.convertDateFormat(otcRegiDate, "yyyyMMdd", "yyyy-MM-dd");
	}
	public void setOtcRegiDate(String otcRegiDate) {
		this.otcRegiDate = otcRegiDate;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getRegiDate() {
		return regiDate;
	}
	public void setRegiDate(String regiDate) {
		this.regiDate = regiDate;
	}
	
}
