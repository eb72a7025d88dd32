/*
 * Holds one simulation row as exchanged with the server through Gson, both inside SimulationResult
 * replies and in the listSimulation array that SimulationDataFetcher submits. Every field is a
 * String, so quantities, amounts and rates arrive and leave as text, and any arithmetic has to
 * parse them first. Most fields start as an empty string, which Gson keeps when a key is missing
 * because the class has an implicit no-argument constructor. prodCd and userId start as null
 * instead.
 */
package com.nornevik.promotermobile.simulation.entity;

public class SimulationInfo {
	/**
	 * Because these defaults are non-null, Gson's default toJson writes each of them even if never
	 * set, unless a setter stores null.
	 */
	private String udfModlGr ="";  		//机型
	private String prmtIncnAmt="";  	//PROMOTER提成
	private String actuSaleQty=""; 		//实销PCS
	private String targIncn="";
	private String modlIncn="";
	private String basePay=""; 			//基本
	private String telePay="";
	private String exprIncn=""; 		//业绩(=提成)
	private String payItemVal	=""; 	//促销费合计
	private String dmIncnAmt="";  		//DM提成
	private String targQty="";  		//目标数量
	private String saleQty="";  		//销售数量
	private String targAmt="";  		//目标金额
	private String rrpAmt="";  			//标准售价
	private String saleRt="";  			//销售提成
	private String rrpRt="";  			//RRP提成
	private String targRt="";  			//目标提成
	private String userQty="";  		//标准出货量
	private String prmtTp="";  			//提成类型
	private String simulQty="";  		//模拟销量
	
	private String targRtQty="";  		//目标提成-数量
	private String targRtAmt="";  		//目标提成-金额
	private String targRtProd="";  		//目标提成-产品套
	private String totlPay="";
	private String modlSaleQty="";  	//机型销量
	private String grdPay="";  			//等级激励工资
	private String dmIncn="";
	private String expIncn="";  		//达成工资
	
	/**
	 * No initializer, so this stays null until set, and Gson's default toJson then omits the key
	 * from the submitted JSON.
	 */
	private String prodCd;  // 产品编码
	/**
	 * Also null by default, so it is left out of serialized JSON until a value is set.
	 */
	private String userId;  // 员工编号


	
	/**
	 * Getters and setters below pass values through unchanged; no trimming, validation or numeric
	 * parsing happens in this class.
	 */
	public String getUdfModlGr() {
		return udfModlGr;
	}
	/**
	 * A setter given null replaces the empty default, after which Gson's default output leaves
	 * this key out.
	 */
	public void setUdfModlGr(String udfModlGr) {
		this.udfModlGr = udfModlGr;
	}
	public String getPrmtIncnAmt() {
		return prmtIncnAmt;
	}
	public void setPrmtIncnAmt(String prmtIncnAmt) {
		this.prmtIncnAmt = prmtIncnAmt;
	}
	public String getActuSaleQty() {
		return actuSaleQty;
	}
	public void setActuSaleQty(String actuSaleQty) {
		this.actuSaleQty = actuSaleQty;
	}
	public String getUserQty() {
		return userQty;
	}
	public void setUserQty(String userQty) {
		this.userQty = userQty;
	}
	public String getTargIncn() {
		return targIncn;
	}
	public void setTargIncn(String targIncn) {
		this.targIncn = targIncn;
	}
	public String getModlIncn() {
		return modlIncn;
	}
	public void setModlIncn(String modlIncn) {
		this.modlIncn = modlIncn;
	}
	public String getBasePay() {
		return basePay;
	}
	public void setBasePay(String basePay) {
		this.basePay = basePay;
	}
	public String getTelePay() {
		return telePay;
	}
	public void setTelePay(String telePay) {
		this.telePay = telePay;
	}
	public String getPayItemVal() {
		return payItemVal;
	}
	public void setPayItemVal(String payItemVal) {
		this.payItemVal = payItemVal;
	}
	public String getDmIncnAmt() {
		return dmIncnAmt;
	}
	public void setDmIncnAmt(String dmIncnAmt) {
		this.dmIncnAmt = dmIncnAmt;
	}
	public String getTargQty() {
		return targQty;
	}
	public void setTargQty(String targQty) {
		this.targQty = targQty;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public String getTargAmt() {
		return targAmt;
	}
	public void setTargAmt(String targAmt) {
		this.targAmt = targAmt;
	}
	public String getRrpAmt() {
		return rrpAmt;
	}
	public void setRrpAmt(String rrpAmt) {
		this.rrpAmt = rrpAmt;
	}
	public String getSaleRt() {
		return saleRt;
	}
	public void setSaleRt(String saleRt) {
		this.saleRt = saleRt;
	}
	public String getTargRt() {
		return targRt;
	}
	public void setTargRt(String targRt) {
		this.targRt = targRt;
	}

	public String getRrpRt() {
		return rrpRt;
	}
	public void setRrpRt(String rrpRt) {
		this.rrpRt = rrpRt;
	}
	public String getPrmtTp() {
		return prmtTp;
	}
	public void setPrmtTp(String prmtTp) {
		this.prmtTp = prmtTp;
	}
	public String getExprIncn() {
		return exprIncn;
	}
	public void setExprIncn(String exprIncn) {
		this.exprIncn = exprIncn;
	}
	/**
	 * simulQty is plain text as well. A value like "12" has to be parsed before use, and the empty
	 * default has to be handled by the caller.
	 */
	public String getSimulQty() {
		return simulQty;
	}
	public void setSimulQty(String simulQty) {
		this.simulQty = simulQty;
	}
	/**
	 * Can return null, unlike most getters here, because prodCd has no default.
	 */
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getTargRtQty() {
		return targRtQty;
	}
	public void setTargRtQty(String targRtQty) {
		this.targRtQty = targRtQty;
	}
	public String getTargRtAmt() {
		return targRtAmt;
	}
	public void setTargRtAmt(String targRtAmt) {
		this.targRtAmt = targRtAmt;
	}
	public String getTargRtProd() {
		return targRtProd;
	}
	public void setTargRtProd(String targRtProd) {
		this.targRtProd = targRtProd;
	}
	
	/**
	 * Can return null when no user id has been set, for the same reason as getProdCd.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * totlPay, modlSaleQty, grdPay, dmIncn and expIncn have no flat counterpart in
	 * SimulationResult; they only travel inside its SimulationInfo lists.
	 */
	public String getTotlPay() {
		return totlPay;
	}
	public void setTotlPay(String totlPay) {
		this.totlPay = totlPay;
	}
	public String getModlSaleQty() {
		return modlSaleQty;
	}
	public void setModlSaleQty(String modlSaleQty) {
		this.modlSaleQty = modlSaleQty;
	}
	public String getGrdPay() {
		return grdPay;
	}
	public void setGrdPay(String grdPay) {
		this.grdPay = grdPay;
	}
	public String getDmIncn() {
		return dmIncn;
	}
	public void setDmIncn(String dmIncn) {
		this.dmIncn = dmIncn;
	}
	public String getExpIncn() {
		return expIncn;
	}
	public void setExpIncn(String expIncn) {
		this.expIncn = expIncn;
	}
	
	/**
	 * Prints all thirty fields by name, with userId placed before prodCd. Null values show as
	 * "null" and empty defaults show as nothing after the equals sign.
	 */
	@Override
	public String toString() {
		return "SimulationInfo [udfModlGr=" + udfModlGr + ", prmtIncnAmt="
				+ prmtIncnAmt + ", actuSaleQty=" + actuSaleQty + ", targIncn="
				+ targIncn + ", modlIncn=" + modlIncn + ", basePay=" + basePay
				+ ", telePay=" + telePay + ", exprIncn=" + exprIncn
				+ ", payItemVal=" + payItemVal + ", dmIncnAmt=" + dmIncnAmt
				+ ", targQty=" + targQty + ", saleQty=" + saleQty
				+ ", targAmt=" + targAmt + ", rrpAmt=" + rrpAmt + ", saleRt="
				+ saleRt + ", rrpRt=" + rrpRt + ", targRt=" + targRt
				+ ", userQty=" + userQty + ", prmtTp=" + prmtTp + ", simulQty="
				+ simulQty + ", userId=" + userId + ", prodCd=" + prodCd
				+ ", targRtQty=" + targRtQty + ", targRtAmt=" + targRtAmt
				+ ", targRtProd=" + targRtProd + ", totlPay=" + totlPay
				+ ", modlSaleQty=" + modlSaleQty + ", grdPay=" + grdPay
				+ ", dmIncn=" + dmIncn + ", expIncn=" + expIncn + "]";
	}
	

}
